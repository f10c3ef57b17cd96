/*
 * A Swing panel with a fixed pixel layout that shows the program's version, build and last member
 * update, and lets the user enter a PIN plus an account username and password. The check button
 * sends the credentials and an app ID to the server through Netzwerk and copies the returned
 * rights into MV4. Only when the rights number is positive does it store the credentials, PIN and
 * app ID, save the settings and reload members and dates. The save button sends the username and
 * password for the current member and keeps them locally on an "OK" reply. Both handlers run on
 * the Swing event thread and read the fields at click time.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Account extends JPanel {

    private final JButton jButton_Speichern;
    private final JButton jButton_Uberpruefen;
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
    private final JLabel jLabel_Build;
    private final JLabel jLabel_Letztes_Update;
    private final JLabel jLabel_Rechte;
    private final JLabel jLabel_Version;
    private final JTextField jTextField_Benutzername;
    private final JPasswordField jPasswordField_Passwort;
    private final JPasswordField jPasswordField_Pin;

    /**
     * With the null layout set first, every component below appears only through its own setBounds
     * call. The preferred size of 858 by 590 is what an enclosing container uses to size the
     * panel.
     */
    public Account() {
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));

        // Created before the check button's lambda because that lambda reads this final field, and
        // Java requires a final field to be assigned before a lambda that uses it. Its font, text
        // and bounds are set at the end of the constructor.
        jLabel_Rechte = new JLabel();
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_blau);
        jLabel_1.setFont(K.font_18);
        jLabel_1.setForeground(K.farbe_weiss);
        jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_1.setText("Account");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 440, 25);
        add(jLabel_1);

        jLabel_2 = new JLabel();
        jLabel_2.setFont(K.font_n_14);
        jLabel_2.setText("Version:");
        jLabel_2.setBounds(10, 33, 50, 20);
        add(jLabel_2);

        jLabel_Version = new JLabel();
        jLabel_Version.setFont(K.font_n_14);
        jLabel_Version.setText(String.valueOf(MV4.VERSION));

        jLabel_Version.setBounds(70, 33, 20, 20);
        add(jLabel_Version);

        jLabel_3 = new JLabel();
        jLabel_3.setFont(K.font_n_14);
        jLabel_3.setText("Build:");
        jLabel_3.setBounds(110, 33, 35, 20);
        add(jLabel_3);

        jLabel_Build = new JLabel();
        jLabel_Build.setFont(K.font_n_14);
        jLabel_Build.setText(String.valueOf(MV4.BUILD));

        jLabel_Build.setBounds(156, 33, 30, 20);
        add(jLabel_Build);

        jLabel_4 = new JLabel();
        jLabel_4.setFont(K.font_n_14);
        jLabel_4.setText("Letztes Update:");
        jLabel_4.setBounds(206, 33, 95, 20);
        add(jLabel_4);

        jLabel_Letztes_Update = new JLabel();
        jLabel_Letztes_Update.setFont(K.font_n_14);
        jLabel_Letztes_Update.setText(MV4.getUpdateMitglieder());
        jLabel_Letztes_Update.setBounds(311, 33, 138, 20);
        add(jLabel_Letztes_Update);

        jLabel_5 = new JLabel();
        jLabel_5.setBackground(K.farbe_orange);
        jLabel_5.setFont(K.font_f_14);
        jLabel_5.setText("Pin");
        jLabel_5.setOpaque(true);
        jLabel_5.setBounds(10, 61, 440, 20);
        add(jLabel_5);

        jPasswordField_Pin = new JPasswordField();
        jPasswordField_Pin.setFont(K.font_n_14);
        // The PIN, username and password fields are prefilled from the values already held in MV4,
        // so a stored account can be checked again without retyping.
        jPasswordField_Pin.setText(MV4.pin);
        jPasswordField_Pin.setBounds(10, 89, 180, 24);
        add(jPasswordField_Pin);

        jLabel_10 = new JLabel();
        jLabel_10.setFont(K.font_n_14);
        jLabel_10.setText("mindestends 4 Zeichen");
        jLabel_10.setBounds(200, 91, 220, 20);
        add(jLabel_10);

        jLabel_6 = new JLabel();
        jLabel_6.setBackground(K.farbe_orange);
        jLabel_6.setFont(K.font_f_14);
        jLabel_6.setText("Account");
        jLabel_6.setOpaque(true);
        jLabel_6.setBounds(10, 121, 440, 20);
        add(jLabel_6);

        jLabel_7 = new JLabel();
        jLabel_7.setFont(K.font_n_14);
        jLabel_7.setText("Benutzername:");
        jLabel_7.setBounds(10, 151, 100, 20);
        add(jLabel_7);

        jTextField_Benutzername = new JTextField();
        jTextField_Benutzername.setFont(K.font_n_14);
        jTextField_Benutzername.setText(MV4.getBenutzername());
        jTextField_Benutzername.setBounds(120, 149, 330, 24);
        add(jTextField_Benutzername);

        jLabel_8 = new JLabel();
        jLabel_8.setFont(K.font_n_14);
        jLabel_8.setText("Passwort:");
        jLabel_8.setBounds(10, 183, 100, 20);
        add(jLabel_8);

        jPasswordField_Passwort = new JPasswordField();
        jPasswordField_Passwort.setFont(K.font_n_14);
        jPasswordField_Passwort.setText(MV4.getPasswort());
        jPasswordField_Passwort.setBounds(120, 181, 330, 24);
        add(jPasswordField_Passwort);

        jButton_Uberpruefen = new JButton();
        jButton_Uberpruefen.setFont(K.font_n_14);
        jButton_Uberpruefen.setText("Überprüfe Zugangsdaten");
        // Validation runs in a fixed order: first an app ID, then the PIN length, then internet
        // access, and only then the server check.
        jButton_Uberpruefen.addActionListener(e -> {
            // A missing app ID is replaced by a newly generated one. The second emptiness check
            // also rejects the case where generation returns an empty string, showing the same
            // invalid-account message.
            String appId = MV4.getAppID();
            if (appId.isEmpty()) {
                appId = TextTools.makeSicherheitsID();
            }
            if (!appId.isEmpty()) {
                // A length greater than 3 means at least four characters, matching the hint label.
                // For example, "123" is rejected with a dialog, while "1234" passes.
                if (jPasswordField_Pin.getPassword().length > 3) {
                    try {
                        // Without internet access the handler does nothing and shows no message.
                        if (Netzwerk.hasInternet()) {
                            // Element 0 of the reply is the rights text, and element 1 must be a
                            // decimal number. If it is not, Integer.parseInt throws
                            // NumberFormatException, which is caught below. By then the rights
                            // text has already been set in MV4, but the rights number and the
                            // label are left unchanged.
                            String[] rechte = Netzwerk.checkAccount(jTextField_Benutzername.getText(), new String(jPasswordField_Passwort.getPassword()), appId);
                            MV4.setRechte(rechte[0]);
                            MV4.setRechteZahl(Integer.parseInt(rechte[1]));
                            // A rights number above zero counts as a valid account. Zero or a
                            // negative value leaves the stored credentials, PIN and app ID
                            // untouched.
                            if (MV4.getRechteZahl() > 0) {
                                MV4.setBenutzername(jTextField_Benutzername.getText());
                                MV4.setPasswort(new String(jPasswordField_Passwort.getPassword()));
                                MV4.pin = new String(jPasswordField_Pin.getPassword());
                                // settings slot 9 holds the app ID
                                MV4.LISTE_EINSTELLUNGEN.set(9, appId);
                                // Settings are saved before the reloads, so an IOException while
                                // loading members or dates does not lose the new credentials.
                                MV4.saveEinstellungen();
                                try {
                                    MV4.loadMitglieder();
                                    MV4.loadTermineAbgaenge();
                                } catch (IOException ex) {
                                    Logger.getLogger(MainToolBar.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                JOptionPane.showMessageDialog(MV4.parent, "Die Accountdaten sind nicht gültig oder\n der Computer ist nicht für die Benutzung der MV4 registriert!");
                            }
                            // The rights label is refreshed after both the valid and the invalid
                            // outcome, showing whatever rights text the server returned.
                            jLabel_Rechte.setText(MV4.getRechte());
                        }
                    } catch (MalformedURLException ex) {
                        // Network and parsing failures are only logged; the user sees no dialog
                        // for them.
                        Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException | NumberFormatException ex) {
                        Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    JOptionPane.showMessageDialog(MV4.parent, "Der PIN ist zu kurz, minimal 4 Zeichen");
                }
            } else {
                JOptionPane.showMessageDialog(MV4.parent, "Die Accountdaten sind nicht gültig oder\n der Computer ist nicht für die Benutzung der MV4 registriert!");
            }
        });
        jButton_Uberpruefen.setBounds(10, 213, 440, 34);
        add(jButton_Uberpruefen);

        jButton_Speichern = new JButton();
        jButton_Speichern.setFont(K.font_n_14);
        jButton_Speichern.setText("Benutzername/Passwort Speichern");
        // The save handler does not check the PIN, and, unlike the check button, it does not alter
        // the rights.
        jButton_Speichern.addActionListener(e -> {
            try {
                if (Netzwerk.hasInternet()) {
                    // MV4.getSelf() supplies the member whose password is changed on the server,
                    // together with the new username and password.
                    String result = Netzwerk.saveMitgliedPasswort(MV4.getSelf(), jTextField_Benutzername.getText(), new String(jPasswordField_Passwort.getPassword()));
                    // Only the exact reply "OK" counts as success. Any other text leaves the local
                    // username and password unchanged and shows an error dialog.
                    if (result.equals("OK")) {
                        // The server stores both, so the new username and password are stored
                        // locally as well.
                        MV4.setBenutzername(jTextField_Benutzername.getText());
                        MV4.setPasswort(new String(jPasswordField_Passwort.getPassword()));
                        MV4.saveEinstellungen();
                    } else {
                        JOptionPane.showMessageDialog(MV4.parent, "Passwort konnte nicht gespeichert werden!");
                    }
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException | HeadlessException ex) {
                Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Speichern.setBounds(10, 255, 440, 34);
        add(jButton_Speichern);

        jLabel_9 = new JLabel();
        jLabel_9.setBackground(K.farbe_orange);
        jLabel_9.setFont(K.font_f_14);
        jLabel_9.setText("Rechte");
        jLabel_9.setOpaque(true);
        jLabel_9.setBounds(10, 297, 440, 20);
        add(jLabel_9);

        // The rights label shows MV4's current rights text when the panel is built and is updated
        // afterwards only by the check button.
        jLabel_Rechte.setFont(K.font_n_14);
        jLabel_Rechte.setText(MV4.getRechte());
        jLabel_Rechte.setBounds(10, 325, 440, 20);
        add(jLabel_Rechte);
    }
}
