/*
 * Base for data sources feeding ExpandableList: subclasses report group and child counts and
 * objects, and fill a given panel with each group header or child row. The notify methods pass
 * straight through to the single registered listener, which must be set before they are called.
 */
package gk.gk.mv4.adapter;

import javax.swing.JPanel;

public abstract class ExpandableListAdapter {
    private ExpandapleListAdapterListener listener;

    //------------------------ Public Method ------------------------
    public void notifyDataSetChanged() {
        listener.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        listener.notifyDataSetInvalidated();
    }

    //------------------------ Setter ------------------------
    public void setListener(ExpandapleListAdapterListener listener) {
        this.listener = listener;
    }

    //------------------------ Abstract Method ------------------------
    public abstract Object  getChild(int groupPos, int childPos);
    /**
     * Fills view in place; parent is the GroupView the row belongs to, used for reporting clicks
     * and reading expand state.
     */
    public abstract void    getChildView(int groupPos, int childPos, JPanel view, GroupView parent);
    public abstract int     getChildrenCount(int groupPos);
    public abstract Object  getGroup(int groupPos);
    public abstract void    getGroupView(int groupPos, JPanel view, GroupView parent);
    public abstract int     getGroupCount();
}
