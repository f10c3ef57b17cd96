/*
 * Builds a modal email composer window in which the user picks one of three sender addresses,
 * enters a subject and a message, adds or removes file attachments, and can then send, preview,
 * close or open help. The message is written in a plain-text markup: the toolbar buttons wrap the
 * selection in marker strings, and TextTools.makeHTML converts that markup to HTML for both
 * preview and sending. The attachment ArrayList and the list model shown in the JList are kept
 * parallel by index. Two caret listeners enable the send button only while both the subject and
 * the message are non-empty. On send, if Netzwerk.hasInternet reports a connection, an HTML
 * document is assembled and handed to EmailSendenDialog together with the attachment list.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.AnhaengeItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * Every component is created, positioned and wired in the constructor; the class adds no other
 * methods.
 */
public class EmailDialog extends JDialog {
   /**
    * Holds directory and file name for each attachment; index i here and index i in
    * defaultListModel always describe the same file, because add and delete change both together.
    */
   private final ArrayList<AnhaengeItem> listeAnhaenge;
   private final ButtonGroup buttonGroup;
   /**
    * Holds only the file names shown in jList_Anhaenge, so it is a display mirror of
    * listeAnhaenge.
    */
   private final DefaultListModel defaultListModel;
   private final JButton jButton_Farbe;
   private final JButton jButton_Fett;
   private final JButton jButton_Font;
   private final JButton jButton_HTML;
   private final JButton jButton_Hinzufuegen;
   private final JButton jButton_Kursiv;
   private final JButton jButton_Loeschen;
   private final JButton jButton_Markieren;
   private final JButton jButton_Nummer_Liste;
   private final JButton jButton_Punkte_Liste;
   private final JButton jButton_Senden;
   private final JButton jButton_Unterstrichen;
   private final JButton jButton_Zurueck;
   private final JButton jButton_Hilfe;
   private final JLabel jLabel1;
   private final JLabel jLabel2;
   private final JLabel jLabel3;
   private final JLabel jLabel4;
   private final JList<String> jList_Anhaenge;
   private final JRadioButton jRadioButton_BR_Info;
   private final JRadioButton jRadioButton_Streik_Info;
   private final JRadioButton jRadioButton_Vorstand;
   private final JScrollPane jScrollPane1;
   private final JScrollPane jScrollPane2;
   private final JToolBar.Separator jSeparator1;
   private final JToolBar.Separator jSeparator2;
   private final JToolBar.Separator jSeparator3;
   private final JTextArea jTextArea_Nachricht;
   private final JTextField jTextField_Betreff;
   private final JToolBar jToolBar;

