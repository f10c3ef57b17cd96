/*
 * Generates member-administration PDFs with FPDF: contribution certificates, forms filled in over
 * full-page images, birthday letters with a proof list, attendance lists, label sheets and member
 * lists. Each generator builds its own anonymous FPDF subclass whose Header() and Footer() decide
 * what repeats on every page. It then sets the metadata, adds pages and content, and writes the
 * result, usually to a file under MV4.pathHome, returning that path or "" after a caught
 * IOException. headerogv draws the shared letterhead, either from Header() or directly on each
 * birthday letter page, and makeBeitragsInhalt fills one certificate page for both
 * makeBeitragsbescheinigung variants. Member records come from Abfrage as EintragItem objects, and
 * the chair's record is looked up through MV4.getOGV().
 */
package gk.gk.mv4.utils;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.fpdf.Coordinate;
import gk.gk.mv4.fpdf.DrawMode;
import gk.gk.mv4.fpdf.FPDF;
import gk.gk.mv4.fpdf.ImageType;
import gk.gk.mv4.fpdf.Orientation;
import gk.gk.mv4.item.EintragItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PDFTools has no fields, so every method works only on the FPDF it creates or receives, and one
 * instance can serve any number of calls without state carrying over between documents.
 */
public class PDFTools {

    /**
     * Draws the letterhead: a logo strip across the top, a sender block on the right, a labelled
     * contact block, a small return-address line with a grey rule under it, and three short grey
     * marks near the left edge. It changes margins, position and font as it goes and leaves the
     * left margin at 20, so callers must set their own position and font before writing more. On
     * failure it throws, and whatever it already drew stays on the page.
     */
    public void headerogv(FPDF pdf, EintragItem ogv) throws IOException {
        InputStream istream = new FileInputStream(MV4.pathDaten + "gdl-logo_brief.png");
        pdf.Image("gdl-logo_brief.png", istream, 15.8f, 15, 184.2f, 24.8f, ImageType.PNG, 0);
        // The margin is set before the position because write() starts each line after a "\n" at
        // the left margin; without it the second and third sender lines would jump back to the
        // default margin.
        pdf.setLeftMargin(135);
        pdf.setXY(135, 55);
        pdf.setFont("Arial", "", 9);
        pdf.write(4, ogv.vorname + " " + ogv.name + "\nVorsitzender der OG " + MV4.getOGName() + "\n" + ogv.getStrasse(), 0);
        // This call uses line height 5, so the break before the postal-code line is one unit
        // taller than the breaks above it.
        pdf.write(5, "\n" + ogv.plz + " " + ogv.getOrt(), 0);
        // Labels form a column at x 135 and values a column at x 148, both from y 75; the rows
        // line up only because both columns use line height 4 and the same telefon test.
        pdf.setXY(135, 75);
        pdf.setFont("Arial", "B", 9);
        // An empty landline drops both its label and its value, so the mobile and email rows move
        // up together in both columns.
        if (!ogv.telefon.isEmpty()) {
            pdf.write(4, "Telefon:\n", 0);
        }
        pdf.write(4, "Handy:", 0);
        pdf.write(4, "\nEmail:", 0);
        pdf.setLeftMargin(148);
        pdf.setXY(148, 75);
        pdf.setFont("Arial", "", 9);
        if (!ogv.telefon.isEmpty()) {
            pdf.write(4, TextTools.makeTelefonNummer(ogv.telefon) + "\n", 0);
        }
        pdf.write(4, TextTools.makeTelefonNummer(ogv.mobil), 0);
        pdf.write(4, "\n" + ogv.email, 0);
        // The return-address line is set in 7 pt at y 47, just above the grey rule that runs from
        // x 20 to 110 at y 51.
        pdf.setLeftMargin(20);
        pdf.setXY(20, 47);
        pdf.setFont("Arial", "", 7);
        pdf.write(4, "GDL * " + ogv.vorname + " " + ogv.name + " * " + ogv.getStrasse() + " * " + ogv.plz + " " + ogv.getOrt(), 0);
        pdf.setDrawColor(192, 192, 192);
        pdf.Line(new Coordinate(20, 51), new Coordinate(110, 51));
        // The three short marks all span x 4.5 to 8.5 and sit at y 100, 148.5 and 200.
        pdf.Line(new Coordinate(4.5, 100), new Coordinate(8.5, 100));
        pdf.Line(new Coordinate(4.5, 148.5), new Coordinate(8.5, 148.5));
        pdf.Line(new Coordinate(4.5, 200), new Coordinate(8.5, 200));
    }

