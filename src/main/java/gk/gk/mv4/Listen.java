/*
 * Builds a fixed-size Swing panel with three bordered columns, for board lists, participant lists
 * and member lists, each with its own options and a button that creates a PDF. All widgets and
 * listeners are set up in the constructor, which first reads today's date to fill the year choices
 * and to preselect the participant-list date. Each button's listener reads the widget state at
 * click time and converts the zero-based combo indices into day and month numbers. It then passes
 * these values to a fresh PDFTools instance and shows the returned text in a message dialog
 * parented to MV4.parent. The member-list button's enabled state is decided once, from
 * MV4.getRechteZahl(), at the end of construction.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.utils.PDFTools;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Panel mit verschiedenen Listen von Funktionen, Teilnehmern und Mitgliedern
 */
public class Listen extends JPanel {

	private JLabel jLabel_1;
	private JLabel jLabel_2;
	private JRadioButton jRadioButton_Vorstandssitzung;
	private JRadioButton jRadioButton_Kassenpruefung;
	private JLabel jLabel_3;
	private JLabel jLabel_4;
	private JTextField jTextField_Vorstandslisten_Zehrgeld;
	private JLabel jLabel_5;
	private JRadioButton jRadioButton_Jahreshauptversammlung;
	private JRadioButton jRadioButton_Weihnachtsfeier;
	private JRadioButton jRadioButton_Stammtisch;
	private JRadioButton jRadioButton_Sonstiges;
	private JTextField jTextField_Sonstiges;
	private JLabel jLabel_6;
	private JLabel jLabel_7;
	private JTextField jTextField_Teilnehmerlisten_Zehrgeld;
	private JCheckBox jCheckBox_Gaeste;
	private JSpinner jSpinner_Seiten;
	private JLabel jLabel3 ;
	private JCheckBox jCheckBox_Auswahl;
	private JRadioButton jRadioButton_Mitgliederversammlung;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JTextField jTextField_Titel;
	private JLabel jLabel6;
	private JRadioButton jRadioButton_Name_Fach;
	private JRadioButton jRadioButton_Name_Fach_Status;
	private JRadioButton jRadioButton_Name_Fach_Status_Dienstort;
	private JLabel jLabel2;
	private JRadioButton jRadioButton_Name_Fach_Firma_Status_Dienstort;

	/**
	 * Each group keeps the radio buttons of one column mutually exclusive. Every group starts with
	 * one button selected, so each listener can treat its final fallback branch as the remaining
	 * choice.
	 */
	private final ButtonGroup buttonGroup_Vorstandslisten;
	private final ButtonGroup buttonGroup_Teilnehmerlisten;
	private final ButtonGroup buttonGroup_Mitgliederlisten;

	private final JButton jButton_Vorstandslisten_PDF;
	private final JButton jButton_Teilnehmerlisten_PDF;
	private final JButton jButton_Mitgliederlisten_PDF;

	/**
	 * Day and month combos are read by selected index, not by item text, so the order of their
	 * items must stay calendar order.
	 */
	private final JComboBox<String> jComboBox_Vorstandslisten_Tag;
	private final JComboBox<String> jComboBox_Vorstandslisten_Monat;
	private final JComboBox<String> jComboBox_Vorstandslisten_Jahr;
	private final JComboBox<String> jComboBox_Teilnehmerlisten_Tag;
	private final JComboBox<String> jComboBox_Teilnehmerlisten_Monat;
	private final JComboBox<String> jComboBox_Teilnehmerlisten_Jahr;

