/*
 * Adapter for grouped choice lists: groups of AuswahlItem options looked up by group name, each
 * option toggled by a click anywhere on its row. selectedChild keeps the group's anzahl equal to
 * the number of selected options, and the header shows it in parentheses. getAuswahl turns a
 * group's selected option names into one '~'-joined string, and resetAuswahl clears every option
 * and recounts.
 */
package gk.gk.mv4.adapter;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.AuswahlItem;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SuchenExpandableListAdapter extends ExpandableListAdapter {
    private Map<String, List<AuswahlItem>>  listeChild  = null;
    private List<AuswahlItem>               listeGroup  = null;

    //------------------------ Public Method ------------------------
    public void setListen(List<AuswahlItem> group, Map<String, List<AuswahlItem>> child) {
        listeGroup  = group;
        listeChild  = child;
        // Invalidated because the group count may change; the adapter must already be set on an
        // ExpandableList.
        notifyDataSetInvalidated();
    }

    public void resetAuswahl() {
        // For each group, clears every option and then recounts its anzahl, which comes out as 0.
        for (int gp = 0; gp < getGroupCount(); gp++) {
            for (int cp = 0; cp < getChildrenCount(gp); cp++) {
                AuswahlItem auswahlItem = getChild(gp, cp);
                auswahlItem.auswahl = false;
            }

            // selectedChild also calls notifyDataSetChanged, so the list redraws once per group
            // and once more at the end.
            selectedChild(gp);
        }

        notifyDataSetChanged();
    }

    public String getAuswahl(int gp) {
        // A gp at or beyond the group count yields an empty string; gp must not be negative.
        if (gp < getGroupCount()) {
            ArrayList<String> liste = new ArrayList<>();

            for (int i = 0; i < getChildrenCount(gp); i++) {
                AuswahlItem auswahlItem = getChild(gp, i);
                if (auswahlItem.auswahl) liste.add(auswahlItem.name);
            }

            // Example: options A, B and C with A and C selected give "A~C"; with none selected the
            // result is an empty string.
            return String.join("~", liste);
        }
        return "";
    }

    @Override public AuswahlItem getChild(int gp, int cp) {
        return listeChild.get(listeGroup.get(gp).name).get(cp);
    }

    @Override public int getChildrenCount(int gp) {
        return listeChild.get(listeGroup.get(gp).name).size();
    }

    @Override
    public void getChildView(int groupPos, int childPos, JPanel view, GroupView parent) {
        AuswahlItem auswahlItem = getChild(groupPos, childPos);
        JLabel jLabel = new JLabel(auswahlItem.name, JLabel.LEFT);
        jLabel.setFont(MV4.K.font_f_14);
        if (auswahlItem.auswahl) {
            jLabel.setIcon(MV4.K.icon_auswahl_ja);
        } else {
            jLabel.setIcon(MV4.K.icon_auswahl_nein);
        }
        jLabel.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                // Every click toggles; this list has no left-strip split.
                auswahlItem.auswahl = !auswahlItem.auswahl;
                if (auswahlItem.auswahl) {
                    jLabel.setIcon(MV4.K.icon_auswahl_ja);
                } else {
                    jLabel.setIcon(MV4.K.icon_auswahl_nein);
                }

                // Recounts the group's anzahl and redraws, so the header count updates; the redraw
                // also rebuilds this row.
                selectedChild(groupPos);
            }
        });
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
        // This header label has no mouse listener, so clicks on it reach the GroupView header
        // panel and toggle expansion.
        AuswahlItem auswahlItem = (AuswahlItem) getGroup(groupPos);
        JLabel jLabel = new JLabel(auswahlItem.name + " (" + auswahlItem.anzahl + ")", JLabel.LEFT);
        jLabel.setFont(MV4.K.font_f_14);

        view.setLayout(new GridLayout(0, 1));
        view.setMaximumSize(new Dimension(5000, 25));
        view.setBackground(MV4.K.farbe_orange);
        view.add(jLabel);
    }

    private void selectedChild(int groupPos) {
        // Example: three options with the first and third selected set anzahl to 2, shown as "name
        // (2)" after the redraw.
        AuswahlItem auswahlItemGruppe = (AuswahlItem) getGroup(groupPos);
        auswahlItemGruppe.anzahl = 0;

        for (int i = 0; i < getChildrenCount(groupPos); i++) {
            AuswahlItem auswahlItem = getChild(groupPos, i);

            if (auswahlItem.auswahl) auswahlItemGruppe.anzahl++;
        }

        notifyDataSetChanged();
    }
}
