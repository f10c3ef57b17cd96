/*
 * Shows one member record in a modeless dialog where the contact fields can be edited. The
 * constructor lays out every label, field and button at fixed pixel positions and fills them from
 * the passed EintragItem. It makes most fields read-only and unlocks the fee data and some toolbar
 * actions by the value of MV4.getRechteZahl(). On save, a fresh EintragItem is built from the
 * fields, the email is checked, and the result of vergleich against the original decides whether
 * Netzwerk.saveMitgliedMobil is called. Toggling the selection changes the passed item itself,
 * then refreshes the global count and calls the listener so the caller can redraw its list.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.PDFTools;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * The false passed to the JDialog constructor makes the dialog modeless, so the window behind it
 * stays usable while a record is open.
 */
public class EintragDialog extends JDialog
{
    private final JButton jButton_Auswahl;
    private final JButton jButton_Beitrag;
    private final JButton jButton_Beruf;
    private final JButton jButton_DEVK;
    private final JButton jButton_Dienstort;
    private final JButton jButton_Firma;
    private final JButton jButton_GDL;
    private final JButton jButton_Rechte;
    private final JButton jButton_Speichern;
    private final JButton jButton_Zurueck;
    private final JButton jButton_Hilfe;
    
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JLabel jLabel_4;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_7;
    private final JLabel jLabel_8;
    private final JLabel jLabel_9;
    private final JLabel jLabel_10;
    
    private final JToolBar jToolBar;
    private final JToolBar.Separator jSeparator1;
    private final JToolBar.Separator jSeparator2;
    private final JToolBar.Separator jSeparator3;
    
    /**
     * Only Strasse, LKZ, PLZ, Wohnort, Festnetz, Mobil, Email and Bemerkung are typed into. Firma,
     * Dienstort and Beruf are read-only and change only through their search buttons, but all
     * eleven are copied into the new item on save.
     */
    private final JTextField jTextField_Alter;
    private final JTextField jTextField_Beitrag;
    private final JTextField jTextField_Beitragsgruppe;
    private final JTextField jTextField_Bemerkung;
    private final JTextField jTextField_Beruf;
    private final JTextField jTextField_Dienstort;
    private final JTextField jTextField_Eintritt;
    private final JTextField jTextField_Email;
    private final JTextField jTextField_Faktor;
    private final JTextField jTextField_Festnetz;
    private final JTextField jTextField_Firma;
    private final JTextField jTextField_GDL_Jahre;
    private final JTextField jTextField_Geburtstag;
    private final JTextField jTextField_In_OG;
    private final JTextField jTextField_Jugend;
    private final JTextField jTextField_LKZ;
    private final JTextField jTextField_Mobil;
    private final JTextField jTextField_Name_Vorname;
    private final JTextField jTextField_PLZ;
    private final JTextField jTextField_Spende;
    private final JTextField jTextField_Status;
    private final JTextField jTextField_Strasse;
    private final JTextField jTextField_Wohnort;
    
    /**
     * The record being shown. The lambdas in the constructor capture the constructor parameter of
     * the same name, which points to the same object. Save never writes into this object; only the
     * auswahl flag is changed in place.
     */
    private EintragItem eintragItem;
    /**
     * Called after the selection flag is toggled, so the code that opened this dialog can refresh
     * its display of the changed item.
     */
    private final updateListe listener;

    /**
     * Callback type for the listener, with a single no-argument method.
     */
    public interface updateListe { void updateListe(); }
    
    public EintragDialog(EintragItem eintragItem, updateListe listener)
    {
        // MV4.parent is the owner window, and the other dialogs opened from here are centred on it
        // as well.
        super(MV4.parent, "Mitglied", false);
        this.listener = listener;
        this.eintragItem = eintragItem;
        
        // With no layout manager every component must get explicit bounds through setBounds.
        // Nothing computes a size from the children, so the preferred size is fixed here instead.
        setLayout(null);
        setPreferredSize(new Dimension(655, 683));

        // Orange header strips start at x=48, to the right of the 38-pixel toolbar. Each sits
        // about 28 pixels above its row of fields, and the rows are roughly 60 pixels apart.
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_orange);
        jLabel_1.setFont(K.font_f_14);
        jLabel_1.setText("Name, Vorname, Geburtstag, Alter, Jugend");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(48, 0, 580, 20);
        add(jLabel_1);

