/*
 * Builds a PDF in memory. Each page's drawing operators are collected as text in its own
 * StringBuilder, with positions given in mm from the top left and converted to points from the
 * bottom left. Drawing needs an open page from addPage, which closes the previous page with
 * Footer, opens the new one with Header and carries font and colors across the break. Cell, write
 * and MultiCell move a cursor x/y and break pages automatically. output closes the document and
 * writes objects, cross-reference table and trailer through PdfSchreiber in a fixed numbering that
 * the write order must follow.
 */
package gk.gk.mv4.fpdf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

/**
 * Writes PDF documents in mm on A4 pages with the PDF core fonts. Subclasses draw the repeating
 * parts of each page in Header() and Footer().
 */
public class FPDF {

    /**
     * Points per mm (72 pt per inch, 25.4 mm per inch): 10 mm becomes about 28.35 pt.
     */
    private static final float K = 72f / 25.4f;
    /**
     * Text is encoded as windows-1252 to match the WinAnsiEncoding the fonts declare; characters
     * outside it become the charset's replacement byte.
     */
    private static final Charset CP1252 = Charset.forName("windows-1252");
    /**
     * Width tables shared by all instances, keyed like fontKey and filled on first use in setFont
     * under a lock.
     */
    private static final Map<String, Charwidths> WIDTHS = new HashMap<>();

    private final float pageW;
    private final float pageH;
    private float lMargin = 10;
    private float tMargin = 10;
    private float rMargin = 10;
    /**
     * Distance from the bottom edge at which Cell breaks the page; setAutoPageBreak(boolean)
     * resets it to 0.
     */
    private float bMargin = 20;
    /**
     * Inner padding of a cell in mm, before left-aligned and after right-aligned text.
     */
    private final float cMargin = 1;
    private float x;
    private float y;
    /**
     * Height of the last Cell; Ln moves down by it.
     */
    private float lasth;
    /**
     * 0.2 mm, written at the start of each page as 0.57 pt.
     */
    private final float lineWidth = 0.2f;
    private boolean autoPageBreak = true;
    /**
     * Set while Header or Footer run, so their cells never trigger a page break that would recurse
     * into addPage.
     */
    private boolean inHeaderFooter;
    private boolean compress = true;
    /**
     * Placeholder that output replaces with the page count in every page; null means no
     * replacement.
     */
    private String aliasNb;
    private PDFCreationState state = PDFCreationState.NONE;

    /**
     * One content stream per page; out appends to the last one, the current page.
     */
    private final List<StringBuilder> pages = new ArrayList<>();
    private final Map<String, String> info = new LinkedHashMap<>();
    /**
     * Font key to resource number, so /F1, /F2 and so on are given out in order of first use.
     */
    private final Map<String, Integer> fonts = new LinkedHashMap<>();
    /**
     * Images by the name the caller gives; only the name decides reuse, not the picture data.
     */
    private final Map<String, Bild> bilder = new LinkedHashMap<>();

    /**
     * Family plus style, e.g. "helveticaB"; addPage clears it so the Tf operator is written again
     * on each new page.
     */
    private String fontKey = "";
    private String fontFamily = "";
    private String fontStyle = "";
    private float fontSizePt = 12;
    private Charwidths fontWidths;
    /**
     * Current stroke and fill color operators, replayed at every new page; the defaults 0 G and 0
     * g are black.
     */
    private String drawColor = "0 G";
    private String textColor = "0 g";

    /**
     * Decoded picture: rgb holds 3 bytes per pixel, row by row; alpha holds 1 byte per pixel, or
     * is null when the picture has no alpha.
     */
    private static class Bild {
        int nummer;
        int breite;
        int hoehe;
        byte[] rgb;
        byte[] alpha;
    }

    public FPDF() {
        this(Orientation.PORTRAIT);
    }

    public FPDF(Orientation orientation) {
        // A4 in mm: 297 x 210 landscape, 210 x 297 otherwise.
        if (orientation == Orientation.LANDSCAPE) {
            pageW = 297;
            pageH = 210;
        } else {
            pageW = 210;
            pageH = 297;
        }
    }

    /**
     * Called by addPage right after the new page exists, with page breaks disabled; subclasses
     * override it to draw the page head.
     */
    public void Header() {
    }

    /**
     * Called for the previous page by addPage and for the last page by output, with page breaks
     * disabled.
     */
    public void Footer() {
    }

    public void setCreator(String creator) {
        info.put("Creator", creator);
    }

