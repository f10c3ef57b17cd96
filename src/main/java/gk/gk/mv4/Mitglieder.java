/*
 * Builds a Swing panel for browsing members: a category list on the left, a toolbar on top and an
 * expandable group list filling the rest. Picking a category builds two things: a list of group
 * headers (AuswahlItem with a name and a count) and a LinkedHashMap from each header name to that
 * group's EintragItem children. Both go to the adapter through setListen. Some categories come
 * from Abfrage queries, others from a direct scan of the shared MV4.LISTE_DATEN. The date-based
 * ones first ask for a period through AuswahlZeitraumDialog and build their groups in its
 * callback. Toolbar actions rewrite the auswahl flag on the shared entries, then refresh the
 * selection count in MV4 and redraw the adapter.
 */
package gk.gk.mv4;

import gk.gk.mv4.adapter.ExpandableList;
import gk.gk.mv4.adapter.MitgliederExpandableListAdapter;
import gk.gk.mv4.dialog.AuswahlZeitraumDialog;
import gk.gk.mv4.dialog.EintragDialog;
import gk.gk.mv4.dialog.EmailDialog;
import gk.gk.mv4.dialog.SMSDialog;
import gk.gk.mv4.dialog.SuchenDialog;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Mitglieder extends JPanel {

    /**
     * Shared by the list listener callbacks, the toolbar actions and every show method; each
     * setListen call replaces the whole set of groups shown.
     */
    private final MitgliederExpandableListAdapter expandableListAdapter;
    private final ExpandableList expandableList;

    public Mitglieder() {
        // With a null layout every child is placed by setBounds, and the bounds below tile the 858
        // by 590 preferred size. The category list spans x 10 to 130. The toolbar and group list
        // span x 140 to 848, and the group list starts at y 46, below the 36-pixel toolbar, and
        // ends at 590.
        setLayout(null);

        setPreferredSize(new java.awt.Dimension(858, 590));

        expandableListAdapter = new MitgliederExpandableListAdapter();
        expandableList = new ExpandableList(new ExpandableList.ExpandableListListener() {
            @Override
            public void selectEintragItem(int groupPos, int childPos, EintragItem ie) {
                // The dialog edits the clicked entry; its callback only redraws the adapter, so
                // the row shows the new values but the groups are not rebuilt and an entry stays
                // in its old group until a category is picked again.
                final EintragDialog dlg = new EintragDialog(ie, () -> {
                    expandableListAdapter.notifyDataSetChanged();
                });
                dlg.pack();
                dlg.setLocationRelativeTo(MV4.parent);
                dlg.setVisible(true);
            }

            @Override
            public void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem) {

            }

            @Override
            public void changedAuswahl() {
                // Runs when a selection is toggled inside the list itself, so the count kept by
                // MV4 follows single clicks as well as the bulk toolbar actions.
                MV4.setAnzahlAuswahl();
            }
        });
        expandableList.setAdapter(expandableListAdapter);


        jList = new JList<>();
        jList.setFont(MV4.K.font_f_14);
        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jList);
        jScrollPane1.setBounds(10, 0, 120, 590);
        add(jScrollPane1);

        jButton_Suchen = new JButton();
        jButton_Suchen.setIcon(MV4.K.icon_suchen);
        jButton_Suchen.setToolTipText("Mitglieder suchen");
        jButton_Suchen.setFocusable(false);
        jButton_Suchen.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Suchen.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Suchen.addActionListener(e -> {
            // Clearing the selection lets the same category fire a new selection event when it is
            // picked again after a search. The null this produces is turned into an empty string
            // below, which matches no case.
            jList.clearSelection();
            final SuchenDialog dlg = new SuchenDialog(() -> {
                // The search result is shown only through this callback, so nothing is rebuilt if
                // the dialog never invokes it.
                showListeSuchen();
            });
            dlg.pack();
            dlg.setLocationRelativeTo(MV4.parent);
            dlg.setVisible(true);
        });

        jButton_Auswahl_Alle = new JButton();
        jButton_Auswahl_Alle.setIcon(MV4.K.icon_alle_auswaehlen);
        jButton_Auswahl_Alle.setToolTipText("Alle Mitglieder ausw\u00e4hlen");
        jButton_Auswahl_Alle.setFocusable(false);
        jButton_Auswahl_Alle.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Auswahl_Alle.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Auswahl_Alle.addActionListener(e -> {
            EintragItem eintragItem;
            // Every entry is overwritten, so the previous selection is replaced rather than
            // extended: each entry whose status is not "Z" becomes selected and each "Z" entry is
            // deselected.
            for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
                eintragItem = MV4.LISTE_DATEN.get(i);
                eintragItem.auswahl = !eintragItem.status.equals("Z");
            }
            // Setting the flags alone neither changes the count in MV4 nor the rows on screen, so
            // both calls follow every bulk change.
            MV4.setAnzahlAuswahl();
            expandableListAdapter.notifyDataSetChanged();
        });

        jButton_Auswahl_Aktive = new JButton();
        jButton_Auswahl_Aktive.setIcon(MV4.K.icon_aktive_auswaehlen);
        jButton_Auswahl_Aktive.setToolTipText("Alle aktiven Mitglieder ausw\u00e4hlen");
        jButton_Auswahl_Aktive.addActionListener(e -> {
            EintragItem eintragItem;
            for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
                eintragItem = MV4.LISTE_DATEN.get(i);
                // Only the statuses "Arbeiter", "Azubi" and "Beamter" end up selected; every other
                // entry, including those selected before, is deselected.
                eintragItem.auswahl = eintragItem.status.equals("Arbeiter")
                        || eintragItem.status.equals("Azubi")
                        || eintragItem.status.equals("Beamter");

            }
            MV4.setAnzahlAuswahl();
            expandableListAdapter.notifyDataSetChanged();
        });

        jButton_Auswahl_loeschen = new JButton();
        jButton_Auswahl_loeschen.setIcon(MV4.K.icon_loeschen);
        jButton_Auswahl_loeschen.setToolTipText("Auswahl l\u00f6schen");
        jButton_Auswahl_loeschen.setFocusable(false);
        jButton_Auswahl_loeschen.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Auswahl_loeschen.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Auswahl_loeschen.addActionListener(e -> {
            // Deselects every entry with no status check.
            for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
                MV4.LISTE_DATEN.get(i).auswahl = false;
            }
            MV4.setAnzahlAuswahl();
            expandableListAdapter.notifyDataSetChanged();
        });

        jSeparator1 = new JToolBar.Separator();

        jButton_Email = new JButton();
        jButton_Email.setIcon(MV4.K.icon_email);
        jButton_Email.setToolTipText("Email an ausgew\u00e4hlte Mitglieder");
        // Starts disabled and is switched only through setButtonsEnabled.
        jButton_Email.setEnabled(false);
        jButton_Email.setFocusable(false);
        jButton_Email.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Email.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Email.addActionListener(e -> {
            final EmailDialog dlg = new EmailDialog();
            dlg.pack();
            dlg.setLocationRelativeTo(MV4.parent);
            dlg.setVisible(true);
        });

        jButton_SMS = new JButton();
        jButton_SMS.setIcon(MV4.K.icon_sms);
        jButton_SMS.setToolTipText("SMS an ausgew\u00e4hlte Mitglieder");
        // Starts disabled like Email, but setButtonsEnabled touches it only when the rights number
        // is above 29, so below that it stays disabled.
        jButton_SMS.setEnabled(false);
        jButton_SMS.setFocusable(false);
        jButton_SMS.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_SMS.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_SMS.addActionListener(e -> {
            final SMSDialog dlg = new SMSDialog();
            dlg.pack();
            dlg.setLocationRelativeTo(MV4.parent);
            dlg.setVisible(true);
        });

        // Buttons appear in the order added; the separator splits the selection actions from the
        // messaging actions.
        jToolBar = new JToolBar();
        jToolBar.setRollover(true);
        jToolBar.add(jButton_Suchen);
        jToolBar.add(jButton_Auswahl_Alle);
        jToolBar.add(jButton_Auswahl_Aktive);
        jToolBar.add(jButton_Auswahl_loeschen);
        jToolBar.add(jSeparator1);
        jToolBar.add(jButton_Email);
        jToolBar.add(jButton_SMS);
        jToolBar.setBounds(140, 0, 708, 36);
        add(jToolBar);


        // These strings are matched literally by the switch in the selection listener below;
        // renaming one needs the matching case changed too, or picking it does nothing.
        DefaultListModel<String> defaultListModel = new DefaultListModel<>();
        defaultListModel.addElement("Auswahl");
        defaultListModel.addElement("Status");
        defaultListModel.addElement("Firma");
        defaultListModel.addElement("Dienstort");
        defaultListModel.addElement("Beruf");
        defaultListModel.addElement("Verteiler");
        defaultListModel.addElement("Jugend");
        defaultListModel.addElement("Geschlecht");
        defaultListModel.addElement("Geburtstag");
        defaultListModel.addElement("Jubilare");

        // weitere Listen nur ab erweiterten Rechten
        if (MV4.getRechteZahl() > 29) {
            // Email and FamRs go to showListe; OG seit opens the period dialog; Rechte builds the
            // rights groups.
            defaultListModel.addElement("Email");
            defaultListModel.addElement("OG seit");
            defaultListModel.addElement("FamRs");
            defaultListModel.addElement("Rechte");
        }
        jList.setModel(defaultListModel);
        jList.addListSelectionListener(evt -> {
            // Acting only when the value has settled builds the groups once per pick instead of
            // once per intermediate event.
            if (!evt.getValueIsAdjusting()) {
                String auswahl = jList.getSelectedValue();
                if (auswahl == null) {
                    auswahl = "";
                }
                // "Auswahl" and "Jugend" have their own builders. Geburtstag, Jubilare and OG seit
                // only open a dialog and build their groups later in its callback. An empty string
                // falls through with no effect.
                switch (auswahl) {
                    case "Status":
                    case "Firma":
                    case "Dienstort":
                    case "Beruf":
                    case "Verteiler":
                    case "Email":
                    case "Geschlecht":
                    case "FamRs":
                        showListe(auswahl);
                        break;
                    case "Auswahl":
                        showListeAuswahl();
                        break;
                    case "Jugend":
                        showListeJugend();
                        break;
                    case "Rechte":
                        showListeRechte();
                        break;
                    case "Geburtstag":
                        showAuswahlZeitraumDialog(1);
                        break;
                    case "Jubilare":
                        showAuswahlZeitraumDialog(2);
                        break;
                    case "OG seit":
                        showAuswahlZeitraumDialog(3);
                        break;
                }
            }
        });


        jScrollPane2 = new JScrollPane(expandableList);
        jScrollPane2.setBounds(140, 46, 708, 544);
        // One wheel or arrow step scrolls 40 pixels instead of the default, so long groups move
        // faster.
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane2);

    }

    private void showListe(String _name) {
        // Abfrage supplies the group headers for the category; each header's name is then used to
        // fetch that group's members.
        List<AuswahlItem> listen = Abfrage.getListeAuswahlKurz(_name);
        Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();
        List<EintragItem> li;
        for (int i = 0; i < listen.size(); i++) {
            // One query per group, so a category with n groups costs n + 1 queries.
            li = Abfrage.getListeMitglieder(_name, listen.get(i).name);
            // The header count is overwritten with the number of members actually fetched, so the
            // header and its children always agree.
            listen.get(i).anzahl = li.size();
            // The LinkedHashMap keeps the header order of listen. If two headers share a name, the
            // later member list replaces the earlier one in the map while both headers stay in
            // listen.
            listenKinder.put(listen.get(i).name, li);
        }
        expandableListAdapter.setListen(listen, listenKinder);
    }

    public void showListeAuswahl() {
        List<AuswahlItem> listen = new ArrayList<>();
        Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();
        // Builds one group named "Auswahl" from Abfrage's list for an empty argument; its count is
        // the size of that list.
        List<EintragItem> li = Abfrage.getListeMitgliederAuswahl("");
        listen.add(new AuswahlItem("Auswahl", li.size()));
        listenKinder.put("Auswahl", li);
        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * The members of Abfrage's "Jugend" list: status "Z" is excluded, the age comes from
     * TextTools.calcJahre, and only ages below 27 are included.
     */
    private void showListeJugend() {
        // Abfrage is queried with "Jugend" as both category and group name, and the result becomes
        // a single group with that name.
        final List<EintragItem> li = Abfrage.getListeMitglieder("Jugend", "Jugend");
        final Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();

        final List<AuswahlItem> listen = new ArrayList<>();
        listen.add(new AuswahlItem("Jugend", li.size()));
        listenKinder.put("Jugend", li);
        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * Sorts non-"Z" members by birthday into fixed milestone groups for the chosen year, filtered
     * by month, quarter or half-year according to _modus.
     */
    private void showListeGeburtstage(int _modus, int _jahr, int _monat, int _quartal, int _halbjahr) {
        final List<EintragItem> l70 = new ArrayList<>();
        final List<EintragItem> l75 = new ArrayList<>();
        final List<EintragItem> l80 = new ArrayList<>();
        final List<EintragItem> l85 = new ArrayList<>();
        final List<EintragItem> l90 = new ArrayList<>();
        final List<EintragItem> l95 = new ArrayList<>();
        final List<EintragItem> l100 = new ArrayList<>();
        final Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();

        int alter;
        int g_monat, g_jahr;
        EintragItem eintragItem;
        for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            eintragItem = MV4.LISTE_DATEN.get(i);
            if (!eintragItem.status.equals("Z")) {
                // String.split takes a regular expression, in which "." matches any character, so
                // the dots are first turned into ";" before splitting.
                String geb = eintragItem.geburt.replace(".", ";");
                String[] geburt = geb.split(";");
                // The date is read as day.month.year: index 1 is the month and index 2 the year. A
                // shorter or non-numeric value throws an exception and aborts the whole build.
                g_monat = Integer.parseInt(geburt[1]);
                g_jahr = Integer.parseInt(geburt[2]);
                // Age reached during the chosen year, ignoring day and month: born 14.03.1954 with
                // _jahr 2024 gives 70; with _modus 2 and _quartal 0, month 3 lies in the first
                // quarter, so the entry lands in l70.
                alter = _jahr - g_jahr;
                // Modus: 0 Monat, 1 Jahr, 2 Quartal, 3 Halbjahr
                switch (_modus) {
                    case 0:
                        // The else-if chain puts an entry into at most one group. Ages between
                        // milestones, such as 71 to 74, land in none, and the last test, above 99,
                        // catches 100 and older.
                        if (isInMonat(g_monat, _monat) && (alter == 70)) l70.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 75)) l75.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 80)) l80.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 85)) l85.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 90)) l90.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 95)) l95.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter > 99)) l100.add(eintragItem);
                        break;
                    case 1:
                        // Year mode ignores the month, so every member reaching a milestone age at
                        // any time in _jahr is listed.
                        if ((alter == 70)) l70.add(eintragItem);
                        else if ((alter == 75)) l75.add(eintragItem);
                        else if ((alter == 80)) l80.add(eintragItem);
                        else if ((alter == 85)) l85.add(eintragItem);
                        else if ((alter == 90)) l90.add(eintragItem);
                        else if ((alter == 95)) l95.add(eintragItem);
                        else if ((alter > 99)) l100.add(eintragItem);
                        break;
                    case 2:
                        if (isInQuartal(g_monat, _quartal) && (alter == 70)) l70.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 75)) l75.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 80)) l80.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 85)) l85.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 90)) l90.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 95)) l95.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter > 99)) l100.add(eintragItem);
                        break;
                    case 3:
                        if (isInHalbjahr(g_monat, _halbjahr) && (alter == 70)) l70.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 75)) l75.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 80)) l80.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 85)) l85.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 90)) l90.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 95)) l95.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter > 99)) l100.add(eintragItem);
                        break;
                }
            }
        }

        final List<AuswahlItem> listen = new ArrayList<>();
        // All seven groups are always added, even when empty, in ascending order. A _modus outside
        // 0 to 3 adds nothing, so every count is 0.
        listen.add(new AuswahlItem("Geburtstag 70", l70.size()));
        listenKinder.put("Geburtstag 70", l70);
        listen.add(new AuswahlItem("Geburtstag 75", l75.size()));
        listenKinder.put("Geburtstag 75", l75);
        listen.add(new AuswahlItem("Geburtstag 80", l80.size()));
        listenKinder.put("Geburtstag 80", l80);
        listen.add(new AuswahlItem("Geburtstag 85", l85.size()));
        listenKinder.put("Geburtstag 85", l85);
        listen.add(new AuswahlItem("Geburtstag 90", l90.size()));
        listenKinder.put("Geburtstag 90", l90);
        listen.add(new AuswahlItem("Geburtstag 95", l95.size()));
        listenKinder.put("Geburtstag 95", l95);
        listen.add(new AuswahlItem("Geburtstag 100+", l100.size()));
        listenKinder.put("Geburtstag 100+", l100);

        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * Same scheme as the birthday lists, but counts full years since the eintritt date against the
     * chosen year, with milestone groups 25, 40, 50, 60 and above 60.
     */
    private void showListeJubilare(int _modus, int _jahr, int _monat, int _quartal, int _halbjahr) {
        final List<EintragItem> l25 = new ArrayList<>();
        final List<EintragItem> l40 = new ArrayList<>();
        final List<EintragItem> l50 = new ArrayList<>();
        final List<EintragItem> l60 = new ArrayList<>();
        final List<EintragItem> l60p = new ArrayList<>();
        final Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();

        int alter;
        int g_monat, g_jahr;
        EintragItem eintragItem;
        for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            eintragItem = MV4.LISTE_DATEN.get(i);
            if (!eintragItem.status.equals("Z")) {
                // Same dot-to-semicolon split as for birthdays; the same day.month.year layout is
                // required or parsing throws.
                String eint = eintragItem.eintritt.replace(".", ";");
                String[] eintritt = eint.split(";");
                g_monat = Integer.parseInt(eintritt[1]);
                g_jahr = Integer.parseInt(eintritt[2]);
                // Years of membership in the chosen year: eintritt 01.07.1999 with _jahr 2024
                // gives 25; with _modus 3 and _halbjahr 1, month 7 lies in the second half, so the
                // entry lands in l25.
                alter = _jahr - g_jahr;
                switch (_modus) {
                    case 0:
                        if (isInMonat(g_monat, _monat) && (alter == 25)) l25.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 40)) l40.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 50)) l50.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter == 60)) l60.add(eintragItem);
                        else if (isInMonat(g_monat, _monat) && (alter > 60)) l60p.add(eintragItem);
                        break;
                    case 1:
                        if ((alter == 25)) l25.add(eintragItem);
                        else if ((alter == 40)) l40.add(eintragItem);
                        else if ((alter == 50)) l50.add(eintragItem);
                        else if ((alter == 60)) l60.add(eintragItem);
                        else if ((alter > 60)) l60p.add(eintragItem);
                        break;
                    case 2:
                        if (isInQuartal(g_monat, _quartal) && (alter == 25)) l25.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 40)) l40.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 50)) l50.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter == 60)) l60.add(eintragItem);
                        else if (isInQuartal(g_monat, _quartal) && (alter > 60)) l60p.add(eintragItem);
                        break;
                    case 3:
                        if (isInHalbjahr(g_monat, _halbjahr) && (alter == 25)) l25.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 40)) l40.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 50)) l50.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter == 60)) l60.add(eintragItem);
                        else if (isInHalbjahr(g_monat, _halbjahr) && (alter > 60)) l60p.add(eintragItem);
                        break;
                }
            }
        }

        // All five groups are always added, in this order, even when empty.
        List<AuswahlItem> listen = new ArrayList<>();
        listen.add(new AuswahlItem("Jubilaeum 25", l25.size()));
        listenKinder.put("Jubilaeum 25", l25);
        listen.add(new AuswahlItem("Jubilaeum 40", l40.size()));
        listenKinder.put("Jubilaeum 40", l40);
        listen.add(new AuswahlItem("Jubilaeum 50", l50.size()));
        listenKinder.put("Jubilaeum 50", l50);
        listen.add(new AuswahlItem("Jubilaeum 60", l60.size()));
        listenKinder.put("Jubilaeum 60", l60);
        listen.add(new AuswahlItem("Jubilaeum 60+", l60p.size()));
        listenKinder.put("Jubilaeum 60+", l60p);

        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * Collects into one group every entry whose inOG date falls inside the chosen period,
     * comparing month and year directly rather than computing a span of years.
     */
    private void showListeOGseit(int _modus, int _jahr, int _monat, int _quartal, int _halbjahr) {
        final List<EintragItem> liste = new ArrayList<>();
        final Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();

        EintragItem eintragItem;
        int g_monat, g_jahr;
        for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            // Unlike the birthday and anniversary lists, there is no status "Z" check here, so
            // every entry of LISTE_DATEN is tested.
            eintragItem = MV4.LISTE_DATEN.get(i);
            String inOG = eintragItem.inOG.replace(".", ";");
            String[] datum = inOG.split(";");
            g_monat = Integer.parseInt(datum[1]);
            g_jahr = Integer.parseInt(datum[2]);
            switch (_modus) {
                case 0:
                    // Month mode needs both month and year to match, so 03.2023 is not listed for
                    // March 2024.
                    if ((g_monat == _monat) && (g_jahr == _jahr)) {
                        liste.add(eintragItem);
                    }
                    break;
                case 1:
                    if ((g_jahr == _jahr)) {
                        liste.add(eintragItem);
                    }
                    break;
                case 2:
                    if (isInQuartal(g_monat, _quartal) && (g_jahr == _jahr)) {
                        liste.add(eintragItem);
                    }
                    break;
                case 3:
                    if (isInHalbjahr(g_monat, _halbjahr) && (g_jahr == _jahr)) {
                        liste.add(eintragItem);
                    }
                    break;
            }
        }

        String name;
        // The single group's name describes the period; month and year modes show the raw numbers,
        // for example _monat 3 and _jahr 2024 give "3.2024".
        switch (_modus) {
            case 0:
                name = _monat + "." + _jahr;
                break;
            case 1:
                name = String.valueOf(_jahr);
                break;
            case 2:
                // Quarter and half-year indexes are zero-based, hence the + 1: _quartal 0 with
                // _jahr 2024 gives "1Quartal 2024".
                name = (_quartal + 1) + "Quartal " + _jahr;
                break;
            default:
                // The default covers _modus 3 and any other value, which is then named as a
                // half-year even though no entry was added for it.
                name = (_halbjahr + 1) + " Halbjahr " + _jahr;
                break;
        }

        List<AuswahlItem> listen = new ArrayList<>();
        listen.add(new AuswahlItem(name, liste.size()));
        listenKinder.put(name, liste);

        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * Sorts all entries, with no status filter, into groups by their numeric rechte value.
     */
    private void showListeRechte() {
        final List<EintragItem> einfach = new ArrayList<>();
        final List<EintragItem> erweitert = new ArrayList<>();
        final List<EintragItem> erweitertPlus = new ArrayList<>();
        final List<EintragItem> ogv = new ArrayList<>();
        final List<EintragItem> root = new ArrayList<>();
        final Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();

        for (int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            // Only 10, 20, 30, 40 and 100 are mapped; an entry with any other value appears in no
            // group.
            switch (MV4.LISTE_DATEN.get(i).rechte) {
                case 10:
                    einfach.add(MV4.LISTE_DATEN.get(i));
                    break;
                case 20:
                    erweitert.add(MV4.LISTE_DATEN.get(i));
                    break;
                case 30:
                    erweitertPlus.add(MV4.LISTE_DATEN.get(i));
                    break;
                case 40:
                    ogv.add(MV4.LISTE_DATEN.get(i));
                    break;
                case 100:
                    root.add(MV4.LISTE_DATEN.get(i));
                    break;
            }
        }

        // The five groups are always added in rising rights order, 10 through 100, even when
        // empty.
        List<AuswahlItem> listen = new ArrayList<>();
        listen.add(new AuswahlItem("Einfach", einfach.size()));
        listenKinder.put("Einfach", einfach);
        listen.add(new AuswahlItem("Erweitert", erweitert.size()));
        listenKinder.put("Erweitert", erweitert);
        listen.add(new AuswahlItem("Erweitert+", erweitertPlus.size()));
        listenKinder.put("Erweitert+", erweitertPlus);
        listen.add(new AuswahlItem("OGV", ogv.size()));
        listenKinder.put("OGV", ogv);
        listen.add(new AuswahlItem("Admin", root.size()));
        listenKinder.put("Admin", root);

        expandableListAdapter.setListen(listen, listenKinder);
    }

    /**
     * The group header shows MV4.suchenSuchen when it is not empty, otherwise the word "Suchen".
     */
    private void showListeSuchen() {
        String tmp = "Suchen";
        if (!MV4.suchenSuchen.isEmpty()) {
            tmp = MV4.suchenSuchen;
        }
        // The result list is fetched fresh from Abfrage each time the search dialog calls back.
        List<EintragItem> eintragItem = Abfrage.getListeMitgliederSuchen();
        Map<String, List<EintragItem>> listenKinder = new LinkedHashMap<>();
        List<AuswahlItem> listen = new ArrayList<>();
        listen.add(new AuswahlItem(tmp, eintragItem.size()));
        listenKinder.put(tmp, eintragItem);
        expandableListAdapter.setListen(listen, listenKinder);
    }

    private void showAuswahlZeitraumDialog(int _was) {
        // back is false for Geburtstag (1) and Jubilare (2) and true for OG seit (3) and any other
        // code; the dialog receives it unchanged.
        boolean back = true;
        switch (_was) {
            case 1:
            case 2:
                back = false;
                break;
        }
        // The callback receives the chosen period and dispatches on the captured _was. No groups
        // change until it runs, so the previous groups stay shown if the dialog never invokes it.
        AuswahlZeitraumDialog auswahlZeitraumDialog = new AuswahlZeitraumDialog(back, (modus, jahr, monat, quartal, halbjahr) -> {
            switch (_was) {
                case 1:
                    showListeGeburtstage(modus, jahr, monat, quartal, halbjahr);
                    break;
                case 2:
                    showListeJubilare(modus, jahr, monat, quartal, halbjahr);
                    break;
                case 3:
                    showListeOGseit(modus, jahr, monat, quartal, halbjahr);
                    break;
            }
        });
        auswahlZeitraumDialog.pack();
        auswahlZeitraumDialog.setLocationRelativeTo(MV4.parent);
        auswahlZeitraumDialog.setVisible(true);
    }

    /**
     * Plain equality: both values are expected as months 1 to 12.
     */
    private boolean isInMonat(int gmonat, int amonat) {
        return gmonat == amonat;
    }

    // Quartal 0..3, Monate 1..12 (Grenzen exklusiv)
    private boolean isInQuartal(int gmonat, int aquartal) {
        // The defaults make any _quartal other than 1, 2 or 3 behave like quarter 0, months 1 to
        // 3. For example, month 4 with quarter 1 gives 4 > 3 and 4 < 7, so true.
        int start = 0;
        int ende = 4;
        switch (aquartal) {
            case 1:
                start = 3;
                ende = 7;
                break;
            case 2:
                start = 6;
                ende = 10;
                break;
            case 3:
                start = 9;
                ende = 13;
                break;
        }
        return (gmonat > start && gmonat < ende);
    }

    /**
     * Index 0 and any negative value select months 1 to 6; every positive value selects months 7
     * to 12.
     */
    private boolean isInHalbjahr(int gmonat, int ahalbjahre) {
        int start = 0;
        int ende = 7;
        if (ahalbjahre > 0) {
            start = 6;
            ende = 13;
        }
        return (gmonat > start && gmonat < ende);
    }

    /**
     * Enables or disables the messaging buttons together. SMS is only changed for rights above 29,
     * matching the threshold that adds the extra categories.
     */
    public void setButtonsEnabled(boolean enabled) {
        jButton_Email.setEnabled(enabled);
        if (MV4.getRechteZahl() > 29) {
            jButton_SMS.setEnabled(enabled);
        }
    }

    /**
     * Redraws the current groups without rebuilding them, so changed fields and selection flags
     * show up but entries do not move between groups.
     */
    public void updateListe() {
        expandableListAdapter.notifyDataSetChanged();
    }

    // Variables declaration
    private final JButton jButton_Auswahl_Alle;
    private final JButton jButton_Auswahl_Aktive;
    private final JButton jButton_Auswahl_loeschen;
    private final JButton jButton_Email;
    private final JButton jButton_SMS;
    private final JButton jButton_Suchen;
    /**
     * Holds only the category strings built in the constructor, which depend on the rights number
     * read at construction time.
     */
    private final JList<String> jList;
    private final JScrollPane jScrollPane1;
    private final JScrollPane jScrollPane2;
    private final JToolBar.Separator jSeparator1;
    private final JToolBar jToolBar;
    // End of variables declaration


}
