package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.AnzahlItem;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Modal dialog that, once it is shown, loads the member counts on a background thread and hands
 * the result to the listener, then closes itself.
 */
public class AnzahlLadenDialog extends JDialog
{
	private final JLabel jLabel;
	private final fertig listener;

	public AnzahlLadenDialog(fertig listener)
	{
		super(MV4.parent, "Daten werden geladen", true);
		this.listener = listener;
		setLayout(null);

		setPreferredSize(new Dimension(328, 142));

		jLabel = new JLabel();
		jLabel.setFont(K.font_18);
		jLabel.setText("Bitte warten !!!");
		jLabel.setBounds(10, 0, 290, 25);
		add(jLabel);

		Runnable runnable = () ->
		{
			// Starts empty so the listener still gets a non-null list when either exception is
			// caught below; the user is told of the error.
			ArrayList<AnzahlItem> liste = new ArrayList<>();
			try
			{
				Netzwerk.checkLetzter();
				liste = Netzwerk.loadMitgliederAnzahl(this);
				if (liste.isEmpty())
				{
					JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Laden");
				}
			}
			catch (MalformedURLException ex)
			{
				Logger.getLogger(AnzahlLadenDialog.class.getName()).log(Level.SEVERE, null, ex);
				JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Laden");
			}
			catch (IOException ex)
			{
				Logger.getLogger(AnzahlLadenDialog.class.getName()).log(Level.SEVERE, null, ex);
				JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Laden");
			}
			// Runs on the worker thread, not the event thread, and is reached on success, empty
			// result and caught IOException alike.
			listener.fertig(liste);
			setVisible(false);
			dispose();
		};
		// The work starts only when the dialog is open, so that closing it cannot come before the
		// modal setVisible(true) and leave the caller blocked.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowOpened(WindowEvent e)
			{
				new Thread(runnable).start();
			}
		});

	}

	/**
	 * Callback receiving the loaded list, which may be empty.
	 */
	public interface fertig
	{
		void fertig(ArrayList<AnzahlItem> liste);
	}

}
