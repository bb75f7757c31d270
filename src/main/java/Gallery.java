import java.awt.Color;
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
    this.setLayout(new FlowLayout(10));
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
    Item.fullStarImg = Item.fullStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
    Item.emptyStarImg = Item.emptyStarImg.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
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
    ArrayList<PicData> temp = model.getPics();
    items.clear();
    for (PicData p : temp){
      Item temp2 = new Item(p);
      items.add(temp2);
    }
  }

  private void reFill(){
    // Grid mode uses a wrapping FlowLayout. List mode uses GridLayout(0,1): one column with as
    // many rows as there are items.
    if (model.getGrid())
      this.setLayout (new FlowLayout(10));
    else
      this.setLayout(new GridLayout(0,1));
    // Cleared before re-adding so that a rebuild never shows an Item twice.
    this.removeAll();
    for (Item i: items){
      this.add(i);
    }
    this.setBackground(Color.cyan);
  }

}
