/*
 * Builds the start panel with two columns: on the left a list of appointments taken from
 * MV4.LISTE_TERMINE, on the right an expandable list that groups member departures and arrivals
 * for the previous and the current month. The constructor only creates and places the components
 * and wires their listeners, so both lists stay empty until init() runs. init() has to run again
 * after the shared lists in MV4 change, because a clicked appointment row is mapped to
 * LISTE_TERMINE by its index. Clicking an appointment opens a TerminDialog, clicking an arrival
 * entry opens an EintragDialog, and the changedAuswahl callback updates the counts through
 * MV4.setAnzahlAuswahl.
 */
package gk.gk.mv4;

import static gk.gk.mv4.MV4.LISTE_ABGAENGE;
import static gk.gk.mv4.MV4.LISTE_DATEN;
import static gk.gk.mv4.MV4.LISTE_TERMINE;
import static gk.gk.mv4.MV4.parent;
import static gk.gk.mv4.MV4.setAnzahlAuswahl;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.adapter.ExpandableList;
import gk.gk.mv4.adapter.MitgliederExpandableListAdapter;
import gk.gk.mv4.dialog.EintragDialog;
import gk.gk.mv4.dialog.TerminDialog;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class MainFenster extends JPanel {
    
    private final JLabel jLabel1, jLabel_1;
    private final JList<String> jList1;
    private final JScrollPane jScrollPane1, jScrollPane2;
    
    /**
     * Holds the four groups and their entries; init() gives it new lists through setListen, and
     * the edit dialog's callback makes it redraw.
     */
    private final MitgliederExpandableListAdapter expandableListAdapter;
    private final ExpandableList expandableList;
    
    DefaultListModel defaultListModel;
    
    public MainFenster() {
        // With a null layout each component is placed by its own setBounds: two 414-pixel columns
        // at x 10 and x 434, and both scroll panes start at y 33 and are 557 high, so they end at
        // y 590, the preferred height.
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));
        
        
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_blau);
        jLabel_1.setFont(K.font_18);
        jLabel_1.setForeground(K.farbe_weiss);
        jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_1.setText("Termine");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 414, 25);
        add(jLabel_1);
        
        jList1 = new JList<>();
        jList1.setFont(K.font_n_14);
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jList1);
        jScrollPane1.setBounds(10, 33, 414, 557);
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane1);
        
        
        
        
        
        jLabel1 = new JLabel();
        jLabel1.setBackground(K.farbe_blau);
        jLabel1.setFont(K.font_18);
        jLabel1.setForeground(K.farbe_weiss);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Veränderung im Monat: ");
        jLabel1.setOpaque(true);
        jLabel1.setBounds(434, 0, 414, 25);
        add(jLabel1);
        
        
        
        
        
        defaultListModel = new DefaultListModel<>();
        jList1.setModel(defaultListModel);
        // Rows are matched to LISTE_TERMINE by position, which holds only while the model was
        // filled from that list by init() and the list has not changed since.
        jList1.addListSelectionListener(evt -> {
            // Skips the intermediate events fired while the selection is still adjusting, so one
            // click opens one dialog.
            if (!evt.getValueIsAdjusting()) {
                
                
                int[] selections = jList1.getSelectedIndices();
                
                if (selections.length > 0) {
                    TerminItem terminItem = LISTE_TERMINE.get(selections[0]);
                    TerminDialog terminDialog = new TerminDialog(terminItem);
                    terminDialog.pack();
                    terminDialog.setLocationRelativeTo(parent);
                    terminDialog.setVisible(true);
                }
                
                
                
                
                // Clearing the selection lets the same row be clicked again to reopen its dialog;
                // the event this fires has no selected indices, so the length check above ignores
                // it.
                jList1.clearSelection();
            }
        });
        
        
        
        
        
        
        
        
        expandableListAdapter = new MitgliederExpandableListAdapter();
        expandableList = new ExpandableList(new ExpandableList.ExpandableListListener() {
            
            @Override
            public void selectEintragItem(int groupPos, int childPos, EintragItem ie) {
                
                // Groups 0 and 1 are the departures of last and this month, whose entries carry
                // only a name, so no edit dialog is opened for them.
                if (groupPos > 1) {
                    // Runs when the dialog reports back and makes the adapter redraw, so changes
                    // to the entry show in the list.
                    EintragDialog eintragDialog = new EintragDialog(ie, () -> {
                        expandableListAdapter.notifyDataSetChanged();
                    });
                    eintragDialog.pack();
                    eintragDialog.setLocationRelativeTo(parent);
                    eintragDialog.setVisible(true);
                }
            }
            
            @Override
            public void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem) {
                
                
                
            }
            
            @Override
            public void changedAuswahl() {
                setAnzahlAuswahl();
            }
            
        });
        
        expandableList.setAdapter(expandableListAdapter);
        
        
        jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(expandableList);
        jScrollPane2.setBounds(434, 33, 414, 557);
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane2);
        
    }
    
    /**
     * Builds both lists for the month that contains the current system date.
     */
    public void init() {
        init(Calendar.getInstance());
    }

    /**
     * Refills the appointment model as "day.month - title" in LISTE_TERMINE order, then builds
     * four groups in a fixed order: departures of the previous month, departures of this month,
     * arrivals of the previous month and arrivals of this month. Each group label is also the key
     * of its entry list, and the LinkedHashMap keeps the groups in insertion order.
     */
    void init(Calendar calendar) {
        
        defaultListModel.clear();
        
        for (int i = 0; i < LISTE_TERMINE.size(); i++) {
            TerminItem terminItem = LISTE_TERMINE.get(i);
            defaultListModel.addElement(terminItem.tag + "." + terminItem.monat + " - " + terminItem.titel);
        }
        
        
        int jahr = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; K.monatname is then indexed
        // with monat - 1.
        int monat = calendar.get(Calendar.MONTH) + 1;
        
        
        List<EintragItem> liste;
        Map<String, List<EintragItem>> map;
        List<AuswahlItem> group;
        
        
        liste = new ArrayList<>();
        
        map = new LinkedHashMap<>();
        
        
        // Vormonat (1-12)
        int tmpMonat = monat - 1;
        int tmpJahr = jahr;
        // January wraps to December of the year before, which the arrival filter below compares.
        if (tmpMonat < 1) {
            tmpMonat = 12;
            tmpJahr = jahr - 1;
        }
        
        
        for (int i = 0; i < LISTE_ABGAENGE.size(); i++) {
            
            // Each departure entry has the form "name#month". Only the month is compared, never a
            // year. An entry without '#' or with a non-numeric month throws here; one without a
            // month belongs to no month.
            String[] tmp = LISTE_ABGAENGE.get(i).split("#");
            
            if (!tmp[1].trim().isEmpty() && Integer.parseInt(tmp[1].trim()) == tmpMonat) {
                liste.add(new EintragItem(tmp[0], "", ""));
            }
        }
        
        group = new ArrayList<>();
        
        
        // Index des Vormonats in K.monatname
        int tmpMonat2 = tmpMonat - 1;
        if (tmpMonat2 < 0) {
            tmpMonat2 = 11;
        }
        
        // The previous month's name comes from index tmpMonat2: in January tmpMonat is 12 and
        // tmpMonat2 is 11, the last month name; in March they are 2 and 1. The count passed with
        // each label is the size of the list stored under the same key.
        group.add(new AuswahlItem("Abgänge " + K.monatname[tmpMonat2] + " ", liste.size()));
        
        
        map.put("Abgänge " + K.monatname[tmpMonat2] + " ", liste);
        
        
        // Each group needs a new list because the previous one is now held in the map.
        liste = new ArrayList<>();
        
        for (int i = 0; i < LISTE_ABGAENGE.size(); i++) {
            
            String[] tmp = LISTE_ABGAENGE.get(i).split("#");
            
            if (!tmp[1].trim().isEmpty() && Integer.parseInt(tmp[1].trim()) == monat) {
                liste.add(new EintragItem(tmp[0], "", ""));
            }
        }
        
        
        
        group.add(new AuswahlItem("Abgänge " + K.monatname[(monat - 1)] + " ", liste.size()));
        
        
        map.put("Abgänge " + K.monatname[(monat - 1)] + " ", liste);
        
        
        
        
        
        
        
        liste = new ArrayList<>();
        
        for (int i = 0; i < LISTE_DATEN.size(); i++) {
            
            EintragItem eintragItem = LISTE_DATEN.get(i);
            // inOG is read as a day.month.year value, with dots turned into semicolons so that
            // either separator splits alike; index 1 is then the month and index 2 the year. Fewer
            // than three parts or a non-numeric month or year throws here, and the adapter keeps
            // its old groups because setListen is only reached at the end.
            String[] inOG = eintragItem.inOG.replace(".", ";").split(";");
            
            // Arrivals are matched on month and year, so for the previous month the wrapped year
            // is used: in January, arrivals from December of the year before are counted.
            if (Integer.parseInt(inOG[1]) == tmpMonat) {
                if (Integer.parseInt(inOG[2]) == tmpJahr) {
                    liste.add(eintragItem);
                }
            }
            
        }
        
        
        
        group.add(new AuswahlItem("Zugänge " + K.monatname[tmpMonat2] + " ", liste.size()));
        
        
        map.put("Zugänge " + K.monatname[tmpMonat2] + " ", liste);
        
        
        
        
        
        
        
        liste = new ArrayList<>();
        
        for (int i = 0; i < LISTE_DATEN.size(); i++) {
            
            EintragItem eintragItem = LISTE_DATEN.get(i);
            String[] inOG = eintragItem.inOG.replace(".", ";").split(";");
            
            if (Integer.parseInt(inOG[1]) == monat) {
                if (Integer.parseInt(inOG[2]) == jahr) {
                    liste.add(eintragItem);
                }
            }
            
        }
        
        
        
        group.add(new AuswahlItem("Zugänge " + K.monatname[monat - 1] + " ", liste.size()));
        
        
        map.put("Zugänge " + K.monatname[monat - 1] + " ", liste);
        
        
        
        
        
        
        // Only here does the adapter receive the new groups, after all four lists are complete.
        expandableListAdapter.setListen(group, map);
        
    }
}
