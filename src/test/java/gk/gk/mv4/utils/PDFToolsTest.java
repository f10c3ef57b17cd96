/*
 * Produces each kind of PDF the program makes, with the members loaded after an admin sign-in, and
 * reads it back with PDFBox to check page counts and the text of single pages. Most jobs return
 * the path of the written file, which lesen opens after checking that it ends in .pdf; one call
 * writes into a stream instead. Two tests go further: one drives the labels window through its
 * private fields, and one builds pages directly on FPDF to check page breaks, header, footer and
 * the total-pages alias. The member selection set here stays on MV4.LISTE_DATEN for later tests.
 */
package gk.gk.mv4.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static gk.gk.mv4.TestUmgebung.feld;

import gk.gk.mv4.Etiketten;
import gk.gk.mv4.MV4;
import gk.gk.mv4.TestUmgebung;
import gk.gk.mv4.fpdf.FPDF;
import gk.gk.mv4.item.EintragItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every PDF job through PDFTools as the panels call it, with the members loaded from the stand-in. */
class PDFToolsTest {

    /**
     * One instance serves all tests.
     */
    static final PDFTools pdfTools = new PDFTools();

    @BeforeAll
    static void anmelden() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("admin", "geheim100");
    }

    static PDDocument lesen(String datei) throws IOException {
        // Any other returned string counts as a failure and is shown as the assertion message.
        assertTrue(datei.endsWith(".pdf"), datei);
        return Loader.loadPDF(new File(datei));
    }

    static String seite(PDDocument pdf, int nummer) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        // Start and end page are the same, so only that page's text comes back; numbering starts
        // at 1.
        stripper.setStartPage(nummer);
        stripper.setEndPage(nummer);
        return stripper.getText(pdf);
    }

    static EintragItem mitglied(String id) {
        return Abfrage.getMitgliederID(id);
    }

    @Test
    void beitragsbescheinigungFuerEinMitgliedUndAlsStrom() throws Exception {
        // With no stream, the certificate is written to a file and its path is returned.
        try (PDDocument pdf = lesen(pdfTools.makeBeitragsbescheinigung(2026, mitglied("1006"), null, true))) {
            String text = seite(pdf, 1);
            assertTrue(text.contains("Bescheinigung f\u00fcr geleistete Mitgliedsbeitr\u00e4ge"), text);
            assertTrue(text.contains("Frieda Fuchs"), text);
            assertTrue(text.contains("97070 W\u00fcrzburg"), text);
            assertTrue(text.contains("M\u00e4rz 25,50 Euro 1,00 Euro"), text);
            // The totals match twelve months at the March amounts: 12 × 25,50 = 306,00 and 12 ×
            // 1,00 = 12,00.
            assertTrue(text.contains("Summe: 306,00 Euro 12,00 Euro"), text);
            assertTrue(text.contains("Berta Bauer"), text);
            assertTrue(text.contains("GDL - Die Interessenvertretung der Eisenbahner"), text);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a stream, the PDF goes into it and the method returns an empty string.
        assertEquals("", pdfTools.makeBeitragsbescheinigung(2025, mitglied("1006"), out, false));
        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            assertTrue(seite(pdf, 1).contains("Summe: 288,00 Euro"));
        }
    }

    @Test
    void beitragsbescheinigungenDruckenEineSeiteJeZahlerMitFusszeile() throws Exception {
        List<EintragItem> liste = Abfrage.getListeMitgliederBeitrag("", 2026);
        // One page per payer, in the order of the list.
        try (PDDocument pdf = lesen(pdfTools.makeBeitragsbescheinigung(2026, liste, ""))) {
            assertEquals(liste.size(), pdf.getNumberOfPages());
            for (int i = 0; i < liste.size(); i++) {
                String text = seite(pdf, i + 1);
                assertTrue(text.contains(liste.get(i).vorname + " " + liste.get(i).name), text);
                assertTrue(text.contains("GDL - Die Interessenvertretung der Eisenbahner"), text);
            }
        }
        // For 1999 the PDF still has a single page.
        try (PDDocument pdf = lesen(pdfTools.makeBeitragsbescheinigung(1999, Abfrage.getListeMitgliederBeitrag("", 1999), ""))) {
            assertEquals(1, pdf.getNumberOfPages());
        }
    }

    @Test
    void rechtsschutzFormulare() throws Exception {
        try (PDDocument pdf = lesen(pdfTools.makeRSDEVK(mitglied("1003")))) {
            // The DEVK form has two pages and prints the surname before the first name.
            assertEquals(2, pdf.getNumberOfPages());
            assertTrue(seite(pdf, 1).contains("Cramer Carl"));
            assertTrue(seite(pdf, 1).contains("F\u00fcrther Str. 5"));
        }
        try (PDDocument pdf = lesen(pdfTools.makeRSGDL(mitglied("1003")))) {
            // The GDL form runs to five pages.
            assertEquals(5, pdf.getNumberOfPages());
            assertTrue(seite(pdf, 1).contains("Cramer"));
        }
    }

    @Test
    void geburtstagsbriefeUndNachweisliste() throws Exception {
        List<EintragItem> liste = List.of(mitglied("1001"), mitglied("1007"));
        try (PDDocument pdf = lesen(pdfTools.makeGeburtstagsbriefe(12, liste, "Post"))) {
            // one letter a member, then the proof list
            assertEquals(3, pdf.getNumberOfPages());
            // Page 3 is the proof list and page 2 the letter for member 1007.
            assertTrue(seite(pdf, 3).contains("Graf"));
            String text = seite(pdf, 2);
            assertTrue(text.contains("Lieber Gustav,"), text);
            // Either form of the closing greeting is accepted.
            assertTrue(text.contains("Herzliche Gr\u00fc\u00dfe") || text.contains("Gr\u00fc\u00dfe"), text);
        }
        try (PDDocument pdf = lesen(pdfTools.makeGeburtstagsListe(12, liste))) {
            String text = seite(pdf, 1);
            assertTrue(text.contains("Nachweis Geburtstagsbriefe f\u00fcr 12-"), text);
            assertTrue(text.contains("Adler") && text.contains("Graf"), text);
        }
    }

    @Test
    void listenMitSeitenzahlen() throws Exception {
        // Lists carry the footer "Seite: page/total", so the total-pages alias must have been
        // replaced.
        try (PDDocument pdf = lesen(pdfTools.makeFunktionListe(3, 3, 2027, "Kassenpr\u00fcfung", "10,00", "Vorstand"))) {
            String text = seite(pdf, 1);
            assertTrue(text.contains("Kassenpr\u00fcfung"), text);
            assertTrue(text.contains("Bauer"), text);
            assertTrue(text.contains("Seite: 1/" + pdf.getNumberOfPages()), text);
        }
        // This participant list is expected to run past one page, so the footer of page 2 is
        // checked.
        try (PDDocument pdf = lesen(pdfTools.makePdfTeilnehmer(3, 3, 2027, "Versammlung", "5,00", true, false, 2))) {
            assertTrue(pdf.getNumberOfPages() >= 2);
            assertTrue(seite(pdf, 2).contains("Seite: 2/" + pdf.getNumberOfPages()), seite(pdf, 2));
        }
        // Every loaded member is marked as selected before the simple member list, which must then
        // fit on one page with Adler and Krause.
        MV4.LISTE_DATEN.forEach(e -> e.auswahl = true);
        try (PDDocument pdf = lesen(pdfTools.makePdfEinfachMitgliederliste(4, "Mitglieder"))) {
            String text = seite(pdf, 1);
            assertTrue(text.contains("Mitglieder"), text);
            assertTrue(text.contains("Adler") && text.contains("Krause"), text);
            assertTrue(text.contains("Seite: 1/1"), text);
        }
    }

    @Test
    void etiketten() throws Exception {
        List<EintragItem> liste = List.of(mitglied("1002"), mitglied("1006"), mitglied("1008"));
        String text = "%VORNAME% %NAME%\n%STRASSE%\n%PLZ% %ORT%\n";
        // With these layout numbers, three members fill two pages and member 1008 lands on page 2.
        try (PDDocument pdf = lesen(pdfTools.makeEtikettenListe(liste, text, 70, 37, 5, 5, 0, 0, 10, 1, 2, 0, 0, true))) {
            assertEquals(2, pdf.getNumberOfPages());
            String seite1 = seite(pdf, 1);
            assertTrue(seite1.contains("Berta Bauer") && seite1.contains("97070 W\u00fcrzburg"), seite1);
            assertTrue(seite(pdf, 2).contains("Hanna Huber"));
        }
        try (PDDocument pdf = lesen(pdfTools.makeEtikettenAnzahl(5, "GDL OG %OG_NAME%\n", 70, 37, 5, 5, 0, 0, 10, 8, 3, 0, 0, false))) {
            // Five labels with the OG's name. Splitting the page text on the label text gives one
            // more part than there are matches, so 1 is subtracted.
            assertEquals(5, seite(pdf, 1).split("GDL OG N\u00fcrnberg").length - 1);
        }
    }

    @Test
    void etikettenfelderOhneZahl() throws Exception {
        SwingUtilities.invokeAndWait(() -> MV4.parent.showEtikettenFenster());
        // The window is opened on the event thread and then found among the main window's
        // components.
        Etiketten etiketten = TestUmgebung.finde(MV4.parent, Etiketten.class, e -> true);
        JTextField zeilen = feld(etiketten, "jTextField_Zeilen");
        JTextField font = feld(etiketten, "jTextField_Fontgroesse");
        // emptying the rows while editing them keeps the font size
        SwingUtilities.invokeAndWait(() -> {
            MV4.parent.toFront();
            zeilen.requestFocus();
        });
        // Focus arrives asynchronously, so the loop waits up to 50 × 100 ms for the rows field to
        // get it.
        for (int i = 0; i < 50 && !zeilen.hasFocus(); i++) {
            Thread.sleep(100);
        }
        String vorher = font.getText();
        SwingUtilities.invokeAndWait(() -> zeilen.setText(""));
        // The field must keep the focus after being emptied, and the font size must stay as it
        // was.
        assertTrue(zeilen.hasFocus());
        assertEquals(vorher, font.getText());

        // a decimal comma is no number: the user is told so, and no PDF is made
        TestUmgebung.meldungen.clear();
        // Chooses a number of labels, sets it to one, enters a width with a decimal comma and
        // clicks the PDF button.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JRadioButton) feld(etiketten, "jRadioButton_Anzahl")).setSelected(true);
                ((JSpinner) feld(etiketten, "jSpinner_Anzahl")).setValue(1);
                ((JTextField) feld(etiketten, "jTextField_Breite")).setText("63,5");
                ((JButton) feld(etiketten, "jButton_PDF")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The number warning is the only message.
        assertEquals(List.of("Keine g\u00fcltige Zahl eingeben"), TestUmgebung.meldungen);
    }

    @Test
    void seitenumbruchMitKopfFussUndSeitenzahl() throws Exception {
        // The subclass adds a header and a footer to every page.
        FPDF pdf = new FPDF() {
            @Override
            public void Header() {
                try {
                    setFont("Arial", "B", 12);
                    // Umlauts, ß, parentheses and a backslash in the header test the encoding and
                    // the escaping that PDF string literals need for parentheses and backslashes.
                    Cell(0, 10, "Kopf \u00c4\u00d6\u00dc \u00e4\u00f6\u00fc\u00df (\\)", "", 1, "C");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void Footer() {
                // The footer sits 15 units above the bottom edge; {nb} stands for the total number
                // of pages.
                setY(-15);
                Cell(0, 10, "Seite: " + pageNo() + "/{nb}", "T", 0, "C");
            }
        };
        // Must be set before output so that {nb} is replaced by the page count.
        pdf.aliasNbPages();
        pdf.addPage();
        pdf.setFont("times", "", 12);
        // 70 lines of height 8: with 32 lines to a page, as asserted below, they fill pages of 32,
        // 32 and 6 lines.
        for (int i = 1; i <= 70; i++) {
            pdf.Cell(0, 8, "Zeile " + i, "", 1, "L");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.output(out);
        try (PDDocument doc = Loader.loadPDF(out.toByteArray())) {
            assertEquals(3, doc.getNumberOfPages());
            for (int s = 1; s <= 3; s++) {
                String text = seite(doc, s);
                // Every page starts with the header text.
                assertTrue(text.startsWith("Kopf \u00c4\u00d6\u00dc \u00e4\u00f6\u00fc\u00df (\\)"), text);
                assertTrue(text.contains("Seite: " + s + "/3"), text);
            }
            assertTrue(seite(doc, 1).contains("Zeile 32") && !seite(doc, 1).contains("Zeile 33"), seite(doc, 1));
            assertTrue(seite(doc, 3).contains("Zeile 70"));
        }
    }
}
