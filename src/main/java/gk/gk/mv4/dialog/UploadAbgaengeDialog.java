/*
 * Shows one member entry read-only in a non-modal dialog whose components are placed at fixed
 * pixel coordinates. The constructor builds the whole view in one pass. For each group it adds an
 * orange header label, then one or more uneditable text fields filled from fields or getters of
 * the given EintragItem. Nothing is written back to the item. The only action is the back button,
 * which hides and disposes the dialog.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class UploadAbgaengeDialog extends JDialog {

    /**
     * Header labels: each spans the full 480-pixel content width directly above its row of fields.
     */
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JLabel jLabel_4;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_7;
    private final JLabel jLabel_10;

    /**
     * Every text field is made non-editable, so the dialog only displays values and never collects
     * input.
     */
    private final JTextField jTextField_Bemerkung;
    private final JTextField jTextField_Beruf;
    private final JTextField jTextField_Dienstort;
    private final JTextField jTextField_Email;
    private final JTextField jTextField_Festnetz;
    private final JTextField jTextField_Firma;
    private final JTextField jTextField_Geburtstag;
    private final JTextField jTextField_LKZ;
    private final JTextField jTextField_Mobil;
    private final JTextField jTextField_Name_Vorname;
    private final JTextField jTextField_PLZ;
    private final JTextField jTextField_Status;
    private final JTextField jTextField_Strasse;
    private final JTextField jTextField_Wohnort;

    private final JButton jButton_Zurueck;

    /**
     * The item must not be null, because its values are read here. They are copied into the fields
     * once, so later changes to the item do not show in an open dialog.
     */
    public UploadAbgaengeDialog(EintragItem eintrag_item) {
        // The false flag makes the dialog non-modal, so the owner window stays usable while it is
        // open.
        super(MV4.parent, "Mitglied", false);
        // The local K holds the shared fonts, colours, icon and tooltip; it shadows the type name
        // K inside the constructor.
        K K = MV4.K;
        // With no layout manager, every component needs explicit bounds; a component added without
        // setBounds keeps size zero and stays invisible.
        setLayout(null);
        // The size leaves room for the contents plus window decorations: the widest rows end at
        // x=490 and the button ends at y=516.
        setPreferredSize(new Dimension(517, 567));
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_orange);
        jLabel_1.setFont(K.font_f_14);
        jLabel_1.setText("Name, Vorname, Geburtstag");
        // JLabel is transparent by default, so the orange background is painted only after
        // setOpaque(true).
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 480, 20);
        add(jLabel_1);
        jTextField_Name_Vorname = new JTextField();
        jTextField_Name_Vorname.setFont(K.font_n_14);
        // Name and first name are joined with one space, e.g. "Muster" and "Anna" give "Muster
        // Anna". A null part appears as the text "null", because Java string concatenation renders
        // null that way.
        jTextField_Name_Vorname.setText(eintrag_item.name + " " + eintrag_item.vorname);
        jTextField_Name_Vorname.setEditable(false);
        // Each section is 60 pixels tall: the label sits at y, its fields at y+28 (20-pixel label
        // plus an 8-pixel gap), and the next label at y+60.
        jTextField_Name_Vorname.setBounds(10, 28, 350, 24);
        add(jTextField_Name_Vorname);
        jTextField_Geburtstag = new JTextField();
        jTextField_Geburtstag.setFont(K.font_n_14);
        jTextField_Geburtstag.setText(eintrag_item.geburt);
        jTextField_Geburtstag.setEditable(false);
        jTextField_Geburtstag.setBounds(380, 28, 110, 24);
        add(jTextField_Geburtstag);
        jLabel_2 = new JLabel();
        jLabel_2.setBackground(K.farbe_orange);
        jLabel_2.setFont(K.font_f_14);
        jLabel_2.setText("Strasse, Hausnummer");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10, 60, 480, 20);
        add(jLabel_2);
        jTextField_Strasse = new JTextField();
        jTextField_Strasse.setFont(K.font_n_14);
        jTextField_Strasse.setText(eintrag_item.getStrasse());
        jTextField_Strasse.setEditable(false);
        jTextField_Strasse.setBounds(10, 88, 480, 24);
        add(jTextField_Strasse);
        jLabel_3 = new JLabel();
        jLabel_3.setBackground(K.farbe_orange);
        jLabel_3.setFont(K.font_f_14);
        jLabel_3.setText("LKZ, PLZ, Wohnort");
        jLabel_3.setOpaque(true);
        jLabel_3.setBounds(10, 120, 480, 20);
        add(jLabel_3);
        jTextField_LKZ = new JTextField();
        jTextField_LKZ.setFont(K.font_n_14);
        jTextField_LKZ.setText(eintrag_item.lkz);
        jTextField_LKZ.setEditable(false);
        // The three fields tile the 480-pixel width with 10-pixel gaps: 10–60 for LKZ, 70–170 for
        // PLZ and 180–490 for Wohnort.
        jTextField_LKZ.setBounds(10, 148, 50, 24);
        add(jTextField_LKZ);
        jTextField_PLZ = new JTextField();
        jTextField_PLZ.setFont(K.font_n_14);
        jTextField_PLZ.setText(eintrag_item.plz);
        jTextField_PLZ.setEditable(false);
        jTextField_PLZ.setBounds(70, 148, 100, 24);
        add(jTextField_PLZ);
        jTextField_Wohnort = new JTextField();
        jTextField_Wohnort.setFont(K.font_n_14);
        jTextField_Wohnort.setText(eintrag_item.getOrt());
        jTextField_Wohnort.setEditable(false);
        jTextField_Wohnort.setBounds(180, 148, 310, 24);
        add(jTextField_Wohnort);
        jLabel_4 = new JLabel();
        jLabel_4.setBackground(K.farbe_orange);
        jLabel_4.setFont(K.font_f_14);
        jLabel_4.setText("Festnetz, Mobil");
        jLabel_4.setOpaque(true);
        jLabel_4.setBounds(10, 180, 480, 20);
        add(jLabel_4);
        jTextField_Festnetz = new JTextField();
        jTextField_Festnetz.setFont(K.font_n_14);
        jTextField_Festnetz.setText(eintrag_item.telefon);
        jTextField_Festnetz.setEditable(false);
        // Two-field rows split the width into halves of 230 pixels with a 20-pixel gap: 10–240 and
        // 260–490.
        jTextField_Festnetz.setBounds(10, 208, 230, 24);
        add(jTextField_Festnetz);
        jTextField_Mobil = new JTextField();
        jTextField_Mobil.setFont(K.font_n_14);
        jTextField_Mobil.setText(eintrag_item.mobil);
        jTextField_Mobil.setEditable(false);
        jTextField_Mobil.setBounds(260, 208, 230, 24);
        add(jTextField_Mobil);
        jLabel_10 = new JLabel();
        jLabel_10.setBackground(K.farbe_orange);
        jLabel_10.setFont(K.font_f_14);
        jLabel_10.setText("Email");
        jLabel_10.setOpaque(true);
        jLabel_10.setBounds(10, 240, 480, 20);
        add(jLabel_10);
        jTextField_Email = new JTextField();
        jTextField_Email.setFont(K.font_n_14);
        jTextField_Email.setText(eintrag_item.email);
        jTextField_Email.setEditable(false);
        jTextField_Email.setBounds(10, 268, 480, 24);
        add(jTextField_Email);
        // This label starts the row below the email row, so each section keeps its 60-pixel step.
        jLabel_5 = new JLabel();
        jLabel_5.setBackground(K.farbe_orange);
        jLabel_5.setFont(K.font_f_14);
        jLabel_5.setText("Firma, Dienstort");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(10, 300, 480, 20);
        add(jLabel_5);
        jTextField_Firma = new JTextField();
        jTextField_Firma.setFont(K.font_n_14);
        jTextField_Firma.setText(eintrag_item.getFirma());
        jTextField_Firma.setEditable(false);
        jTextField_Firma.setBounds(10, 328, 230, 24);
        add(jTextField_Firma);
        jTextField_Dienstort = new JTextField();
        jTextField_Dienstort.setFont(K.font_n_14);
        jTextField_Dienstort.setText(eintrag_item.getDienstort());
        jTextField_Dienstort.setEditable(false);
        jTextField_Dienstort.setBounds(260, 328, 230, 24);
        add(jTextField_Dienstort);
        jLabel_6 = new JLabel();
        jLabel_6.setBackground(K.farbe_orange);
        jLabel_6.setFont(K.font_f_14);
        jLabel_6.setText("Beruf, Status");
        jLabel_6.setOpaque(true);
        jLabel_6.setBounds(10, 360, 480, 20);
        add(jLabel_6);
        jTextField_Beruf = new JTextField();
        jTextField_Beruf.setFont(K.font_n_14);
        jTextField_Beruf.setText(eintrag_item.getBeruf());
        jTextField_Beruf.setEditable(false);
        jTextField_Beruf.setBounds(10, 388, 230, 24);
        add(jTextField_Beruf);
        jTextField_Status = new JTextField();
        jTextField_Status.setFont(K.font_n_14);
        jTextField_Status.setText(eintrag_item.status);
        jTextField_Status.setEditable(false);
        jTextField_Status.setBounds(260, 388, 230, 24);
        add(jTextField_Status);
        jLabel_7 = new JLabel();
        jLabel_7.setBackground(K.farbe_orange);
        jLabel_7.setFont(K.font_f_14);
        jLabel_7.setText("Fach, Bemerkung");
        jLabel_7.setOpaque(true);
        jLabel_7.setBounds(10, 420, 480, 20);
        add(jLabel_7);
        jTextField_Bemerkung = new JTextField();
        jTextField_Bemerkung.setFont(K.font_n_14);
        // This field, although named for the Bemerkung, shows the value of getFach() under the
        // "Fach, Bemerkung" header.
        jTextField_Bemerkung.setText(eintrag_item.getFach());
        jTextField_Bemerkung.setEditable(false);
        jTextField_Bemerkung.setBounds(10, 448, 480, 24);
        add(jTextField_Bemerkung);
        jButton_Zurueck = new JButton();
        // MV4.K is the same object as the local K, so the icon comes from the same shared
        // constants.
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        // The mnemonic lets Alt+Z press the button, matching its " Alt-Z" caption.
        jButton_Zurueck.setMnemonic('Z');
        // Hiding the dialog first removes it from the screen, then dispose releases its native
        // window resources. This code does not show the instance again.
        jButton_Zurueck.addActionListener((ae) -> {
            setVisible(false);
            dispose();
        });
        // The button fills 482–516 vertically, ten pixels below the last field, which ends at 472.
        jButton_Zurueck.setBounds(10, 482, 480, 34);
        add(jButton_Zurueck);
    }
}
