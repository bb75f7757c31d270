/*
 * Holds one picture's 200×200 thumbnail, size, modification time, name and rating; setRating
 * reports each change through the static model, which Model sets when built or read from a save.
 */
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

class PicData implements Serializable{
	private int rating;
	// Held in an ImageIcon, which can be saved with the rest, unlike the Image it holds.
	private ImageIcon pic;
	private long size;
	private long lastmod;
	private String name;
	public static Model model;

	public PicData(String filepath,String name, long size, long lastmod)
	{
		Image img = null;
		try{
			img = ImageIO.read(new File(filepath));
		}catch(IOException e){}

		// An unreadable or unsupported file leaves pic null, so getPic can return null.
		if(img != null){
			pic = new ImageIcon(img.getScaledInstance(200,200,Image.SCALE_SMOOTH));
		}
		// Stored in whole kibibytes, rounded down: 1500 bytes gives 1.
		this.size=size/1024;
		this.lastmod=lastmod;
		this.name=name;
		this.rating = 0;
	}

	public void setRating(int x){
		this.rating=x;
		model.update();
	}

	public ImageIcon getPic(){
		return this.pic;
	}

	public int getRating(){
		return this.rating;
	}

	public long getSize(){
		return this.size;
	}

	public long getLastmod(){
		return this.lastmod;
	}

	public String getName(){
		return this.name;
	}
}
