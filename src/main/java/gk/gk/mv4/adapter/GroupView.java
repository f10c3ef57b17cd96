/*
 * One collapsible group: a header panel filled by the adapter and, below it, a panel of child rows
 * that is visible only while expanded. update clears both panels and has the adapter refill them
 * for this group's fixed position. The constructor starts collapsed and then builds the rows once.
 * Adapter rows report clicks through setSelect and changedAuswahl, which add this group's position
 * where needed and forward to the listener.
 */
package gk.gk.mv4.adapter;

import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class GroupView extends JPanel {
    /**
     * Must be set before any row reports a click, because the forwarding methods call it without a
     * null check.
     */
    public  GroupViewListener           listener;
    private boolean                     isExpanded;
    private final JPanel                jPanel_Name;
    private final JPanel                jPanel_Child;
    /**
     * Group index passed to every adapter call; fixed for this view's lifetime.
     */
    private final int                   pos;
    private final ExpandableListAdapter expandableListAdapter;

    //------------------------ Public Method ------------------------
    public void update() {
        jPanel_Name.removeAll();
        expandableListAdapter.getGroupView(pos, jPanel_Name, this);
        // One border instance shared by all child rows built in this pass.
        Border border = BorderFactory.createLineBorder(Color.LIGHT_GRAY);

        jPanel_Child.removeAll();
        // The count is read from the adapter on each pass; each row gets a new bordered panel that
        // the adapter fills.
        for (int i = 0; i < expandableListAdapter.getChildrenCount(pos); i++) {
            JPanel eintrag = new JPanel();
            eintrag.setBorder(border);

            expandableListAdapter.getChildView(pos, i, eintrag, this);

            jPanel_Child.add(eintrag);
        }
    }

    public void setSelect(int childPos, EintragItem eintragItem) {
        listener.selectEintragItem(pos, childPos, eintragItem);
    }

    public void setSelect(int childPos, AuswahlItem auswahlItem) {
        listener.selectAuswahlItem(pos, childPos, auswahlItem);
    }

    public void changedAuswahl() {
        listener.changedAuswahl();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void expand(boolean expanded) {
        // Collapsing only hides the child panel; the rows stay built and keep their state.
        this.isExpanded = expanded;
        jPanel_Child.setVisible(expanded);
    }

    //------------------------ Setter ------------------------
    public void setListener(GroupViewListener listener) {
        this.listener = listener;
    }

    //------------------------ Constructor ------------------------
    public GroupView(int pos, ExpandableListAdapter expandableListAdapter) {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setOpaque(true);
        this.setBackground(Color.WHITE);

        this.pos = pos;
        this.expandableListAdapter = expandableListAdapter;

        Border border = BorderFactory.createLineBorder(Color.LIGHT_GRAY);

        jPanel_Name = new JPanel();
        jPanel_Name.setBorder(border);
        // Toggles on clicks that reach the header panel itself; Swing delivers clicks on a child
        // component that has its own mouse listener to that child instead.
        jPanel_Name.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                expand(!isExpanded);
            }
        });
        this.add(jPanel_Name);

        jPanel_Child = new JPanel();
        jPanel_Child.setLayout(new BoxLayout(jPanel_Child, BoxLayout.Y_AXIS));
        this.add(jPanel_Child);

        // Collapsing before update means the rows are built while already hidden.
        expand(false);
        update();
    }
}
