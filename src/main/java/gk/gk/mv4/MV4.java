/*
 * Runs the main window of a desktop records program: a Swing frame with a toolbar, a centre panel
 * whose one child is swapped between pages, and a status bar. On construction it finds a data
 * folder, copies bundled images there, asks for a PIN and loads PIN-encrypted files into static
 * lists. Other classes read and write those lists through the fixed-index getters and setters
 * below. LISTE_EINSTELLUNGEN uses indices 0 to 9 for window geometry and account values, and
 * LISTE_SETUP uses 0 to 17 for organisation and mail values. The constructor must finish before
 * any getter is used, because it creates the lists and sets pathDaten; main then starts either an
 * online update check or an offline inactivity check. Closing goes through beenden, which saves
 * settings and data, and every saved file begins with an encrypted header line of checker, a space
 * and VERSION.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.dialog.HilfeDialog;
import gk.gk.mv4.dialog.JarLadenDialog;
import gk.gk.mv4.dialog.MitgliederLadenDialog;
import gk.gk.mv4.dialog.TermineLadenDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.EncryptionUtil;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Component;
import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * The single frame instance is kept in the static field parent, and nearly all state is static, so
 * other classes reach it as MV4.field or MV4.method() without holding a reference.
 */
@SuppressWarnings("serial")
public class MV4 extends javax.swing.JFrame {

    /**
     * Part of the header line checker + " " + VERSION that every save writes and every load
     * compares; changing it makes files written under the old value fail the header check.
     */
    public static long VERSION = 4;
    public static long BUILD = 16;
    /**
     * Compared in main with the jar name reported by Netzwerk.checkLetzter; a non-empty, different
     * name leads to the download offer.
     */
    public static String JAR = "mv_4_16.jar";
    /**
     * When true, closing skips beenden and so skips saving, the PIN is fixed to "0000", data goes
     * to a separate GDL-MV4-debug folder, getRechteZahl returns DEBUGRECHTE and the new-jar offer
     * is suppressed.
     */
    public static boolean DEBUG = false;
    public static int DEBUGRECHTE = 10;
    /**
     * Set in main to the constructed frame; used as the location anchor for every dialog and as
     * the owner of the file dialog.
     */
    public static MV4 parent;
    public static K K;
    /**
     * Key passed to every EncryptionUtil.enCrypt and deCrypt call, so all .mv4 files can only be
     * read back with the same PIN they were written with.
     */
    public static String pin;
    /**
     * pathDaten is always pathHome plus "Daten" and a separator; the .mv4 files and copied images
     * live in pathDaten, while beenden deletes plain files directly in pathHome.
     */
    public static String pathHome;
    public static String pathDaten;
    /**
     * Written into the second line of daten.mv4, but loadDaten finally overwrites both values from
     * LISTE_SETUP indices 9 and 5.
     */
    public static String aktuelleOG = "";
    public static String aktuellerOGName = "";
    /**
     * Plain text that forms the start of the header line; the header is encrypted with the PIN
     * like every other line.
     */
    public static String checker = "MV-GDL-Nuernberg";
    /**
     * Numeric stamps stored in daten.mv4 and compared in main with the values from
     * Netzwerk.checkLetzter; a smaller local value triggers a reload of members or appointments.
     */
    public static long updateMitglieder = 0;
    public static long updateTermine = 0;
    /**
     * Number of the page currently shown, set by the show methods and read by getHilfe to choose
     * the help title and icon.
     */
    public static int hilfe = 0;
    private static MainToolBar mainToolBar;
    private static MainStatusBar mainStatusBar;
    /**
     * Centre panel that always holds exactly one page; setAnzahlAuswahl inspects its first child
     * to find out which page is showing.
     */
    private static javax.swing.JPanel mainFenster;
    // für reset
    private static MainFenster startFenster;
    // Arraylisten
    public static ArrayList<String> LISTE_STATUS, LISTE_FIRMA, LISTE_DIENSTORT, LISTE_BERUF,
            LISTE_VERTEILER, LISTE_SETUP, LISTE_EINSTELLUNGEN, LISTE_ABGAENGE;
    /**
     * Each entry is written with toString and rebuilt with the EintragItem String constructor, so
     * those two must stay compatible for data to survive a restart.
     */
    public static ArrayList<EintragItem> LISTE_DATEN;
    /**
     * Filled by loadTermine from lines split on "~" into five fields, the second of them an int.
     */
    public static ArrayList<TerminItem> LISTE_TERMINE;
    // Suchbegriffe
    public static String suchenSuchen = "", suchenFirma = "",
            suchenDienstort = "", suchenBeruf = "", suchenStatus = "",
            suchenGeschlecht = "", suchenJugend = "", suchenEmail = "";
    public static int suchenOption = 0;