   public EmailDialog() {
      // Modal with MV4.parent as owner, so a caller's setVisible(true) blocks until this dialog is
      // closed.
      super(MV4.parent, "Email", true);
      // Fenster
      setLayout(null);
      setPreferredSize(new Dimension(838, 632));
      // ArrayList für die Anhänge
      listeAnhaenge = new ArrayList<>();
      // DefaultListModel für die Anhänge
      defaultListModel = new DefaultListModel<>();

      // JLabel "Absender"
      jLabel4 = new JLabel();
      jLabel4.setBackground(K.farbe_orange);
      jLabel4.setFont(K.font_f_14);
      jLabel4.setText("Absender");
      jLabel4.setOpaque(true);
      jLabel4.setBounds(10, 0, 550, 20);
      add(jLabel4);

      // JRadioButton für den Vorstand
      jRadioButton_Vorstand = new JRadioButton();
      jRadioButton_Vorstand.setFont(K.font_n_14);
      // Preselecting this button matches the send handler, which falls back to this address when
      // neither of the other two buttons is selected.
      jRadioButton_Vorstand.setSelected(true);
      jRadioButton_Vorstand.setText("absender1@verband.example");
      jRadioButton_Vorstand.setBounds(10, 28, 180, 24);
      add(jRadioButton_Vorstand);

      // JRadioButton für den Betriebsrat
      jRadioButton_BR_Info = new JRadioButton();
      jRadioButton_BR_Info.setFont(K.font_n_14);
      jRadioButton_BR_Info.setText("absender2@verband.example");
      jRadioButton_BR_Info.setBounds(195, 28, 180, 24);
      add(jRadioButton_BR_Info);

      // JRadioButton für die Streik-Info
      jRadioButton_Streik_Info = new JRadioButton();
      jRadioButton_Streik_Info.setFont(K.font_n_14);
      jRadioButton_Streik_Info.setText("absender3@verband.example");
      jRadioButton_Streik_Info.setBounds(380, 28, 180, 24);
      add(jRadioButton_Streik_Info);
      // ButtonGroup für die JRadioButton's hinzufügen
      buttonGroup = new ButtonGroup();
      buttonGroup.add(jRadioButton_Vorstand);
      buttonGroup.add(jRadioButton_BR_Info);
      buttonGroup.add(jRadioButton_Streik_Info);

      // JLabel "Betreff"
      jLabel1 = new JLabel();
      jLabel1.setBackground(K.farbe_orange);
      jLabel1.setFont(K.font_f_14);
      jLabel1.setText("Betreff");
      jLabel1.setOpaque(true);
      jLabel1.setBounds(10, 60, 550, 20);
      add(jLabel1);

      // JTextField für den Betreff
      jTextField_Betreff = new JTextField();
      jTextField_Betreff.setFont(K.font_n_14);
      jTextField_Betreff.setBounds(10, 88, 550, 24);
      add(jTextField_Betreff);

      // JLabel "Nachricht"
      jLabel2 = new JLabel();
      jLabel2.setBackground(K.farbe_orange);
      jLabel2.setFont(K.font_f_14);
      jLabel2.setText("Nachricht");
      jLabel2.setOpaque(true);
      jLabel2.setBounds(10, 120, 550, 20);
      add(jLabel2);

      // JTextArea für die Nachricht
      jTextArea_Nachricht = new JTextArea();
      jTextArea_Nachricht.setColumns(20);
      jTextArea_Nachricht.setRows(5);

      // JToolBar für die JTextArea
      jToolBar = new JToolBar();
      jToolBar.setRollover(true);
      jToolBar.setBounds(10, 148, 550, 37);
      add(jToolBar);

      // JButton für "Fett"
      jButton_Fett = new JButton();
      jButton_Fett.setIcon(MV4.K.icon_fett);
      jButton_Fett.setToolTipText(K.tooltip_fett);
      // With no selection, six quotes are inserted and the caret is moved back three characters
      // into the middle; e.g. caret at 10 becomes 16 after insertion, and 16 - 3 = 13 sits between
      // the two triples. With a selection, the selected text is wrapped in three quotes on each
      // side.
      jButton_Fett.addActionListener(e -> {
         // getSelectedText returns null when nothing is selected, which is what picks the
         // insert-empty-marker branch.
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("''''''");
            // After replaceSelection there is no selection, so getSelectionStart equals the caret
            // position just past the inserted text.
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 3);
         } else {
            jTextArea_Nachricht.replaceSelection("'''" + jTextArea_Nachricht.getSelectedText() + "'''");
         }
         // Gives focus back to the text area so the user can type straight into the marker after
         // clicking the button.
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Fett);

