/*
 * Builds a fixed-layout Swing settings panel made of five bordered boxes: the group's core
 * settings, a shared distribution list, two address lists for anniversary and change reports, and
 * an editor for further persons. Each list edit is applied in memory first and then sent to the
 * server through Netzwerk. When the reply is not "OK", when there is no internet or when an
 * exception occurs, the edit is rolled back, and the matching *Init method rebuilds the view from
 * MV4's stored values. The distribution list lives in MV4.LISTE_VERTEILER and is mirrored by the
 * Verteiler list and by one checkbox per entry in the persons box, aligned by index. The persons
 * box loads its rows from Abfrage.getListeSonstige() and switches its buttons between a browse
 * state and an edit state.
 */
package gk.gk.mv4;

import gk.gk.mv4.dialog.EmailAdresseDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Einstellungen extends JPanel {

    private final JButton jButton_Aenderungen_Neu;
    private final JButton jButton_Einstellungen_Speichern;
    private final JButton jButton_Jubilare_Neu;
    private final JButton jButton_Sonstige_Loeschen;
    private final JButton jButton_Sonstige_Neu;
    private final JButton jButton_Sonstige_Speichern;
    private final JButton jButton_Sonstige_Zurueck;
    private final JButton jButton_Verteiler_Neu;
    private final JLabel jLabel_1;
    private final JLabel jLabel_10;
    private final JLabel jLabel_11;
    private final JLabel jLabel_12;
    private final JLabel jLabel_13;
    private final JLabel jLabel_14;
    private final JLabel jLabel_16;
    private final JLabel jLabel_18;
    private final JLabel jLabel_2;
    private final JLabel jLabel_20;
    private final JLabel jLabel_21;
    private final JLabel jLabel_3;
    private final JLabel jLabel_4;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_7;
    private final JLabel jLabel_8;
    private final JLabel jLabel_9;
    private final JList<String> jList_Aenderungen;
    private final JList<String> jList_Jubilare;
    private final JList<String> jList_Sonstige;
    private final JList<String> jList_Verteiler;
    private final JPanel jPanel_Verteiler;
    private final JPasswordField jPasswordField_Einstellungen_SMS_Passwort;
    private final JScrollPane jScrollPane1;
    private final JScrollPane jScrollPane2;
    private final JScrollPane jScrollPane3;
    private final JScrollPane jScrollPane4;
    private final JScrollPane jScrollPane5;
    private final JTextField jTextField_Bemerkung;
    private final JTextField jTextField_Einstellungen_Bezirk;
    private final JTextField jTextField_Einstellungen_Name;
    private final JTextField jTextField_Einstellungen_Ort;
    private final JTextField jTextField_Einstellungen_SMS_Benutzername;
    private final JTextField jTextField_Einstellungen_SMS_Kennung;
    private final JTextField jTextField_Einstellungen_Spende;
    private final JTextField jTextField_Einstellungen_URL;
    private final JTextField jTextField_Email;
    private final JTextField jTextField_Name;
    private final JTextField jTextField_Telefon;
    private final JTextField jTextField_Vorname;
    /**
     * Models behind the four JLists. They are attached to their lists only near the end of the
     * constructor, and they are refilled by the matching *Init method or changed by the edit
     * callbacks.
     */
    private final DefaultListModel<String> defaultListModel_Aenderungen;
    private final DefaultListModel<String> defaultListModel_Jubilare;
    private final DefaultListModel<String> defaultListModel_Verteiler;
    private final DefaultListModel<String> defaultListModel_Sonstige;
    /**
     * Person records in the same order as the rows of defaultListModel_Sonstige, so a row index
     * picks its record directly. Each sonstigeInit() call replaces the whole list with a fresh
     * query result.
     */
    private List<EintragItem> listeSonstige;
    /**
     * One checkbox per MV4.LISTE_VERTEILER entry, at the same index. It is rebuilt by
     * verteilerInit() and read by index when a person is shown, saved or cleared.
     */
    private final ArrayList<JCheckBox> listeVerteiler;

    public Einstellungen() {

        // With a null layout every child is placed by absolute setBounds, so the preferred size
        // has to cover the widest box (right box at x 555 plus width 300 = 855) and the full
        // column height of 590.
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));
        
        // Models and the checkbox list are created before any widget; the models are attached to
        // their JLists only after all boxes are built.
        defaultListModel_Verteiler  = new DefaultListModel<>();
        defaultListModel_Jubilare   = new DefaultListModel<>();
        defaultListModel_Aenderungen= new DefaultListModel<>();
        defaultListModel_Sonstige   = new DefaultListModel<>();
        listeVerteiler              = new ArrayList<>();
        
        // One black line border shared by all five boxes.
        Border rahmen = BorderFactory.createLineBorder(Color.black);
        
        JPanel panel = new JPanel();
        panel.setBorder(rahmen);
        panel.setLayout(null);
        // Top left box: the group settings, each field filled once from MV4's current value while
        // the panel is built.
        panel.setBounds(0,0,275,336);
        
            jLabel_1 = new JLabel();
            jLabel_1.setBackground(MV4.K.farbe_blau);
            jLabel_1.setFont(MV4.K.font_18);
            jLabel_1.setForeground(MV4.K.farbe_weiss);
            jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel_1.setText("OG Einstellungen");
            jLabel_1.setOpaque(true);
            jLabel_1.setBounds(5,5,265,25);
            panel.add(jLabel_1);
        
            jLabel_2 = new JLabel();
            jLabel_2.setText("Name");
            jLabel_2.setBounds(5,40,80,20);
            panel.add(jLabel_2);

            jTextField_Einstellungen_Name = new JTextField();
            jTextField_Einstellungen_Name.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_Name.setText(MV4.getOGName());
            jTextField_Einstellungen_Name.setBounds(94,38,175,24);
            panel.add(jTextField_Einstellungen_Name);
            
            jLabel_3 = new JLabel();
            jLabel_3.setText("Ort");
            jLabel_3.setBounds(5,72,80,20);
            panel.add(jLabel_3);

            jTextField_Einstellungen_Ort = new JTextField();
            jTextField_Einstellungen_Ort.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_Ort.setText(MV4.getOGOrt());
            jTextField_Einstellungen_Ort.setBounds(94,70,175,24);
            panel.add(jTextField_Einstellungen_Ort);
            
            jLabel_4 = new JLabel();
            jLabel_4.setText("URL");
            jLabel_4.setBounds(5,104,80,20);
            panel.add(jLabel_4);

            jTextField_Einstellungen_URL = new JTextField();
            jTextField_Einstellungen_URL.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_URL.setText(MV4.getOGUrl());
            jTextField_Einstellungen_URL.setBounds(94,102,175,24);
            panel.add(jTextField_Einstellungen_URL);
            
            jLabel_5 = new JLabel();
            jLabel_5.setText("Bezirk");
            jLabel_5.setBounds(5,136,80,20);
            panel.add(jLabel_5);

            jTextField_Einstellungen_Bezirk = new JTextField();
            jTextField_Einstellungen_Bezirk.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_Bezirk.setText(MV4.getBezirk());
            jTextField_Einstellungen_Bezirk.setBounds(94,134,175,24);
            panel.add(jTextField_Einstellungen_Bezirk);
            
            jLabel_6 = new JLabel();
            jLabel_6.setText("Spende");
            jLabel_6.setBounds(5,169,80,20);
            panel.add(jLabel_6);

            jTextField_Einstellungen_Spende = new JTextField();
            jTextField_Einstellungen_Spende.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_Spende.setText(MV4.getSpende());
            jTextField_Einstellungen_Spende.setBounds(94,167,175,24);
            panel.add(jTextField_Einstellungen_Spende);
            
            jLabel_7 = new JLabel();
            jLabel_7.setText("SMS Kennung");
            jLabel_7.setBounds(5,201,80,20);
            panel.add(jLabel_7);

            jTextField_Einstellungen_SMS_Kennung = new JTextField();
            jTextField_Einstellungen_SMS_Kennung.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_SMS_Kennung.setText(MV4.getSMSOrtsGruppe());
            jTextField_Einstellungen_SMS_Kennung.setBounds(94,199,175,24);
            panel.add(jTextField_Einstellungen_SMS_Kennung);
            
            jLabel_8 = new JLabel();
            jLabel_8.setText("SMS BN");
            jLabel_8.setBounds(5,233,80,20);
            panel.add(jLabel_8);

            jTextField_Einstellungen_SMS_Benutzername = new JTextField();
            jTextField_Einstellungen_SMS_Benutzername.setFont(MV4.K.font_n_14);
            jTextField_Einstellungen_SMS_Benutzername.setText(MV4.getSMSBenutzername());
            jTextField_Einstellungen_SMS_Benutzername.setBounds(94,231,175,24);
            panel.add(jTextField_Einstellungen_SMS_Benutzername);
            
            jLabel_9 = new JLabel();
            jLabel_9.setText("SMS PW");
            jLabel_9.setBounds(5,265,80,20);
            panel.add(jLabel_9);

            // The SMS password is shown masked; on save it is read back with getPassword() and
            // turned into a String both for the request and for MV4.
            jPasswordField_Einstellungen_SMS_Passwort = new JPasswordField();
            jPasswordField_Einstellungen_SMS_Passwort.setFont(MV4.K.font_n_14);
            jPasswordField_Einstellungen_SMS_Passwort.setText(MV4.getSMSPasswort());
            jPasswordField_Einstellungen_SMS_Passwort.setBounds(94,263,175,24);
            panel.add(jPasswordField_Einstellungen_SMS_Passwort);
            
            jButton_Einstellungen_Speichern = new JButton();
            jButton_Einstellungen_Speichern.setIcon(MV4.K.icon_save);
            jButton_Einstellungen_Speichern.setToolTipText(MV4.K.tooltip_speichern);
            jButton_Einstellungen_Speichern.setText(" Alt-S");
            jButton_Einstellungen_Speichern.setMnemonic('S');
            // Saves all eight settings at once. The server is asked first, and MV4 is only updated
            // after it accepted the values.
            jButton_Einstellungen_Speichern.addActionListener((java.awt.event.ActionEvent evt) -> {
                try {
                    // Without internet nothing is sent and no message is shown; the fields keep
                    // their edited text while MV4 keeps the old values.
                    if (Netzwerk.hasInternet()) {
                        // The donation field goes out with commas replaced by dots, e.g. "12,50"
                        // is sent as "12.50", while MV4.setSpende below stores the text as typed.
                        String result=Netzwerk.saveEinstellungen(jTextField_Einstellungen_SMS_Benutzername.getText(),
                                new String(jPasswordField_Einstellungen_SMS_Passwort.getPassword()),
                                jTextField_Einstellungen_SMS_Kennung.getText(),
                                jTextField_Einstellungen_Name.getText(),
                                jTextField_Einstellungen_Ort.getText(),
                                jTextField_Einstellungen_URL.getText(),
                                jTextField_Einstellungen_Bezirk.getText(),
                                jTextField_Einstellungen_Spende.getText().replace(",", "."));
                        // Only an exact "OK" reply copies the field values into MV4 and calls
                        // MV4.saveDaten(); any other reply leaves MV4 unchanged and shows an error
                        // dialog.
                        if (result.equals("OK")) {
                            MV4.setOGName(jTextField_Einstellungen_Name.getText());
                            MV4.setOGOrt(jTextField_Einstellungen_Ort.getText());
                            MV4.setOGUrl(jTextField_Einstellungen_URL.getText());
                            MV4.setBezirk(jTextField_Einstellungen_Bezirk.getText());
                            MV4.setSpende(jTextField_Einstellungen_Spende.getText());
                            MV4.setSMSOrtsGruppe(jTextField_Einstellungen_SMS_Kennung.getText());
                            MV4.setSMSBenutzername(jTextField_Einstellungen_SMS_Benutzername.getText());
                            MV4.setSMSPasswort(new String(jPasswordField_Einstellungen_SMS_Passwort.getPassword()));
                            MV4.saveDaten();
                        } else {
                            JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                        }
                    }
                } catch (MalformedURLException ex) {
                    Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
            jButton_Einstellungen_Speichern.setBounds(5,297,265,34);
            panel.add(jButton_Einstellungen_Speichern);
            
            
            this.add(panel);
            
        // Bottom left box: the shared distribution list, whose data is MV4.LISTE_VERTEILER rather
        // than the list model.
        panel = new JPanel();
        panel.setBorder(rahmen);
        panel.setLayout(null);
        panel.setBounds(0,341,275,249);
        
            jLabel_11 = new JLabel();
            jLabel_11.setBackground(MV4.K.farbe_blau);
            jLabel_11.setFont(MV4.K.font_18);
            jLabel_11.setForeground(MV4.K.farbe_weiss);
            jLabel_11.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel_11.setText("Verteiler");
            jLabel_11.setOpaque(true);
            jLabel_11.setBounds(5,5,265,25);
            panel.add(jLabel_11);
        
            jList_Verteiler = new JList<>();
            jList_Verteiler.setFont(MV4.K.font_n_14);
            jList_Verteiler.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // A click on an entry opens the address dialog prefilled with that entry; its callback
            // decides between delete, rename or no change.
            jList_Verteiler.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // With single selection, selections[0] is the chosen entry; an empty array
                    // means nothing is selected and no dialog opens.
                    int[] selections = jList_Verteiler.getSelectedIndices();
                    if (selections.length > 0) {
                        String tmp = defaultListModel_Verteiler.getElementAt(selections[0]);
                        // Empty text deletes the address. A text that differs from the old one and
                        // is not yet in the list replaces it. Anything else changes nothing. Each
                        // change is undone when verteilerSpeichern() fails.
                        EmailAdresseDialog emailAdresseDialog = new EmailAdresseDialog(false, tmp, (String text) -> {
                            if (text.isEmpty()) {
                                MV4.LISTE_VERTEILER.remove(tmp);
                                if (!verteilerSpeichern() ) {
                                    // On failure the removed address is appended at the end again,
                                    // so its position can differ from before until the next
                                    // successful sort.
                                    MV4.LISTE_VERTEILER.add(tmp);
                                }
                            }
                             else if (!(text.equals(tmp) || MV4.LISTE_VERTEILER.contains(text))){
                                 int index = MV4.LISTE_VERTEILER.indexOf(tmp);
                                 // set keeps the position, e.g. renaming b in [a, b, c] to z gives
                                 // [a, z, c], which the sort in verteilerSpeichern() then turns
                                 // into [a, c, z].
                                 MV4.LISTE_VERTEILER.set(index, text);
                                 // verteilerSpeichern() sorts the list before sending, so on
                                 // failure the renamed entry is looked up again by its value.
                                 if (!verteilerSpeichern() ) {
                                    MV4.LISTE_VERTEILER.set(MV4.LISTE_VERTEILER.indexOf(text), tmp);
                                }
                             }
                           // The refresh runs for every outcome, including no change, so the list
                           // and the checkboxes are rebuilt from MV4.LISTE_VERTEILER after each
                           // dialog.
                           verteilerInit();
                        });
                        // pack() sizes the dialog to its content before it is centred over
                        // MV4.parent and shown.
                        emailAdresseDialog.pack();
                        emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                        emailAdresseDialog.setVisible(true);
                    }
                }
            });
            jScrollPane2 = new JScrollPane();
            jScrollPane2.setViewportView(jList_Verteiler);
            jScrollPane2.setBounds(5,40,265,160);
            // One scroll unit moves 40 pixels, so wheel and arrow scrolling advance by roughly a
            // row.
            jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
            panel.add(jScrollPane2);
        
            jButton_Verteiler_Neu = new JButton();
            jButton_Verteiler_Neu.setIcon(MV4.K.icon_neu);
            jButton_Verteiler_Neu.setToolTipText(MV4.K.tooltip_neu);
            jButton_Verteiler_Neu.addActionListener((java.awt.event.ActionEvent evt) -> {
                // Adds an address: empty input and addresses already in the list are ignored, and
                // the added entry is removed again when saving fails.
                EmailAdresseDialog emailAdresseDialog = new EmailAdresseDialog(false, "", (String text) -> {
                    if (!text.isEmpty() && !MV4.LISTE_VERTEILER.contains(text)) {
                        MV4.LISTE_VERTEILER.add(text);
                        if (!verteilerSpeichern() ) {
                            MV4.LISTE_VERTEILER.remove(text);
                        }
                    }
                    verteilerInit();
                }
                );
                emailAdresseDialog.pack();
                emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                emailAdresseDialog.setVisible(true);
            });
            jButton_Verteiler_Neu.setBounds(5,210,265,34);
            panel.add(jButton_Verteiler_Neu);
        
            
            this.add(panel);
        
        // Middle top box: addresses for anniversary reports, stored in MV4 as one ';'-joined
        // string read by getJemail() and written by setJemail().
        panel = new JPanel();
        panel.setBorder(rahmen);
        panel.setLayout(null);
        panel.setBounds(290,0,250,292);
        
            jLabel_12 = new JLabel();
            jLabel_12.setBackground(MV4.K.farbe_blau);
            jLabel_12.setFont(MV4.K.font_18);
            jLabel_12.setForeground(MV4.K.farbe_weiss);
            jLabel_12.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel_12.setText("Meldeadressen Jubilare");
            jLabel_12.setOpaque(true);
            jLabel_12.setBounds(5,5,240,25);
            panel.add(jLabel_12);
            
            jList_Jubilare = new JList<>();
            jList_Jubilare.setFont(MV4.K.font_n_14);
            jList_Jubilare.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Unlike the distribution list, these edits work on the list model itself. MV4's
            // stored string is updated only after the server accepted the change.
            jList_Jubilare.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    int[] selections = jList_Jubilare.getSelectedIndices();
                    if (selections.length > 0) {
                        String tmp = defaultListModel_Jubilare.getElementAt(selections[0]);
                        EmailAdresseDialog emailAdresseDialog = new EmailAdresseDialog(true, tmp, (String text) -> {
                            if (text.isEmpty()) { // löschen
                                // removeElement drops the first matching entry; on failure the
                                // address is appended at the end again.
                                defaultListModel_Jubilare.removeElement(tmp);
                                if (!jubilareSpeichern()) {
                                    defaultListModel_Jubilare.addElement(tmp);
                                }  else {
                                // Rebuilds the stored string from the model, e.g. entries a@x and
                                // b@y become "a@x;b@y" for MV4.setJemail().
                                Object[] tmp1 = defaultListModel_Jubilare.toArray();
                                String[] temp = Arrays.copyOf(tmp1, tmp1.length, String[].class);
                                MV4.setJemail(String.join(";", temp));
                                }
                            } else if (!(text.equals(tmp)  || defaultListModel_Jubilare.contains(text))) {
                                // A rename only happens when the new text is neither the old one
                                // nor already present, so the list keeps no duplicates through
                                // this path.
                                int index = defaultListModel_Jubilare.indexOf(tmp);
                                // setElementAt keeps the position, so a failed save can put the
                                // old text back at the same index.
                                defaultListModel_Jubilare.setElementAt(text, index);
                                if (!jubilareSpeichern()) {
                                    defaultListModel_Jubilare.setElementAt(tmp, index);
                                }  else {
                                Object[] tmp1 = defaultListModel_Jubilare.toArray();
                                String[] temp = Arrays.copyOf(tmp1, tmp1.length, String[].class);
                                MV4.setJemail(String.join(";", temp));
                                }
                            }
                         // jubilareInit() rebuilds the model from MV4.getJemail(), so after any
                         // outcome the view shows the last string accepted by the server.
                         jubilareInit();
                        });
                        emailAdresseDialog.pack();
                        emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                        emailAdresseDialog.setVisible(true);
                    }
                }
            });
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setViewportView(jList_Jubilare);
            jScrollPane1.setBounds(5,40,240,203);
            jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
            panel.add(jScrollPane1);
            
            jButton_Jubilare_Neu = new JButton();
            jButton_Jubilare_Neu.setIcon(MV4.K.icon_neu);
            jButton_Jubilare_Neu.setToolTipText(MV4.K.tooltip_neu);
            jButton_Jubilare_Neu.addActionListener((java.awt.event.ActionEvent evt) -> {
                EmailAdresseDialog  emailAdresseDialog = new EmailAdresseDialog(true, "", (String text) -> {
                    // New anniversary addresses are added only when non-empty and not already in
                    // the model; MV4 is updated only after a successful save.
                    if (!text.isEmpty() && !defaultListModel_Jubilare.contains(text)) {
                        defaultListModel_Jubilare.addElement(text);
                        if (!jubilareSpeichern()) {
                            defaultListModel_Jubilare.removeElement(text);
                        }
                        else {
                        Object[] tmp = defaultListModel_Jubilare.toArray();
                        String[] temp = Arrays.copyOf(tmp, tmp.length, String[].class);
                        MV4.setJemail(String.join(";", temp));
                        }
                    }
                    jubilareInit();
                }
                );
                emailAdresseDialog.pack();
                emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                emailAdresseDialog.setVisible(true);
            });
            jButton_Jubilare_Neu.setBounds(5,253,240,34);
            panel.add(jButton_Jubilare_Neu);
            
            
            this.add(panel);
        
        // Middle bottom box: addresses for change reports. It follows the same flow as the
        // anniversary box, but uses getMemail()/setMemail() and aenderungenSpeichern().
        panel = new JPanel();
        panel.setBorder(rahmen);
        panel.setLayout(null);
        panel.setBounds(290,297,250,293);
        
            jLabel_10 = new JLabel();
            jLabel_10.setBackground(MV4.K.farbe_blau);
            jLabel_10.setFont(MV4.K.font_18);
            jLabel_10.setForeground(MV4.K.farbe_weiss);
            jLabel_10.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel_10.setText("Meldeadressen Änderungen");
            jLabel_10.setOpaque(true);
            jLabel_10.setBounds(5,5,240,25);
            panel.add(jLabel_10);
        
            jList_Aenderungen = new JList<>();
            jList_Aenderungen.setFont(MV4.K.font_n_14);
            jList_Aenderungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jList_Aenderungen.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    int[] selections = jList_Aenderungen.getSelectedIndices();
                    if (selections.length > 0) {
                        String tmp = defaultListModel_Aenderungen.getElementAt(selections[0]);
                        // Same delete, rename or no-change decision as the anniversary list,
                        // applied to the change-report model.
                        EmailAdresseDialog emailAdresseDialog = new EmailAdresseDialog(true, tmp, (String text) -> {
                            if (text.isEmpty()) {
                                defaultListModel_Aenderungen.removeElement(tmp);
                                if (!aenderungenSpeichern()) {
                                    defaultListModel_Aenderungen.addElement(tmp);
                                }
                                else {
                                  Object[] tmp1 = defaultListModel_Aenderungen.toArray();
                                  String[] temp = Arrays.copyOf(tmp1, tmp1.length, String[].class);
                                  MV4.setMemail(String.join(";", temp));
                                }
                            } else if (!(text.equals(tmp) || defaultListModel_Aenderungen.contains(text))) {
                                // The old index is kept so a failed save restores the old text at
                                // the same place.
                                int index = defaultListModel_Aenderungen.indexOf(tmp);
                                defaultListModel_Aenderungen.setElementAt(text, index);
                                if (!aenderungenSpeichern()) {
                                    defaultListModel_Aenderungen.setElementAt(tmp, index);
                                }
                                else {
                                  // Joins the accepted model entries with ';' and stores them
                                  // through MV4.setMemail().
                                  Object[] tmp1 = defaultListModel_Aenderungen.toArray();
                                  String[] temp = Arrays.copyOf(tmp1, tmp1.length, String[].class);
                                  MV4.setMemail(String.join(";", temp));
                                }
                            }
                        aenderungenInit();
                        });
                        emailAdresseDialog.pack();
                        emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                        emailAdresseDialog.setVisible(true);
                    }
                }
            });
            jScrollPane3=new JScrollPane();
            jScrollPane3.setViewportView(jList_Aenderungen);
            jScrollPane3.setBounds(5,40,240,203);
            jScrollPane3.getVerticalScrollBar().setUnitIncrement(40);
            panel.add(jScrollPane3);
            
            jButton_Aenderungen_Neu = new JButton();
            jButton_Aenderungen_Neu.setIcon(MV4.K.icon_neu);
            jButton_Aenderungen_Neu.setToolTipText(MV4.K.tooltip_neu);
            jButton_Aenderungen_Neu.addActionListener((java.awt.event.ActionEvent evt) -> {
                EmailAdresseDialog emailAdresseDialog = new EmailAdresseDialog(true, "", (String text) -> {
                    // Empty input and duplicates are ignored; a failed save removes the new entry
                    // again.
                    if (!text.isEmpty() && !defaultListModel_Aenderungen.contains(text)) {
                        defaultListModel_Aenderungen.addElement(text);
                        if (!aenderungenSpeichern()) {
                            defaultListModel_Aenderungen.removeElement(text);
                        }
                        else {
                           Object[] tmp = defaultListModel_Aenderungen.toArray();
                           String[] temp = Arrays.copyOf(tmp, tmp.length, String[].class);
                           MV4.setMemail(String.join(";", temp));
                        }
                    }
                    aenderungenInit();
                }
                         
                );
                emailAdresseDialog.pack();
                emailAdresseDialog.setLocationRelativeTo(MV4.parent);
                emailAdresseDialog.setVisible(true);
            });
            jButton_Aenderungen_Neu.setBounds(5,253,240,34);
            panel.add(jButton_Aenderungen_Neu);
            
            this.add(panel);  
        
        // Right box: persons outside the member list. Selecting a row loads it into the form
        // below; Neu and Zurück switch between browse and edit state.
        panel = new JPanel();
        panel.setBorder(rahmen);
        panel.setLayout(null);
        panel.setBounds(555,0,300,590);
        
            jLabel_13 = new JLabel();
            jLabel_13.setBackground(MV4.K.farbe_blau);
            jLabel_13.setFont(MV4.K.font_18);
            jLabel_13.setForeground(MV4.K.farbe_weiss);
            jLabel_13.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel_13.setText("sonstige Personen");
            jLabel_13.setOpaque(true);
            jLabel_13.setBounds(5,5,290,25);
            panel.add(jLabel_13);
        
            jList_Sonstige = new JList<>();
            jList_Sonstige.setFont(MV4.K.font_n_14);
            jList_Sonstige.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Loads the clicked person into the form and ticks their distribution addresses, then
            // switches to edit state.
            jList_Sonstige.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    int[] selections = jList_Sonstige.getSelectedIndices();
                    if (selections.length > 0) {
                        // The row index is used directly on listeSonstige because sonstigeInit()
                        // adds one row per record in the same order.
                        jTextField_Name.setText(listeSonstige.get(selections[0]).name);
                        jTextField_Vorname.setText(listeSonstige.get(selections[0]).vorname);
                        jTextField_Telefon.setText(listeSonstige.get(selections[0]).mobil);
                        jTextField_Email.setText(listeSonstige.get(selections[0]).email);
                        jTextField_Bemerkung.setText(listeSonstige.get(selections[0]).getFach());
                        // Distribution membership is a ';'-separated string; split drops trailing
                        // empty parts, so "a@x;b@y;" gives [a@x, b@y].
                        List<String> li = new ArrayList<>(Arrays.asList(listeSonstige.get(selections[0]).getVerteiler().split(";")));
                        // Each checkbox is ticked when its address appears in that list. The loop
                        // stops at the shorter of the two lists so index i is valid in both.
                        for(int i=0; i<MV4.LISTE_VERTEILER.size() && i<listeVerteiler.size();i++) {
                            if(li.contains(MV4.LISTE_VERTEILER.get(i))) {
                               listeVerteiler.get(i).setSelected(true);
                            } else {
                               listeVerteiler.get(i).setSelected(false);                                 
                            }
                        }
                        // Edit state for an existing person: Zurück takes the place of Neu, and
                        // delete and save are enabled.
                        jButton_Sonstige_Neu.setVisible(false);
                        jButton_Sonstige_Zurueck.setVisible(true);
                        jButton_Sonstige_Loeschen.setEnabled(true);
                        jButton_Sonstige_Speichern.setEnabled(true);
                    }
                }
            });
            jScrollPane4=new JScrollPane();
            jScrollPane4.setViewportView(jList_Sonstige);
            jScrollPane4.setBounds(5,38,290,118);
            jScrollPane4.getVerticalScrollBar().setUnitIncrement(40);
            panel.add(jScrollPane4);

            jLabel_14 = new JLabel();
            jLabel_14.setBackground(MV4.K.farbe_orange);
            jLabel_14.setFont(MV4.K.font_f_14);
            jLabel_14.setText("Name, Vorname");
            jLabel_14.setOpaque(true);
            jLabel_14.setBounds(5,163,290,20);
            panel.add(jLabel_14);
            
            jTextField_Name = new JTextField();
            jTextField_Name.setFont(MV4.K.font_n_14);
            jTextField_Name.setBounds(5,191,140,24);
            panel.add(jTextField_Name);
        
            jTextField_Vorname = new JTextField();
            jTextField_Vorname.setFont(MV4.K.font_n_14);
            jTextField_Vorname.setBounds(155,191,140,24);
            panel.add(jTextField_Vorname);
            
            jLabel_16 = new JLabel();
            jLabel_16.setBackground(MV4.K.farbe_orange);
            jLabel_16.setFont(MV4.K.font_f_14);
            jLabel_16.setText("Email");
            jLabel_16.setOpaque(true);
            jLabel_16.setBounds(5,222,290,20);
            panel.add(jLabel_16);
            
            jTextField_Email = new JTextField();
            jTextField_Email.setFont(MV4.K.font_n_14);
            jTextField_Email.setBounds(5,251,290,24);
            panel.add(jTextField_Email);
            
            jLabel_21 = new JLabel();
            jLabel_21.setBackground(MV4.K.farbe_orange);
            jLabel_21.setFont(MV4.K.font_f_14);
            jLabel_21.setText("Telefon");
            jLabel_21.setOpaque(true);
            jLabel_21.setBounds(5,283,290,20);
            panel.add(jLabel_21);
            
            jTextField_Telefon = new JTextField();
            jTextField_Telefon.setFont(MV4.K.font_n_14);
            jTextField_Telefon.setBounds(5,311,290,24);
            panel.add(jTextField_Telefon);
            
            jLabel_18 = new JLabel();
            jLabel_18.setBackground(MV4.K.farbe_orange);
            jLabel_18.setFont(MV4.K.font_f_14);
            jLabel_18.setText("Bemerkung");
            jLabel_18.setOpaque(true);
            jLabel_18.setBounds(5,344,290,20);
            panel.add(jLabel_18);
            
            jTextField_Bemerkung = new JTextField();
            jTextField_Bemerkung.setFont(MV4.K.font_n_14);
            jTextField_Bemerkung.setBounds(5,372,290,24);
            panel.add(jTextField_Bemerkung);
            
            jLabel_20 = new JLabel();
            jLabel_20.setBackground(MV4.K.farbe_orange);
            jLabel_20.setFont(MV4.K.font_f_14);
            jLabel_20.setText("Verteiler");
            jLabel_20.setOpaque(true);
            jLabel_20.setBounds(5,406,290,20);
            panel.add(jLabel_20);
            
            // Holds one checkbox per distribution address; its vertical BoxLayout is set near the
            // end of the constructor.
            jPanel_Verteiler = new JPanel();
            jScrollPane5 = new JScrollPane();
            jScrollPane5.setViewportView(jPanel_Verteiler);
            jScrollPane5.setBounds(5,436,290,105);
            jScrollPane5.getVerticalScrollBar().setUnitIncrement(40);
            panel.add(jScrollPane5);
            
            // These three are created ahead of their setup because the Neu listener's lambda reads
            // them, and Java requires a final field to be assigned before a constructor lambda
            // uses it.
            jButton_Sonstige_Zurueck = new JButton();
            jButton_Sonstige_Loeschen = new JButton();
            jButton_Sonstige_Speichern = new JButton();
            
            jButton_Sonstige_Neu = new JButton();
            jButton_Sonstige_Neu.setIcon(MV4.K.icon_neu);
            jButton_Sonstige_Neu.setToolTipText(MV4.K.tooltip_neu);
            // Neu is only visible after clearSonstige(), which also clears the list selection, so
            // the save that follows sends an empty id. Delete stays disabled in this state.
            jButton_Sonstige_Neu.addActionListener((java.awt.event.ActionEvent evt) -> {
                jButton_Sonstige_Neu.setVisible(false);
                jButton_Sonstige_Zurueck.setVisible(true);
                jButton_Sonstige_Loeschen.setEnabled(false);
                jButton_Sonstige_Speichern.setEnabled(true);
            });
            jButton_Sonstige_Neu.setBounds(5,551,90,34);
            panel.add(jButton_Sonstige_Neu);
           
            jButton_Sonstige_Loeschen.setIcon(MV4.K.icon_loeschen);
            jButton_Sonstige_Loeschen.setToolTipText(MV4.K.tooltip_loeschen);
            jButton_Sonstige_Loeschen.setEnabled(false);
            // Deletion is sent as a save call with all six data fields empty and only the selected
            // record's id.
            jButton_Sonstige_Loeschen.addActionListener((java.awt.event.ActionEvent evt) -> {
                int[] selections = jList_Sonstige.getSelectedIndices();
                if (selections.length > 0) {
                    String id = listeSonstige.get(selections[0]).id;
                    try {
                        // Without internet nothing is sent and no message is shown.
                        if (Netzwerk.hasInternet()) {
                            String result = Netzwerk.saveSonstige("","","","","","",id);
                            if (result.equals("OK")) {
                               // After "OK" the member data is reloaded with MV4.loadMitglieder(),
                               // then sonstigeInit() queries the persons again and resets the
                               // form.
                               MV4.loadMitglieder();
                               sonstigeInit();
                            }
                            else  {
                              JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                            }
                        }
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException | HeadlessException ex) {
                        Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                    }
            }
                else {
                 JOptionPane.showMessageDialog(MV4.parent, "Keine Person ausgewählt");
                }  
            });
            jButton_Sonstige_Loeschen.setBounds(105,551,90,34);
            panel.add(jButton_Sonstige_Loeschen);
            
            jButton_Sonstige_Speichern.setIcon(MV4.K.icon_save);
            jButton_Sonstige_Speichern.setToolTipText(MV4.K.tooltip_speichern);
            jButton_Sonstige_Speichern.setEnabled(false);
            jButton_Sonstige_Speichern.addActionListener((java.awt.event.ActionEvent evt) -> {
                int[] selections = jList_Sonstige.getSelectedIndices();
                // The id stays empty unless a list row is selected, which is the case for a person
                // started with Neu.
                String id = "";
                if (selections.length > 0) {
                    id = listeSonstige.get(selections[0]).id;
                }
                String name = jTextField_Name.getText();
                String vorname = jTextField_Vorname.getText();
                String email = jTextField_Email.getText();
                String mobil = jTextField_Telefon.getText();
                String  bemerkung = jTextField_Bemerkung.getText();
                String verteiler = "";
                // Collects the ticked addresses, each followed by ';', e.g. ticks on the first and
                // third of [a@x, b@y, c@z] give "a@x;c@z;".
                for(int i=0; i<MV4.LISTE_VERTEILER.size() && i<listeVerteiler.size();i++) {
                    if(listeVerteiler.get(i).isSelected()) {
                       verteiler += MV4.LISTE_VERTEILER.get(i) + ";";
                    }
                }
                // When an email is given it has to pass Netzwerk.isValidEmailAddress(). This check
                // runs first, so an invalid address gets its own message before the required-field
                // check.
                if (!email.isEmpty() && !Netzwerk.isValidEmailAddress(email)) {
                    JOptionPane.showMessageDialog(MV4.parent, "Keine gültige Emailadresse eingeben");
                }
                else if (!(name.isEmpty() || vorname.isEmpty() || email.isEmpty())) {
                    try {
                        if (Netzwerk.hasInternet()) {
                            if (Netzwerk.saveSonstige(name,vorname,mobil,
                                    email,bemerkung,verteiler,id).equals("OK")) {
                               // A successful save reloads the members and the person list, which
                               // also returns the box to browse state through clearSonstige().
                               MV4.loadMitglieder();
                               sonstigeInit();   
                            } else {
                              JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                            }
                        }
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException | HeadlessException ex) {
                        Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                 else {
                 JOptionPane.showMessageDialog(MV4.parent, "Nicht alle Felder ausgefüllt");
                }   
            });
            jButton_Sonstige_Speichern.setBounds(205,551,90,34);
            panel.add(jButton_Sonstige_Speichern);
            
            jButton_Sonstige_Zurueck.setIcon(MV4.K.icon_zurueck);
            jButton_Sonstige_Zurueck.setToolTipText(MV4.K.tooltip_zurueck);
            // Zurück discards the form content and returns to browse state without saving.
            jButton_Sonstige_Zurueck.addActionListener((java.awt.event.ActionEvent evt) -> {
                clearSonstige();
            });
            // Same bounds as the Neu button; clearSonstige() and the edit-state switches keep
            // exactly one of the two visible.
            jButton_Sonstige_Zurueck.setBounds(5,551,90,34);
            panel.add(jButton_Sonstige_Zurueck);
            
            
        
            this.add(panel);
            
        // Models are attached only now; the four Init calls below fill them.
        jList_Verteiler.setModel(defaultListModel_Verteiler);
        jList_Jubilare.setModel(defaultListModel_Jubilare);
        jList_Aenderungen.setModel(defaultListModel_Aenderungen);
        jList_Sonstige.setModel(defaultListModel_Sonstige);
        // One checkbox per distribution entry, made by verteilerInit() in list order. The
        // index-based loops elsewhere rely on checkbox i matching MV4.LISTE_VERTEILER entry i.
        jPanel_Verteiler.setLayout(new BoxLayout(jPanel_Verteiler, BoxLayout.Y_AXIS));
        // The inits run last because they need every widget built: clearSonstige(), reached
        // through sonstigeInit(), writes to the form fields, checkboxes and buttons.
        verteilerInit();
        jubilareInit();
        aenderungenInit();
        sonstigeInit();
    }
    
    /**
     * Refills the change-report list from MV4.getMemail() by splitting on ';'. split drops
     * trailing empty parts, so "a@x;b@y;" yields two rows.
     */
    private void aenderungenInit() {
        defaultListModel_Aenderungen.removeAllElements();
        ArrayList<String> tmp = new ArrayList<>(Arrays.asList(MV4.getMemail().split(";")));

        for (String temp : tmp) {
            defaultListModel_Aenderungen.addElement(temp);
        }    
    }
    
    /**
     * Sends the model's entries joined with ';' to the server and returns true only on an "OK"
     * reply, after MV4.saveDaten() has run. It returns false after an error dialog on any other
     * reply, without a message when there is no internet, and after logging any exception, so
     * callers roll back their model change in all these cases.
     */
    private boolean aenderungenSpeichern() {
        Object[] tmp = defaultListModel_Aenderungen.toArray();
        String[] temp = Arrays.copyOf(tmp, tmp.length, String[].class);
        String email = String.join(";", temp);
        try {
            if (Netzwerk.hasInternet() ) {
                String result = Netzwerk.saveMAdressen(email);
                if (result.equals("OK")) {
                   MV4.saveDaten();
                   return true;
                }
                else  {
                   JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                   return false;
                }
           }
                 
        } catch (MalformedURLException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } 
        return false;  
    }
    
    /**
     * Rebuilds the list view and the checkboxes in the persons panel from MV4.LISTE_VERTEILER.
     * An address that stays in the list keeps its tick.
     */
    private void verteilerInit(){
        defaultListModel_Verteiler.removeAllElements();
        // Ticks are remembered by checkbox text, so an address that was renamed comes back
        // unticked and a deleted one loses its tick.
        List<String> angehakt = new ArrayList<>();
        for (JCheckBox checkBox : listeVerteiler) {
            if (checkBox.isSelected()) {
                angehakt.add(checkBox.getText());
            }
        }
        // The old checkboxes are discarded and created anew so that listeVerteiler index i again
        // matches MV4.LISTE_VERTEILER index i.
        jPanel_Verteiler.removeAll();
        listeVerteiler.clear();
        for(int i=0; i<MV4.LISTE_VERTEILER.size();i++){
           defaultListModel_Verteiler.addElement(MV4.LISTE_VERTEILER.get(i));
           JCheckBox checkBox = new JCheckBox(MV4.LISTE_VERTEILER.get(i), angehakt.contains(MV4.LISTE_VERTEILER.get(i)));
           jPanel_Verteiler.add(checkBox);
           listeVerteiler.add(checkBox);
        }
        // revalidate() and repaint() let the panel lay out and redraw its new set of checkboxes.
        jPanel_Verteiler.revalidate();
        jPanel_Verteiler.repaint();
    }
    
    /**
     * Sorts MV4.LISTE_VERTEILER in place in natural String order (uppercase before lowercase) and
     * sends it joined with ';'. The sort stays even when saving fails, which is why callers look
     * entries up by value when undoing. The return value follows the same rules as
     * aenderungenSpeichern().
     */
    private boolean verteilerSpeichern() {
        Collections.sort(MV4.LISTE_VERTEILER);
        String verteiler = String.join(";", MV4.LISTE_VERTEILER);
        try {
            if (Netzwerk.hasInternet() ) {
                String result=Netzwerk.saveVerteiler(verteiler);
                if (result.equals("OK")) {
                   MV4.saveDaten();
                   return true;
                }
                else  {
                   JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                   return false;
                }
            }                 
        } catch (MalformedURLException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } 
        return false;

    }
      
    /**
     * Refills the anniversary list from MV4.getJemail() by splitting on ';'. Like
     * aenderungenInit(), it is called after each edit so the view matches the stored string.
     */
    private void jubilareInit() {
        defaultListModel_Jubilare.removeAllElements();
        ArrayList<String> tmp = new ArrayList<>(Arrays.asList(MV4.getJemail().split(";")));
        for (String temp : tmp) {
           defaultListModel_Jubilare.addElement(temp);
        }
    }
    
    /**
     * Sends the anniversary model's entries joined with ';' and returns true only on an "OK"
     * reply, after MV4.saveDaten(). It returns false on another reply, without internet or after a
     * logged exception.
     */
    private boolean jubilareSpeichern() {
        Object[] tmp = defaultListModel_Jubilare.toArray();
        String[] temp = Arrays.copyOf(tmp, tmp.length, String[].class);
        String email = String.join(";", temp);
        try {
            if (Netzwerk.hasInternet() ) {
                String result=Netzwerk.saveJAdressen(email);
                if (result.equals("OK")) {
                   MV4.saveDaten();
                   return  true;
                }
                else  {
                  JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                  return false;
                }
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Einstellungen.class.getName()).log(Level.SEVERE, null, ex);
        } 
        return false;
    }
    
    /**
     * Resets the form first, then replaces listeSonstige with a fresh Abfrage.getListeSonstige()
     * result and shows each record as "name vorname", one row per record in the same order.
     */
    private void sonstigeInit() {
        clearSonstige();
        defaultListModel_Sonstige.removeAllElements();           
        listeSonstige = Abfrage.getListeSonstige();
        for (int i = 0; i < listeSonstige.size(); i++) {
           defaultListModel_Sonstige.addElement(listeSonstige.get(i).name + " " + listeSonstige.get(i).vorname);
        }
    }
    
    /**
     * Returns the persons box to browse state: the form is emptied, all checkboxes are unticked,
     * Neu is shown in place of Zurück, and delete and save are disabled.
     */
    private void clearSonstige() {
        jTextField_Name.setText("");
        jTextField_Vorname.setText("");
        jTextField_Telefon.setText("");
        jTextField_Email.setText("");
        jTextField_Bemerkung.setText("");
        for(int i=0; i<MV4.LISTE_VERTEILER.size() && i<listeVerteiler.size();i++) {
            listeVerteiler.get(i).setSelected(false);
        }
        jButton_Sonstige_Neu.setVisible(true);
        jButton_Sonstige_Zurueck.setVisible(false);
        jButton_Sonstige_Loeschen.setEnabled(false);
        jButton_Sonstige_Speichern.setEnabled(false);
        // Clearing the selection makes a later save through Neu send an empty id.
        jList_Sonstige.clearSelection();
    }
}
