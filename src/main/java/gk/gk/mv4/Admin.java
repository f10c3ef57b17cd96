/*
 * Builds an admin panel that creates and deletes Ortsgruppen (OG) through network calls and
 * switches the OG the application works on. The constructor places every control at fixed pixel
 * positions and wires four buttons. At the end it fills the OG combo box once from
 * Netzwerk.loadOrtsgruppen, but only when Netzwerk.hasInternet() reports a connection. Creating an
 * OG sends three text fields to the server and then hands the number and donation to a follow-up
 * dialog. The other three buttons act on the number taken from the selected combo entry, and
 * switching writes the shared static fields MV4.aktuelleOG and MV4.aktuellerOGName before calling
 * the MV4 load methods.
 */
package gk.gk.mv4;

import gk.gk.mv4.dialog.NeuOrtsgruppeUploadDialog;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Admin extends javax.swing.JPanel {

    /**
     * Creates new form Admin
     */
    public Admin() {
        // With a null layout every child needs explicit bounds, as set below, and the preferred
        // size tells the enclosing container how much room the panel takes, since no layout
        // manager computes it.
        this.setPreferredSize(new Dimension(858, 590));
        this.setLayout(null);
        jLabel_1 = new javax.swing.JLabel();
        jLabel_1.setBackground(MV4.K.farbe_blau);
        jLabel_1.setFont(MV4.K.font_18);
        jLabel_1.setForeground(MV4.K.farbe_weiss);
        jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_1.setText("Admin");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 562, 25);
        this.add(jLabel_1);
        jLabel_2 = new javax.swing.JLabel();
        jLabel_2.setBackground(MV4.K.farbe_orange);
        jLabel_2.setFont(MV4.K.font_f_14);
        jLabel_2.setText("neue Ortsgruppe anlegen");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10, 31, 562, 20);
        this.add(jLabel_2);
        jLabel_3 = new javax.swing.JLabel();
        jLabel_3.setFont(MV4.K.font_n_14);
        jLabel_3.setText("OG Nr.");
        jLabel_3.setBounds(10, 59, 70, 20);
        this.add(jLabel_3);
        jLabel_4 = new javax.swing.JLabel();
        jLabel_4.setFont(MV4.K.font_n_14);
        jLabel_4.setText("OG Namen");
        jLabel_4.setOpaque(true);
        jLabel_4.setBounds(92, 59, 200, 20);
        this.add(jLabel_4);
        jLabel_6 = new javax.swing.JLabel();
        jLabel_6.setFont(MV4.K.font_n_14);
        jLabel_6.setText("Bezirk");
        jLabel_6.setBounds(302, 59, 200, 20);
        this.add(jLabel_6);
        jLabel_7 = new javax.swing.JLabel();
        jLabel_7.setFont(MV4.K.font_n_14);
        jLabel_7.setText("Spende");
        jLabel_7.setBounds(512, 59, 60, 20);
        this.add(jLabel_7);
        jTextField_Nummer = new javax.swing.JTextField();
        jTextField_Nummer.setFont(MV4.K.font_n_14);
        jTextField_Nummer.setBounds(10, 87, 70, 24);
        this.add(jTextField_Nummer);
        jTextField_Name = new javax.swing.JTextField();
        jTextField_Name.setFont(MV4.K.font_n_14);
        jTextField_Name.setBounds(92, 87, 200, 24);
        this.add(jTextField_Name);
        jTextField_Bezirk = new javax.swing.JTextField();
        jTextField_Bezirk.setFont(MV4.K.font_n_14);
        jTextField_Bezirk.setBounds(302, 87, 200, 24);
        this.add(jTextField_Bezirk);
        jTextField_Spende = new javax.swing.JTextField();
        jTextField_Spende.setFont(MV4.K.font_n_14);
        jTextField_Spende.setBounds(512, 87, 60, 24);
        this.add(jTextField_Spende);
        jButton_Anlegen = new javax.swing.JButton();
        jButton_Anlegen.setFont(MV4.K.font_n_14);
        jButton_Anlegen.setIcon(MV4.K.icon_neu);
        jButton_Anlegen.setText("Anlegen");
        // Number, name and district must be non-empty and a connection must exist, otherwise the
        // click does nothing and shows no message; the donation field may stay empty and is passed
        // on as it is.
        jButton_Anlegen.addActionListener(e -> {
            String nummer = jTextField_Nummer.getText();
            String name = jTextField_Name.getText();
            String bezirk = jTextField_Bezirk.getText();
            String spende = jTextField_Spende.getText();
            if (!Netzwerk.hasInternet()) return;
            if (nummer.isEmpty()) return;
            if (name.isEmpty()) return;
            if (bezirk.isEmpty()) return;

            try {
                // Only the exact reply "OK" counts as success; any other reply shows the generic
                // error message and keeps the entered values in the fields so they can be
                // corrected.
                String result = Netzwerk.addOrtsgruppe(nummer, name, bezirk);

                if (result.equals("OK")) {
                    // The callback is handed to the dialog; when run, it clears all four fields so
                    // the form is ready for the next OG and then returns to the main window
                    // through MV4.showMainFenster.
                    NeuOrtsgruppeUploadDialog neuOrtsgruppeUploadDialog = new NeuOrtsgruppeUploadDialog(nummer, spende, () -> {
                        jTextField_Nummer.setText("");
                        jTextField_Name.setText("");
                        jTextField_Bezirk.setText("");
                        jTextField_Spende.setText("");
                        MV4.showMainFenster();
                    });
                    neuOrtsgruppeUploadDialog.pack();
                    neuOrtsgruppeUploadDialog.setLocationRelativeTo(MV4.parent);
                    neuOrtsgruppeUploadDialog.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Anlegen");
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Anlegen.setBounds(10, 119, 562, 34);
        this.add(jButton_Anlegen);

        jLabel_5 = new javax.swing.JLabel();
        jLabel_5.setBackground(MV4.K.farbe_orange);
        jLabel_5.setFont(MV4.K.font_f_14);
        jLabel_5.setText("Ortsgruppe bearbeiten/wechseln");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(10, 161, 562, 20);
        this.add(jLabel_5);

        jComboBox_Ortsgruppe = new javax.swing.JComboBox<>();
        jComboBox_Ortsgruppe.setFont(MV4.K.font_n_14);
        jComboBox_Ortsgruppe.setBounds(10, 189, 562, 29);
        this.add(jComboBox_Ortsgruppe);
        jButton_Wechseln = new javax.swing.JButton();
        jButton_Wechseln.setFont(MV4.K.font_n_14);
        jButton_Wechseln.setIcon(MV4.K.icon_admin);
        jButton_Wechseln.setText("Wechseln");
        jButton_Wechseln.addActionListener(e -> {
            // Combo entries are split on " - " into number and name, for example "123 - Nord"
            // gives tmp1[0] "123" and tmp1[1] "Nord"; with nothing selected getSelectedItem
            // returns null and the click is ignored.
            String tmp = (String) jComboBox_Ortsgruppe.getSelectedItem();
            if (tmp == null) return;
            String[] tmp1 = tmp.split(" - ");
            // Both static fields are set before loading, and the load methods run only after this.
            // A load that fails, which its dialog reports, leaves the setup of the old OG, and the
            // old OG is selected again.
            String alteOG = MV4.aktuelleOG;
            // The previous number and name are kept in locals so both static fields can be written
            // back if the load ends with a different OG.
            String alterOGName = MV4.aktuellerOGName;
            MV4.aktuelleOG = tmp1[0];
            MV4.aktuellerOGName = tmp1[1];
            try {
                MV4.loadMitglieder();
                // The number MV4.getOGNummer reports after loadMitglieder is compared with the
                // chosen one, and only on a match does loadTermineAbgaenge run.
                if (!MV4.getOGNummer().equals(tmp1[0])) {
                    MV4.aktuelleOG = alteOG;
                    MV4.aktuellerOGName = alterOGName;
                    return;
                }
                MV4.loadTermineAbgaenge();
            } catch (IOException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Wechseln.setBounds(10, 226, 170, 34);
        this.add(jButton_Wechseln);

        jButton_Rechte_loeschen = new javax.swing.JButton();
        jButton_Rechte_loeschen.setFont(MV4.K.font_n_14);
        jButton_Rechte_loeschen.setIcon(MV4.K.icon_loeschen);
        jButton_Rechte_loeschen.setText("Rechte löschen");
        jButton_Rechte_loeschen.addActionListener(e -> {
            // Only the number part of the selected entry is sent; a reply of "OK" gives no
            // feedback and leaves the combo box unchanged, while any other reply shows "Fehler
            // beim Löschen".
            if (!Netzwerk.hasInternet()) return;
            String tmp = (String) jComboBox_Ortsgruppe.getSelectedItem();
            if (tmp == null) return;
            String[] tmp1 = tmp.split(" - ");

            try {
                String result = Netzwerk.rechteOrtsgruppe(tmp1[0]);

                if (!result.equals("OK")) {
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Löschen");
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Rechte_loeschen.setBounds(206, 226, 170, 34);
        this.add(jButton_Rechte_loeschen);

        jButton_OG_loeschen = new javax.swing.JButton();
        jButton_OG_loeschen.setFont(MV4.K.font_n_14);
        jButton_OG_loeschen.setIcon(MV4.K.icon_loeschen);
        jButton_OG_loeschen.setText("OG Löschen");
        jButton_OG_loeschen.addActionListener(e -> {
            if (!Netzwerk.hasInternet()) return;
            String tmp = (String) jComboBox_Ortsgruppe.getSelectedItem();
            if (tmp == null) return;
            String[] tmp1 = tmp.split(" - ");

            try {
                String result = Netzwerk.deleteOrtsgruppe(tmp1[0]);
                // After a successful delete the combo box is emptied and rebuilt from a fresh
                // server list, so the removed OG no longer appears; if the reload reply is not
                // "OK" the box stays empty, since this panel refills it only here and in the
                // constructor.
                if (result.equals("OK")) {
                    jComboBox_Ortsgruppe.removeAllItems();
                    ArrayList<String> liste = new ArrayList<>();
                    // loadOrtsgruppen is given the empty list to fill and returns a status string,
                    // and entries are added only when that status is "OK".
                    result = Netzwerk.loadOrtsgruppen(liste);
                    if (result.equals("OK")) {
                        for (int i = 0; i < liste.size(); i++) {
                            jComboBox_Ortsgruppe.addItem(liste.get(i));
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Löschen");
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_OG_loeschen.setBounds(402, 226, 170, 34);
        this.add(jButton_OG_loeschen);

        // The initial fill runs once during construction; without a connection the combo box
        // starts empty, so Wechseln, Rechte löschen and OG Löschen all return early because
        // nothing is selected.
        if (Netzwerk.hasInternet()) {
            ArrayList<String> liste = new ArrayList<>();
            try {
                String result = Netzwerk.loadOrtsgruppen(liste);

                if (result.equals("OK")) {
                    for (int i = 0; i < liste.size(); i++) {
                        jComboBox_Ortsgruppe.addItem(liste.get(i));
                    }
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(Admin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * All components are final and assigned exactly once in the constructor, and the button
     * listeners read the text fields and the combo box through these fields when clicked.
     */
    private final JButton jButton_Anlegen;
    private final JButton jButton_OG_loeschen;
    private final JButton jButton_Rechte_loeschen;
    private final JButton jButton_Wechseln;
    private final JComboBox<String> jComboBox_Ortsgruppe;
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JLabel jLabel_4;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_7;
    private final JTextField jTextField_Bezirk;
    private final JTextField jTextField_Name;
    private final JTextField jTextField_Nummer;
    private final JTextField jTextField_Spende;

}
