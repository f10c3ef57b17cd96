/*
 * Builds a fixed-layout Swing panel with two ways to issue contribution certificates. The two send
 * buttons are labelled with the previous and the current calendar year and pass that year to
 * sendeEmail, which opens an email dialog only when Netzwerk reports internet access. The print
 * button reads the chosen year and recipient group from two radio-button groups and fetches the
 * matching members through Abfrage into the shared field liste. It then hands year, list and group
 * name to PDFTools and shows the result in a message dialog.
 */
package gk.gk.mv4;

import gk.gk.mv4.dialog.EmailSendenBeitragsbescheinigungDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.PDFTools;

import java.util.Calendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Beitragsbescheinigungen extends JPanel {

  private final ButtonGroup buttonGroup1;
  private final ButtonGroup buttonGroup2;
  private final JButton jButton_Jahr_1;
  private final JButton jButton_Jahr_2;
  private final JButton jButton_Beitragsbescheinigungen;
  private final JLabel jLabel_2;
  private final JLabel jLabel_3;
  private final JLabel jLabel_4;
  private final JLabel jLabel_6;
  private final JLabel jLabel_7;
  private final JLabel jLabel_8;
  private final JLabel jLabel_9;
  private final JLabel jLabel_10;
  private final JLabel jLabel_11;
  private final JRadioButton jRadioButton_Auswahl;
  private final JRadioButton jRadioButton_Auswahl_mit_Emailadressen;
  private final JRadioButton jRadioButton_Auswahl_ohne_Emailadressen;
  private final JRadioButton jRadioButton_Jahr_1;
  private final JRadioButton jRadioButton_Jahr_2;

  /**
   * Holds the member list of the last print request. It is reassigned on each click and printed
   * only when the query returned non-null.
   */
  private List<EintragItem> liste = null;

  public Beitragsbescheinigungen() {

    // The year is read once, at construction, so the labels do not change while the panel stays
    // open. With a current year Y, both the send buttons and the radio buttons read Y-1 and Y.
    Calendar calendar = Calendar.getInstance();
    int jahr = calendar.get(Calendar.YEAR);

    // With a null layout every component needs explicit bounds. The preferred size of 858x590 lets
    // a parent container size the panel.
    setLayout(null);
    setPreferredSize(new java.awt.Dimension(858, 590));

    jLabel_2 = new javax.swing.JLabel();
    jLabel_2.setBackground(MV4.K.farbe_blau);
    jLabel_2.setFont(MV4.K.font_18);
    jLabel_2.setForeground(MV4.K.farbe_weiss);
    jLabel_2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_2.setText("Beitragsbescheinigungen");
    jLabel_2.setOpaque(true);
    jLabel_2.setBounds(10, 5, 220, 25);
    add(jLabel_2);

    jLabel_3 = new javax.swing.JLabel();
    jLabel_3.setBackground(MV4.K.farbe_orange);
    jLabel_3.setFont(MV4.K.font_f_14);
    jLabel_3.setText("Versenden per Email");
    jLabel_3.setOpaque(true);
    jLabel_3.setBounds(10, 40, 220, 20);
    add(jLabel_3);

    jButton_Jahr_1 = new JButton();
    jButton_Jahr_1.setIcon(MV4.K.icon_senden);
    jButton_Jahr_1.setToolTipText(MV4.K.tooltip_senden);
    jButton_Jahr_1.setFont(MV4.K.font_n_14);
    jButton_Jahr_1.setText(String.valueOf(jahr - 1));
    // The year is read back from the button's own label, so its first four characters must stay
    // digits. Any other label text would make parseInt or substring throw.
    jButton_Jahr_1.addActionListener(e -> sendeEmail(
        Integer.parseInt(jButton_Jahr_1.getText().substring(0, 4))));
    jButton_Jahr_1.setBounds(10, 70, 100, 34);
    add(jButton_Jahr_1);

    jButton_Jahr_2 = new JButton();
    jButton_Jahr_2.setIcon(MV4.K.icon_senden);
    jButton_Jahr_2.setToolTipText(MV4.K.tooltip_senden);
    jButton_Jahr_2.setFont(MV4.K.font_n_14);
    jButton_Jahr_2.setText(String.valueOf(jahr));
    jButton_Jahr_2.addActionListener(e -> sendeEmail(
        Integer.parseInt(jButton_Jahr_2.getText().substring(0, 4))));
    jButton_Jahr_2.setBounds(125, 70, 100, 34);
    add(jButton_Jahr_2);

    jLabel_7 = new javax.swing.JLabel();
    jLabel_7.setFont(MV4.K.font_18);
    jLabel_7.setBackground(new java.awt.Color(255, 0, 0));
    jLabel_7.setForeground(new java.awt.Color(255, 255, 255));
    jLabel_7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_7.setText("Achtung");
    jLabel_7.setOpaque(true);
    jLabel_7.setBounds(10, 114, 220, 25);
    add(jLabel_7);

    jLabel_8 = new javax.swing.JLabel();
    jLabel_8.setFont(MV4.K.font_n_14);
    jLabel_8.setText("Nach anklicken eines Buttons");
    jLabel_8.setBounds(10, 144, 220, 20);
    add(jLabel_8);

    jLabel_9 = new javax.swing.JLabel();
    jLabel_9.setFont(MV4.K.font_n_14);
    jLabel_9.setText("startet sofort der Versand der");
    jLabel_9.setBounds(10, 164, 220, 20);
    add(jLabel_9);

    jLabel_10 = new javax.swing.JLabel();
    jLabel_10.setFont(MV4.K.font_n_14);
    jLabel_10.setText("Beitragsbescheinigungen");
    jLabel_10.setBounds(10, 184, 220, 20);
    add(jLabel_10);

    jLabel_11 = new javax.swing.JLabel();
    jLabel_11.setFont(MV4.K.font_n_14);
    jLabel_11.setText("an die ausgewählten Mitglieder.");
    jLabel_11.setBounds(10, 204, 220, 20);
    add(jLabel_11);

    jLabel_6 = new javax.swing.JLabel();
    jLabel_6.setBackground(MV4.K.farbe_orange);
    jLabel_6.setFont(MV4.K.font_f_14);
    jLabel_6.setText("Drucken");
    jLabel_6.setOpaque(true);
    jLabel_6.setBounds(10, 274, 220, 20);
    add(jLabel_6);

    // Jahr_1 starts selected, so one year is chosen from the start. The print handler relies on
    // this and treats "not Jahr_1" as Jahr_2.
    jRadioButton_Jahr_1 = new javax.swing.JRadioButton();
    jRadioButton_Jahr_1.setFont(MV4.K.font_n_14);
    jRadioButton_Jahr_1.setSelected(true);
    jRadioButton_Jahr_1.setText(String.valueOf(jahr - 1));
    jRadioButton_Jahr_1.setBounds(10, 304, 100, 24);
    add(jRadioButton_Jahr_1);

    jRadioButton_Jahr_2 = new javax.swing.JRadioButton();
    jRadioButton_Jahr_2.setFont(MV4.K.font_n_14);
    jRadioButton_Jahr_2.setText(String.valueOf(jahr));
    jRadioButton_Jahr_2.setBounds(125, 304, 100, 24);
    add(jRadioButton_Jahr_2);

    buttonGroup1 = new ButtonGroup();
    buttonGroup1.add(jRadioButton_Jahr_1);
    buttonGroup1.add(jRadioButton_Jahr_2);

    jLabel_4 = new javax.swing.JLabel();
    jLabel_4.setBackground(MV4.K.farbe_orange);
    jLabel_4.setFont(MV4.K.font_f_14);
    jLabel_4.setText("Auswahl");
    jLabel_4.setOpaque(true);
    jLabel_4.setBounds(10, 338, 220, 20);
    add(jLabel_4);

    // Preselecting this option means one of the three recipient branches in the print handler is
    // taken on a click. Otherwise liste would keep its previous value.
    jRadioButton_Auswahl_ohne_Emailadressen = new javax.swing.JRadioButton();
    jRadioButton_Auswahl_ohne_Emailadressen.setFont(MV4.K.font_n_14);
    jRadioButton_Auswahl_ohne_Emailadressen.setSelected(true);
    jRadioButton_Auswahl_ohne_Emailadressen.setText("Auswahl ohne Emailadressen");
    jRadioButton_Auswahl_ohne_Emailadressen.setBounds(10, 368, 220, 24);
    add(jRadioButton_Auswahl_ohne_Emailadressen);

    jRadioButton_Auswahl_mit_Emailadressen = new javax.swing.JRadioButton();
    jRadioButton_Auswahl_mit_Emailadressen.setFont(MV4.K.font_n_14);
    jRadioButton_Auswahl_mit_Emailadressen.setText("Auswahl mit Emailadressen");
    jRadioButton_Auswahl_mit_Emailadressen.setBounds(10, 397, 220, 24);
    add(jRadioButton_Auswahl_mit_Emailadressen);

    jRadioButton_Auswahl = new javax.swing.JRadioButton();
    jRadioButton_Auswahl.setFont(MV4.K.font_n_14);
    jRadioButton_Auswahl.setText("Auswahl");
    jRadioButton_Auswahl.setBounds(10, 426, 220, 24);
    add(jRadioButton_Auswahl);

    buttonGroup2 = new javax.swing.ButtonGroup();
    buttonGroup2.add(jRadioButton_Auswahl);
    buttonGroup2.add(jRadioButton_Auswahl_mit_Emailadressen);
    buttonGroup2.add(jRadioButton_Auswahl_ohne_Emailadressen);

    jButton_Beitragsbescheinigungen = new javax.swing.JButton();
    jButton_Beitragsbescheinigungen.setIcon(MV4.K.icon_drucken);
    jButton_Beitragsbescheinigungen.setText(" Alt-D");
    jButton_Beitragsbescheinigungen.setMnemonic('D');
    jButton_Beitragsbescheinigungen.setToolTipText(MV4.K.tooltip_pdf_erstellen);
    jButton_Beitragsbescheinigungen.addActionListener(e -> {

          int jahr1;
          String name = "";

          // jahr1 comes from the selected radio button's label and names the year on the PDF. The
          // queries below parse the same labels again, so the year printed and the year queried
          // agree.
          if(jRadioButton_Jahr_1.isSelected())
            jahr1 = Integer.parseInt(jRadioButton_Jahr_1.getText());
          else
            jahr1 = Integer.parseInt(jRadioButton_Jahr_2.getText());
          System.out.println(jahr1);

          // Each recipient option maps to a filter string for Abfrage.getListeMitgliederBeitrag
          // and to a name passed on to the PDF. "keine Emailadresse" and "mit Emailadresse" serve
          // as both filter and name. The plain Auswahl option passes an empty filter together with
          // the name "Auswahl".
          if(jRadioButton_Auswahl_ohne_Emailadressen.isSelected()) {
            if(jRadioButton_Jahr_1.isSelected()) {
              liste = Abfrage.getListeMitgliederBeitrag("keine Emailadresse",
                  Integer.parseInt(jRadioButton_Jahr_1.getText()));
              name = "keine Emailadresse";
            } else {
              liste = Abfrage.getListeMitgliederBeitrag("keine Emailadresse",
                  Integer.parseInt(jRadioButton_Jahr_2.getText()));
              name = "keine Emailadresse";
            }
          } else if(jRadioButton_Auswahl_mit_Emailadressen.isSelected()) {
            if(jRadioButton_Jahr_1.isSelected()) {
              liste = Abfrage.getListeMitgliederBeitrag("mit Emailadresse",
                  Integer.parseInt(jRadioButton_Jahr_1.getText()));
              name = "mit Emailadresse";
            } else {
              liste = Abfrage.getListeMitgliederBeitrag("mit Emailadresse",
                  Integer.parseInt(jRadioButton_Jahr_2.getText()));
              name = "mit Emailadresse";
            }
          } else if(jRadioButton_Auswahl.isSelected()) {
            if(jRadioButton_Jahr_1.isSelected()) {
              liste = Abfrage.getListeMitgliederBeitrag("",
                  Integer.parseInt(jRadioButton_Jahr_1.getText()));
              name = "Auswahl";
            } else {
              liste = Abfrage.getListeMitgliederBeitrag("",
                  Integer.parseInt(jRadioButton_Jahr_2.getText()));
              name = "Auswahl";
            }
          }
          System.out.println("Liste: " + (liste != null ? liste.size() : 0));

          // No dialog appears when the query returned null. An empty but non-null list is still
          // passed to makeBeitragsbescheinigung, and whatever string it returns is appended to the
          // message.
          PDFTools pdfTools = new PDFTools();
          if(liste != null)
            JOptionPane.showMessageDialog(MV4.parent, "PDF Dokument wurde erstellt:\n" +
                pdfTools.makeBeitragsbescheinigung(jahr1, liste, name));
        }
    );
    jButton_Beitragsbescheinigungen.setBounds(10, 551, 220, 34);
    add(jButton_Beitragsbescheinigungen);
  }

  /**
   * Opens the email dialog for the given year. It is prefilled with a fixed sender address, a
   * title built from the OG name, and the email of the member looked up for MV4.getSelf(). Without
   * internet access nothing is shown, and no message tells the user why. The dialog is packed
   * before positioning, so setLocationRelativeTo centres it using its final size.
   */
  private void sendeEmail(int _jahr) {

    if(Netzwerk.hasInternet()) {
      EmailSendenBeitragsbescheinigungDialog d
          = new EmailSendenBeitragsbescheinigungDialog("vorstand@mitglieder.example",
          "Verband OG " + MV4.getOGName(),
          Abfrage.getMitgliederID(MV4.getSelf()).email, _jahr);
      d.pack();
      d.setLocationRelativeTo(MV4.parent);
      d.setVisible(true);
    }
    // System.gc only requests a collection, and it runs whether or not the dialog was opened.
    System.gc();
  }
}