    /**
     * Creates new form MV4
     */
    public MV4(String param) throws UnsupportedEncodingException, UnknownHostException {
        //init
        K = new K();
        // The order of steps matters: lists and widgets are built first, then the frame is shown,
        // paths are resolved, resources copied and files loaded, and only at the end are the
        // toolbar, start page and counts initialised from the loaded data.
        setTitle("MV4 der GDL OG N\u00fcrnberg");
        setMinimumSize(new java.awt.Dimension(885, 720));
        setPreferredSize(new java.awt.Dimension(885, 720));
        // Only outside DEBUG does closing pass through beenden and save; in DEBUG the
        // EXIT_ON_CLOSE set below ends the program without writing any file.
        if (!DEBUG) {
            addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    beenden();
                }
            });
        }

        // The lists start empty. loadDaten replaces a list only when its stored count is above
        // zero, so an empty section keeps these instances.
        LISTE_STATUS = new ArrayList<>();
        LISTE_FIRMA = new ArrayList<>();
        LISTE_DIENSTORT = new ArrayList<>();
        LISTE_BERUF = new ArrayList<>();
        LISTE_VERTEILER = new ArrayList<>();
        LISTE_DATEN = new ArrayList<>();
        LISTE_SETUP = new ArrayList<>();
        LISTE_EINSTELLUNGEN = new ArrayList<>();
        LISTE_TERMINE = new ArrayList<>();
        LISTE_ABGAENGE = new ArrayList<>();
        // The toolbar must exist before any setRechteZahl call further down, because that setter
        // calls mainToolBar.init().
        mainToolBar = new MainToolBar();
        // startfenster
        startFenster = new MainFenster();
        mainFenster = new javax.swing.JPanel();
        mainFenster.add(startFenster);
        mainStatusBar = new MainStatusBar();
        add(mainToolBar, java.awt.BorderLayout.PAGE_START);
        add(mainFenster, java.awt.BorderLayout.LINE_START);
        add(mainStatusBar, java.awt.BorderLayout.PAGE_END);
        // The frame is packed and visible before paths are resolved, so the PIN prompt and the
        // account page appear while the window is already on screen.
        pack();
        setVisible(true);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // A separate folder name in DEBUG keeps test runs away from the normal data files.
        String pfad = "GDL-MV4";
        if (DEBUG) {
            pfad = "GDL-MV4-debug";
        }

        // The first choice is a folder beside the jar or class directory; for a jar in /opt/app
        // this gives pathHome "/opt/app/GDL-MV4/" and pathDaten "/opt/app/GDL-MV4/Daten/".
        String pathJar = getBasePathForClass(MV4.class);
        pathHome = pathJar + pfad + File.separator;
        pathDaten = pathHome + "Daten" + File.separator;

        File fileSetup = new File(pathDaten + "setup.mv4");
        // kein setup neben dem jar, dann im Dokumente-Ordner des Benutzers ablegen
        if (!fileSetup.exists()) {
            // The first directory in the user's home named Documents or Dokumente becomes the new
            // base; for /home/u/Documents the data folder becomes
            // /home/u/Documents/GDL-MV4/Daten/.
            File file = new File(System.getProperty("user.home"));
            File[] filesList = file.listFiles();
            for (File f : filesList) {
                if (f.isDirectory()) {
                    if (f.getName().equals("Documents") || f.getName().equals("Dokumente")) {
                        pathHome = f.getAbsolutePath();
                        break;
                    }
                }
            }
            pathHome = pathHome + File.separator + pfad + File.separator;
            pathDaten = pathHome + "Daten" + File.separator;
        }

        File file = new File(pathDaten);
        // mkdirs creates every missing folder in the chain and does nothing when the folder
        // already exists.
        file.mkdirs();
        // logos und icons kopieren
        String[] dateien = {"/gdl-logo_brief.png", "/gdl-logo_email.png",
            "/rs-devk-1.png", "/rs-devk-2.png",
            "/rs-gdl-2021-1.png", "/rs-gdl-2021-2.png", "/rs-gdl-2021-3.png", "/rs-gdl-2021-4.png", "/rs-gdl-2021-5.png",
            "/geburtstag-bild-2024.png",
            "/mv.ico"
        };
        // Each bundled resource is copied only when no file of that name exists yet, so a replaced
        // image survives restarts; a resource missing from the classpath stops startup with
        // IllegalArgumentException.
        for (String dateien1 : dateien) {
            File f = new File(pathDaten + dateien1);
            if (!f.exists()) {
                InputStream is = MV4.class.getResourceAsStream(dateien1);
                if (is == null) {
                    throw new IllegalArgumentException(dateien1 + " is not found");
                }
                copy(is, f.toString());
            }
        }

        // An existing setup.mv4 means a known installation that needs the PIN and a load; no file
        // means a first start, which goes straight to the account page.
        file = new File(pathDaten + "setup.mv4");
        if (file.exists()) {
            if (DEBUG) {
                pin = "0000";
            } else {
                JPasswordField pwd = new JPasswordField(10);
                // OK and Cancel (results 0 and 2) both take the typed text as the PIN; only
                // closing the dialog (result -1) leaves pin unchanged.
                int action = JOptionPane.showConfirmDialog(null, pwd, "pin: ", JOptionPane.OK_CANCEL_OPTION);
                if (action >= 0) {
                    pin = new String(pwd.getPassword());
                }
            }
            // Einstellungen
            loadEinstellungen();
            // Position und größe
            if (getBreit() > 0 && getHoch() > 0) {
                // A first argument of "-r" keeps the packed default size and position instead of
                // restoring the saved geometry, which is applied only when the saved width and
                // height are both positive.
                if (!param.equals("-r")) {
                    setLocation(getXPos(), getYPos());
                    setSize(getBreit(), getHoch());
                }
            }
            // The get/set round trip writes each value back into its own slot, so
            // LISTE_EINSTELLUNGEN needs at least nine entries here. An empty index 7, saved before
            // the account was checked, counts as no rights, as in getRechteZahl().
            setBenutzername(getBenutzername());
            setPasswort(getPasswort());
            setRechte(getRechte());
            setRechteZahl(getRechteZahlString().isEmpty() ? 0 : Integer.parseInt(getRechteZahlString()));
            setUpdateMitglieder(getUpdateMitglieder());
            // daten
            file = new File(pathDaten + "daten.mv4");
            // A missing data file leaves the lists empty; any exception while loading is logged
            // and startup continues with whatever had been read.
            if (file.exists()) {
                try {
                    loadDaten();
                } catch (Exception ex) {
                    Logger.getLogger(MV4.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // termine
            file = new File(pathDaten + "termine.mv4");
            // loadTermine also reads abgaenge.mv4, so both appointments and departures come from
            // this one call.
            if (file.exists()) {
                try {
                    loadTermine();
                } catch (Exception ex) {
                    Logger.getLogger(MV4.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // abgänge
            file = new File(pathDaten + "abgaenge.mv4");
            if (file.exists()) {
            }

            // account daten: without an app ID the account check is still to be done, and as on a
            // first start there are no rights until then; else checkID
            if (getAppID().isEmpty()) {
                setRechteZahl(0);
                showAccountFenster();
            } else if (!getAppID().equals(TextTools.makeSicherheitsID())) {
                System.exit(0);
            }
        } else {
            // On first start there is no setup.mv4. The lists are padded with empty strings so
            // that index-based getters and setters work: indices 0 to 17 for setup and 0 to 9 for
            // settings.
            for (int i = 0; i < 18; i++) {
                LISTE_SETUP.add("");
            }
            for (int i = 0; i < 10; i++) {
                LISTE_EINSTELLUNGEN.add("");
            }
            showAccountFenster();
        }

        // Initialised last so the toolbar reflects the loaded rights and the start page the loaded
        // data; setAnzahlAuswahl calls startFenster.init again after updating the counts.
        mainToolBar.init();
        startFenster.init();
        mainStatusBar.setAnzahlMitglieder(Abfrage.countMitglieder());
        setAnzahlAuswahl();
    }
    
    /**
     * Each show method builds a fresh page, so no page state survives between visits. It replaces
     * the single child of mainFenster, calls revalidate and repaint so Swing lays out and redraws
     * the new child, and records the page number in hilfe.
     */
    public void showMitgliederFenster() {
        Mitglieder fenster = new Mitglieder();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 1;
    }
    
    /**
     * The admin page leaves hilfe unchanged, so help then shows the topic of the page that was
     * shown before it.
     */
    public void showAdminFenster() {
        Admin fenster = new Admin();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
    }
    
    /**
     * Re-adds the one startFenster instance rather than building a new one, and unlocks the
     * toolbar that sperren had locked.
     */
    public static void showMainFenster() {
        mainToolBar.sperren(false);
        mainFenster.removeAll();
        mainFenster.add(startFenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 0;
    }
    
    public void showGeburtstagFenster() {
        Geburtstag fenster = new Geburtstag();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 2;
    }
    
    public void showBeitragsbescheinigungenFenster() {
        Beitragsbescheinigungen fenster = new Beitragsbescheinigungen();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 3;
    }
    
    public void showListenFenster() {
        Listen fenster = new Listen();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 4;
    }
    
    public void showEtikettenFenster() {
        Etiketten fenster = new Etiketten();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 6;
    }
    
    public void showStatistikFenster() {
        Statistik fenster = new Statistik();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 7;
    }
    
    public void showUploadFenster() {
        Upload fenster = new Upload();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 8;
    }
    
    public void showEinstellungenFenster() {
        Einstellungen fenster = new Einstellungen();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 9;
    }
    
    /**
     * Static so that the constructor and main can call it; it needs mainFenster to exist already,
     * which the constructor ensures before any call.
     */
    public static final void showAccountFenster() {
        Account fenster = new Account();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 10;
    }
    
    public void showTermineFenster() {
        Termine fenster = new Termine();
        mainFenster.removeAll();
        mainFenster.add(fenster);
        mainFenster.revalidate();
        mainFenster.repaint();
        hilfe = 11;
    }
    
    /**
     * Locks the toolbar until showMainFenster unlocks it again.
     */
    public static void sperren() {
        mainToolBar.sperren(true);
    }
    
    /**
     * Recounts the total, the current selection and the selected members with and without email
     * and mobile by running the selection queries, then updates the status bar. It also refreshes
     * the start page and, when the members page is showing, sets its buttons.
     * MitgliederLadenDialog receives this method as its callback.
     */
    public static void setAnzahlAuswahl() {
        int mitglieder = Abfrage.countMitglieder();
        int alle = Abfrage.countMitgliederAuswahlAuswahl();
        int ohneE = Abfrage.getListeMitgliederAuswahl("keine Emailadresse").size();
        int mitE = Abfrage.getListeMitgliederAuswahl("mit Emailadresse").size();
        int ohneH = Abfrage.getListeMitgliederMobilAuswahl("kein Handy").size();
        int mitH = Abfrage.getListeMitgliederMobilAuswahl("mit Handy").size();
        mainStatusBar.setAnzahlMitglieder(mitglieder);
        mainStatusBar.setAnzahlAuswahl(alle, mitE, ohneE, mitH, ohneH);

        // status der buttons im startfenster und mitglieder setzen
        // nach jedem update der auswahl
        startFenster.init();
        // components[0] exists because the constructor and every show method leave exactly one
        // child in mainFenster.
        Component[] components = mainFenster.getComponents();
        // Exact class equality, not instanceof, so only a Mitglieder page itself matches.
        if (components[0].getClass().equals(Mitglieder.class)) {
            Mitglieder mitglieder1 = (Mitglieder) components[0];
            // setEnabled(true) den auswahl fenster buttons
            if (alle == 0) {
                mitglieder1.setButtonsEnabled(false);
            } else {
                mitglieder1.setButtonsEnabled(true);
            }
        }
    }

    // ###  Close ...
    public void beenden() {
        // speichern
        setXPos((int) getLocationOnScreen().getX());
        setYPos((int) getLocationOnScreen().getY());
        setBreit(getWidth());
        setHoch(getHeight());
        // The geometry has just been put into LISTE_EINSTELLUNGEN so that saveEinstellungen writes
        // it out; exceptions from either save are swallowed so shutdown continues.
        try {
            saveEinstellungen();
        } catch (Exception e) {
        }
        // Only daten.mv4 is written here; appointments and departures are written solely by
        // saveTermine.
        try {
            saveDaten();
        } catch (Exception e) {
        }
        // alle temporären Dateien löschen
        File dir = new File(pathHome);
        for (File file : dir.listFiles()) {
            if (!file.isDirectory()) {
                file.delete();
            }
        }
        dispose();
        System.exit(0);
    }

    // ### Speichern & Laden
    public static void saveEinstellungen() {
        // Writes the header line, then one encrypted line per entry in index order, so each value
        // keeps its index on reload; an empty list is written as the single entry "0". Opening
        // with append=false replaces the old file.
        try {
            File file = new File(pathDaten + "setup.mv4");
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            bufferedWriter.write(EncryptionUtil.enCrypt(checker + " " + VERSION, pin));
            bufferedWriter.newLine();
            if (!LISTE_EINSTELLUNGEN.isEmpty()) {
                for (int i = 0; i < LISTE_EINSTELLUNGEN.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_EINSTELLUNGEN.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            bufferedWriter.close();
        } catch (IOException e) {
        }
    }
    
    /**
     * Writes the header, then "og~name~updateMitglieder~updateTermine", then seven sections in
     * this order: setup, status, company, location, job, distribution list and members. Each
     * section is a count line followed by that many entries, e.g. two companies give "2", "A",
     * "B". loadDaten reads the same order back.
     */
    public static void saveDaten() throws Exception {
        try {
            File file = new File(pathDaten + "daten.mv4");
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            bufferedWriter.write(EncryptionUtil.enCrypt(checker + " " + VERSION, pin));
            bufferedWriter.newLine();
            // loadDaten splits this line on "~" and expects four fields, the last two parseable as
            // long.
            bufferedWriter.write(EncryptionUtil.enCrypt(aktuelleOG + "~" + aktuellerOGName + "~"
                    + String.valueOf(updateMitglieder) + "~" + String.valueOf(updateTermine), pin));
            bufferedWriter.newLine();
            // Setup Liste
            if (!LISTE_SETUP.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_SETUP.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_SETUP.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_SETUP.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                // An empty list is written as count 0 with no entries, which makes loadDaten keep
                // the list it already has.
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Status
            if (!LISTE_STATUS.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_STATUS.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_STATUS.size(); i++) {
                    // An empty status entry is written as the text "~" instead of an empty string,
                    // and loadDaten reads it back as that text.
                    if (LISTE_STATUS.get(i).isEmpty()) {
                        bufferedWriter.write(EncryptionUtil.enCrypt("~", pin));
                    } else {
                        bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_STATUS.get(i), pin));
                    }
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Firma
            if (!LISTE_FIRMA.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_FIRMA.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_FIRMA.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_FIRMA.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Dienstort
            if (!LISTE_DIENSTORT.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_DIENSTORT.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_DIENSTORT.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_DIENSTORT.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Berufsgruppe
            if (!LISTE_BERUF.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_BERUF.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_BERUF.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_BERUF.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Verteiler
            if (!LISTE_VERTEILER.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_VERTEILER.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_VERTEILER.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_VERTEILER.get(i), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            // Mitglieder
            if (!LISTE_DATEN.isEmpty()) {
                bufferedWriter.write(EncryptionUtil.enCrypt(String.valueOf(LISTE_DATEN.size()), pin));
                bufferedWriter.newLine();
                for (int i = 0; i < LISTE_DATEN.size(); i++) {
                    // A member record's toString output is its stored form, and loadDaten rebuilds
                    // it through the EintragItem constructor.
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_DATEN.get(i).toString(), pin));
                    bufferedWriter.newLine();
                }
            } else {
                bufferedWriter.write(EncryptionUtil.enCrypt("0", pin));
                bufferedWriter.newLine();
            }
            bufferedWriter.close();
        } catch (IOException e) {
        }
    }
    
    /**
     * Writes two files, termine.mv4 and abgaenge.mv4, each as a header followed by one encrypted
     * line per entry, with no count line; an empty list leaves only the header.
     */
    public static void saveTermine() {
        // termine
        try {
            File file = new File(pathDaten + "termine.mv4");
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            bufferedWriter.write(EncryptionUtil.enCrypt(checker + " " + VERSION, pin));
            bufferedWriter.newLine();
            if (!LISTE_TERMINE.isEmpty()) {
                for (int i = 0; i < LISTE_TERMINE.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_TERMINE.get(i).toString(), pin));
                    bufferedWriter.newLine();
                }
            }
            bufferedWriter.close();
            // abgaenge
            file = new File(pathDaten + "abgaenge.mv4");
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            bufferedWriter.write(EncryptionUtil.enCrypt(checker + " " + VERSION, pin));
            bufferedWriter.newLine();
            if (!LISTE_ABGAENGE.isEmpty()) {
                for (int i = 0; i < LISTE_ABGAENGE.size(); i++) {
                    bufferedWriter.write(EncryptionUtil.enCrypt(LISTE_ABGAENGE.get(i), pin));
                    bufferedWriter.newLine();
                }
            }
            bufferedWriter.close();
        } catch (IOException e) {
        }
    }

    /**
     * Reads setup.mv4 into a new LISTE_EINSTELLUNGEN, one entry per line in order; a header that
     * does not decrypt to checker + " " + VERSION ends the program.
     */
    private void loadEinstellungen() {
        try {
            File file = new File(pathDaten + "setup.mv4");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
            if (value.equals(checker + " " + VERSION)) {
                LISTE_EINSTELLUNGEN = new ArrayList<>();
                value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                // The loop ends when deCrypt returns null for the line read after the last one.
                while (value != null) {
                    // Both branches add an entry, so empty lines still take their place and every
                    // later value keeps its index.
                    if (!value.equals("")) {
                        LISTE_EINSTELLUNGEN.add(value);
                    } else {
                        LISTE_EINSTELLUNGEN.add("");
                    }
                    value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                }
                // Adds one empty entry when fewer than ten were read; a file with nine values thus
                // gains index 9, and getAppID then returns an empty string.
                if (LISTE_EINSTELLUNGEN.size() < 10) {
                    LISTE_EINSTELLUNGEN.add("");
                }
            } else {
                System.exit(0);
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
    }

    /**
     * Reads the layout written by saveDaten section by section; a section replaces its list only
     * when its count is above zero, and a header mismatch ends the program.
     */
    public static void loadDaten() throws Exception {
        int anzahl;
        try {
            File file = new File(pathDaten + "daten.mv4");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
            if (value.equals(checker + " " + VERSION)) {
                value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                // The line is split into four fields, e.g. "12~Name~100~200" gives OG "12", name
                // "Name", updateMitglieder 100 and updateTermine 200.
                String[] tmp2 = value.split("~");
                aktuelleOG = tmp2[0];
                aktuellerOGName = tmp2[1];
                updateMitglieder = Long.parseLong(tmp2[2]);
                updateTermine = Long.parseLong(tmp2[3]);
                // Setup Liste
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_SETUP = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_SETUP.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Status
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_STATUS = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_STATUS.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Firma
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_FIRMA = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_FIRMA.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Dienstorte
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_DIENSTORT = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_DIENSTORT.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Berufsbezeichnung
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_BERUF = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_BERUF.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Verteiler
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_VERTEILER = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_VERTEILER.add(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                    }
                }
                // Mitglieder
                anzahl = Integer.parseInt(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin));
                if (anzahl > 0) {
                    LISTE_DATEN = new ArrayList<>();
                    for (int i = 0; i < anzahl; i++) {
                        LISTE_DATEN.add(new EintragItem(EncryptionUtil.deCrypt(bufferedReader.readLine(), pin)));
                    }
                }
            } else {
                System.exit(0);
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
        // Both values are taken again from LISTE_SETUP indices 9 and 5, so the setup list must
        // hold at least ten entries by this point.
        aktuelleOG = getOGNummer();
        aktuellerOGName= getOGName();
    }
    
    /**
     * Only with an internet connection: opens the member download dialog and gives it
     * setAnzahlAuswahl as the callback that recounts the selection.
     */
    public static void loadMitglieder() throws MalformedURLException, IOException {
        if (Netzwerk.hasInternet()) {
            MitgliederLadenDialog mitgliederLadenDialog = new MitgliederLadenDialog(() -> {
            setAnzahlAuswahl();
            });
            mitgliederLadenDialog.pack();
            mitgliederLadenDialog.setLocationRelativeTo(parent);
            mitgliederLadenDialog.setVisible(true);
        }
    }
    
    /**
     * Clears the appointments first. Each non-empty line is split on "~", e.g. "A~ 3~B~C~D"
     * becomes TerminItem("A", 3, "B", "C", "D") after trimming the number. A header mismatch in
     * termine.mv4 skips its entries without exiting.
     */
    public static void loadTermine() throws Exception {
        LISTE_TERMINE.clear();
        try {
            File file = new File(pathDaten + "termine.mv4");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
            if (value.equals(checker + " " + VERSION)) {
                value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                while (value != null) {
                    if (!value.equals("")) {
                        String[] tmp = value.split("~");
                        LISTE_TERMINE.add(new TerminItem(tmp[0], Integer.parseInt(tmp[1].trim()),
                                tmp[2], tmp[3], tmp[4]));
                    }
                    value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                }
            }
            bufferedReader.close();
            //abgaenge
            file = new File(pathDaten + "abgaenge.mv4");
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
            if (value.equals(checker + " " + VERSION)) {
                value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                while (value != null) {
                    LISTE_ABGAENGE.add(value);
                    value = EncryptionUtil.deCrypt(bufferedReader.readLine(), pin);
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
    }
    
    /**
     * Only with an internet connection: opens the download dialog for appointments and departures
     * and gives it a callback that refreshes the start page.
     */
    public static void loadTermineAbgaenge() throws MalformedURLException, IOException {
        if (Netzwerk.hasInternet()) {
            TermineLadenDialog termineLadenDialog = new TermineLadenDialog(() -> {
            startFenster.init();
            });
            termineLadenDialog.pack();
            termineLadenDialog.setLocationRelativeTo(parent);
            termineLadenDialog.setVisible(true);
        }
    }
    
    /**
     * Chooses the help title and icon from hilfe; 0 and any number without its own case, such as
     * 5, fall to the start page help.
     */
    public void getHilfe() {
        String titel;
        ImageIcon icon;
        switch (hilfe) {
            case 1: {
                titel = "Hilfe zu Mitglieder";
                icon = K.icon_1_mitglieder;
                break;
            }
            case 2: {
                titel = "Hilfe zu Geburtstagsbriefe";
                icon = K.icon_2_geburtstagsbriefe;
                break;
            }
            case 3: {
                titel = "Hilfe zu Beitragsbescheinigungen";
                icon = K.icon_3_beitragsbescheinigungen;
                break;
            }
            case 4: {
                titel = "Hilfe zu Listen";
                icon = K.icon_4_listen;
                break;
            }
            case 6: {
                titel = "Hilfe zu Etiketten";
                icon = K.icon_6_etiketten;
                break;
            }
            case 7: {
                titel = "Hilfe zu Statistik";
                icon = K.icon_7_statistik;
                break;
            }
            case 8: {
                titel = "Hilfe zu Upload";
                icon = K.icon_8_upload;
                break;
            }
            case 9: {
                titel = "Hilfe zu Einstellungen";
                icon = K.icon_9_einstellungen;
                break;
            }
            case 10: {
                titel = "Hilfe zu Account";
                icon = K.icon_10_account;
                break;
            }
            case 11: {
                titel = "Hilfe zu Termine";
                icon = K.icon_11_termine;
                break;
            }
            default: {
                titel = "Hilfe zur Startseite";
                icon = K.icon_0_startseite;
            }
        }
        HilfeDialog hilfeDialog = new HilfeDialog(titel, icon);
        hilfeDialog.pack();
        hilfeDialog.setLocationRelativeTo(parent);
        hilfeDialog.setVisible(true);
    }

    /**
     * Index 9 holds the app ID; the size check returns "" when the list has at most nine entries.
     */
    public static String getAppID() {
        if (LISTE_EINSTELLUNGEN.size() > 9) {
            return LISTE_EINSTELLUNGEN.get(9);
        } else {
            return "";
        }
    }

    // Fensterposition aus der LISTE Einstellungen
    public static int getXPos() {
        int pos = 0;
        try {
            pos = Integer.parseInt(LISTE_EINSTELLUNGEN.get(0));
        } catch (NumberFormatException e) {
        }
        return pos;
    }

    // Fensterposition ändern
    public void setXPos(int xpos) {
        LISTE_EINSTELLUNGEN.set(0, String.valueOf(xpos));
    }

    // Fensterposition aus der LISTE Einstellungen
    public static int getYPos() {
        int pos = 0;
        try {
            pos = Integer.parseInt(LISTE_EINSTELLUNGEN.get(1));
        } catch (NumberFormatException e) {
        }
        return pos;
    }

    // Fensterposition ändern
    public void setYPos(int ypos) {
        LISTE_EINSTELLUNGEN.set(1, String.valueOf(ypos));
    }

    // Fenstergröße aus der LISTE Einstellungen
    public static int getBreit() {
        int pos = 0;
        try {
            pos = Integer.parseInt(LISTE_EINSTELLUNGEN.get(2));
        } catch (NumberFormatException e) {
        }
        return pos;
    }

    // Fenstergröße ändern
    public void setBreit(int breit) {
        LISTE_EINSTELLUNGEN.set(2, String.valueOf(breit));
    }

    // Fenstergröße aus der LISTE Einstellungen
    public static int getHoch() {
        int pos = 0;
        try {
            pos = Integer.parseInt(LISTE_EINSTELLUNGEN.get(3));
        } catch (NumberFormatException e) {
        }
        return pos;
    }

    // Fenstergröße ändern
    public void setHoch(int hoch) {
        LISTE_EINSTELLUNGEN.set(3, String.valueOf(hoch));
    }

    // Benutzername aus der LISTE Einstellungen
    public static String getBenutzername() {
        // The isEmpty check guards only an empty list, not a list with fewer than five entries.
        if (!LISTE_EINSTELLUNGEN.isEmpty()) {
            return LISTE_EINSTELLUNGEN.get(4);
        } else {
            return "";
        }
    }

    // Benutzername ändern
    public static void setBenutzername(String bn) {
        LISTE_EINSTELLUNGEN.set(4, bn);
    }

    // Passwort aus der LISTE Einstellungen
    public static String getPasswort() {
        if (!LISTE_EINSTELLUNGEN.isEmpty()) {
            return LISTE_EINSTELLUNGEN.get(5);
        } else {
            return "";
        }
    }

    // Passwort ändern
    public static void setPasswort(String pw) {
        LISTE_EINSTELLUNGEN.set(5, pw);
    }

    // Rechte aus der LISTE Einstellungen
    public static String getRechte() {
        if (!LISTE_EINSTELLUNGEN.isEmpty()) {
            return LISTE_EINSTELLUNGEN.get(6);
        } else {
            return "";
        }
    }

    // Rechte ändern
    public static void setRechte(String rechte) {
        LISTE_EINSTELLUNGEN.set(6, rechte);
    }

    // Rechte aus der LISTE Einstellungen
    public static String getRechteZahlString() {
        // Returns the raw stored text, which may be "" before the account check has stored a
        // number.
        return LISTE_EINSTELLUNGEN.get(7);
    }

    // Rechte aus der LISTE Einstellungen
    public static int getRechteZahl() {
        // An empty index 7 counts as 0 rights, and main ends the program when this returns 0; in
        // DEBUG the stored value is ignored.
        if (DEBUG) {
            return DEBUGRECHTE;
        }
        int rechte = 0;
        if (!LISTE_EINSTELLUNGEN.get(7).isEmpty()) {
            rechte = Integer.parseInt(LISTE_EINSTELLUNGEN.get(7));
        }
        return rechte;
    }

    // Rechte ändern
    public static void setRechteZahl(int rechte) {
        // Calls mainToolBar.init() so the toolbar reflects the new rights at once; this needs the
        // toolbar to have been created first.
        LISTE_EINSTELLUNGEN.set(7, String.valueOf(rechte));
        mainToolBar.init();
    }

    // Update aus der LISTE Einstellungen
    public static String getUpdateMitglieder() {
        if (!LISTE_EINSTELLUNGEN.isEmpty()) {
            return LISTE_EINSTELLUNGEN.get(8);
        } else {
            return "";
        }
    }

    // Update ändern
    public static void setUpdateMitglieder(String datum) {
        // The offline check in main parses this value as year-month-day, optionally followed by a
        // space and more text.
        LISTE_EINSTELLUNGEN.set(8, String.valueOf(datum));
    }

    // ### Liste Setup ...
    public static String getOGV() {
        // Setup values sit at fixed indices 0 to 17, matching the 18 empty entries created on
        // first start; a shorter stored list makes the higher indices throw.
        return LISTE_SETUP.get(0);
    }

    public static String getSelf() {
        return LISTE_SETUP.get(1);
    }

    public static String getSMSBenutzername() {
        return LISTE_SETUP.get(2);
    }

    public static void setSMSBenutzername(String s) {
        LISTE_SETUP.set(2, s);
    }

    public static String getSMSPasswort() {
        return LISTE_SETUP.get(3);
    }

    public static void setSMSPasswort(String s) {
        LISTE_SETUP.set(3, s);
    }

    public static String getSMSOrtsGruppe() {
        return LISTE_SETUP.get(4);
    }

    public static void setSMSOrtsGruppe(String s) {
        LISTE_SETUP.set(4, s);
    }

    
    public static String getOGName() {
        return LISTE_SETUP.get(5);
    }

    public static void setOGName(String s) {
        LISTE_SETUP.set(5, s);
    }

    public static String getOGOrt() {
        return LISTE_SETUP.get(6);
    }

    public static void setOGOrt(String s) {
        LISTE_SETUP.set(6, s);
    }

    public static String getOGUrl() {
        return LISTE_SETUP.get(7);
    }

    public static void setOGUrl(String s) {
        LISTE_SETUP.set(7, s);
    }

    public static String getBezirk() {
        return LISTE_SETUP.get(8);
    }

    public static void setBezirk(String s) {
        LISTE_SETUP.set(8, s);
    }

    /**
     * loadDaten uses this index to set aktuelleOG after each load.
     */
    public static String getOGNummer() {
        return LISTE_SETUP.get(9);
    }

    public void setOGNummer(String s) {
        LISTE_SETUP.set(9, s);
    }

    public static String getMemail() {
        return LISTE_SETUP.get(10);
    }

    public static String getJemail() {
        return LISTE_SETUP.get(11);
    }

    public static void setMemail(String s) {
        LISTE_SETUP.set(10, s);
    }

    public static void setJemail(String s) {
        LISTE_SETUP.set(11, s);
    }

    public String getServer() {
        return LISTE_SETUP.get(12);
    }

    public void setServer(String s) {
        LISTE_SETUP.set(12, s);
    }

    public static String getSMTPHost() {
        return LISTE_SETUP.get(13);
    }

    public void setSMTPHost(String s) {
        LISTE_SETUP.set(13, s);
    }

    public static String getSMTPPort() {
        return LISTE_SETUP.get(14);
    }

    public void setSMTPPort(String s) {
        LISTE_SETUP.set(14, s);
    }

    public static String getSMTPBenutzername() {
        return LISTE_SETUP.get(15);
    }

    public void setSMTPBenutzername(String s) {
        LISTE_SETUP.set(15, s);
    }

    public static String getSMTPPasswort() {
        return LISTE_SETUP.get(16);
    }

    public void setSMTPPasswort(String s) {
        LISTE_SETUP.set(16, s);
    }

    public static String getSpende() {
        return LISTE_SETUP.get(17);
    }

    public static void setSpende(String s) {
        LISTE_SETUP.set(17, s);
    }

    // Copy resources to user folder
    private boolean copy(InputStream quelle, String ziel) {
        boolean succeess = true;
        try {
            java.nio.file.Files.copy(quelle, java.nio.file.Paths.get(ziel),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            succeess = false;
        }
        return succeess;
    }

    /**
     * Finds the folder that holds the running code. For a jar such as /opt/app/mv.jar it returns
     * "/opt/app/", and for a class directory the directory itself. If the URI cannot be built, it
     * falls back to the class loader's root resource.
     */
    private String getBasePathForClass(Class<?> classs) {
        // Local variables
        File file;
        String basePath = "";
        boolean failed = false;

        // Let's give a first try
        try {
            file = new File(classs.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());

            // A file, or a path ending in .jar or .zip, counts as an archive, so its parent folder
            // is used.
            if (file.isFile() || file.getPath().endsWith(".jar") || file.getPath().endsWith(".zip")) {
                basePath = file.getParent();
            } else {
                basePath = file.getPath();
            }
        } catch (URISyntaxException ex) {
            failed = true;
        }

        // The above failed?
        if (failed) {
            try {
                file = new File(classs.getClassLoader().getResource("").toURI().getPath());
                basePath = file.getAbsolutePath();
            } catch (URISyntaxException ex) {
            }
        }

        // The trailing separator lets callers append folder names directly, as the constructor
        // does with pfad.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }

        return basePath;
    }

    /**
     * Only the first argument is passed on, and the constructor acts on it only when it is "-r".
     */
    public static void main(String args[]) throws UnsupportedEncodingException, UnknownHostException {
        String param = "";
        if (args.length > 0) {
            param = args[0];
        }
        // Create and display the form
        parent = new MV4(param);

        // Background check: Netzwerk.checkLetzter yields the member stamp, the appointment stamp,
        // a jar name and a fourth value passed to JarLadenDialog. A local stamp lower than the
        // remote one, e.g. 100 < 200, triggers the matching download, and zero rights end the
        // program first.
        Runnable runnable = () -> {
            try {
                String[] tmp2 = Netzwerk.checkLetzter();
                // ohne rechte beenden
                if (getRechteZahl() == 0) {
                    System.exit(0);
                }
                // mitgliederupdate
                if (updateMitglieder < Long.parseLong(tmp2[0])) {
                    loadMitglieder();
                }
                // update termine und abgänge
                if (updateTermine < Long.parseLong(tmp2[1])) {
                    loadTermineAbgaenge();
                }
                // new mv jar
                if (!tmp2[2].isEmpty() && !tmp2[2].equals(JAR) && !DEBUG) {
                    int reply = JOptionPane.showConfirmDialog(parent, "Speichern ?",
                            "Es ist eine neue MV Version verf\u00fcgbar", JOptionPane.YES_NO_OPTION);
                    if (reply == JOptionPane.YES_OPTION) {
                        // filedialog
                        FileDialog fd = new FileDialog(parent, "Datei ausw\u00e4hlen", FileDialog.SAVE);
                        fd.setLocationRelativeTo(parent);
                        fd.setFile(tmp2[2]);
                        fd.setVisible(true);
                        String filename = fd.getFile();
                        if (filename != null) {
                            JarLadenDialog jarLadenDialog = new JarLadenDialog(
                                    fd.getDirectory(), filename, tmp2[2], tmp2[3], () -> {
                            });
                            jarLadenDialog.pack();
                            jarLadenDialog.setLocationRelativeTo(parent);
                            jarLadenDialog.setVisible(true);
                        }
                    }
                }
            } catch (MalformedURLException ex) {
                Logger.getLogger(MV4.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(MV4.class.getName()).log(Level.SEVERE, null, ex);
            }
        };
        // The update check runs only when online and already set up; without an app ID the
        // Account page waits for the account check instead. Offline starts with a setup go to
        // the inactivity check instead.
        File file = new File(pathDaten + "setup.mv4");
        if (Netzwerk.hasInternet() && file.exists()) {
            if (!getAppID().isEmpty()) {
                // The check runs on its own thread, so the constructor and main return without
                // waiting for the network.
                Thread thread = new Thread(runnable);
                thread.start();
            }
        } else {
            if (file.exists()) {
                // ohne verbindung in MV für 56 Tage, 8 wochen: rechte entziehen
                Calendar calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.DAY_OF_MONTH, -56);
                // Index 8 is read as year-month-day; the month is reduced by one because Calendar
                // months start at 0.
                String[] tmp = getUpdateMitglieder().split(" ");
                String[] tmp1 = tmp[0].split("-");
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Integer.parseInt(tmp1[0]), Integer.parseInt(tmp1[1]) - 1, Integer.parseInt(tmp1[2]));
                // compareTo returns 1 when the date 56 days back is later than the stored date,
                // i.e. the last member update is older than 56 days.
                if (calendar1.compareTo(calendar2) == 1) {
                    // The rights text is replaced by a notice, the rights number set to 0 and the
                    // account page shown, so the toolbar is rebuilt without rights.
                    setRechte("Du warst 2 Monate nicht mehr aktiv, \u00fcberpr\u00fcfe deinen Account!");
                    setRechteZahl(0);
                    showAccountFenster();
                }
            }
        }
    }
}
