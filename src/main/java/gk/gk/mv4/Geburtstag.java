/*
 * Shows the members with birthdays in a chosen month and creates PDF letters or a list from them.
 * Three combo boxes (month, delivery type and sort order) each call makeListe on change. makeListe
 * queries Abfrage for the month and type, sorts the result with one of the inner comparators and
 * refills the JList model. The sorted list stays in liste and the 1-based month in monat. The
 * print button hands exactly that state to PDFTools, so the PDF follows the order shown on screen.
 */
package gk.gk.mv4;

import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.PDFTools;
import gk.gk.mv4.utils.TextTools;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Geburtstag extends JPanel {

  private final JComboBox<String> jComboBox_Monat;
  private final JComboBox<String> jComboBox_Sortierung;
  private final JComboBox<String> jComboBox_Was;
  private final JLabel jLabel_1;
  private final JList<String> jList_Mitglieder;
  private final JScrollPane jScrollPane1;

  private final JButton jButton_Geburtstagsbriefe;
  private final DefaultListModel<String> defaultListModel;

  private List<EintragItem> liste = null;

  /**
   * Holds the 0-based Calendar month only until the constructor's makeListe call. From then on it
   * is the 1-based month passed to Abfrage and PDFTools.
   */
  private int monat;

  public Geburtstag() {

    Calendar calendar = Calendar.getInstance();
    monat = calendar.get(Calendar.MONTH);

    setLayout(null);
    setPreferredSize(new java.awt.Dimension(858, 590));

    jLabel_1 = new javax.swing.JLabel();
    jLabel_1.setBackground(MV4.K.farbe_blau);
    jLabel_1.setFont(MV4.K.font_18);
    jLabel_1.setForeground(MV4.K.farbe_weiss);
    jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_1.setText("Geburtstagsbriefe");
    jLabel_1.setOpaque(true);
    jLabel_1.setBounds(10, 5, 340, 25);
    add(jLabel_1);

    jComboBox_Monat = new JComboBox<>();
    jComboBox_Monat.setFont(MV4.K.font_n_14);
    jComboBox_Monat.setModel(new DefaultComboBoxModel<>(
        new String[] {"Januar", "Februar", "März", "April", "Mai",
            "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"}));
    // Calendar.MONTH is 0-based like the combo index, so 0 selects "Januar". The listener is added
    // only after this call, so this selection does not trigger makeListe before the list model
    // exists.
    jComboBox_Monat.setSelectedIndex(monat);
    // JComboBox sends one item event for the deselected entry and one for the selected entry, so
    // makeListe can run twice per change. It clears the model first, so entries are not doubled.
    jComboBox_Monat.addItemListener(evt -> {
          makeListe();
        }
    );
    jComboBox_Monat.setBounds(10, 40, 100, 29);
    add(jComboBox_Monat);

    jComboBox_Was = new JComboBox<>();
    jComboBox_Was.setFont(MV4.K.font_n_14);
    jComboBox_Was.setModel(new DefaultComboBoxModel<>(
        new String[] {"Post", "Email", "Alle"}));
    jComboBox_Was.addItemListener(evt -> {
          makeListe();
        }
    );
    jComboBox_Was.setBounds(115, 40, 70, 29);
    add(jComboBox_Was);

    jComboBox_Sortierung = new JComboBox<>();
    jComboBox_Sortierung.setFont(MV4.K.font_n_14);
    jComboBox_Sortierung.setModel(new DefaultComboBoxModel<>(
        new String[] {"Sortiert nach Tag", "Sortiert nach Alter", "Sortiert nach Name"}));
    jComboBox_Sortierung.addItemListener(evt -> {
          makeListe();
        }
    );
    jComboBox_Sortierung.setBounds(195, 40, 150, 29);
    add(jComboBox_Sortierung);

    jList_Mitglieder = new JList<>();
    jList_Mitglieder.setFont(MV4.K.font_n_14);
    jList_Mitglieder.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1 = new JScrollPane();
    jScrollPane1.setViewportView(jList_Mitglieder);
    jScrollPane1.setBounds(10, 79, 340, 462);
    jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
    add(jScrollPane1);

    jButton_Geburtstagsbriefe = new JButton();
    jButton_Geburtstagsbriefe.setIcon(MV4.K.icon_drucken);
    jButton_Geburtstagsbriefe.setToolTipText(MV4.K.tooltip_pdf_erstellen);
    jButton_Geburtstagsbriefe.setText(" Alt-D");
    jButton_Geburtstagsbriefe.setMnemonic('D');
    // Index 2 ("Alle") produces a single birthday list. "Post" or "Email" produce letters, with
    // the selected label passed as the type. Nothing happens when the last query returned null.
    jButton_Geburtstagsbriefe.addActionListener(e -> {
          if(liste != null) {
            PDFTools pdfTools = new PDFTools();
            String tmp;
            if(jComboBox_Was.getSelectedIndex() == 2)
              JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n" +
                  pdfTools.makeGeburtstagsListe(monat, liste));
            else {
              tmp = (String) jComboBox_Was.getSelectedItem();
              JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n" +
                  pdfTools.makeGeburtstagsbriefe(monat, liste, tmp));
            }
          }
        }
    );
    jButton_Geburtstagsbriefe.setBounds(10, 551, 340, 34);
    add(jButton_Geburtstagsbriefe);

    // The model must exist before makeListe runs. The initial call fills the list for the current
    // month.
    defaultListModel = new DefaultListModel<>();
    jList_Mitglieder.setModel(defaultListModel);

    makeListe();
  }

  private void makeListe() {

    defaultListModel.clear();

    // For example, selecting "März" (index 2) sets monat to 3.
    monat = jComboBox_Monat.getSelectedIndex() + 1;

    // The combo order maps to the query codes in reverse: Post becomes 2, Email 1 and Alle 0.
    switch(jComboBox_Was.getSelectedIndex()) {
      case 0 -> liste = Abfrage.getListeMitgliederGeburtstag(monat, 2);
      case 1 -> liste = Abfrage.getListeMitgliederGeburtstag(monat, 1);
      case 2 -> liste = Abfrage.getListeMitgliederGeburtstag(monat, 0);
    }
    if(liste != null) {
      switch(jComboBox_Sortierung.getSelectedIndex()) {
        // Sorting happens in place on liste, which is the same object later given to PDFTools.
        case 0 -> Collections.sort(liste, new Geburt_Comparator());
        case 1 -> Collections.sort(liste, new Alter_Comparator());
        case 2 -> Collections.sort(liste, new Name_Comparator());
      }
      for(int i = 0; i < liste.size(); i++) {
        // Each row reads "calcJahre result - birth date - name first name".
        defaultListModel.addElement(TextTools.calcJahre(liste.get(i).geburt)
            + " - " + liste.get(i).geburt
            + " - " + liste.get(i).name + " " + liste.get(i).vorname);
      }
    }
  }

  /**
   * Compares the birth date strings character by character. The order therefore depends on their
   * text layout, not on a parsed date.
   */
  private class Geburt_Comparator implements Comparator<EintragItem> {
    public int compare(EintragItem i1, EintragItem i2) {
      return i1.geburt.compareTo(i2.geburt);
    }
  }

  /**
   * Sorts by family name, then first name, through one joined string. String.compareTo is
   * case-sensitive and orders by UTF-16 code unit, so umlauts sort after every plain ASCII letter.
   */
  private class Name_Comparator implements Comparator<EintragItem> {
    public int compare(EintragItem i1, EintragItem i2) {
      String s1 = i1.name + " " + i1.vorname;
      String s2 = i2.name + " " + i2.vorname;
      return s1.compareTo(s2);
    }
  }

  /**
   * Compares only the third dot-separated part, the year, which puts the oldest first; for
   * example, years 1950 and 1980 give -1. Entries from the same year compare as equal, and
   * Collections.sort is stable, so they keep their previous order. parseInt throws when a value
   * has fewer than three parts or a non-numeric year.
   */
  private class Alter_Comparator implements Comparator<EintragItem> {
    public int compare(EintragItem i1, EintragItem i2) {
      int j1, j2;
      String[] tmp = i1.geburt.replace(".", ";").split(";");
      j1 = Integer.parseInt(tmp[2]);
      tmp = i2.geburt.replace(".", ";").split(";");
      j2 = Integer.parseInt(tmp[2]);
      return (j1 < j2) ? -1 : ((j1 > j2) ? 1 : 0);
    }
  }
}