	/**
	 * Everything happens in this constructor: widgets are created, positioned and given listeners.
	 * Nothing is refreshed afterwards, including the date preselection and the rights check.
	 */
	public Listen() {
		Calendar cal = Calendar.getInstance();
		int curjahr = cal.get(Calendar.YEAR);
		// Calendar.MONTH is already zero-based (January = 0), so it indexes the month list
		// directly.
		int curmonat = cal.get(Calendar.MONTH);
		// DAY_OF_MONTH starts at 1 but combo indices start at 0. On the 15th, for example, curtag
		// is 14, which selects the item "15".
		int curtag = (cal.get(Calendar.DAY_OF_MONTH) - 1);

		// The model holds only the current and the next year. The first addElement on an empty
		// DefaultComboBoxModel also selects that element, so the current year starts selected. The
		// same model instance is set on both year combos, so picking a year in one column changes
		// the other as well.
		DefaultComboBoxModel<String> jahrmodel = new DefaultComboBoxModel<String>();
		jahrmodel.addElement(String.valueOf(curjahr));
		jahrmodel.addElement(String.valueOf(curjahr + 1));
    
		// With a null layout every child must be placed by setBounds. The preferred width of 858
		// equals the three columns: 0 to 250, 260 to 510 and 520 to 858.
		setLayout(null);
		setPreferredSize(new Dimension(858,590));
		// One border instance is shared by all three column panels.
		Border border = BorderFactory.createLineBorder(Color.black);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(border);
		panel_1.setLayout(null);
		panel_1.setBounds(0, 0, 250, 590);
				
		jLabel_1 = new JLabel();
		jLabel_1.setBackground(K.farbe_blau);
		jLabel_1.setFont(K.font_18);
		jLabel_1.setForeground(K.farbe_weiss);
		jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_1.setText("Vorstandslisten");
		jLabel_1.setOpaque(true);
		jLabel_1.setBounds(5, 5, 240, 25);
		panel_1.add(jLabel_1);
		
		jLabel_2 = new JLabel();
		jLabel_2.setBackground(K.farbe_orange);
		jLabel_2.setFont(K.font_f_14);
		jLabel_2.setText("Was");
		jLabel_2.setOpaque(true);
		jLabel_2.setBounds(5, 40, 240, 20);
		panel_1.add(jLabel_2);

		jRadioButton_Vorstandssitzung = new JRadioButton();
		jRadioButton_Vorstandssitzung.setFont(K.font_n_14);
		// Vorstandssitzung starts selected, so the two-button group always has a selection for the
		// listener's either-or choice.
		jRadioButton_Vorstandssitzung.setSelected(true);
		jRadioButton_Vorstandssitzung.setText("Vorstandssitzung");
		jRadioButton_Vorstandssitzung.setBounds(5, 70, 240, 24);
		panel_1.add(jRadioButton_Vorstandssitzung);
		
		jRadioButton_Kassenpruefung = new JRadioButton();
		jRadioButton_Kassenpruefung.setFont(K.font_n_14);
		jRadioButton_Kassenpruefung.setText("Kassenprüfung");
		jRadioButton_Kassenpruefung.setBounds(5, 104, 240, 24);
		panel_1.add(jRadioButton_Kassenpruefung);

		buttonGroup_Vorstandslisten = new ButtonGroup();
		buttonGroup_Vorstandslisten.add(jRadioButton_Vorstandssitzung);
		buttonGroup_Vorstandslisten.add(jRadioButton_Kassenpruefung);
		
		jLabel_3 = new JLabel();
		jLabel_3.setBackground(K.farbe_orange);
		jLabel_3.setFont(K.font_f_14);
		jLabel_3.setText("Wann");
		jLabel_3.setOpaque(true);
		jLabel_3.setBounds(5, 138, 240, 24);
		panel_1.add(jLabel_3);

		// The list always offers days 1 to 31 whatever the month, and the chosen day is passed on
		// unchecked. Unlike the participant column, no initial selection is made here, so this
		// combo starts at "1" and the month combo at "Januar".
		jComboBox_Vorstandslisten_Tag = new JComboBox<String>();
		jComboBox_Vorstandslisten_Tag.setFont(K.font_n_14);
		jComboBox_Vorstandslisten_Tag.setModel(
				new DefaultComboBoxModel<String>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
						"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
		jComboBox_Vorstandslisten_Tag.setBounds(5, 168, 50, 29);
		panel_1.add(jComboBox_Vorstandslisten_Tag);

		jComboBox_Vorstandslisten_Monat = new JComboBox<>();
		jComboBox_Vorstandslisten_Monat.setFont(K.font_n_14);
		jComboBox_Vorstandslisten_Monat.setModel(new DefaultComboBoxModel<String>(new String[] { "Januar", "Februar", "März", "April", "Mai", "Juni",
				"Juli", "August", "September", "Oktober", "November", "Dezember" }));
		jComboBox_Vorstandslisten_Monat.setBounds(75, 168, 90, 29);
		panel_1.add(jComboBox_Vorstandslisten_Monat);

		jComboBox_Vorstandslisten_Jahr = new JComboBox<>();
		jComboBox_Vorstandslisten_Jahr.setFont(K.font_n_14);
		jComboBox_Vorstandslisten_Jahr.setModel(jahrmodel);
		jComboBox_Vorstandslisten_Jahr.setBounds(185, 168, 60, 29);
		panel_1.add(jComboBox_Vorstandslisten_Jahr);

		jLabel_4 = new JLabel();
		jLabel_4.setBackground(K.farbe_orange);
		jLabel_4.setFont(K.font_f_14);
		jLabel_4.setText("Zehrgeld");
		jLabel_4.setOpaque(true);
		jLabel_4.setBounds(5, 207, 240, 20);
		panel_1.add(jLabel_4);

		jTextField_Vorstandslisten_Zehrgeld = new JTextField();
		jTextField_Vorstandslisten_Zehrgeld.setFont(K.font_n_14);
		jTextField_Vorstandslisten_Zehrgeld.setBounds(5, 241, 240, 24);
		panel_1.add(jTextField_Vorstandslisten_Zehrgeld);

		jButton_Vorstandslisten_PDF = new JButton();
		jButton_Vorstandslisten_PDF.setIcon(MV4.K.icon_drucken);
		jButton_Vorstandslisten_PDF.setToolTipText(K.tooltip_pdf_erstellen);
		// Only this button shows text and a mnemonic, so Alt+D triggers it from the keyboard.
		jButton_Vorstandslisten_PDF.setText(" Alt-D");
        jButton_Vorstandslisten_PDF.setMnemonic('D');
		jButton_Vorstandslisten_PDF.addActionListener(e -> {
			String zehrgeld = jTextField_Vorstandslisten_Zehrgeld.getText();
			// The index is turned into a calendar number by adding one, e.g. month index 11 gives
			// 12 for December.
			int tag = (jComboBox_Vorstandslisten_Tag.getSelectedIndex() + 1);
			int monat = (jComboBox_Vorstandslisten_Monat.getSelectedIndex() + 1);
			// The cast and parse succeed because the shared year model contains only numeric year
			// strings.
			int jahr = Integer.parseInt((String) jComboBox_Vorstandslisten_Jahr.getSelectedItem());
			// These defaults stand for the Kassenprüfung choice, the only other button in the
			// group; the if below overrides both values for Vorstandssitzung.
			String was = "Kassenprüfung";
			String funktion = "Kassenprüfer";
			if (jRadioButton_Vorstandssitzung.isSelected()) {
				was = "Vorstandssitzung";
				funktion = "Vorstand";
			}
			// The PDF is generated inside the action listener, so the interface waits until
			// makeFunktionListe returns. Whatever text it returns is appended to the dialog
			// message.
			PDFTools pdf_tools = new PDFTools();
			JOptionPane.showMessageDialog(MV4.parent,
					"PDF Dokument wurde erstellt:\n" + (pdf_tools.makeFunktionListe(tag, monat, jahr, was, zehrgeld, funktion)));
		});
		// All three buttons sit at y 551 with height 34, which ends at 585 inside the 590-high
		// column.
		jButton_Vorstandslisten_PDF.setBounds(5, 551, 240, 34);
		panel_1.add(jButton_Vorstandslisten_PDF);

		add(panel_1);

		JPanel panel_2 = new JPanel();
		panel_2.setBorder(border);
		panel_2.setLayout(null);
		panel_2.setBounds(260, 0, 250, 590);

		jLabel2 = new JLabel();
		jLabel2.setBackground(K.farbe_blau);
		jLabel2.setFont(K.font_18);
		jLabel2.setForeground(K.farbe_weiss);
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("Teilnehmerlisten");
		jLabel2.setOpaque(true);
		jLabel2.setBounds(5, 5, 240, 25);
		panel_2.add(jLabel2);
		
		jLabel_5 = new JLabel();
		jLabel_5.setBackground(K.farbe_orange);
		jLabel_5.setFont(K.font_f_14);
		jLabel_5.setText("Was");
		jLabel_5.setOpaque(true);
		jLabel_5.setBounds(5, 40, 240, 20);
		panel_2.add(jLabel_5);

		jRadioButton_Mitgliederversammlung = new JRadioButton();
		jRadioButton_Mitgliederversammlung.setFont(K.font_n_14);
		jRadioButton_Mitgliederversammlung.setText("Mitgliederversammlung");
		jRadioButton_Mitgliederversammlung.setBounds(5, 70, 240, 24);
		panel_2.add(jRadioButton_Mitgliederversammlung);

		jRadioButton_Jahreshauptversammlung = new JRadioButton();
		jRadioButton_Jahreshauptversammlung.setFont(K.font_n_14);
		// Jahreshauptversammlung, not the first entry, is the initial choice of this group.
		jRadioButton_Jahreshauptversammlung.setSelected(true);
		jRadioButton_Jahreshauptversammlung.setText("Jahreshauptversammlung");
		jRadioButton_Jahreshauptversammlung.setBounds(5, 104, 240, 24);
		panel_2.add(jRadioButton_Jahreshauptversammlung);

		jRadioButton_Weihnachtsfeier = new JRadioButton();
		jRadioButton_Weihnachtsfeier.setFont(K.font_n_14);
		jRadioButton_Weihnachtsfeier.setText("Weihnachtsfeier");
		jRadioButton_Weihnachtsfeier.setBounds(5, 138, 240, 24);
		panel_2.add(jRadioButton_Weihnachtsfeier);

		jRadioButton_Stammtisch = new JRadioButton();
		jRadioButton_Stammtisch.setFont(K.font_n_14);
		jRadioButton_Stammtisch.setText("Stammtisch");
		jRadioButton_Stammtisch.setBounds(5, 172, 240, 24);
		panel_2.add(jRadioButton_Stammtisch);

		jRadioButton_Sonstiges = new JRadioButton();
		// This radio button has no text and is 20 pixels wide. The text field placed just right of
		// it (x 30) supplies both its visible label and the event name sent to the PDF.
		jRadioButton_Sonstiges.setBounds(5, 206, 20, 24);
		panel_2.add(jRadioButton_Sonstiges);

		buttonGroup_Teilnehmerlisten = new ButtonGroup();
		buttonGroup_Teilnehmerlisten.add(jRadioButton_Mitgliederversammlung);
		buttonGroup_Teilnehmerlisten.add(jRadioButton_Jahreshauptversammlung);
		buttonGroup_Teilnehmerlisten.add(jRadioButton_Weihnachtsfeier);
		buttonGroup_Teilnehmerlisten.add(jRadioButton_Stammtisch);
		buttonGroup_Teilnehmerlisten.add(jRadioButton_Sonstiges);

		jTextField_Sonstiges = new JTextField();
		jTextField_Sonstiges.setFont(K.font_n_14);
		jTextField_Sonstiges.setBounds(30, 206, 215, 24);
		panel_2.add(jTextField_Sonstiges);

		jLabel_6 = new JLabel();
		jLabel_6.setBackground(K.farbe_orange);
		jLabel_6.setFont(K.font_f_14);
		jLabel_6.setText("Wann");
		jLabel_6.setOpaque(true);
		jLabel_6.setBounds(5, 240, 240, 20);
		panel_2.add(jLabel_6);

		jComboBox_Teilnehmerlisten_Tag = new JComboBox<String>();
		jComboBox_Teilnehmerlisten_Tag.setFont(K.font_n_14);
		jComboBox_Teilnehmerlisten_Tag.setModel(
				new DefaultComboBoxModel<String>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
						"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
		// Preselects today's day via the zero-based index computed above; the month combo below
		// does the same with curmonat.
		jComboBox_Teilnehmerlisten_Tag.setSelectedIndex(curtag);
		jComboBox_Teilnehmerlisten_Tag.setBounds(5, 270, 50, 29);
		panel_2.add(jComboBox_Teilnehmerlisten_Tag);

		jComboBox_Teilnehmerlisten_Monat = new JComboBox<String>();
		jComboBox_Teilnehmerlisten_Monat.setFont(K.font_n_14);
		jComboBox_Teilnehmerlisten_Monat.setModel(new DefaultComboBoxModel<String>(new String[] { "Januar", "Februar", "März", "April", "Mai", "Juni",
				"Juli", "August", "September", "Oktober", "November", "Dezember" }));
		jComboBox_Teilnehmerlisten_Monat.setSelectedIndex(curmonat);
		jComboBox_Teilnehmerlisten_Monat.setBounds(70, 270, 90, 29);
		panel_2.add(jComboBox_Teilnehmerlisten_Monat);

		jComboBox_Teilnehmerlisten_Jahr = new JComboBox<String>();
		jComboBox_Teilnehmerlisten_Jahr.setFont(K.font_n_14);
		jComboBox_Teilnehmerlisten_Jahr.setModel(jahrmodel);
		jComboBox_Teilnehmerlisten_Jahr.setBounds(185, 270, 60, 29);
		panel_2.add(jComboBox_Teilnehmerlisten_Jahr);

		jLabel_7 = new JLabel();
		jLabel_7.setBackground(K.farbe_orange);
		jLabel_7.setFont(K.font_f_14);
		jLabel_7.setText("Bemerkung");
		jLabel_7.setOpaque(true);
		jLabel_7.setBounds(5, 309, 240, 20);
		panel_2.add(jLabel_7);

		// Despite its name, this field sits under the "Bemerkung" label; its text is passed as the
		// zehrgeld argument of makePdfTeilnehmer.
		jTextField_Teilnehmerlisten_Zehrgeld = new JTextField();
		jTextField_Teilnehmerlisten_Zehrgeld.setFont(K.font_n_14);
		jTextField_Teilnehmerlisten_Zehrgeld.setBounds(5, 343, 240, 24);
		panel_2.add(jTextField_Teilnehmerlisten_Zehrgeld);

		jCheckBox_Gaeste = new JCheckBox();
		jCheckBox_Gaeste.setFont(K.font_n_14);
		jCheckBox_Gaeste.setText("Gäste");
		jCheckBox_Gaeste.setBounds(5, 377, 240, 24);
		panel_2.add(jCheckBox_Gaeste);

		jSpinner_Seiten = new JSpinner();
		jSpinner_Seiten.setFont(K.font_n_14);
		// Page count ranges from 1 to 100 in steps of 1 and starts at 1. Built from int arguments,
		// the model yields Integer values, which the listener's cast relies on.
		jSpinner_Seiten.setModel(new SpinnerNumberModel(1, 1, 100, 1));
		jSpinner_Seiten.setBounds(5, 411, 50, 29);
		panel_2.add(jSpinner_Seiten);

		jLabel3 = new JLabel();
		jLabel3.setFont(K.font_n_14);
		jLabel3.setText("Seiten");
		jLabel3.setBounds(65, 411, 180, 20);
		panel_2.add(jLabel3);

		jCheckBox_Auswahl = new JCheckBox();
		jCheckBox_Auswahl.setFont(K.font_n_14);
		jCheckBox_Auswahl.setText("Auswahl");
		jCheckBox_Auswahl.setBounds(5, 450, 244, 24);
		panel_2.add(jCheckBox_Auswahl);

		// start jButton_Teilnehmerlisten_PDF
		jButton_Teilnehmerlisten_PDF = new JButton();
		jButton_Teilnehmerlisten_PDF.setIcon(MV4.K.icon_drucken);
		jButton_Teilnehmerlisten_PDF.setToolTipText(K.tooltip_pdf_erstellen);
		// Reads every participant-list option at click time; nothing is cached between clicks.
		jButton_Teilnehmerlisten_PDF.addActionListener(e -> {
			String zehrgeld = jTextField_Teilnehmerlisten_Zehrgeld.getText();
			int tag = (this.jComboBox_Teilnehmerlisten_Tag.getSelectedIndex() + 1);
			int monat = (this.jComboBox_Teilnehmerlisten_Monat.getSelectedIndex() + 1);
			int jahr = Integer.parseInt((String) this.jComboBox_Teilnehmerlisten_Jahr.getSelectedItem());
			// Remains in effect only when the Mitgliederversammlung button is the selected one,
			// since each other button sets its own value below.
			String was = "Mitgliederversammlung";
			if (jRadioButton_Jahreshauptversammlung.isSelected()) {
				was = "Jahreshauptversammlung";
			} else {
				if (jRadioButton_Weihnachtsfeier.isSelected()) {
					was = "Weihnachtsfeier";
				} else if (jRadioButton_Stammtisch.isSelected()) {
					was = "Stammtisch";
				} else {
					if (jRadioButton_Sonstiges.isSelected()) {
						// The free text is used exactly as typed, so an empty field yields an
						// empty event name.
						was = this.jTextField_Sonstiges.getText();
					}
				}
			}
			PDFTools pdf_tools = new PDFTools();
			// Arguments in order: day, month, year, event name, remark text, guests flag,
			// selection flag and page count from the spinner.
			JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n" + (pdf_tools.makePdfTeilnehmer(tag, monat, jahr, was, zehrgeld,
					jCheckBox_Gaeste.isSelected(), jCheckBox_Auswahl.isSelected(), ((Integer) this.jSpinner_Seiten.getValue()).intValue())));
		});
		jButton_Teilnehmerlisten_PDF.setBounds(5, 551, 240, 34);
		panel_2.add(jButton_Teilnehmerlisten_PDF);
		// end jButton_Teilnehmerlisten_PDF

