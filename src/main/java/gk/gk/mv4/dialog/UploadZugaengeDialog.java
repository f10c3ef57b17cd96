/*
 * Shows one member record from an EintragItem in a modal dialog as read-only text fields under
 * orange heading labels, with one button that closes it. The constructor does all the work. It
 * reads the item's fields and getters once, copies the values into the text fields and places
 * every component at fixed pixel coordinates. The item reference is not kept, so later changes to
 * the item do not reach an open dialog. Nothing typed here is returned to the caller, because
 * every field is non-editable.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class UploadZugaengeDialog extends JDialog
{
    private final JButton jButton_Zurueck;
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_9;
    /**
     * Every text field is set non-editable in the constructor. The fields still allow the user to
     * select and copy their values, but the values cannot be changed.
     */
    private final JTextField jTextField_Beruf;
    private final JTextField jTextField_Dienstort;
    private final JTextField jTextField_Email;
    private final JTextField jTextField_Festnetz;
    private final JTextField jTextField_Firma;
    private final JTextField jTextField_LZK;
    private final JTextField jTextField_Mobil;
    private final JTextField jTextField_Name_Vorname;
    private final JTextField jTextField_PLZ;
    private final JTextField jTextField_Strasse;
    private final JTextField jTextField_Wohnort;
    
    /**
     * eintragItem must be non-null, since its getters and fields are read right away. Passing true
     * to super makes the dialog modal on MV4.parent, so a caller's setVisible(true) blocks until
     * the button closes the dialog.
     */
    public UploadZugaengeDialog(EintragItem eintragItem)
    {
        super(MV4.parent, "Mitglied", true);
        
        DefaultComboBoxModel defaultComboBoxModelBeruf = new DefaultComboBoxModel();
        defaultComboBoxModelBeruf.addElement("--- LEER ---");
        for(int i = 0; i < MV4.LISTE_BERUF.size(); i++) defaultComboBoxModelBeruf.addElement(MV4.LISTE_BERUF.get(i));
        if(!MV4.LISTE_BERUF.contains(eintragItem.getBeruf()))
        {
            defaultComboBoxModelBeruf.addElement(eintragItem.getBeruf());
        }
        DefaultComboBoxModel defaultComboBoxModelDienstort = new DefaultComboBoxModel();
        defaultComboBoxModelDienstort.addElement("--- LEER ---");
        for(int i = 0; i < MV4.LISTE_DIENSTORT.size(); i++) defaultComboBoxModelDienstort.addElement(MV4.LISTE_DIENSTORT.get(i));
        if(!MV4.LISTE_DIENSTORT.contains(eintragItem.getDienstort()))
        {
            defaultComboBoxModelDienstort.addElement(eintragItem.getDienstort());
        }
        DefaultComboBoxModel defaultComboBoxModelFirma = new DefaultComboBoxModel();
        defaultComboBoxModelFirma.addElement("--- LEER ---");
        for(int i = 0; i < MV4.LISTE_FIRMA.size(); i++) defaultComboBoxModelFirma.addElement(MV4.LISTE_FIRMA.get(i));
        if(!MV4.LISTE_FIRMA.contains(eintragItem.getFirma()))
        {
            defaultComboBoxModelFirma.addElement(eintragItem.getFirma());
        }
        
        // With no layout manager, each setBounds call below sets the final position and size of
        // its component. The rows use 60-pixel bands, with the heading at y and the field at y+28
        // (0/28, 60/88, 120/148, 180/208, 240/268). Every row spans x 10 to 576, and the button
        // sits at y 299.
        setLayout(null);
        setPreferredSize(new Dimension(603, 383));
        
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_orange);
        jLabel_1.setFont(K.font_f_14);
        jLabel_1.setText("Name, Vorname");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 566, 20);
        add(jLabel_1);
        
        jTextField_Name_Vorname = new JTextField();
        jTextField_Name_Vorname.setFont(K.font_n_14);
        // Name and first name are joined with a single space in one field. For example, name
        // Muster and vorname Anna are shown as Muster Anna.
        jTextField_Name_Vorname.setText(eintragItem.name + " " + eintragItem.vorname);
        jTextField_Name_Vorname.setEditable(false);
        jTextField_Name_Vorname.setBounds(10, 28, 566, 24);
        add(jTextField_Name_Vorname);
        
        jLabel_2 = new JLabel();
        jLabel_2.setBackground(K.farbe_orange);
        jLabel_2.setFont(K.font_f_14);
        jLabel_2.setText("Strasse, Hausnummer");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10, 60, 566, 20);
        add(jLabel_2);
        
        jTextField_Strasse = new JTextField();
        jTextField_Strasse.setFont(K.font_n_14);
        jTextField_Strasse.setText(eintragItem.getStrasse());
        jTextField_Strasse.setEditable(false);
        jTextField_Strasse.setBounds(10, 88, 566, 24);
        add(jTextField_Strasse);
        
        jLabel_5 = new JLabel();
        jLabel_5.setBackground(K.farbe_orange);
        jLabel_5.setFont(K.font_f_14);
        jLabel_5.setText("LKZ, PLZ, Wohnort");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(10, 120, 566, 20);
        add(jLabel_5);
        
        // The three fields of this row are created first and configured afterwards. They split the
        // 566-pixel row width as 10 to 60, 71 to 151 and 160 to 576, so the Wohnort field ends
        // flush with the heading's right edge.
        jTextField_LZK = new JTextField();
        jTextField_PLZ = new JTextField();
        jTextField_Wohnort = new JTextField();
        
        jTextField_LZK.setFont(K.font_n_14);
        jTextField_LZK.setText(eintragItem.lkz);
        jTextField_LZK.setEditable(false);
        jTextField_LZK.setBounds(10, 148, 50, 24);
        add(jTextField_LZK);
        
        jTextField_PLZ.setFont(K.font_n_14);
        jTextField_PLZ.setText(eintragItem.plz);
        jTextField_PLZ.setEditable(false);
        jTextField_PLZ.setBounds(71, 148, 80, 24);
        add(jTextField_PLZ);
        
        jTextField_Wohnort.setFont(K.font_n_14);
        jTextField_Wohnort.setText(eintragItem.getOrt());
        jTextField_Wohnort.setEditable(false);
        jTextField_Wohnort.setBounds(160, 148, 416, 24);
        add(jTextField_Wohnort);
        
        jLabel_6 = new JLabel();
        jLabel_6.setBackground(K.farbe_orange);
        jLabel_6.setFont(K.font_f_14);
        jLabel_6.setText("Festnetz, Mobil, Email");
        jLabel_6.setOpaque(true);
        jLabel_6.setBounds(10, 180, 566, 20);
        add(jLabel_6);
        
        // Festnetz, Mobil and Email divide the row as 10 to 160, 168 to 318 and 326 to 576,
        // leaving 8-pixel gaps between them.
        jTextField_Festnetz = new JTextField();
        jTextField_Festnetz.setFont(K.font_n_14);
        jTextField_Festnetz.setText(eintragItem.telefon);
        jTextField_Festnetz.setEditable(false);
        jTextField_Festnetz.setBounds(10, 208, 150, 24);
        add(jTextField_Festnetz);
        
        jTextField_Mobil = new JTextField();
        jTextField_Mobil.setFont(K.font_n_14);
        jTextField_Mobil.setText(eintragItem.mobil);
        jTextField_Mobil.setEditable(false);
        jTextField_Mobil.setBounds(168, 208, 150, 24);
        add(jTextField_Mobil);
        
        jTextField_Email = new JTextField();
        jTextField_Email.setFont(K.font_n_14);
        jTextField_Email.setText(eintragItem.email);
        jTextField_Email.setEditable(false);
        jTextField_Email.setBounds(326, 208, 250, 24);
        add(jTextField_Email);
        
        jLabel_9 = new JLabel();
        jLabel_9.setBackground(K.farbe_orange);
        jLabel_9.setFont(K.font_f_14);
        jLabel_9.setText("Beruf, Firma, Dienstort");
        jLabel_9.setOpaque(true);
        jLabel_9.setBounds(10, 240, 566, 20);
        add(jLabel_9);
        
        // Beruf gets the narrowest slot, 10 to 110, with Firma at 120 to 350 and Dienstort at 358
        // to 576. A value longer than its slot scrolls inside the field and does not widen it.
        jTextField_Beruf = new JTextField();
        jTextField_Beruf.setFont(K.font_n_14);
        jTextField_Beruf.setText(eintragItem.getBeruf());
        jTextField_Beruf.setEditable(false);
        jTextField_Beruf.setBounds(10, 268, 100, 24);
        add(jTextField_Beruf);
        
        jTextField_Firma = new JTextField();
        jTextField_Firma.setFont(K.font_n_14);
        jTextField_Firma.setText(eintragItem.getFirma());
        jTextField_Firma.setEditable(false);
        jTextField_Firma.setBounds(120, 268, 230, 24);
        add(jTextField_Firma);
        
        jTextField_Dienstort = new JTextField();
        jTextField_Dienstort.setFont(K.font_n_14);
        jTextField_Dienstort.setText(eintragItem.getDienstort());
        jTextField_Dienstort.setEditable(false);
        jTextField_Dienstort.setBounds(358, 268, 218, 24);
        add(jTextField_Dienstort);
        
        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        // The mnemonic lets Alt+Z press the button, matching the shortcut shown in its text.
        jButton_Zurueck.setMnemonic('Z');
        jButton_Zurueck.addActionListener((ActionEvent e) ->
        {
            // Hiding the dialog ends the modal wait in the caller. dispose then releases the
            // window's native resources.
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(10, 299, 566, 34);
        add(jButton_Zurueck);
    }
    
}