        jLabel_2 = new JLabel();
        jLabel_2.setBackground(K.farbe_orange);
        jLabel_2.setFont(K.font_f_14);
        jLabel_2.setText("Strasse, Hausnummer");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(48, 60, 580, 20);
        add(jLabel_2);

        jLabel_3 = new JLabel();
        jLabel_3.setBackground(K.farbe_orange);
        jLabel_3.setFont(K.font_f_14);
        jLabel_3.setText("LKZ, PLZ, Wohnort");
        jLabel_3.setOpaque(true);
        jLabel_3.setBounds(48, 120, 580, 20);
        add(jLabel_3);

        jLabel_4 = new JLabel();
        jLabel_4.setBackground(K.farbe_orange);
        jLabel_4.setFont(K.font_f_14);
        jLabel_4.setText("Festnetz, Mobil");
        jLabel_4.setOpaque(true);
        jLabel_4.setBounds(48, 180, 580, 20);
        add(jLabel_4);

        jLabel_10 = new JLabel();
        jLabel_10.setBackground(K.farbe_orange);
        jLabel_10.setFont(K.font_f_14);
        jLabel_10.setText("Email");
        jLabel_10.setOpaque(true);
        jLabel_10.setBounds(48, 240, 580, 20);
        add(jLabel_10);

        jLabel_5 = new JLabel();
        jLabel_5.setBackground(K.farbe_orange);
        jLabel_5.setFont(K.font_f_14);
        jLabel_5.setText("Firma, Dienstort");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(48, 300, 580, 20);
        add(jLabel_5);

        jLabel_6 = new JLabel();
        jLabel_6.setBackground(K.farbe_orange);
        jLabel_6.setFont(K.font_f_14);
        jLabel_6.setText("Beruf, Status");
        jLabel_6.setOpaque(true);
        jLabel_6.setBounds(48, 358, 580, 20);
        add(jLabel_6);

        jLabel_7 = new JLabel();
        jLabel_7.setBackground(K.farbe_orange);
        jLabel_7.setFont(K.font_f_14);
        jLabel_7.setText("Fach/Bemerkung");
        jLabel_7.setOpaque(true);
        jLabel_7.setBounds(48, 416, 580, 20);
        add(jLabel_7);

        jLabel_8 = new JLabel();
        jLabel_8.setBackground(K.farbe_orange);
        jLabel_8.setFont(K.font_f_14);
        jLabel_8.setText("Eintritt, Jahre, In OG seit, Spende, Beitrag, Faktor");
        jLabel_8.setOpaque(true);
        jLabel_8.setBounds(48, 475, 580, 20);
        add(jLabel_8);

        jLabel_9 = new JLabel();
        jLabel_9.setBackground(K.farbe_orange);
        jLabel_9.setFont(K.font_f_14);
        jLabel_9.setText("Beitragsgruppe");
        jLabel_9.setOpaque(true);
        jLabel_9.setBounds(48, 535, 580, 20);
        add(jLabel_9);

        // Name and birth date are only displayed; they are set read-only below and are not copied
        // into the item that gets saved.
        jTextField_Name_Vorname = new JTextField();
        jTextField_Name_Vorname.setFont(K.font_n_14);
        jTextField_Name_Vorname.setBounds(48, 28, 330, 24);
        add(jTextField_Name_Vorname);

        jTextField_Geburtstag = new JTextField();
        jTextField_Geburtstag.setFont(K.font_n_14);
        jTextField_Geburtstag.setBounds(398, 28, 100, 24);
        add(jTextField_Geburtstag);