      // JButton für "Unterstrichen"
      jButton_Unterstrichen = new JButton();
      jButton_Unterstrichen.setIcon(MV4.K.icon_unterstrichen);
      jButton_Unterstrichen.setToolTipText(K.tooltip_unterstrichen);
      // Same scheme as bold with the markers "{+" and "+}"; the empty pair "{++}" is four
      // characters, so stepping back 2 puts the caret between them.
      jButton_Unterstrichen.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("{++}");
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 2);
         } else {
            jTextArea_Nachricht.replaceSelection("{+" + jTextArea_Nachricht.getSelectedText() + "+}");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Unterstrichen);

      // JButton für "Kursiv"
      jButton_Kursiv = new JButton();
      jButton_Kursiv.setIcon(MV4.K.icon_kursiv);
      jButton_Kursiv.setToolTipText(K.tooltip_kursiv);
      // Italic uses two quotes per side; "''''" plus a step back of 2 leaves the caret in the
      // middle.
      jButton_Kursiv.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("''''");
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 2);
         } else {
            jTextArea_Nachricht.replaceSelection("''" + jTextArea_Nachricht.getSelectedText() + "''");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Kursiv);

      // Separator nach "Kursiv"
      jSeparator1 = new JToolBar.Separator();
      jToolBar.add(jSeparator1);

      // JButton für "Font Size"
      jButton_Font = new JButton();
      jButton_Font.setIcon(MV4.K.icon_font_size);
      jButton_Font.setToolTipText(K.tooltip_font_size);
      // Font size uses "{F_" and "_F}"; in "{F__F}" a step back of 3 places the caret between the
      // two underscores.
      jButton_Font.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("{F__F}");
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 3);
         } else {
            jTextArea_Nachricht.replaceSelection("{F_" + jTextArea_Nachricht.getSelectedText() + "_F}");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Font);

      // Separator nach "Font Size"
      jSeparator2 = new JToolBar.Separator();
      jToolBar.add(jSeparator2);

      // JButton für "Farbe"
      jButton_Farbe = new JButton();
      jButton_Farbe.setIcon(MV4.K.icon_text_farbe);
      jButton_Farbe.setToolTipText(K.tooltip_text_farbe);
      // Text colour follows the font-size pattern with "R" as the marker letter.
      jButton_Farbe.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("{R__R}");
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 3);
         } else {
            jTextArea_Nachricht.replaceSelection("{R_" + jTextArea_Nachricht.getSelectedText() + "_R}");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Farbe);

      // JButton für "Markieren"
      jButton_Markieren = new JButton();
      jButton_Markieren.setIcon(MV4.K.icon_markierung_farbe);
      jButton_Markieren.setToolTipText(K.tooltip_markierung_farbe);
      // Highlighting follows the same pattern with "M" as the marker letter.
      jButton_Markieren.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() == null) {
            jTextArea_Nachricht.replaceSelection("{M__M}");
            jTextArea_Nachricht.setCaretPosition(jTextArea_Nachricht.getSelectionStart() - 3);
         } else {
            jTextArea_Nachricht.replaceSelection("{M_" + jTextArea_Nachricht.getSelectedText() + "_M}");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Markieren);

      // Separator nach "Markieren"
      jSeparator3 = new JToolBar.Separator();
      jToolBar.add(jSeparator3);

      // JButton für "Punkte-Liste"
      jButton_Punkte_Liste = new JButton();
      jButton_Punkte_Liste.setIcon(MV4.K.icon_punkte_liste);
      jButton_Punkte_Liste.setToolTipText(K.tooltip_punkte_liste);
      // Acts only on a selection: each newline gets "** " after it and the whole block is framed
      // by "[** " and "\n**]\n". Example: "a\nb" becomes "[** a\n** b\n**]\n"; a selection ending
      // in a newline, such as "a\n", yields "[** a\n** \n**]\n".
      jButton_Punkte_Liste.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() != null) {
            String text = jTextArea_Nachricht.getSelectedText().replaceAll("\n", "\n" + "** ");
            jTextArea_Nachricht.replaceSelection("[** " + text + "\n" + "**]" + "\n");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Punkte_Liste);

      // JButton für "Nummer-Liste"
      jButton_Nummer_Liste = new JButton();
      jButton_Nummer_Liste.setIcon(MV4.K.icon_nummer_liste);
      jButton_Nummer_Liste.setToolTipText(K.tooltip_nummer_liste);
      // Numbered list with the same framing as the bullet list but with "## " as the line marker,
      // e.g. "a\nb" becomes "[## a\n## b\n##]\n".
      jButton_Nummer_Liste.addActionListener(e -> {
         if (jTextArea_Nachricht.getSelectedText() != null) {
            String text = jTextArea_Nachricht.getSelectedText().replaceAll("\n", "\n" + "## ");
            jTextArea_Nachricht.replaceSelection("[## " + text + "\n" + "##]" + "\n");
         }
         jTextArea_Nachricht.requestFocus();
      });
      jToolBar.add(jButton_Nummer_Liste);

      // JScrollPane für die JTextArea
      jScrollPane1 = new JScrollPane();
      jScrollPane1.setViewportView(jTextArea_Nachricht);
      jScrollPane1.setBounds(10, 193, 550, 344);
      // Scrolls 40 pixels per wheel or arrow step instead of the much smaller default.
      jScrollPane1.getVerticalScrollBar().setUnitIncrement(40);
      add(jScrollPane1);

      // JButton für "Senden"
      jButton_Senden = new JButton();
      jButton_Senden.setIcon(MV4.K.icon_senden);
      jButton_Senden.setToolTipText(K.tooltip_senden);
      // Starts disabled because subject and message are empty; the caret listeners at the end of
      // the constructor switch it on.
      jButton_Senden.setEnabled(false);
      jButton_Senden.addActionListener(e -> {
         // Without a connection the click sends nothing and shows no dialog; only System.gc runs.
         if (Netzwerk.hasInternet()) {
            // These address strings repeat the radio button labels, so a label changed above has
            // to be changed here as well or the shown and the used sender differ.
            String absender = "absender1@verband.example";
            if (jRadioButton_BR_Info.isSelected()) {
               absender = "absender2@verband.example";
            } else if (jRadioButton_Streik_Info.isSelected()) {
               absender = "absender3@verband.example";
            }
            final String absenderName = "MVV OG " + MV4.getOGName();
            // The member record for MV4.getSelf() supplies the address passed as the recipient.
            final String empfaenger = Abfrage.getMitgliederID(MV4.getSelf()).email;
            // The member query is called with the selection "mit Emailadresse", and its result is
            // passed on as the address list.
            final List<EintragItem> listeEmailAdressen = Abfrage.getListeMitgliederAuswahl("mit Emailadresse");
            final String subject = jTextField_Betreff.getText();
            // The outgoing body is a complete UTF-8 HTML document: the converted message, then a
            // horizontal rule and two grey 14px lines with the group name and the group URL.
            final String text = String.format("<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\" /></head><body>%s<br /><hr /><span style=\"color:#808080; font-size:14px\">MVV Ortsgruppe %s</span><br /><span style=\"color:#808080; font-size:14px\">%s</span></body></html>",
                  TextTools.makeHTML(jTextArea_Nachricht.getText()), MV4.getOGName(), MV4.getOGUrl());
            // The dialog receives listeAnhaenge itself, the same list object that the add and
            // delete buttons change.
            final EmailSendenDialog dialog = new EmailSendenDialog(absender, absenderName, empfaenger,
                  listeEmailAdressen, subject, text, listeAnhaenge);
            dialog.pack();
            dialog.setLocationRelativeTo(MV4.parent);
            dialog.setVisible(true);
         }
         // Runs after every click on Senden, whether or not a send dialog was shown.
         System.gc();
      });
      jButton_Senden.setBounds(10, 547, 152, 34);
      add(jButton_Senden);

      // JButton für "Vorschau"
      jButton_HTML = new JButton();
      jButton_HTML.setFont(K.font_n_14);
      jButton_HTML.setIcon(MV4.K.icon_vorschau);
      jButton_HTML.setToolTipText(K.tooltip_vorschau);
      jButton_HTML.setText(" Alt-V");
      jButton_HTML.setMnemonic('V');
      jButton_HTML.addActionListener(e -> {
         // The preview shows only the converted message, without the HTML wrapper and the footer
         // that are added when sending.
         final String text = TextTools.makeHTML(jTextArea_Nachricht.getText());
         final VorschauDialog vorschauDialog = new VorschauDialog(text, "text/html");
         vorschauDialog.pack();
         vorschauDialog.setLocationRelativeTo(MV4.parent);
         vorschauDialog.setVisible(true);
      });
      jButton_HTML.setBounds(182, 547, 152, 34);
      add(jButton_HTML);

      // JButton für "Zurück"
      jButton_Zurueck = new JButton();
      jButton_Zurueck.setIcon(MV4.K.icon_zurueck);
      jButton_Zurueck.setToolTipText(K.tooltip_zurueck);
      jButton_Zurueck.setText(" Alt-Z");
      jButton_Zurueck.setMnemonic('Z');
      // Hiding and then disposing releases the window; because the dialog is modal, this returns
      // control to whoever opened it.
      jButton_Zurueck.addActionListener(e -> {
         setVisible(false);
         dispose();
      });
      jButton_Zurueck.setBounds(354, 547, 152, 34);
      add(jButton_Zurueck);

      // JButton für "Hilfe"
      jButton_Hilfe = new JButton();
      jButton_Hilfe.setIcon(MV4.K.icon_hilfe);
      jButton_Hilfe.setToolTipText(K.tooltip_hilfe);
      jButton_Hilfe.addActionListener(e -> {
         final HilfeDialog hilfeDialog = new HilfeDialog("Hilfe zum EmailDialog", MV4.K.icon_115_emailDialog);
         hilfeDialog.pack();
         hilfeDialog.setLocationRelativeTo(MV4.parent);
         hilfeDialog.setVisible(true);
      });
      jButton_Hilfe.setBounds(526, 547, 34, 34);
      add(jButton_Hilfe);

      // JLabel "Anhänge"
      jLabel3 = new JLabel();
      jLabel3.setBackground(K.farbe_orange);
      jLabel3.setFont(K.font_f_14);
      jLabel3.setText("Anhänge");
      jLabel3.setOpaque(true);
      jLabel3.setBounds(580, 0, 230, 20);
      add(jLabel3);

      // JList für die Anhänge
      jList_Anhaenge = new JList<String>();
      jList_Anhaenge.setFont(K.font_n_14);
      // Single selection ensures that the delete button removes exactly one entry.
      jList_Anhaenge.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jList_Anhaenge.setModel(defaultListModel);

      // JScrollPane für die Anhänge
      jScrollPane2 = new JScrollPane();
      jScrollPane2.setViewportView(jList_Anhaenge);
      jScrollPane2.setBounds(580, 28, 230, 511);
      jScrollPane2.getVerticalScrollBar().setUnitIncrement(40);
      add(jScrollPane2);

      // JButton für "Löschen"
      jButton_Loeschen = new JButton();
      jButton_Loeschen.setIcon(MV4.K.icon_loeschen);
      jButton_Loeschen.setToolTipText(K.tooltip_loeschen);
      jButton_Loeschen.setText(" Alt-L");
      jButton_Loeschen.setMnemonic('L');
      jButton_Loeschen.addActionListener(e -> {
         // getSelectedIndex returns -1 when nothing is selected, so the guard turns a click
         // without a selection into a no-op.
         final int index = jList_Anhaenge.getSelectedIndex();
         if (index >= 0) {
            // Liste der Anhänge und Anzeige synchron halten
            listeAnhaenge.remove(index);
            defaultListModel.remove(index);
         }
      });
      jButton_Loeschen.setBounds(580, 547, 105, 34);
      add(jButton_Loeschen);

      // JButton für "Hinzufügen"
      jButton_Hinzufuegen = new JButton();
      jButton_Hinzufuegen.setIcon(MV4.K.icon_neu);
      jButton_Hinzufuegen.setToolTipText(K.tooltip_hinzufuegen);
      jButton_Hinzufuegen.addActionListener(e -> {
         // A native load dialog; its setVisible(true) blocks until the user picks a file or
         // cancels.
         final FileDialog fd = new FileDialog(MV4.parent, "Datei auswählen", FileDialog.LOAD);
         fd.setLocationRelativeTo(MV4.parent);
         fd.setVisible(true);
         final String filename = fd.getFile();
         // getFile returns null on cancel, so nothing is added; only the file name is shown, so
         // two files with the same name from different directories appear identical in the list.
         if (filename != null) {
            listeAnhaenge.add(new AnhaengeItem(fd.getDirectory(), filename));
            defaultListModel.addElement(filename);
         }
      });
      jButton_Hinzufuegen.setBounds(705, 547, 105, 34);
      add(jButton_Hinzufuegen);

      // Damit der JButton "Senden" aktiviert wird, wenn Betreff und Nachricht vorhanden sind
      jTextField_Betreff.addCaretListener(e -> {
         if (jTextArea_Nachricht.getText().length() > 0 && jTextField_Betreff.getText().length() > 0) {
            jButton_Senden.setEnabled(true);
         } else {
            jButton_Senden.setEnabled(false);
         }
      });
      // A second listener is needed because changes in the message area do not fire caret events
      // on the subject field.
      jTextArea_Nachricht.addCaretListener(e -> {
         if (jTextArea_Nachricht.getText().length() > 0 && jTextField_Betreff.getText().length() > 0) {
            jButton_Senden.setEnabled(true);
         } else {
            jButton_Senden.setEnabled(false);
         }
      });
   }
}
