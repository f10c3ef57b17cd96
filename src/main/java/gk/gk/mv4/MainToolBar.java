/*
 * Builds the main toolbar, in which each button calls one method of MV4 or its parent window, and
 * the help and power buttons sit at the right end. Which buttons are enabled depends on the rights
 * number from MV4.getRechteZahl. init() applies the rights, sperren(true) locks every button
 * except hilfe, and sperren(false) restores them by the same rights rules. The label aktuell shows
 * aktuelleOG and aktuellerOGName and is visible only for rights 100. init() reads the rights each
 * time it runs, so it must run again when they change.
 */
package gk.gk.mv4;

import static gk.gk.mv4.MV4.K;
import static gk.gk.mv4.MV4.aktuelleOG;
import static gk.gk.mv4.MV4.aktuellerOGName;
import static gk.gk.mv4.MV4.getRechteZahl;
import static gk.gk.mv4.MV4.loadMitglieder;
import static gk.gk.mv4.MV4.loadTermineAbgaenge;
import static gk.gk.mv4.MV4.parent;
import static gk.gk.mv4.MV4.showAccountFenster;
import static gk.gk.mv4.MV4.showMainFenster;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class MainToolBar extends JToolBar {
    
    private final JButton aktualisieren, home, mitglieder, termine, listen, account;
    private final JButton geburtstag, beitrag, etiketten, statistik, upload, einstellungen, admin;
    private final JButton hilfe, off;

    private final JLabel aktuell;
    
    public MainToolBar() {
        
        aktualisieren = new JButton(K.icon_aktualisieren);
        aktualisieren.setToolTipText(K.tooltip_aktualisieren);
        // Reloads members first, then appointments and departures. An IOException is only logged,
        // so the user sees no message, and if loading members fails the second load is skipped.
        aktualisieren.addActionListener(e -> {
            try {
                loadMitglieder();
                loadTermineAbgaenge();
            } catch (IOException ex) {
                Logger.getLogger(MainToolBar.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        add(aktualisieren);
        
        home = new JButton(K.icon_home);
        home.setToolTipText(K.tooltip_startfenster);
        home.addActionListener(e -> {
            showMainFenster();
        });
        add(home);
        
        addSeparator();
        
        mitglieder = new JButton(K.icon_mitglieder);
        mitglieder.setToolTipText(K.tooltip_mitglieder);
        mitglieder.addActionListener(e -> {
            parent.showMitgliederFenster();
        });
        add(mitglieder);
        
        addSeparator();
        
        termine = new JButton(K.icon_termine);
        termine.setToolTipText(K.tooltip_termine);
        termine.addActionListener(e -> {
            parent.showTermineFenster();
        });
        add(termine);
        
        geburtstag = new JButton(K.icon_geburtstag);
        // This button and the other extended buttons, except etiketten, start disabled until
        // init() applies the rights.
        geburtstag.setEnabled(false);
        geburtstag.setToolTipText(K.tooltip_geburtstag);
        geburtstag.addActionListener(e -> {
            parent.showGeburtstagFenster();
        });
        add(geburtstag);
        
        beitrag = new JButton(K.icon_beitrag);
        beitrag.setEnabled(false);
        beitrag.setToolTipText(K.tooltip_beitrag1);
        beitrag.addActionListener(e -> {
            parent.showBeitragsbescheinigungenFenster();
        });
        add(beitrag);
        
        listen = new JButton(K.icon_listen);
        listen.setToolTipText(K.tooltip_listen);
        listen.addActionListener(e -> {
            parent.showListenFenster();
        });
        add(listen);
        
        etiketten = new JButton(K.icon_etiketten);
        etiketten.setToolTipText(K.tooltip_etiketten);
        etiketten.addActionListener(e -> {
            parent.showEtikettenFenster();
        });
        add(etiketten);
        
        addSeparator();
        
        statistik = new JButton(K.icon_statistik);
        statistik.setEnabled(false);
        statistik.setToolTipText(K.tooltip_statistik);
        statistik.addActionListener(e -> {
            parent.showStatistikFenster();
        });
        add(statistik);
        
        addSeparator();
        
        upload = new JButton(K.icon_upload);
        upload.setEnabled(false);
        upload.setToolTipText(K.tooltip_upload);
        upload.addActionListener(e -> {
            parent.showUploadFenster();
        });
        add(upload);
        
        addSeparator();
        
        einstellungen = new JButton(K.icon_einstellungen);
        einstellungen.setEnabled(false);
        einstellungen.setToolTipText(K.tooltip_einstellungen);
        einstellungen.addActionListener(e -> {
            parent.showEinstellungenFenster();
        });
        add(einstellungen);
        
        addSeparator();
        
        account = new JButton(K.icon_account);
        account.setToolTipText(K.tooltip_account);
        account.addActionListener(e -> {
            showAccountFenster();
        });
        add(account);
        
        addSeparator();
        
        admin = new JButton(K.icon_admin);
        admin.setEnabled(false);
        admin.setToolTipText(K.tooltip_admin);
        admin.addActionListener(e -> {
            parent.showAdminFenster();
        });
        add(admin);
        
        addSeparator();
        
        aktuell = new JLabel();
        aktuell.setFont(K.font_18);
        add(aktuell);
        
        // The glue takes up the free width, so hilfe and off sit at the right end of the bar.
        add(Box.createHorizontalGlue());
        
        hilfe = new JButton(K.icon_hilfe);
        hilfe.setToolTipText(K.tooltip_hilfe);
        hilfe.addActionListener(e -> {
            parent.getHilfe();
        });
        add(hilfe);
        
        off = new JButton(K.icon_power);
        off.setToolTipText(K.tooltip_beenden);
        off.addActionListener(e -> {
            parent.beenden();
        });
        add(off);
        
    }
    
    /**
     * Applies three independent rights checks. Rights 0 disables the basic buttons and also the
     * extended ones, since 0 is not above 29. Rights 50 enables the basic and extended buttons but
     * not admin. account and off are not touched here, so after sperren(true) only sperren(false)
     * enables them again.
     */
    public void init() {
        
        if (getRechteZahl() == 0) {
            aktualisieren.setEnabled(false);
            home.setEnabled(false);
            mitglieder.setEnabled(false);
            termine.setEnabled(false);
            listen.setEnabled(false);
        } else {
            aktualisieren.setEnabled(true);
            home.setEnabled(true);
            mitglieder.setEnabled(true);
            termine.setEnabled(true);
            listen.setEnabled(true);
        }
        
        // Any value of 30 or more enables the extended buttons.
        if (getRechteZahl() > 29) {
            geburtstag.setEnabled(true);
            beitrag.setEnabled(true);
            etiketten.setEnabled(true);
            statistik.setEnabled(true);
            upload.setEnabled(true);
            einstellungen.setEnabled(true);
        } else {
            geburtstag.setEnabled(false);
            beitrag.setEnabled(false);
            etiketten.setEnabled(false);
            statistik.setEnabled(false);
            upload.setEnabled(false);
            einstellungen.setEnabled(false);
        }
        
        // Admin and the aktuell label are tied to exactly 100; a higher value would enable the
        // extended buttons but not admin.
        if (getRechteZahl() == 100) {
            admin.setEnabled(true);
            aktuell.setVisible(true);
        } else {
            admin.setEnabled(false);
            aktuell.setVisible(false);
        }
        
        // The text is set even while the label is hidden, so it is current once rights 100 make it
        // visible.
        aktuell.setText(aktuelleOG + "  - " + aktuellerOGName);
        
    }
    
    /**
     * Passing true disables every button except hilfe, including account and off; passing false
     * restores them by the same rights rules as init().
     */
    public void sperren(boolean b) {
        
        if (b) {
            aktualisieren.setEnabled(false);
            home.setEnabled(false);
            mitglieder.setEnabled(false);
            termine.setEnabled(false);
            listen.setEnabled(false);
            account.setEnabled(false);
            geburtstag.setEnabled(false);
            beitrag.setEnabled(false);
            etiketten.setEnabled(false);
            statistik.setEnabled(false);
            upload.setEnabled(false);
            einstellungen.setEnabled(false);
            admin.setEnabled(false);
            off.setEnabled(false);
        } else {
            // Unlocking enables the basic buttons unless the rights are 0, as init() does. It
            // leaves the visibility of aktuell unchanged.
            boolean mitRechten = getRechteZahl() != 0;
            aktualisieren.setEnabled(mitRechten);
            home.setEnabled(mitRechten);
            mitglieder.setEnabled(mitRechten);
            termine.setEnabled(mitRechten);
            listen.setEnabled(mitRechten);
            account.setEnabled(true);
            off.setEnabled(true);
            
            if (getRechteZahl() > 29) {
                geburtstag.setEnabled(true);
                beitrag.setEnabled(true);
                etiketten.setEnabled(true);
                statistik.setEnabled(true);
                upload.setEnabled(true);
                einstellungen.setEnabled(true);
            } else {
                geburtstag.setEnabled(false);
                beitrag.setEnabled(false);
                etiketten.setEnabled(false);
                statistik.setEnabled(false);
                upload.setEnabled(false);
                einstellungen.setEnabled(false);
            }
            
            if (getRechteZahl() == 100) {
                admin.setEnabled(true);
            } else {
                admin.setEnabled(false);
            }
        }
        
    }
}
