/*
 * Builds a non-modal search dialog whose inputs are read from and written back to static search
 * fields on MV4, so the last search is still there the next time the dialog is opened. The
 * constructor restores the text and the radio choice. For each filter group it also restores which
 * entries are checked, from the "~"-joined strings in those fields, and hands groups and entries
 * to the expandable list's adapter. Pressing search copies the state back into MV4, calls the
 * listener's showListe and closes. The clear button resets fields and widgets but keeps the dialog
 * open.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.MV4;
import gk.gk.mv4.adapter.ExpandableList;
import gk.gk.mv4.adapter.SuchenExpandableListAdapter;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SuchenDialog extends JDialog {
    private final ButtonGroup           buttonGroup;
    private final JButton               jButton_Loeschen;
    private final JButton               jButton_Suchen;
    private final JButton               jButton_Zurueck;
    private final JRadioButton          jRadioButton_Adresse;
    private final JRadioButton          jRadioButton_Kontakt;
    private final JRadioButton          jRadioButton_Name;
    private final JTextField            jTextField_Suchen;
    /**
     * The adapter holds the groups and their checkable entries, and its getAuswahl results are
     * what the search button stores; expandableList renders it and forwards clicks.
     */
    private final SuchenExpandableListAdapter expandableListAdapter;
    private final ExpandableList        expandableList;
    //Listener
    private final showListe             listener;
    public SuchenDialog(showListe listener) {
        super(MV4.parent, "Mitglied", false);
        this.listener = listener;

        expandableListAdapter = new SuchenExpandableListAdapter();
        // Clicking an entry opens an EintragDialog for it, and that dialog's callback tells the
        // adapter its data changed so the list reflects an edit.
        expandableList = new ExpandableList(new ExpandableList.ExpandableListListener() {
            @Override
            public void selectEintragItem(int groupPos, int childPos, EintragItem ie) {
                //Eintrag anzeigen/bearbeiten
                EintragDialog eintragDialog = new EintragDialog(ie, () -> expandableListAdapter.notifyDataSetChanged());
                eintragDialog.pack();
                eintragDialog.setLocationRelativeTo(MV4.parent);
                eintragDialog.setVisible(true);
            }

            @Override
            public void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem) {

            }

            @Override
            public void changedAuswahl() {
            }
        });
        expandableList.setAdapter(expandableListAdapter);

        // With the null layout each component is positioned only by its setBounds rectangle, and
        // the fixed preferred size below is what pack() will use.
        setLayout(null);

        setPreferredSize(new Dimension(435, 523));

        jTextField_Suchen = new JTextField();
        jTextField_Suchen.setFont(MV4.K.font_n_14);
        // Shows the previous search text, which the search button stored already lowercased.
        jTextField_Suchen.setText(MV4.suchenSuchen);
        jTextField_Suchen.setBounds(10,0,400,24);
        add(jTextField_Suchen);

        jRadioButton_Name = new JRadioButton();
        jRadioButton_Name.setFont(MV4.K.font_n_14);
        jRadioButton_Name.setSelected(true);
        jRadioButton_Name.setText("Name");
        jRadioButton_Name.setBounds(10,32,86,24);
        add(jRadioButton_Name);

        jRadioButton_Adresse = new JRadioButton();
        jRadioButton_Adresse.setFont(MV4.K.font_n_14);
        jRadioButton_Adresse.setText("Adresse");
        jRadioButton_Adresse.setBounds(118,32,86,24);
        add(jRadioButton_Adresse);

        jRadioButton_Kontakt = new JRadioButton();
        jRadioButton_Kontakt.setFont(MV4.K.font_n_14);
        jRadioButton_Kontakt.setText("Kontakt");
        jRadioButton_Kontakt.setBounds(224,32,86,24);
        add(jRadioButton_Kontakt);

        // Grouping the three radios makes them mutually exclusive, so the search handler can test
        // Adresse, then Kontakt, and otherwise keep option 0 for Name.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(jRadioButton_Name);
        buttonGroup.add(jRadioButton_Adresse);
        buttonGroup.add(jRadioButton_Kontakt);

        JScrollPane jsp = new JScrollPane(expandableList);
        jsp.getVerticalScrollBar().setUnitIncrement(21);
        jsp.setBounds(10, 64, 400, 370);
        add(jsp);

        jButton_Suchen = new JButton();
        jButton_Suchen.setIcon(MV4.K.icon_suchen);
        jButton_Suchen.setToolTipText(MV4.K.tooltip_suchen);
        jButton_Suchen.addActionListener(e -> {
            // The text is lowercased with German locale rules before storing, e.g. "Müller"
            // becomes "müller".
            MV4.suchenSuchen = jTextField_Suchen.getText().toLowerCase(Locale.GERMANY);
            MV4.suchenOption = 0;
            if (jRadioButton_Adresse.isSelected())
                MV4.suchenOption = 1;
            else if (jRadioButton_Kontakt.isSelected())
                MV4.suchenOption = 2;
            // Indexes 0 to 6 are the positions of the groups in the order the constructor adds
            // them (Status, Firma, Dienstort, Beruf, Jugend, Geschlecht, Email), so reordering or
            // adding a group there must be mirrored here.
            MV4.suchenStatus = expandableListAdapter.getAuswahl(0);
            MV4.suchenFirma = expandableListAdapter.getAuswahl(1);
            MV4.suchenDienstort = expandableListAdapter.getAuswahl(2);
            MV4.suchenBeruf = expandableListAdapter.getAuswahl(3);
            MV4.suchenJugend = expandableListAdapter.getAuswahl(4);
            MV4.suchenGeschlecht = expandableListAdapter.getAuswahl(5);
            MV4.suchenEmail = expandableListAdapter.getAuswahl(6);
            // The listener is called before dispose, when the MV4 fields already hold the new
            // filters.
            listener.showListe();
            setVisible(false);
            dispose();
        });
        jButton_Suchen.setBounds(10,442,126,34);
        add(jButton_Suchen);

        jButton_Loeschen = new JButton();
        jButton_Loeschen.setIcon(MV4.K.icon_loeschen);
        jButton_Loeschen.setToolTipText(MV4.K.tooltip_loeschen);
        jButton_Loeschen.setText(" Alt-L");
        jButton_Loeschen.setMnemonic('L');
        jButton_Loeschen.addActionListener(e -> {
            // Clearing resets all nine search fields (the option to 0, the rest to empty strings)
            // and the widgets to match, but unlike search it neither calls the listener nor closes
            // the dialog.
            MV4.suchenSuchen = "";
            MV4.suchenOption = 0;
            MV4.suchenStatus = "";
            MV4.suchenFirma = "";
            MV4.suchenDienstort = "";
            MV4.suchenBeruf = "";
            MV4.suchenJugend = "";
            MV4.suchenEmail = "";
            MV4.suchenGeschlecht = "";
            jTextField_Suchen.setText("");
            jRadioButton_Name.setSelected(true);
            expandableListAdapter.resetAuswahl();
        });
        jButton_Loeschen.setBounds(146,442,126,34);
        add(jButton_Loeschen);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(MV4.K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        // Back closes without touching the MV4 search fields, so changes to text, radio or checks
        // made since opening are dropped.
        jButton_Zurueck.addActionListener(e -> {
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(282,442,127,34);
        add(jButton_Zurueck);

        //Vorbelegungen
        if(MV4.suchenOption == 1) {
            // Options 1 and 2 override the Name radio that is selected when it is created; option
            // 0 needs no branch.
            jRadioButton_Adresse.setSelected(true);
        } else if (MV4.suchenOption == 2) {
            jRadioButton_Kontakt.setSelected(true);
        }


        // The LinkedHashMap keeps insertion order, so group titles and their entry lists stay
        // aligned with the parallel group list, whose items carry each title and its number of
        // checked entries.
        Map<String, List<AuswahlItem>> map = new LinkedHashMap<>();
        List<AuswahlItem> group = new ArrayList<>();

        //Status
        List<String> list = new ArrayList<>(Arrays.asList(MV4.suchenStatus.split("~")));
        // Each possible status becomes one entry, checked when its exact text appears among the
        // stored "~"-separated values; e.g. with suchenStatus "A~C" and LISTE_STATUS [A, B, C], A
        // and C are checked and the group item gets the count 2. Firma, Dienstort and Beruf repeat
        // this pattern with their own lists.
        List<AuswahlItem> listAuswahl = new ArrayList<>();
        int anzahl = 0;
        for (int i = 0; i<MV4.LISTE_STATUS.size(); i++) {
            if (list.contains(MV4.LISTE_STATUS.get(i))) {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_STATUS.get(i), true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_STATUS.get(i), false));
            }
        }
        map.put("Status", listAuswahl);
        group.add(new AuswahlItem("Status", anzahl));

        //Firma
        list = new ArrayList<>(Arrays.asList(MV4.suchenFirma.split("~")));
        listAuswahl = new ArrayList<>();
        anzahl = 0;
        for (int i = 0; i < MV4.LISTE_FIRMA.size(); i++) {
            if (list.contains(MV4.LISTE_FIRMA.get(i))) {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_FIRMA.get(i), true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_FIRMA.get(i), false));
            }
        }
        map.put("Firma", listAuswahl);
        group.add(new AuswahlItem("Firma", anzahl));

        //Dienstort
        list = new ArrayList<>(Arrays.asList(MV4.suchenDienstort.split("~")));
        listAuswahl = new ArrayList<>();
        anzahl = 0;
        for (int i = 0; i < MV4.LISTE_DIENSTORT.size(); i++) {
            if (list.contains(MV4.LISTE_DIENSTORT.get(i))) {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_DIENSTORT.get(i), true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_DIENSTORT.get(i), false));
            }
        }
        map.put("Dienstort", listAuswahl);
        group.add(new AuswahlItem("Dienstort", anzahl));

        //Beruf
        list = new ArrayList<>(Arrays.asList(MV4.suchenBeruf.split("~")));
        listAuswahl = new ArrayList<>();
        anzahl = 0;
        for (int i=0; i<MV4.LISTE_BERUF.size(); i++) {
            if (list.contains(MV4.LISTE_BERUF.get(i))) {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_BERUF.get(i), true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem(MV4.LISTE_BERUF.get(i), false));
            }
        }
        map.put("Beruf", listAuswahl);
        group.add(new AuswahlItem("Beruf", anzahl));

        //Jugend
        listAuswahl = new ArrayList<>();
        anzahl = 0;
        if(MV4.suchenJugend.isEmpty()) {
            listAuswahl.add(new AuswahlItem("Jugend", false));
        } else {
            listAuswahl.add(new AuswahlItem("Jugend", true));
            anzahl++;
        }
        map.put("Jugend", listAuswahl);
        group.add(new AuswahlItem("Jugend", anzahl));

        //Geschlecht
        list = new ArrayList<>(Arrays.asList(MV4.suchenGeschlecht.split("~")));
        // Geschlecht and Email use two fixed entries instead of a list from MV4; each entry is
        // checked if its text appears among the stored "~"-separated values, so the count is 0, 1
        // or 2.
        listAuswahl = new ArrayList<>();
        anzahl = 0;
        if(list.contains("Mann")) {
            listAuswahl.add(new AuswahlItem("Mann", true));
            anzahl++;
        } else {
            listAuswahl.add(new AuswahlItem("Mann", false));
        }
        if(list.contains("Frau")) {
            listAuswahl.add(new AuswahlItem("Frau", true));
            anzahl++;
        } else {
            listAuswahl.add(new AuswahlItem("Frau", false));
        }
        map.put("Geschlecht", listAuswahl);
        group.add(new AuswahlItem("Geschlecht", anzahl));

        //Email
        if(MV4.getRechteZahl() > 29) {
            list = new ArrayList<>(Arrays.asList(MV4.suchenEmail.split("~")));
            listAuswahl = new ArrayList<>();
            anzahl = 0;
            if(list.contains("Ja")) {
                listAuswahl.add(new AuswahlItem("Ja", true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem("Ja", false));
            }
            if(list.contains("Nein")) {
                listAuswahl.add(new AuswahlItem("Nein", true));
                anzahl++;
            } else {
                listAuswahl.add(new AuswahlItem("Nein", false));
            }
            map.put("Email", listAuswahl);
            group.add(new AuswahlItem("Email", anzahl));
        }
        // The group list and the per-group entries are handed over in one call, after all groups
        // are built.
        expandableListAdapter.setListen(group, map);
    }

    /**
     * Forwards to the listener passed to the constructor; the search button calls that listener
     * directly.
     */
    public void showListe() {
        listener.showListe();
    }

    public interface showListe {
        void showListe();
    }
}
