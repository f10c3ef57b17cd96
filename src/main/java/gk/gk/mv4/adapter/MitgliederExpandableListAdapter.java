/*
 * Adapter showing groups of EintragItem rows, looked up by the group AuswahlItem's name, each row
 * with a selection icon. setListen swaps in the data and triggers a full rebuild of the list.
 * Clicking a row's left strip toggles its auswahl flag and reports changedAuswahl; clicking
 * elsewhere on it reports the row as selected. Clicking the header's left strip while expanded
 * gives every child the header's toggled flag and asks for a redraw; elsewhere on the header it
 * toggles expansion.
 */
package gk.gk.mv4.adapter;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MitgliederExpandableListAdapter extends ExpandableListAdapter {
    /**
     * Keyed by group name; every name in listeGroup must be a key here, since the child lookups do
     * not check.
     */
    private Map<String, List<EintragItem>>  listeChild  = null;
    private List<AuswahlItem>               listeGroup  = null;

    //------------------------ Public Method ------------------------
    public void setListen(List<AuswahlItem> group, Map<String, List<EintragItem>> child) {
        listeGroup  = group;
        listeChild  = child;
        // Invalidated rather than changed because the group count may differ; the adapter must
        // already be set on an ExpandableList.
        notifyDataSetInvalidated();
    }

    @Override public EintragItem getChild(int gp, int cp) {
        // Takes group gp's name, then the list stored under that name, then index cp.
        return listeChild.get(listeGroup.get(gp).name).get(cp);
    }

    @Override public int getChildrenCount(int gp) {
        return listeChild.get(listeGroup.get(gp).name).size();
    }

    @Override
    public void getChildView(int groupPos, int childPos, JPanel view, GroupView parent) {
        EintragItem eintragItem = getChild(groupPos, childPos);
        JLabel jLabel = new JLabel(eintragItem.name + " " + eintragItem.vorname, JLabel.LEFT);
        jLabel.setFont(MV4.K.font_n_14);
        // The icon follows the current flag, and rows are rebuilt on every redraw, so it is chosen
        // fresh each time.
        if (eintragItem.auswahl) {
            jLabel.setIcon(MV4.K.icon_auswahl_ja);
        } else {
            jLabel.setIcon(MV4.K.icon_auswahl_nein);
        }
        jLabel.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                // x below 21 is the left strip of the label: a click at x 10 toggles the flag, a
                // click at x 80 selects the row.
                if (e.getX() < 21) {
                    // Flag and icon change in place without a rebuild, so no other row is redrawn.
                    eintragItem.auswahl = !eintragItem.auswahl;
                    if (eintragItem.auswahl) {
                        jLabel.setIcon(MV4.K.icon_auswahl_ja);
                    } else {
                        jLabel.setIcon(MV4.K.icon_auswahl_nein);
                    }
                    parent.changedAuswahl();
                } else {
                    parent.setSelect(childPos, eintragItem);
                }
            }
        });
        // A one-column GridLayout makes the label fill the row, and the maximum height of 25 keeps
        // the vertical BoxLayout from stretching it.
        view.setLayout(new GridLayout(0, 1));
        view.setMaximumSize(new Dimension(5000, 25));
        view.add(jLabel);
    }

    @Override public Object getGroup(int gp) {
        return listeGroup.get(gp);
    }

    @Override public int getGroupCount() {
        if (listeGroup != null) return listeGroup.size();
        return 0;
    }

    @Override
    public void getGroupView(int groupPos, JPanel view, GroupView parent) {
        AuswahlItem auswahlItem = (AuswahlItem) getGroup(groupPos);
        JLabel jLabel = new JLabel(auswahlItem.name + " (" + auswahlItem.anzahl + ")", JLabel.LEFT);
        jLabel.setFont(MV4.K.font_f_14);
        jLabel.setIcon(MV4.K.icon_auswahl_nein);
        jLabel.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                if (e.getX() < 21) {
                    // Only an expanded group can have its whole selection toggled; on a collapsed
                    // group the left strip does nothing.
                    if (parent.isExpanded()) {
                        auswahlItem.auswahl = !auswahlItem.auswahl;
                        // Example: a group of 4 children whose header flag goes from false to true
                        // gets all 4 children set to true, and the redraw shows them with the ja
                        // icon.
                        setAuswahl(groupPos, auswahlItem.auswahl);
                        parent.changedAuswahl();
                    }
                } else {
                    parent.expand(!parent.isExpanded());
                }
            }
        });

        view.setLayout(new GridLayout(0, 1));
        view.setMaximumSize(new Dimension(5000, 25));
        view.setBackground(MV4.K.farbe_orange);
        view.add(jLabel);
    }

    /**
     * Sets every child's flag, then notifyDataSetChanged makes each GroupView rebuild its rows so
     * the icons match the flags.
     */
    private void setAuswahl(int groupPos, boolean auswahl) {
        for (int i = 0; i < getChildrenCount(groupPos); i++) {
            EintragItem eintragItem = getChild(groupPos, i);
            eintragItem.auswahl = auswahl;
        }

        notifyDataSetChanged();
    }
}
