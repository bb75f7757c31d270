/*
 * Builds the toolbar: two radio buttons pick grid or list layout, five star buttons set the
 * minimum-rating filter, and a folder button loads one picture file. Each control writes straight
 * to the shared Model through switchLayout, changeFilter or newPic. Gallery, also an observer of
 * that model, rebuilds its cards from getGrid, getFilter and getPics. The constructor creates the
 * listeners before the buttons that use them and reads every image before scaling it, and it
 * registers this panel as an observer only after all components exist. This panel's own update
 * only lays out and repaints again; it never resyncs its buttons from the model.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Controls extends JPanel implements Observer, Serializable {

  /**
   * The model that every control writes to; the panel also registers itself on it as an observer.
   */
  private Model model;

  private JRadioButton grid;
  private JRadioButton list;
  /**
   * One instance serves both layout buttons and tells them apart by the event source.
   */
  private layoutListener layoutlistener;

  /**
   * One instance serves all five filter stars, again telling them apart by the event source.
   */
  private starListener starlistener;

  private ButtonGroup layouts;
  /**
   * A ButtonGroup lets at most one of its buttons be selected, so for the stars the icons, not the
   * selection, show how many are filled.
   */
  private ButtonGroup stars;

  /**
   * Filled from disk in the constructor, then each is replaced by a 50x50 scaled copy that the
   * matching icon below wraps.
   */
  private Image emptyStarImg;
  private Image fullStarImg;
  private Image gridImg;
  private Image listImg;
  private Image folderImg;
  private ImageIcon emptyStarIcon;
  private ImageIcon fullStarIcon;
  private ImageIcon gridIcon;
  private ImageIcon listIcon;
  private ImageIcon folderIcon;

  private JButton fileButton;

  private JRadioButton star1;
  private JRadioButton star2;
  private JRadioButton star3;
  private JRadioButton star4;
  private JRadioButton star5;

  /**
   * A single chooser is kept for the panel's life, so each dialog opens in the directory of the
   * previous pick.
   */
  private JFileChooser fileChooser;

  private class layoutListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Any source other than grid counts as list; only these two buttons use this listener.
      if (e.getSource() == grid) {
        grid.setSelected(true);
        list.setSelected(false);
        // Gallery.reFill picks a wrapping FlowLayout when model.getGrid() is true and a one-column
        // GridLayout otherwise.
        model.switchLayout(true);
      } else {
        list.setSelected(true);
        grid.setSelected(false);
        model.switchLayout(false);
      }
    }
  }

  /**
   * Star filter. Clicking star N fills stars 1..N and sends N to changeFilter; clicking the star
   * of the filter already set takes the clear branch, which empties all stars and sends 0.
   */
  private class starListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // The final else catches star5. For example, with filter 3, clicking star3 takes the clear
      // branch and sends 0, while clicking star4 fills stars 1 to 4 and sends 4.
      if (e.getSource() == star1) {
        // The toggle compares with the model's current filter, not with this panel's icons.
        if (model.getFilter() == 1) {
          star1.setSelected(false);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(emptyStarIcon);
          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          // Filter 0 lets Gallery.reList keep every picture, since every rating is at least 0.
          model.changeFilter(0);
        } else {
          star1.setSelected(true);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(fullStarIcon);

          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(1);
        }
      } else if (e.getSource() == star2) {
        if (model.getFilter() == 2) {
          star1.setSelected(false);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(emptyStarIcon);
          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(0);
        } else {
          star1.setSelected(true);
          star2.setSelected(true);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(fullStarIcon);
          star2.setIcon(fullStarIcon);

          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(2);
        }
      } else if (e.getSource() == star3) {
        if (model.getFilter() == 3) {
          star1.setSelected(false);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(emptyStarIcon);
          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(0);
        } else {
          star1.setSelected(true);
          star2.setSelected(true);
          star3.setSelected(true);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(fullStarIcon);
          star2.setIcon(fullStarIcon);
          star3.setIcon(fullStarIcon);

          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(3);
        }
      } else if (e.getSource() == star4) {
        if (model.getFilter() == 4) {
          star1.setSelected(false);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(emptyStarIcon);
          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(0);
        } else {
          star1.setSelected(true);
          star2.setSelected(true);
          star3.setSelected(true);
          star4.setSelected(true);
          star5.setSelected(false);

          star1.setIcon(fullStarIcon);
          star2.setIcon(fullStarIcon);
          star3.setIcon(fullStarIcon);
          star4.setIcon(fullStarIcon);

          star5.setIcon(emptyStarIcon);

          model.changeFilter(4);
        }
      } else {
        if (model.getFilter() == 5) {
          star1.setSelected(false);
          star2.setSelected(false);
          star3.setSelected(false);
          star4.setSelected(false);
          star5.setSelected(false);

          star1.setIcon(emptyStarIcon);
          star2.setIcon(emptyStarIcon);
          star3.setIcon(emptyStarIcon);
          star4.setIcon(emptyStarIcon);
          star5.setIcon(emptyStarIcon);

          model.changeFilter(0);
        } else {
          star1.setSelected(true);
          star2.setSelected(true);
          star3.setSelected(true);
          star4.setSelected(true);
          star5.setSelected(true);

          star1.setIcon(fullStarIcon);
          star2.setIcon(fullStarIcon);
          star3.setIcon(fullStarIcon);
          star4.setIcon(fullStarIcon);
          star5.setIcon(fullStarIcon);

          model.changeFilter(5);
        }
      }
    }
  }

  public Controls(Model model) {
    this.model = model;
    this.layoutlistener = new layoutListener();
    this.starlistener = new starListener();

    this.setBackground(new Color(255, 75, 50));
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    // The preferred width is 1280, but the bar may shrink to 320 wide; the height stays 75.
    setPreferredSize(new Dimension(1280, 75));
    setMinimumSize(new Dimension(320, 75));

    try {
      // The path is resolved against the working directory, so the program has to be started from
      // the project root for these reads to find the files.
      fullStarImg = ImageIO.read(new File("src/main/resources/fullStar.png"));
    } catch (IOException e) {

    }

    try {
      emptyStarImg = ImageIO.read(new File("src/main/resources/emptyStar.png"));
    } catch (IOException e) {

    }

    try {
      gridImg = ImageIO.read(new File("src/main/resources/grid.png"));
    } catch (IOException e) {

    }

    try {
      listImg = ImageIO.read(new File("src/main/resources/list.png"));
    } catch (IOException e) {

    }

    try {
      folderImg = ImageIO.read(new File("src/main/resources/folder.jpg"));
    } catch (IOException e) {

    }

    // A 50x50 size keeps the icons inside the 75-pixel-high bar.
    fullStarImg = fullStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    emptyStarImg = emptyStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    gridImg = gridImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    listImg = listImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    folderImg = folderImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    fullStarIcon = new ImageIcon(fullStarImg);
    emptyStarIcon = new ImageIcon(emptyStarImg);
    gridIcon = new ImageIcon(gridImg);
    listIcon = new ImageIcon(listImg);
    folderIcon = new ImageIcon(folderImg);

    // Grid starts selected, both here and again after grouping, so the bar opens in grid mode.
    grid = new JRadioButton(gridIcon, true);
    grid.addActionListener(layoutlistener);
    list = new JRadioButton(listIcon, false);
    list.addActionListener(layoutlistener);

    // The group makes grid and list mutually exclusive, matching the explicit selection in
    // layoutListener.
    layouts = new ButtonGroup();
    layouts.add(grid);
    layouts.add(list);

    grid.setSelected(true);
    list.setSelected(false);

    fileChooser = new JFileChooser();

    fileButton = new JButton(folderIcon);
    fileButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // With a null parent the dialog is centred on the screen; only a confirmed choice returns
        // APPROVE_OPTION, so cancelling or closing the dialog does nothing.
        int retval = fileChooser.showOpenDialog(null);
        if (retval == JFileChooser.APPROVE_OPTION){
          File file = fileChooser.getSelectedFile();
          // isFile is false for directories and for paths that do not exist, so only a regular
          // file reaches the model.
          if (file.isFile()){
            // length is the size in bytes and lastModified is milliseconds since the epoch; Item
            // shows both numbers raw.
            model.newPic(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified());
          }
        }
      }
    });

    // The filter stars start empty whatever filter the model holds, because the constructor never
    // reads getFilter.
    star1 = new JRadioButton(emptyStarIcon, false);
    star1.addActionListener(starlistener);
    star2 = new JRadioButton(emptyStarIcon, false);
    star2.addActionListener(starlistener);
    star3 = new JRadioButton(emptyStarIcon, false);
    star3.addActionListener(starlistener);
    star4 = new JRadioButton(emptyStarIcon, false);
    star4.addActionListener(starlistener);
    star5 = new JRadioButton(emptyStarIcon, false);
    star5.addActionListener(starlistener);

    stars = new ButtonGroup();
    stars.add(star1);
    stars.add(star2);
    stars.add(star3);
    stars.add(star4);
    stars.add(star5);

    star1.setSelected(false);
    star2.setSelected(false);
    star3.setSelected(false);
    star4.setSelected(false);
    star5.setSelected(false);

    // With the X-axis BoxLayout, the add order is the left-to-right order: the layout pair, then
    // the five stars, then the folder button.
    this.add(grid);
    this.add(list);
    this.add(star1);
    this.add(star2);
    this.add(star3);
    this.add(star4);
    this.add(star5);
    this.add(fileButton);

    model.addObserver(this);

  }

  @Override
  public void update(Object observable) {
    revalidate();
    repaint();
  }

}