    public void setAuthor(String author) {
        info.put("Author", author);
    }

    public void setTitle(String title) {
        info.put("Title", title);
    }

    public void setSubject(String subject) {
        info.put("Subject", subject);
    }

    public void setCompression(boolean compress) {
        this.compress = compress;
    }

    /**
     * With this set, a cell text such as "Seite 1/{nb}" in a five-page document ends up as "Seite
     * 1/5".
     */
    public void aliasNbPages() {
        aliasNb = "{nb}";
    }

    /**
     * Also sets the bottom margin to 0, so cells run to the page edge before a break.
     */
    public void setAutoPageBreak(boolean auto) {
        setAutoPageBreak(auto, 0);
    }

    public void setAutoPageBreak(boolean auto, float margin) {
        autoPageBreak = auto;
        bMargin = margin;
    }

    public void setLeftMargin(float margin) {
        lMargin = margin;
        // Moves the cursor only when a page is open and the cursor lies left of the new margin.
        if (state == PDFCreationState.PAGE && x < margin) {
            x = margin;
        }
    }

    public void setRightMargin(float margin) {
        rMargin = margin;
    }

    public int pageNo() {
        // Pages added so far; while a page is open this is its number.
        return pages.size();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        // A negative x counts from the right edge: -20 on a portrait page gives 190.
        this.x = x >= 0 ? x : pageW + x;
    }

    /** Also moves x back to the left margin; a negative y counts from the bottom of the page. */
    public void setY(float y) {
        x = lMargin;
        this.y = y >= 0 ? y : pageH + y;
    }

    public void setXY(float x, float y) {
        // setY comes first because it resets x to the left margin; the other order would lose x.
        setY(y);
        setX(x);
    }

    public void addPage() {
        // After output has closed the document no page can be added.
        if (state == PDFCreationState.FINISHED) {
            throw new PDFCreationError("Das Dokument ist schon geschlossen");
        }
        // Saves font and colors, since Footer and Header may change them and the new page must
        // continue with the caller's settings.
        String family = fontFamily;
        String style = fontStyle;
        float size = fontSizePt;
        String dc = drawColor;
        String tc = textColor;
        // Only an open page gets a footer; the first call has no page to close.
        if (state == PDFCreationState.PAGE) {
            inHeaderFooter = true;
            Footer();
            inHeaderFooter = false;
        }
        pages.add(new StringBuilder());
        state = PDFCreationState.PAGE;
        x = lMargin;
        y = tMargin;
        // Clearing the font makes restore's setFont write Tf into the new page even for the same
        // font and size.
        fontFamily = "";
        fontKey = "";
        out(String.format(Locale.US, "%.2f w", lineWidth * K));
        // Restored before Header so it starts with the caller's font and colors, and again
        // afterwards so its changes do not carry into the body.
        restore(family, style, size, dc, tc);
        inHeaderFooter = true;
        Header();
        inHeaderFooter = false;
        restore(family, style, size, dc, tc);
    }

    private void restore(String family, String style, float size, String dc, String tc) {
        // An empty family means no font was ever set, so no Tf is written.
        if (!family.isEmpty()) {
            try {
                setFont(family, style, size);
            } catch (IOException e) {
                // Wrapped because addPage declares no IOException.
                throw new UncheckedIOException(e);
            }
        }
        drawColor = dc;
        out(dc);
        textColor = tc;
        out(tc);
    }

    /** "Arial" stands for Helvetica; style is "", "B", "I" or "BI". */
    public void setFont(String family, String style, float size) throws IOException {
        String f = family.toLowerCase(Locale.ROOT);
        if (f.equals("arial")) {
            f = "helvetica";
        }
        String s = style.toUpperCase(Locale.ROOT);
        // Style is normalized to B followed by I: "ib", "IB" and "BI" all give "BI"; other letters
        // are dropped.
        s = (s.contains("B") ? "B" : "") + (s.contains("I") ? "I" : "");
        if (!f.equals("helvetica") && !f.equals("times")) {
            throw new PDFCreationError("Unbekannte Schrift: " + family);
        }
        String key = f + s;
        Charwidths widths;
        // Each width table is built once per key for all documents; the lock keeps two threads
        // from building or storing the same key at the same time.
        synchronized (WIDTHS) {
            widths = WIDTHS.get(key);
            if (widths == null) {
                widths = new Charwidths(key);
                WIDTHS.put(key, widths);
            }
        }
        // Same font and size as before: nothing is written.
        if (key.equals(fontKey) && size == fontSizePt) {
            return;
        }
        if (!fonts.containsKey(key)) {
            // The resource number is given on first use, even when the font is set before any page
            // exists.
            fonts.put(key, fonts.size() + 1);
        }
        fontKey = key;
        fontFamily = f;
        fontStyle = s;
        fontSizePt = size;
        fontWidths = widths;
        // Before the first page only the state changes; addPage writes the Tf later through
        // restore.
        if (state == PDFCreationState.PAGE) {
            // Tf belongs to the graphics state, so the font stays in effect for later text objects
            // outside this BT/ET.
            out(String.format(Locale.US, "BT /F%d %.2f Tf ET", fonts.get(key), size));
        }
    }

