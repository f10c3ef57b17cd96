/*
 * Shows a modal side-by-side comparison for one member. The upper row of each group is filled from
 * the UploadItem and the lower row from the EintragItem. Every text field is read-only, so the
 * arrow buttons are the only way to change the lower rows: each one copies its group's upper text
 * into the lower fields. Saving writes every lower field back into the EintragItem, normalising
 * the mobile number and email, then fires the caller's callback and closes the dialog. Going back
 * closes the dialog without touching the item.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.UploadItem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog built entirely in the constructor; all behaviour lives in the button lambdas, which
 * read the lower text fields and write into the EintragItem passed in.
 */
public class UploadDifferenzDialog extends JDialog {

	private final JButton jButton_Copy_Email;
	private final JButton jButton_Copy_Mobil;
	private final JButton jButton_Copy_Ort;
	private final JButton jButton_Copy_Strasse;
	private final JButton jButton_Copy_Telefon;
	private final JButton jButton_Speichern;
	private final JButton jButton_Zurueck;
	private final JButton jButton_Hilfe;
	private final JLabel jLabel_1;
	private final JLabel jLabel_2;
	private final JLabel jLabel_5;
	private final JLabel jLabel_6;
	private final JLabel jLabel_9;
	private final JTextField jTextField_Beruf_neu;
	private final JTextField jTextField_Dienstort_neu;
	private final JTextField jTextField_Firma_neu;
	private final JTextField jTextField_Beruf_alt;
	private final JTextField jTextField_Dienstort_alt;
	private final JTextField jTextField_Email_alt;
	private final JTextField jTextField_Email_neu;
	private final JTextField jTextField_Festnetz_alt;
	private final JTextField jTextField_Festnetz_neu;
	private final JTextField jTextField_Firma_alt;
	private final JTextField jTextField_LZK_alt;
	private final JTextField jTextField_LZK_neu;
	private final JTextField jTextField_Mobil_alt;
	private final JTextField jTextField_Mobil_neu;
	private final JTextField jTextField_Name_Vorname;
	private final JTextField jTextField_PLZ_alt;
	private final JTextField jTextField_PLZ_neu;
	private final JTextField jTextField_Strasse_alt;
	private final JTextField jTextField_Strasse_neu;
	private final JTextField jTextField_Wohnort_alt;
	private final JTextField jTextField_Wohnort_neu;
	/**
	 * Holds the same EintragItem reference the save lambda writes into, so changes made there land
	 * on the caller's object rather than on a copy.
	 */
	private final EintragItem eintragItem;
	
    /**
     * Callback supplied by the caller; it fires only after a successful save, never on the back
     * button or when the window is closed.
     */
    public interface uebernehmen {
        public void uebernehmen();
    }
    
    /**
     * Dereferenced only inside the save lambda, so a null listener shows no problem until the user
     * presses save.
     */
    private final uebernehmen listener;

    /**
     * Both items are dereferenced while the fields are filled, so neither may be null. A null
     * String member would appear as the text "null" in the name field, because string
     * concatenation turns null into "null".
     */
    public UploadDifferenzDialog(UploadItem uploadItem, EintragItem eintragItem, uebernehmen listener) {
    	// The dialog is modal with MV4.parent as owner, so a caller that makes it visible blocks
    	// until save or back disposes it.
    	super(MV4.parent, "Mitglied", true);
    	this.listener = listener;
		this.eintragItem = eintragItem;
        
        // Null layout means every component needs explicit bounds. The preferred size of 738x513
        // is what pack() will use, because no layout manager computes one.
        setLayout(null);
        setPreferredSize(new Dimension(738, 513));
        
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(MV4.K.farbe_orange);
        jLabel_1.setFont(MV4.K.font_f_14);
        jLabel_1.setText("Name, Vorname");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 700, 20);
        add(jLabel_1);
        
