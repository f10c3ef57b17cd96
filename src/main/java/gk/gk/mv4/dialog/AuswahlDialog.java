/*
 * Modal picker that fills a list with a fixed "--- LEER ---" entry followed by the entries of one
 * of the shared MV4 lists, chosen by the was argument. Clicking an entry copies it into the text
 * field below, which the user may also edit freely, so the value handed back need not come from
 * the list. OK passes the field's text to the listener and closes, Zurück closes without calling
 * it, and Hilfe opens a help dialog on top.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class AuswahlDialog extends JDialog
{

	private final JButton jButton_Hilfe;
	private final JButton jButton_OK;
	private final JButton jButton_Zurueck;
	private final JList<String> jList;
	private final JScrollPane jScrollPane;
	private final JTextField jTextField;
	private final getSelectedItem listener;

	public AuswahlDialog(String was, String text, getSelectedItem listener)
	{
		super(MV4.parent, "Auswahl", true);
		this.listener = listener;
		setLayout(null);

		setPreferredSize(new Dimension(355, 492));

		DefaultListModel defaultListModel = new DefaultListModel();
		// The first row is an ordinary string, so choosing it puts "--- LEER ---" into the field
		// and OK passes that text on like any other value.
		defaultListModel.addElement("--- LEER ---");
		switch (was)
		{
			case "Firma":
				for (int i = 0; i < MV4.LISTE_FIRMA.size(); i++)
				{
					defaultListModel.addElement(MV4.LISTE_FIRMA.get(i));
				}
				break;
			case "Dienstort":
				for (int i = 0; i < MV4.LISTE_DIENSTORT.size(); i++)
				{
					defaultListModel.addElement(MV4.LISTE_DIENSTORT.get(i));
				}
				break;
			// Any was other than "Firma" or "Dienstort" falls through to the Beruf list.
			default:
				for (int i = 0; i < MV4.LISTE_BERUF.size(); i++)
				{
					defaultListModel.addElement(MV4.LISTE_BERUF.get(i));
				}
				break;
		}

		jTextField = new JTextField();
		jTextField.setFont(K.font_n_14);
		jTextField.setBounds(10, 378, 320, 24);
		// Starts with the caller's current value, so pressing OK without touching the list returns
		// it unchanged, as long as it is not empty.
		jTextField.setText(text);
		add(jTextField);

		jList = new JList<>();
		jList.setFont(K.font_n_14);
		jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList.setModel(defaultListModel);
		jList.addListSelectionListener(evt ->
		{
			// Reacts only to the final event of a selection change, so the field is written once
			// per click and not while the mouse is still dragging.
			if (!evt.getValueIsAdjusting())
			{
				jTextField.setText(jList.getSelectedValue());
			}
		});
		jScrollPane = new JScrollPane();
		jScrollPane.setViewportView(jList);
		jScrollPane.setBounds(10, 0, 320, 370);
		jScrollPane.getVerticalScrollBar().setUnitIncrement(40);
		add(jScrollPane);

		jButton_OK = new JButton();
		jButton_OK.setIcon(MV4.K.icon_ok);
		jButton_OK.setToolTipText(K.tooltip_auswahl_uebernehmen);
		jButton_OK.addActionListener(e ->
		{
			String value = jTextField.getText();
			// An empty field is ignored: the dialog stays open and the listener is not called.
			if (!value.isEmpty())
			{
				listener.getSelectedItem(value);
				setVisible(false);
				dispose();
			}
		});
		jButton_OK.setBounds(10, 410, 123, 34);
		add(jButton_OK);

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
		jButton_Zurueck.setBounds(153, 410, 123, 34);
		add(jButton_Zurueck);

		jButton_Hilfe = new JButton();
		jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
		jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
		jButton_Hilfe.addActionListener(e ->
		{
			HilfeDialog hilfeDialog = new HilfeDialog("Hilfe zum AuswahlDialog", MV4.K.icon_114_auswahlDialog);
			hilfeDialog.pack();
			hilfeDialog.setLocationRelativeTo(MV4.parent);
			hilfeDialog.setVisible(true);
		});
		jButton_Hilfe.setBounds(296, 410, 34, 34);
		add(jButton_Hilfe);

	}

	public interface getSelectedItem
	{
		void getSelectedItem(String value);
	}

}
