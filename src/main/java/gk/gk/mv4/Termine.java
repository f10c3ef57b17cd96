/*
 * Builds a panel for viewing, adding, changing and deleting appointments held in the shared list
 * MV4.LISTE_TERMINE, with the list on the left and an entry form on the right. The constructor
 * lays out every component, fills the date pickers with today's values and wires the handlers,
 * which all share the form fields and the list model. Picking a list entry loads it into the form
 * and enables Save and Delete. New, Save and Delete first send the change through Netzwerk and
 * update the shared list and the displayed list only after the server answers "OK". New and Save
 * then re-sort by date text and rebuild the displayed list.
 */
package gk.gk.mv4;

import gk.gk.mv4.item.TerminItem;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Hier werden Termine verwaltet
 *
 */
public class Termine extends JPanel {

    /**
     * Reads the current date and time once, so the pickers start at the moment the panel is
     * created and not when it is shown.
     */
    public Termine() {
        Calendar calendar = Calendar.getInstance();
        int jahr = calendar.get(Calendar.YEAR);
        int monat = calendar.get(Calendar.MONTH);
        // Turned into a zero-based index for the day picker, so day 1 selects entry 0 ("01") and
        // day 31 selects entry 30.
        int tag = calendar.get(Calendar.DATE) - 1;
        int stunde = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The year picker offers this year and the next. The year of a selected appointment from
        // another year is added, so that saving keeps it.
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel<>();
        defaultComboBoxModel.addElement(String.valueOf(jahr));
        defaultComboBoxModel.addElement(String.valueOf(jahr+1));

        // Created before the handlers below so that they can capture it, and attached to the list
        // only after all buttons are wired.
        defaultListModel = new DefaultListModel<>();

        // With no layout manager every component is placed by setBounds, and the preferred size
        // matches the outermost bounds: 10 + 838 + 10 = 858 wide and 556 + 34 = 590 high.
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));

        jButton_Loeschen = new JButton();
        jButton_Speichern = new JButton();

        jLabel_1 = new JLabel();
        jLabel_1.setBackground(MV4.K.farbe_blau);
        jLabel_1.setFont(MV4.K.font_18);
        jLabel_1.setForeground(MV4.K.farbe_weiss);
        jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_1.setText("Termine");
        jLabel_1.setOpaque(true);
        jLabel_1.setBounds(10, 0, 838, 25);
        add(jLabel_1);

        jList_Termine = new JList<>();
        jList_Termine.setFont(MV4.K.font_n_14);
        jList_Termine.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Moving the pointer onto the list resets the form, drops the selection and disables Save
        // and Delete until an entry is picked again.
        jList_Termine.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                jTextField_Titel.setText("");
                jTextArea_Bemerkung.setText("");
                jList_Termine.clearSelection();
                jButton_Loeschen.setEnabled(false);
                jButton_Speichern.setEnabled(false);
            }
        });

        jScrollPane1 = new JScrollPane();
        jScrollPane1.setViewportView(jList_Termine);
        jScrollPane1.setBounds(10, 33, 320, 557);
        // One arrow or wheel step scrolls 40 pixels instead of the default, which is much smaller.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane1);

        jLabel_2 = new JLabel();
        jLabel_2.setBackground(MV4.K.farbe_orange);
        jLabel_2.setFont(MV4.K.font_f_14);
        jLabel_2.setText("Wann");
        jLabel_2.setOpaque(true);
        jLabel_2.setBounds(350, 33, 498, 20);
        add(jLabel_2);

        jComboBox_Tag = new JComboBox<>();
        jComboBox_Tag.setFont(MV4.K.font_n_14);
        jComboBox_Tag.setModel(new DefaultComboBoxModel<>(new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        jComboBox_Tag.setSelectedIndex(tag);
        jComboBox_Tag.setBounds(350, 61, 60, 29);
        add(jComboBox_Tag);

        jComboBox_Monat = new JComboBox<>();
        jComboBox_Monat.setFont(MV4.K.font_n_14);
        jComboBox_Monat.setModel(new DefaultComboBoxModel<>(new String[] { "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember" }));
        // Calendar.MONTH is already zero-based (January is 0), so it serves as the index into the
        // twelve month names without adjustment.
        jComboBox_Monat.setSelectedIndex(monat);
        jComboBox_Monat.setBounds(420, 61, 100, 29);
        add(jComboBox_Monat);

        jComboBox_Jahr = new JComboBox<>();
        jComboBox_Jahr.setFont(MV4.K.font_n_14);
        jComboBox_Jahr.setModel(defaultComboBoxModel);
        jComboBox_Jahr.setBounds(530, 61, 100, 29);
        add(jComboBox_Jahr);

        jComboBox_Stunde = new JComboBox<>();
        jComboBox_Stunde.setFont(MV4.K.font_n_14);
        jComboBox_Stunde.setModel(new DefaultComboBoxModel<>(new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"}));
        // HOUR_OF_DAY runs from 0 to 23 and the hour entries run "00" to "23", so the hour is also
        // its own index.
        jComboBox_Stunde.setSelectedIndex(stunde);
        jComboBox_Stunde.setBounds(650, 61, 60, 29);
        add(jComboBox_Stunde);

        jComboBox_Minute = new JComboBox<>();
        jComboBox_Minute.setFont(MV4.K.font_n_14);
        jComboBox_Minute.setModel(new DefaultComboBoxModel<>(new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" }));
        jComboBox_Minute.setSelectedItem(String.valueOf(minute));
        jComboBox_Minute.setBounds(720, 61, 60, 29);
        add(jComboBox_Minute);

        jLabel_3 = new JLabel();
        jLabel_3.setBackground(MV4.K.farbe_orange);
        jLabel_3.setFont(MV4.K.font_f_14);
        jLabel_3.setText("Titel");
        jLabel_3.setOpaque(true);
        jLabel_3.setBounds(350, 100, 498, 20);
        add(jLabel_3);

        jTextField_Titel = new JTextField();
        jTextField_Titel.setFont(MV4.K.font_n_14);
        jTextField_Titel.setBounds(350, 128, 498, 24);
        add(jTextField_Titel);

        jLabel_4 = new JLabel();
        jLabel_4.setBackground(MV4.K.farbe_orange);
        jLabel_4.setFont(MV4.K.font_f_14);
        jLabel_4.setText("Bemerkung");
        jLabel_4.setOpaque(true);
        jLabel_4.setBounds(350, 160, 498, 20);
        add(jLabel_4);

        jTextArea_Bemerkung = new JTextArea();
        jTextArea_Bemerkung.setColumns(20);
        jTextArea_Bemerkung.setRows(5);

        jScrollPane2 = new JScrollPane();
        jScrollPane2.setViewportView(jTextArea_Bemerkung);
        jScrollPane2.setBounds(350, 188, 498, 358);
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane2);

        jButton_Neu = new JButton();
        jButton_Neu.setIcon(MV4.K.icon_neu);
        jButton_Neu.setToolTipText(MV4.K.tooltip_neu);
        jButton_Neu.setText(" Alt-N");
        jButton_Neu.setMnemonic('N');
            // Adds a new appointment from the form, whether or not a list entry is selected.
            jButton_Neu.addActionListener(e -> {
                String titel = jTextField_Titel.getText();
                // Line breaks in the remark are stored as the two characters "|n", so the remark
                // travels as a single line.
                String bemerkung = jTextArea_Bemerkung.getText().replace("\n", "|n");
                String jahr1 = (String) jComboBox_Jahr.getSelectedItem();
                int monat1 = jComboBox_Monat.getSelectedIndex() + 1;
                String tag1 = (String) jComboBox_Tag.getSelectedItem();
                String stunde1 = (String) jComboBox_Stunde.getSelectedItem();
                String minute1 = (String) jComboBox_Minute.getSelectedItem();
                // The month is zero-padded like the day, hour and minute from the combo entries.
                // Example: 5 March 2024, 09:30 gives "2024-03-05 09:30:00".
                String datum = jahr1 + "-" + String.format("%02d", monat1) + "-" + tag1 + " " + stunde1 + ":" + minute1 + ":00";
                // Gives the day of the year for the chosen date: 5 March 2024 gives 31 + 29 + 5 =
                // 65, because 2024 is a leap year. The current time of day is kept, but the day of
                // the year does not depend on it.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Integer.parseInt(jahr1), jComboBox_Monat.getSelectedIndex(), Integer.parseInt(tag1));
                int tij = calendar1.get(Calendar.DAY_OF_YEAR);

                // A new entry is sent with an empty id, whereas Save reuses the id of the selected
                // entry.
                TerminItem terminItem = new TerminItem("", tij, datum, titel, bemerkung);

                // Only the title is required; an empty remark is accepted.
                if (!titel.isEmpty()) {
                    String result;
                    try {
                        // Without a connection nothing is saved or added and no message is shown.
                        if (Netzwerk.hasInternet()) {
                            result = Netzwerk.saveTermine(terminItem);
                            if (result.equals("OK")) {
                                // ICS aus dem Termin erzeugen
                                TextTools.makeICS(terminItem);
                                MV4.LISTE_TERMINE.add(terminItem);
                                // Sorting the shared list and then rebuilding the display from it
                                // in the same order keeps list position i pointing at
                                // MV4.LISTE_TERMINE entry i, which the selection listener, Save
                                // and Delete rely on.
                                Collections.sort(MV4.LISTE_TERMINE, new TerminComparator());
                                // The whole display is rebuilt because the new entry may sort
                                // anywhere in the list.
                                defaultListModel.clear();
                                for (int i = 0; i < MV4.LISTE_TERMINE.size(); i++) {
                                    terminItem = MV4.LISTE_TERMINE.get(i);
                                    defaultListModel.addElement(terminItem.tag + "." + terminItem.monat + " - " + terminItem.titel);
                                }
                                jTextField_Titel.setText("");
                                jTextArea_Bemerkung.setText("");
                                jList_Termine.clearSelection();
                                jButton_Loeschen.setEnabled(false);
                                jButton_Speichern.setEnabled(false);
                            } else {
                                JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                            }
                        }
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException | HeadlessException ex) {
                        Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                    }
                } else {
                    JOptionPane.showMessageDialog(MV4.parent, "Nicht alle Felder ausgefüllt");
                }
            });
        jButton_Neu.setBounds(350, 556, 152, 34);
        add(jButton_Neu);

        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(MV4.K.tooltip_speichern);
        jButton_Speichern.setText(" Alt-S");
        jButton_Speichern.setMnemonic('S');
        jButton_Speichern.setEnabled(false);
        // Replaces the selected appointment with the form contents, keeping its id. The button is
        // enabled only by the selection listener, which runs only with a selection, so
        // selections[0] normally exists here.
        jButton_Speichern.addActionListener(e -> {
            String titel = jTextField_Titel.getText();
            String bemerkung = jTextArea_Bemerkung.getText().replace("\n", "|n");
            String jahr1 = (String) jComboBox_Jahr.getSelectedItem();
            int monat1 = jComboBox_Monat.getSelectedIndex() + 1;
            String tag1 = (String) jComboBox_Tag.getSelectedItem();
            String stunde1 = (String) jComboBox_Stunde.getSelectedItem();
            String minute1 = (String) jComboBox_Minute.getSelectedItem();
            String datum = jahr1 + "-" + String.format("%02d", monat1) + "-" + tag1 + " " + stunde1 + ":" + minute1 + ":00";
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Integer.parseInt(jahr1), jComboBox_Monat.getSelectedIndex(), Integer.parseInt(tag1));
            int tij = calendar1.get(Calendar.DAY_OF_YEAR);
            // In single-selection mode at most one index is returned, so only the first is used.
            int[] selections = jList_Termine.getSelectedIndices();

            // The changed entry is built apart and replaces the listed one only after the server
            // saved it, so an empty title or a failed save leaves the list as it was.
            TerminItem terminItem = new TerminItem(MV4.LISTE_TERMINE.get(selections[0]).id, tij, datum, titel, bemerkung);

            if (!titel.isEmpty()) {
                String result;
                try {
                    if (Netzwerk.hasInternet()) {
                        result = Netzwerk.saveTermine(terminItem);
                        if (result.equals("OK")) {
                            // The entry is replaced at its old position and then sorted, because a
                            // changed date can move it. For example, changing a March entry to
                            // November moves it behind every entry dated March to October.
                            MV4.LISTE_TERMINE.set(selections[0], terminItem);
                            // ICS aus dem Termin erzeugen
                            TextTools.makeICS(terminItem);
                            Collections.sort(MV4.LISTE_TERMINE, new TerminComparator());
                            defaultListModel.removeAllElements();
                            for (int i = 0; i < MV4.LISTE_TERMINE.size(); i++) {
                                terminItem = MV4.LISTE_TERMINE.get(i);
                                defaultListModel.addElement(terminItem.tag + "." + terminItem.monat + " - " + terminItem.titel);
                            }
                            jTextField_Titel.setText("");
                            jTextArea_Bemerkung.setText("");
                            jList_Termine.clearSelection();
                            jButton_Loeschen.setEnabled(false);
                            jButton_Speichern.setEnabled(false);
                        } else {
                            JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                        }
                    }
                } catch (MalformedURLException ex) {
                    Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException | HeadlessException ex) {
                    Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                }
            } else {
                JOptionPane.showMessageDialog(MV4.parent, "Nicht alle Felder ausgefüllt");
            }
        });
        jButton_Speichern.setBounds(522, 556, 152, 34);
        add(jButton_Speichern);

        jButton_Loeschen.setIcon(MV4.K.icon_loeschen);
        jButton_Loeschen.setToolTipText(MV4.K.tooltip_loeschen);
        jButton_Loeschen.setText(" Alt-L");
        jButton_Loeschen.setMnemonic('L');
        jButton_Loeschen.setEnabled(false);
        // Deletes the selected appointment on the server first and removes it locally only after
        // the answer "OK".
        jButton_Loeschen.addActionListener(e -> {
            int[] selections = jList_Termine.getSelectedIndices();
            // Guards against pressing Delete (for example through Alt-L) while nothing is
            // selected.
            if (selections.length > 0) {
                String id = MV4.LISTE_TERMINE.get(selections[0]).id;
                String result;
                try {
                    if (Netzwerk.hasInternet()) {
                        result = Netzwerk.loeschenTermine(id);
                        if (result.equals("OK")) {
                            // The same index is removed from the shared list and from the display,
                            // so both stay aligned without re-sorting, since removing an item
                            // keeps the order of the rest.
                            MV4.LISTE_TERMINE.remove(selections[0]);
                            defaultListModel.remove(selections[0]);
                            // Called only after a successful server delete; New and Save do not
                            // call it.
                            MV4.saveTermine();
                            jTextField_Titel.setText("");
                            jTextArea_Bemerkung.setText("");
                            jList_Termine.clearSelection();
                            jButton_Loeschen.setEnabled(false);
                            jButton_Speichern.setEnabled(false);
                        } else {
                            JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                        }
                    }
                } catch (MalformedURLException ex) {
                    Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException | HeadlessException ex) {
                    Logger.getLogger(Termine.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Speichern");
                }
            } else {
                JOptionPane.showMessageDialog(MV4.parent, "Kein Termin ausgewählt");
            }
        });
        jButton_Loeschen.setBounds(696, 556, 152, 34);
        add(jButton_Loeschen);

        jList_Termine.setModel(defaultListModel);
        // Loads the chosen entry into the form and enables Save and Delete.
        jList_Termine.addListSelectionListener(evt -> {
            // Adjusting events come during a drag or a pending change, so the form is filled only
            // once the selection is final. Clearing the selection also reaches this listener but
            // finds no selected index and changes nothing.
            if (!evt.getValueIsAdjusting()) {
                int[] selections = jList_Termine.getSelectedIndices();
                if (selections.length > 0) {
                    TerminItem terminItem = MV4.LISTE_TERMINE.get(selections[0]);
                    jTextField_Titel.setText(terminItem.titel);
                    jTextArea_Bemerkung.setText(terminItem.bemerkung);

                    // Loading an entry expects month, day and hour as numeric text. The month and
                    // day are one-based, so 1 is subtracted; the hour is used as the index as it
                    // is. The minute must match the combo strings exactly or the old selection
                    // stays.
                    if (defaultComboBoxModel.getIndexOf(terminItem.jahr) < 0) {
                        // Years added here stay in the picker for the life of the panel, so the
                        // same year is added at most once.
                        defaultComboBoxModel.addElement(terminItem.jahr);
                    }
                    jComboBox_Jahr.setSelectedItem(terminItem.jahr);
                    jComboBox_Monat.setSelectedIndex(Integer.parseInt(terminItem.monat) - 1);
                    jComboBox_Tag.setSelectedIndex(Integer.parseInt(terminItem.tag) - 1);
                    jComboBox_Stunde.setSelectedIndex(Integer.parseInt(terminItem.stunde));
                    jComboBox_Minute.setSelectedItem(terminItem.minute);
                    jButton_Loeschen.setEnabled(true);
                    jButton_Speichern.setEnabled(true);
                }
            }
        });

        // Fills the display in the current order of the shared list without sorting, so list
        // position and shared-list index match from the start.
        for (int i = 0; i < MV4.LISTE_TERMINE.size(); i++) {
            TerminItem terminItem = MV4.LISTE_TERMINE.get(i);
            defaultListModel.addElement(terminItem.tag + "." + terminItem.monat + " - " + terminItem.titel);
        }
    }

    /**
     * Sorts by the datum string as plain text, which is in date order because the month is
     * zero-padded.
     */
    public class TerminComparator implements Comparator<TerminItem> {
        @Override
        public int compare(TerminItem i1, TerminItem i2) {
            // Compares the date strings character by character. "2024-03-05 09:30:00" sorts before
            // "2024-11-01 08:00:00" because at the first month digit '0' is less than '1'. Entries
            // with identical date text compare as equal and keep their relative order, since
            // Collections.sort is stable.
            return i1.datum.compareTo(i2.datum);
        }
    }


    /**
     * All components are final and created in the constructor, so the handlers can use them.
     */
    private final JButton jButton_Loeschen;
    private final JButton jButton_Neu;
    private final JButton jButton_Speichern;
    private final JComboBox<String> jComboBox_Jahr;
    private final JComboBox<String> jComboBox_Minute;
    private final JComboBox<String> jComboBox_Monat;
    private final JComboBox<String> jComboBox_Stunde;
    private final JComboBox<String> jComboBox_Tag;
    private final JLabel jLabel_1;
    private final JLabel jLabel_2;
    private final JLabel jLabel_3;
    private final JLabel jLabel_4;
    private final JList<String> jList_Termine;
    private final JScrollPane jScrollPane1;
    private final JScrollPane jScrollPane2;
    private final JTextArea jTextArea_Bemerkung;
    private final JTextField jTextField_Titel;
    /**
     * Holds one display string per appointment, in the same order as MV4.LISTE_TERMINE. New, Save
     * and Delete only change it together with the shared list.
     */
    private final DefaultListModel<String> defaultListModel;
}
