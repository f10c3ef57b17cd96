/*
 * Shows a modal window in which one member record's monthly fees (Beitrag) and donations (Spende)
 * for two years are edited side by side. The constructor places every control at fixed pixel
 * positions and fills the forty-eight month fields from the record's four semicolon-separated
 * strings. It also wires four buttons. Saving goes through speichern, which rebuilds those strings
 * in the same thirteen-field shape the constructor reads and sends them to a server. Only after
 * the server replies OK does it write them into the record and persist them locally. The radio
 * buttons only decide which year a PDF certificate is made for; both years are always sent
 * together when saving.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.PDFTools;

import java.awt.Dimension;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Holds one pair of columns per year: Beitrag and Spende for year 1 on the left at x 10 and 80,
 * and year 2 on the right at x 256 and 326. The month names are centered between the pairs at x
 * 150. No layout manager is used, so moving or adding a control means editing its setBounds
 * numbers by hand.
 */
public class BeitragDialog extends JDialog {

    /**
     * Groups the two year radio buttons so selecting one deselects the other, which keeps exactly
     * one year chosen when the PDF button is pressed.
     */
    private final ButtonGroup buttonGroup;

    private final JButton jButton_PDF;
    private final JButton jButton_Speichern;
    private final JButton jButton_Zurueck;
    private final JButton jButton_Hilfe;
    private final JLabel jLabel1;
    private final JLabel jLabel2;
    private final JLabel jLabel3;
    private final JLabel jLabel4;
    private final JLabel jLabel5;
    private final JLabel jLabel6;
    private final JLabel jLabel7;
    private final JLabel jLabel8;
    private final JLabel jLabel9;
    private final JLabel jLabel10;
    private final JLabel jLabel11;
    private final JLabel jLabel12;
    private final JLabel jLabel13;
    private final JLabel jLabel14;
    private final JLabel jLabel15;
    private final JLabel jLabel16;
    private final JLabel jLabel17;
    /**
     * Radio buttons whose label text is the year number itself. speichern reads that text back as
     * the year to save and parses it with Integer.parseInt, so the label must stay a plain
     * integer.
     */
    private final JRadioButton jRadioButton_Jahr_1;
    private final JRadioButton jRadioButton_Jahr_2;
    private final JTextField jTextField_Name;
    /**
     * Named by year column, kind (Beitrag or Spende) and month 1 to 12. The field for month n is
     * filled from, and saved to, index n of the matching semicolon string.
     */
    private final JTextField jTextField_Jahr_1_Beitrag_1;
    private final JTextField jTextField_Jahr_1_Beitrag_10;
    private final JTextField jTextField_Jahr_1_Beitrag_11;
    private final JTextField jTextField_Jahr_1_Beitrag_12;
    private final JTextField jTextField_Jahr_1_Beitrag_2;
    private final JTextField jTextField_Jahr_1_Beitrag_3;
    private final JTextField jTextField_Jahr_1_Beitrag_4;
    private final JTextField jTextField_Jahr_1_Beitrag_5;
    private final JTextField jTextField_Jahr_1_Beitrag_6;
    private final JTextField jTextField_Jahr_1_Beitrag_7;
    private final JTextField jTextField_Jahr_1_Beitrag_8;
    private final JTextField jTextField_Jahr_1_Beitrag_9;
    private final JTextField jTextField_Jahr_1_Spende_1;
    private final JTextField jTextField_Jahr_1_Spende_10;
    private final JTextField jTextField_Jahr_1_Spende_11;
    private final JTextField jTextField_Jahr_1_Spende_12;
    private final JTextField jTextField_Jahr_1_Spende_2;
    private final JTextField jTextField_Jahr_1_Spende_3;
    private final JTextField jTextField_Jahr_1_Spende_4;
    private final JTextField jTextField_Jahr_1_Spende_5;
    private final JTextField jTextField_Jahr_1_Spende_6;
    private final JTextField jTextField_Jahr_1_Spende_7;
    private final JTextField jTextField_Jahr_1_Spende_8;
    private final JTextField jTextField_Jahr_1_Spende_9;
    private final JTextField jTextField_Jahr_2_Beitrag_1;
    private final JTextField jTextField_Jahr_2_Beitrag_10;
    private final JTextField jTextField_Jahr_2_Beitrag_11;
    private final JTextField jTextField_Jahr_2_Beitrag_12;
    private final JTextField jTextField_Jahr_2_Beitrag_2;
    private final JTextField jTextField_Jahr_2_Beitrag_3;
    private final JTextField jTextField_Jahr_2_Beitrag_4;
    private final JTextField jTextField_Jahr_2_Beitrag_5;
    private final JTextField jTextField_Jahr_2_Beitrag_6;
    private final JTextField jTextField_Jahr_2_Beitrag_7;
    private final JTextField jTextField_Jahr_2_Beitrag_8;
    private final JTextField jTextField_Jahr_2_Beitrag_9;
    private final JTextField jTextField_Jahr_2_Spende_1;
    private final JTextField jTextField_Jahr_2_Spende_10;
    private final JTextField jTextField_Jahr_2_Spende_11;
    private final JTextField jTextField_Jahr_2_Spende_12;
    private final JTextField jTextField_Jahr_2_Spende_2;
    private final JTextField jTextField_Jahr_2_Spende_3;
    private final JTextField jTextField_Jahr_2_Spende_4;
    private final JTextField jTextField_Jahr_2_Spende_5;
    private final JTextField jTextField_Jahr_2_Spende_6;
    private final JTextField jTextField_Jahr_2_Spende_7;
    private final JTextField jTextField_Jahr_2_Spende_8;
    private final JTextField jTextField_Jahr_2_Spende_9;