    /**
     * Fills one certificate page for the given year: a bold title, the recipient address, a
     * sentence naming the member, the entry date and the year, and a month table of contributions
     * and donations with totals. It adds no page itself, so callers call addPage first. The member
     * stores two year slots; slot 1 is used when beitragJahr_1 equals jahr, and any other year
     * reads slot 2.
     */
    public void makeBeitragsInhalt(FPDF pdf, int jahr, EintragItem eintragItem) {
        String[] a_beitrag;
        String[] a_spende;

        // Both fields are ';'-separated lists whose element 0 is never read; elements 1 to 12 feed
        // the twelve table rows.
        if (eintragItem.beitragJahr_1 == jahr) {
            a_beitrag = eintragItem.beitrag_1.split(";");
            a_spende = eintragItem.spende_1.split(";");
        } else {
            a_beitrag = eintragItem.beitrag_2.split(";");
            a_spende = eintragItem.spende_2.split(";");
        }

        try {
            // The defaults are the female forms; only geschlecht exactly "m" switches to
            // "Herr"/"Herrn", so any other value, including an empty one, yields "Frau".
            String adresse = "Frau\n";
            String geschlecht = "Frau";
            if (eintragItem.geschlecht.equals("m")) {
                geschlecht = "Herr";
                adresse = "Herrn\n";
            }

            // The title is drawn at y 110 before the address at y 55; because every block is
            // placed with setXY, the drawing order does not decide where text lands.
            pdf.setFont("Arial", "B", 14);
            pdf.setXY(20, 110);
            pdf.setLeftMargin(20);
            pdf.setRightMargin(20);
            pdf.write(6, "Bescheinigung für geleistete Mitgliedsbeiträge an die Gewerkschaft Deutscher Lokführer", 0);
            //Adresse
            adresse += eintragItem.vorname + " " + eintragItem.name + "\n"
                    + eintragItem.getStrasse() + "\n\n"
                    + eintragItem.plz + " " + eintragItem.getOrt();
            pdf.setFont("Arial", "", 13);
            pdf.setXY(20, 55);
            pdf.setLeftMargin(20);
            pdf.write(5, adresse, 0);
            pdf.setFont("Arial", "", 12);
            pdf.setXY(20, 130);
            pdf.write(5, geschlecht + " " + eintragItem.vorname + " " + eintragItem.name + " ist seit " + eintragItem.eintritt + " Mitglied der GDL und hat für das Jahr " + jahr + " folgende Beiträge bei der Ortsgruppe "
                    + MV4.getOGOrt() + " einbezahlt:", 0);
            //Tabelle
            pdf.setLeftMargin(60);
            // Left margin 60 makes every Ln() return to x 60, so each row of the 90-wide table
            // (three 30-wide columns) starts under the header row.
            pdf.setXY(60, 160);
            pdf.setFont("Arial", "B", 12);
            pdf.Cell(30, 6, "Monat", "LTRB", 0, "C");
            pdf.Cell(30, 6, "Beitrag", "LTRB", 0, "C");
            pdf.Cell(30, 6, "Spende OG", "LTRB", 0, "C");
            pdf.Ln();
            pdf.setFont("Arial", "", 12);
            double b, s;
            double d_beitrag = 0;
            double d_spende = 0;
            // Rows run for x = 1 to 12. A missing element (split drops trailing empty strings, so
            // short lists end early) or one that does not parse counts as 0 and still prints a
            // row. Example: "X;10.5;;abc" gives 10.5, 0, 0 and zeros for rows 4 to 12, with a sum
            // of 10.5.
            for (int x = 1; x < 13; x++) {
                b = 0;
                try {
                    b = Double.parseDouble(a_beitrag[x]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException err) {
                }
                d_beitrag += b;
                s = 0;
                try {
                    s = Double.parseDouble(a_spende[x]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException err) {
                }
                d_spende += s;
                // The first column reads K.monatname at x - 1, so that array needs at least 12
                // entries.
                pdf.Cell(30, 6, K.monatname[x - 1], "LTRB", 0, "L");
                // Locale.GERMAN prints a decimal comma: 10.5 becomes "10,50 Euro".
                pdf.Cell(30, 6, String.format(Locale.GERMAN, "%.2f Euro", b), "LTRB", 0, "R");
                pdf.Cell(30, 6, String.format(Locale.GERMAN, "%.2f Euro", s), "LTRB", 0, "R");
                pdf.Ln();
            }
            // The sum row uses the same three 30-wide cells, so the totals sit under their
            // columns; the totals are the unrounded sums, formatted to two places only when
            // printed.
            pdf.setFont("Arial", "B", 12);
            pdf.Cell(30, 6, "Summe:", "LTRB", 0, "R");
            pdf.Cell(30, 6, String.format(Locale.GERMAN, "%.2f Euro", d_beitrag), "LTRB", 0, "R");
            pdf.Cell(30, 6, String.format(Locale.GERMAN, "%.2f Euro", d_spende), "LTRB", 0, "R");

            pdf.setFont("Arial", "", 12);
            pdf.setXY(20, 130);
        } catch (IOException ex) {
        }

    }

    /**
     * Creates a certificate for one member. The chair's record is fetched once and captured by the
     * anonymous Header(), which runs on each addPage and draws the letterhead; Footer() prints a
     * red centred line with a grey top rule 20 units above the bottom edge. With save set, the PDF
     * goes to a timestamped file under MV4.pathHome and that path is returned; otherwise it is
     * written to out and "" is returned, the same value a caught IOException produces.
     */
    public String makeBeitragsbescheinigung(int jahr, EintragItem eintragItem, ByteArrayOutputStream out, boolean save) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
                setLeftMargin(20);
                // A negative Y is measured from the bottom of the page, so the footer keeps its
                // place on any page length.
                setY(-20);
                setDrawColor(192, 192, 192);
                setTextColor(255, 0, 0);
                try {
                    setFont("Arial", "B", 12);
                    Cell(170, 10, "GDL - Die Interessenvertretung der Eisenbahner", "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
                try {
                    headerogv(this, ogv);
                } catch (IOException ex) {
                    // Logging here lets the page go on; the part of the letterhead drawn before
                    // the failure remains.
                    Logger.getLogger(PDFTools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Beitragsbescheinigung");
            pdf.setSubject("Beitragsbescheinigung");
            // addPage runs Header(), so the letterhead is already on the page when
            // makeBeitragsInhalt draws the content.
            pdf.addPage();
            makeBeitragsInhalt(pdf, jahr, eintragItem);

            if (save) {
                // The pattern has no colons or spaces, so the timestamp goes straight into a file
                // name; two calls within the same second and for the same member produce the same
                // path.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
                String datum = sdf.format(new Date());
                String name = MV4.pathHome + datum + "_Beitragsbescheinigung_" + eintragItem.name + "_" + eintragItem.vorname + ".pdf";
                File newFile = new File(name);
                pdf.output(newFile);
                return name;

            } else {
                pdf.output(out);
            }
        } catch (IOException ex) {
        }
        return "";
    }

    /**
     * Batch variant: one page per list entry, in list order, all in one file. The name parameter
     * is overwritten before use, so only the generated path reaches the caller.
     */
    public String makeBeitragsbescheinigung(int jahr, List<EintragItem> liste, String name) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
                setLeftMargin(20);
                setY(-20);
                setDrawColor(192, 192, 192);
                setTextColor(255, 0, 0);
                try {
                    setFont("Arial", "B", 12);
                    Cell(170, 10, "GDL - Die Interessenvertretung der Eisenbahner", "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
                try {
                    headerogv(this, ogv);
                } catch (IOException ex) {
                    Logger.getLogger(PDFTools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Beitragsbescheinigung");
            pdf.setSubject("Beitragsbescheinigung");

            for (int x = 0; x < liste.size(); x++) {
                // Each addPage runs Header() and the previous page's Footer(), so every
                // certificate gets its own letterhead and footer line.
                pdf.addPage();
                makeBeitragsInhalt(pdf, jahr, liste.get(x));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = sdf.format(new Date());
            name = MV4.pathHome + datum + "_Beitragsbescheinigungen.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException ex) {
        }
        return "";
    }

    /**
     * Fills a two-page form: each page is a full-page 210 x 297 image, and page 1 receives member
     * data through Text() at fixed coordinates. Header() and Footer() are empty, so nothing is
     * drawn over the images. The form is dated with today's date in dd.MM.yyyy, preceded by the
     * chair's town.
     */
    public String makeRSDEVK(EintragItem eintragItem) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        String datum = sdf.format(new Date());

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("GDL-Rechtsschutz");
            pdf.setSubject("GDL-Rechtsschutz");
            pdf.addPage();

            //Bild einfuegen
            InputStream istream = new FileInputStream(MV4.pathDaten + "rs-devk-1.png");
            // The image covers the whole page from 0,0, so every later Text() call lands on top of
            // it; Text() prints at an absolute point and leaves the flow cursor where it was.
            pdf.Image("rs-devk-1.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);

            pdf.setFont("Arial", "", 10);
            //Persoenliche Daten eintragen
            pdf.Text(16, 52.5f, eintragItem.name + " " + eintragItem.vorname);
            pdf.Text(103, 52.5f, eintragItem.getBeruf());
            pdf.Text(140, 52.5f, eintragItem.id);
            pdf.Text(16, 59.5f, eintragItem.getStrasse());
            pdf.Text(103, 59.5f, eintragItem.plz + " " + eintragItem.getOrt());
            // The mobile number is preferred; the landline goes into the same spot only when mobil
            // is empty.
            if (!eintragItem.mobil.isEmpty()) {
                pdf.Text(169, 59.5f, TextTools.makeTelefonNummer(eintragItem.mobil));
            } else {
                pdf.Text(169, 59.5f, TextTools.makeTelefonNummer(eintragItem.telefon));
            }

            pdf.Text(103, 79.5f, eintragItem.eintritt);
            pdf.Text(33, 95, ogv.getOrt() + ", " + datum);

            //Zweite Seite einfuegen
            pdf.addPage();
            istream = new FileInputStream(MV4.pathDaten + "rs-devk-2.png");
            pdf.Image("rs-devk-2.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);

            // sdf and datum are reused for the file name with the timestamp pattern; the form date
            // has already been drawn, so the old value is no longer needed.
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_DEVK_" + eintragItem.name + "_" + eintragItem.vorname + ".pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException ex) {
        }
        return "";
    }

    /**
     * Builds a five-page form: page 1 carries member data at fixed coordinates over a full-page
     * image, and pages 2 to 5 are images only. Besides the member fields it prints the group name
     * and district from MV4, and a cross whose position depends on dienstgrad.
     */
    public String makeRSGDL(EintragItem eintragItem) {
        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("GDL-Rechtsschutz");
            pdf.setSubject("GDL-Rechtsschutz");
            pdf.addPage();

            //Bild einfuegen
            InputStream istream = new FileInputStream(MV4.pathDaten + "rs-gdl-2021-1.png");
            pdf.Image("rs-gdl-2020-1.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);

            pdf.setFont("Arial", "", 10);
            pdf.Text(37, 69, eintragItem.name);
            pdf.Text(122, 69, eintragItem.vorname);

            String[] parts = eintragItem.getStrasse().split(" ");
            // A trailing all-digit token is taken as the house number. Otherwise the last two
            // tokens are used, e.g. "Hauptstr. 12 a" gives "12 a". A one-word street has no house
            // number.
            if (parts[parts.length - 1].matches("-?\\d+")) {
                pdf.Text(162, 85, parts[parts.length - 1]);
                parts[parts.length - 1] = "";
            } else if (parts.length > 1) {
                pdf.Text(162, 85, parts[parts.length - 2] + " " + parts[parts.length - 1]);
                parts[parts.length - 1] = "";
                parts[parts.length - 2] = "";
            }
            // Emptied slots stay in the array, so the joined street keeps trailing spaces:
            // "Hauptstr. 12" yields "Hauptstr. " at x 38 and "12" at x 162.
            pdf.Text(38, 85, String.join(" ", parts));
            pdf.Text(34, 93, eintragItem.plz);
            pdf.Text(72, 93, eintragItem.getOrt());
            pdf.Text(39, 109, TextTools.makeTelefonNummer(eintragItem.telefon));
            pdf.Text(116, 109, TextTools.makeTelefonNummer(eintragItem.mobil));
            pdf.Text(48, 101, eintragItem.email);
            pdf.Text(41, 157, eintragItem.getBeruf());
            pdf.Text(155, 157, eintragItem.beitragsgruppe);
            pdf.Text(48, 77, eintragItem.geburt);
            // The cross goes by range: below 11 at (73, 181.5); 21 to 199 at (38, 181.5); 200 to
            // 299 at (43, 173.5); 300 to 399 at (70, 173.5). Values 11 to 20 and 400 or more get
            // no cross, and 250 marks (43, 173.5).
            int dg = eintragItem.dienstgrad;
            if (dg < 11) {
                pdf.Text(73, 181.5f, "X");
            }
            if (dg > 20 && dg < 200) {
                pdf.Text(38, 181.5f, "X");
            }
            if (dg > 199 && dg < 300) {
                pdf.Text(43, 173.5f, "X");
            }
            if (dg > 299 && dg < 400) {
                pdf.Text(70, 173.5f, "X");
            }
            pdf.Text(44, 117, MV4.getOGName());
            pdf.Text(118, 117, MV4.getBezirk());
            pdf.Text(53, 125, eintragItem.eintritt);

            //Zweite Seite einfuegen
            pdf.addPage();
            // Pages 2 to 5 follow the same steps: new page, full-page image, no text.
            istream = new FileInputStream(MV4.pathDaten + "rs-gdl-2021-2.png");
            pdf.Image("rs-gdl-2020-2.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);
            //Dritte Seite einfuegen
            pdf.addPage();
            istream = new FileInputStream(MV4.pathDaten + "rs-gdl-2021-3.png");
            pdf.Image("rs-gdl-2020-3.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);
            //Vierte Seite einfuegen
            pdf.addPage();
            istream = new FileInputStream(MV4.pathDaten + "rs-gdl-2021-4.png");
            pdf.Image("rs-gdl-2020-4.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);
            //Fuenfte Seite einfuegen
            pdf.addPage();
            istream = new FileInputStream(MV4.pathDaten + "rs-gdl-2021-5.png");
            pdf.Image("rs-gdl-2020-5.png", istream, 0, 0, 210, 297, ImageType.PNG, 0);


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_GDL_" + eintragItem.name + "_" + eintragItem.vorname + ".pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException ex) {
        }
        return "";
    }

    /**
     * Produces the proof list of birthday letters for a month as a table of 36 rows per page,
     * numbered across pages. Header() and Footer() are empty, and each page writes its own title,
     * creation timestamp and "Seite x von y" line. Ages use the current calendar year. The file
     * name carries year and month but no timestamp, so runs for the same month and year give the
     * same path.
     */
    public String makeGeburtstagsListe(int monat, List<EintragItem> liste) {
        Calendar calendar = Calendar.getInstance();
        int aktuellesjahr = calendar.get(Calendar.YEAR);

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Geburtstagsbrief");
            pdf.setSubject("Geburtstagsbrief");
            int ende, start;
            boolean ok = true;
            int index = liste.size();
            int index2 = index;
            String datum;
            SimpleDateFormat sdf;
            int seite = 1;
            // This is the total for the "von" part of the page line; 80 entries give ceil(80 /
            // 36f) = 3.
            int max_seiten = (int) Math.ceil(liste.size() / 36f);

            pdf.setLeftMargin(20);
            pdf.setRightMargin(20);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            // The do-while draws at least one page, even for an empty list.
            do {
                pdf.addPage();
                pdf.setFont("Arial", "", 14);
                pdf.setY(20);
                pdf.write(8, "Nachweis Geburtstagsbriefe für " + monat + "-" + aktuellesjahr + "\n", 0);
                pdf.setFont("Arial", "", 10);
                pdf.write(8, "Erstellt am: " + datum + "\nSeite: " + seite + " von " + max_seiten, 0);

                pdf.setY(50);
                pdf.setFont("Arial", "B", 10);
                pdf.Cell(8, 6, "Nr.", "RB", 0, "L");
                pdf.Cell(37, 6, "Name", "RB", 0, "L");
                pdf.Cell(48, 6, "Strasse", "RB", 0, "L");
                pdf.Cell(54, 6, "Ort", "RB", 0, "L");
                pdf.Cell(17, 6, "G-Datum", "RB", 0, "L");
                pdf.Cell(8, 6, "Al.", "B", 0, "L");
                pdf.Ln();
                pdf.setFont("Arial", "", 10);
                // index2 counts the rows not yet drawn. While more than 36 remain, the page ends
                // at seite * 36; otherwise it runs to the end of the list and stops the loop. With
                // 80 entries: page 1 has rows 0 to 35 (index2 80 to 44), page 2 rows 36 to 71 (44
                // to 8), page 3 rows 72 to 79, and then the loop ends. Exactly 36 entries fit on
                // one page.
                ende = seite * 36;
                if (index2 < 37) {
                    ende = index;
                    ok = false;
                }
                //Tabellenzeilen
                pdf.setFont("Arial", "B", 8);
                start = (seite - 1) * 36;
                for (int x = start; x < ende; x++) {
                    pdf.Cell(8, 6, String.valueOf(x + 1), "RB", 0, "C");
                    pdf.Cell(37, 6, liste.get(x).vorname + " " + liste.get(x).name, "'RB", 0, "L");
                    pdf.Cell(48, 6, liste.get(x).getStrasse(), "RB", 0, "L");
                    pdf.Cell(54, 6, liste.get(x).plz + " " + liste.get(x).getOrt(), "RB", 0, "L");
                    pdf.Cell(17, 6, liste.get(x).geburt, "RB", 0, "L");
                    // geburt must hold a four-digit year at characters 6 to 9, as in a dd.MM.yyyy
                    // value. The age is the list year minus that year, which is the age reached
                    // during the year whether or not the day has passed. A shorter or non-numeric
                    // value throws an unchecked exception, which the IOException handler does not
                    // catch.
                    int alter = aktuellesjahr - Integer.parseInt(liste.get(x).geburt.substring(6, 10));
                    pdf.Cell(8, 6, String.valueOf(alter), "B", 0, "L");
                    pdf.Ln();
                }
                index2 -= 36;
                seite += 1;
            } while (ok);
            String name = MV4.pathHome + String.valueOf(aktuellesjahr) + "-" + String.valueOf(monat) + "_Liste_Geburtstagsbriefe.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;
        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Builds one letter page per member, then appends the same proof list as makeGeburtstagsListe
     * to the same document. Each letter page gets a picture, the letterhead from headerogv called
     * directly (Header() is empty), the address, a date line, the greeting text, the chair's
     * signature and the group URL. The caller's name goes into the file name between the
     * year-month prefix and a time-only stamp.
     */
    public String makeGeburtstagsbriefe(int monat, List<EintragItem> liste, String name) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());
        Calendar calendar = Calendar.getInstance();
        int aktuellermonat = calendar.get(Calendar.MONTH) + 1;
        int aktuellesjahr = calendar.get(Calendar.YEAR);
        String adresse, liebe;

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Geburtstagsbrief");
            pdf.setSubject("Geburtstagsbrief");
            // Briefe fuer Januar, die im Dezember erstellt werden, gelten fuer das Folgejahr
            if (aktuellermonat == 12 && monat == 1) {
                // The raised year is used both in each letter's date line and in the proof list
                // below, so the listed ages also refer to that following year.
                aktuellesjahr++;
            }
            for (int x = 0; x < liste.size(); x++) {
                pdf.addPage();

                // Bild einfügen
                InputStream istream = new FileInputStream(MV4.pathDaten + "geburtstag-bild-2024.png");
                // The picture is drawn before headerogv, and both place their content at fixed
                // coordinates on the same page.
                pdf.Image("geburtstag-bild-2024.png", istream, 10, 86, 105, 190, ImageType.PNG, 0);
                // Header
                headerogv(pdf, ogv);
                // Briefkopf
                EintragItem il = liste.get(x);
                adresse = "Herrn\n";
                liebe = "Lieber ";
                // Only "m" keeps the male address and greeting; any other value switches both to
                // the female forms.
                if (!il.geschlecht.equals("m")) {
                    adresse = "Frau\n";
                    liebe = "Liebe ";
                }
                adresse += il.vorname + " " + il.name + "\n"
                        + il.getStrasse() + "\n\n"
                        + il.plz + " " + il.getOrt();
                pdf.setFont("Arial", "", 13);
                pdf.setXY(20, 55);
                pdf.setLeftMargin(20);
                pdf.write(5, adresse, 0);

                // Text
                pdf.setFont("times", "", 12);
                pdf.setLeftMargin(18);
                pdf.setRightMargin(18);
                pdf.setXY(18, 110);
                // The date line takes the first six characters of geburt (day, dot, month, dot in
                // a dd.MM.yyyy value) and appends the target year, giving the birthday in that
                // year. Width 0 stretches the cell to the right margin, and "R" right-aligns it.
                pdf.MultiCell(0, 8, ogv.getOrt() + ", den " + il.geburt.substring(0, 6) + aktuellesjahr, "", "R", false);

                pdf.setFont("times", "I", 16);
                pdf.setXY(18, 130);
                pdf.MultiCell(0, 8, liebe + il.vorname + ",\n\n" + "zu Deinem Geburtstag gratulieren wir Dir ganz herzlich!\n"
                        + "Wir wünschen Dir den Mut, neue Dinge anzupacken, Glück und\n"
                        + "gutes Gelingen für all Deine Vorhaben.\n"
                        + "Für das neue Lebensjahr alles Gute, Gesundheit und viel Freude.\n\n"
                        + "Ganz herzliche Grüße von Deiner\n"
                        + "GDL Ortsgruppe " + MV4.getOGName(), "", "C", false);
                pdf.setFont("times", "I", 14);
                pdf.setXY(18, 210);
                pdf.MultiCell(0, 8, ogv.vorname + " " + ogv.name + "\n" + "Ortsgruppen-Vorsitzender ", "", "C", false);

                pdf.setXY(18, 225);
                // Orange is set only for the URL line; black is restored at once because the
                // following letter pages and the appended list share this document's text colour.
                pdf.setTextColor(237, 125, 49);
                pdf.setFont("Arial", "BI", 14);
                pdf.Cell(170, 7, MV4.getOGUrl(), "", 0, "C");
                pdf.setTextColor(0, 0, 0);

            }

            // From here the method repeats the paging of makeGeburtstagsListe: 36 rows per page,
            // index2 counting the rows left, and the last page ending at the list size.
            int ende, start;
            boolean ok = true;
            int index = liste.size();
            int index2 = index;
            String datum;
            SimpleDateFormat sdf;
            int seite = 1;
            int max_seiten = (int) Math.ceil(liste.size() / 36f);

            // The margins go back to 20 because the letter pages left them at 18.
            pdf.setLeftMargin(20);
            pdf.setRightMargin(20);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            do {
                pdf.addPage();
                pdf.setFont("Arial", "", 14);
                pdf.setY(20);
                pdf.write(8, "Nachweis Geburtstagsbriefe für " + monat + "-" + aktuellesjahr + "\n", 0);
                pdf.setFont("Arial", "", 10);
                pdf.write(8, "Erstellt am: " + datum + "\nSeite: " + seite + " von " + max_seiten, 0);

                pdf.setY(50);
                pdf.setFont("Arial", "B", 10);
                pdf.Cell(8, 6, "Nr.", "RB", 0, "L");
                pdf.Cell(37, 6, "Name", "RB", 0, "L");
                pdf.Cell(48, 6, "Strasse", "RB", 0, "L");
                pdf.Cell(54, 6, "Ort", "RB", 0, "L");
                pdf.Cell(17, 6, "G-Datum", "RB", 0, "L");
                pdf.Cell(8, 6, "Al.", "B", 0, "L");
                pdf.Ln();
                pdf.setFont("Arial", "", 10);
                ende = seite * 36;
                if (index2 < 37) {
                    ende = index;
                    ok = false;
                }
                //Tabellenzeilen
                pdf.setFont("Arial", "B", 8);
                start = (seite - 1) * 36;
                for (int x = start; x < ende; x++) {
                    pdf.Cell(8, 6, String.valueOf(x + 1), "RB", 0, "C");
                    pdf.Cell(37, 6, liste.get(x).vorname + " " + liste.get(x).name, "'RB", 0, "L");
                    pdf.Cell(48, 6, liste.get(x).getStrasse(), "RB", 0, "L");
                    pdf.Cell(54, 6, liste.get(x).plz + " " + liste.get(x).getOrt(), "RB", 0, "L");
                    pdf.Cell(17, 6, liste.get(x).geburt, "RB", 0, "L");
                    int alter = aktuellesjahr - Integer.parseInt(liste.get(x).geburt.substring(6, 10));
                    pdf.Cell(8, 6, String.valueOf(alter), "B", 0, "L");
                    pdf.Ln();
                }
                index2 -= 36;
                seite += 1;
            } while (ok);

            // The stamp holds the time only, because the year and month already come from the
            // prefix.
            sdf = new SimpleDateFormat("HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            name = MV4.pathHome + String.valueOf(aktuellesjahr) + "-" + String.valueOf(monat) + "_"
                    + name + "_Geburtstagsbriefe_" + datum + ".pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;
        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Produces an attendance list for the members of distribution list verteiler: a logo, a title
     * with the occasion and date, and a 175-wide table of number, name, Amt and an empty fourth
     * column. Footer() prints "Seite: n/{nb}", and aliasNbPages makes FPDF replace {nb} with the
     * total page count on output.
     */
    public String makeFunktionListe(int tag, int monat, int jahr, String was, String zehrgeld, String verteiler) {
        // Day and month are zero-padded, so tag 5 and monat 3 become "05.03." followed by the
        // four-digit year.
        String datum = String.format(Locale.GERMAN, "%02d.%02d.%04d", tag, monat, jahr);

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
                setLeftMargin(20);
                setY(-15);
                setDrawColor(192, 192, 192);
                setTextColor(255, 0, 0);
                try {
                    setFont("Arial", "B", 12);
                    String seite = "Seite: " + pageNo() + "/{nb}";
                    Cell(0, 10, seite, "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
            }
        };

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Teilnehmerliste");
            pdf.setSubject("Teilnehmerliste");
            pdf.setCompression(false);
            pdf.aliasNbPages();
            pdf.addPage();

            InputStream istream = new FileInputStream(MV4.pathDaten + "gdl-logo_brief.png");
            pdf.Image("gdl-logo_brief.png", istream, 15.8f, 15, 184.2f, 24.8f, ImageType.PNG, 0);

            pdf.setFont("Arial", "B", 14);
            pdf.setXY(20, 50);
            pdf.setLeftMargin(20);
            pdf.write(8, "Teilnehmerliste für die " + was + " am " + datum, 0);

            pdf.setFont("Arial", "", 10);
            pdf.setXY(20, 65);
            //Tabelle ausgeben
            pdf.Cell(10, 6, "Nr.", "LTRB", 0, "C");
            pdf.Cell(40, 6, "Name", "LTRB", 0, "C");
            pdf.Cell(60, 6, "Amt", "LTRB", 0, "C");
            // An empty zehrgeld leaves the fourth header cell blank; otherwise the cell names the
            // amount exactly as passed.
            if (zehrgeld.isEmpty()) {
                pdf.Cell(65, 6, "", "LTRB", 0, "C");
            } else {
                pdf.Cell(65, 6, "Zehrgeld von " + zehrgeld + " Euro erhalten", "LTRB", 0, "C");
            }
            pdf.Ln();

            // index carries the running number from the member rows into the blank rows.
            int index = 1;
            List<EintragItem> li = Abfrage.getMitgliederVerteiler(verteiler);
            for (int x = 0; x < li.size(); x++) {
                pdf.Cell(10, 10, String.valueOf(index), "LTRB", 0, "C");
                pdf.Cell(40, 10, li.get(x).name + " " + li.get(x).vorname, "LTRB", 0, "L");
                pdf.Cell(60, 10, li.get(x).getAmt(), "LTRB", 0, "L");
                pdf.Cell(65, 10, "", "LTRB", 0, "C");
                pdf.Ln();
                index++;
            }
            // Blank numbered rows pad the table to 20: with 7 members, rows 8 to 20 are blank, and
            // with 20 or more none are added.
            for (; index < 21; index++) {
                pdf.Cell(10, 10, String.valueOf(index), "LTRB", 0, "C");
                pdf.Cell(40, 10, "", "LTRB", 0, "L");
                pdf.Cell(60, 10, "", "LTRB", 0, "L");
                pdf.Cell(65, 10, "", "LTRB", 0, "C");
                pdf.Ln();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            // The occasion text was goes into the file name unchanged.
            String name = MV4.pathHome + datum + "_" + was + ".pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;
        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Attendance list with a fixed layout: page 1 has the logo and 20 rows, and each further page
     * has a title and 23 rows, numbered continuously. seiten is the requested page count; with
     * auswahl, the member selection fills the name column and can raise the page count so that
     * every selected member gets a row. gast adds a 15-wide column and shrinks the last column
     * from 85 to 65; zehrgeld is printed as that column's header.
     */
    public String makePdfTeilnehmer(int tag, int monat, int jahr, String was, String zehrgeld, boolean gast, boolean auswahl, int seiten) {
        String datum = String.format(Locale.GERMAN, "%02d.%02d.%04d", tag, monat, jahr);
        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
                setLeftMargin(20);
                setY(-15);
                setDrawColor(192, 192, 192);
                setTextColor(255, 0, 0);
                try {
                    setFont("Arial", "B", 12);
                    String seite = "Seite: " + pageNo() + "/{nb}";
                    Cell(0, 10, seite, "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
            }
        };

        List<EintragItem> li = new ArrayList<>();
        int auswahl_seiten = -1;
        if (auswahl) {
            li = Abfrage.getListeMitgliederAuswahl("");
            if (li.size() > 20) {
                // Pages needed for n selected members, with 20 rows on the first page and 23 on
                // each further one: n = 50 gives ceil(30 / 23.0) + 1 = 3 pages, which is 66 rows.
                // For 20 or fewer it stays -1, so the requested count wins.
                auswahl_seiten = (int) (Math.ceil((li.size() - 20) / 23.0) + 1);
            }
        }
        if (auswahl_seiten > seiten) {
            seiten = auswahl_seiten;
        }

        // The first page is drawn unconditionally, so one is taken off here; the while loop adds
        // the rest, and seiten of 1 or less yields only the first page.
        seiten--;
        int index;

        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Teilnehmerliste");
            pdf.setSubject("Teilnehmerliste");
            pdf.setCompression(false);
            pdf.aliasNbPages();
            pdf.addPage();

            InputStream istream = new FileInputStream(MV4.pathDaten + "gdl-logo_brief.png");
            pdf.Image("gdl-logo_brief.png", istream, 15.8f, 15, 184.2f, 24.8f, ImageType.PNG, 0);

            pdf.setFont("Arial", "B", 14);
            pdf.setXY(20, 50);
            pdf.setLeftMargin(20);
            pdf.write(8, "Teilnehmerliste für " + was + " am " + datum, 0);

            pdf.setFont("Arial", "", 10);
            pdf.setXY(20, 65);
            //Tabelle ausgeben
            pdf.Cell(10, 6, "Nr.", "LTRB", 0, "C");
            pdf.Cell(80, 6, "Name", "LTRB", 0, "C");
            if (gast) {
                pdf.Cell(15, 6, "Gäste", "LTRB", 0, "C");
                pdf.Cell(65, 6, zehrgeld, "LTRB", 0, "C");
            } else {
                pdf.Cell(85, 6, zehrgeld, "LTRB", 0, "C");
            }
            pdf.Ln();

            index = 0;
            // index keeps counting after this loop, so the follow-on pages continue the numbering
            // and read the next members from li.
            for (int x = 0; x < 20; x++) {
                // Ausgabe "Eintrag"
                pdf.Cell(10, 10, String.valueOf(index + 1), "LTRB", 0, "C");
                if (auswahl && index < li.size()) {
                    pdf.Cell(80, 10, li.get(index).name + " " + li.get(index).vorname, "LTRB", 0, "L");
                } else {
                    pdf.Cell(80, 10, "", "LTRB", 0, "L");
                }
                if (gast) {
                    pdf.Cell(15, 10, "", "LTRB", 0, "L");
                    pdf.Cell(65, 10, "", "LTRB", 0, "C");
                } else {
                    pdf.Cell(85, 10, "", "LTRB", 0, "C");
                }
                pdf.Ln();
                index++;
            }

            // Follow-on pages have no logo, so the title starts at y 20 and the table at 35
            // instead of 50 and 65.
            while (seiten > 0) {
                pdf.addPage();
                pdf.setFont("Arial", "B", 14);
                pdf.setXY(20, 20);
                pdf.setLeftMargin(20);
                pdf.write(8, "Teilnehmerliste für " + was + " am " + datum, 0);

                pdf.setFont("Arial", "", 10);
                pdf.setXY(20, 35);
                //Tabelle ausgeben
                pdf.Cell(10, 6, "Nr.", "LTRB", 0, "C");
                pdf.Cell(80, 6, "Name", "LTRB", 0, "C");
                if (gast) {
                    pdf.Cell(15, 6, "Gäste", "LTRB", 0, "C");
                    pdf.Cell(65, 6, zehrgeld, "LTRB", 0, "C");
                } else {
                    pdf.Cell(85, 6, zehrgeld, "LTRB", 0, "C");
                }
                pdf.Ln();

                for (int x = 0; x < 23; x++) {
                    // Ausgabe "Eintrag"
                    pdf.Cell(10, 10, String.valueOf(index + 1), "LTRB", 0, "C");
                    if (auswahl && index < li.size()) {
                        pdf.Cell(80, 10, li.get(index).name, "LTRB", 0, "L");
                    } else {
                        pdf.Cell(80, 10, "", "LTRB", 0, "L");
                    }
                    if (gast) {
                        pdf.Cell(15, 10, "", "LTRB", 0, "L");
                        pdf.Cell(65, 10, "", "LTRB", 0, "C");
                    } else {
                        pdf.Cell(85, 10, "", "LTRB", 0, "C");
                    }
                    pdf.Ln();
                    index++;
                }
                seiten--;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_Teilnehmerliste.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;
        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Prints one label per list entry on a grid of seiten_zeilen rows by seiten_spalten columns,
     * each cell breite wide and hoehe high, offset by von_links and von_oben. The text for each
     * member comes from the template through TextTools.varibaleToText, together with the own
     * record, the chair's record, the group name and the URL. start_zeile and start_spalte set
     * only the first cell; later pages start at row 0, column 0.
     */
    public String makeEtikettenListe(List<EintragItem> liste, String text, float breite, float hoehe, float links, float oben,
            float von_links, float von_oben, float font, int seiten_zeilen, int seiten_spalten, int start_zeile, int start_spalte, boolean rahmen) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());
        EintragItem self = Abfrage.getMitgliederID(MV4.getSelf());
        int zeile, spalte;
        // The line height is half the font size: a 10 pt font gives 5 units between lines.
        float ln = font / 2f;

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Etiketten");
            pdf.setSubject("Etiketten");

            // Automatic page breaks are off, so a long label never spills onto a new page; pages
            // are added only by the grid counter below.
            pdf.setAutoPageBreak(false);
            pdf.addPage();

            zeile = start_zeile;
            spalte = start_spalte;

            pdf.setFont("Arial", "", font);
            for (int x = 0; x < liste.size(); x++) {
                if (rahmen) {
                    // With rahmen set, each cell's outline is drawn. The text is inset by links
                    // and oben, and its width loses links on both sides.
                    pdf.Rect(new Coordinate(von_links + breite * spalte, von_oben + hoehe * zeile), breite, hoehe, DrawMode.SHAPE);
                }
                pdf.setXY(von_links + breite * spalte + links, von_oben + hoehe * zeile + oben);
                pdf.MultiCell(breite - links * 2, ln, TextTools.varibaleToText(text, self, ogv, liste.get(x), MV4.getOGName(), MV4.getOGUrl()));

                // Spalte anpassen
                spalte += 1;
                // Example with 3 columns and 8 rows, starting at row 2, column 1: labels go to
                // (2,1) and (2,2), then the column wraps to (3,0). zeile only grows on such a
                // wrap, so when it reaches 8 the new page starts at row 0, column 0.
                if (spalte == seiten_spalten) {
                    spalte = 0;
                    zeile += 1;
                }
                // Seite anpassen
                if (zeile == seiten_zeilen) {
                    zeile = 0;
                    pdf.addPage();
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_Etiketten.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Uses the same grid as makeEtikettenListe but prints the same text anzahl times. The template
     * is resolved once before the loop, with null in the member position, so every label is
     * identical.
     */
    public String makeEtikettenAnzahl(int anzahl, String text, float breite, float hoehe, float links, float oben,
            float von_links, float von_oben, float font, int seiten_zeilen, int seiten_spalten, int start_zeile, int start_spalte, boolean rahmen) {
        EintragItem ogv = Abfrage.getMitgliederID(MV4.getOGV());
        EintragItem self = Abfrage.getMitgliederID(MV4.getSelf());
        int zeile, spalte;

        float ln = font / 2f;

        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
            }

            @Override
            public void Header() {
            }
        };
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Etiketten");
            pdf.setSubject("Etiketten");

            pdf.setAutoPageBreak(false);
            pdf.addPage();

            zeile = start_zeile;
            spalte = start_spalte;

            pdf.setFont("Arial", "", font);
            text = TextTools.varibaleToText(text, self, ogv, null, MV4.getOGName(), MV4.getOGUrl());
            for (int x = 0; x < anzahl; x++) {
                if (rahmen) {
                    pdf.Rect(new Coordinate(von_links + breite * spalte, von_oben + hoehe * zeile), breite, hoehe, DrawMode.SHAPE);
                }
                pdf.setXY(von_links + breite * spalte + links, von_oben + hoehe * zeile + oben);
                pdf.MultiCell(breite - links * 2, ln, text);

                // Spalte anpassen
                spalte += 1;
                if (spalte == seiten_spalten) {
                    spalte = 0;
                    zeile += 1;
                }
                // Seite anpassen
                if (zeile == seiten_zeilen) {
                    zeile = 0;
                    pdf.addPage();
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_Etiketten.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Landscape list of all members returned by Abfrage.getListeMitgliederAuswahl(""). Header()
     * repeats the optional title and the column headers, and because automatic page breaks with a
     * 10-unit bottom margin make FPDF add pages itself, every page of a long list starts with
     * them. Footer() shows "Seite: n/{nb}", completed by aliasNbPages. The six column widths add
     * up to 277.
     */
    public String makePdfVollMitgliederliste(String titel) {
        int i;
        int zeile;
        int hoch;
        float x1, y1;

        FPDF pdf = new FPDF(Orientation.LANDSCAPE) {
            @Override
            public void Footer() {
                setLeftMargin(10);
                setY(-15);
                try {
                    setFont("Arial", "B", 12);
                    String seite = "Seite: " + pageNo() + "/{nb}";
                    Cell(0, 10, seite, "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
                setLeftMargin(10);
                try {                //Titel
                    if (!titel.isEmpty()) {
                        setFont("Arial", "B", 16);
                        // ln 1 moves the cursor to a new line, so the column headers start below
                        // the title.
                        Cell(190, 9, titel, "", 1, "C");
                    }
                    setFont("Arial", "B", 12);
                    Cell(45, 7, "Name, Vorname", "LTRB");
                    Cell(58, 7, "Strasse", "LTRB");
                    Cell(65, 7, "PLZ, Ort", "LTRB");
                    Cell(30, 7, "Telefon", "LTRB");
                    Cell(60, 7, "Email", "LTRB");
                    Cell(19, 7, "Bem.", "LTRB");
                    Ln();
                } catch (IOException err) {
                }
            }
        };

        List<EintragItem> liste = Abfrage.getListeMitgliederAuswahl("");
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Mitgliederliste");
            pdf.setSubject("Mitgliederliste");
            pdf.setCompression(false);
            pdf.setAutoPageBreak(true, 10);
            pdf.aliasNbPages();
            pdf.addPage();

            pdf.setFont("Arial", "", 10);
            for (i = 0; i < liste.size(); i++) {
                // Landline and mobile share one cell. zeile counts how many are present, and two
                // numbers double the row height to 12: telefon "A" and mobil "B" give "A\nB" and
                // height 12, while only one of them gives height 6.
                zeile = 0;
                hoch = 6;
                String telefon = "";
                if (!liste.get(i).telefon.isEmpty()) {
                    zeile += 1;
                    telefon = liste.get(i).telefon;
                }
                if (!liste.get(i).mobil.isEmpty()) {
                    if (zeile > 0) {
                        telefon += "\n";
                    }
                    zeile += 1;
                    telefon += liste.get(i).mobil;
                }
                if (zeile == 2) {
                    hoch = 12;
                }
                // Ausgabe "Eintrag"
                pdf.Cell(45, hoch, liste.get(i).name + " " + liste.get(i).vorname, "LTRB");
                pdf.Cell(58, hoch, liste.get(i).getStrasse(), "LTRB");
                pdf.Cell(65, hoch, liste.get(i).plz + " " + liste.get(i).getOrt(), "LTRB");
                // The phone cell is drawn empty for its border, and its top-left corner is saved
                // so that the text can be written into it after the rest of the row.
                x1 = pdf.getX();
                y1 = pdf.getY();
                pdf.Cell(30, hoch, "", "LTRB");
                pdf.Cell(60, hoch, liste.get(i).email, "LTRB");
                pdf.Cell(19, hoch, "", "LTRB");
                // Moving the left margin to the phone column makes the line after "\n" start
                // inside the cell. The margin goes back to 10 before Ln(), so the next row begins
                // at the left edge.
                pdf.setXY(x1, y1);
                pdf.setLeftMargin(x1);
                pdf.write(6, telefon, 0);
                pdf.setLeftMargin(10);
                pdf.Ln();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = sdf.format(new Date());
            String name = MV4.pathHome + datum + "_Liste.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;

        } catch (IOException err) {
            return "";
        }
    }

    /**
     * Portrait member list with a 55-wide name column and a layout chosen by auswahl. 1 adds an
     * empty 135-wide column, 2 adds getFach and status, 3 adds getFach, status and getDienstort,
     * and 4 adds getFach, getFirma, status and getDienstort. Layouts 1 to 4 each fill 190 units,
     * and any other auswahl prints names only. Header() and the row loop use matching switches, so
     * a width must be changed in both places together.
     */
    public String makePdfEinfachMitgliederliste(int auswahl, String titel) {
        FPDF pdf = new FPDF() {
            @Override
            public void Footer() {
                setLeftMargin(10);
                setY(-15);
                try {
                    setFont("Arial", "B", 12);
                    String seite = "Seite: " + pageNo() + "/{nb}";
                    Cell(0, 10, seite, "T", 0, "C");
                } catch (IOException err) {
                }
            }

            @Override
            public void Header() {
                setLeftMargin(10);
                try {
                    //Titel
                    if (!titel.isEmpty()) {
                        setFont("Arial", "B", 16);
                        Cell(190, 9, titel, "", 1, "C");
                    }
                    setFont("Arial", "B", 12);
                    Cell(55, 7, "Name, Vorname", "LTRB");
                    switch (auswahl) {
                        case 1:
                            Cell(135, 7, "Fach/Bemerkung", "LTRB");
                            break;
                        case 2:
                            Cell(115, 7, "Fach/Bemerkung", "LTRB");
                            Cell(20, 7, "Status", "LTRB");
                            break;
                        case 3:
                            Cell(75, 7, "Fach/Bemerkung", "LTRB");
                            Cell(20, 7, "Status", "LTRB");
                            Cell(40, 7, "Dienstort", "LTRB");
                            break;
                        case 4:
                            Cell(40, 7, "Fach/Bemerkung", "LTRB");
                            Cell(50, 7, "Firma", "LTRB");
                            Cell(20, 7, "Status", "LTRB");
                            Cell(25, 7, "Dienstort", "LTRB");
                            break;
                    }
                    Ln();
                } catch (IOException err1) {
                }
            }
        };

        List<EintragItem> liste = Abfrage.getListeMitgliederAuswahl("");
        try {
            pdf.setCreator("MV4 der GDL OG Nürnberg");
            pdf.setAuthor("webmaster@vereinsbuero.example");
            pdf.setTitle("Mitgliederliste");
            pdf.setSubject("Mitgliederliste");
            pdf.setCompression(false);
            pdf.setAutoPageBreak(true, 10);
            pdf.aliasNbPages();
            pdf.addPage();

            for (int x = 0; x < liste.size(); x++) {
                // breite = 190
                pdf.setFont("Arial", "", 10);
                // Ausgabe "Eintrag"
                pdf.Cell(55, 6, liste.get(x).name + " " + liste.get(x).vorname, "LTRB");
                // The widths in each case must match the header and add up to 135; case 4, for
                // example, uses 40 + 50 + 20 + 25.
                switch (auswahl) {
                    case 1:
                        pdf.Cell(135, 6, "", "LTRB");
                        break;
                    case 2:
                        pdf.Cell(115, 6, liste.get(x).getFach(), "LTRB");
                        pdf.Cell(20, 6, liste.get(x).status, "LTRB");
                        break;
                    case 3:
                        pdf.Cell(75, 6, liste.get(x).getFach(), "LTRB");
                        pdf.Cell(20, 6, liste.get(x).status, "LTRB");
                        pdf.Cell(40, 6, liste.get(x).getDienstort(), "LTRB");
                        break;
                    case 4:
                        pdf.Cell(40, 6, liste.get(x).getFach(), "LTRB");
                        pdf.Cell(50, 6, liste.get(x).getFirma(), "LTRB");
                        pdf.Cell(20, 6, liste.get(x).status, "LTRB");
                        pdf.Cell(25, 6, liste.get(x).getDienstort(), "LTRB");
                        break;
                }
                pdf.Ln();
            }
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = dateFormat.format(new Date());
            String name = MV4.pathHome + datum + "_Liste.pdf";
            File newFile = new File(name);
            pdf.output(newFile);
            return name;
        } catch (IOException err) {
            return "";

        }
    }

}