		add(panel_2);

		JPanel panel_3 = new JPanel();

		panel_3.setBorder(border);
		panel_3.setLayout(null);
		// This column is wider (338) than the other two so that the long column-set labels fit
		// into their 325-pixel width.
		panel_3.setBounds(520, 0, 338, 590);

		jLabel4 = new JLabel();
		jLabel4.setBackground(K.farbe_blau);
		jLabel4.setFont(K.font_18);
		jLabel4.setForeground(K.farbe_weiss);
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("Mitgliederlisten");
		jLabel4.setOpaque(true);
		jLabel4.setBounds(5, 5, 325, 25);
		panel_3.add(jLabel4);

		jLabel5 = new JLabel();
		jLabel5.setBackground(K.farbe_orange);
		jLabel5.setFont(K.font_f_14);
		jLabel5.setText("Titel");
		jLabel5.setOpaque(true);
		jLabel5.setBounds(5, 40, 325, 20);
		panel_3.add(jLabel5);

		jTextField_Titel = new JTextField();
		jTextField_Titel.setFont(K.font_n_14);
		jTextField_Titel.setBounds(5, 70, 325, 24);
		panel_3.add(jTextField_Titel);

		jLabel6 = new JLabel();
		jLabel6.setBackground(K.farbe_orange);
		jLabel6.setFont(K.font_f_14);
		jLabel6.setText("Spalten");
		jLabel6.setOpaque(true);
		jLabel6.setBounds(5, 104, 325, 20);
		panel_3.add(jLabel6);

