/*
 * Tests that drive the program's real Swing classes, as Main joins them, and check the model and
 * the gallery cards that result. Before each test a new Model is built and handed to a new Gallery
 * and a new Controls, so both views watch the same model. Each test writes real PNG files into a
 * temporary folder and adds them through the folder button's file chooser or straight through
 * Model.newPic. It then clicks toolbar and card buttons with doClick, or dispatches mouse events,
 * and asserts on ratings, filters, layouts, card counts and open windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the program, through its own classes joined as Main joins them. Needs a display.
 */
public class FotagTest {

  /**
   * JUnit gives each test its own empty folder and deletes it afterwards, so files from one test
   * never reach another.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Model model;
  private Gallery gallery;
  private Controls controls;

  @Before
  public void join() {
    // The model is built first because both views take it in their constructors.
    model = new Model();
    gallery = new Gallery(model);
    controls = new Controls(model);
  }

  private File image(String name) throws IOException {
    File file = tmp.newFile(name);
    // The blank 30x20 image is saved as a real PNG so ImageIO can read the file back as a picture.
    ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
    return file;
  }

  private PicData add(String name) throws IOException {
    return add(image(name));
  }

  private PicData add(File file) {
    // The path, name, size and modification time come from the file on disk; the helper then takes
    // the last list element, so it relies on newPic appending.
    model.newPic(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified());
    return model.getPics().get(model.getPics().size() - 1);
  }

  /** Star n of the card at index in the gallery. */
  private AbstractButton star(int index, int n) {
    // Child 2 of a card is its star panel; child 0 is the picture label and child 1 the name
    // label. Star n is child n-1, so star 3 is child 2.
    JPanel stars = (JPanel) ((Item) gallery.getComponent(index)).getComponent(2);
    return (AbstractButton) stars.getComponent(n - 1);
  }

  /** Presses on the picture of the card at index. */
  private void press(int index) {
    JLabel pic = (JLabel) ((Item) gallery.getComponent(index)).getComponent(0);
    // dispatchEvent hands a one-click press at (5,5) to the label's listeners on the calling
    // thread.
    pic.dispatchEvent(new MouseEvent(pic, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
  }

  /** Toolbar: grid, list, star1..star5, folder. */
  private AbstractButton tool(int index) {
    // Index 7 is the folder button; index 3 is star 2, since star1 sits at index 2.
    return (AbstractButton) controls.getComponent(index);
  }

  /** Presses the folder button and approves the given file in its chooser. */
  private void choose(File file) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    // The chooser dialog is modal, so doClick does not return until it closes; it runs later on
    // the event thread, and the latch opens only after it returns.
    SwingUtilities.invokeLater(() -> {
      tool(7).doClick();
      done.countDown();
    });
    JFileChooser chooser = null;
    // The loop polls every 50 ms for a showing dialog that holds a JFileChooser; it has no limit
    // of its own, so the test timeout bounds it.
    while (chooser == null) {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          for (Component c : ((JDialog) w).getContentPane().getComponents())
            if (c instanceof JFileChooser)
              chooser = (JFileChooser) c;
    }
    JFileChooser found = chooser;
    // The selection is set and approved on the event thread, which closes the dialog and lets
    // doClick return.
    SwingUtilities.invokeAndWait(() -> {
      found.setSelectedFile(file);
      found.approveSelection();
    });
    assertTrue(done.await(10, TimeUnit.SECONDS));
  }

  private static Frame showing(String title) {
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && title.equals(f.getTitle()))
        return f;
    return null;
  }

  @Test
  public void startOpensTheWindow() {
    Main.main(new String[0]);
    assertTrue(showing("Fotag!") != null);
  }

  @Test(timeout = 20000)
  public void folderButtonAddsAnImageAndNoDirectory() throws Exception {
    choose(image("cat.png"));
    assertEquals(1, gallery.getComponentCount());
    Item card = (Item) gallery.getComponent(0);
    assertEquals("cat.png", ((JLabel) card.getComponent(1)).getText());

    // Choosing the temporary root, a directory, must leave the card count at 1.
    choose(tmp.getRoot());
    assertEquals(1, gallery.getComponentCount());
  }