    public void setDrawColor(int r, int g, int b) {
        // 0-255 is scaled to 0-1: 255, 128, 0 gives "1.000 0.502 0.000 RG".
        drawColor = String.format(Locale.US, "%.3f %.3f %.3f RG", r / 255f, g / 255f, b / 255f);
        if (state == PDFCreationState.PAGE) {
            out(drawColor);
        }
    }

    public void setTextColor(int r, int g, int b) {
        textColor = String.format(Locale.US, "%.3f %.3f %.3f rg", r / 255f, g / 255f, b / 255f);
        if (state == PDFCreationState.PAGE) {
            out(textColor);
        }
    }

    /**
     * Width in mm: per-mille glyph widths summed, times the size in pt, divided by 1000 and by K;
     * a sum of 2000 at 10 pt gives 20 pt, about 7.06 mm.
     */
    private float breite(String s) {
        int summe = 0;
        for (byte b : s.getBytes(CP1252)) {
            summe += fontWidths.get((char) (b & 0xff));
        }
        return summe * fontSizePt / 1000f / K;
    }

    /**
     * Bytes become chars 0-255 and parentheses and backslashes are escaped; output writes these
     * chars back as ISO-8859-1, giving the same bytes.
     */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(CP1252)) {
            char c = (char) (b & 0xff);
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Drops anything written while no page is open; colors set before addPage only update the
     * stored operator.
     */
    private void out(String s) {
        if (state == PDFCreationState.PAGE) {
            pages.get(pages.size() - 1).append(s).append('\n');
        }
    }

    private void text(float tx, float ty, String s) {
        // PDF measures y from the bottom: ty 10 mm on a portrait page gives (297 - 10) * K, about
        // 813.54 pt.
        out(String.format(Locale.US, "BT %.2f %.2f Td (%s) Tj ET", tx * K, (pageH - ty) * K, escape(s)));
    }

    public void Text(float x, float y, String txt) {
        text(x, y, txt);
    }

    public void Cell(float w, float h, String txt, String border) {
        Cell(w, h, txt, border, 0, "L");
    }

    /**
     * border holds any of the letters L, T, R, B; ln 0 moves right, 1 to the next line at the left
     * margin, 2 below the cell.
     */
    public void Cell(float w, float h, String txt, String border, int ln, String align) {
        // Breaks before drawing when the cell would cross the bottom margin; x is kept so the cell
        // continues in the same column on the new page.
        if (autoPageBreak && !inHeaderFooter && y + h > pageH - bMargin) {
            float x0 = x;
            addPage();
            x = x0;
        }
        if (w == 0) {
            // Width 0 stretches the cell to the right margin.
            w = pageW - rMargin - x;
        }
        if (border.contains("L")) {
            linie(x, y, x, y + h);
        }
        if (border.contains("T")) {
            linie(x, y, x + w, y);
        }
        if (border.contains("R")) {
            linie(x + w, y, x + w, y + h);
        }
        if (border.contains("B")) {
            linie(x, y + h, x + w, y + h);
        }
        if (!txt.isEmpty()) {
            // Left alignment uses cMargin; R puts the text end cMargin before the cell end, C
            // splits the free width. For w 50 and a 20 mm text, R gives dx 29 and C gives 15.
            float dx = cMargin;
            if (align.equals("R")) {
                dx = w - cMargin - breite(txt);
            } else if (align.equals("C")) {
                dx = (w - breite(txt)) / 2;
            }
            // The baseline is the cell middle plus 0.3 of the font size: at 12 pt (4.23 mm) that
            // is about 1.27 mm below the middle.
            text(x + dx, y + 0.5f * h + 0.3f * fontSizePt / K, txt);
        }
        lasth = h;
        // ln 0 moves x to the cell's end; 1 and 2 move down by h, and only 1 returns x to the left
        // margin.
        if (ln > 0) {
            y += h;
            if (ln == 1) {
                x = lMargin;
            }
        } else {
            x += w;
        }
    }

    public void Ln() {
        x = lMargin;
        y += lasth;
    }

    /**
     * Flowing text from the current position: it wraps at words at the right margin and goes on
     * at the left margin; afterwards x stands right after the text.
     */
    public void write(float h, String txt, int link) {
        // \r is removed and split keeps empty pieces because of -1, so "a\n\nb" moves down twice.
        String[] absaetze = txt.replace("\r", "").split("\n", -1);
        for (int a = 0; a < absaetze.length; a++) {
            if (a > 0) {
                x = lMargin;
                y += h;
            }
            String rest = absaetze[a];
            while (!rest.isEmpty()) {
                // Space left on the current line, minus the padding on both sides.
                float frei = pageW - rMargin - x - 2 * cMargin;
                // The rest fits, so it becomes one cell of exactly its width and x stays right
                // after it.
                if (breite(rest) <= frei) {
                    Cell(breite(rest), h, rest, "", 0, "L");
                    break;
                }
                int ende = umbruch(rest, frei);
                // No space fits but the line already holds text: move to a fresh line and try
                // again at full width.
                if (ende < 0 && x > lMargin) {
                    x = lMargin;
                    y += h;
                    continue;
                }
                // Break at the last space that fits or, when there is none, cut the word.
                String zeile = ende < 0 ? teile(rest, frei) : rest.substring(0, ende);
                Cell(pageW - rMargin - x, h, zeile, "", 2, "L");
                // Skips the space at the break; after a cut the rest starts at the next character.
                rest = rest.substring(ende < 0 ? zeile.length() : ende + 1);
                x = lMargin;
            }
        }
    }

    /** Index of the last space at which the text fits into the width, or -1. */
    private int umbruch(String s, float frei) {
        int ende = -1;
        // Stops at the first space whose prefix no longer fits, since prefix widths only grow.
        for (int i = s.indexOf(' '); i >= 0 && breite(s.substring(0, i)) <= frei; i = s.indexOf(' ', i + 1)) {
            ende = i;
        }
        return ende;
    }

    /** The longest start of a word without spaces that fits, at least one character. */
    private String teile(String s, float frei) {
        // Starting at 1 returns at least one character even when it is wider than frei, so the
        // callers' loops always make progress.
        int i = 1;
        while (i < s.length() && breite(s.substring(0, i + 1)) <= frei) {
            i++;
        }
        return s.substring(0, i);
    }

    public void MultiCell(float w, float h, String txt) {
        MultiCell(w, h, txt, "", "L", false);
    }

    /**
     * A block of lines of height h, wrapped at words; every line starts at the x where the call
     * began. Afterwards x is the left margin and y is below the block.
     */
    public void MultiCell(float w, float h, String txt, String border, String align, boolean fill) {
        float x0 = x;
        if (w == 0) {
            w = pageW - rMargin - x;
        }
        float frei = w - 2 * cMargin;
        String s = txt.replace("\r", "");
        // A single trailing newline is dropped so it does not produce an empty last line.
        if (s.endsWith("\n")) {
            s = s.substring(0, s.length() - 1);
        }
        for (String absatz : s.split("\n", -1)) {
            String rest = absatz;
            // do-while, so an empty paragraph still yields one empty cell, i.e. a blank line.
            do {
                String zeile = rest;
                if (breite(rest) > frei) {
                    int ende = umbruch(rest, frei);
                    zeile = ende < 0 ? teile(rest, frei) : rest.substring(0, ende);
                    rest = rest.substring(ende < 0 ? zeile.length() : ende + 1);
                } else {
                    rest = "";
                }
                // Keeps every line of the block at the column where the call began.
                x = x0;
                Cell(w, h, zeile, border, 2, align);
            } while (!rest.isEmpty());
        }
        // After the block x is the left margin, not the starting column.
        x = lMargin;
    }

    private void linie(double x1, double y1, double x2, double y2) {
        out(String.format(Locale.US, "%.2f %.2f m %.2f %.2f l S", x1 * K, (pageH - y1) * K, x2 * K, (pageH - y2) * K));
    }

    public void Line(Coordinate von, Coordinate bis) {
        linie(von.x, von.y, bis.x, bis.y);
    }

    public void Rect(Coordinate ecke, float w, float h, DrawMode mode) {
        // The height is negated because mm grow downward and points upward; the corner is the top
        // left one.
        out(String.format(Locale.US, "%.2f %.2f %.2f %.2f re %c", ecke.x * K, (pageH - ecke.y) * K, w * K, -h * K, mode.getOp()));
    }

    /**
     * Places a picture at x, y with width w and height h in mm. Each name is embedded once; the
     * stream is closed.
     */
    public void Image(String name, InputStream stream, float x, float y, float w, float h, ImageType type, int link) throws IOException {
        Bild bild = bilder.get(name);
        // The stream is closed even when the name is already cached and nothing is read from it.
        try (InputStream in = stream) {
            if (bild == null) {
                BufferedImage image = ImageIO.read(in);
                if (image == null) {
                    throw new IOException("Bild nicht lesbar: " + name);
                }
                bild = new Bild();
                // Numbered in first-use order; the number forms the /I resource name.
                bild.nummer = bilder.size() + 1;
                bild.breite = image.getWidth();
                bild.hoehe = image.getHeight();
                bild.rgb = new byte[bild.breite * bild.hoehe * 3];
                boolean alpha = image.getColorModel().hasAlpha();
                if (alpha) {
                    bild.alpha = new byte[bild.breite * bild.hoehe];
                }
                int i = 0;
                for (int py = 0; py < bild.hoehe; py++) {
                    for (int px = 0; px < bild.breite; px++) {
                        // getRGB returns packed ARGB, which is split into red, green and blue
                        // bytes.
                        int argb = image.getRGB(px, py);
                        bild.rgb[i * 3] = (byte) (argb >> 16);
                        bild.rgb[i * 3 + 1] = (byte) (argb >> 8);
                        bild.rgb[i * 3 + 2] = (byte) argb;
                        if (alpha) {
                            // The unsigned shift takes the top byte as alpha.
                            bild.alpha[i] = (byte) (argb >>> 24);
                        }
                        i++;
                    }
                }
                bilder.put(name, bild);
            }
        }
        // cm scales the unit image square to w x h pt and moves it to the lower left corner, which
        // lies y + h mm from the top.
        out(String.format(Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /I%d Do Q", w * K, h * K, x * K, (pageH - y - h) * K, bild.nummer));
    }

    public void output(File file) throws IOException {
        try (OutputStream stream = new FileOutputStream(file)) {
            output(stream);
        }
    }

    /** Closes the document (footer of the last page, page count) and writes the whole PDF. */
    public void output(OutputStream stream) throws IOException {
        // The first output closes the document, adding a page when there is none; a later output
        // writes the same pages again without another footer.
        if (state != PDFCreationState.FINISHED) {
            if (pages.isEmpty()) {
                addPage();
            }
            inHeaderFooter = true;
            Footer();
            inHeaderFooter = false;
            state = PDFCreationState.FINISHED;
        }
        PdfSchreiber pdf = new PdfSchreiber();
        int n = pages.size();
        // Fixed numbering: 1 Pages, 2 shared resources, then a page object and its content for
        // each page (3+2i, 4+2i), then fonts, then images, then info and catalog. With 2 pages and
        // 1 font, fonts start at 7 and images at 8.
        int fontStart = 3 + 2 * n;
        int bildStart = fontStart + fonts.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        pdf.objekt("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        StringBuilder res = new StringBuilder("<< /ProcSet [/PDF /Text /ImageB /ImageC /ImageI] /Font <<");
        for (int i = 1; i <= fonts.size(); i++) {
            res.append(" /F").append(i).append(' ').append(fontStart + i - 1).append(" 0 R");
        }
        res.append(" >> /XObject <<");
        int nr = bildStart;
        for (Bild bild : bilder.values()) {
            res.append(" /I").append(bild.nummer).append(' ').append(nr).append(" 0 R");
            // An image with alpha takes two numbers: the image and its mask.
            nr += bild.alpha == null ? 1 : 2;
        }
        pdf.objekt(res + " >> >>");
        for (int i = 0; i < n; i++) {
            pdf.objekt(String.format(Locale.US, "<< /Type /Page /Parent 1 0 R /MediaBox [0 0 %.2f %.2f] /Resources 2 0 R /Contents %d 0 R >>",
                    pageW * K, pageH * K, 4 + 2 * i));
            String inhalt = pages.get(i).toString();
            if (aliasNb != null) {
                // The alias is replaced in every page's content.
                inhalt = inhalt.replace(aliasNb, String.valueOf(n));
            }
            // Content streams have no extra dictionary entries and are compressed only when
            // compress is set.
            pdf.strom("", inhalt.getBytes(StandardCharsets.ISO_8859_1), compress);
        }
        for (String key : fonts.keySet()) {
            pdf.objekt("<< /Type /Font /Subtype /Type1 /BaseFont /" + basisName(key) + " /Encoding /WinAnsiEncoding >>");
        }
        nr = bildStart;
        for (Bild bild : bilder.values()) {
            // The mask is always the object right after its image.
            String maske = bild.alpha == null ? "" : " /SMask " + (nr + 1) + " 0 R";
            pdf.strom("/Type /XObject /Subtype /Image /Width " + bild.breite + " /Height " + bild.hoehe
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8" + maske, bild.rgb, true);
            if (bild.alpha != null) {
                pdf.strom("/Type /XObject /Subtype /Image /Width " + bild.breite + " /Height " + bild.hoehe
                        + " /ColorSpace /DeviceGray /BitsPerComponent 8", bild.alpha, true);
            }
            nr += bild.alpha == null ? 1 : 2;
        }
        // Info values are written as UTF-16 hex strings, so any character survives.
        StringBuilder inf = new StringBuilder("<< /Producer " + textString("MV4"));
        for (Map.Entry<String, String> e : info.entrySet()) {
            inf.append(" /").append(e.getKey()).append(' ').append(textString(e.getValue()));
        }
        int infoNr = pdf.objekt(inf + " >>");
        int rootNr = pdf.objekt("<< /Type /Catalog /Pages 1 0 R >>");
        pdf.ende(rootNr, infoNr);
        stream.write(pdf.daten.toByteArray());
        stream.flush();
    }

    private static String basisName(String key) {
        // E.g. "helveticaBI" gives Helvetica-BoldOblique and "times" gives Times-Roman.
        String style = key.replaceFirst("^(helvetica|times)", "");
        if (key.startsWith("times")) {
            return "Times-" + Map.of("", "Roman", "B", "Bold", "I", "Italic", "BI", "BoldItalic").get(style);
        }
        return "Helvetica" + Map.of("", "", "B", "-Bold", "I", "-Oblique", "BI", "-BoldOblique").get(style);
    }

    /** A PDF text string in UTF-16BE with a byte order mark. */
    private static String textString(String s) {
        StringBuilder sb = new StringBuilder("<FEFF");
        for (char c : s.toCharArray()) {
            // Each UTF-16 unit becomes four hex digits: Ä becomes 00C4.
            sb.append(String.format("%04X", (int) c));
        }
        return sb.append('>').toString();
    }

    /** Numbers the objects in the order they are written and keeps their offsets for the xref. */
    private static class PdfSchreiber {
        final ByteArrayOutputStream daten = new ByteArrayOutputStream();
        final List<Integer> offsets = new ArrayList<>();

        PdfSchreiber() {
            schreib("%PDF-1.4\n");
        }

        void schreib(String s) {
            daten.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
        }

        int objekt(String inhalt) {
            // The offset is the byte position of "n 0 obj", recorded before writing.
            offsets.add(daten.size());
            schreib(offsets.size() + " 0 obj\n" + inhalt + "\nendobj\n");
            // Returns the object number just written.
            return offsets.size();
        }

        void strom(String dict, byte[] inhalt, boolean packen) throws IOException {
            byte[] b = inhalt;
            if (packen) {
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                    d.write(inhalt);
                }
                b = z.toByteArray();
                dict += " /Filter /FlateDecode";
            }
            offsets.add(daten.size());
            // Length counts the bytes actually stored, after compression.
            schreib(offsets.size() + " 0 obj\n<< " + dict + " /Length " + b.length + " >>\nstream\n");
            daten.writeBytes(b);
            schreib("\nendstream\nendobj\n");
        }

        void ende(int root, int info) {
            int xref = daten.size();
            // Entry 0 heads the free list; each object then gets a 20-byte line with its 10-digit
            // offset.
            StringBuilder sb = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int o : offsets) {
                sb.append(String.format("%010d 00000 n \n", o));
            }
            sb.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root ").append(root)
                    .append(" 0 R /Info ").append(info).append(" 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            schreib(sb.toString());
        }
    }
}
