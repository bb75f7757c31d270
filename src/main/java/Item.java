/*
 * Builds one gallery card for a PicData: the picture, its name, a row of five rating stars and a
 * label with the modification time and the size. Gallery makes a fresh card for each picture that
 * passes the filter on every model update, so each card takes its initial stars from the rating
 * stored in its PicData. Clicking a star writes the new rating straight to that PicData, and
 * pressing the picture opens it in a separate window. The star icons are static and shared by all
 * cards, and the constructor reads them as they stand at the moment it runs.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.MouseInputAdapter;

class Item extends JPanel implements Serializable {

  /**
   * The picture this card shows; the star listener reads its rating and overwrites it with
   * setRating.
   */
  private PicData data;
  private ImageIcon picture;
  private JLabel pic;
  private JLabel name;
  private JPanel rating;
  private JLabel dateSize;

  /**
   * Assigned from outside, in Gallery's constructor, and shared by every card; a card only sees
   * the values these fields hold when it is constructed.
   */
  public static Image fullStarImg;
  public static Image emptyStarImg;

  public static ImageIcon fullStarIcon;
  public static ImageIcon emptyStarIcon;

  private JRadioButton star1;
  private JRadioButton star2;
  private JRadioButton star3;
  private JRadioButton star4;
  private JRadioButton star5;

  /**
   * At most one star in the group can be selected, so the filled icons, not the selection, carry
   * the 1..N display.
   */
  private ButtonGroup stars;

  private clickListener clicklistener;

  private starListener starlistener;

  /**
   * Every press opens a new window titled with the picture name and showing it at full size.
   * Earlier windows stay open; closing one releases it.
   */
  private class clickListener extends MouseInputAdapter {
    /**
     * Only presses on the picture label arrive here, since that label is the only component given
     * this listener.
     */
    public void mousePressed(MouseEvent e) {
      JFrame tempFrame = new JFrame(data.getName());
      // The default close operation only hides a frame, which would keep every window ever opened
      // alive.
      tempFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      // The label shows the icon unscaled, and pack sizes the window around it.
      JLabel tempLabel = new JLabel(data.getPic(), JLabel.CENTER);
      tempLabel.setMinimumSize(new Dimension(800, 600));
      tempFrame.getContentPane().add(tempLabel);
      tempFrame.pack();
      tempFrame.setVisible(true);
    }
  }

  /**
   * Same scheme as the filter stars in Controls. Clicking star N fills stars 1..N and stores
   * rating N; clicking the star of the rating already stored takes the clear branch, which stores
   * 0.
   */
  private class starListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Uses the same dispatch as in Controls, but compares with and writes this picture's rating
      // instead of the model filter. For example, with rating 2, clicking star5 fills all five and
      // stores 5, and clicking star2 stores 0.
      if (e.getSource() == star1) {
        if (data.getRating() == 1) {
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

          data.setRating(0);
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

          data.setRating(1);
        }
      } else if (e.getSource() == star2) {
        if (data.getRating() == 2) {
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

          data.setRating(0);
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

          data.setRating(2);
        }
      } else if (e.getSource() == star3) {
        if (data.getRating() == 3) {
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

          data.setRating(0);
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

          data.setRating(3);
        }
      } else if (e.getSource() == star4) {
        if (data.getRating() == 4) {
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

          data.setRating(0);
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

          data.setRating(4);
        }
      } else {
        if (data.getRating() == 5) {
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

          data.setRating(0);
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

          data.setRating(5);
        }
      }
    }
  }

  public Item(PicData p) {
    data = p;
    clicklistener = new clickListener();
    starlistener = new starListener();
    // Each button takes whatever emptyStarIcon holds at this moment.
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

    // A rebuilt card shows the rating kept in its PicData: stars 1..N full.
    JRadioButton[] all = {star1, star2, star3, star4, star5};
    // The rating must lie in 0..5. Rating 3 fills all[0] to all[2], and a value above 5 would
    // index past the five-element array. Only the icons change, yet a later click on star N still
    // clears when N equals the rating, because the listener tests data.getRating().
    for (int i = 0; i < data.getRating(); i++) {
      all[i].setIcon(fullStarIcon);
    }
    // The Y axis stacks the components top to bottom in the order they are added below.
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // 300 = 200 for the image + 25 for the name + 50 for the stars + 25 for date and size. The
    // labels align by their left edge and the stars' panel by its centre: 300 wide shows both.
    setPreferredSize(new Dimension(300, 300));

    picture = data.getPic();
    pic = new JLabel(picture, JLabel.CENTER);
    // Only the picture opens the full-size window; presses on the name, the stars or the date
    // label do not.
    pic.addMouseListener(clicklistener);
    // JLabel does not scale its icon, so this size only sets the space the layout asks for, and
    // the picture keeps its own size inside it.
    pic.setPreferredSize(new Dimension(200, 200));
    name = new JLabel(data.getName(), JLabel.CENTER);
    name.setPreferredSize(new Dimension(200, 25));

    rating = new JPanel();
    rating.setLayout(new BoxLayout(rating, BoxLayout.X_AXIS));
    rating.add(star1);
    rating.add(star2);
    rating.add(star3);
    rating.add(star4);
    rating.add(star5);
    // The 200 width leaves room for the five star icons side by side.
    rating.setPreferredSize(new Dimension(200, 50));

    // For example, lastmod 123 and size 45 display as "123 / 45".
    dateSize = new JLabel((Long.toString(data.getLastmod()) + " / " + Long.toString(data.getSize())), JLabel.CENTER);
    dateSize.setPreferredSize(new Dimension(200, 25));

    this.add(pic);
    this.add(name);
    this.add(rating);
    this.add(dateSize);
  }

}
