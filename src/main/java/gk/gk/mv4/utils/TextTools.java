/*
 * Static helpers with no shared state, used by the rest of the program to repair and mask text, to
 * turn a custom inline markup into plain text or HTML, to fill letter templates from EintragItem
 * records, and to write a TerminItem as an iCalendar file under MV4.pathHome. MD5 hex hashing is
 * the common building block: the calendar writer hashes the appointment's datum for the event UID,
 * and the ID builder hashes the first hardware address. Template filling resolves country codes
 * through getLand.
 */
package gk.gk.mv4.utils;

import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTools {

    /**
     * Repairs UTF-8 umlauts that were read as single-byte text and masks '&' as '#'.
     */
    public static String convert(String _s) {
        // The '&' mask runs first. reconvert turns every '#' back into '&', so a '#' that was
        // already in the input also comes back as '&'.
        _s = _s.replace("&", "#");

        // Each pattern is 'Ã' followed by a different second character, and no output letter
        // starts a new pattern, so the order of these replacements does not change the result.
        _s = _s.replace("ÃŸ", "ß");
        
        _s = _s.replace("Ã¤", "ä");
        _s = _s.replace("Ã¼", "ü");
        _s = _s.replace("Ã¶", "ö");

        _s = _s.replace("Ã„", "Ä");
        _s = _s.replace("Ã–", "Ö");
        _s = _s.replace("Ãœ", "Ü");
        
        _s = _s.replace("Ã©", "é");

        return _s;
    }

    /**
     * Undoes only the '&' masking of convert; the umlaut repairs are kept.
     */
    public static String reconvert(String _s) {
        _s = _s.replace("#", "&");
        return _s;
    }

    /**
     * Writes the appointment as an iCalendar file into the home directory.
     */
    public static void makeICS(TerminItem terminItem) {
        // These current-time fields feed only DTSTAMP; the event times come from the TerminItem
        // strings.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int jahr = calendar.get(Calendar.YEAR);
        int monat = calendar.get(Calendar.MONTH) + 1;
        int tag = calendar.get(Calendar.DAY_OF_MONTH);
        int stunde = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The end hour is the start hour plus one, wrapped to 0 after 23, and DTEND keeps the
        // start's date: a start at 23:30 gives an end of 00:30 on that same date. A non-numeric
        // stunde throws NumberFormatException here, before the try block, so it reaches the
        // caller.
        int terminStunde = Integer.parseInt(terminItem.stunde) + 1;
        if (terminStunde > 23) {
            terminStunde = 0;
        }

        try {
            // The title is used as the file name, with path separators replaced so that the file
            // stays in the home directory, and a file with the same name is overwritten.
            File file = new File(MV4.pathHome + terminItem.titel.replace('/', '_').replace('\\', '_') + ".ics");

            // Passing false to FileOutputStream truncates an existing file. The content is always
            // UTF-8, whatever the platform default is, while newLine() uses the platform line
            // separator.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
            bufferedWriter.write("BEGIN:VCALENDAR");
            bufferedWriter.newLine();
            bufferedWriter.write("VERSION:2.0");
            bufferedWriter.newLine();
            bufferedWriter.write("PRODID:-//Events Calendar//iCal4j 1.0//DE");
            bufferedWriter.newLine();
            bufferedWriter.write("CALSCALE:GREGORIAN");
            bufferedWriter.newLine();
            bufferedWriter.write("BEGIN:VEVENT");
            bufferedWriter.newLine();
            // DTSTAMP is written with the 'Z' (UTC) suffix, so the fields come from a UTC Calendar.
            bufferedWriter.write("DTSTAMP:" + String.format("%04d%02d%02dT%02d%02d00Z", jahr, monat, tag, stunde, minute));
            bufferedWriter.newLine();
            // The UID hashes only datum, using the platform default charset, so two appointments
            // with equal datum strings get the same UID.
            bufferedWriter.write("UID:" + makeMD5(terminItem.datum.getBytes()) + "@verein.example");
            bufferedWriter.newLine();
            bufferedWriter.write("SUMMARY:" + terminItem.titel);
            bufferedWriter.newLine();
            // The stored parts are concatenated without padding, so they must already hold
            // zero-padded digits, for example monat "03" and minute "05". Only the end hour is
            // padded, through %02d.
            bufferedWriter.write("DTSTART:" + terminItem.jahr + terminItem.monat + terminItem.tag + "T"
                    + terminItem.stunde + terminItem.minute + "00");
            bufferedWriter.newLine();
            bufferedWriter.write("DTEND:" + terminItem.jahr + terminItem.monat + terminItem.tag + "T"
                    + String.format("%02d", terminStunde) + terminItem.minute + "00");
            bufferedWriter.newLine();
            // bemerkung must not be null. An empty remark falls back to the title, so DESCRIPTION
            // is written in both cases.
            if (terminItem.bemerkung.isEmpty()) {
                bufferedWriter.write("DESCRIPTION:" + terminItem.titel);
            } else {
                // "|n" is the stored line-break marker and a new appointment holds real line
                // breaks; iCalendar text expects the escaped "\n" sequence for both.
                bufferedWriter.write("DESCRIPTION:" + terminItem.bemerkung.replace("|n", "\\n").replace("\n", "\\n"));
            }
            bufferedWriter.newLine();
            bufferedWriter.write("END:VEVENT");
            bufferedWriter.newLine();
            bufferedWriter.write("END:VCALENDAR");
            bufferedWriter.newLine();

            // close() flushes the buffered lines to the file. An IOException from any earlier
            // write jumps to the empty catch, so the method returns without a report.
            bufferedWriter.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Returns the MD5 hash of the given bytes as a lowercase hex string.
     */
    public static String makeMD5(byte[] barray) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // An MD5 digest has 16 bytes, so the result is 32 hex characters. %02x prints a
            // negative byte as its unsigned value, so the byte -1 becomes "ff".
            byte[] result = md.digest(barray);

            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform is required to provide MD5, so this branch only wraps the
            // checked exception as an unchecked one.
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Builds an ID from the MD5 hash of the first available hardware address.
     *
     * @return the hash, or an empty string if no hardware address is found
     */
    public static String makeSicherheitsID() {
        try {
            // Interfaces are checked in the order the platform returns them, and the first one
            // with a non-null hardware address decides the ID. A SocketException is logged and the
            // method falls through to the empty result.
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                NetworkInterface n = e.nextElement();
                byte[] mac = n.getHardwareAddress();
                if (mac != null) {
                    return makeMD5(mac);
                }
            }
        } catch (SocketException ex) {
            Logger.getLogger(MV4.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Calculates the full years elapsed since a date in the form dd.mm.yyyy.
     */
    public static int calcJahre(String datum) {
        // The local time zone is used for today's date, unlike the UTC calendar in makeICS.
        Calendar calendar = Calendar.getInstance();
        int jahr = calendar.get(Calendar.YEAR);
        int monat = calendar.get(Calendar.MONTH) + 1;
        int tag = calendar.get(Calendar.DAY_OF_MONTH);

        // "15.06.1990" gives t=15, m=6 and j=1990. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        datum = datum.replace(".", ";");
        String[] tmp = datum.split(";");
        int t = Integer.parseInt(tmp[0]);
        int m = Integer.parseInt(tmp[1]);
        int j = Integer.parseInt(tmp[2]);

        // The plain year difference is reduced by one until the day and month are reached. With
        // t=15 and m=6, on 14.06 of year j+34 the result is 33, and on 15.06 it is 34.
        int jahre = jahr - j;

        if (monat < m) {
            jahre -= 1;
        } else if (monat == m) {
            if (tag < t) {
                jahre -= 1;
            }
        }

        return jahre;
    }

    /**
     * Inserts a space after every fourth character.
     */
    public static String makeTelefonNummer(String nummer) {
        // Input shorter than four characters is returned as is. Otherwise "12345678" becomes "1234
        // 5678 ": a length that is a multiple of four ends with a space.
        if (nummer.length() < 4) {
            return nummer;
        }

        int start = 0;
        String neu = "";
        for (int i = 0; i < nummer.length(); i++) {
            char z = nummer.charAt(i);
            neu += z;
            start += 1;
            // start counts characters since the last inserted space and resets to 0 after each
            // one.
            if (start == 4) {
                neu += " ";
                start = 0;
            }
        }

        return neu;
    }

    /**
     * Strips the markup and turns list markers into "* ".
     */
    public static String makePlain(String text, boolean isNl2br) {
        // Triple quotes are removed before double quotes. Removing "''" first would turn "'''x'''"
        // into "'x'" and leave single quotes behind.
        text = text.replaceAll("\\'\\'\\'", "");
        text = text.replaceAll("\\{\\+", "");
        text = text.replaceAll("\\+\\}", "");
        text = text.replaceAll("\\'\\'", "");
        text = text.replaceAll("\\{F_", "");
        text = text.replaceAll("_F\\}", "");
        text = text.replaceAll("\\{R_", "");
        text = text.replaceAll("_R\\}", "");

        text = text.replaceAll("\\{M_", "");
        text = text.replaceAll("_M\\}", "");

        // Openers are handled before item markers. Otherwise "[** a" would first lose "** " and
        // end up as "[* a". Ordered lists also become "* " bullets.
        text = text.replaceAll("\\[\\*\\*", "* ");
        text = text.replaceAll("\\*\\*\\]", "");
        text = text.replaceAll("\\*\\*\\ ", "* ");

        text = text.replaceAll("\\[##", "* ");
        text = text.replaceAll("##\\]", "");
        text = text.replaceAll("## ", "* ");

        // Line breaks are converted last, so the marker patterns above still see the raw newlines.
        if (isNl2br) {
            text = text.replaceAll("\n", "<br>");
        }

        return text;
    }

    /**
     * Converts the markup into HTML and encodes German umlauts as entities.
     */
    public static String makeHTML(String text) {
        // Bold must run before italic, because the "''" pattern would also match inside "'''". The
        // lazy (.*?) with '.' excluding newlines means only spans on one line convert: "'''a'''
        // ''b''" becomes "<b>a</b> <i>b</i>".
        text = text.replaceAll("\\'\\'\\'(.*?)\\'\\'\\'", "<b>$1</b>");
        text = text.replaceAll("\\{\\+(.*?)\\+\\}", "<u>$1</u>");
        text = text.replaceAll("\\'\\'(.*?)\\'\\'", "<i>$1</i>");

        text = text.replaceAll("\\{F_(.*?)_F\\}", "<span style=\"font-size:1.4em\">$1</span>");
        text = text.replaceAll("\\{R_(.*?)_R\\}", "<span style=\"color: red\">$1</span>");

        text = text.replaceAll("\\{M_(.*?)_M\\}", "<span style=\"background-color:#ffcc00\">$1</span>");

        // List patterns consume the trailing newline, so the general newline rule below adds no
        // <br> inside lists. The opener rule must come before the item rule, because "** " also
        // matches inside "[** ". An item on the last line, with no newline after it, stays
        // unconverted.
        text = text.replaceAll("\\[\\*\\* (.*?)\n", "<ul><li>$1</li>");
        text = text.replaceAll("\\*\\*\\]\n", "</ul>");
        text = text.replaceAll("\\*\\* (.*?)\n", "<li>$1</li>");

        text = text.replaceAll("\\[## (.*?)\n", "<ol><li>$1</li>");
        text = text.replaceAll("##\\]\n", "</ol>");
        text = text.replaceAll("## (.*?)\\n", "<li>$1</li>");

        // Only newlines outside list lines are left to become <br>.
        text = text.replaceAll("\n", "<br>");

        // Entities are applied after the markup, and the generated tags contain no umlauts, so
        // this pass changes only text.
        text = text.replaceAll("Ä", "&Auml;");
        text = text.replaceAll("Ö", "&Ouml;");
        text = text.replaceAll("Ü", "&Uuml;");
        text = text.replaceAll("ä", "&auml;");
        text = text.replaceAll("ö", "&ouml;");
        text = text.replaceAll("ü", "&uuml;");
        text = text.replaceAll("ß", "&szlig;");

        return text;
    }
    
    /**
     * Only "GR" maps to a name, and any other code gives an empty string. l must not be null,
     * since equals is called on it.
     */
    public static String getLand(String l) {
        if (l.equals("GR")) {
            return "GREECE";
        } 
        
        return "";
    }
    
    /**
     * The OG placeholders are filled first, then the ICH, OGV and member groups. Each placeholder
     * ends with '%', so %ICH_HERR% does not match inside %ICH_HERRN%, and %NAME% does not match
     * inside %ICH_NAME%.
     */
    public static String varibaleToText(String text, EintragItem ich, EintragItem ogv, EintragItem mitglied, String og_name, String og_url) {
        String anrede_ich_herr;
        String anrede_ich_herrn;
        String liebe_ich;
        
        String anrede_ogv_herr;
        String anrede_ogv_herrn;
        String liebe_ogv;
        
        String anrede_mitglied_herr;
        String anrede_mitglied_herrn;
        String liebe_mitglied;
        
        text = text.replaceAll("%OG_NAME%", og_name);
        text = text.replaceAll("%OG_URL%", og_url);
                
        String land_ich = getLand(ich.lkz);
        
        // Any geschlecht other than "m", including an empty one, selects the female forms. For
        // women, both salutation forms are "Frau".
        if (ich.geschlecht.equals("m")) {
            anrede_ich_herr = "Herr";
            anrede_ich_herrn = "Herrn";
            liebe_ich = "Lieber";
        } else {
            anrede_ich_herr = "Frau";
            anrede_ich_herrn = "Frau";
            liebe_ich = "Liebe";
        }
 
        text = text.replaceAll("%ICH_LIEBER%", liebe_ich);
        text = text.replaceAll("%ICH_HERR%", anrede_ich_herr);
        text = text.replaceAll("%ICH_HERRN%", anrede_ich_herrn);
        text = text.replaceAll("%ICH_NAME%", ich.name);
        text = text.replaceAll("%ICH_VORNAME%", ich.vorname);
        text = text.replaceAll("%ICH_STRASSE%", ich.getStrasse());
        text = text.replaceAll("%ICH_LAND%", land_ich);
        text = text.replaceAll("%ICH_PLZ%", ich.plz);
        text = text.replaceAll("%ICH_ORT%", ich.getOrt());
        text = text.replaceAll("%ICH_TELEFON%", ich.telefon);
        text = text.replaceAll("%ICH_MOBIL%", ich.mobil);
        text = text.replaceAll("%ICH_EMAIL%", ich.email);
        
        
        String land_ogv = getLand(ogv.lkz);
        
        if (ogv.geschlecht.equals("m")) {
            anrede_ogv_herr = "Herr";
            anrede_ogv_herrn = "Herrn";
            liebe_ogv = "Lieber";
        } else {
            anrede_ogv_herr = "Frau";
            anrede_ogv_herrn = "Frau";
            liebe_ogv = "Liebe";
        }
 
        text = text.replaceAll("%OGV_LIEBER%", liebe_ogv);
        text = text.replaceAll("%OGV_HERR%", anrede_ogv_herr);
        text = text.replaceAll("%OGV_HERRN%", anrede_ogv_herrn);
        text = text.replaceAll("%OGV_NAME%", ogv.name);
        text = text.replaceAll("%OGV_VORNAME%", ogv.vorname);
        text = text.replaceAll("%OGV_STRASSE%", ogv.getStrasse());
        text = text.replaceAll("%OGV_LAND%", land_ogv);
        text = text.replaceAll("%OGV_PLZ%", ogv.plz);
        text = text.replaceAll("%OGV_ORT%", ogv.getOrt());
        text = text.replaceAll("%OGV_TELEFON%", ogv.telefon);
        text = text.replaceAll("%OGV_MOBIL%", ogv.mobil);
        text = text.replaceAll("%OGV_EMAIL%", ogv.email);
        
        
        // With no member given, the member placeholders such as %NAME% remain in the text
        // unchanged. ich and ogv, however, must not be null.
        if (mitglied != null) {
            String land_mitglied = getLand(mitglied.lkz);

            if (mitglied.geschlecht.equals("m")) {
                anrede_mitglied_herr = "Herr";
                anrede_mitglied_herrn = "Herrn";
                liebe_mitglied = "Lieber";
            } else {
                anrede_mitglied_herr = "Frau";
                anrede_mitglied_herrn = "Frau";
                liebe_mitglied = "Liebe";
            }

            text = text.replaceAll("%LIEBER%", liebe_mitglied);
            text = text.replaceAll("%HERR%", anrede_mitglied_herr);
            text = text.replaceAll("%HERRN%", anrede_mitglied_herrn);
            text = text.replaceAll("%NAME%", mitglied.name);
            text = text.replaceAll("%VORNAME%", mitglied.vorname);
            text = text.replaceAll("%STRASSE%", mitglied.getStrasse());
            text = text.replaceAll("%LAND%", land_mitglied);
            text = text.replaceAll("%PLZ%", mitglied.plz);
            text = text.replaceAll("%ORT%", mitglied.getOrt());
            text = text.replaceAll("%TELEFON%", mitglied.telefon);
            text = text.replaceAll("%MOBIL%", mitglied.mobil);
            text = text.replaceAll("%EMAIL%", mitglied.email);
        }
        
        return text;
    }
}
