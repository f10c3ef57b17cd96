/*
 * Builds a modal dialog that sends one SMS text to every member returned by the "mit Handy" query,
 * either at once or at a chosen time. The constructor places each component at fixed coordinates.
 * It preselects the next five-minute slot in the date and time boxes, then fills the balance and
 * recipient-count labels and calls calcKosten. calcKosten and the caret listener share state
 * through the text of those labels, which they parse as numbers. The send button then builds the
 * sender and recipient list and passes them to Netzwerk.sendeSMS or Netzwerk.sendeSMSDelay.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog owned by MV4.parent; all components are created once in the constructor and kept in
 * final fields.
 */
public class SMSDialog extends JDialog {

	private final JButton jButton_Senden;
	private final JButton jButton_Zurueck;
	private final JButton jButton_Hilfe;
	private final JCheckBox jCheckBox_Zeitversetzt;
	private final JComboBox<String> jComboBox_Jahr;
	private final JComboBox<String> jComboBox_Minute;
	private final JComboBox<String> jComboBox_Monat;
	private final JComboBox<String> jComboBox_Stunde;
	private final JComboBox<String> jComboBox_Tag;
	private final JLabel jLabel1;
	private final JLabel jLabel5;
	private final JLabel jLabel7;
	private final JLabel jLabel_Anzahl;
	private final JLabel jLabel_Guthaben;
	private final JLabel jLabel_Kosten;
	private final JLabel jLabel_Zeichen_Anzahl;
	private final JRadioButton jRadioButton_Handynummer;
	private final JRadioButton jRadioButton_SMS_Kennung;
	private final JScrollPane jScrollPane;
	private final JTextArea jTextArea_Nachricht;

	/**
	 * Creates new form SMSDialog
	 */
	public SMSDialog() {
		super(MV4.parent, "SMS", true);
		Calendar u = Calendar.getInstance();

		int jahr = u.get(Calendar.YEAR);
		int monat = u.get(Calendar.MONTH);
		// The day and month values are used as combo indices, not as labels: day 1 maps to index
		// 0, and Calendar.MONTH is already zero-based, so January is index 0 for the "1" entry.
		int tag = u.get(Calendar.DAY_OF_MONTH) - 1;
		int stunde = u.get(Calendar.HOUR_OF_DAY);
		// Picks the index of the next five-minute slot, e.g. minute 37 gives 37 / 5 + 1 = 8, which
		// is "40". Minute 57 gives 12, which rolls over to index 0 and the next hour.
		int minute = u.get(Calendar.MINUTE) / 5 + 1; // Nur Werte 0 .. 60 wenn minute bis 11 geht
		if (minute > 11) {
			minute = 0;
			stunde++;
		}
		// Hour 24 from the rollover wraps to index 0; the day, month and year boxes are not
		// advanced.
		if (stunde > 23) {
			stunde = 0;
		}
		// With a null layout every component needs explicit bounds, so setBounds calls below must
		// be kept in step with the preferred size.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(447, 503));
		// Year choices are the current and the next year; the model is given to jComboBox_Jahr
		// further down.
		DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
		model.addElement(String.valueOf(jahr));
		model.addElement(String.valueOf(jahr + 1));

//Guthaben, Anzahl, Kosten
		this.jLabel1 = new JLabel();
		jLabel1.setBackground(K.farbe_orange);
		jLabel1.setFont(K.font_f_14);
		jLabel1.setText("Guthaben, Anzahl, Kosten");
		jLabel1.setOpaque(true);
		jLabel1.setBounds(10, 0, 409, 20);
		this.add(jLabel1);

		jLabel_Guthaben = new JLabel();
		this.jLabel_Guthaben.setFont(K.font_n_14);
		// A balance that cannot be asked for counts as 0.
		jLabel_Guthaben.setText("0");
		jLabel_Guthaben.setBounds(10, 28, 60, 20);
		this.add(jLabel_Guthaben);
		this.jLabel_Anzahl = new JLabel();
		jLabel_Anzahl.setFont(K.font_n_14);
		jLabel_Anzahl.setBounds(90, 28, 60, 20);
		this.add(jLabel_Anzahl);
		this.jLabel_Kosten = new JLabel();
		jLabel_Kosten.setFont(K.font_n_14);
		jLabel_Kosten.setOpaque(true);
		jLabel_Kosten.setBounds(170, 28, 60, 20);
		this.add(jLabel_Kosten);

		// Absender
		this.jLabel5 = new JLabel();
		jLabel5.setBackground(K.farbe_orange);
		jLabel5.setFont(K.font_f_14);
		jLabel5.setText("Absender");
		jLabel5.setOpaque(true);
		jLabel5.setBounds(10, 56, 409, 20);
		this.add(jLabel5);
		this.jRadioButton_Handynummer = new JRadioButton();
		this.jRadioButton_Handynummer.setFont(K.font_n_14);
		jRadioButton_Handynummer.setText("OGV Handynummer");
		jRadioButton_Handynummer.setBounds(10, 84, 160, 24);
		this.add(jRadioButton_Handynummer);
		this.jRadioButton_SMS_Kennung = new JRadioButton();
		this.jRadioButton_SMS_Kennung.setFont(K.font_n_14);
		// The SMS identifier is the default sender; the button group makes the two choices
		// exclusive.
		jRadioButton_SMS_Kennung.setSelected(true);
		jRadioButton_SMS_Kennung.setText("SMS Kennung");
		jRadioButton_SMS_Kennung.setBounds(180, 84, 160, 24);
		this.add(jRadioButton_SMS_Kennung);
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jRadioButton_Handynummer);
		buttonGroup.add(jRadioButton_SMS_Kennung);

