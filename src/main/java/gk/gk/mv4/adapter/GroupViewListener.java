/*
 * Callbacks through which a GroupView reports row selections and selection changes to its list.
 */
package gk.gk.mv4.adapter;

import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

interface GroupViewListener {
    void selectEintragItem(int groupPos, int childPos, EintragItem eintragItem);
    void selectAuswahlItem(int groupPos, int childPos, AuswahlItem auswahlItem);
    void changedAuswahl();
}