        jTextField_Alter = new JTextField();
        jTextField_Alter.setFont(K.font_n_14);
        jTextField_Alter.setBounds(527, 28, 40, 24);
        add(jTextField_Alter);

        jTextField_Jugend = new JTextField();
        jTextField_Jugend.setFont(K.font_n_14);
        jTextField_Jugend.setBounds(588, 28, 40, 24);
        add(jTextField_Jugend);

        jTextField_Strasse = new JTextField();
        jTextField_Strasse.setFont(K.font_n_14);
        jTextField_Strasse.setBounds(48, 88, 580, 24);
        add(jTextField_Strasse);

        jTextField_LKZ = new JTextField();
        jTextField_LKZ.setFont(K.font_n_14);
        jTextField_LKZ.setBounds(48, 148, 50, 24);
        add(jTextField_LKZ);

        jTextField_PLZ = new JTextField();
        jTextField_PLZ.setFont(K.font_n_14);
        jTextField_PLZ.setBounds(108, 148, 100, 24);
        add(jTextField_PLZ);

        jTextField_Wohnort = new JTextField();
        jTextField_Wohnort.setFont(K.font_n_14);
        jTextField_Wohnort.setBounds(218, 148, 410, 24);
        add(jTextField_Wohnort);

        jTextField_Festnetz = new JTextField();
        jTextField_Festnetz.setFont(K.font_n_14);
        jTextField_Festnetz.setBounds(48, 208, 280, 24);
        add(jTextField_Festnetz);

        jTextField_Mobil = new JTextField();
        jTextField_Mobil.setFont(K.font_n_14);
        jTextField_Mobil.setBounds(348, 208, 280, 24);
        add(jTextField_Mobil);

        jTextField_Email = new JTextField();
        jTextField_Email.setFont(K.font_n_14);
        jTextField_Email.setBounds(48, 268, 580, 24);
        add(jTextField_Email);

        jTextField_Firma = new JTextField();
        jTextField_Firma.setFont(K.font_n_14);
        jTextField_Firma.setBounds(48, 327, 240, 24);
        add(jTextField_Firma);

        jButton_Firma = new JButton();
        jButton_Firma.setIcon(MV4.K.icon_suchen);
        jButton_Firma.setToolTipText(K.tooltip_suchen);
        jButton_Firma.addActionListener((ActionEvent evt) ->
        {
            // Opens a picker for the "Firma" category, seeded with the current text. The callback
            // writes the chosen value back into the read-only field, and the sentinel "--- LEER
            // ---" clears it to an empty string instead.
            AuswahlDialog auswahlDialog = new AuswahlDialog("Firma", jTextField_Firma.getText(), getFirma ->
            {
                if(getFirma.equals("--- LEER ---")) jTextField_Firma.setText(""); else jTextField_Firma.setText(getFirma);
            });
            auswahlDialog.pack();
            auswahlDialog.setLocationRelativeTo(MV4.parent);
            auswahlDialog.setVisible(true);
        });
        // Sits just right of the 240-pixel Firma field (48+240=288, plus a 10-pixel gap) and is a
        // bit taller than the field.
        jButton_Firma.setBounds(298, 322, 34, 34);
        add(jButton_Firma);

        jTextField_Dienstort = new JTextField();
        jTextField_Dienstort.setFont(K.font_n_14);
        jTextField_Dienstort.setBounds(343, 327, 240, 24);
        add(jTextField_Dienstort);

        jButton_Dienstort = new JButton();
        jButton_Dienstort.setIcon(MV4.K.icon_suchen);
        jButton_Dienstort.setToolTipText(K.tooltip_suchen);
        jButton_Dienstort.addActionListener((ActionEvent evt) ->
        {
            // Same picker pattern as Firma, for the "Dienstort" category; "--- LEER ---" again
            // means an empty field.
            AuswahlDialog auswahlDialog = new AuswahlDialog("Dienstort", jTextField_Dienstort.getText(), getDienstort ->
            {
                if(getDienstort.equals("--- LEER ---")) jTextField_Dienstort.setText(""); else jTextField_Dienstort.setText(getDienstort);
            });
            auswahlDialog.pack();
            auswahlDialog.setLocationRelativeTo(MV4.parent);
            auswahlDialog.setVisible(true);
        });
        jButton_Dienstort.setBounds(593, 322, 34, 34);
        add(jButton_Dienstort);