    /**
     * The record being edited. speichern overwrites its years and four strings only after the
     * server has answered OK, so a rejected save leaves it as it was.
     */
    private final EintragItem eintragItem;

    /**
     * Builds the whole dialog from the given record but does not make it visible; the caller sizes
     * and shows it. The record and its beitrag_1 and beitrag_2 strings must not be null, since
     * isEmpty is called on them.
     */
    public BeitragDialog(final EintragItem eintragItem) {
        // Owned by MV4.parent and modal (third argument true), so the main window takes no input
        // until this dialog is closed.
        super(MV4.parent, "Beiträge", true);
        // With a null layout each component is placed only by its own setBounds call; one added
        // without bounds stays at zero size and does not appear.
        setLayout(null);
        // Preferred size for pack. The button row ends at y 536 (502 + 34), leaving 50 pixels of
        // the 586-pixel height below it.
        final Dimension winSize = new Dimension(414, 586);
        setPreferredSize(winSize);
        // Kept for speichern, which runs long after the constructor and needs the same record.
        this.eintragItem = eintragItem;

        {
            jLabel1 = new JLabel();
            jLabel1.setBackground(MV4.K.farbe_orange);
            jLabel1.setFont(MV4.K.font_n_14);
            jLabel1.setBounds(10, 0, 376, 20);
            jLabel1.setText("Name, Vorname");
            // Needed for the orange background to show, because a JLabel is transparent by default
            // and otherwise does not paint its background color.
            jLabel1.setOpaque(true);
            add(jLabel1);
        }
        {
            jLabel2 = new JLabel();
            jLabel2.setFont(MV4.K.font_n_14);
            // Column headers for year 1 at x 10 and 80 (and year 2 at x 256 and 326 below), at y
            // 88, just under the radio buttons at y 60.
            jLabel2.setBounds(10, 88, 60, 20);
            jLabel2.setText("Beitrag");
            add(jLabel2);
        }
        {
            jLabel3 = new JLabel();
            jLabel3.setFont(MV4.K.font_n_14);
            jLabel3.setBounds(80, 88, 60, 20);
            jLabel3.setText("Spende");
            add(jLabel3);
        }
        {
            jLabel4 = new JLabel();
            jLabel4.setFont(MV4.K.font_n_14);
            jLabel4.setBounds(256, 88, 60, 20);
            jLabel4.setText("Beitrag");
            add(jLabel4);
        }
        {
            jLabel5 = new JLabel();
            jLabel5.setFont(MV4.K.font_n_14);
            jLabel5.setBounds(326, 88, 60, 20);
            jLabel5.setText("Spende");
            add(jLabel5);
        }
        {
            jLabel6 = new JLabel();
            jLabel6.setFont(MV4.K.font_n_14);
            jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
            // Month names are centered in a 95-pixel strip from x 150 to 245, between the year-1
            // Spende column that ends at x 140 and the year-2 Beitrag column that starts at x 256.
            jLabel6.setBounds(150, 118, 95, 20);
            jLabel6.setText("Januar");
            add(jLabel6);
        }
        {
            jLabel7 = new JLabel();
            jLabel7.setFont(MV4.K.font_n_14);
            jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel7.setBounds(150, 145, 95, 20);
            jLabel7.setText("Februar");
            add(jLabel7);
        }
        {
            jLabel8 = new JLabel();
            jLabel8.setFont(MV4.K.font_n_14);
            jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel8.setBounds(150, 182, 95, 20);
            jLabel8.setText("März");
            add(jLabel8);
        }
        {
            jLabel9 = new JLabel();
            jLabel9.setFont(MV4.K.font_n_14);
            jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel9.setBounds(150, 214, 95, 20);
            jLabel9.setText("April");
            add(jLabel9);
        }
        {
            jLabel10 = new JLabel();
            jLabel10.setFont(MV4.K.font_n_14);
            jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel10.setBounds(150, 246, 95, 20);
            jLabel10.setText("Mai");
            add(jLabel10);
        }
        {
            jLabel11 = new JLabel();
            jLabel11.setFont(MV4.K.font_n_14);
            jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel11.setBounds(150, 278, 95, 20);
            jLabel11.setText("Juni");
            add(jLabel11);
        }
        {
            jLabel12 = new JLabel();
            jLabel12.setFont(MV4.K.font_n_14);
            jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel12.setBounds(150, 310, 95, 20);
            jLabel12.setText("Juli");
            add(jLabel12);
        }
        {
            jLabel13 = new JLabel();
            jLabel13.setFont(MV4.K.font_n_14);
            jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel13.setBounds(150, 342, 95, 20);
            jLabel13.setText("August");
            add(jLabel13);
        }
        {
            jLabel14 = new JLabel();
            jLabel14.setFont(MV4.K.font_n_14);
            jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel14.setBounds(150, 374, 95, 20);
            jLabel14.setText("September");
            add(jLabel14);
        }
        {
            jLabel15 = new JLabel();
            jLabel15.setFont(MV4.K.font_n_14);
            jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel15.setBounds(150, 406, 95, 20);
            jLabel15.setText("Oktober");
            add(jLabel15);
        }
        {
            jLabel16 = new JLabel();
            jLabel16.setFont(MV4.K.font_n_14);
            jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel16.setBounds(150, 438, 95, 20);
            jLabel16.setText("November");
            add(jLabel16);
        }
        {
            jLabel17 = new JLabel();
            jLabel17.setFont(MV4.K.font_n_14);
            jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel17.setBounds(150, 470, 95, 20);
            jLabel17.setText("Dezember");
            add(jLabel17);
        }
        {
            jRadioButton_Jahr_1 = new JRadioButton();
            jRadioButton_Jahr_1.setFont(MV4.K.font_n_14);
            // Year 1 starts selected, so the PDF button has a year even if the user never clicks a
            // radio button.
            jRadioButton_Jahr_1.setSelected(true);
            jRadioButton_Jahr_1.setBounds(10, 60, 130, 20);
            // The label is the decimal text of the int year, which Integer.parseInt in speichern
            // turns back into the same value.
            jRadioButton_Jahr_1.setText(String.valueOf(eintragItem.beitragJahr_1));
            add(jRadioButton_Jahr_1);
        }
        {
            jRadioButton_Jahr_2 = new JRadioButton();
            jRadioButton_Jahr_2.setFont(MV4.K.font_n_14);
            jRadioButton_Jahr_2.setBounds(256, 60, 130, 20);
            jRadioButton_Jahr_2.setText(String.valueOf(eintragItem.beitragJahr_2));
            add(jRadioButton_Jahr_2);
        }
        {
            buttonGroup = new ButtonGroup();
            buttonGroup.add(jRadioButton_Jahr_1);
            buttonGroup.add(jRadioButton_Jahr_2);
        }
        {
            jTextField_Name = new JTextField();
            jTextField_Name.setFont(MV4.K.font_n_14);
            jTextField_Name.setBounds(10, 28, 376, 24);
            jTextField_Name.setEditable(false);
            // Read-only display of surname and first name joined by one space. It is never read
            // back, so saving cannot change the name.
            jTextField_Name.setText(eintragItem.name + " " + eintragItem.vorname);
            add(jTextField_Name);
        }
        {
            // Year-1 Beitrag column at x 10. Each month sits 32 pixels below the previous one,
            // from y 116 for January to y 468 for December (116 + 11 * 32).
            jTextField_Jahr_1_Beitrag_1 = new JTextField();
            jTextField_Jahr_1_Beitrag_1.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_1.setBounds(10, 116, 60, 20);
            add(jTextField_Jahr_1_Beitrag_1);
        }
        {
            jTextField_Jahr_1_Beitrag_2 = new JTextField();
            jTextField_Jahr_1_Beitrag_2.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_2.setBounds(10, 148, 60, 20);
            add(jTextField_Jahr_1_Beitrag_2);
        }
        {
            jTextField_Jahr_1_Beitrag_3 = new JTextField();
            jTextField_Jahr_1_Beitrag_3.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_3.setBounds(10, 180, 60, 20);
            add(jTextField_Jahr_1_Beitrag_3);
        }
        {
            jTextField_Jahr_1_Beitrag_4 = new JTextField();
            jTextField_Jahr_1_Beitrag_4.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_4.setBounds(10, 212, 60, 20);
            add(jTextField_Jahr_1_Beitrag_4);
        }
        {
            jTextField_Jahr_1_Beitrag_5 = new JTextField();
            jTextField_Jahr_1_Beitrag_5.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_5.setBounds(10, 244, 60, 20);
            add(jTextField_Jahr_1_Beitrag_5);
        }
        {
            jTextField_Jahr_1_Beitrag_6 = new JTextField();
            jTextField_Jahr_1_Beitrag_6.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_6.setBounds(10, 276, 60, 20);
            add(jTextField_Jahr_1_Beitrag_6);
        }
        {
            jTextField_Jahr_1_Beitrag_7 = new JTextField();
            jTextField_Jahr_1_Beitrag_7.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_7.setBounds(10, 308, 60, 20);
            add(jTextField_Jahr_1_Beitrag_7);
        }
        {
            jTextField_Jahr_1_Beitrag_8 = new JTextField();
            jTextField_Jahr_1_Beitrag_8.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_8.setBounds(10, 340, 60, 20);
            add(jTextField_Jahr_1_Beitrag_8);
        }
        {
            jTextField_Jahr_1_Beitrag_9 = new JTextField();
            jTextField_Jahr_1_Beitrag_9.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_9.setBounds(10, 372, 60, 20);
            add(jTextField_Jahr_1_Beitrag_9);
        }
        {
            jTextField_Jahr_1_Beitrag_10 = new JTextField();
            jTextField_Jahr_1_Beitrag_10.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_10.setBounds(10, 404, 60, 20);
            add(jTextField_Jahr_1_Beitrag_10);
        }
        {
            jTextField_Jahr_1_Beitrag_11 = new JTextField();
            jTextField_Jahr_1_Beitrag_11.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_11.setBounds(10, 436, 60, 20);
            add(jTextField_Jahr_1_Beitrag_11);
        }
        {
            jTextField_Jahr_1_Beitrag_12 = new JTextField();
            jTextField_Jahr_1_Beitrag_12.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Beitrag_12.setBounds(10, 468, 60, 20);
            add(jTextField_Jahr_1_Beitrag_12);
        }
        {
            // Year-1 Spende column at x 80, with the same row spacing as the Beitrag column so
            // each month's two fields line up.
            jTextField_Jahr_1_Spende_1 = new JTextField();
            jTextField_Jahr_1_Spende_1.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_1.setBounds(80, 116, 60, 20);
            add(jTextField_Jahr_1_Spende_1);
        }
        {
            jTextField_Jahr_1_Spende_2 = new JTextField();
            jTextField_Jahr_1_Spende_2.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_2.setBounds(80, 148, 60, 20);
            add(jTextField_Jahr_1_Spende_2);
        }
        {
            jTextField_Jahr_1_Spende_3 = new JTextField();
            jTextField_Jahr_1_Spende_3.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_3.setBounds(80, 180, 60, 20);
            add(jTextField_Jahr_1_Spende_3);
        }
        {
            jTextField_Jahr_1_Spende_4 = new JTextField();
            jTextField_Jahr_1_Spende_4.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_4.setBounds(80, 212, 60, 20);
            add(jTextField_Jahr_1_Spende_4);
        }
        {
            jTextField_Jahr_1_Spende_5 = new JTextField();
            jTextField_Jahr_1_Spende_5.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_5.setBounds(80, 244, 60, 20);
            add(jTextField_Jahr_1_Spende_5);
        }
        {
            jTextField_Jahr_1_Spende_6 = new JTextField();
            jTextField_Jahr_1_Spende_6.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_6.setBounds(80, 276, 60, 20);
            add(jTextField_Jahr_1_Spende_6);
        }
        {
            jTextField_Jahr_1_Spende_7 = new JTextField();
            jTextField_Jahr_1_Spende_7.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_7.setBounds(80, 308, 60, 20);
            add(jTextField_Jahr_1_Spende_7);
        }
        {
            jTextField_Jahr_1_Spende_8 = new JTextField();
            jTextField_Jahr_1_Spende_8.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_8.setBounds(80, 340, 60, 20);
            add(jTextField_Jahr_1_Spende_8);
        }
        {
            jTextField_Jahr_1_Spende_9 = new JTextField();
            jTextField_Jahr_1_Spende_9.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_9.setBounds(80, 372, 60, 20);
            add(jTextField_Jahr_1_Spende_9);
        }
        {
            jTextField_Jahr_1_Spende_10 = new JTextField();
            jTextField_Jahr_1_Spende_10.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_10.setBounds(80, 404, 60, 20);
            add(jTextField_Jahr_1_Spende_10);
        }
        {
            jTextField_Jahr_1_Spende_11 = new JTextField();
            jTextField_Jahr_1_Spende_11.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_11.setBounds(80, 436, 60, 20);
            add(jTextField_Jahr_1_Spende_11);
        }
        {
            jTextField_Jahr_1_Spende_12 = new JTextField();
            jTextField_Jahr_1_Spende_12.setFont(MV4.K.font_n_14);
            jTextField_Jahr_1_Spende_12.setBounds(80, 468, 60, 20);
            add(jTextField_Jahr_1_Spende_12);
        }
        {
            // Year-2 Beitrag column at x 256, mirroring the year-1 layout on the right side of the
            // month labels.
            jTextField_Jahr_2_Beitrag_1 = new JTextField();
            jTextField_Jahr_2_Beitrag_1.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_1.setBounds(256, 116, 60, 20);
            add(jTextField_Jahr_2_Beitrag_1);
        }
        {
            jTextField_Jahr_2_Beitrag_2 = new JTextField();
            jTextField_Jahr_2_Beitrag_2.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_2.setBounds(256, 148, 60, 20);
            add(jTextField_Jahr_2_Beitrag_2);
        }
        {
            jTextField_Jahr_2_Beitrag_3 = new JTextField();
            jTextField_Jahr_2_Beitrag_3.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_3.setBounds(256, 180, 60, 20);
            add(jTextField_Jahr_2_Beitrag_3);
        }
        {
            jTextField_Jahr_2_Beitrag_4 = new JTextField();
            jTextField_Jahr_2_Beitrag_4.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_4.setBounds(256, 212, 60, 20);
            add(jTextField_Jahr_2_Beitrag_4);
        }
        {
            jTextField_Jahr_2_Beitrag_5 = new JTextField();
            jTextField_Jahr_2_Beitrag_5.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_5.setBounds(256, 244, 60, 20);
            add(jTextField_Jahr_2_Beitrag_5);
        }
        {
            jTextField_Jahr_2_Beitrag_6 = new JTextField();
            jTextField_Jahr_2_Beitrag_6.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_6.setBounds(256, 276, 60, 20);
            add(jTextField_Jahr_2_Beitrag_6);
        }
        {
            jTextField_Jahr_2_Beitrag_7 = new JTextField();
            jTextField_Jahr_2_Beitrag_7.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_7.setBounds(256, 308, 60, 20);
            add(jTextField_Jahr_2_Beitrag_7);
        }
        {
            jTextField_Jahr_2_Beitrag_8 = new JTextField();
            jTextField_Jahr_2_Beitrag_8.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_8.setBounds(256, 340, 60, 20);
            add(jTextField_Jahr_2_Beitrag_8);
        }
        {
            jTextField_Jahr_2_Beitrag_9 = new JTextField();
            jTextField_Jahr_2_Beitrag_9.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_9.setBounds(256, 372, 60, 20);
            add(jTextField_Jahr_2_Beitrag_9);
        }
        {
            jTextField_Jahr_2_Beitrag_10 = new JTextField();
            jTextField_Jahr_2_Beitrag_10.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_10.setBounds(256, 404, 60, 20);
            add(jTextField_Jahr_2_Beitrag_10);
        }
        {
            jTextField_Jahr_2_Beitrag_11 = new JTextField();
            jTextField_Jahr_2_Beitrag_11.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_11.setBounds(256, 436, 60, 20);
            add(jTextField_Jahr_2_Beitrag_11);
        }
        {
            jTextField_Jahr_2_Beitrag_12 = new JTextField();
            jTextField_Jahr_2_Beitrag_12.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Beitrag_12.setBounds(256, 468, 60, 20);
            add(jTextField_Jahr_2_Beitrag_12);
        }
        {
            // Year-2 Spende column at x 326, the rightmost one. Its right edge at 386 matches the
            // name field's right edge (10 + 376).
            jTextField_Jahr_2_Spende_1 = new JTextField();
            jTextField_Jahr_2_Spende_1.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_1.setBounds(326, 116, 60, 20);
            add(jTextField_Jahr_2_Spende_1);
        }
        {
            jTextField_Jahr_2_Spende_2 = new JTextField();
            jTextField_Jahr_2_Spende_2.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_2.setBounds(326, 148, 60, 20);
            add(jTextField_Jahr_2_Spende_2);
        }
        {
            jTextField_Jahr_2_Spende_3 = new JTextField();
            jTextField_Jahr_2_Spende_3.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_3.setBounds(326, 180, 60, 20);
            add(jTextField_Jahr_2_Spende_3);
        }
        {
            jTextField_Jahr_2_Spende_4 = new JTextField();
            jTextField_Jahr_2_Spende_4.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_4.setBounds(326, 212, 60, 20);
            add(jTextField_Jahr_2_Spende_4);
        }
        {
            jTextField_Jahr_2_Spende_5 = new JTextField();
            jTextField_Jahr_2_Spende_5.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_5.setBounds(326, 244, 60, 20);
            add(jTextField_Jahr_2_Spende_5);
        }
        {
            jTextField_Jahr_2_Spende_6 = new JTextField();
            jTextField_Jahr_2_Spende_6.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_6.setBounds(326, 276, 60, 20);
            add(jTextField_Jahr_2_Spende_6);
        }
        {
            jTextField_Jahr_2_Spende_7 = new JTextField();
            jTextField_Jahr_2_Spende_7.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_7.setBounds(326, 308, 60, 20);
            add(jTextField_Jahr_2_Spende_7);
        }
        {
            jTextField_Jahr_2_Spende_8 = new JTextField();
            jTextField_Jahr_2_Spende_8.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_8.setBounds(326, 340, 60, 20);
            add(jTextField_Jahr_2_Spende_8);
        }
        {
            jTextField_Jahr_2_Spende_9 = new JTextField();
            jTextField_Jahr_2_Spende_9.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_9.setBounds(326, 372, 60, 20);
            add(jTextField_Jahr_2_Spende_9);
        }
        {
            jTextField_Jahr_2_Spende_10 = new JTextField();
            jTextField_Jahr_2_Spende_10.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_10.setBounds(326, 404, 60, 20);
            add(jTextField_Jahr_2_Spende_10);
        }
        {
            jTextField_Jahr_2_Spende_11 = new JTextField();
            jTextField_Jahr_2_Spende_11.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_11.setBounds(326, 436, 60, 20);
            add(jTextField_Jahr_2_Spende_11);
        }
        {
            jTextField_Jahr_2_Spende_12 = new JTextField();
            jTextField_Jahr_2_Spende_12.setFont(MV4.K.font_n_14);
            jTextField_Jahr_2_Spende_12.setBounds(326, 468, 60, 20);
            add(jTextField_Jahr_2_Spende_12);
        }

        // -1 keeps trailing empty months, so all 13 fields are always present
        if (!eintragItem.beitrag_1.isEmpty()) {
            // An empty beitrag_1 leaves every year-1 field blank. Otherwise the string needs at
            // least 13 parts, or indexing up to tmp[12] throws ArrayIndexOutOfBoundsException out
            // of the constructor.
            String[] tmp = eintragItem.beitrag_1.split(";", -1);
            // Index 0 is skipped because speichern writes a placeholder there, so tmp[1] is
            // January. For "0;10.00;;..." January shows 10.00 and February stays empty.
            jTextField_Jahr_1_Beitrag_1.setText(tmp[1]);
            jTextField_Jahr_1_Beitrag_2.setText(tmp[2]);
            jTextField_Jahr_1_Beitrag_3.setText(tmp[3]);
            jTextField_Jahr_1_Beitrag_4.setText(tmp[4]);
            jTextField_Jahr_1_Beitrag_5.setText(tmp[5]);
            jTextField_Jahr_1_Beitrag_6.setText(tmp[6]);
            jTextField_Jahr_1_Beitrag_7.setText(tmp[7]);
            jTextField_Jahr_1_Beitrag_8.setText(tmp[8]);
            jTextField_Jahr_1_Beitrag_9.setText(tmp[9]);
            jTextField_Jahr_1_Beitrag_10.setText(tmp[10]);
            jTextField_Jahr_1_Beitrag_11.setText(tmp[11]);
            jTextField_Jahr_1_Beitrag_12.setText(tmp[12]);

            // spende_1 is split only when beitrag_1 is non-empty, so the two are expected to be
            // filled together, each with at least 13 parts.
            tmp = eintragItem.spende_1.split(";", -1);
            jTextField_Jahr_1_Spende_1.setText(tmp[1]);
            jTextField_Jahr_1_Spende_2.setText(tmp[2]);
            jTextField_Jahr_1_Spende_3.setText(tmp[3]);
            jTextField_Jahr_1_Spende_4.setText(tmp[4]);
            jTextField_Jahr_1_Spende_5.setText(tmp[5]);
            jTextField_Jahr_1_Spende_6.setText(tmp[6]);
            jTextField_Jahr_1_Spende_7.setText(tmp[7]);
            jTextField_Jahr_1_Spende_8.setText(tmp[8]);
            jTextField_Jahr_1_Spende_9.setText(tmp[9]);
            jTextField_Jahr_1_Spende_10.setText(tmp[10]);
            jTextField_Jahr_1_Spende_11.setText(tmp[11]);
            jTextField_Jahr_1_Spende_12.setText(tmp[12]);
        }
        // Year 2 is loaded independently of year 1: an empty beitrag_2 leaves the right-hand
        // columns blank even when year 1 has data.
        if (!eintragItem.beitrag_2.isEmpty()) {
            String[] tmp = eintragItem.beitrag_2.split(";", -1);
            jTextField_Jahr_2_Beitrag_1.setText(tmp[1]);
            jTextField_Jahr_2_Beitrag_2.setText(tmp[2]);
            jTextField_Jahr_2_Beitrag_3.setText(tmp[3]);
            jTextField_Jahr_2_Beitrag_4.setText(tmp[4]);
            jTextField_Jahr_2_Beitrag_5.setText(tmp[5]);
            jTextField_Jahr_2_Beitrag_6.setText(tmp[6]);
            jTextField_Jahr_2_Beitrag_7.setText(tmp[7]);
            jTextField_Jahr_2_Beitrag_8.setText(tmp[8]);
            jTextField_Jahr_2_Beitrag_9.setText(tmp[9]);
            jTextField_Jahr_2_Beitrag_10.setText(tmp[10]);
            jTextField_Jahr_2_Beitrag_11.setText(tmp[11]);
            jTextField_Jahr_2_Beitrag_12.setText(tmp[12]);

            tmp = eintragItem.spende_2.split(";", -1);
            jTextField_Jahr_2_Spende_1.setText(tmp[1]);
            jTextField_Jahr_2_Spende_2.setText(tmp[2]);
            jTextField_Jahr_2_Spende_3.setText(tmp[3]);
            jTextField_Jahr_2_Spende_4.setText(tmp[4]);
            jTextField_Jahr_2_Spende_5.setText(tmp[5]);
            jTextField_Jahr_2_Spende_6.setText(tmp[6]);
            jTextField_Jahr_2_Spende_7.setText(tmp[7]);
            jTextField_Jahr_2_Spende_8.setText(tmp[8]);
            jTextField_Jahr_2_Spende_9.setText(tmp[9]);
            jTextField_Jahr_2_Spende_10.setText(tmp[10]);
            jTextField_Jahr_2_Spende_11.setText(tmp[11]);
            jTextField_Jahr_2_Spende_12.setText(tmp[12]);
        }

        {
            jButton_Speichern = new JButton();
            jButton_Speichern.setIcon(MV4.K.icon_save);
            jButton_Speichern.setToolTipText(K.tooltip_speichern);
            jButton_Speichern.setText(" Alt-S");
            // The mnemonic matches the button text, so Alt-S triggers the same action as a click.
            jButton_Speichern.setMnemonic('S');
            // Apart from turning commas into dots in speichern, the typed text is sent as it is.
            // The dialog closes only when the server accepts.
            jButton_Speichern.addActionListener(e -> {
                speichern();
            });
            // The four buttons share y 502; x positions 10, 125, 237 and 352 spread them across
            // the 376-pixel width, the help button ending at 386.
            jButton_Speichern.setBounds(10, 502, 92, 34);
            add(jButton_Speichern);
        }
        {
            jButton_PDF = new JButton();
            jButton_PDF.setIcon(MV4.K.icon_drucken);
            jButton_PDF.setToolTipText(K.tooltip_pdf_erstellen);
            jButton_PDF.setText(" Alt-D");
            // Alt-D, as shown in the button text, runs the PDF action.
            jButton_PDF.setMnemonic('D');
            jButton_PDF.addActionListener(e -> {
                int jahr;
                // Picks the year from the selected radio button. Since the group keeps one
                // selected, the else branch means year 2.
                if (jRadioButton_Jahr_1.isSelected()) {
                    jahr = eintragItem.beitragJahr_1;
                } else {
                    jahr = eintragItem.beitragJahr_2;
                }
                PDFTools pdfTools = new PDFTools();
                // The certificate is built from eintragItem, not from the text fields, so edits
                // that have not been saved are not passed to it. The returned value is shown
                // appended to the confirmation message.
                JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n" + pdfTools.makeBeitragsbescheinigung(jahr, eintragItem, null, true));
            });
            jButton_PDF.setBounds(125, 502, 92, 34);
            add(jButton_PDF);
        }
        {
            jButton_Zurueck = new JButton();
            jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
            jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
            jButton_Zurueck.setText(" Alt-Z");
            jButton_Zurueck.setMnemonic('Z');
            jButton_Zurueck.addActionListener(e -> {
                // Closes without saving: the typed values are dropped and eintragItem keeps its
                // previous contents. dispose releases the window's native resources.
                setVisible(false);
                dispose();
            });
            jButton_Zurueck.setBounds(237, 502, 92, 34);
            add(jButton_Zurueck);
        }
        {
            jButton_Hilfe = new JButton();
            jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
            jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
            jButton_Hilfe.addActionListener(e -> {
                // Opens a separate help window with a fixed title and image, centered on the main
                // window rather than on this dialog; this dialog's fields are left as they are.
                final HilfeDialog hilfeDialog = new HilfeDialog("Hilfe zum BeitragDialog", MV4.K.icon_112_beitragDialog);
                hilfeDialog.pack();
                hilfeDialog.setLocationRelativeTo(MV4.parent);
                hilfeDialog.setVisible(true);
            });
            jButton_Hilfe.setBounds(352, 502, 34, 34);
            add(jButton_Hilfe);
        }

    }

