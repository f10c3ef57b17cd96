/*
 * Lets the user pick a month and year, load a semicolon-separated member file and match its rows
 * against the shared member list MV4.LISTE_DATEN. Choosing a file runs loadCSV, which collects the
 * header and the data lines, and then parse. Parse matches each row by id: unknown ids become new
 * entries, and known ones get the chosen month's contribution and donation written into their year
 * record and may be listed as differences. Members left unmatched end up as departures. Three list
 * models are filled in step with listeNeu, listeDifferenz and listeDelete, so a selected row index
 * picks the item at the same position. The save button passes the departures, month, year and row
 * count to a save dialog, then opens a reload dialog.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.dialog.MitgliederLadenDialog;
import gk.gk.mv4.dialog.MitgliederSpeichernDialog;
import gk.gk.mv4.dialog.UploadAbgaengeDialog;
import gk.gk.mv4.dialog.UploadDifferenzDialog;
import gk.gk.mv4.dialog.UploadZugaengeDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.UploadItem;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Absolute-layout panel; its result state is filled only by parse, then read by the list listeners
 * and the save button.
 */
public class Upload extends JPanel {
    // Variablen - Erstellung der Einträge (Start)
    private final JButton jButton_Datei;
    private final JButton jButton_Speichern;
    private final JButton jButton_Zurueck;
    private final JComboBox<String> jComboBox_Jahr;
    private final JComboBox<String> jComboBox_Monat;
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JLabel jLabel_5;
    private final JLabel jLabel_6;
    private final JLabel jLabel_7;
    private final JLabel jLabel_Anzahl;
    private final JLabel jLabel_Anzahl_Abgaenge;
    private final JLabel jLabel_Anzahl_Differenz;
    private final JLabel jLabel_Anzahl_Neu;
    private final JList<String> jList_Abgaenge;
    private final JList<String> jList_Differenz;
    private final JList<String> jList_Zugaenge;
    private final JScrollPane jScrollPane1;
    private final JScrollPane jScrollPane2;
    private final JScrollPane jScrollPane3;
    // Variablen - Erstellung der Einträge (Ende)

    private final ArrayList<String> csv = new ArrayList<>();
    /**
     * Reassigned at the end of parse to every member still unmarked; its order matches
     * defaultListModelDelete, which the Abgänge listener relies on when it indexes this list with
     * the selected row.
     */
    private List<EintragItem> listeDelete = new ArrayList<>();
    /**
     * Rows whose id was not found, in the same order as defaultListModelNeu.
     */
    private final List<UploadItem> listeNeu = new ArrayList<>();
    /**
     * Rows of known members for which vergleich returned true, kept in step with
     * defaultListModelDifferenz; the Differenz dialog callback removes from both at the same
     * index.
     */
    private final List<UploadItem> listeDifferenz = new ArrayList<>();
    private final DefaultListModel<String> defaultListModelDelete = new DefaultListModel<>();
    private final DefaultListModel<String> defaultListModelNeu = new DefaultListModel<>();
    private final DefaultListModel<String> defaultListModelDifferenz = new DefaultListModel<>();

