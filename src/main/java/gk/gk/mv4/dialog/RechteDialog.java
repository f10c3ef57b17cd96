/*
 * Builds a modal dialog for editing one member entry: its distribution lists, its office, its
 * permission level, and the three device security IDs. The constructor places every component by
 * absolute bounds. It then selects the radio button matching the stored level and hides the
 * security section unless the current user's level is 100. It also builds one checkbox per entry
 * of MV4.LISTE_VERTEILER and ticks those named in the entry's semicolon-joined list. Each device
 * button sends its change to the server at once, while the save button writes all edits into the
 * shared EintragItem and then sends them together.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Modal dialog owned by MV4.parent, so the caller blocks until it is hidden and disposed by the
 * save or back button.
 */
public class RechteDialog extends JDialog {

    private final ButtonGroup buttonGroup;
    private final JButton jButton_Zurueck;
    private final JButton jButton_Gesperrt_Handy;
    private final JButton jButton_Gesperrt_PC1;
    private final JButton jButton_Gesperrt_PC2;
    private final JButton jButton_Handy;
    private final JButton jButton_PC1;
    private final JButton jButton_PC2;
    private final JButton jButton_Passwort;
    private final JButton jButton_Speichern;
    private final JButton jButton_Hilfe;
    private final JLabel jLabel1;
    private final JLabel jLabel10;
    private final JLabel jLabel2;
    private final JLabel jLabel3;
    private final JLabel jLabel4;
    private final JLabel jLabel5;
    private final JLabel jLabel6;
    private final JLabel jLabel9;
    private final JLabel jLabel_Handy;
    private final JLabel jLabel_PC1;
    private final JLabel jLabel_PC2;
    private final JPanel jPanel_Verteiler;
    private final JScrollPane jScrollPane;
    private final JRadioButton jRadioButton_Admin;
    private final JRadioButton jRadioButton_Einfach;
    private final JRadioButton jRadioButton_Erweitert;
    private final JRadioButton jRadioButton_ErweitertPlus;
    private final JRadioButton jRadioButton_Keine;
    private final JRadioButton jRadioButton_OGV;
    private final JTextField jTextField_Amt;
    /**
     * Every action listener changes this object in place, so the caller sees the edits through its
     * own reference once the dialog closes.
     */
    private final EintragItem eintragItem;// Eintrag mit den Daten des Mitgliedes
    /**
     * Index i always corresponds to MV4.LISTE_VERTEILER index i, because both are filled in the
     * same loop; the preselection loop depends on that alignment.
     */
    private final ArrayList<JCheckBox> listeVerteiler;// Liste der Checkboxen aller Verteiler

    /**
     * Builds the whole dialog from the given entry; nothing is shown until the caller packs it and
     * makes it visible.
     */
    public RechteDialog(EintragItem item) {
        super(MV4.parent, "Rechte", true);
        eintragItem = item;
        // With a null layout every component needs explicit bounds; the preferred size leaves room
        // for the lowest row, the buttons at y 564 with height 34, ending at 598.
        this.setLayout(null);
        this.setPreferredSize(new Dimension(307, 647));
        listeVerteiler = new ArrayList<>();// Liste der Verteiler mit der CheckBox
        // Verteiler
        jLabel1 = new JLabel();
        jLabel1.setBackground(MV4.K.farbe_orange);
        jLabel1.setFont(K.font_f_14);
        jLabel1.setText("Verteiler");
        jLabel1.setOpaque(true);
        jLabel1.setBounds(10, 0, 270, 20);
        add(jLabel1);

        jPanel_Verteiler = new JPanel();// mit Checkboxen für die Verteiler in ScrollPane
        jPanel_Verteiler.setOpaque(false);// Farbe nicht sichtbar

        // ScrollPane für das Panel der Checkboxen Verteiler
        jScrollPane = new JScrollPane();
        jScrollPane.setViewportView(jPanel_Verteiler);
        jScrollPane.setBounds(10, 28, 270, 150);
        // One wheel or arrow step scrolls the checkbox list by 40 pixels instead of Swing's small
        // default step.
        jScrollPane.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane);

