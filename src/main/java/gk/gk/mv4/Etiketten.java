/*
 * Builds the Swing panel where sheets of labels are set up and turned into a PDF. A template or
 * typed width and height decide how many labels fit across and down an A4 page, and how far the
 * grid is offset from the page edges. The label height, inner margin, font size and number of text
 * rows are kept in step with each other. Document listeners recalculate only while their own field
 * has keyboard focus, so text the code writes into fields that lack focus sets off no further
 * updates. The PDF button reads either a member selection or a fixed count, parses every
 * measurement and passes them, with the page grid held in seiteZeilen and seiteSpalten, to
 * PDFTools.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.dialog.VariablenDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.PDFTools;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.Locale;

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
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every control is a final field created in the constructor; only the page grid counts change
 * after construction.
 */
public class Etiketten extends JPanel {
   
	private final ButtonGroup   buttonGroup;
	private final JButton       jButton_PDF;
	private final JButton       jButton_Variablen_1;
	private final JButton       jButton_Variablen_10;
	private final JButton       jButton_Variablen_2;
	private final JButton       jButton_Variablen_3;
	private final JButton       jButton_Variablen_4;
	private final JButton       jButton_Variablen_5;
	private final JButton       jButton_Variablen_6;
	private final JButton       jButton_Variablen_7;
	private final JButton       jButton_Variablen_8;
	private final JButton       jButton_Variablen_9;
	private final JCheckBox     jCheckBox_Rahmen;
	/**
	 * The item order matters: the listener on this combo box switches on the selected index, not
	 * on the text.
	 */
	private final JComboBox<String> jComboBox_Inhalt;
	/**
	 * Each entry must keep the form "WIDTHxHEIGHT mm", because the item listener cuts off the last
	 * three characters and splits the rest at "x".
	 */
	private final JComboBox<String> jComboBox_Vorlagen;
	private final JLabel        jLabel_1;
	private final JLabel        jLabel_10;
	private final JLabel        jLabel_11;
	private final JLabel        jLabel_12;
	private final JLabel        jLabel_13;
	private final JLabel        jLabel_14;
	private final JLabel        jLabel_15;
	private final JLabel        jLabel_16;
	private final JLabel        jLabel_17;
	private final JLabel        jLabel_18;
	private final JLabel        jLabel_19;
	private final JLabel        jLabel_2;
	private final JLabel        jLabel_20;
	private final JLabel        jLabel_21;
	private final JLabel        jLabel_22;
	private final JLabel        jLabel_23;
	private final JLabel        jLabel_24;
	private final JLabel        jLabel_25;
	private final JLabel        jLabel_26;
	private final JLabel        jLabel_3;
	private final JLabel        jLabel_4;
	private final JLabel        jLabel_5;
	private final JLabel        jLabel_6;
	private final JLabel        jLabel_7;
	private final JLabel        jLabel_8;
	private final JLabel        jLabel_9;
	private final JRadioButton  jRadioButton_Anzahl;
	private final JRadioButton  jRadioButton_Auswahl;
	private final JRadioButton  jRadioButton_Auswahl_mit_Emailadressen;
	private final JRadioButton  jRadioButton_Auswahl_ohne_Emailadressen;
	private final JSpinner      jSpinner_Anzahl;
	private final JSpinner      jSpinner_Startspalte;
	private final JSpinner      jSpinner_Startzeile;
	private final JTextField    jTextField_Abstand_Links;
	private final JTextField    jTextField_Abstand_Oben;
	private final JTextField    jTextField_Breite;
	/**
	 * Written by berechneFontSize when the row count is typed, and read by berechneZeilen when
	 * height, font or von Oben changes.
	 */
	private final JTextField    jTextField_Fontgroesse;
	private final JTextField    jTextField_Hoehe;
	private final JTextField    jTextField_Zeile_1;
	private final JTextField    jTextField_Zeile_10;
	private final JTextField    jTextField_Zeile_2;
	private final JTextField    jTextField_Zeile_3;
	private final JTextField    jTextField_Zeile_4;
	private final JTextField    jTextField_Zeile_5;
	private final JTextField    jTextField_Zeile_6;
	private final JTextField    jTextField_Zeile_7;
	private final JTextField    jTextField_Zeile_8;
	private final JTextField    jTextField_Zeile_9;
	/**
	 * Number of text rows on one label. berechneZeilen caps it at 10, and its own listener resets
	 * typed values above 10 to 10; 10 is also the number of line fields.
	 */
	private final JTextField    jTextField_Zeilen;
	/**
	 * Filled with the centering offset by berechneVonLinks, but still editable; the PDF button
	 * parses whatever text it holds.
	 */
	private final JTextField    jTextField_von_Links;
	private final JTextField    jTextField_von_Oben;

	/**
	 * Stays zero until a positive height has been parsed. It sets the maximum of the start-row
	 * spinner and is passed unchanged to both PDF calls.
	 */
	private int                 seiteZeilen;  // wird in berechneVonOben() berechnet
	/**
	 * Like seiteZeilen, it is zero until a positive width has been parsed, then bounds the
	 * start-column spinner and goes into the PDF calls.
	 */
	private int                 seiteSpalten; // wird in berechneVonLinks() berechnet

