import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Main{
	public static Model model;

	public static void main(String[] args){
		//initialise program window
		JFrame window = new JFrame("Fotag!");

		// Created first so a missing or unreadable save still leaves an empty model in use.
		model = new Model();

		// restore the previously saved state, if there is one
		try
		{
			// Same file name that the close handler writes to.
			FileInputStream file = new FileInputStream("savestate.shit");
			ObjectInputStream object = new ObjectInputStream(file);
			model = (Model) object.readObject();
			object.close();
		}
		catch (Exception e)
		{
			System.out.println("Playing baseball");
		}

		//create the components

		Gallery gallery = new Gallery(model);

		Controls controls = new Controls(model);
		
		// Runs after both views are built, so they start from the restored state.
		model.notifyObservers();

		//create the panel

		JPanel mainpanel = new JPanel(new BorderLayout(0,0));

		//add the panel to the frame
		window.getContentPane().add(mainpanel);

		//add things to the panel
		JScrollPane scrollGallery = new JScrollPane(gallery);
		scrollGallery.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollGallery.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mainpanel.add(scrollGallery, BorderLayout.CENTER);
		mainpanel.add(controls, BorderLayout.PAGE_START);

		//set the window size
		window.setPreferredSize(new Dimension(1280,720));
		window.setMinimumSize(new Dimension(320,180));
		window.pack();

		// Closing is left to the listener below, which decides about saving and then exits.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		window.addWindowListener(new WindowAdapter() 
	    {
	        @Override
	        public void windowClosing(WindowEvent we)
	        {
	        	String[] ObjButtons = {"Yes","No"};
				// "No" is preselected. Only "Yes" returns 0; dismissing the dialog returns -1 and
				// skips saving.
				int PromptResult = JOptionPane.showOptionDialog(null, "Do you want to save your files?","", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, ObjButtons,ObjButtons[1]);
				if(PromptResult==0)
				{
					try
					{
						ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream("savestate.shit"));

						output.writeObject(model);

						output.close();

					}catch(Exception e){
						System.out.println("Screw you ankil");
						e.printStackTrace();
						// The window stays open, so nothing is lost unless the user closes without saving.
						JOptionPane.showMessageDialog(null, "Your files could not be saved: " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
				// Exits after a successful save, or when the user chose not to save.
				System.exit(0);
	        }
	    });

		//set the window visible
		window.setVisible(true);
	}

}