        jTextField_Name_Vorname = new JTextField();
        jTextField_Name_Vorname.setFont(MV4.K.font_n_14);
        // Surname and first name are joined with a single space. The field is read-only and is not
        // written back on save.
        jTextField_Name_Vorname.setText(eintragItem.name + " " + eintragItem.vorname);
        jTextField_Name_Vorname.setEditable(false);
        jTextField_Name_Vorname.setBounds(10, 28, 700, 24);
        add(jTextField_Name_Vorname);
        
        jLabel_2 = new JLabel();
        jLabel_2.setBackground(MV4.K.farbe_orange);
        jLabel_2.setFont(MV4.K.font_f_14);
        jLabel_2.setText("Strasse, Hausnummer");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10, 60, 700, 20);
        add(jLabel_2);
        
        // Both fields are created before the copy button because its lambda reads these final
        // fields. Referencing a blank final field in the constructor before it is assigned does
        // not compile.
        jTextField_Strasse_alt = new JTextField();
        jTextField_Strasse_neu = new JTextField();
        
        jButton_Copy_Strasse = new JButton();
        jButton_Copy_Strasse.setIcon(MV4.K.icon_runter);
        jButton_Copy_Strasse.setToolTipText(MV4.K.tooltip_kopieren);
        // Copies the upper (uploaded) street into the lower field, which save then stores.
        jButton_Copy_Strasse.addActionListener((ActionEvent e) -> {
        	jTextField_Strasse_neu.setText(jTextField_Strasse_alt.getText());
        });
        // The button is 56 pixels high, so from y 88 to 144 it spans both the upper row at 88 and
        // the lower row at 120.
        jButton_Copy_Strasse.setBounds(10, 88, 34, 56);
        add(jButton_Copy_Strasse);

        jTextField_Strasse_alt.setFont(MV4.K.font_n_14);
        jTextField_Strasse_alt.setText(uploadItem.strasse);
        jTextField_Strasse_alt.setEditable(false);
        jTextField_Strasse_alt.setBounds(54, 88, 656, 24);
        add(jTextField_Strasse_alt);

        jTextField_Strasse_neu.setFont(MV4.K.font_n_14);
        jTextField_Strasse_neu.setText(eintragItem.getStrasse());
        // The lower row is not editable, so the copy button above is the only way its text can
        // change before save.
        jTextField_Strasse_neu.setEditable(false);
        jTextField_Strasse_neu.setBounds(54, 120, 656, 24);
        add(jTextField_Strasse_neu);
        
        jLabel_5 = new JLabel();
        jLabel_5.setBackground(MV4.K.farbe_orange);
        jLabel_5.setFont(MV4.K.font_f_14);
        jLabel_5.setText("LKZ, PLZ, Wohnort");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(10, 152, 700, 20);
        add(jLabel_5);
        
        // All six location fields must exist before the group's copy lambda is created, for the
        // same definite-assignment reason as the street fields.
        jTextField_LZK_alt = new JTextField();
        jTextField_PLZ_alt = new JTextField();
        jTextField_Wohnort_alt = new JTextField();
        jTextField_LZK_neu = new JTextField();
        jTextField_PLZ_neu = new JTextField();
        jTextField_Wohnort_neu = new JTextField();
        
        jButton_Copy_Ort = new JButton();
        jButton_Copy_Ort.setIcon(MV4.K.icon_runter);
        jButton_Copy_Ort.setToolTipText(MV4.K.tooltip_kopieren);
        // One press copies country code, postal code and town together, so the three lower fields
        // always change as a unit.
        jButton_Copy_Ort.addActionListener((ActionEvent e) -> {
        	jTextField_LZK_neu.setText(jTextField_LZK_alt.getText());
            jTextField_PLZ_neu.setText(jTextField_PLZ_alt.getText());
            jTextField_Wohnort_neu.setText(jTextField_Wohnort_alt.getText());
        });
        jButton_Copy_Ort.setBounds(10, 180, 34, 56);
        add(jButton_Copy_Ort);

        jTextField_LZK_alt.setFont(MV4.K.font_n_14);
        jTextField_LZK_alt.setText(uploadItem.lkz);
        jTextField_LZK_alt.setEditable(false);
        jTextField_LZK_alt.setBounds(54, 180, 50, 24);
        add(jTextField_LZK_alt);

        jTextField_PLZ_alt.setFont(MV4.K.font_n_14);
        jTextField_PLZ_alt.setText(uploadItem.plz);
        jTextField_PLZ_alt.setEditable(false);
        jTextField_PLZ_alt.setBounds(115, 180, 100, 24);
        add(jTextField_PLZ_alt);

        jTextField_Wohnort_alt.setFont(MV4.K.font_n_14);
        jTextField_Wohnort_alt.setText(uploadItem.ort);
        jTextField_Wohnort_alt.setEditable(false);
        jTextField_Wohnort_alt.setBounds(225, 180, 310, 24);
        add(jTextField_Wohnort_alt);

        jTextField_LZK_neu.setFont(MV4.K.font_n_14);
        jTextField_LZK_neu.setText(eintragItem.lkz);
        jTextField_LZK_neu.setEditable(false);
        jTextField_LZK_neu.setBounds(54, 212, 50, 24);
        add(jTextField_LZK_neu);

        jTextField_PLZ_neu.setFont(MV4.K.font_n_14);
        jTextField_PLZ_neu.setText(eintragItem.plz);
        jTextField_PLZ_neu.setEditable(false);
        jTextField_PLZ_neu.setBounds(115, 212, 100, 24);
        add(jTextField_PLZ_neu);

        jTextField_Wohnort_neu.setFont(MV4.K.font_n_14);
        jTextField_Wohnort_neu.setText(eintragItem.getOrt());
        jTextField_Wohnort_neu.setEditable(false);
        jTextField_Wohnort_neu.setBounds(225, 212, 310, 24);
        add(jTextField_Wohnort_neu);
        
        jLabel_6 = new JLabel();
        jLabel_6.setBackground(MV4.K.farbe_orange);
        jLabel_6.setFont(MV4.K.font_f_14);
        jLabel_6.setText("Festnetz, Mobil, Email");
        jLabel_6.setOpaque(true);
        jLabel_6.setBounds(10, 240, 700, 20);
        add(jLabel_6);
        
        jTextField_Festnetz_alt = new JTextField();
        jTextField_Festnetz_neu = new JTextField();
        jTextField_Mobil_alt = new JTextField();
        jTextField_Mobil_neu = new JTextField();
        jTextField_Email_alt = new JTextField();
        jTextField_Email_neu = new JTextField();

        // Unlike the location group, phone, mobile and email each get their own copy button. The
        // user can therefore take some contact values from the upload and keep others.
        jButton_Copy_Telefon = new JButton();
        jButton_Copy_Telefon.setIcon(MV4.K.icon_runter);
        jButton_Copy_Telefon.setToolTipText(MV4.K.tooltip_kopieren);
        jButton_Copy_Telefon.addActionListener((ActionEvent e) -> {
        	jTextField_Festnetz_neu.setText(jTextField_Festnetz_alt.getText());
        });
        jButton_Copy_Telefon.setBounds(10, 272, 34, 56);
        add(jButton_Copy_Telefon);

        jButton_Copy_Mobil = new JButton();
        jButton_Copy_Mobil.setIcon(MV4.K.icon_runter);
        jButton_Copy_Mobil.setToolTipText(MV4.K.tooltip_kopieren);
        jButton_Copy_Mobil.addActionListener((ActionEvent e) -> {
        	jTextField_Mobil_neu.setText(jTextField_Mobil_alt.getText());
        });
        jButton_Copy_Mobil.setBounds(214, 272, 34, 56);
        add(jButton_Copy_Mobil);

        jButton_Copy_Email = new JButton();
        jButton_Copy_Email.setIcon(MV4.K.icon_runter);
        jButton_Copy_Email.setToolTipText(MV4.K.tooltip_kopieren);
        jButton_Copy_Email.addActionListener((ActionEvent e) -> {
        	jTextField_Email_neu.setText(jTextField_Email_alt.getText());
        });
        jButton_Copy_Email.setBounds(418, 271, 34, 56);
        add(jButton_Copy_Email);

        jTextField_Festnetz_alt.setFont(MV4.K.font_n_14);
        jTextField_Festnetz_alt.setText(uploadItem.telefon);
        jTextField_Festnetz_alt.setEditable(false);
        jTextField_Festnetz_alt.setBounds(54, 272, 150, 24);
        add(jTextField_Festnetz_alt);

        jTextField_Mobil_alt.setFont(MV4.K.font_n_14);
        jTextField_Mobil_alt.setText(uploadItem.mobil);
        jTextField_Mobil_alt.setEditable(false);
        jTextField_Mobil_alt.setBounds(258, 272, 150, 24);
        add(jTextField_Mobil_alt);

        jTextField_Email_alt.setFont(MV4.K.font_n_14);
        jTextField_Email_alt.setText(uploadItem.email);
        jTextField_Email_alt.setEditable(false);
        jTextField_Email_alt.setBounds(460, 272, 250, 24);
        add(jTextField_Email_alt);

        jTextField_Festnetz_neu.setFont(MV4.K.font_n_14);
        jTextField_Festnetz_neu.setText(eintragItem.telefon);
        jTextField_Festnetz_neu.setEditable(false);
        jTextField_Festnetz_neu.setBounds(54, 304, 150, 24);
        add(jTextField_Festnetz_neu);

        jTextField_Mobil_neu.setFont(MV4.K.font_n_14);
        jTextField_Mobil_neu.setText(eintragItem.mobil);
        jTextField_Mobil_neu.setEditable(false);
        jTextField_Mobil_neu.setBounds(258, 304, 150, 24);
        add(jTextField_Mobil_neu);

        jTextField_Email_neu.setFont(MV4.K.font_n_14);
        jTextField_Email_neu.setText(eintragItem.email);
        jTextField_Email_neu.setEditable(false);
        jTextField_Email_neu.setBounds(460, 304, 250, 24);
        add(jTextField_Email_neu);
        
        jLabel_9 = new JLabel();
        jLabel_9.setBackground(MV4.K.farbe_orange);
        jLabel_9.setFont(MV4.K.font_f_14);
        jLabel_9.setText("Beruf, Firma, Dienstort");
        jLabel_9.setOpaque(true);
        jLabel_9.setBounds(10, 336, 700, 20);
        add(jLabel_9);
        
        // Profession, company and duty location have no copy buttons and read-only lower fields.
        // Save therefore writes back exactly the text the getters supplied at construction.
        jTextField_Beruf_alt = new JTextField();
        jTextField_Beruf_alt.setFont(MV4.K.font_n_14);
        jTextField_Beruf_alt.setText(uploadItem.beruf);
        jTextField_Beruf_alt.setEditable(false);
        jTextField_Beruf_alt.setBounds(10, 364, 100, 24);
        add(jTextField_Beruf_alt);

        jTextField_Firma_alt = new JTextField();
        jTextField_Firma_alt.setFont(MV4.K.font_n_14);
        jTextField_Firma_alt.setText(uploadItem.firma);
        jTextField_Firma_alt.setEditable(false);
        jTextField_Firma_alt.setBounds(120, 364, 309, 24);
        add(jTextField_Firma_alt);

        jTextField_Dienstort_alt = new JTextField();
        jTextField_Dienstort_alt.setFont(MV4.K.font_n_14);
        jTextField_Dienstort_alt.setText(uploadItem.dienstort);
        jTextField_Dienstort_alt.setEditable(false);
        jTextField_Dienstort_alt.setBounds(440, 364, 270, 24);
        add(jTextField_Dienstort_alt);

        jTextField_Beruf_neu = new JTextField();
        jTextField_Beruf_neu.setText(eintragItem.getBeruf());
        jTextField_Beruf_neu.setEditable(false);
        jTextField_Beruf_neu.setBounds(10, 396, 100, 24);
        add(jTextField_Beruf_neu);

        jTextField_Firma_neu = new JTextField();
        jTextField_Firma_neu.setFont(MV4.K.font_n_14);
        jTextField_Firma_neu.setText(eintragItem.getFirma());
        jTextField_Firma_neu.setEditable(false);
        jTextField_Firma_neu.setBounds(120, 396, 309, 24);
        add(jTextField_Firma_neu);

        jTextField_Dienstort_neu = new JTextField();
        jTextField_Dienstort_neu.setFont(MV4.K.font_n_14);
        jTextField_Dienstort_neu.setText(eintragItem.getDienstort());
        jTextField_Dienstort_neu.setEditable(false);
        jTextField_Dienstort_neu.setBounds(440, 396, 270, 24);
        add(jTextField_Dienstort_neu);
        
        jButton_Speichern = new JButton();
        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(MV4.K.tooltip_speichern);
        jButton_Speichern.setText(" Alt-S");
        jButton_Speichern.setMnemonic('S');
        // Writes every lower field back, not only the ones the user copied. Fields left alone are
        // stored again with the text they were shown with.
        jButton_Speichern.addActionListener((ActionEvent e) -> {
    		// Street, town, company, duty location and profession go through setters. Country
    		// code, postal code, phone, mobile and email are assigned directly to the public
    		// members.
    		eintragItem.setStrasse(this.jTextField_Strasse_neu.getText());
    		eintragItem.lkz = this.jTextField_LZK_neu.getText();
    		eintragItem.plz = this.jTextField_PLZ_neu.getText();
    	    eintragItem.setOrt(this.jTextField_Wohnort_neu.getText());
    	    // The landline number is stored exactly as typed; only the mobile number below is
    	    // reduced to digits.
    	    eintragItem.telefon = this.jTextField_Festnetz_neu.getText();
    	    // Removes every non-digit character. For example, "0171 / 123-45" becomes "017112345".
    	    // A value with no digits becomes the empty string.
    	    eintragItem.mobil = this.jTextField_Mobil_neu.getText().replaceAll("\\D", "");
    	    eintragItem.email = this.jTextField_Email_neu.getText().toLowerCase(Locale.GERMANY);
    	    eintragItem.setFirma(this.jTextField_Firma_neu.getText());
    	    eintragItem.setDienstort(this.jTextField_Dienstort_neu.getText());
    	    eintragItem.setBeruf(jTextField_Beruf_neu.getText());
    	    
    	    // The callback runs after all fields are written and before the dialog is disposed, so
    	    // the caller already sees the updated item.
    	    listener.uebernehmen();
    	  
    	    // Hiding and then disposing releases the modal block for the code that opened the
    	    // dialog.
    	    setVisible(false);
    	    dispose();
        } );
        jButton_Speichern.setBounds(10, 430, 313, 34);
        add(jButton_Speichern);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(MV4.K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        // Closes the dialog without reading any field, so copies made with the arrow buttons are
        // discarded and the EintragItem stays as it was.
        jButton_Zurueck.addActionListener((ActionEvent e) -> {
        	setVisible(false);
    	    dispose();
        });
        jButton_Zurueck.setBounds(343, 430, 313, 34);
        add(jButton_Zurueck);
        
        jButton_Hilfe = new JButton();
        jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
        jButton_Hilfe.setToolTipText(MV4.K.tooltip_hilfe);
        jButton_Hilfe.addActionListener((ActionEvent e) -> {
            // Opens a separate help dialog with this dialog's help image, centred on the main
            // window rather than on this dialog.
            HilfeDialog hilfeDialog = new HilfeDialog("Hilfe zum DifferenzDialog", MV4.K.icon_81_uploadDifferenzDialog);
            hilfeDialog.pack();
            hilfeDialog.setLocationRelativeTo(MV4.parent);
            hilfeDialog.setVisible(true);
        });
        jButton_Hilfe.setBounds(676, 430, 34, 34);
        add(jButton_Hilfe);
    }           
}