        jTextField_Beruf = new JTextField();
        jTextField_Beruf.setFont(K.font_n_14);
        jTextField_Beruf.setBounds(48, 385, 240, 24);
        add(jTextField_Beruf);

        jButton_Beruf = new JButton();
        jButton_Beruf.setIcon(MV4.K.icon_suchen);
        jButton_Beruf.setToolTipText(K.tooltip_suchen);
        jButton_Beruf.addActionListener((ActionEvent evt) ->
        {
            // Same picker pattern for "Beruf", which is the only way the read-only Beruf field
            // changes.
            AuswahlDialog auswahlDialog = new AuswahlDialog("Beruf", jTextField_Beruf.getText(), getBeruf ->
            {
                if(getBeruf.equals("--- LEER ---")) jTextField_Beruf.setText(""); else jTextField_Beruf.setText(getBeruf);
            });
            auswahlDialog.pack();
            auswahlDialog.setLocationRelativeTo(MV4.parent);
            auswahlDialog.setVisible(true);
        });
        jButton_Beruf.setBounds(298, 380, 34, 34);
        add(jButton_Beruf);

        // Status has no search button and is read-only, so this dialog never changes it; it is
        // also not copied into the saved item.
        jTextField_Status = new JTextField();
        jTextField_Status.setFont(K.font_n_14);
        jTextField_Status.setBounds(343, 385, 285, 24);
        add(jTextField_Status);

        jTextField_Bemerkung = new JTextField();
        jTextField_Bemerkung.setFont(K.font_n_14);
        jTextField_Bemerkung.setBounds(48, 444, 580, 24);
        add(jTextField_Bemerkung);

        // The fee row (Eintritt through Faktor) and Beitragsgruppe are always read-only. They stay
        // empty unless the rights value is above 19.
        jTextField_Eintritt = new JTextField();
        jTextField_Eintritt.setFont(K.font_n_14);
        jTextField_Eintritt.setBounds(48, 503, 110, 24);
        add(jTextField_Eintritt);

        jTextField_GDL_Jahre = new JTextField();
        jTextField_GDL_Jahre.setFont(K.font_n_14);
        jTextField_GDL_Jahre.setBounds(168, 503, 40, 24);
        add(jTextField_GDL_Jahre);

        jTextField_In_OG = new JTextField();
        jTextField_In_OG.setFont(K.font_n_14);
        jTextField_In_OG.setBounds(218, 503, 110, 24);
        add(jTextField_In_OG);

        jTextField_Spende = new JTextField();
        jTextField_Spende.setFont(K.font_n_14);
        jTextField_Spende.setBounds(364, 503, 80, 24);
        add(jTextField_Spende);

        jTextField_Beitrag = new JTextField();
        jTextField_Beitrag.setFont(K.font_n_14);
        jTextField_Beitrag.setBounds(454, 503, 80, 24);
        add(jTextField_Beitrag);

        jTextField_Faktor = new JTextField();
        jTextField_Faktor.setFont(K.font_n_14);
        jTextField_Faktor.setBounds(554, 503, 74, 24);
        add(jTextField_Faktor);

        jTextField_Beitragsgruppe = new JTextField();
        jTextField_Beitragsgruppe.setFont(K.font_n_14);
        jTextField_Beitragsgruppe.setBounds(48, 563, 580, 24);
        add(jTextField_Beitragsgruppe);

        // The vertical toolbar fills the left strip from x=0 to 38, which is why all other content
        // starts at x=48.
        jToolBar = new JToolBar();
        jToolBar.setOrientation(JToolBar.VERTICAL);
        jToolBar.setRollover(true);
        jToolBar.setBounds(0, 0, 38, 631);
        add(jToolBar);