    /**
     * Collects all forty-eight fields into four semicolon strings and sends them, with both year
     * labels and the record id, to the server. On an OK reply it copies them into eintragItem,
     * persists via MV4.saveDaten and closes. Every other outcome, including no connection, a
     * different reply or an exception, keeps the dialog open with the typed values intact.
     */
    private void speichern() {

        // Index 0 is a placeholder, the months follow from index 1
        ArrayList<String> beitrag = new ArrayList<>();
        beitrag.add("0");
        // Commas become dots, so decimal-comma input such as "12,50" is stored as "12.50". Empty
        // or non-numeric text is stored as typed, and an empty month still takes its slot.
        beitrag.add(jTextField_Jahr_1_Beitrag_1.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_2.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_3.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_4.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_5.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_6.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_7.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_8.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_9.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_10.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_11.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_1_Beitrag_12.getText().replace(",", "."));

        ArrayList<String> spende = new ArrayList<>();
        // Same shape as the Beitrag list: the leading "0" keeps month n at index n, matching how
        // the constructor splits the string.
        spende.add("0");
        spende.add(jTextField_Jahr_1_Spende_1.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_2.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_3.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_4.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_5.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_6.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_7.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_8.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_9.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_10.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_11.getText().replace(",", "."));
        spende.add(jTextField_Jahr_1_Spende_12.getText().replace(",", "."));

        // The year comes from the radio button's label, so it is the beitragJahr_1 value the
        // dialog was opened with; the dialog offers no field to change it.
        String j1 = jRadioButton_Jahr_1.getText();
        // With the placeholder this yields exactly 13 fields. For example, January 25.00 and the
        // rest empty gives "0;25.00" followed by eleven more semicolons, the shape the constructor
        // splits back.
        String b1 = String.join(";", beitrag);
        String s1 = String.join(";", spende);


        // Clearing and reusing the lists leaves b1 and s1 unchanged, because String.join already
        // produced finished strings from them.
        beitrag.clear();
        beitrag.add("0");
        beitrag.add(jTextField_Jahr_2_Beitrag_1.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_2.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_3.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_4.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_5.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_6.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_7.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_8.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_9.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_10.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_11.getText().replace(",", "."));
        beitrag.add(jTextField_Jahr_2_Beitrag_12.getText().replace(",", "."));

        spende.clear();
        spende.add("0");
        spende.add(jTextField_Jahr_2_Spende_1.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_2.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_3.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_4.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_5.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_6.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_7.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_8.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_9.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_10.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_11.getText().replace(",", "."));
        spende.add(jTextField_Jahr_2_Spende_12.getText().replace(",", "."));

        // Like year 1, the year-2 label text is sent here and later parsed back into
        // beitragJahr_2.
        String j2 = jRadioButton_Jahr_2.getText();
        String b2 = String.join(";", beitrag);
        String s2 = String.join(";", spende);

        try {
            // Without a connection nothing is sent and no message is shown; the dialog simply
            // stays open.
            if (Netzwerk.hasInternet()) {
                // One call carries the record id and both years with their Beitrag and Spende
                // strings, so the server always receives the two years together.
                final String result = Netzwerk.saveMitgliedBeitrag(eintragItem.id, j1, b1, s1, j2, b2, s2);

                // Only the exact reply "OK" counts as success. A null reply would throw a
                // NullPointerException here, which ends in the general catch below.
                if (result.equals("OK")) {
                    // The record is changed only now, after the server accepted. Parsing cannot
                    // fail for a label produced by String.valueOf of an int.
                    eintragItem.beitragJahr_1 = Integer.parseInt(jRadioButton_Jahr_1.getText());
                    eintragItem.beitrag_1 = b1;
                    eintragItem.spende_1 = s1;

                    eintragItem.beitragJahr_2 = Integer.parseInt(jRadioButton_Jahr_2.getText());
                    eintragItem.beitrag_2 = b2;
                    eintragItem.spende_2 = s2;

                    // Runs after the in-memory record has been updated, so what it saves includes
                    // the new values.
                    MV4.saveDaten();

                    // Closing only on success means a failed save leaves the user's input in place
                    // for another try.
                    setVisible(false);
                    dispose();
                } else {
                    // Any reply other than OK leaves eintragItem and the fields untouched.
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                }
            }
        } catch (MalformedURLException ex) {
            // MalformedURLException is a subclass of IOException, so it has to be caught first.
            // This branch only logs; the user sees no message and the dialog stays open.
            Logger.getLogger(BeitragDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            // I/O failures while talking to the server or saving are logged with their stack trace
            // and reported with the same message as a rejected save.
            Logger.getLogger(BeitragDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
        } catch (Exception ex) {
            // Catches any remaining exception, such as a NullPointerException from a null reply or
            // an unchecked failure inside MV4.saveDaten, and reports it the same way.
            Logger.getLogger(BeitragDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
        }
    }
}
