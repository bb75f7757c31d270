import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;

public class Model extends Observable implements Serializable{
	// Registered views, notified through their own update(Model). They are not saved.
	private transient ArrayList<Observer> observers;

	private ArrayList<PicData> pics;

	private int filter;

	private boolean grid;

	// Constructor
	public Model(){
		observers = new ArrayList<Observer>();
		pics = new ArrayList<PicData>();
		filter = 0;
		grid = true;
		// Every PicData reports rating changes to the most recently constructed Model.
		PicData.model=this;
		this.setChanged();
	}

	// A Model read from a save runs no constructor: it gets an empty list of views, and every
	// PicData reports rating changes to it.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		in.defaultReadObject();
		observers = new ArrayList<Observer>();
		PicData.model=this;
	}

	public void newPic(String filepath, String name, long size, long lastmod){
		pics.add(new PicData(filepath,name,size,lastmod));
		this.setChanged();
		notifyObservers();
	}

	public ArrayList<PicData> getPics(){
		return pics;
	}

	public boolean getGrid(){
		return(grid);
	}

	public int getFilter(){
		return(filter);
	}

	public void changeFilter(int x){
		this.filter=x;
		this.setChanged();
		notifyObservers();
	}

	/**
	 * Views are notified only when the layout actually changes.
	 */
	public void switchLayout(boolean flag){
		if(grid!=flag){
			this.grid=flag;
			System.out.println("Layout Toggled!");
			this.setChanged();
			notifyObservers();
		}
	}

	public void update(){
		this.setChanged();
		notifyObservers();
	}

	public void addObserver(Observer observer) {
		observers.add(observer);
	}

	public void removeObserver(Observer observer) {
		observers.remove(observer);
	}

	/**
	 * Walks this class's own list and ignores the changed flag, so every registered view is called
	 * on each notification.
	 */
	@Override
	public void notifyObservers() {
		for (Observer observer : observers) {
			observer.update(this);
		}
	}
}
