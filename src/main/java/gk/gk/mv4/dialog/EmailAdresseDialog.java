/*
 * Modal dialog for editing one text value, which it returns through the listener. When email is
 * true, a non-empty value must pass Netzwerk.isValidEmailAddress before it is accepted; an empty
 * value is accepted without the check, which lets the user clear the field. Löschen returns an
 * empty string, and Zurück closes without calling the listener.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class EmailAdresseDialog extends JDialog
{

	private final JButton jButton_Loeschen;
	private final JButton jButton_OK;
	private final JButton jButton_Zurueck;
	private final JTextField jTextField;
	private final boolean email;
	private final changeItem listener;

	public EmailAdresseDialog(boolean email, String text, changeItem listener)
	{
		super(MV4.parent, "Auswahl", true);
		this.listener = listener;
		this.email = email;
		setLayout(null);

		setPreferredSize(new Dimension(358, 115));

		jTextField = new JTextField();
		jTextField.setFont(K.font_n_14);
		jTextField.setText(text);
		jTextField.setBounds(10, 0, 320, 24);
		add(jTextField);

		jButton_OK = new JButton();
		jButton_OK.setIcon(MV4.K.icon_ok);
		jButton_OK.setToolTipText(K.tooltip_auswahl_uebernehmen);
		jButton_OK.addActionListener(e ->
		{
			String value = jTextField.getText();
			// If email is false, every value, empty included, goes straight to the else branch; if
			// it is true, only an empty value does.
			if (!value.isEmpty() && email)
			{
				if (!Netzwerk.isValidEmailAddress(value))
				{
					// On an invalid address the dialog stays open so the user can correct the
					// text.
					JOptionPane.showMessageDialog(MV4.parent, "Keine gültige Emailadresse eingeben");
				}
				else
				{
					listener.changeItem(value);
					setVisible(false);
					dispose();
				}
			}
			else
			{
				listener.changeItem(value);
				setVisible(false);
				dispose();
			}
		});
		jButton_OK.setBounds(10, 32, 93, 34);
		add(jButton_OK);

		jButton_Loeschen = new JButton();
		jButton_Loeschen.setIcon(MV4.K.icon_loeschen);
		jButton_Loeschen.setToolTipText(K.tooltip_loeschen);
		jButton_Loeschen.setText(" Alt-L");
		jButton_Loeschen.setMnemonic('L');
		jButton_Loeschen.addActionListener(e ->
		{
			listener.changeItem("");
			setVisible(false);
			dispose();
		});
		jButton_Loeschen.setBounds(123, 32, 94, 34);
		add(jButton_Loeschen);

		jButton_Zurueck = new JButton();
		jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
		jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
		jButton_Zurueck.setText(" Alt-Z");
		jButton_Zurueck.setMnemonic('Z');
		jButton_Zurueck.addActionListener(e ->
		{
			setVisible(false);
			dispose();
		});
		jButton_Zurueck.setBounds(238, 32, 93, 34);
		add(jButton_Zurueck);

		// Löschen is enabled only when there is a value to delete; text must not be null here,
		// since isEmpty is called on it.
		jButton_Loeschen.setEnabled(!text.isEmpty());

	}

	public interface changeItem
	{
		void changeItem(String item);
	}

}
