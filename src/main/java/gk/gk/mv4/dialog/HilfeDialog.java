/*
 * Shows a help picture in a scrollable area under a title, with a single button that closes the
 * dialog.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Modal help page: the title and the help picture of the page it was opened from.
 */
public class HilfeDialog extends JDialog
{
    private final JLabel jLabel_Titel;
    private final JScrollPane jScrollPane1;
    private final JButton jButton_Zurueck;

    public HilfeDialog(String titel, ImageIcon bild)
    {
        // Modal, so the window that opened the help waits until the back button closes it.
        super(MV4.parent, titel, true);

        setLayout(null);
        setPreferredSize(new Dimension(837, 700));

        jLabel_Titel = new JLabel();
        jLabel_Titel.setFont(K.font_18);
        jLabel_Titel.setText(titel);
        jLabel_Titel.setBounds(10, 0, 800, 25);
        add(jLabel_Titel);

        // The picture sits in a plain label; the scroll pane adds scroll bars when the picture is
        // larger than the 800 x 572 area.
        jScrollPane1 = new JScrollPane(new JLabel(bild));
        jScrollPane1.setBounds(10, 33, 800, 572);
        // 40 pixels per wheel or arrow step, so long help pictures scroll faster than the default
        // step.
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
            // dispose releases the window; a new HilfeDialog is built for each opening.
            dispose();
        });
        jButton_Zurueck.setBounds(10, 615, 800, 34);
        add(jButton_Zurueck);
    }
}
