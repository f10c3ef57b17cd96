/*
 * Sends one HTML mail with optional file attachments to a list of addresses, and provides the SMTP
 * session that the certificate dialog also uses. The constructor lays out a modal dialog that
 * shows the number of addresses and an indeterminate progress bar. It prepares a Runnable that
 * builds and sends the message; a window listener starts that Runnable on a new thread once the
 * dialog is open, and the Runnable closes the dialog when it is done. getSession reads host, port
 * and login from MV4 on every call.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.AnhaengeItem;
import gk.gk.mv4.item.EintragItem;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class EmailSendenDialog extends JDialog {
    private final JLabel            jLabel;
    private final JLabel            jLabel_Text;
    private final JProgressBar      jProgressBar;

    /**
     * Modal progress dialog that sends one HTML mail through the group's SMTP server: to the
     * user, with the selected members as blind copies and the attachments as parts.
     */
    public EmailSendenDialog(String absender, String absenderName, String empfaenger, List<EintragItem> listeEmailAdressen,
            String subject, String text, ArrayList<AnhaengeItem> anhaenge) {
        // Modal, so the caller waits in setVisible(true) until the worker thread disposes the
        // dialog.
        super(MV4.parent, "Email senden", true);

        setLayout(null);

        setPreferredSize(new Dimension(328, 142));

        jLabel = new JLabel();
        jLabel.setFont(MV4.K.font_18);
        jLabel.setText("Bitte warten !!!");
        jLabel.setBounds(10,0,290,25);
        add(jLabel);

        jLabel_Text = new JLabel();
        jLabel_Text.setFont(MV4.K.font_n_14);
        // Counts only the blind-copy addresses; the TO address empfaenger is not included.
        jLabel_Text.setText(listeEmailAdressen.size() + " Empf\u00e4nger");
        jLabel_Text.setBounds(10,33,290,20);
        add(jLabel_Text);

        jProgressBar = new JProgressBar();
        jProgressBar.setFont(MV4.K.font_n_14);
        // Indeterminate, because one Transport.send reports no steps that could be counted.
        jProgressBar.setIndeterminate(true);
        jProgressBar.setBounds(10,61,290,30);
        add(jProgressBar);

        Runnable runnable = () -> {
            try {
                MimeMessage message = new MimeMessage(getSession());
                message.setFrom(new InternetAddress(absender, absenderName, "UTF-8"));
                // The only visible recipient is empfaenger; the list entries are added as BCC, so
                // they do not see each other's addresses.
                message.setRecipient(Message.RecipientType.TO, new InternetAddress(empfaenger));
                for (EintragItem eintrag : listeEmailAdressen) {
                    // addRecipient appends, unlike setRecipient, so every entry becomes a BCC; one
                    // unparsable address throws before anything is sent.
                    message.addRecipient(Message.RecipientType.BCC, new InternetAddress(eintrag.email));
                }
                message.setSubject(subject, "UTF-8");
                MimeMultipart multipart = new MimeMultipart();
                MimeBodyPart textPart = new MimeBodyPart();
                // The body goes out as text/html in UTF-8, so text must already be HTML.
                textPart.setText(text, "UTF-8", "html");
                multipart.addBodyPart(textPart);
                for (AnhaengeItem anhang : anhaenge) {
                    MimeBodyPart anhangPart = new MimeBodyPart();
                    // path and dateiname are concatenated without a separator, so path has to end
                    // with its own separator.
                    anhangPart.attachFile(new File(anhang.path + anhang.dateiname));
                    multipart.addBodyPart(anhangPart);
                }
                message.setContent(multipart);
                // One send call delivers the single message to TO and all BCC addresses together.
                Transport.send(message);
            } catch (MessagingException | IOException | RuntimeException ex) {
                Logger.getLogger(EmailSendenDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Senden: " + ex.getMessage());
            }
            setVisible(false);
            dispose();
        };
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                new Thread(runnable).start();
            }
        });
    }

    /**
     * The SMTP server of the group's setup; with an empty user name it is used without login.
     */
    static Session getSession() {
        // A new Properties and Session on every call, so settings changed in MV4 take effect on
        // the next send.
        Properties props = new Properties();
        props.put("mail.smtp.host", MV4.getSMTPHost());
        props.put("mail.smtp.port", MV4.getSMTPPort());
        // Both values are in milliseconds: 30 s to connect and 30 s per socket read, so an
        // unreachable server ends in an exception instead of hanging the worker.
        props.put("mail.smtp.connectiontimeout", "30000");
        props.put("mail.smtp.timeout", "30000");
        if (MV4.getSMTPBenutzername().isEmpty()) {
            // Without mail.smtp.auth the transport connects without logging in.
            return Session.getInstance(props);
        }
        props.put("mail.smtp.auth", "true");
        // The authenticator reads user name and password from MV4 only when the transport asks for
        // them at connect time, not when the session is built.
        return Session.getInstance(props, new jakarta.mail.Authenticator() {
            @Override
            protected jakarta.mail.PasswordAuthentication getPasswordAuthentication() {
                return new jakarta.mail.PasswordAuthentication(MV4.getSMTPBenutzername(), MV4.getSMTPPasswort());
            }
        });
    }
}
