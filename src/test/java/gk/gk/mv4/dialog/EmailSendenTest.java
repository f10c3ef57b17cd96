/*
 * Checks the program's outgoing mail end to end: a GreenMail SMTP server on port 13025 receives
 * what the mail dialog and the certificate panel send, and the tests read back recipients,
 * mailboxes, bodies and attachments. Before any test runs, the seed setup is rewritten to that
 * port and the admin signs in. The tests then drive the dialogs on the Swing thread, reaching
 * private fields through TestUmgebung.feld. They share the loaded member list, the setup list and
 * TestUmgebung.meldungen, so a test that changes one of them either sets it back or clears it
 * first.
 */
package gk.gk.mv4.dialog;

import static gk.gk.mv4.TestUmgebung.feld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import gk.gk.mv4.Beitragsbescheinigungen;
import gk.gk.mv4.MV4;
import gk.gk.mv4.TestUmgebung;
import gk.gk.mv4.item.AnhaengeItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Mail to the selection and the certificate mailing, through the SMTP server of the group's setup. */
class EmailSendenTest {

    /**
     * Port 13025 has to match the value written into setup.txt in anmelden and the one that
     * abgewiesenerServerWirdGemeldet restores.
     */
    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP.port(13025));

    /** The seed names the SMTP stand-in of stubs/run; the test's own is on another port. */
    @BeforeAll
    static void anmelden() throws Exception {
        // The callback edits setup.txt in the server's data folder, so the setup the program loads
        // at sign-in names the GreenMail port instead of 3025.
        TestUmgebung.server(daten -> {
            try {
                Path setup = daten.resolve("setup.txt");
                Files.writeString(setup, Files.readString(setup).replace("~3025~", "~13025~"));
            } catch (java.io.IOException e) {
                // The callback cannot throw a checked IOException, so it is rethrown unchecked.
                throw new java.io.UncheckedIOException(e);
            }
        });
        // Signing in comes after the server is running, since it loads the members and the setup
        // that every test here uses.
        TestUmgebung.anmelden("admin", "geheim100");
    }

    /**
     * getRecipients gives null when the message has no header of that type; that case becomes an
     * empty set so it can be compared with Set.of().
     */
    static Set<String> adressen(MimeMessage m, Message.RecipientType typ) throws Exception {
        return m.getRecipients(typ) == null ? Set.of()
                : Arrays.stream(m.getRecipients(typ)).map(Object::toString).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void emailMitAnhangAnDieAuswahl() throws Exception {
        // Marks exactly four members and clears the mark on all others, so a selection left by an
        // earlier test adds no recipients.
        MV4.LISTE_DATEN.forEach(e -> e.auswahl = List.of("1002", "1003", "1004", "1006").contains(e.id));
        Path anhang = Files.createTempFile("einladung", ".txt");
        Files.writeString(anhang, "Tagesordnung");
        EmailDialog dialog = new EmailDialog();
        ((ArrayList<AnhaengeItem>) feld(dialog, "listeAnhaenge")).add(new AnhaengeItem(anhang.getParent() + "/", anhang.getFileName().toString()));
        // All Swing work runs on the event thread. invokeAndWait returns only after the click's
        // listener has run, and the assertions below rely on the sending being finished by then.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) feld(dialog, "jTextField_Betreff")).setText("Einladung");
                ((JTextArea) feld(dialog, "jTextArea_Nachricht")).setText("Hallo zusammen");
                ((JButton) feld(dialog, "jButton_Senden")).doClick();
            } catch (ReflectiveOperationException e) {
                // Runnable cannot throw the checked reflection exception of feld, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        // one mail, delivered to the user and to the three selected members with an address
        MimeMessage[] mails = smtp.getReceivedMessagesForDomain("mitglieder.example");
        // GreenMail keeps one received copy per delivered recipient, so the one mail shows up four
        // times: once for the user and once for each of the three members.
        assertEquals(4, mails.length);
        MimeMessage mail = mails[0];
        assertEquals("Einladung", mail.getSubject());
        // Only the user stands in To and CC is empty, so the members are reached as blind copies.
        assertEquals(Set.of("anton.adler@mitglieder.example"), adressen(mail, Message.RecipientType.TO));
        assertEquals(Set.of(), adressen(mail, Message.RecipientType.CC));
        for (String adresse : List.of("anton.adler", "berta.bauer", "carl.cramer", "frieda.fuchs")) {
            assertEquals(1, postfach(adresse + "@mitglieder.example"), adresse);
        }
        // Part 0 is the text body and part 1 the attachment, which keeps the temp file's name.
        MimeMultipart teile = (MimeMultipart) mail.getContent();
        assertTrue(GreenMailUtil.getBody(teile.getBodyPart(0)).contains("Hallo zusammen"));
        assertEquals(anhang.getFileName().toString(), teile.getBodyPart(1).getFileName());
    }

    /** How many mails the mailbox of this address received. */
    static int postfach(String adresse) throws Exception {
        // GreenMail creates a user only on its first delivery, so an address that got no mail has
        // no user and counts as 0.
        var user = smtp.getUserManager().getUserByEmail(adresse);
        return user == null ? 0 : smtp.getManagers().getImapHostManager().getInbox(user).getMessageCount();
    }

    @Test
    void beitragsbescheinigungenPerEmailAnJedenZahlerMitAdresse() throws Exception {
        int jahr = Calendar.getInstance().get(Calendar.YEAR);
        // The current year's payers that have an email address; the panel below is expected to
        // mail exactly these.
        List<EintragItem> zahler = Abfrage.getListeMitgliederBeitrag("mit Emailadresse", jahr);
        Beitragsbescheinigungen panel = new Beitragsbescheinigungen();
        // Clicks the panel's control for the current year, which starts the mailing; the mails are
        // read only after it returns.
        TestUmgebung.klicke(panel, String.valueOf(jahr));
        MimeMessage[] mails = smtp.getReceivedMessagesForDomain("mitglieder.example");
        // each payer gets his mail, the user a blind copy of each
        String ich = Abfrage.getMitgliederID(MV4.getSelf()).email;
        // The user's box gets one blind copy of each payer's mail, so its count equals the number
        // of payers.
        assertEquals(zahler.size(), postfach(ich));
        for (EintragItem e : zahler) {
            // The user's own address is covered by the total above, so only the other payers are
            // expected to hold exactly one mail.
            if (!e.email.equals(ich)) {
                assertEquals(1, postfach(e.email), e.email);
            }
        }
        for (EintragItem e : zahler) {
            // Finds the payer's mail by its To address; get() fails the test when no such mail
            // arrived.
            MimeMessage mail = Arrays.stream(mails).filter(m -> {
                try {
                    return adressen(m, Message.RecipientType.TO).contains(e.email);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }).findFirst().get();
            MimeMultipart teile = (MimeMultipart) mail.getContent();
            // The greeting is the first name followed by a comma.
            assertTrue(GreenMailUtil.getBody(teile.getBodyPart(0)).contains(e.vorname + ","));
            // The certificate is the second part; its bytes are parsed with PDFBox to check the
            // name and the sum line.
            try (PDDocument pdf = Loader.loadPDF(teile.getBodyPart(1).getInputStream().readAllBytes())) {
                String text = new PDFTextStripper().getText(pdf);
                assertTrue(text.contains(e.vorname + " " + e.name), text);
                assertTrue(text.contains("Summe:"), text);
            }
        }
    }

    @Test
    void abgewiesenerServerWirdGemeldet() throws Exception {
        // Index 14 of the setup list holds the SMTP port, as the restore in finally shows; port 1
        // makes the connection fail.
        MV4.LISTE_SETUP.set(14, "1");
        // Cleared so that index 0 below is this test's first message.
        TestUmgebung.meldungen.clear();
        try {
            SwingUtilities.invokeAndWait(() -> {
                EmailSendenDialog dialog = new EmailSendenDialog("absender1@verband.example", "OG", "anton.adler@mitglieder.example",
                        List.of(), "Test", "<p>Test</p>", new ArrayList<>());
                dialog.pack();
                dialog.setVisible(true);
            });
        } finally {
            // Restored even when the dialog throws, so the other tests still reach GreenMail.
            MV4.LISTE_SETUP.set(14, "13025");
        }
        assertTrue(TestUmgebung.meldungen.get(0).startsWith("Fehler beim Senden"), TestUmgebung.meldungen.toString());
    }
}