		jRadioButton_Name_Fach = new JRadioButton();
		jRadioButton_Name_Fach.setFont(K.font_n_14);
		// The simplest column set starts selected, so the member-list listener always finds one of
		// its four branches true.
		jRadioButton_Name_Fach.setSelected(true);
		jRadioButton_Name_Fach.setText("Name, Fach/Bemerkung");
		jRadioButton_Name_Fach.setBounds(5, 134, 325, 24);
		panel_3.add(jRadioButton_Name_Fach);

		jRadioButton_Name_Fach_Status = new JRadioButton();
		jRadioButton_Name_Fach_Status.setFont(K.font_n_14);
		jRadioButton_Name_Fach_Status.setText("Name, Fach/Bemerkung, Status");
		jRadioButton_Name_Fach_Status.setBounds(5, 168, 325, 24);
		panel_3.add(jRadioButton_Name_Fach_Status);

		jRadioButton_Name_Fach_Status_Dienstort = new JRadioButton();
		jRadioButton_Name_Fach_Status_Dienstort.setFont(K.font_n_14);
		jRadioButton_Name_Fach_Status_Dienstort.setText("Name, Fach/Bemerkung, Status, Dienstort");
		jRadioButton_Name_Fach_Status_Dienstort.setBounds(5, 202, 325, 24);
		panel_3.add(jRadioButton_Name_Fach_Status_Dienstort);
		