        jButton_Auswahl = new JButton();
        // Needs both the button created on the line above and the eintragItem field assigned at
        // the top of the constructor, because setAuswahlButton reads both.
        setAuswahlButton();
        jButton_Auswahl.setToolTipText(K.tooltip_auswahl);
        jButton_Auswahl.setFocusable(false);
        jButton_Auswahl.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Auswahl.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Auswahl.addActionListener((ActionEvent evt) ->
        {
            // Flips the flag on the shared record itself, not a copy. Then it updates the icon,
            // lets MV4 recount the selection and notifies the listener, all without going through
            // save.
            eintragItem.auswahl = !eintragItem.auswahl;
            setAuswahlButton();
            MV4.setAnzahlAuswahl();
            listener.updateListe();
        });
        jToolBar.add(jButton_Auswahl);

        jSeparator1 = new JToolBar.Separator();
        jToolBar.add(jSeparator1);

        // Starts disabled and is enabled only when the rights value is above 29 and the record's
        // famRs flag is true.
        jButton_DEVK = new JButton();
        jButton_DEVK.setIcon(MV4.K.icon_devk_rs);
        jButton_DEVK.setToolTipText(K.tooltip_devk_rs);
        jButton_DEVK.setEnabled(false);
        jButton_DEVK.setFocusable(false);
        jButton_DEVK.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_DEVK.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_DEVK.addActionListener((java.awt.event.ActionEvent evt) ->
        {
            PDFTools pdfTools = new PDFTools();
            // The text returned by makeRSDEVK is appended to the message shown after the PDF is
            // built.
            JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"+pdfTools.makeRSDEVK(eintragItem));
        });
        jToolBar.add(jButton_DEVK);

        // Unlike the DEVK button, this one is never disabled, so any user can create the GDL PDF.
        jButton_GDL = new JButton();
        jButton_GDL.setIcon(MV4.K.icon_gdl_rs);
        jButton_GDL.setToolTipText("GDL Rechtsschutz");
        jButton_GDL.setFocusable(false);
        jButton_GDL.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_GDL.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_GDL.addActionListener((java.awt.event.ActionEvent evt) ->
        {
            PDFTools pdfTools = new PDFTools();
            JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n"+pdfTools.makeRSGDL(eintragItem));
        });
        jToolBar.add(jButton_GDL);

        jSeparator2 = new JToolBar.Separator();
        jToolBar.add(jSeparator2);

        // Starts disabled and is enabled only when the rights value is above 19, together with the
        // fee fields.
        jButton_Beitrag = new JButton();
        jButton_Beitrag.setIcon(MV4.K.icon_beitrag);
        jButton_Beitrag.setToolTipText(K.tooltip_beitrag);
        jButton_Beitrag.setEnabled(false);
        jButton_Beitrag.setFocusable(false);
        jButton_Beitrag.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Beitrag.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Beitrag.addActionListener((ActionEvent evt) ->
        {
            BeitragDialog beitragDialog = new BeitragDialog(eintragItem);
            beitragDialog.pack();
            beitragDialog.setLocationRelativeTo(MV4.parent);
            beitragDialog.setVisible(true);
        });
        jToolBar.add(jButton_Beitrag);

        jSeparator3 = new JToolBar.Separator();
        jToolBar.add(jSeparator3);

        // Starts disabled and is enabled only when the rights value is above 29.
        jButton_Rechte = new JButton();
        jButton_Rechte.setIcon(MV4.K.icon_rechte);
        jButton_Rechte.setToolTipText(K.tooltip_rechte);
        jButton_Rechte.setEnabled(false);
        jButton_Rechte.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Rechte.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Rechte.addActionListener((ActionEvent evt) ->
        {
            RechteDialog rechteDialog = new RechteDialog(eintragItem);
            rechteDialog.pack();
            rechteDialog.setLocationRelativeTo(MV4.parent);
            rechteDialog.setVisible(true);
        });
        jToolBar.add(jButton_Rechte);