        // Amt
        jLabel2 = new JLabel();
        jLabel2.setBackground(MV4.K.farbe_orange);
        jLabel2.setFont(K.font_f_14);
        jLabel2.setText("Amt");
        jLabel2.setOpaque(true);
        jLabel2.setBounds(10, 186, 270, 20);
        add(jLabel2);

        jTextField_Amt = new JTextField();
        jTextField_Amt.setFont(K.font_n_14);
        jTextField_Amt.setText(eintragItem.getAmt());
        jTextField_Amt.setBounds(10, 214, 270, 24);
        add(jTextField_Amt);

        // Rechte
        jLabel3 = new JLabel();
        jLabel3.setBackground(MV4.K.farbe_orange);
        jLabel3.setFont(K.font_f_14);
        jLabel3.setText("Rechte");
        jLabel3.setOpaque(true);
        jLabel3.setBounds(10, 246, 270, 20);
        add(jLabel3);

        jRadioButton_Keine = new JRadioButton();
        jRadioButton_Keine.setFont(K.font_n_14);
        // Starts selected so that any stored level other than 10, 20, 30, 40 or 100 falls through
        // the later switch and shows as "keine".
        jRadioButton_Keine.setSelected(true);
        jRadioButton_Keine.setText("keine");
        jRadioButton_Keine.setBounds(10, 274, 90, 24);
        add(jRadioButton_Keine);

        jRadioButton_Einfach = new JRadioButton();
        jRadioButton_Einfach.setFont(K.font_n_14);
        jRadioButton_Einfach.setText("Einfach");
        jRadioButton_Einfach.setBounds(110, 274, 80, 24);
        add(jRadioButton_Einfach);

        jRadioButton_Erweitert = new JRadioButton();
        jRadioButton_Erweitert.setFont(K.font_n_14);
        jRadioButton_Erweitert.setText("Erweitert");
        jRadioButton_Erweitert.setBounds(200, 274, 80, 24);
        add(jRadioButton_Erweitert);

        jRadioButton_ErweitertPlus = new JRadioButton();
        jRadioButton_ErweitertPlus.setFont(K.font_n_14);
        jRadioButton_ErweitertPlus.setText("Erweitert+");
        jRadioButton_ErweitertPlus.setBounds(10, 306, 90, 24);
        add(jRadioButton_ErweitertPlus);

        jRadioButton_OGV = new JRadioButton();
        jRadioButton_OGV.setFont(K.font_n_14);
        jRadioButton_OGV.setText("OGV");
        jRadioButton_OGV.setBounds(110, 306, 80, 24);
        add(jRadioButton_OGV);

        jRadioButton_Admin = new JRadioButton();
        jRadioButton_Admin.setFont(K.font_n_14);
        jRadioButton_Admin.setText("Admin");
        jRadioButton_Admin.setBounds(200, 306, 80, 24);
        add(jRadioButton_Admin);

        // The group lets only one level be chosen at a time; the save listener's if-else chain
        // picks the first selected button it finds.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(jRadioButton_Keine);
        buttonGroup.add(jRadioButton_Einfach);
        buttonGroup.add(jRadioButton_Erweitert);
        buttonGroup.add(jRadioButton_ErweitertPlus);
        buttonGroup.add(jRadioButton_OGV);
        buttonGroup.add(jRadioButton_Admin);

        // Sicherheit
        jLabel4 = new JLabel();
        jLabel4.setBackground(MV4.K.farbe_orange);
        jLabel4.setFont(K.font_f_14);
        jLabel4.setText("Sicherheits ID");
        jLabel4.setOpaque(true);
        jLabel4.setBounds(10, 338, 270, 20);
        add(jLabel4);

        jLabel6 = new JLabel();
        jLabel6.setFont(K.font_n_14);
        jLabel6.setText("PC 1:");
        jLabel6.setBounds(10, 372, 50, 20);
        add(jLabel6);

        jLabel_PC1 = new JLabel();
        jLabel_PC1.setFont(K.font_n_14);
        jLabel_PC1.setBounds(70, 372, 122, 20);
        add(jLabel_PC1);