		jRadioButton_Name_Fach_Firma_Status_Dienstort = new JRadioButton();
		jRadioButton_Name_Fach_Firma_Status_Dienstort.setFont(K.font_n_14);
		jRadioButton_Name_Fach_Firma_Status_Dienstort.setText("Name, Fach/Bemerkung, Status, Firma, Dienstort");
		jRadioButton_Name_Fach_Firma_Status_Dienstort.setBounds(5, 236, 325, 24);
		panel_3.add(jRadioButton_Name_Fach_Firma_Status_Dienstort);
		
		// The four buttons map, in this order, to the variant numbers 1 to 4 that the listener
		// passes to makePdfEinfachMitgliederliste.
		buttonGroup_Mitgliederlisten = new ButtonGroup();
		buttonGroup_Mitgliederlisten.add(jRadioButton_Name_Fach);
		buttonGroup_Mitgliederlisten.add(jRadioButton_Name_Fach_Status);
		buttonGroup_Mitgliederlisten.add(jRadioButton_Name_Fach_Status_Dienstort);
		buttonGroup_Mitgliederlisten.add(jRadioButton_Name_Fach_Firma_Status_Dienstort);

		jButton_Mitgliederlisten_PDF = new JButton();
		jButton_Mitgliederlisten_PDF.setIcon(MV4.K.icon_drucken);
		jButton_Mitgliederlisten_PDF.setToolTipText(K.tooltip_pdf_erstellen);
		// Picks the variant number from the selected radio button, e.g. "Name, Fach/Bemerkung,
		// Status, Dienstort" gives 3. It passes that number together with the title text,
		// unchanged and possibly empty.
		jButton_Mitgliederlisten_PDF.addActionListener(e -> {
			String titel = jTextField_Titel.getText();
			PDFTools pdf_tools = new PDFTools();
			if (this.jRadioButton_Name_Fach.isSelected()) {
				JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"
						+ (pdf_tools.makePdfEinfachMitgliederliste(1, titel)));
			} else if (this.jRadioButton_Name_Fach_Status.isSelected()) {
				JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"
						+ (pdf_tools.makePdfEinfachMitgliederliste(2, titel)));
			} else if (this.jRadioButton_Name_Fach_Status_Dienstort.isSelected()) {
				JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"
						+ (pdf_tools.makePdfEinfachMitgliederliste(3, titel)));
			} else if (this.jRadioButton_Name_Fach_Firma_Status_Dienstort.isSelected()) {
				System.out.println("4");
				JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"
						+ (pdf_tools.makePdfEinfachMitgliederliste(4, titel)));
			}
		});
		jButton_Mitgliederlisten_PDF.setBounds(5, 551, 325, 34);
		panel_3.add(jButton_Mitgliederlisten_PDF);

		add(panel_3);
		
		// Only a rights value above 29 enables the member list PDF.
		jButton_Mitgliederlisten_PDF.setEnabled(false);
		// The rights value is read only once, while the panel is built, so a later change in
		// rights does not affect an existing panel. For example, a value of 30 enables the button
		// and 29 leaves it disabled.
		if (MV4.getRechteZahl() > 29) {
			jButton_Mitgliederlisten_PDF.setEnabled(true);
		}

	}

}