  @Test
  public void listAndGridButtonsSwitchTheLayout() {
    tool(1).doClick();
    // The list button is expected to give a single-column GridLayout, and the grid button a
    // FlowLayout.
    assertEquals(1, ((GridLayout) gallery.getLayout()).getColumns());
    tool(0).doClick();
    assertTrue(gallery.getLayout() instanceof FlowLayout);
  }

  @Test
  public void pressingAPictureOpensItsWindow() throws Exception {
    add("dog.png");
    press(0);
    assertTrue(showing("dog.png") != null);
  }

  @Test
  public void cardStarRatesStaysAndClears() throws Exception {
    PicData pic = add("a.png");
    star(0, 3).doClick();
    assertEquals(3, pic.getRating());
    for (int n = 1; n <= 5; n++)
      assertSame(n <= 3 ? Item.fullStarIcon : Item.emptyStarIcon, star(0, n).getIcon());
    // Clicking the star that matches the current rating again is expected to clear the rating to
    // 0.
    star(0, 3).doClick();
    assertEquals(0, pic.getRating());
  }

  @Test
  public void toolbarStarFiltersAndClears() throws Exception {
    add("a.png");
    add("b.png").setRating(2);
    add("c.png").setRating(4);
    // Star 2 as a filter keeps b (rated 2) and c (rated 4) and hides a (rated 0), giving 2 cards;
    // clicking it again shows all 3.
    tool(3).doClick();
    assertEquals(2, gallery.getComponentCount());
    tool(3).doClick();
    assertEquals(3, gallery.getComponentCount());
  }

  @Test
  public void gridWrapsInsideTheScrollPane() throws Exception {
    for (int i = 0; i < 9; i++)
      add(i + ".png");
    JScrollPane scroll = new JScrollPane(gallery, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setSize(700, 400);
    // Layout is run by hand because the scroll pane is never shown; the 9 cards must fit the
    // 700-wide viewport and wrap onto more than one row.
    scroll.doLayout();
    scroll.getViewport().doLayout();
    gallery.doLayout();
    Set<Integer> rows = new HashSet<>();
    for (Component card : gallery.getComponents()) {
      rows.add(card.getY());
      assertTrue(card.getX() + card.getWidth() <= scroll.getViewport().getWidth());
      assertTrue(card.getY() + card.getHeight() <= gallery.getHeight());
    }
    assertTrue(rows.size() > 1);
  }

  @Test
  public void saveAndRestoreAsMainDoes() throws Exception {
    add("a.png").setRating(3);
    add("b.png");
    tool(1).doClick();
    // Star 1 filters to ratings of at least 1, so only a (rated 3) shows until b is rated 2.
    tool(2).doClick();
    File save = tmp.newFile("savestate.shit");
    ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(save));
    output.writeObject(model);
    output.close();
    ObjectInputStream object = new ObjectInputStream(new FileInputStream(save));
    Model restored = (Model) object.readObject();
    object.close();

    assertFalse(restored.getGrid());
    assertEquals(1, restored.getFilter());
    PicData a = restored.getPics().get(0);
    assertEquals("a.png", a.getName());
    assertEquals(3, a.getRating());
    // The source image is 30 pixels wide, so a width of 200 means the restored icon is scaled.
    assertEquals(200, a.getPic().getIconWidth());
    Gallery view = new Gallery(restored);
    assertEquals(1, view.getComponentCount());
    // The count rising to 2 shows that the restored model still notifies a gallery built after
    // reading.
    restored.getPics().get(1).setRating(2);
    assertEquals(2, view.getComponentCount());
  }

  @Test
  public void fileThatIsNoImageGetsACardAndTheGalleryGoesOn() throws Exception {
    // A text file still gets a card, and pressing it must not stop the next image from being
    // added.
    add(tmp.newFile("notes.txt"));
    press(0);
    add("a.png");
    assertEquals(2, gallery.getComponentCount());
  }
}
