/*
 * Swing panel that shows an adapter's data as a vertical stack of collapsible GroupView panels.
 * setAdapter registers this panel as the adapter's listener and builds one GroupView per group
 * inside a fresh root panel. notifyDataSetInvalidated rebuilds that stack, while
 * notifyDataSetChanged only has the existing GroupViews refill their header and child rows. Clicks
 * the GroupViews report arrive through the GroupViewListener methods and are passed on unchanged
 * to the ExpandableListListener given to the constructor, if there is one.
 */
package gk.gk.mv4.adapter;

import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ExpandableList extends JPanel implements ExpandapleListAdapterListener, GroupViewListener {
    /**
     * Holds one GroupView per group, at the component index equal to the group position; null
     * until init runs with an adapter, which the index checks below rely on.
     */
    private JPanel                  root;
    private ExpandableListAdapter   expandableListAdapter   = null;
    /**
     * May be null; each forwarding method checks it before calling.
     */
    private ExpandableListListener  listener                = null;

    //------------------------ Listener Method ------------------------
    @Override
    public void notifyDataSetChanged() {
        // Reuses the existing GroupViews, so the group count must be unchanged; a different count
        // needs notifyDataSetInvalidated instead.
        update();
        // Asks Swing to lay out the refilled rows again.
        this.revalidate();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Discards all GroupViews and builds new ones, so every group comes back collapsed.
        init();
        this.revalidate();
    }

    @Override
    public void selectEintragItem(int groupPos, int childPos, EintragItem eintragItem) {
        if (listener != null) listener.selectEintragItem(groupPos, childPos, eintragItem);
    }

    @Override
    public void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem) {
        if (listener != null) listener.selectAuswahlItem(groupPos, childPos, auswahlItem);
    }

    @Override
    public void changedAuswahl() {
        if (listener != null) listener.changedAuswahl();
    }

    //------------------------ Public Method ------------------------
    public void setAdapter(ExpandableListAdapter adapter) {
        // Order matters: the adapter must have this panel as its listener before its setListen or
        // notify methods run, since they call the listener without a check.
        expandableListAdapter = adapter;
        expandableListAdapter.setListener(this);
        init();
    }

    public ExpandableListAdapter getAdapter() {
        return expandableListAdapter;
    }

    /**
     * The GroupViews sit inside "root", which exists once an adapter is set.
     */
    public boolean collapseGroup(int groupPos) {
        // No adapter yet, or an index outside 0 to count-1, changes nothing; with three groups
        // only 0, 1 and 2 are accepted.
        if (root == null || groupPos < 0 || groupPos > root.getComponentCount() - 1) return false;
        GroupView groupView = (GroupView) root.getComponent(groupPos);
        if (groupView.isExpanded()) groupView.expand(false);
        return false;
    }

    public boolean expandGroup(int groupPos) {
        if (root == null || groupPos < 0 || groupPos > root.getComponentCount() - 1) return false;
        GroupView groupView = (GroupView) root.getComponent(groupPos);
        if (!groupView.isExpanded()) groupView.expand(true);
        return false;
    }

    public boolean isGroupExpanded(int groupPos) {
        if (root == null || groupPos < 0 || groupPos > root.getComponentCount() - 1) return false;
        GroupView groupView = (GroupView) root.getComponent(groupPos);
        return groupView.isExpanded();
    }

    //------------------------ Private Method ------------------------
    private void init() {
        if (expandableListAdapter != null) {
            // Removing everything first keeps repeated init calls from stacking old root panels.
            this.removeAll();
            root = new JPanel();
            root.setLayout(new BoxLayout(root, BoxLayout.Y_AXIS));
            this.add(root);
            // Each GroupView builds its rows in its constructor, so the adapter's counts and child
            // data must already be usable here.
            for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                GroupView groupView = new GroupView(i, expandableListAdapter);
                groupView.setListener(this);
                root.add(groupView);
            }
        }
    }

    private void update() {
        if (expandableListAdapter != null) {
            // Walks root's children by index and relies on root having been built by an earlier
            // init with this adapter.
            for (int i = 0; i < root.getComponentCount(); i++) {
                GroupView groupView = (GroupView) root.getComponent(i);
                groupView.update();
            }
        }
    }

    //------------------------ Interface ------------------------
    public interface ExpandableListListener {
        void selectEintragItem(int groupPos, int childPos, EintragItem eintragItem);
        void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem);
        void changedAuswahl();
    }

    //------------------------ Constructor ------------------------
    public ExpandableList(ExpandableListListener listener) {
        this.setLayout(new BorderLayout());
        this.listener = listener;
        // With no adapter yet init does nothing, so the panel stays empty until setAdapter.
        init();
    }
}
