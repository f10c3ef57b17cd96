/*
 * Callbacks an adapter uses to request a redraw or rebuild.
 */
package gk.gk.mv4.adapter;

interface ExpandapleListAdapterListener {
    void notifyDataSetChanged();
    void notifyDataSetInvalidated();
}
