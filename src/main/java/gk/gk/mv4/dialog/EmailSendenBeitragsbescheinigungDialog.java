/*
 * Sends a separate mail, with a freshly rendered certificate PDF attached, to every entry that
 * Abfrage.getListeMitgliederBeitrag returns for the given year. The constructor lays out a
 * fixed-size modal dialog with a name label and a progress bar. It then builds a Runnable holding
 * the whole send loop, which a window listener starts on a new thread once the dialog is open. The
 * SMTP session comes from EmailSendenDialog.getSession, which the single-mail dialog uses too. A
 * messaging, I/O or runtime exception ends the loop at that entry and is logged and shown, and the
 * dialog is closed in either case.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.PDFTools;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class EmailSendenBeitragsbescheinigungDialog extends JDialog {
    private final JLabel            jLabel;
    private final JLabel            jLabel_Text;
    private final JProgressBar      jProgressBar;

    /**
     * Modal progress dialog that mails each payer of the year with an address his contribution
     * certificate as a PDF. The user (empfaenger) gets a blind copy of each mail.
     */
    public EmailSendenBeitragsbescheinigungDialog(String absender, String absenderName, String empfaenger, int jahr) {
        // Modal with MV4.parent as owner, so the caller's setVisible(true) blocks until the worker
        // thread disposes the dialog.
        super(MV4.parent, "Beitragsbescheinigungen senden", true);

        // Null layout: every component is placed by setBounds and must stay within the 328 x 142
        // preferred size.
        setLayout(null);

        setPreferredSize(new Dimension(328, 142));

        jLabel = new JLabel();
        jLabel.setFont(MV4.K.font_18);
        jLabel.setText("Bitte warten !!!");
        jLabel.setBounds(10,0,290,25);
        add(jLabel);

        jLabel_Text = new JLabel();
        jLabel_Text.setFont(MV4.K.font_n_14);
        jLabel_Text.setBounds(10,33,290,20);
        add(jLabel_Text);

        jProgressBar = new JProgressBar();
        jProgressBar.setFont(MV4.K.font_n_14);
        jProgressBar.setStringPainted(true);
        jProgressBar.setBounds(10,61,290,30);
        add(jProgressBar);

        Runnable runnable = () -> {
            List<EintragItem> liste = Abfrage.getListeMitgliederBeitrag(K.mit_emailadresse, jahr);
            // The maximum comes from a separate count query, not from liste.size(), so the bar
            // reaches its end only when both queries agree.
            jProgressBar.setMaximum(Abfrage.getListeMitgliederBeitragCount(K.mit_emailadresse, jahr));
            try {
                // One session serves every message of the run; each Transport.send opens its own
                // connection with it.
                Session session = EmailSendenDialog.getSession();
                PDFTools pdfTools = new PDFTools();
                int zahl = 0;
                for (EintragItem eintragItem : liste) {
                    jLabel_Text.setText(eintragItem.name + " " + eintragItem.vorname);
                    // Salutation: geschlecht "m" gives "Lieber <vorname>,", any other value gives
                    // "Liebe <vorname>,"; a null geschlecht throws and ends the run through the
                    // RuntimeException catch.
                    String anrede = (eintragItem.geschlecht.equals("m") ? "Lieber " : "Liebe ") + eintragItem.vorname + ",";
                    // A new buffer for each entry, so each attachment holds only that entry's
                    // certificate.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    pdfTools.makeBeitragsbescheinigung(jahr, eintragItem, out, false);

                    MimeMessage message = new MimeMessage(session);
                    // The display name is encoded as UTF-8 so umlauts in the sender name survive.
                    message.setFrom(new InternetAddress(absender, absenderName, "UTF-8"));
                    // setRecipient replaces any earlier TO, so each mail goes to exactly one
                    // entry.
                    message.setRecipient(Message.RecipientType.TO, new InternetAddress(eintragItem.email));
                    // An empty empfaenger means no blind copy; otherwise that address receives a
                    // copy of every certificate mail.
                    if (!empfaenger.isEmpty()) {
                        message.setRecipient(Message.RecipientType.BCC, new InternetAddress(empfaenger));
                    }
                    message.setSubject("Beitragsbescheinigung " + jahr, "UTF-8");
                    MimeMultipart multipart = new MimeMultipart();
                    MimeBodyPart textPart = new MimeBodyPart();
                    // The template gets four arguments in this order: salutation, year, group name
                    // and group name again; its placeholders must keep that order.
                    textPart.setText(String.format(K.email_text_html_beitragsbescheinigung, anrede, jahr,
                            MV4.getOGName(), MV4.getOGName()), "UTF-8", "html");
                    multipart.addBodyPart(textPart);
                    MimeBodyPart pdfPart = new MimeBodyPart();
                    pdfPart.setDataHandler(new DataHandler(new ByteArrayDataSource(out.toByteArray(), "application/pdf")));
                    // File name from year, name and first name:
                    // Beitragsbescheinigung_<jahr>_<name>_<vorname>.pdf.
                    pdfPart.setFileName("Beitragsbescheinigung_" + jahr + "_" + eintragItem.name + "_" + eintragItem.vorname + ".pdf");
                    multipart.addBodyPart(pdfPart);
                    message.setContent(multipart);
                    Transport.send(message);
                    // Counted only after send returns, so after an error the bar shows how many
                    // mails went out.
                    jProgressBar.setValue(++zahl);
                }
            } catch (MessagingException | IOException | RuntimeException ex) {
                Logger.getLogger(EmailSendenBeitragsbescheinigungDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Senden: " + ex.getMessage());
            }
            // Closing from the worker thread ends the modal block in the caller, after success and
            // after an error alike.
            setVisible(false);
            dispose();
        };
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // The thread starts only after the window has opened, so dispose cannot run before
                // setVisible(true) is blocking.
                new Thread(runnable).start();
            }
        });
    }
}