    /**
     * With no layout manager every child is placed by setBounds, so the panel's size is fixed by
     * the preferred size set here.
     */
    public Etiketten() {
		
		setLayout(null);
		setPreferredSize(new Dimension(858, 590));
		
		
		jLabel_1 = new JLabel();
		jLabel_1.setBackground(MV4.K.farbe_blau);
		jLabel_1.setFont(MV4.K.font_18);
		jLabel_1.setForeground(MV4.K.farbe_weiss);
		jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_1.setText("Etiketten");
		jLabel_1.setOpaque(true);
		jLabel_1.setBounds(10, 0, 695, 25);
		add(jLabel_1);
		
		
		jLabel_2 = new JLabel();
		jLabel_2.setBackground(MV4.K.farbe_orange);
		jLabel_2.setFont(MV4.K.font_f_14);
		jLabel_2.setText("Vorlagen");
		jLabel_2.setOpaque(true);
		jLabel_2.setBounds(10, 33, 290, 20);
		add(jLabel_2);
		
		jComboBox_Vorlagen = new JComboBox<>();
		jComboBox_Vorlagen.setFont(MV4.K.font_n_14);
		jComboBox_Vorlagen.setModel(new DefaultComboBoxModel<>(new String[] {"63.5x33.9 mm", "63.5x38.1 mm", "63.5x46.6 mm", "70.0x32.0 mm", "70.0x37.0 mm", "70.0x42.0 mm", "70.0x42.7 mm", "88.9x33.8 mm", "88.9x46.6 mm"}));
		jComboBox_Vorlagen.setBounds(10, 61, 290, 29);
		add(jComboBox_Vorlagen);
		
		
		jLabel_3 = new JLabel();
		jLabel_3.setBackground(MV4.K.farbe_orange);
		jLabel_3.setFont(MV4.K.font_f_14);
		jLabel_3.setText("Etikett");
		jLabel_3.setOpaque(true);
		jLabel_3.setBounds(10, 98, 290, 20);
		add(jLabel_3);
		
		jLabel_4 = new JLabel();
		jLabel_4.setFont(MV4.K.font_n_14);
		jLabel_4.setText("Breite");
		jLabel_4.setBounds(10, 128, 70, 20);
		add(jLabel_4);
		
		jTextField_Breite = new JTextField();
		jTextField_Breite.setFont(MV4.K.font_n_14);
		// Matches the first template entry. The template listener is added only at the end of the
		// constructor, so the initial selection never fires it and these defaults must be set by
		// hand.
		jTextField_Breite.setText("63.5");
		jTextField_Breite.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent de) {
				// The focus check separates typing from programmatic setText: when the template
				// listener or a berechne method writes this field, it has no focus and nothing is
				// recalculated twice.
				if(jTextField_Breite.hasFocus()) {
					berechneVonLinks();
				}
			}
			
