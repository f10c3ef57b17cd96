/*
 * A modal dialog that imports the members of a new local group from a semicolon-separated text
 * file. Choosing a file with the button locks the month, year and button controls. It then reads
 * the file into csv, turns each data row into an EintragItem in LISTE_DATEN, and uploads those
 * entries one by one on a background thread. The chosen month and year set each entry's join date
 * and pick the month slot that receives the uploaded contribution and donation in the current-year
 * strings. The listener is notified and the dialog disposed only after every save has finished
 * without an IOException.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.UploadItem;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class NeuOrtsgruppeUploadDialog extends JDialog {

    /**
     * Called once, after the upload loop has saved all entries and before the dialog hides itself.
     */
    private final fertig listener;
    /**
     * Passed along with every entry to Netzwerk.saveMitgliederSave.
     */
    private final String og;
    /**
     * Copied into the spende field of every parsed entry, whatever the file contains.
     */
    private final String ogSpende;
    /**
     * Filled by parse and read by speichern. It is never cleared, but the file button is disabled
     * after the first use, so each dialog imports only once.
     */
    private final ArrayList<EintragItem> LISTE_DATEN;
    /**
     * Raw file lines. Index 0 always holds the first line unchanged. Later entries are only the
     * lines that contain ';', after TextTools.convert.
     */
    private final ArrayList<String> csv;

    public interface fertig {

        public void fertig();
    }

    public NeuOrtsgruppeUploadDialog(String og, String spende, fertig listener) {
        super(MV4.parent, "Upload neu Ortsgruppe", true);
        this.listener = listener;
        this.og = og;
        this.ogSpende = spende;
        csv = new ArrayList<>();
        LISTE_DATEN = new ArrayList<>();

        // Calendar.MONTH is zero-based, which matches the month combo where index 0 is Januar, so
        // the current month is preselected directly.
        Calendar calendar = Calendar.getInstance();
        int jahr = calendar.get(Calendar.YEAR);
        int monat = calendar.get(Calendar.MONTH);

        // Only the current and the next year are offered, and the current year is selected by
        // default as the first element.
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
        defaultComboBoxModel.addElement(String.valueOf(jahr));
        defaultComboBoxModel.addElement(String.valueOf(jahr + 1));

        // With a null layout every component needs explicit bounds, and initComponents must create
        // the components before they are configured below.
        setLayout(null);
        initComponents();
        setPreferredSize(new Dimension(338, 303));

        jLabel1.setBackground(K.farbe_orange);
        jLabel1.setFont(K.font_f_14);
        jLabel1.setText("Datei auswählen");
        jLabel1.setOpaque(true);
        jLabel1.setBounds(10, 0, 300, 20);
        add(jLabel1);

        jComboBox_Monat.setFont(K.font_n_14);
        jComboBox_Monat.setModel(new DefaultComboBoxModel<>(new String[]{"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"}));
        jComboBox_Monat.setSelectedIndex(monat);
        jComboBox_Monat.setBounds(10, 30, 100, 29);
        add(jComboBox_Monat);

        jComboBox_Jahr.setFont(K.font_n_14);
        jComboBox_Jahr.setModel(defaultComboBoxModel);
        jComboBox_Jahr.setBounds(120, 30, 100, 29);
        add(jComboBox_Jahr);

        jButton_Datei.setIcon(MV4.K.icon_datei);
        // A cancelled file dialog returns null, and then nothing changes. Otherwise loading and
        // parsing run synchronously on the event thread, and only the saving step moves to a
        // separate thread.
        jButton_Datei.addActionListener((ActionEvent e) -> {
            MV4 parent = MV4.parent;
            String dest;
            FileDialog fd = new FileDialog(parent, "Datei auswählen", FileDialog.LOAD);
            fd.setLocationRelativeTo(MV4.parent);
            fd.setVisible(true);
            String filename = fd.getFile();
            if (filename != null) {
                dest = fd.getDirectory() + filename;
                // Locking month and year keeps the values that parse reads fixed, and disabling
                // the button prevents a second import into the already filled lists.
                jComboBox_Monat.setEnabled(false);
                jComboBox_Jahr.setEnabled(false);
                jButton_Datei.setEnabled(false);
                MV4.sperren();
                loadcsv(dest);
                parse();
                speichern();
            }
        });
        jButton_Datei.setBounds(230, 28, 80, 34);
        add(jButton_Datei);

        jLabel2.setBackground(K.farbe_orange);
        jLabel2.setFont(K.font_f_14);
        jLabel2.setText("Parse CSV-Datei");
        jLabel2.setOpaque(true);
        jLabel2.setBounds(10, 72, 300, 20);
        add(jLabel2);

        jProgressBar_Laden.setFont(K.font_n_14);
        jProgressBar_Laden.setStringPainted(true);
        jProgressBar_Laden.setBounds(10, 100, 300, 30);
        add(jProgressBar_Laden);

        jLabel3.setFont(K.font_n_14);
        jLabel3.setText("Mitglieder gefunden:");
        jLabel3.setBounds(10, 138, 135, 20);
        add(jLabel3);

        jLabel_Anzahl.setFont(K.font_n_14);
        jLabel_Anzahl.setBounds(156, 138, 154, 20);
        add(jLabel_Anzahl);

        jLabel_Mitglied.setFont(K.font_n_14);
        jLabel_Mitglied.setBounds(10, 166, 300, 20);
        add(jLabel_Mitglied);

        jLabel4.setBackground(K.farbe_orange);
        jLabel4.setFont(K.font_f_14);
        jLabel4.setText("Speichere Mitglieder");
        jLabel4.setOpaque(true);
        jLabel4.setBounds(10, 194, 300, 20);
        add(jLabel4);

        jProgressBar_Speichern.setFont(K.font_n_14);
        jProgressBar_Speichern.setStringPainted(true);
        jProgressBar_Speichern.setBounds(10, 222, 300, 30);
        add(jProgressBar_Speichern);

    }

    /**
     * The upload thread starts only when Netzwerk.hasInternet reports a connection. Otherwise
     * nothing is saved and the dialog stays open with its controls disabled.
     */
    private void speichern() {
        Runnable runnable = () -> {
            try {
                jProgressBar_Speichern.setMaximum(LISTE_DATEN.size());
                for (int i = 0; i < LISTE_DATEN.size(); i++) {
                    Netzwerk.saveMitgliederSave(LISTE_DATEN.get(i), og);
                    // The counter is zero-based. With 25 entries the label shows 0/25 for the
                    // first and 24/25 for the last, and the bar ends at 24 of a maximum of 25.
                    jLabel_Mitglied.setText(i + "/" + LISTE_DATEN.size() + " " + LISTE_DATEN.get(i).name + " " + LISTE_DATEN.get(i).vorname);
                    jProgressBar_Speichern.setValue(i);
                    try {
                        // A 300 ms pause after each save means 25 entries take at least 7.5
                        // seconds plus network time. An interrupt only shortens one pause.
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {
                    }
                }
                // Reached only if no save threw. An IOException ends the loop, is logged, and
                // leaves the dialog open without notifying the listener.
                listener.fertig();
                this.setVisible(false);
                this.dispose();
            } catch (IOException ex) {
                Logger.getLogger(NeuOrtsgruppeUploadDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        };

        if (Netzwerk.hasInternet()) {
            Thread lizenz_speichern = new Thread(runnable);
            lizenz_speichern.start();
        }
    }

    /**
     * Reads the file as ISO-8859-1. The first line is stored unfiltered as the header, and for an
     * empty file that stored value is null. A read error is swallowed and keeps the lines read so
     * far.
     */
    private void loadcsv(String datei) {
        try {
            File csvFile = new File(datei);
            BufferedReader br;

            br = new BufferedReader(new InputStreamReader(new FileInputStream(csvFile), StandardCharsets.ISO_8859_1));

            String zeile = br.readLine();
            csv.add(zeile);

            zeile = br.readLine();
            while (zeile != null) {
                // Blank lines and lines without a ';' separator are dropped.
                if (!zeile.isEmpty()) {
                    if (zeile.contains(";")) {
                        csv.add(TextTools.convert(zeile));
                    }
                }
                zeile = br.readLine();
            }
            br.close();
        } catch (IOException ex) {
        }
        // The count includes the header line, so a header plus 25 data rows shows 26.
        jLabel_Anzahl.setText(String.valueOf(csv.size()));
    }

    /**
     * Starts at index 1 to skip the header. The progress bar maximum is csv.size(), while its
     * value reaches at most csv.size() - 1.
     */
    private void parse() {
        UploadItem uploadItem;
        EintragItem eintragItem;
        String csv_Zeile = "";
        jProgressBar_Laden.setMaximum(csv.size());

        int jahr = Integer.parseInt((String) jComboBox_Jahr.getSelectedItem());

        for (int i = 1; i < csv.size(); i++) {
            csv_Zeile = csv.get(i);
            //kleine fixes für leere füler
            csv_Zeile = csv_Zeile.replace(";;;;;", "; ; ; ; ;");
            csv_Zeile = csv_Zeile.replace(";;;;", "; ; ; ;");
            csv_Zeile = csv_Zeile.replace(";;;", "; ; ;");
            csv_Zeile = csv_Zeile.replace(";;", "; ;");
            // Strips a midnight time suffix so date columns keep only the date part.
            csv_Zeile = csv_Zeile.replace(" 00:00:00.000", "");
            csv_Zeile = csv_Zeile.replace(" 00:00:00", "");

            uploadItem = new UploadItem(csv_Zeile);
            eintragItem = new EintragItem();

            eintragItem.neu = "ja";
            eintragItem.id = uploadItem.id;
            eintragItem.name = uploadItem.name;
            eintragItem.vorname = uploadItem.vorname;
            eintragItem.setStrasse(uploadItem.strasse);
            eintragItem.lkz = uploadItem.lkz;
            eintragItem.plz = uploadItem.plz;
            eintragItem.setOrt(uploadItem.ort);
            eintragItem.geburt = uploadItem.geburt;
            eintragItem.telefon = uploadItem.telefon;
            eintragItem.mobil = uploadItem.mobil;
            eintragItem.email = uploadItem.email;
            eintragItem.setBeruf(uploadItem.beruf);
            eintragItem.setDienstort(uploadItem.dienstort);
            eintragItem.setFirma(uploadItem.firma);
            eintragItem.beitragsgruppe = uploadItem.beitragsgruppe;

            eintragItem.dienstgrad = uploadItem.dienstgrad;
            eintragItem.eintritt = uploadItem.eintritt;
            eintragItem.geschlecht = uploadItem.geschlecht;
            eintragItem.beitrag = uploadItem.beitrag;
            eintragItem.spende = ogSpende;
            eintragItem.faktor = uploadItem.faktor;
            eintragItem.famRs = uploadItem.famRs;

            // The month is not zero-padded. For März the index is 2, so the result is "01.3."
            // followed by the selected year.
            eintragItem.inOG = "01." + String.valueOf(jComboBox_Monat.getSelectedIndex() + 1) + "." + String.valueOf(jahr);
            // The previous year gets 13 zero slots for both contribution and donation.
            eintragItem.beitragJahr_1 = jahr - 1;
            eintragItem.beitrag_1 = "0;0;0;0;0;0;0;0;0;0;0;0;0";
            eintragItem.spende_1 = "0;0;0;0;0;0;0;0;0;0;0;0;0";

            eintragItem.beitragJahr_2 = jahr;

            ArrayList<String> beitrags = new ArrayList<>();
            ArrayList<String> spenden = new ArrayList<>();

            // Builds 13 slots where index 1 to 12 are the months and index 0 stays "0". For März
            // the values go into slot 3, giving "0;0;0;<beitrag>;0;0;0;0;0;0;0;0;0".
            for (int x = 0; x < 13; x++) {
                beitrags.add("0");
                spenden.add("0");
            }
            beitrags.set(jComboBox_Monat.getSelectedIndex() + 1, uploadItem.beitrag);
            spenden.set(jComboBox_Monat.getSelectedIndex() + 1, uploadItem.spende);

            eintragItem.beitrag_2 = String.join(";", beitrags);
            eintragItem.spende_2 = String.join(";", spenden);

            // The ranges below are disjoint, so at most one status applies: under 20 is Beamter
            // and also copies dienstgrad_Alt; 20–199, 403 and above 419 are Arbeiter; 200–399 and
            // 402 are Pensionist with job fields cleared; 401 is Azubi. The values 400 and 404–419
            // get no status here.
            if (eintragItem.dienstgrad < 20) {
                eintragItem.dienstgrad_Alt = eintragItem.dienstgrad;
                eintragItem.status = "Beamter";
            }
            if ((eintragItem.dienstgrad > 19 && eintragItem.dienstgrad < 200) || eintragItem.dienstgrad == 403 || eintragItem.dienstgrad > 419) {
                eintragItem.status = "Arbeiter";
            }
            if ((eintragItem.dienstgrad > 199 && eintragItem.dienstgrad < 400) || eintragItem.dienstgrad == 402) {
                eintragItem.status = "Pensionist";
                eintragItem.setBeruf("");
                eintragItem.setDienstort("");
                eintragItem.setFirma("");
            }
            if (eintragItem.dienstgrad == 401) {
                eintragItem.status = "Azubi";
            }
            LISTE_DATEN.add(eintragItem);
            jProgressBar_Laden.setValue(i);
        }
    }

    /**
     * Only creates the components. Fonts, texts, models and bounds are set in the constructor
     * after this call.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jComboBox_Monat = new JComboBox<>();
        jComboBox_Jahr = new JComboBox<>();
        jButton_Datei = new JButton();
        jLabel2 = new JLabel();
        jProgressBar_Laden = new JProgressBar();
        jLabel3 = new JLabel();
        jLabel_Anzahl = new JLabel();
        jLabel_Mitglied = new JLabel();
        jLabel4 = new JLabel();
        jProgressBar_Speichern = new JProgressBar();

    }

    private javax.swing.JButton jButton_Datei;
    private javax.swing.JComboBox<String> jComboBox_Jahr;
    private javax.swing.JComboBox<String> jComboBox_Monat;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel_Anzahl;
    private javax.swing.JLabel jLabel_Mitglied;
    private javax.swing.JProgressBar jProgressBar_Laden;
    private javax.swing.JProgressBar jProgressBar_Speichern;
}