		// Nachricht
		this.jLabel_Zeichen_Anzahl = new JLabel();
		jLabel_Zeichen_Anzahl.setBackground(K.farbe_orange);
		jLabel_Zeichen_Anzahl.setFont(K.font_f_14);
		jLabel_Zeichen_Anzahl.setText("Nachricht - 0 Zeichen");
		jLabel_Zeichen_Anzahl.setOpaque(true);
		jLabel_Zeichen_Anzahl.setBounds(10, 118, 409, 20);
		this.add(jLabel_Zeichen_Anzahl);

		this.jTextArea_Nachricht = new JTextArea();
		jTextArea_Nachricht.setColumns(20);
		jTextArea_Nachricht.setFont(K.font_n_14);
		jTextArea_Nachricht.setRows(5);
		this.jScrollPane = new JScrollPane();
		this.jScrollPane.setViewportView(jTextArea_Nachricht);
		this.jScrollPane.setBounds(10, 146, 409, 200);
		this.jScrollPane.getVerticalScrollBar().setUnitIncrement(40);
		this.add(jScrollPane);

		// Sendezeitpunkt
		this.jLabel7 = new JLabel();
		jLabel7.setBackground(K.farbe_orange);
		jLabel7.setFont(K.font_f_14);
		jLabel7.setText("Tag, Monat, Jahr, Stunde, Minute");
		jLabel7.setOpaque(true);
		jLabel7.setBounds(10, 354, 409, 20);
		this.add(jLabel7);
		this.jCheckBox_Zeitversetzt = new JCheckBox();
		jCheckBox_Zeitversetzt.setFont(K.font_n_14);
		jCheckBox_Zeitversetzt.setBounds(10, 382, 24, 29);
		this.add(jCheckBox_Zeitversetzt);
		jComboBox_Tag = new JComboBox<>();
		jComboBox_Tag.setFont(K.font_n_14);
		this.jComboBox_Tag.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
				"30", "31" }));
		// Index tag is 0..30, always valid for the 31 entries.
		jComboBox_Tag.setSelectedIndex(tag);
		jComboBox_Tag.setBounds(44, 382, 60, 29);
		this.add(jComboBox_Tag);
		jComboBox_Monat = new JComboBox<>();
		jComboBox_Monat.setFont(K.font_n_14);
		this.jComboBox_Monat.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12" }));
		jComboBox_Monat.setSelectedIndex(monat);
		jComboBox_Monat.setBounds(114, 382, 60, 29);
		this.add(jComboBox_Monat);
		jComboBox_Jahr = new JComboBox<>();
		jComboBox_Jahr.setFont(K.font_n_14);
		this.jComboBox_Jahr.setModel(model);
		jComboBox_Jahr.setBounds(184, 382, 85, 29);
		this.add(jComboBox_Jahr);
		jComboBox_Stunde = new JComboBox<>();
		jComboBox_Stunde.setFont(K.font_n_14);
		this.jComboBox_Stunde.setModel(new DefaultComboBoxModel<>(
				new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
						"18", "19", "20", "21", "22", "23" }));
		jComboBox_Stunde.setSelectedIndex(stunde);
		jComboBox_Stunde.setBounds(289, 382, 60, 29);
		this.add(jComboBox_Stunde);
		jComboBox_Minute = new JComboBox<>();
		jComboBox_Minute.setFont(K.font_n_14);
		this.jComboBox_Minute.setModel(
				new DefaultComboBoxModel<>(new String[] { "0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" }));
		jComboBox_Minute.setSelectedIndex(minute);
		jComboBox_Minute.setBounds(359, 382, 60, 29);
		this.add(jComboBox_Minute);

		// Buttons
		this.jButton_Senden = new JButton();
		jButton_Senden.setIcon(MV4.K.icon_senden);
		jButton_Senden.setToolTipText(K.tooltip_senden);
		// Runs on the event thread, so the network calls below block the dialog until they return.
		jButton_Senden.addActionListener(evt -> {
			try {
				// Without internet the dialog just closes and sends nothing.
				if (Netzwerk.hasInternet()) {
					// The sender defaults to the mobile number of the member found for
					// MV4.getOGV(); the SMS identifier replaces it when that radio button is
					// chosen.
					String from = Abfrage.getMitgliederID(MV4.getOGV()).mobil;
					if (jRadioButton_SMS_Kennung.isSelected()) {
						from = MV4.getSMSOrtsGruppe();
					}
					// Recipients are fetched again at send time, so the count label may differ if
					// the data changed while the dialog was open.
					List<EintragItem> liste = Abfrage.getListeMitgliederMobilAuswahl("mit Handy");
					List<String> mobil = new ArrayList<>();
					for (int i = 0; i < liste.size(); i++) {
						mobil.add(liste.get(i).mobil);
					}
					// All numbers go out in one request as a comma-separated list; an empty list
					// gives an empty string.
					String to = String.join(",", mobil);
					String result;
					// The combo values are unpadded, so month 3 and minute 0 appear as "-3-" and
					// ":0" in the date text.
					if (jCheckBox_Zeitversetzt.isSelected()) {
						// Die Auswahlwerte sind Strings
						String datum = String.format("%s-%s-%s %s:%s", this.jComboBox_Jahr.getSelectedItem(),
								this.jComboBox_Monat.getSelectedItem(), this.jComboBox_Tag.getSelectedItem(),
								this.jComboBox_Stunde.getSelectedItem(), this.jComboBox_Minute.getSelectedItem());
						result = Netzwerk.sendeSMSDelay(to, "1", from, jTextArea_Nachricht.getText(), datum, "0");
					} else {
						result = Netzwerk.sendeSMS(to, "1", from, jTextArea_Nachricht.getText(), "0");
					}
					// The service reply is read as an integer code; only 100 counts as success,
					// and any other code is shown to the user.
					if (Integer.parseInt(result) != 100) {
						JOptionPane.showMessageDialog(MV4.parent, "Fehler beim SMS Versand: " + result);
					}
				} else {
					this.setVisible(false);
					this.dispose();
				}
			} catch (MalformedURLException e) {
				// This catch comes before IOException because it is a subclass; this case is only
				// logged, with no message.
				Logger.getLogger(SMSDialog.class.getName()).log(Level.SEVERE, null, e);
			} catch (IOException e) {
				Logger.getLogger(SMSDialog.class.getName()).log(Level.SEVERE, null, e);
				JOptionPane.showMessageDialog(MV4.parent, K.fehler_beim_sms_versand + e.getMessage());
			}
		});

		// Sending stays disabled until the caret listener sees at least one character.
		jButton_Senden.setEnabled(false);
		jButton_Senden.setBounds(10, 419, 167, 34);
		this.add(jButton_Senden);
		this.jButton_Zurueck = new JButton();
		jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
		jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
		jButton_Zurueck.setText(" Alt-Z");
		jButton_Zurueck.setMnemonic('Z');
		jButton_Zurueck.addActionListener(evt -> {
			this.setVisible(false);
			this.dispose();
		});

		jButton_Zurueck.setBounds(198, 419, 167, 34);
		this.add(jButton_Zurueck);
		this.jButton_Hilfe = new JButton();
		jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
		jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
		jButton_Hilfe.addActionListener(evt -> {
			HilfeDialog hf = new HilfeDialog("Hilfe zum SMSDialog", MV4.K.icon_116_smsDialog);
			hf.pack();
			hf.setLocationRelativeTo(MV4.parent);
			hf.setVisible(true);
		});

		jButton_Hilfe.setBounds(385, 419, 34, 34);
		this.add(jButton_Hilfe);
		// The balance label is filled only when online and the request succeeds; else it keeps 0.
		// calcKosten reads it as a number.
		if (Netzwerk.hasInternet()) {
			try {
				jLabel_Guthaben.setText(Netzwerk.checkSMSGuthaben());
			} catch (IOException ex) {
				Logger.getLogger(SMSDialog.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		// The recipient count is stored as label text because calcKosten parses it back as a
		// number; it must be set before calcKosten runs.
		this.jLabel_Anzahl.setText(String.valueOf(Abfrage.getListeMitgliederMobilAuswahl("mit Handy").size()));
		// The first call runs with empty text, so it prices one part per recipient.
		calcKosten();
		// Fires on each caret move, including typing and deleting, and keeps the counter, the cost
		// and the send button in step with the text.
		jTextArea_Nachricht.addCaretListener(evt -> {
			int anzahl = jTextArea_Nachricht.getText().length();
			// Shows the next multiple of 160: 0 or 159 characters give 160, and 160 characters
			// give 320.
			int max = (anzahl / 160 + 1) * 160;
			jLabel_Zeichen_Anzahl.setText(String.format("Nachricht - %d von %d Zeichen", anzahl, max));
			calcKosten();
			if (anzahl > 0) {
				jButton_Senden.setEnabled(true);
			} else {
				jButton_Senden.setEnabled(false);
			}
		});
	}

	/**
	 * Prices the message from the text length, the recipient label and the balance label, and
	 * colours the cost label by whether the balance covers it.
	 */
	private void calcKosten() {
		// Counts 160-character parts. Length 0 gives (-1) / 160 = 0 in Java, so 1 part; 160 gives
		// 1 part, and 161 gives 2.
		int seiten = ((jTextArea_Nachricht.getText().length() - 1) / 160) + 1;
		// 0.075 per part per recipient, e.g. 20 recipients with 2 parts give 3.000.
		double kosten = 0.075 * Float.parseFloat(jLabel_Anzahl.getText()) * seiten;
		jLabel_Kosten.setText(String.format("%.3f", kosten));
		// Red marks a cost above the balance, and green marks a cost equal to it or lower.
		if (kosten > Float.parseFloat(jLabel_Guthaben.getText())) {
			jLabel_Kosten.setBackground(Color.red);
		} else {
			jLabel_Kosten.setBackground(Color.green);
		}
	}
}
