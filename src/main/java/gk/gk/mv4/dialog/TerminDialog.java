/*
 * Shows one appointment read-only in a modal dialog: its date and time, title and remark are
 * copied from the TerminItem into non-editable fields, and the only action closes the window.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.TerminItem;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TerminDialog extends JDialog {
    private final JButton       jButton_Zurueck;
    private final JLabel        jLabel_2;
    private final JLabel        jLabel_3;
    private final JLabel        jLabel_4;
    private final JScrollPane   jScrollPane;
    private final JTextArea     jTextArea_Bemerkung;
    private final JTextField    jTextField_Datum;
    private final JTextField    jTextField_Titel;

    public TerminDialog(TerminItem terminItem) {
        // Being modal, a setVisible(true) by the caller blocks until the back button disposes the
        // dialog.
        super(MV4.parent, "Termin", true);

        setLayout(null);

        setPreferredSize(new Dimension(537, 540));

        // Each value has a heading label above it; setOpaque is needed for the background from
        // MV4.K.farbe_orange to be painted.
        jLabel_2 = new JLabel();
        jLabel_2.setBackground(MV4.K.farbe_orange);
        jLabel_2.setFont(MV4.K.font_f_14);
        jLabel_2.setText("Wann");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(10,0,500,20);
        add(jLabel_2);

        jTextField_Datum = new JTextField();
        jTextField_Datum.setFont(MV4.K.font_n_14);
        jTextField_Datum.setEditable(false);
        // Date parts are inserted with %s, so each appears as its plain string form without
        // padding: tag 7, monat 4, stunde 9 and minute 5 give "7.4.<jahr> - 9:5" unless the fields
        // already carry leading zeros.
        jTextField_Datum.setText(String.format("%s.%s.%s - %s:%s",
                terminItem.tag, terminItem.monat, terminItem.jahr, terminItem.stunde, terminItem.minute));
        jTextField_Datum.setBounds(10,28, 500,24);
        add(jTextField_Datum);

        jLabel_3 = new JLabel();
        jLabel_3.setBackground(MV4.K.farbe_orange);
        jLabel_3.setFont(MV4.K.font_f_14);
        jLabel_3.setText("Titel");
        jLabel_3.setOpaque(true);
        jLabel_3.setBounds(10,60,500,20);
        add(jLabel_3);

        jTextField_Titel = new JTextField();
        jTextField_Titel.setFont(MV4.K.font_n_14);
        jTextField_Titel.setEditable(false);
        jTextField_Titel.setText(terminItem.titel);
        jTextField_Titel.setBounds(10,88,500,24);
        add(jTextField_Titel);

        jLabel_4 = new JLabel();
        jLabel_4.setBackground(MV4.K.farbe_orange);
        jLabel_4.setFont(MV4.K.font_f_14);
        jLabel_4.setText("Bemerkung");
        jLabel_4.setOpaque(true);
        jLabel_4.setBounds(10,120,500,20);
        add(jLabel_4);

        // The remark area is added only through the scroll pane below, whose 500 by 300 bounds fix
        // the visible size, so longer remarks scroll.
        jTextArea_Bemerkung = new JTextArea();
        jTextArea_Bemerkung.setColumns(20);
        jTextArea_Bemerkung.setFont(MV4.K.font_n_14);
        jTextArea_Bemerkung.setRows(5);
        jTextArea_Bemerkung.setEditable(false);
        jTextArea_Bemerkung.setText(terminItem.bemerkung);

        jScrollPane = new JScrollPane();
        jScrollPane.setViewportView(jTextArea_Bemerkung);
        jScrollPane.setBounds(10, 148, 500, 300);
        jScrollPane.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane);

        jButton_Zurueck = new JButton();
        jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
        jButton_Zurueck.setToolTipText(MV4.K.tooltip_zurueck);
        jButton_Zurueck.setText(" Alt-Z");
        jButton_Zurueck.setMnemonic('Z');
        jButton_Zurueck.addActionListener(e -> {
            setVisible(false);
            dispose();
        });
        jButton_Zurueck.setBounds(10,456,500,34);
        add(jButton_Zurueck);
    }
}