			@Override
			public void removeUpdate(DocumentEvent de) {
				if(jTextField_Breite.hasFocus()) {
					berechneVonLinks();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent de) {
				if(jTextField_Breite.hasFocus()) {
					berechneVonLinks();
				}
			}
			
		});
		jTextField_Breite.setBounds(90, 126, 55, 24);
		add(jTextField_Breite);
		
		jLabel_5 = new JLabel();
		jLabel_5.setFont(MV4.K.font_n_14);
		jLabel_5.setText("Ab. Links");
		jLabel_5.setBounds(165, 128, 70, 20);
		add(jLabel_5);
		
		jTextField_Abstand_Links = new JTextField();
		jTextField_Abstand_Links.setFont(MV4.K.font_n_14);
		// No listener is attached, so a new value here changes nothing on screen; it is only read
		// when the PDF is built.
		jTextField_Abstand_Links.setText("5");
		jTextField_Abstand_Links.setBounds(245, 126, 55, 24);
		add(jTextField_Abstand_Links);
		
		jLabel_6 = new JLabel();
		jLabel_6.setFont(MV4.K.font_n_14);
		jLabel_6.setText("Höhe");
		jLabel_6.setBounds(10, 160, 70, 20);
		add(jLabel_6);
		
		jTextField_Hoehe = new JTextField();
		jTextField_Hoehe.setFont(MV4.K.font_n_14);
		jTextField_Hoehe.setText("33.9");
		jTextField_Hoehe.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent de) {
				// Height changes first refresh the page row count, the von Oben offset and the
				// start-row spinner, then the text row count for the current font size.
				if(jTextField_Hoehe.hasFocus()) {
					berechneVonOben();
					berechneZeilen();
				}
			}
			
			@Override
			public void removeUpdate(DocumentEvent de) {
				if(jTextField_Hoehe.hasFocus()) {
					berechneVonOben();
					berechneZeilen();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent de) {
				if(jTextField_Hoehe.hasFocus()) {
					berechneVonOben();
					berechneZeilen();
				}
			}
			
		});
		jTextField_Hoehe.setBounds(90, 158, 55, 24);
		add(jTextField_Hoehe);
		
		jLabel_7 = new JLabel();
		jLabel_7.setFont(MV4.K.font_n_14);
		jLabel_7.setText("Ab. Oben");
		jLabel_7.setBounds(165, 160, 70, 20);
		add(jLabel_7);
		
		jTextField_Abstand_Oben = new JTextField();
		jTextField_Abstand_Oben.setFont(MV4.K.font_n_14);
		// No listener is attached, yet berechneFontSize and berechneZeilen read this margin, so a
		// new value shows in the row count only after height, font size or von Oben is next
		// edited.
		jTextField_Abstand_Oben.setText("5");
		jTextField_Abstand_Oben.setBounds(245, 158, 55, 24);
		add(jTextField_Abstand_Oben);
		
		jLabel_8 = new JLabel();
		jLabel_8.setFont(MV4.K.font_n_14);
		jLabel_8.setText("Fontgröße");
		jLabel_8.setBounds(10, 192, 70, 20);
		add(jLabel_8);
		
		jTextField_Fontgroesse = new JTextField();
		jTextField_Fontgroesse.setFont(MV4.K.font_n_14);
		jTextField_Fontgroesse.setText("10");
		jTextField_Fontgroesse.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void insertUpdate(DocumentEvent de) {
				if(jTextField_Fontgroesse.hasFocus()) {
					// A font change recomputes only the row count; berechneZeilen writes the
					// Zeilen field, which has no focus, so berechneFontSize is not called back.
					berechneZeilen();
				}
			}
			
			@Override
			public void removeUpdate(DocumentEvent de) {
				if(jTextField_Fontgroesse.hasFocus()) {
					berechneZeilen();
				}
			}
			
			@Override
			public void changedUpdate(DocumentEvent de) {
				if(jTextField_Fontgroesse.hasFocus()) {
					berechneZeilen();
				}
			}
		});
		jTextField_Fontgroesse.setBounds(90, 190, 55, 24);
		add(jTextField_Fontgroesse);
		
		jLabel_26 = new JLabel();
		jLabel_26.setFont(MV4.K.font_n_14);
		jLabel_26.setText("Zeilen");
		jLabel_26.setBounds(165, 192, 70, 20);
		add(jLabel_26);
		
		jTextField_Zeilen = new JTextField();
		jTextField_Zeilen.setFont(MV4.K.font_n_14);
		jTextField_Zeilen.setText("4");
		jTextField_Zeilen.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent de) {
				if(jTextField_Zeilen.hasFocus()) {
					// The font size is computed from the typed count before the cap is checked, so
					// typing 12 first gives the font for 12 rows. When the deferred setText
					// replaces the text and the field still has focus, the removal leaves "" (no
					// font update, because zero rows fail the guard) and inserting "10" recomputes
					// the font for 10 rows.
					berechneFontSize();
					int zeilen;
					try {
						zeilen = Integer.parseInt(jTextField_Zeilen.getText());
					}
					catch(NumberFormatException ex) {
						// Empty or non-numeric text counts as zero rows, which is never above the
						// cap.
						zeilen = 0;
					}
					if(zeilen > 10) {
						// das Dokument darf waehrend der Benachrichtigung nicht geaendert werden
						SwingUtilities.invokeLater(() -> jTextField_Zeilen.setText("10"));
					}
				}
			}
			
			@Override
			public void removeUpdate(DocumentEvent de) {
				if(jTextField_Zeilen.hasFocus()) {
					berechneFontSize();
					int zeilen;
					try {
						zeilen = Integer.parseInt(jTextField_Zeilen.getText());
					}
					catch(NumberFormatException ex) {
						zeilen = 0;
					}
					if(zeilen > 10) {
						SwingUtilities.invokeLater(() -> jTextField_Zeilen.setText("10"));
					}
				}
			}
			
			@Override
			public void changedUpdate(DocumentEvent de) {
				if(jTextField_Zeilen.hasFocus()) {
					berechneFontSize();
					int zeilen;
					try {
						zeilen = Integer.parseInt(jTextField_Zeilen.getText());
					}
					catch(NumberFormatException ex) {
						zeilen = 0;
					}
					if(zeilen > 10) {
						SwingUtilities.invokeLater(() -> jTextField_Zeilen.setText("10"));
					}
				}
			}
		});
		jTextField_Zeilen.setBounds(245, 190, 55, 24);
		add(jTextField_Zeilen);
		
		jCheckBox_Rahmen = new JCheckBox();
		jCheckBox_Rahmen.setFont(MV4.K.font_n_14);
		jCheckBox_Rahmen.setText("Rahmen");
		// Its state is passed as the last argument of both PDF calls.
		jCheckBox_Rahmen.setBounds(10, 222, 290, 24);
		add(jCheckBox_Rahmen);
		
		
		jLabel_9 = new JLabel();
		jLabel_9.setBackground(MV4.K.farbe_orange);
		jLabel_9.setFont(MV4.K.font_f_14);
		jLabel_9.setText("Seite");
		jLabel_9.setOpaque(true);
		jLabel_9.setBounds(10, 256, 290, 20);
		add(jLabel_9);
		
		jLabel_10 = new JLabel();
		jLabel_10.setFont(MV4.K.font_n_14);
		jLabel_10.setText("von Links");
		jLabel_10.setBounds(10, 286, 70, 20);
		add(jLabel_10);

		jTextField_von_Links = new JTextField();
		jTextField_von_Links.setFont(MV4.K.font_n_14);
		// No listener: it is written by berechneVonLinks and read only when the PDF is built.
		jTextField_von_Links.setBounds(90, 284, 55, 24);
		add(jTextField_von_Links);
		
		jLabel_11 = new JLabel();
		jLabel_11.setFont(MV4.K.font_n_14);
		jLabel_11.setText("Startzeile");
		jLabel_11.setBounds(165, 286, 70, 20);
		add(jLabel_11);
		
		// This starts with the default spinner model; berechneVonOben replaces it with a
		// 1..seiteZeilen model in the constructor as soon as the default height has been parsed.
		jSpinner_Startzeile = new JSpinner();
		jSpinner_Startzeile.setFont(MV4.K.font_n_14);
		jSpinner_Startzeile.setBounds(245, 284, 55, 24);
		add(jSpinner_Startzeile);
		
		jLabel_12 = new JLabel();
		jLabel_12.setFont(MV4.K.font_n_14);
		jLabel_12.setText("von Oben");
		jLabel_12.setBounds(10, 318, 70, 20);
		add(jLabel_12);
		
		jTextField_von_Oben = new JTextField();
		jTextField_von_Oben.setFont(MV4.K.font_n_14);
		// berechneZeilen does not read this field; typing here only makes it redo the row count
		// from height, margin and font size.
		jTextField_von_Oben.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent de) {
				if(jTextField_von_Oben.hasFocus()) {
					berechneZeilen();
				}
			}
			
			@Override
			public void removeUpdate(DocumentEvent de) {
				if(jTextField_von_Oben.hasFocus()) {
					berechneZeilen();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent de) {
				if(jTextField_von_Oben.hasFocus()) {
					berechneZeilen();
				}
			}
			
		});
		jTextField_von_Oben.setBounds(90, 316, 55, 24);
		add(jTextField_von_Oben);
		
		jLabel_13 = new JLabel();
		jLabel_13.setFont(MV4.K.font_n_14);
		jLabel_13.setText("Startspalte");
		jLabel_13.setBounds(165, 318, 70, 20);
		add(jLabel_13);
		
		// Its model is replaced by berechneVonLinks, with the range 1..seiteSpalten.
		jSpinner_Startspalte = new JSpinner();
		jSpinner_Startspalte.setFont(MV4.K.font_n_14);
		jSpinner_Startspalte.setBounds(245, 316, 55, 24);
		add(jSpinner_Startspalte);
		
		
		jLabel_14 = new JLabel();
		jLabel_14.setBackground(MV4.K.farbe_orange);
		jLabel_14.setFont(MV4.K.font_f_14);
		jLabel_14.setText("Auswahl");
		jLabel_14.setOpaque(true);
		jLabel_14.setBounds(10, 350, 290, 20);
		add(jLabel_14);
		
		jRadioButton_Auswahl = new JRadioButton();
		jRadioButton_Auswahl.setFont(MV4.K.font_n_14);
		// Preselected, so the PDF button reads the plain selection until another mode is chosen.
		jRadioButton_Auswahl.setSelected(true);
		jRadioButton_Auswahl.setText("Auswahl");
		jRadioButton_Auswahl.setBounds(10, 378, 290, 24);
		add(jRadioButton_Auswahl);
		
		jRadioButton_Auswahl_ohne_Emailadressen = new JRadioButton();
		jRadioButton_Auswahl_ohne_Emailadressen.setFont(MV4.K.font_n_14);
		jRadioButton_Auswahl_ohne_Emailadressen.setText("Auswahl ohne Emailadresse");
		jRadioButton_Auswahl_ohne_Emailadressen.setBounds(10, 410, 290, 24);
		add(jRadioButton_Auswahl_ohne_Emailadressen);
		
		jRadioButton_Auswahl_mit_Emailadressen = new JRadioButton();
		jRadioButton_Auswahl_mit_Emailadressen.setFont(MV4.K.font_n_14);
		jRadioButton_Auswahl_mit_Emailadressen.setText("Auswahl mit Emailadresse");
		jRadioButton_Auswahl_mit_Emailadressen.setBounds(10, 442, 290, 24);
		add(jRadioButton_Auswahl_mit_Emailadressen);
		
		jRadioButton_Anzahl = new JRadioButton();
		jRadioButton_Anzahl.setFont(MV4.K.font_n_14);
		jRadioButton_Anzahl.setText("Anzahl");
		jRadioButton_Anzahl.setBounds(10, 474, 70, 24);
		add(jRadioButton_Anzahl);
		
		// It keeps the default spinner model, which starts at 0. With Anzahl chosen, the PDF
		// button does nothing until the value is raised above 0.
		jSpinner_Anzahl = new JSpinner();
		jSpinner_Anzahl.setFont(MV4.K.font_n_14);
		jSpinner_Anzahl.setBounds(91, 474, 70, 29);
		add(jSpinner_Anzahl);
		
		// Grouping makes the four modes exclusive; the PDF button checks them in order and falls
		// through to Anzahl when none of the first three is selected.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(jRadioButton_Auswahl_mit_Emailadressen);
		buttonGroup.add(jRadioButton_Auswahl_ohne_Emailadressen);
		buttonGroup.add(jRadioButton_Auswahl);
		buttonGroup.add(jRadioButton_Anzahl);
		
		
		jLabel_15 = new JLabel();
		jLabel_15.setBackground(MV4.K.farbe_orange);
		jLabel_15.setFont(MV4.K.font_f_14);
		jLabel_15.setText("Inhalt");
		jLabel_15.setOpaque(true);
		jLabel_15.setBounds(320, 33, 385, 20);
		add(jLabel_15);
		
		jComboBox_Inhalt = new JComboBox<>();
		jComboBox_Inhalt.setFont(MV4.K.font_n_14);
		jComboBox_Inhalt.setModel(new DefaultComboBoxModel<>(new String[] {"Leer", "Absender OGV", "Absender Selbst", "Absender Mitglied", "Empfänger OGV", "Empfänger Selbst", "Empfänger Mitglied"}));
		jComboBox_Inhalt.setBounds(320, 61, 385, 29);
		add(jComboBox_Inhalt);
		
		jLabel_16 = new JLabel();
		jLabel_16.setFont(MV4.K.font_n_14);
		jLabel_16.setText("Zeile 1");
		jLabel_16.setBounds(320, 100, 55, 20);
		add(jLabel_16);
		
		jTextField_Zeile_1 = new JTextField();
		jTextField_Zeile_1.setFont(MV4.K.font_n_14);
		jTextField_Zeile_1.setBounds(385, 98, 240, 24);
		add(jTextField_Zeile_1);
		
		jButton_Variablen_1 = new JButton();
		jButton_Variablen_1.setFont(MV4.K.font_n_14);
		jButton_Variablen_1.setText("Vari.");
		// The dialog gets a callback that appends the chosen text to the end of this line's field,
		// after what is already there, not at the caret. Each of the ten buttons repeats this with
		// its own field captured in the lambda.
		jButton_Variablen_1.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_1.setText(jTextField_Zeile_1.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_1.setBounds(635, 98, 70, 24);
		add(jButton_Variablen_1);
		
		jLabel_17 = new JLabel();
		jLabel_17.setFont(MV4.K.font_n_14);
		jLabel_17.setText("Zeile 2");
		jLabel_17.setBounds(320, 132, 55, 20);
		add(jLabel_17);
		
		jTextField_Zeile_2 = new JTextField();
		jTextField_Zeile_2.setFont(MV4.K.font_n_14);
		jTextField_Zeile_2.setBounds(385, 130, 240, 24);
		add(jTextField_Zeile_2);
		
		jButton_Variablen_2 = new JButton();
		jButton_Variablen_2.setFont(MV4.K.font_n_14);
		jButton_Variablen_2.setText("Vari.");
		jButton_Variablen_2.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_2.setText(jTextField_Zeile_2.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_2.setBounds(635, 130, 70, 24);
		add(jButton_Variablen_2);
		
		jLabel_18 = new JLabel();
		jLabel_18.setFont(MV4.K.font_n_14);
		jLabel_18.setText("Zeile 3");
		jLabel_18.setBounds(320, 164, 55, 20);
		add(jLabel_18);
		
		jTextField_Zeile_3 = new JTextField();
		jTextField_Zeile_3.setFont(MV4.K.font_n_14);
		jTextField_Zeile_3.setBounds(385, 162, 240, 24);
		add(jTextField_Zeile_3);
		
		jButton_Variablen_3 = new JButton();
		jButton_Variablen_3.setFont(MV4.K.font_n_14);
		jButton_Variablen_3.setText("Vari.");
		jButton_Variablen_3.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_3.setText(jTextField_Zeile_3.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_3.setBounds(635, 162, 70, 24);
		add(jButton_Variablen_3);
		
		jLabel_19 = new JLabel();
		jLabel_19.setFont(MV4.K.font_n_14);
		jLabel_19.setText("Zeile 4");
		jLabel_19.setBounds(320, 196, 55, 20);
		add(jLabel_19);
		
		jTextField_Zeile_4 = new JTextField();
		jTextField_Zeile_4.setFont(MV4.K.font_n_14);
		jTextField_Zeile_4.setBounds(385, 194, 240, 24);
		add(jTextField_Zeile_4);
		
		jButton_Variablen_4 = new JButton();
		jButton_Variablen_4.setFont(MV4.K.font_n_14);
		jButton_Variablen_4.setText("Vari.");
		jButton_Variablen_4.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_4.setText(jTextField_Zeile_4.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_4.setBounds(635, 194, 70, 24);
		add(jButton_Variablen_4);
		
		jLabel_20 = new JLabel();
		jLabel_20.setFont(MV4.K.font_n_14);
		jLabel_20.setText("Zeile 5");
		jLabel_20.setBounds(320, 228, 55, 20);
		add(jLabel_20);
		
		jTextField_Zeile_5 = new JTextField();
		jTextField_Zeile_5.setFont(MV4.K.font_n_14);
		jTextField_Zeile_5.setBounds(385, 226, 240, 24);
		add(jTextField_Zeile_5);
		
		jButton_Variablen_5 = new JButton();
		jButton_Variablen_5.setFont(MV4.K.font_n_14);
		jButton_Variablen_5.setText("Vari.");
		jButton_Variablen_5.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_5.setText(jTextField_Zeile_5.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_5.setBounds(635, 226, 70, 24);
		add(jButton_Variablen_5);
		
		jLabel_21 = new JLabel();
		jLabel_21.setFont(MV4.K.font_n_14);
		jLabel_21.setText("Zeile 6");
		jLabel_21.setBounds(320, 260, 55, 20);
		add(jLabel_21);
		
		jTextField_Zeile_6 = new JTextField();
		jTextField_Zeile_6.setFont(MV4.K.font_n_14);
		jTextField_Zeile_6.setBounds(385, 258, 240, 24);
		add(jTextField_Zeile_6);
		
		jButton_Variablen_6 = new JButton();
		jButton_Variablen_6.setFont(MV4.K.font_n_14);
		jButton_Variablen_6.setText("Vari.");
		jButton_Variablen_6.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_6.setText(jTextField_Zeile_6.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_6.setBounds(635, 258, 70, 24);
		add(jButton_Variablen_6);
		
		jLabel_22 = new JLabel();
		jLabel_22.setFont(MV4.K.font_n_14);
		jLabel_22.setText("Zeile 7");
		jLabel_22.setBounds(320, 292, 55, 20);
		add(jLabel_22);
		
		jTextField_Zeile_7 = new JTextField();
		jTextField_Zeile_7.setFont(MV4.K.font_n_14);
		jTextField_Zeile_7.setBounds(385, 290, 240, 24);
		add(jTextField_Zeile_7);
		
		jButton_Variablen_7 = new JButton();
		jButton_Variablen_7.setFont(MV4.K.font_n_14);
		jButton_Variablen_7.setText("Vari.");
		jButton_Variablen_7.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_7.setText(jTextField_Zeile_7.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_7.setBounds(635, 290, 70, 24);
		add(jButton_Variablen_7);
		
		jLabel_23 = new JLabel();
		jLabel_23.setFont(MV4.K.font_n_14);
		jLabel_23.setText("Zeile 8");
		jLabel_23.setBounds(320, 324, 55, 20);
		add(jLabel_23);
		
		jTextField_Zeile_8 = new JTextField();
		jTextField_Zeile_8.setFont(MV4.K.font_n_14);
		jTextField_Zeile_8.setBounds(385, 322, 240, 24);
		add(jTextField_Zeile_8);
		
		jButton_Variablen_8 = new JButton();
		jButton_Variablen_8.setFont(MV4.K.font_n_14);
		jButton_Variablen_8.setText("Vari.");
		jButton_Variablen_8.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_8.setText(jTextField_Zeile_8.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_8.setBounds(635, 322, 70, 24);
		add(jButton_Variablen_8);
		
		jLabel_24 = new JLabel();
		jLabel_24.setFont(MV4.K.font_n_14);
		jLabel_24.setText("Zeile 9");
		jLabel_24.setBounds(320, 356, 55, 20);
		add(jLabel_24);
		
		jTextField_Zeile_9 = new JTextField();
		jTextField_Zeile_9.setFont(MV4.K.font_n_14);
		jTextField_Zeile_9.setBounds(385, 354, 240, 24);
		add(jTextField_Zeile_9);
		
		jButton_Variablen_9 = new JButton();
		jButton_Variablen_9.setFont(MV4.K.font_n_14);
		jButton_Variablen_9.setText("Vari.");
		jButton_Variablen_9.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_9.setText(jTextField_Zeile_9.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_9.setBounds(635, 354, 70, 24);
		add(jButton_Variablen_9);
		
		jLabel_25 = new JLabel();
		jLabel_25.setFont(MV4.K.font_n_14);
		jLabel_25.setText("Zeile 10");
		jLabel_25.setBounds(320, 388, 55, 20);
		add(jLabel_25);
		
		jTextField_Zeile_10 = new JTextField();
		jTextField_Zeile_10.setFont(MV4.K.font_n_14);
		jTextField_Zeile_10.setBounds(385, 386, 240, 24);
		add(jTextField_Zeile_10);
		
		jButton_Variablen_10 = new JButton();
		jButton_Variablen_10.setFont(MV4.K.font_n_14);
		jButton_Variablen_10.setText("Vari.");
		jButton_Variablen_10.addActionListener(e -> {
			final VariablenDialog d = new VariablenDialog(_auswahl -> {
				jTextField_Zeile_10.setText(jTextField_Zeile_10.getText() + _auswahl);
			});
			d.pack();
			d.setLocationRelativeTo(MV4.parent);
			d.setVisible(true);
		});
		jButton_Variablen_10.setBounds(635, 386, 70, 24);
		add(jButton_Variablen_10);
		
		
		jButton_PDF = new JButton();
		jButton_PDF.setIcon(MV4.K.icon_drucken);
		jButton_PDF.setToolTipText(MV4.K.tooltip_pdf_erstellen);
		jButton_PDF.setText(" Alt-D");
		jButton_PDF.setMnemonic('D');
		jButton_PDF.addActionListener(e -> {
			// A null list together with a count of 0 marks "nothing to print"; exactly one of them
			// is filled below, depending on the mode.
			List<EintragItem> liste = null;
			int anzahl = 0;
			if(jRadioButton_Auswahl.isSelected()) {
				// The three selection modes differ only in the filter string passed to Abfrage;
				// whatever list it returns is used as is.
				liste = Abfrage.getListeMitgliederAuswahl("");
			}
			else if(jRadioButton_Auswahl_ohne_Emailadressen.isSelected()) {
				liste = Abfrage.getListeMitgliederAuswahl("keine Emailadresse");
			}
			else if(jRadioButton_Auswahl_mit_Emailadressen.isSelected()) {
				liste = Abfrage.getListeMitgliederAuswahl("mit Emailadresse");
			}
			else {
				// The cast unboxes the spinner's Integer value.
				anzahl = (int)jSpinner_Anzahl.getValue();
			}
			// A null result from Abfrage, or a count of 0 or less, ends the click without a
			// message or a PDF.
			if(liste != null || anzahl > 0) {
				// An empty field or one with a decimal comma is no number: the user is told so and
				// no PDF is created.
				final float    font, breite, hoehe, links, oben, von_links, von_oben;
				try {
					font           = Float.parseFloat(jTextField_Fontgroesse.getText());
					breite         = Float.parseFloat(jTextField_Breite.getText());
					hoehe          = Float.parseFloat(jTextField_Hoehe.getText());
					links          = Float.parseFloat(jTextField_Abstand_Links.getText());
					oben           = Float.parseFloat(jTextField_Abstand_Oben.getText());
					von_links      = Float.parseFloat(jTextField_von_Links.getText());
					von_oben       = Float.parseFloat(jTextField_von_Oben.getText());
				}
				catch(NumberFormatException ex) {
					JOptionPane.showMessageDialog(MV4.parent, "Keine gültige Zahl eingeben");
					return;
				}
				// The spinners count from 1 and PDFTools gets zero-based indices: Startzeile 3
				// becomes 2.
				final int      start_zeile    = ((int)jSpinner_Startzeile.getValue())-1;
				final int      start_spalte   = ((int)jSpinner_Startspalte.getValue())-1;
				// All ten lines are joined, each followed by a newline even when empty, so the
				// text always has ten line breaks and keeps its line positions. Any %NAME% style
				// tokens are passed to PDFTools exactly as typed.
				String         text           = jTextField_Zeile_1.getText()  + "\n";
						text                 += jTextField_Zeile_2.getText()  + "\n";
						text                 += jTextField_Zeile_3.getText()  + "\n";
						text                 += jTextField_Zeile_4.getText()  + "\n";
						text                 += jTextField_Zeile_5.getText()  + "\n";
						text                 += jTextField_Zeile_6.getText()  + "\n";
						text                 += jTextField_Zeile_7.getText()  + "\n";
						text                 += jTextField_Zeile_8.getText()  + "\n";
						text                 += jTextField_Zeile_9.getText()  + "\n";
						text                 += jTextField_Zeile_10.getText() + "\n";
				// A new PDFTools is created for every click; whatever the call returns is appended
				// to the confirmation message.
				final PDFTools pdfTools       = new PDFTools();
				if(liste != null) {
					// seiteZeilen and seiteSpalten are the values from the last successful
					// calculation, not parsed from any field on this click.
					JOptionPane.showMessageDialog(MV4.parent,
							"PDF Dokument wurde erstellt:\n"  +
							pdfTools.makeEtikettenListe(liste,
									text,
									breite,
									hoehe,
									links,
									oben,
									von_links,
									von_oben,
									font,
									seiteZeilen,
									seiteSpalten,
									start_zeile,
									start_spalte,
									jCheckBox_Rahmen.isSelected())) ;
				}
				else {
					// Same arguments as the list call, except the first is the label count instead
					// of member entries.
					JOptionPane.showMessageDialog(MV4.parent,
							"PDF Dokument wurde erstellt:\n"  +
							pdfTools.makeEtikettenAnzahl(anzahl,
									text,
									breite,
									hoehe,
									links,
									oben,
									von_links,
									von_oben,
									font,
									seiteZeilen,
									seiteSpalten,
									start_zeile,
									start_spalte,
									jCheckBox_Rahmen.isSelected())) ;
				}
			}
		});
		jButton_PDF.setBounds(10, 556, 695, 34);
		add(jButton_PDF);
		
		
		// Listener
		
		jComboBox_Inhalt.addItemListener(evt -> {
			// A selection change also fires DESELECTED for the old item; without this check the
			// fields would be written twice.
			if(evt.getStateChange() == ItemEvent.SELECTED) {
				switch(jComboBox_Inhalt.getSelectedIndex()) {
				// Every case writes all ten fields, so choosing an entry replaces any edits in all
				// ten lines.
				case 0 /* Leer */                : {
					jTextField_Zeile_1.setText("");
					jTextField_Zeile_2.setText("");
					jTextField_Zeile_3.setText("");
					jTextField_Zeile_4.setText("");
					jTextField_Zeile_5.setText("");
					jTextField_Zeile_6.setText("");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 1 /* Absender OGV */        : {
					jTextField_Zeile_1.setText("Absender:");
					jTextField_Zeile_2.setText("%OGV_VORNAME% %OGV_NAME%");
					jTextField_Zeile_3.setText("%OGV_STRASSE%");
					jTextField_Zeile_4.setText("%OGV_PLZ% %OGV_ORT%");
					jTextField_Zeile_5.setText("");
					jTextField_Zeile_6.setText("%OGV_LAND%");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 2 /* Absender Selbst */      : {
					jTextField_Zeile_1.setText("Absender:");
					jTextField_Zeile_2.setText("%ICH_VORNAME% %ICH_NAME%");
					jTextField_Zeile_3.setText("%ICH_STRASSE%");
					jTextField_Zeile_4.setText("%ICH_PLZ% %ICH_ORT%");
					jTextField_Zeile_5.setText("");
					jTextField_Zeile_6.setText("%ICH_LAND%");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 3 /* Absender Mitglied */   : {
					jTextField_Zeile_1.setText("Absender:");
					jTextField_Zeile_2.setText("%VORNAME% %NAME%");
					jTextField_Zeile_3.setText("%STRASSE%");
					jTextField_Zeile_4.setText("%PLZ% %ORT%");
					jTextField_Zeile_5.setText("");
					jTextField_Zeile_6.setText("%LAND%");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 4 /* Empfänger OGV */       : {
					jTextField_Zeile_1.setText("%OGV_HERRN%");
					jTextField_Zeile_2.setText("%OGV_VORNAME% %OGV_NAME%");
					jTextField_Zeile_3.setText("%OGV_STRASSE%");
					jTextField_Zeile_4.setText("%OGV_PLZ% %OGV_ORT%");
					jTextField_Zeile_5.setText("%OGV_LAND%");
					jTextField_Zeile_6.setText("");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 5 /* Empfänger Selbst */     : {
					jTextField_Zeile_1.setText("%ICH_HERRN%");
					jTextField_Zeile_2.setText("%ICH_VORNAME% %ICH_NAME%");
					jTextField_Zeile_3.setText("%ICH_STRASSE%");
					jTextField_Zeile_4.setText("%ICH_PLZ% %ICH_ORT%");
					jTextField_Zeile_5.setText("%ICH_LAND%");
					jTextField_Zeile_6.setText("");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}
				case 6 /* Empfänger Mitglied */  : {
					jTextField_Zeile_1.setText("%HERRN%");
					jTextField_Zeile_2.setText("%VORNAME% %NAME%");
					jTextField_Zeile_3.setText("%STRASSE%");
					jTextField_Zeile_4.setText("%PLZ% %ORT%");
					jTextField_Zeile_5.setText("%LAND%");
					jTextField_Zeile_6.setText("");
					jTextField_Zeile_7.setText("");
					jTextField_Zeile_8.setText("");
					jTextField_Zeile_9.setText("");
					jTextField_Zeile_10.setText("");
					break;
				}}
			}
		});
		
		
		jComboBox_Vorlagen.addItemListener(evt -> {
			if(evt.getStateChange() == ItemEvent.SELECTED) {
				// Example: "63.5x33.9 mm" loses " mm", commas become dots, and the split gives
				// "63.5" and "33.9".
				final String text = (String)evt.getItem();
				final String[] tmp = text.substring(0, text.length() - 3).replaceAll(",", ".").split("x");
				jTextField_Breite.setText(tmp[0]);
				jTextField_Hoehe.setText(tmp[1]);
				// These calls are needed because the setText calls above happen while the combo
				// box has focus, so the size fields' own listeners skip them.
				berechneVonLinks();
				berechneVonOben();
				berechneZeilen();
			}
		});
		
		
		berechneVonLinks();
		berechneVonOben();
		berechneZeilen();
	}
	
	
	/**
	 * Fits whole labels across the 210 mm width and centers them. With width 63.5, floor(210 /
	 * 63.5) = 3 columns, and (210 - 190.5) / 2 = 9.75, written as "9.75". Unparseable, zero or
	 * negative widths change nothing.
	 */
	private void berechneVonLinks() {
		float breite;
		try {
			breite = Float.parseFloat(jTextField_Breite.getText());
		}
		catch(NumberFormatException e) {
			breite = 0f;
		}
		if(breite > 0f) {
			// Seitenbreite A4 in mm
			final int spalten = (int)Math.floor(210f / breite);
			// The result is always formatted with a dot, which Float.parseFloat reads back when
			// the PDF is built.
			jTextField_von_Links.setText(String.format(Locale.ENGLISH, "%.2f", (210f - (spalten * breite))/2f));
			// The model is replaced only when the column count changes, because a new model resets
			// the start column to 1; with an unchanged count the user's choice stays.
			if(spalten != seiteSpalten) {
				seiteSpalten = spalten;
				final SpinnerModel spinnerModel = new SpinnerNumberModel(1, 1, seiteSpalten, 1);
				jSpinner_Startspalte.setModel(spinnerModel);
			}
		}
	}
	
	
	/**
	 * Same calculation for the 297 mm height. With height 33.9, floor(297 / 33.9) = 8 rows, and
	 * (297 - 271.2) / 2 = 12.90, so von Oben reads "12.90" and the start-row spinner gets the
	 * range 1..8.
	 */
	private void berechneVonOben() {
        float hoehe;
        try {
            hoehe = Float.parseFloat(jTextField_Hoehe.getText());
        }
        catch(NumberFormatException e) {
            hoehe = 0f;
        }
        if (hoehe > 0f) {
            // Seitenhoehe A4 in mm
            final int zeilen    = (int) Math.floor(297f / hoehe);
            jTextField_von_Oben.setText(String.format(Locale.ENGLISH, "%.2f", (297f - (zeilen * hoehe)) / 2f));
            if (zeilen != seiteZeilen) {
                seiteZeilen = zeilen;
                final SpinnerModel spinnerModel = new SpinnerNumberModel(1, 1, seiteZeilen, 1);
                jSpinner_Startzeile.setModel(spinnerModel);
            }
        }
    }
	
	
	/**
	 * Reverse of berechneZeilen: it derives the font size from the typed row count. Only
	 * berechneVonOben sets seiteZeilen, which must already be positive.
	 */
	private void berechneFontSize() {
		float hoehe;
		try {
			hoehe = Float.parseFloat(jTextField_Hoehe.getText());
		}
		catch(NumberFormatException e) {
			hoehe = 0f;
		}
		float abstandOben;
		try {
			abstandOben = Float.parseFloat(jTextField_Abstand_Oben.getText());
		}
		catch(NumberFormatException e) {
			abstandOben = 0f;
		}
		float zeilen;
		try {
			zeilen = Float.parseFloat(jTextField_Zeilen.getText());
		}
		catch(NumberFormatException e) {
			zeilen = 0f;
		}
		// The size is only recomputed once the height, the margin, the page row count and the
		// requested rows are positive. Otherwise the font field keeps its old text.
		if(hoehe > 0f && abstandOben > 0f && seiteZeilen > 0 && zeilen > 0f) {
			// The top margin is taken off twice, once at the top and once at the bottom: 33.9 - 5
			// - 5 = 23.9.
			final float innereHoehe = hoehe - abstandOben - abstandOben;
			// With 4 rows, 23.9 / 4 * 2 = 11.95.
			float schriftGroesse = (innereHoehe / zeilen) * 2f;
			// Taking off the remainder rounds down to a multiple of 0.5: 11.95 % 0.5 = 0.45, which
			// leaves 11.5 and is written as "11.50".
			float rest = schriftGroesse % 0.5f;
			if(rest < 0.5f) {
				schriftGroesse -= rest;
			}
			else {
				rest -= 0.5f;
				schriftGroesse -= rest;
			}
			jTextField_Fontgroesse.setText(String.format(Locale.ENGLISH, "%.2f", schriftGroesse));
		}
	}
   
	
    /**
     * Derives how many text rows fit from the height, margin and font size. With the defaults,
     * (33.9 - 5 - 5) / 10 * 2 = 4.78, which is floored to 4 and matches the initial "4". A margin
     * field that cannot be parsed counts as 0 here.
     */
    private void berechneZeilen() {
        float hoehe;
        try {
            hoehe = Float.parseFloat(jTextField_Hoehe.getText());
        }
        catch(NumberFormatException e) {
            hoehe = 0f;
        }
        float abstandOben;
        try {
            abstandOben = Float.parseFloat(jTextField_Abstand_Oben.getText());
        }
        catch(NumberFormatException e) {
            abstandOben = 0f;
        }
        float fontGroesse;
        try {
            fontGroesse = Float.parseFloat(jTextField_Fontgroesse.getText());
        }
        catch(NumberFormatException e) {
            fontGroesse = 0f;
        }
        if(hoehe > 0f && fontGroesse > 0f) {
            final float innereHoehe = hoehe - abstandOben - abstandOben;
        	float zeilenFloat =  (innereHoehe / fontGroesse) * 2f;
        	// When the two margins together exceed the height the inner height is negative;
        	// clamping keeps the row count at 0 instead of a negative number.
        	if(zeilenFloat < 0f) {
        		zeilenFloat = 0f;
        	}
	        int zeilen = (int)Math.floor(zeilenFloat);
	        // Capped at 10 because there are only ten line fields, the same limit the Zeilen
	        // listener enforces.
	        if(zeilen > 10) zeilen = 10;
            // Called from other fields' listeners, so the Zeilen field lacks focus and its
            // listener does not recompute the font from this value.
            jTextField_Zeilen.setText(String.format(Locale.ENGLISH, "%d", zeilen));
        }
    }
    
	
}