    /**
     * Oberfläche für den Upload einer Mitglieder-CSV-Datei.
     */
    public Upload() {

        Calendar calendar = Calendar.getInstance();

        int jahr = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it serves directly as the month combo index, where 0 is
        // Januar.
        int monat = calendar.get(Calendar.MONTH);

        //* JComboBox_Jahr *//
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel<>();

        // The year combo offers only the current year and the one after it.
        String jahrAsString = String.valueOf(jahr);
        defaultComboBoxModel.addElement(jahrAsString);

        jahrAsString = String.valueOf(jahr + 1);
        defaultComboBoxModel.addElement(jahrAsString);

        // Null layout: every component is placed by setBounds in pixels, and the preferred size
        // covers the outermost bounds, x up to 848 (10 + 838) and y up to 590 (556 + 34).
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));

        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_blau);
        jLabel_1.setFont(K.font_18);
        jLabel_1.setForeground(K.farbe_weiss);
        jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_1.setText("Upload");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 838, 25);
        add(jLabel_1);

        jLabel_2 = new JLabel();
        jLabel_2.setBackground(K.farbe_orange);
        jLabel_2.setFont(K.font_f_14);
        jLabel_2.setText("Datei auswählen");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10, 33, 838, 20);
        add(jLabel_2);

        jComboBox_Monat = new JComboBox<>();
        jComboBox_Monat.setFont(K.font_n_14);
        jComboBox_Monat.setModel(new DefaultComboBoxModel<>(new String[]{"Januar", "Februar", "März", "April",
                "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"}));
        jComboBox_Monat.setSelectedIndex(monat);
        jComboBox_Monat.setBounds(10, 61, 100, 29);
        add(jComboBox_Monat);

        jComboBox_Jahr = new JComboBox<>();
        jComboBox_Jahr.setFont(K.font_n_14);
        jComboBox_Jahr.setModel(defaultComboBoxModel);
        jComboBox_Jahr.setBounds(120, 61, 100, 29);
        add(jComboBox_Jahr);

        jButton_Datei = new JButton();
        jButton_Datei.setIcon(MV4.K.icon_datei);
        jButton_Datei.setToolTipText(K.tooltip_datei);
        // After a file is chosen, the period combos and this button are disabled, and nothing in
        // this class enables them again. The month and year read later by parse, bearbeitenNeu and
        // the save button therefore stay the ones the file was loaded with, and parse runs at most
        // once per panel.
        jButton_Datei.addActionListener(e -> {
            FileDialog fileDialog = new FileDialog(MV4.parent, "Datei auswählen", FileDialog.LOAD);
            fileDialog.setLocationRelativeTo(MV4.parent);
            fileDialog.setVisible(true);
            String filename = fileDialog.getFile();
            // getFile returns null when the dialog is cancelled; then nothing is locked or loaded.
            if (filename != null) {
                jComboBox_Monat.setEnabled(false);
                jComboBox_Jahr.setEnabled(false);
                jButton_Datei.setEnabled(false);
                MV4.sperren();
                // loadCSV must run first: parse works only on the lines it collected and returns
                // at once when there are none.
                loadCSV(fileDialog.getDirectory() + filename);
                parse();
            }
        });
        jButton_Datei.setBounds(240, 61, 608, 29);
        add(jButton_Datei);

        jLabel_3 = new JLabel();
        jLabel_3.setFont(K.font_n_14);
        jLabel_3.setText("Gefundene Mitglieder:");
        jLabel_3.setBounds(10, 102, 145, 20);
        add(jLabel_3);

        jLabel_Anzahl = new JLabel();
        jLabel_Anzahl.setFont(K.font_n_14);
        jLabel_Anzahl.setBounds(155, 102, 50, 20);
        jLabel_Anzahl.setText("0");
        add(jLabel_Anzahl);

        jLabel_5 = new JLabel();
        jLabel_5.setFont(K.font_n_14);
        jLabel_5.setText("Abgänge:");
        jLabel_5.setBounds(10, 132, 65, 20);
        add(jLabel_5);

        jLabel_Anzahl_Abgaenge = new JLabel();
        jLabel_Anzahl_Abgaenge.setFont(K.font_n_14);
        jLabel_Anzahl_Abgaenge.setBounds(85, 132, 65, 20);
        add(jLabel_Anzahl_Abgaenge);

        jLabel_6 = new JLabel();
        jLabel_6.setFont(K.font_n_14);
        jLabel_6.setText("Zugänge:");
        jLabel_6.setBounds(293, 132, 65, 20);
        add(jLabel_6);

        jLabel_Anzahl_Neu = new JLabel();
        jLabel_Anzahl_Neu.setFont(K.font_n_14);
        jLabel_Anzahl_Neu.setBounds(368, 132, 65, 20);
        add(jLabel_Anzahl_Neu);

        jLabel_7 = new JLabel();
        jLabel_7.setFont(K.font_n_14);
        jLabel_7.setText("Differenz:");
        jLabel_7.setBounds(576, 132, 65, 20);
        add(jLabel_7);

        jLabel_Anzahl_Differenz = new JLabel();
        jLabel_Anzahl_Differenz.setFont(K.font_n_14);
        jLabel_Anzahl_Differenz.setText("0");
        jLabel_Anzahl_Differenz.setBounds(651, 132, 65, 20);
        add(jLabel_Anzahl_Differenz);

        jList_Abgaenge = new JList<>();
        jList_Abgaenge.setFont(K.font_n_14);
        jList_Abgaenge.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_Abgaenge.setModel(defaultListModelDelete);
        // The selected row index is valid for listeDelete because parse filled the model from that
        // list in the same order.
        jList_Abgaenge.addListSelectionListener(evt -> {
            // Ignores the intermediate events of a selection change, so one click opens one
            // dialog.
            if (!evt.getValueIsAdjusting()) {
                int[] selections = jList_Abgaenge.getSelectedIndices();
                if (selections.length > 0) {
                    UploadAbgaengeDialog uploadAbgaengeDialog = new UploadAbgaengeDialog(listeDelete.get(selections[0]));
                    uploadAbgaengeDialog.pack();
                    uploadAbgaengeDialog.setLocationRelativeTo(MV4.parent);
                    uploadAbgaengeDialog.setVisible(true);
                }
            }
        });
        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jList_Abgaenge);
        jScrollPane1.setBounds(10, 162, 272, 384);
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane1);

        jList_Zugaenge = new JList<>();
        jList_Zugaenge.setFont(K.font_n_14);
        jList_Zugaenge.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_Zugaenge.setModel(defaultListModelNeu);
        jList_Zugaenge.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                int[] selections = jList_Zugaenge.getSelectedIndices();
                if (selections.length > 0) {
                    // The dialog receives a fresh entry built from the upload row with the current
                    // month and year, not the object parse appended to MV4.LISTE_DATEN.
                    EintragItem eintragItem = bearbeitenNeu(listeNeu.get(selections[0]));
                    UploadZugaengeDialog uploadZugaengeDialog = new UploadZugaengeDialog(eintragItem);
                    uploadZugaengeDialog.pack();
                    uploadZugaengeDialog.setLocationRelativeTo(MV4.parent);
                    uploadZugaengeDialog.setVisible(true);
                }
                // Clearing lets the same row be clicked again; the event this raises has no
                // selected index and is skipped by the length check.
                jList_Zugaenge.clearSelection();
            }
        });
        jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(jList_Zugaenge);
        jScrollPane2.setBounds(293, 162, 272, 384);
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane2);

        jList_Differenz = new JList<>();
        jList_Differenz.setFont(K.font_n_14);
        jList_Differenz.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_Differenz.setModel(defaultListModelDifferenz);
        jList_Differenz.addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                int[] selections = jList_Differenz.getSelectedIndices();
                if (selections.length > 0) {
                    String id = listeDifferenz.get(selections[0]).id;
                    List<EintragItem> suchen = MV4.LISTE_DATEN.stream()
                            .filter(eintrag -> eintrag.id.equals(id))
                            .collect(Collectors.toList());
                    // A match exists: rows reach listeDifferenz only from the branch of parse that
                    // found this id, and get(0) takes the first match.
                    EintragItem eintragItem = suchen.get(0);
                    UploadDifferenzDialog uploadDifferenzDialog = new UploadDifferenzDialog(listeDifferenz.get(selections[0]),
                            eintragItem, () -> {
                        // Removes the handled row from the list and its model at the same index,
                        // keeping both aligned for later clicks.
                        listeDifferenz.remove(selections[0]);
                        defaultListModelDifferenz.remove(selections[0]);
                    });
                    uploadDifferenzDialog.pack();
                    uploadDifferenzDialog.setLocationRelativeTo(MV4.parent);
                    uploadDifferenzDialog.setVisible(true);
                }
                jList_Differenz.clearSelection();
            }
        });
        jScrollPane3 = new JScrollPane();
        jScrollPane3.setViewportView(jList_Differenz);
        jScrollPane3.setBounds(576, 162, 272, 384);
        jScrollPane3.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane3);

        jButton_Speichern = new JButton();
        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(K.tooltip_speichern);
        jButton_Speichern.addActionListener(e -> {
            // Without a network connection the click does nothing.
            if (Netzwerk.hasInternet()) {
                // Month as 1 to 12 (index 0, Januar, gives 1). The count is the label text set by
                // parse, the number of data lines in the file, or "0" if parse has not run.
                int monatAuswahl = jComboBox_Monat.getSelectedIndex() + 1;
                String jahrAuswahl = (String) jComboBox_Jahr.getSelectedItem();
                String anzahl = jLabel_Anzahl.getText();
                MitgliederSpeichernDialog mitgliederSpeichernDialog = new MitgliederSpeichernDialog(listeDelete,
                        monatAuswahl, jahrAuswahl, anzahl, () -> {});
                mitgliederSpeichernDialog.pack();
                mitgliederSpeichernDialog.setLocationRelativeTo(MV4.parent);
                mitgliederSpeichernDialog.setVisible(true);
                // Created after the save dialog; its callback returns to the main window.
                MitgliederLadenDialog mitgliederLadenDialog = new MitgliederLadenDialog(() -> MV4.showMainFenster());
                mitgliederLadenDialog.pack();
                mitgliederLadenDialog.setLocationRelativeTo(MV4.parent);
                mitgliederLadenDialog.setVisible(true);
            }
        });
        jButton_Speichern.setBounds(10, 556, 409, 34);
        add(jButton_Speichern);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        // Alt-Z triggers this button through the mnemonic.
        jButton_Zurueck.addActionListener(e -> MV4.showMainFenster());
        jButton_Zurueck.setBounds(439, 556, 409, 34);
        add(jButton_Zurueck);
    }

    /**
     * Lädt die CSV-Datei in eine ArrayList.
     */
    private void loadCSV(String datei) {
        // Lines from an earlier call are dropped first, so csv holds only this file: the header at
        // index 0, then the data lines.
        csv.clear();
        try {
            BufferedReader br;
            File file;

            file = new File(datei);
            // Read as ISO-8859-1; each kept data line goes through TextTools.convert before it is
            // stored.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.ISO_8859_1));

            // The first line is stored unchanged; parse skips index 0, so a file with only a
            // header yields no member rows.
            String zeile = br.readLine();

            // Kopfzeile
            csv.add(zeile);

            zeile = br.readLine();
            while (zeile != null) {
                // Blank lines and lines without a semicolon are dropped, so they never count
                // towards the member total shown by parse.
                if (!zeile.isEmpty() && zeile.contains(";")) {
                    zeile = TextTools.convert(zeile);
                    csv.add(zeile);
                }
                zeile = br.readLine();
            }

            // read close
            br.close();

        } catch (IOException ex) {
            // A file that cannot be read leaves nothing to compare.
            csv.clear();
            // csv was cleared just before, so parse will return without changing any member.
            JOptionPane.showMessageDialog(MV4.parent, K.fehler_beim_laden);
        }
    }

    /**
     * Gleicht die Mitglieder ab und erstellt das Ergebnis.
     */
    private void parse() {
        // Without the lines of a file every member would count as a departure.
        if (csv.isEmpty()) {
            return;
        }
        int anzahl = 0;

        // Parsed once; both combo entries are plain year numbers.
        int jahr = Integer.parseInt((String) jComboBox_Jahr.getSelectedItem());

        // Mitglieder mit Status "Z" werden nie als Abgang gewertet
        for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            // auswahl is reset for every member, so a member counts as matched only if a row of
            // this file sets it again below.
            final EintragItem eintragItem = MV4.LISTE_DATEN.get(i);
            eintragItem.auswahl = false;
            if (eintragItem.status.equals("Z")) {
                eintragItem.auswahl = true;
            }
        }

        // Starts at 1 to skip the header line.
        for (int i = 1; i < csv.size(); i++) {
            String zeile = csv.get(i);

            // Leere Felder mit Leerzeichen füllen
            zeile = zeile.replace(";;;;;", "; ; ; ; ;");
            // Runs from five semicolons down to two, so every gap between two adjacent semicolons
            // gets a space: "a;;;b" becomes "a; ; ;b". A run of six ends as "; ; ; ; ; ;" once the
            // ";;" step catches the leftover pair. A semicolon at the end of a line gets no space
            // after it.
            zeile = zeile.replace(";;;;", "; ; ; ;");
            zeile = zeile.replace(";;;", "; ; ;");
            zeile = zeile.replace(";;", "; ;");

            // Strips a midnight time from date values; the millisecond form goes first, otherwise
            // the shorter pattern would leave ".000" behind.
            zeile = zeile.replace(" 00:00:00.000", "");
            zeile = zeile.replace(" 00:00:00", "");

            // Counts every data row, new, known or repeated, and shows the running total at once.
            anzahl++;
            jLabel_Anzahl.setText(String.valueOf(anzahl));

            UploadItem uploadItem = new UploadItem(zeile); // zeile aufteilen.

            // MV4.LISTE_DATEN already holds the entries added for earlier rows. A second row with
            // the same id is therefore handled as an existing member and updates that entry
            // instead of adding another.
            List<EintragItem> suchen = MV4.LISTE_DATEN.stream()
                    .filter(eintrag -> eintrag.id.equals(uploadItem.id))
                    .collect(Collectors.toList());

            // Prüfen ob das Mitglied neu ist
            if (suchen.isEmpty()) {
                // Neuer Eintrag
                listeNeu.add(uploadItem);
                defaultListModelNeu.addElement(uploadItem.name + " " + uploadItem.vorname);

                jLabel_Anzahl_Neu.setText(String.valueOf(listeNeu.size()));
                // Added with auswahl already true, so a new entry never appears among the
                // departures.
                MV4.LISTE_DATEN.add(bearbeitenNeu(uploadItem));
            } else {
                final EintragItem eintragItem = suchen.get(0);

                eintragItem.beitrag = uploadItem.beitrag;
                eintragItem.spende = uploadItem.spende;
                eintragItem.famRs = uploadItem.famRs;

                eintragItem.auswahl = true;

                // Mitglied vorhanden
                if (jahr > eintragItem.beitragJahr_2) {
                    eintragItem.beitragJahr_1 = eintragItem.beitragJahr_2;
                    eintragItem.beitrag_1 = eintragItem.beitrag_2;
                    eintragItem.spende_1 = eintragItem.spende_2;

                    ArrayList<String> beitrag = new ArrayList<>();
                    ArrayList<String> spende = new ArrayList<>();

                    for (int x = 0; x < 13; x++) {
                        beitrag.add("0");
                        spende.add("0");
                    }

                    eintragItem.beitragJahr_2 = jahr;
                    eintragItem.beitrag_2 = String.join(";", beitrag);
                    eintragItem.spende_2 = String.join(";", spende);
                }

                ArrayList<String> beitrag = new ArrayList<>(Arrays.asList(eintragItem.beitrag_2.split(";")));
                ArrayList<String> spende = new ArrayList<>(Arrays.asList(eintragItem.spende_2.split(";")));

                // Slot 0 of the 13 values is left alone, and slots 1 to 12 stand for Januar to
                // Dezember: choosing März (index 2) writes slot 3.
                beitrag.set((jComboBox_Monat.getSelectedIndex() + 1), uploadItem.beitrag);
                spende.set((jComboBox_Monat.getSelectedIndex() + 1), uploadItem.spende);

                eintragItem.beitrag_2 = String.join(";", beitrag);
                eintragItem.spende_2 = String.join(";", spende);

                eintragItem.beitragsgruppe = uploadItem.beitragsgruppe;
                eintragItem.dienstgrad = uploadItem.dienstgrad;

                // The ranges below do not overlap, so at most one status is set. A dienstgrad of
                // 400 or 404 to 419 matches none and keeps the earlier status; dienstgrad_Alt is
                // only updated for values below 20.
                if (eintragItem.dienstgrad < 20) {
                    // 0-19
                    eintragItem.dienstgrad_Alt = eintragItem.dienstgrad;
                    eintragItem.status = "Beamter";
                }

                if ((eintragItem.dienstgrad > 19 && eintragItem.dienstgrad < 200) || (eintragItem.dienstgrad == 403) || eintragItem.dienstgrad > 419) {
                    // 20 -199, 403, ab 420
                    eintragItem.status = "Arbeiter";
                }

                if ((eintragItem.dienstgrad > 199 && eintragItem.dienstgrad < 400) || eintragItem.dienstgrad == 402) {
                    // 200 - 399, 402
                    eintragItem.status = "Pensionist";

                    // Retirees lose their job, work place and employer fields.
                    eintragItem.setBeruf("");
                    eintragItem.setDienstort("");
                    eintragItem.setFirma("");

                }
                if (eintragItem.dienstgrad == 401) {
                    // Azubi
                    eintragItem.status = "Azubi";
                }

                // vergleich runs after the fields above were copied, so it sees the updated entry;
                // a true result lists the row as a difference.
                if (uploadItem.vergleich(suchen.get(0))) {
                    listeDifferenz.add(uploadItem);
                    defaultListModelDifferenz.addElement(uploadItem.name + " " + uploadItem.vorname);
                    jLabel_Anzahl_Differenz.setText(String.valueOf(listeDifferenz.size()));
                }
            }
        }

        // Departures are all members no row matched, except status "Z", which was marked at the
        // start.
        listeDelete = MV4.LISTE_DATEN.stream().filter(eintrag -> !eintrag.auswahl).collect(Collectors.toList());
        for (int i = 0; i < listeDelete.size(); i++) {
            defaultListModelDelete.addElement(listeDelete.get(i).name + " " + listeDelete.get(i).vorname);
        }
        jLabel_Anzahl_Abgaenge.setText(String.valueOf(listeDelete.size()));
    }

    /**
     * Builds a fresh member entry from an upload row for the chosen month and year; parse and the
     * Zugänge listener both use it, so both get the same field values. The entry date is the first
     * of the chosen month, with the month not zero-padded: März gives "01.3." followed by the
     * year.
     */
    private EintragItem bearbeitenNeu(UploadItem uploadItem) {

        int jahr = Integer.parseInt((String) jComboBox_Jahr.getSelectedItem());

        final EintragItem eintragItem = new EintragItem();
        // Marked as new and as matched, so it is kept out of listeDelete.
        eintragItem.neu = "ja";
        eintragItem.auswahl = true;

        // Standardfelder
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
        eintragItem.spende = uploadItem.spende;
        eintragItem.faktor = uploadItem.faktor;

        eintragItem.famRs = uploadItem.famRs;

        // Berechnete Felder
        eintragItem.inOG = "01." + (String.valueOf(jComboBox_Monat.getSelectedIndex() + 1) + "." + jahr);

        // The previous year gets 13 zero values in both records. The chosen year gets 13 zeros
        // with only the chosen month's slot set, e.g. Oktober (index 9) fills slot 10.
        eintragItem.beitragJahr_1 = jahr - 1;
        eintragItem.beitrag_1 = "0;0;0;0;0;0;0;0;0;0;0;0;0";
        eintragItem.spende_1 = "0;0;0;0;0;0;0;0;0;0;0;0;0";

        eintragItem.beitragJahr_2 = jahr;

        ArrayList<String> beitrag = new ArrayList<>();
        ArrayList<String> spende = new ArrayList<>();

        for (int x = 0; x < 13; x++) {
            beitrag.add("0");
            spende.add("0");
        }

        beitrag.set((jComboBox_Monat.getSelectedIndex() + 1), uploadItem.beitrag);
        spende.set((jComboBox_Monat.getSelectedIndex() + 1), uploadItem.spende);

        eintragItem.beitrag_2 = String.join(";", beitrag);
        eintragItem.spende_2 = String.join(";", spende);

        // Same classification as in parse; for 400 and 404 to 419 the status stays whatever a new
        // EintragItem starts with.
        if (eintragItem.dienstgrad < 20) {
            // 0-19
            eintragItem.dienstgrad_Alt = eintragItem.dienstgrad;
            eintragItem.status = "Beamter";
        }

        if ((eintragItem.dienstgrad > 19 && eintragItem.dienstgrad < 200) || (eintragItem.dienstgrad == 403) || eintragItem.dienstgrad > 419) {
            // 20 -199, 403, ab 420
            eintragItem.status = "Arbeiter";
        }

        if ((eintragItem.dienstgrad > 199 && eintragItem.dienstgrad < 400) || eintragItem.dienstgrad == 402) {
            // 200 - 399, 402
            eintragItem.status = "Pensionist";

            eintragItem.setBeruf("");
            eintragItem.setDienstort("");
            eintragItem.setFirma("");
        }
        if (eintragItem.dienstgrad == 401) {
            // Azubi
            eintragItem.status = "Azubi";
        }

        return eintragItem;
    }

}