        // löscht pc1
        jButton_PC1 = new JButton();
        jButton_PC1.setIcon(MV4.K.icon_loeschen);
        jButton_PC1.setToolTipText(K.tooltip_freigeben);
        // löschen von PC 1
        jButton_PC1.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "1", "");
                    if (antwort.equals("OK")) {
                        eintragItem.pc = "";
                        jLabel_PC1.setText(eintragItem.pc);
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }
            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_PC1.setBounds(202, 366, 34, 34);
        add(jButton_PC1);

        // sperrt pc1
        jButton_Gesperrt_PC1 = new JButton();
        jButton_Gesperrt_PC1.setIcon(MV4.K.icon_gesperrt);
        jButton_Gesperrt_PC1.setToolTipText(K.tooltip_sperren);
        // sperren PC 1
        jButton_Gesperrt_PC1.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "1", "GESPERRT");
                    if (antwort.equals("OK")) {
                        eintragItem.pc = "GESPERRT";
                        jLabel_PC1.setText("GESPERRT");
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }

            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Gesperrt_PC1.setBounds(246, 366, 34, 34);
        add(jButton_Gesperrt_PC1);

        jLabel9 = new JLabel();
        jLabel9.setFont(K.font_n_14);
        jLabel9.setText("PC 2:");
        jLabel9.setBounds(10, 415, 50, 20);
        add(jLabel9);

        jLabel_PC2 = new JLabel();
        jLabel_PC2.setFont(K.font_n_14);
        jLabel_PC2.setBounds(70, 415, 122, 20);
        add(jLabel_PC2);

        // löscht pc2
        jButton_PC2 = new JButton();
        jButton_PC2.setIcon(MV4.K.icon_loeschen);
        jButton_PC2.setToolTipText(K.tooltip_freigeben);
        // löschen von pc2
        jButton_PC2.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "2", "");
                    if (antwort.equals("OK")) {
                        eintragItem.laptop = "";
                        jLabel_PC2.setText(eintragItem.laptop);
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }
            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_PC2.setBounds(202, 408, 34, 34);
        add(jButton_PC2);

        // sperrt pc 2
        jButton_Gesperrt_PC2 = new JButton();
        jButton_Gesperrt_PC2.setIcon(MV4.K.icon_gesperrt);
        jButton_Gesperrt_PC2.setToolTipText(K.tooltip_sperren);
        // sperren von PC 2
        jButton_Gesperrt_PC2.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "2", "GESPERRT");
                    if (antwort.equals("OK")) {
                        eintragItem.laptop = "GESPERRT";
                        jLabel_PC2.setText("GESPERRT");
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }
            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Gesperrt_PC2.setBounds(246, 408, 34, 34);
        add(jButton_Gesperrt_PC2);

        jLabel10 = new JLabel();
        jLabel10.setFont(K.font_n_14);
        jLabel10.setText("Handy:");
        jLabel10.setBounds(10, 457, 50, 20);
        add(jLabel10);

        jLabel_Handy = new JLabel();
        jLabel_Handy.setFont(K.font_n_14);
        jLabel_Handy.setBounds(70, 457, 122, 20);
        add(jLabel_Handy);

        // löscht handy
        jButton_Handy = new JButton();
        jButton_Handy.setIcon(MV4.K.icon_loeschen);
        jButton_Handy.setToolTipText(K.tooltip_freigeben);
        // löschen von Handy
        jButton_Handy.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "3", "");
                    if (antwort.equals("OK")) {
                        eintragItem.handy = "";
                        jLabel_Handy.setText(eintragItem.handy);
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }

            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Handy.setBounds(202, 450, 34, 34);
        add(jButton_Handy);

        // sperrt handy
        jButton_Gesperrt_Handy = new JButton();
        jButton_Gesperrt_Handy.setIcon(MV4.K.icon_gesperrt);
        jButton_Gesperrt_Handy.setToolTipText(K.tooltip_sperren);
        // sperren von Handy
        jButton_Gesperrt_Handy.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveSicherheit(eintragItem.id, "3", "GESPERRT");
                    if (antwort.equals("OK")) {
                        eintragItem.handy = "GESPERRT";
                        jLabel_Handy.setText("GESPERRT");
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }
            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Gesperrt_Handy.setBounds(246, 450, 34, 34);
        add(jButton_Gesperrt_Handy);

        // Passwort zurücksetzen
        jLabel5 = new JLabel();
        jLabel5.setBackground(MV4.K.farbe_orange);
        jLabel5.setFont(K.font_f_14);
        jLabel5.setText("neues Passwort vergeben");
        jLabel5.setOpaque(true);
        jLabel5.setBounds(10, 492, 270, 20);
        add(jLabel5);

        // sendet ein neues Passwort
        jButton_Passwort = new JButton();
        jButton_Passwort.setIcon(MV4.K.icon_senden);
        jButton_Passwort.setToolTipText(K.tooltip_senden);
        // neues Passwort vergeben
        jButton_Passwort.addActionListener((ActionEvent ev) -> {
            String antwort;
            try {
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveMitgliedPasswort(eintragItem.id, "", "");
                    if (antwort.equals("keine")) {
                        JOptionPane.showMessageDialog(MV4.parent, "Passwort konnte nicht gespeichert werden!");
                    }
                }

            } catch (MalformedURLException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }

        });
        jButton_Passwort.setBounds(10, 520, 270, 34);
        add(jButton_Passwort);

        // speichert die Eingaben
        jButton_Speichern = new JButton();
        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(K.tooltip_speichern);
        jButton_Speichern.setText(" Alt-S");
        jButton_Speichern.setMnemonic('S');
        // die Eingaben werden gespeichert
        jButton_Speichern.addActionListener((ActionEvent ev) -> {
            // Captured before the radio buttons overwrite eintragItem.rechte, so the password rule
            // below can compare the old level with the new one.
            final int rechte = eintragItem.rechte;// alte Rechte zum Abgleich bei der Passwortvergabe
            String antwort;
            ArrayList<String> verteiler;//Verteilerliste aus dem Dialog, zum speichern der Verteiler Auswahl
            // The office, lists and level are written into the item before any request, so the
            // item keeps them even when nothing is sent or the server does not answer "OK".
            eintragItem.setAmt(jTextField_Amt.getText());
            verteiler = new ArrayList<>();
            // Collects the labels of the ticked checkboxes in list order; for example, ticking the
            // first and third of "A", "B", "C" gives ["A", "C"].
            for (int i = 0; i < listeVerteiler.size(); i++) {
                if (listeVerteiler.get(i).isSelected()) {
                    verteiler.add(listeVerteiler.get(i).getText());
                }
            }
            if (verteiler.isEmpty()) {
                eintragItem.setVerteiler("");
            } else {
                // Joins the names with semicolons, e.g. ["A", "C"] becomes "A;C", the same format
                // the constructor splits when preselecting.
                eintragItem.setVerteiler(String.join(";", verteiler));
            }
            //über die Radiobuttons wird das Recht bestimmt
            if (jRadioButton_Keine.isSelected()) {
                eintragItem.rechte = 0;
            } else if (jRadioButton_Einfach.isSelected()) {
                eintragItem.rechte = 10;
            } else if (jRadioButton_Erweitert.isSelected()) {
                eintragItem.rechte = 20;
            } else if (jRadioButton_ErweitertPlus.isSelected()) {
                eintragItem.rechte = 30;
            } else if (jRadioButton_OGV.isSelected()) {
                eintragItem.rechte = 40;
            } else if (jRadioButton_Admin.isSelected()) {
                eintragItem.rechte = 100;
            }
            try {
                // Without internet the listener returns silently and the dialog stays open.
                if (Netzwerk.hasInternet()) {
                    antwort = Netzwerk.saveMitgliedRechte(eintragItem.id, eintragItem);
                    if (antwort.equals("OK")) {
                        // nur wenn von kein Recht 0 auf ein anderes Recht geändert wird
                        // dann wird ein neues Passwort vergeben
                        if (rechte == 0 && eintragItem.rechte != 0) {
                            antwort = Netzwerk.saveMitgliedPasswort(eintragItem.id, "", "");
                            if (antwort.equals("keine")) {
                                JOptionPane.showMessageDialog(MV4.parent, "Passwort konnte nicht gespeichert werden!");
                            }
                        }
                        // The dialog closes only after an "OK" answer, so after an error the user
                        // can retry with the same inputs.
                        setVisible(false);
                        dispose();
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                }

            } catch (MalformedURLException | HeadlessException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(RechteDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Speichern.setBounds(10, 564, 97, 34);
        add(jButton_Speichern);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        // das fenster wird geschlossen
        jButton_Zurueck.addActionListener((ActionEvent ev) -> {
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(128, 564, 97, 34);
        add(jButton_Zurueck);

        jButton_Hilfe = new JButton();
        jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
        jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
        // Hilfe zum Dialog
        jButton_Hilfe.addActionListener((ActionEvent ev) -> {
            HilfeDialog rechteDialog = new HilfeDialog("Hilfe zum RechteDialog", MV4.K.icon_113_rechteDialog);
            rechteDialog.pack();
            rechteDialog.setLocationRelativeTo(MV4.parent);
            rechteDialog.setVisible(true);
        });
        jButton_Hilfe.setBounds(246, 564, 34, 34);
        add(jButton_Hilfe);

        // Reflects the stored level in the radio buttons; unknown values keep "keine" selected.
        switch (eintragItem.rechte) {
            case 10:
                jRadioButton_Einfach.setSelected(true);
                break;
            case 20:
                jRadioButton_Erweitert.setSelected(true);
                break;
            case 30:
                jRadioButton_ErweitertPlus.setSelected(true);
                break;
            case 40:
                jRadioButton_OGV.setSelected(true);
                break;
            case 100:
                jRadioButton_Admin.setSelected(true);
                break;
            default:
                break;
        }
        // Users whose own level is not 100 cannot pick Admin and do not see the security section.
        // An entry already at 100 keeps its disabled Admin button selected, so saving leaves the
        // level at 100 unless another button is picked.
        if (MV4.getRechteZahl() != 100) {
            jRadioButton_Admin.setEnabled(false);
            jLabel4.setVisible(false);
            jLabel6.setVisible(false);
            jLabel_PC1.setVisible(false);
            jButton_PC1.setVisible(false);
            jButton_Gesperrt_PC1.setVisible(false);
            jLabel9.setVisible(false);
            jLabel_PC2.setVisible(false);
            jButton_PC2.setVisible(false);
            jButton_Gesperrt_PC2.setVisible(false);
            jLabel10.setVisible(false);
            jLabel_Handy.setVisible(false);
            jButton_Handy.setVisible(false);
            jButton_Gesperrt_Handy.setVisible(false);
        }
        // The BoxLayout stacks the checkboxes vertically inside the scroll pane's view.
        jPanel_Verteiler.setLayout(new BoxLayout(jPanel_Verteiler, BoxLayout.Y_AXIS));// Checkboxen untereinander
        // Creates the checkboxes in the same order as MV4.LISTE_VERTEILER, which keeps the index
        // alignment with listeVerteiler.
        for (int i = 0; i < MV4.LISTE_VERTEILER.size(); i++) {
            JCheckBox cb = new JCheckBox(MV4.LISTE_VERTEILER.get(i));
            jPanel_Verteiler.add(cb);
            listeVerteiler.add(cb);
        }
        // Splits the stored list on semicolons, e.g. "A;C" becomes ["A", "C"]; matching uses
        // exact, case-sensitive string equality against the global names.
        List<String> li = new ArrayList<>(Arrays.asList(eintragItem.getVerteiler().split(";")));
        // Every checkbox is explicitly set or cleared, so a name that is not in the global list is
        // ignored and simply dropped on the next save.
        for (int i = 0; i < MV4.LISTE_VERTEILER.size(); i++) {
            if (li.contains(MV4.LISTE_VERTEILER.get(i))) {
                listeVerteiler.get(i).setSelected(true);
            } else {
                listeVerteiler.get(i).setSelected(false);
            }
        }
        // Fills the device labels from the item even when they are hidden, so they are current if
        // a later change makes them visible.
        jLabel_PC1.setText(eintragItem.pc);
        jLabel_PC2.setText(eintragItem.laptop);
        jLabel_Handy.setText(eintragItem.handy);

    }

}