        jButton_Speichern = new JButton();
        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(K.tooltip_speichern);
        jButton_Speichern.setText(" Alt-S");
        // The mnemonic gives Alt+S as a keyboard shortcut, matching the button text.
        jButton_Speichern.setMnemonic('S');
        jButton_Speichern.addActionListener((ActionEvent evt) ->
        {
            // --- EintragItem neuEintragItem anlegen
            EintragItem neuEintragItem = new EintragItem();
            // The id is carried over from the shown record. Name, birth date, status and the fee
            // fields are not set on this new item.
            neuEintragItem.id       = eintragItem.id;
            neuEintragItem.setStrasse(jTextField_Strasse.getText());
            neuEintragItem.lkz      = jTextField_LKZ.getText();
            neuEintragItem.plz      = jTextField_PLZ.getText();
            neuEintragItem.setOrt(jTextField_Wohnort.getText());
            neuEintragItem.telefon  = jTextField_Festnetz.getText();
            neuEintragItem.mobil    = jTextField_Mobil.getText();
            neuEintragItem.email    = jTextField_Email.getText();
            neuEintragItem.setFirma(jTextField_Firma.getText());
            neuEintragItem.setDienstort(jTextField_Dienstort.getText());
            neuEintragItem.setBeruf(jTextField_Beruf.getText());
            neuEintragItem.setFach(jTextField_Bemerkung.getText());
            
            // An empty email is accepted. A non-empty one must pass Netzwerk.isValidEmailAddress,
            // otherwise a message is shown and the dialog stays open with the user's input.
            if(!neuEintragItem.email.isEmpty() && !Netzwerk.isValidEmailAddress(neuEintragItem.email))
            {
                JOptionPane.showMessageDialog(MV4.parent, "Keine gültige Emailadresse eingeben");
            }
            else
            {
                // The original record compares itself with the edited copy. Only a positive result
                // leads to a save, and that same number is passed on to saveMitgliedMobil.
                int vergleich = eintragItem.vergleich(neuEintragItem);
                if(vergleich > 0)
                {                
                    try
                    {
                        // Without an internet connection neither branch runs, so nothing is sent
                        // and the dialog stays open with no message.
                        if(Netzwerk.hasInternet())
                        {
                            String result = Netzwerk.saveMitgliedMobil(neuEintragItem, vergleich);

                            // Only the exact string "OK" counts as success. The member list is
                            // reloaded through MV4.loadMitglieder before the dialog is hidden and
                            // disposed.
                            if(result.equals("OK"))
                            {
                                MV4.loadMitglieder();
                                setVisible(false);
                                dispose();
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                            }
                        }
                    }
                    catch(IOException ex)
                    {
                        // A network IOException is only logged at SEVERE; the user sees no message
                        // and the dialog stays open.
                        Logger.getLogger(EintragDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                else // Keine Änderungen vorgenommen
                {
                    // A result of zero or less means no save call is made, and the dialog simply
                    // closes.
                    setVisible(false);
                    dispose();
                }
            }
        });
        jButton_Speichern.setBounds(48, 597, 253, 34);
        add(jButton_Speichern);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt+Z");
        jButton_Zurueck.setMnemonic('Z');
        // Discards any typed changes without calling the listener. A selection toggle made earlier
        // is kept, since it was already applied to the record.
        jButton_Zurueck.addActionListener((ActionEvent evt) ->
        {
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(321, 597, 253, 34);
        add(jButton_Zurueck);
        
        jButton_Hilfe = new JButton();
        jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
        jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
        jButton_Hilfe.addActionListener((ActionEvent evt) ->
        {
            // The help dialog gets a title and an image specific to this dialog from MV4.K.
            HilfeDialog hilfeDialog = new HilfeDialog("Hilfe zu den Mitgliederdaten", MV4.K.icon_111_eintragDialog);
            hilfeDialog.pack();
            hilfeDialog.setLocationRelativeTo(MV4.parent);
            hilfeDialog.setVisible(true);
        });
        jButton_Hilfe.setBounds(594, 597, 34, 34);
        add(jButton_Hilfe);

        // --- Daten übernehmen ---
        jTextField_Name_Vorname.setText(eintragItem.name+" "+eintragItem.vorname);
        jTextField_Name_Vorname.setEditable(false);
        
        jTextField_Geburtstag.setText(eintragItem.geburt);
        jTextField_Geburtstag.setEditable(false);
        
        // The age comes from the birth date through TextTools.calcJahre. The youth flag is "J"
        // below 27, so an age of 26 shows "J" and 27 shows "N".
        int alter = TextTools.calcJahre(eintragItem.geburt);
        jTextField_Alter.setText(String.valueOf(alter));
        jTextField_Alter.setEditable(false);
        
        if(alter < 27) jTextField_Jugend.setText("J"); else jTextField_Jugend.setText("N");
        jTextField_Jugend.setEditable(false);
        
        jTextField_Strasse.setText(eintragItem.getStrasse());
        
        jTextField_LKZ.setText(eintragItem.lkz);
        jTextField_PLZ.setText(eintragItem.plz);
        jTextField_Wohnort.setText(eintragItem.getOrt());
        
        jTextField_Festnetz.setText(eintragItem.telefon);
        jTextField_Mobil.setText(eintragItem.mobil);
        
        jTextField_Email.setText(eintragItem.email);

        // Firma, Dienstort and Beruf are filled through their getters and made read-only, so only
        // their search buttons can change them.
        jTextField_Firma.setText(eintragItem.getFirma());
        jTextField_Firma.setEditable(false);
        
        jTextField_Dienstort.setText(eintragItem.getDienstort());
        jTextField_Dienstort.setEditable(false);
        
        jTextField_Beruf.setText(eintragItem.getBeruf());
        jTextField_Beruf.setEditable(false);
        
        jTextField_Status.setText(eintragItem.status);
        jTextField_Status.setEditable(false);
        
        jTextField_Bemerkung.setText(eintragItem.getFach());

        // All fee fields are locked first and then filled only if the rights check below passes;
        // otherwise they stay empty and read-only.
        jTextField_Eintritt.setEditable(false);
        jTextField_GDL_Jahre.setEditable(false);
        jTextField_In_OG.setEditable(false);
        jTextField_Spende.setEditable(false);
        jTextField_Beitrag.setEditable(false);
        jTextField_Faktor.setEditable(false);
        jTextField_Beitragsgruppe.setEditable(false);
        // Two thresholds apply. A rights value of 25 shows the fee data and enables Beitrag. A
        // value of 30 also enables Rechte and possibly DEVK.
        if(MV4.getRechteZahl() > 19)
        {
            jTextField_Eintritt.setText(eintragItem.eintritt);
            // Membership years are computed from the entry date with the same calcJahre used for
            // the age, rather than read from the record.
            jTextField_GDL_Jahre.setText(String.valueOf(TextTools.calcJahre(eintragItem.eintritt)));
            
            jTextField_In_OG.setText(eintragItem.inOG);
            jTextField_Spende.setText(eintragItem.spende);
            jTextField_Beitrag.setText(eintragItem.beitrag);
            
            jTextField_Faktor.setText(eintragItem.faktor);
            jTextField_Beitragsgruppe.setText(eintragItem.beitragsgruppe);
            jButton_Beitrag.setEnabled(true);
        }
        
        if(MV4.getRechteZahl() > 29)
        {
            // DEVK needs both the higher rights level and the record's famRs flag; Rechte needs
            // only the rights level.
            if(eintragItem.famRs) jButton_DEVK.setEnabled(true);
            jButton_Rechte.setEnabled(true);
        }
    }

    /**
     * Picks the yes or no selection icon from the current auswahl flag. It is called once during
     * construction and again after every toggle.
     */
    private void setAuswahlButton()
    {
        if(eintragItem.auswahl) jButton_Auswahl.setIcon(MV4.K.icon_auswahl_ja);
        else                    jButton_Auswahl.setIcon(MV4.K.icon_auswahl_nein);
    }
}
