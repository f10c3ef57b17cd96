/*
 * Lets the user pick one placeholder token, such as %NAME% or %OGV_EMAIL%, from three fixed lists
 * in a modal dialog, and passes it to a callback supplied by the caller. The lists hold the member
 * tokens, the ICH_ tokens and the OGV_/OG_ tokens. A completed selection in any list calls the
 * callback with the chosen string and then closes the dialog, so at most one token is delivered
 * each time the dialog opens. The back button and the window's close control both close the dialog
 * without calling the callback.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class VariablenDialog extends JDialog
{
    /**
     * This is the callback type for the chosen token. Its single method receives the exact list
     * entry, percent signs included.
     */
    public interface getSelectedItem
    {
        public void getSelectedItem(String txt);  
    }
    
    private final JButton jButton_Zurueck;
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JList<String> jList_Mitglied;
    private final JList<String> jList_OGV;
    private final JList<String> jList_Selbst;
    private final JScrollPane jScrollPane1;
    private final JScrollPane jScrollPane2;
    private final JScrollPane jScrollPane3;
    
    private final getSelectedItem listener;
    
    /**
     * listener must be non-null, because each of the three selection handlers calls it. The super
     * call makes the dialog modal on MV4.parent.
     */
    public VariablenDialog(final getSelectedItem listener)
    {
        super(MV4.parent, "Variablen", true);
        
        this.listener = listener;
        
        // The layout is absolute, with three 150-pixel columns starting at x 10, 180 and 350. Each
        // column has a 20-pixel heading and a 320-pixel list below it. The button spans x 10 to
        // 500 underneath.
        setLayout(null);
        setPreferredSize(new Dimension(527, 442));
        
        jLabel_1 = new JLabel();
        jLabel_1.setBackground(K.farbe_orange);
        jLabel_1.setFont(K.font_f_14);
        jLabel_1.setText("Mitglied");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 150, 20);
        add(jLabel_1);
        
        jLabel_2 = new JLabel();
        jLabel_2.setBackground(K.farbe_orange);
        jLabel_2.setFont(K.font_f_14);
        jLabel_2.setText("Selbst");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(180, 0, 150, 20);
        add(jLabel_2);
        
        jLabel_3 = new JLabel();
        jLabel_3.setBackground(K.farbe_orange);
        jLabel_3.setFont(K.font_f_14);
        jLabel_3.setText("OGV / OG");
        jLabel_3.setOpaque(true);
        jLabel_3.setBounds(350, 0, 150, 20);
        add(jLabel_3);
        
        jList_Mitglied = new JList<>();
        // The font is looked up by name. If Segoe UI is not installed, Java falls back to its
        // Dialog logical font.
        jList_Mitglied.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        jList_Mitglied.setModel(new AbstractListModel<String>()
        {
            // There are twelve member tokens. The Selbst list repeats them in the same order with
            // an ICH_ prefix.
            String[] strings =
            {
                "%LIEBER%",
                 "%HERR%",
                 "%HERRN%",
                 "%NAME%",
                 "%VORNAME%",
                 "%STRASSE%",
                 "%PLZ%",
                 "%ORT%",
                 "%LAND%",
                 "%TELEFON%",
                 "%MOBIL%",
                 "%EMAIL%"
            };

            @Override
            public int getSize() { return strings.length; }
            
            @Override
            public String getElementAt(int i) { return strings[i]; }
        });
        // Single selection makes getSelectedValue return exactly the one entry that was clicked.
        jList_Mitglied.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_Mitglied.addListSelectionListener((ListSelectionEvent evt)  ->
        {
            // Skipping adjusting events makes the callback fire once, when the mouse is released.
            // Without this check, the first row pressed would be sent and the dialog would close
            // in the middle of a drag across entries.
            if(!evt.getValueIsAdjusting())
            {
                listener.getSelectedItem(jList_Mitglied.getSelectedValue());
                // Closing right after the callback means a second click cannot deliver another
                // token.
                setVisible(false);
                dispose();
            }
        });
        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jList_Mitglied);
        jScrollPane1.setBounds(10, 28, 150, 320);
        // Each scroll-bar arrow click moves a fixed 40 pixels, replacing the list's own row-based
        // step. The same setting is repeated for the other two lists.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane1);
        
        jList_Selbst = new JList<>();
        jList_Selbst.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        jList_Selbst.setModel(new AbstractListModel<String>()
        {
            String[] strings =
            {   
                "%ICH_LIEBER%",
                 "%ICH_HERR%",
                 "%ICH_HERRN%",
                 "%ICH_NAME%",
                 "%ICH_VORNAME%",
                 "%ICH_STRASSE%",
                 "%ICH_PLZ%",
                 "%ICH_ORT%",
                 "%ICH_LAND%",
                 "%ICH_TELEFON%",
                 "%ICH_MOBIL%",
                 "%ICH_EMAIL%"
            };
            
            @Override
            public int getSize() { return strings.length; }
            
            @Override
            public String getElementAt(int i) { return strings[i]; }
        });
        jList_Selbst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_Selbst.addListSelectionListener((ListSelectionEvent evt)  ->
        {
            if(!evt.getValueIsAdjusting())
            {
                listener.getSelectedItem(jList_Selbst.getSelectedValue());
                setVisible(false);
                dispose();
            }
        });
        jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(jList_Selbst);
        jScrollPane2.setBounds(180, 28, 150, 320);
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane2);
        
        jList_OGV = new JList<>();
        jList_OGV.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        jList_OGV.setModel(new AbstractListModel<String>()
        {
            // This list has fourteen entries: the twelve OGV_ tokens that match the other lists,
            // plus OG_NAME and OG_URL. It is therefore two rows longer than its neighbours.
            String[] strings =
            {
                "%OGV_LIEBER%",
                "%OGV_HERR%",
                "%OGV_HERRN%",
                "%OGV_NAME%",
                "%OGV_VORNAME%",
                "%OGV_STRASSE%",
                "%OGV_PLZ%",
                "%OGV_ORT%",
                "%OGV_LAND%",
                "%OGV_TELEFON%",
                "%OGV_MOBIL%",
                "%OGV_EMAIL%",
                "%OG_NAME%",
                "%OG_URL%"};
            
            @Override
            public int getSize() { return strings.length; }
            
            @Override
            public String getElementAt(int i) { return strings[i]; }
        });
        jList_OGV.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_OGV.addListSelectionListener((ListSelectionEvent evt)  ->
        {
            if(!evt.getValueIsAdjusting())
            {
                listener.getSelectedItem(jList_OGV.getSelectedValue());
                setVisible(false);
                dispose();
            }
        });
        jScrollPane3 = new JScrollPane();
        jScrollPane3.setViewportView(jList_OGV);
        jScrollPane3.setBounds(350, 28, 150, 320);
        jScrollPane3.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane3);
        
        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        // Back only closes the dialog, so the listener is never called and the caller receives no
        // token.
        jButton_Zurueck.addActionListener((ActionEvent e)  ->
        {  
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(10, 358, 490, 34);
        add(jButton_Zurueck);
    }
}
