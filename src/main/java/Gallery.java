import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Shows one Item per picture in the model. It rebuilds every Item on each model notification.
 */
public class Gallery extends JPanel implements Observer, Serializable {

  private Model model;
  private ArrayList<Item> items;

  public Gallery(Model model) {
    this.model = model;
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
    this.setBackground(Color.cyan);
    items = new ArrayList<>();

    reList();
    reFill();

    // These static icons are shared by every Item, which reads them in its constructor.
    try {
      Item.fullStarImg = ImageIO.read(new File("src/main/resources/fullStar.png"));
    } catch (IOException e) {

    }
    try {
      Item.emptyStarImg = ImageIO.read(new File("src/main/resources/emptyStar.png"));
    } catch (IOException e) {

    }
    // 30x30, so that the five stars fit the width of a card.
    Item.fullStarImg = Item.fullStarImg.getScaledInstance(30, 30, Image.SCALE_SMOOTH);
    Item.emptyStarImg = Item.emptyStarImg.getScaledInstance(30, 30, Image.SCALE_SMOOTH);
    Item.fullStarIcon = new ImageIcon(Item.fullStarImg);
    Item.emptyStarIcon = new ImageIcon(Item.emptyStarImg);

    model.addObserver(this);
  }

  @Override
  public void update(Object observable) {
    // Old Items are thrown away. Any state kept only in an Item widget is lost; ratings survive
    // because they are written to PicData.
    reList();
    reFill();
    revalidate();
    repaint();
  }

  private void reList(){
    items.clear();
    for (PicData p : model.getPics()){
      // Only pictures rated at least the filter are shown; filter 0 shows them all.
      if (p.getRating() >= model.getFilter()){
        items.add(new Item(p));
      }
    }
  }

  private void reFill(){
    // Grid mode uses a wrapping FlowLayout. List mode uses GridLayout(0,1): one column with as
    // many rows as there are items.
    if (model.getGrid())
      this.setLayout (new FlowLayout(FlowLayout.LEFT, 10, 10));
    else
      this.setLayout(new GridLayout(0,1));
    // Cleared before re-adding so that a rebuild never shows an Item twice.
    this.removeAll();
    for (Item i: items){
      this.add(i);
    }
    this.setBackground(Color.cyan);
  }

  /**
   * In grid mode the FlowLayout wraps at the width of the scroll pane that shows the gallery, so
   * the gallery is that wide and as tall as all its rows, and the scroll pane scrolls down to them.
   */
  @Override
  public Dimension getPreferredSize() {
    if (!model.getGrid() || getParent() == null)
      return super.getPreferredSize();
    FlowLayout flow = (FlowLayout) getLayout();
    int width = getParent().getWidth();
    int x = 0, y = flow.getVgap(), row = 0;
    for (Component c : getComponents()) {
      Dimension d = c.getPreferredSize();
      // The same test as FlowLayout's own: a card that does not fit starts a new row.
      if (x > 0 && x + d.width > width - 2 * flow.getHgap()) {
        y += row + flow.getVgap();
        x = 0;
        row = 0;
      }
      x += (x > 0 ? flow.getHgap() : 0) + d.width;
      row = Math.max(row, d.height);
    }
    return new Dimension(width, y + row + flow.getVgap());
  }

}
