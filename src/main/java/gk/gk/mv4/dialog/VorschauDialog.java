/*
 * Shows a given text in a modal dialog, in a scrollable text pane rendered either as HTML or as
 * plain text, with a button that closes it.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class VorschauDialog extends JDialog
{
    private final JButton jButton_Zurueck;
    private final JScrollPane jScrollPane1;
    private final JTextPane jTextPane;
    
    public VorschauDialog(String text, String type)
    {
        super(MV4.parent, "Vorschau", true);
        
        setLayout(null);
        setPreferredSize(new Dimension(577, 650));
        
        jTextPane = new JTextPane();
        jTextPane.setFont(K.font_n_14);
        // Only the exact string text/html switches the pane to HTML rendering, and type must be
        // non-null. The content type is set before setText because setContentType installs a new
        // document, which would drop any text set earlier.
        if(type.equals("text/html")) jTextPane.setContentType("text/html");
        jTextPane.setText(text);
        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jTextPane);
        jScrollPane1.setBounds(10, 0, 540, 555);
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane1);
        
        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        jButton_Zurueck.addActionListener((ActionEvent e) ->
        {
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(10, 565, 540, 34);
        add(jButton_Zurueck);
    }

}
