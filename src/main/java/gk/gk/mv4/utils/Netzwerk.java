/*
 * Talks over HTTPS to a membership server and to an SMS gateway, and fills or updates the
 * program's shared state on MV4. Each request method builds a GET URL from a base constant plus
 * URL-encoded query parameters, opens an HttpsURLConnection and reads the reply line by line. Most
 * server calls send the logged-in name and password from MV4, and many also send the current group
 * MV4.aktuelleOG. Write methods usually return the first reply line unparsed. The loaders read a
 * line protocol that starts with "OK", clear and refill the static lists on MV4, and then save
 * them locally through MV4. Several writers first set MV4.updateMitglieder or MV4.updateTermine to
 * the current milliseconds and send that same value as "letzter".
 */
package gk.gk.mv4.utils;

import gk.gk.mv4.MV4;
import gk.gk.mv4.dialog.AnzahlLadenDialog;
import gk.gk.mv4.dialog.MitgliederLadenDialog;
import gk.gk.mv4.dialog.TermineLadenDialog;
import gk.gk.mv4.item.AnzahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

/**
 * Holds only static members and no mutable state of its own; every call reads or writes MV4's
 * static fields and blocks the calling thread for the whole network round trip.
 */
public class Netzwerk
    {
        /**
         * Base of the membership API; each endpoint file name is appended directly, so the value
         * must end with "/". It can be overridden with the system property mv4.host, but only
         * before this class is first loaded, because the constant is read once.
         */
        private static final String HOST = System.getProperty("mv4.host", "https://mitglieder-api.example/api4-mitglieder/");
        /**
         * Base of the SMS gateway, to which "balance" or "sms" is appended; it can be overridden
         * with mv4.sms, which is read once at class load.
         */
        private static final String SMS = System.getProperty("mv4.sms", "https://gateway.sms77.io/api/");
        /**
         * Host name that hasInternet only resolves through DNS; no connection is ever opened to
         * it. It can be overridden with mv4.probe.
         */
        private static final String PROBE = System.getProperty("mv4.probe", "ortsgruppe.example");

        /**
         * Returns true only if the whole string matches the pattern, which is checked locally with
         * no network access.
         */
        public static boolean isValidEmailAddress(String email)
            {
                // Accepts one or more local-part characters, then "@", then either four bracketed
                // dot-separated groups of one to three digits, or one or more labels each ending
                // in a dot plus a final label of at least two letters. A domain with no dot, or
                // one whose last label has a single letter, fails.
                String ePattern =
                        "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
                // The pattern is compiled again on every call; a null email makes matcher throw
                // NullPointerException.
                java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
                java.util.regex.Matcher m = p.matcher(email);
                return m.matches();
            }

        /**
         * Treats a successful name lookup as being online. A cached DNS answer can therefore
         * report true while HTTPS requests would still fail.
         */
        public static boolean hasInternet()
            {
                try
                {
                    // The resolved address is thrown away; only whether the lookup threw matters.
                    InetAddress.getByName(PROBE);
                    return true;
                }
                catch (UnknownHostException ex)
                {
                    // Shows a modal message over MV4.parent before returning false, so callers
                    // should not show a second message for the same case.
                    JOptionPane.showMessageDialog(MV4.parent, "Keine Verbindung zum Internet!");
                    return false;
                }
            }

        /**
         * Asks the gateway for the account balance using the SMS name and password stored on MV4,
         * and returns the first reply line as sent. If the body is empty it returns null.
         */
        public static String checkSMSGuthaben() throws IOException
            {
                // The base URL becomes part of the format pattern, so a "%" in mv4.sms would be
                // read as a format specifier. Only the encoded values are inserted as arguments.
                String path = String.format(SMS + "balance?u=%s&p=%s",
                        URLEncoder.encode(MV4.getSMSBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getSMSPasswort(), "UTF-8"));

                // URI.create reports a malformed string as an unchecked IllegalArgumentException,
                // not as the declared MalformedURLException.
                URL url = URI.create(path).toURL();

                // The cast only holds for an https base. With an http base, openConnection returns
                // a plain HttpURLConnection and the cast throws ClassCastException.
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                // getInputStream sends the request and throws IOException for HTTP error statuses.
                // InputStreamReader decodes with the platform default charset, not UTF-8.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Only the first line is read; the reader and connection are left for the runtime
                // to release.
                return bufferedReader.readLine();
            }

        /**
         * Sends one SMS immediately and returns the gateway's first reply line as sent. Every
         * argument is URL-encoded as given and must not be null, since URLEncoder.encode throws on
         * null.
         */
        public static String sendeSMS(String to, String type, String from, String text, String flash) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(SMS + "sms?u=%s&p=%s&to=%s&type=%s&from=%s&text=%s&flash=%s",
                        URLEncoder.encode(MV4.getSMSBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getSMSPasswort(), "UTF-8"),
                        URLEncoder.encode(to, "UTF-8"),
                        URLEncoder.encode(type, "UTF-8"),
                        URLEncoder.encode(from, "UTF-8"),
                        URLEncoder.encode(text, "UTF-8"),
                        URLEncoder.encode(flash, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }
        /**
         * Same request as sendeSMS with an extra delay parameter placed before flash. datum is
         * sent in whatever form the caller supplies, with no conversion here.
         */
        public static String sendeSMSDelay(String to, String type, String from, String text, String datum, String flash) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(SMS + "sms?u=%s&p=%s&to=%s&type=%s&from=%s&text=%s&delay=%s&flash=%s",
                        URLEncoder.encode(MV4.getSMSBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getSMSPasswort(), "UTF-8"),
                        URLEncoder.encode(to, "UTF-8"),
                        URLEncoder.encode(type, "UTF-8"),
                        URLEncoder.encode(from, "UTF-8"),
                        URLEncoder.encode(text, "UTF-8"),
                        URLEncoder.encode(datum, "UTF-8"),
                        URLEncoder.encode(flash, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Re-checks the stored login and returns four strings that default to "0". If the first
         * reply line is not "0", it is split on "~": field 0 becomes MV4's rights number, fields 1
         * and 2 fill slots 0 and 1, and the next two reply lines fill slots 2 and 3. For example,
         * "20~5~7" followed by lines "8" and "9" sets rights 20 and returns [5, 7, 8, 9].
         */
        public static String[] checkLetzter() throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String[] letzter = new String[4];
                letzter[0] = "0";
                letzter[1] = "0";
                letzter[2] = "0";
                letzter[3] = "0";

                // Uses the same endpoint and parameters as checkAccount, but takes the credentials
                // and app id from MV4 instead of from arguments.
                String path = String.format(HOST + "app_v4_account_check.php?bn=%s&pw=%s&og=%s&uuid=%s&type=pc",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(MV4.getAppID(), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String tmp = bufferedReader.readLine();
                // An empty body makes tmp null, and this equals call then throws
                // NullPointerException.
                if (!tmp.equals("0"))
                {
                    // split without a limit drops trailing empty fields. A reply such as "20~5~"
                    // therefore yields only two fields, and temp[2] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] temp = tmp.split("~");
                    // Field 0 is trimmed before parsing; a non-numeric value throws
                    // NumberFormatException and leaves the rights number unchanged.
                    MV4.setRechteZahl(Integer.parseInt(temp[0].trim()));
                    letzter[0] = temp[1].trim();
                    letzter[1] = temp[2].trim();
                    // These two lines may be null if the body ends early; null is then stored in
                    // the result as is.
                    letzter[2] = bufferedReader.readLine();
                    letzter[3] = bufferedReader.readLine();
                }
                else
                {
                    // A "0" reply resets the rights number, so an earlier login's rights do not
                    // carry over.
                    MV4.setRechteZahl(0);
                }
                return letzter;
            }

        /**
         * Checks the given name, password and app id against the current group and returns [label,
         * number]. Unlike checkLetzter, it does not store the rights number on MV4. For example, a
         * first reply line of "30~..." gives ["Erweitert+", "30"].
         */
        public static String[] checkAccount(String bn, String pw, String appID) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String[] rechte = new String[2];
                rechte[0] = "keine";
                rechte[1] = "0";
                int rechteZahl = 0;
                String rechteText = "keine";

                String path = String.format(HOST + "app_v4_account_check.php?bn=%s&pw=%s&og=%s&uuid=%s&type=pc",
                        URLEncoder.encode(bn, "UTF-8"),
                        URLEncoder.encode(pw, "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(appID, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String tmp = bufferedReader.readLine();
                // A "0" reply leaves rechteZahl at 0, which maps to the "keine" label.
                if (!tmp.equals("0"))
                {
                    // Field 0 is parsed without trimming, so it must be bare digits; " 20" would
                    // throw NumberFormatException.
                    rechteZahl = Integer.parseInt(tmp.split("~")[0]);
                }

                // Only 0, 10, 20, 30, 40 and 100 have labels. Any other number keeps the label
                // "keine" but is still returned in slot 1; for example, 25 gives ["keine", "25"].
                switch (rechteZahl)
                {
                    case 0:
                        rechteText = "keine";
                        break;

                    case 10:
                        rechteText = "Einfach";
                        break;

                    case 20:
                        rechteText = "Erweitert";
                        break;

                    case 30:
                        rechteText = "Erweitert+";
                        break;

                    case 40:
                        rechteText = "OGV";
                        break;

                    case 100:
                        rechteText = "Admin";
                        break;
                }
                // Both slots are always overwritten here, so the defaults set at the start only
                // matter if an exception ends the method earlier.
                rechte[0] = rechteText;
                rechte[1] = String.valueOf(rechteZahl);

                return rechte;
            }

        /**
         * Stores the group settings, including the SMS account fields, on the server and returns
         * the first reply line. The current group is sent under the parameter name id, not og.
         */
        public static String saveEinstellungen(String sms_bn, String sms_pw, String sms_og, String og_name, String og_ort, String og_url, String og_bezirk, String spende) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_setup_save.php?bn=%s&pw=%s&sms_bn=%s&sms_pw=%s&sms_og=%s&og_name=%s&og_ort=%s&og_url=%s&og_bezirk=%s&spende=%s&id=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(sms_bn, "UTF-8"),
                        URLEncoder.encode(sms_pw, "UTF-8"),
                        URLEncoder.encode(sms_og, "UTF-8"),
                        URLEncoder.encode(og_name, "UTF-8"),
                        URLEncoder.encode(og_ort, "UTF-8"),
                        URLEncoder.encode(og_url, "UTF-8"),
                        URLEncoder.encode(og_bezirk, "UTF-8"),
                        URLEncoder.encode(spende, "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the whole email string as one parameter to the "memail" endpoint. The string is
         * not checked or split here, so the caller decides its format.
         */
        public static String saveMAdressen(String email) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_setup_save_memail.php?bn=%s&pw=%s&email=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(email, "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Same request shape as saveMAdressen, aimed at the "jemail" endpoint.
         */
        public static String saveJAdressen(String email) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_setup_save_jemail.php?bn=%s&pw=%s&email=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(email, "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the distribution-list string and returns the first reply line.
         */
        public static String saveVerteiler(String verteiler) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                // The stamp is set before the URL is built, so the value stored locally and the
                // value sent as "letzter" are identical. The local stamp stays changed even if the
                // request then fails.
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_setup_save_verteiler.php?bn=%s&pw=%s&verteiler=%s&letzter=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(verteiler, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Saves an entry that is not a member record, identified by id, and stamps the member data
         * first.
         */
        public static String saveSonstige(String name, String vorname, String mobil, String email, String bemerkung, String verteiler, String id) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                // Same stamp-then-send order as saveVerteiler, so local and server change times
                // match.
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_setup_save_sonstige.php?bn=%s&pw=%s&name=%s&vorname=%s&mobil=%s&email=%s&bemerkung=%s&verteiler=%s&id=%s&og=%s&letzter=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(name, "UTF-8"),
                        URLEncoder.encode(vorname, "UTF-8"),
                        URLEncoder.encode(mobil, "UTF-8"),
                        URLEncoder.encode(email, "UTF-8"),
                        URLEncoder.encode(bemerkung, "UTF-8"),
                        URLEncoder.encode(verteiler, "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the contact and workplace fields of the item, plus the integer change as text, for
         * the record with the item's id.
         */
        public static String saveMitgliedMobil(EintragItem eintragItem, int change) throws MalformedURLException, IOException
            {
                // Stamped before the URL is built, the same as the other member writers.
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_mitglied_save_mobil.php?bn=%s&pw=%s&strasse=%s&lkz=%s&plz=%s&ort=%s&telefon=%s&mobil=%s&email=%s&firma=%s&beruf=%s&dort=%s&fach=%s&og=%s&letzter=%s&id=%s&change=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getStrasse(), "UTF-8"),
                        URLEncoder.encode(eintragItem.lkz, "UTF-8"),
                        URLEncoder.encode(eintragItem.plz, "UTF-8"),
                        URLEncoder.encode(eintragItem.getOrt(), "UTF-8"),
                        URLEncoder.encode(eintragItem.telefon, "UTF-8"),
                        URLEncoder.encode(eintragItem.mobil, "UTF-8"),
                        URLEncoder.encode(eintragItem.email, "UTF-8"),
                        URLEncoder.encode(eintragItem.getFirma(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getBeruf(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getDienstort(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getFach(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"),
                        URLEncoder.encode(eintragItem.id, "UTF-8"),
                        URLEncoder.encode(String.valueOf(change), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends two sets of year, contribution and donation for one record. This call sends no
         * group and does not touch MV4.updateMitglieder.
         */
        public static String saveMitgliedBeitrag(String id, String j1, String b1, String s1, String j2, String b2, String s2) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_mitglied_save_beitrag.php?bn=%s&pw=%s&j1=%s&b1=%s&s1=%s&j2=%s&b2=%s&s2=%s&id=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(j1, "UTF-8"),
                        URLEncoder.encode(b1, "UTF-8"),
                        URLEncoder.encode(s1, "UTF-8"),
                        URLEncoder.encode(j2, "UTF-8"),
                        URLEncoder.encode(b2, "UTF-8"),
                        URLEncoder.encode(s2, "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the item's rights, distribution list and office. The record is chosen by the id
         * argument; eintragItem.id is not used here.
         */
        public static String saveMitgliedRechte(String id, EintragItem eintragItem) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_mitglied_save_rechte.php?bn=%s&pw=%s&rechte=%s&verteiler=%s&amt=%s&og=%s&letzter=%s&id=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.rechte), "UTF-8"),
                        URLEncoder.encode(eintragItem.getVerteiler(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getAmt(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the three strings for the record id as given and returns the first reply line.
         */
        public static String saveSicherheit(String id, String was, String sperre) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_sicherheit_save.php?bn=%s&pw=%s&id=%s&was=%s&sperre=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"),
                        URLEncoder.encode(was, "UTF-8"),
                        URLEncoder.encode(sperre, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Fills the caller's list with group lines when the first reply line is "OK", and returns
         * "OK" or "keine". With any other reply the list is not cleared and keeps its old
         * contents.
         */
        public static String loadOrtsgruppen(ArrayList<String> liste) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_ortsgruppen_load.php?bn=%s&pw=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String value = bufferedReader.readLine();
                if (value.equals("OK"))
                {
                    liste.clear();
                    // Reads until the end of the body, so the reply has no count line; blank lines
                    // are skipped.
                    while ((value = bufferedReader.readLine()) != null)
                    {
                        if (!value.equals(""))
                        {
                            // Each line goes through TextTools.convert before it is stored.
                            liste.add(TextTools.convert(value));
                        }
                    }
                    return "OK";
                }
                else
                {
                    return "keine";
                }
            }

        /**
         * Sends the three strings to the add endpoint and returns the first reply line unparsed.
         */
        public static String addOrtsgruppe(String nummer, String name, String bezirk) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_ortsgruppen_add.php?bn=%s&pw=%s&nummer=%s&name=%s&bezirk=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(nummer, "UTF-8"),
                        URLEncoder.encode(name, "UTF-8"),
                        URLEncoder.encode(bezirk, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends only the group number to the delete endpoint and returns the first reply line.
         */
        public static String deleteOrtsgruppe(String nummer) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_ortsgruppen_delete.php?bn=%s&pw=%s&nummer=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(nummer, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends only the group number to the rights endpoint and returns the first reply line as
         * text.
         */
        public static String rechteOrtsgruppe(String nummer) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_ortsgruppen_rechte.php?bn=%s&pw=%s&nummer=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(nummer, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends only the credentials and the current group, with no member data and no stamp
         * update.
         */
        public static String saveMitgliederStart() throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_mitglieder_save_start.php?bn=%s&pw=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Reports a departure for the given month, sending only name, first name and company from
         * the item, and stamps the member data first.
         */
        public static String saveMitgliederAbgaenge(EintragItem eintragItem, String monat) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_mitglieder_abgaenge_save.php?bn=%s&pw=%s&og=%s&monat=%s&name=%s&vorname=%s&firma=%s&letzter=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(monat, "UTF-8"),
                        URLEncoder.encode(eintragItem.name, "UTF-8"),
                        URLEncoder.encode(eintragItem.vorname, "UTF-8"),
                        URLEncoder.encode(eintragItem.getFirma(), "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the month number, year and count as text, after stamping the member data.
         */
        public static String saveMitgliederEnde(int monat, String jahr, String anzahl) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                MV4.updateMitglieder = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_mitglieder_save_ende.php?bn=%s&pw=%s&og=%s&monat=%s&jahr=%s&anzahl=%s&letzter=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(String.valueOf(monat), "UTF-8"),
                        URLEncoder.encode(jahr, "UTF-8"),
                        URLEncoder.encode(anzahl, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateMitglieder), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Uploads a complete member record for the group og, which may differ from MV4.aktuelleOG.
         * Birth, entry and group-since dates go through zuDatum, famRs is sent as "J" or "N", and
         * numeric fields are sent with String.valueOf. This call does not change
         * MV4.updateMitglieder.
         */
        public static String saveMitgliederSave(EintragItem eintragItem, String og) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_mitglieder_save_save.php?bn=%s&pw=%s&og=%s&name=%s&vorname=%s&strasse=%s&lkz=%s&plz=%s&ort=%s&geburt=%s&telefon=%s&mobil=%s&email=%s&status=%s&firma=%s&beruf=%s&dort=%s&faktor=%s&beitragsgruppe=%s&dienstgrad=%s&dienstgradalt=%s&famrs=%s&spende=%s&beitrag=%s&eintritt=%s&ogseit=%s&geschlecht=%s&jahr1=%s&beitrag1=%s&spende1=%s&jahr2=%s&beitrag2=%s&spende2=%s&id=%s&neu=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(og, "UTF-8"),
                        URLEncoder.encode(eintragItem.name, "UTF-8"),
                        URLEncoder.encode(eintragItem.vorname, "UTF-8"),
                        URLEncoder.encode(eintragItem.getStrasse(), "UTF-8"),
                        URLEncoder.encode(eintragItem.lkz, "UTF-8"),
                        URLEncoder.encode(eintragItem.plz, "UTF-8"),
                        URLEncoder.encode(eintragItem.getOrt(), "UTF-8"),
                        URLEncoder.encode(zuDatum(eintragItem.geburt), "UTF-8"),
                        URLEncoder.encode(eintragItem.telefon, "UTF-8"),
                        URLEncoder.encode(eintragItem.mobil, "UTF-8"),
                        URLEncoder.encode(eintragItem.email, "UTF-8"),
                        URLEncoder.encode(eintragItem.status, "UTF-8"),
                        URLEncoder.encode(eintragItem.getFirma(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getBeruf(), "UTF-8"),
                        URLEncoder.encode(eintragItem.getDienstort(), "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.faktor), "UTF-8"),
                        URLEncoder.encode(eintragItem.beitragsgruppe, "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.dienstgrad), "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.dienstgrad_Alt), "UTF-8"),
                        URLEncoder.encode(zuJN(eintragItem.famRs), "UTF-8"),
                        URLEncoder.encode(eintragItem.spende, "UTF-8"),
                        URLEncoder.encode(eintragItem.beitrag, "UTF-8"),
                        URLEncoder.encode(zuDatum(eintragItem.eintritt), "UTF-8"),
                        URLEncoder.encode(zuDatum(eintragItem.inOG), "UTF-8"),
                        URLEncoder.encode(eintragItem.geschlecht, "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.beitragJahr_1), "UTF-8"),
                        URLEncoder.encode(eintragItem.beitrag_1, "UTF-8"),
                        URLEncoder.encode(eintragItem.spende_1, "UTF-8"),
                        URLEncoder.encode(String.valueOf(eintragItem.beitragJahr_2), "UTF-8"),
                        URLEncoder.encode(eintragItem.beitrag_2, "UTF-8"),
                        URLEncoder.encode(eintragItem.spende_2, "UTF-8"),
                        URLEncoder.encode(eintragItem.id, "UTF-8"),
                        URLEncoder.encode(eintragItem.neu, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * The bn and pw arguments are sent as nbn and npw, the new login for record id. The
         * logged-in credentials still go in bn and pw.
         */
        public static String saveMitgliedPasswort(String id, String bn, String pw) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_mitglied_save_passwort.php?bn=%s&pw=%s&og=%s&id=%s&nbn=%s&npw=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"),
                        URLEncoder.encode(bn, "UTF-8"),
                        URLEncoder.encode(pw, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Reads the whole member list. After "OK" the reply has, in order: a header
         * "group~name~stamp", one settings line, five choice lines, a count line, and then one
         * record per line until the end. It replaces all MV4 lists, sorts them, saves them locally
         * and returns "OK". Any other first line returns "keine" and leaves every list unchanged.
         */
        public static String loadMitglieder(MitgliederLadenDialog dialog) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_mitglied_load.php?bn=%s&pw=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));
                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // An empty body gives null here, and the next line then throws
                // NullPointerException.
                String value = bufferedReader.readLine();

                if (value.equals("OK"))
                {
                    // The line is converted before it is split, so converted text must not add "~"
                    // characters.
                    value = TextTools.convert(bufferedReader.readLine());
                    String[] tmp = value.split("~");
                    // Replaces the current group with the server's value, which every later
                    // request then sends as og.
                    MV4.aktuelleOG = tmp[0].trim();
                    MV4.aktuellerOGName = tmp[1].trim();
                    // The stamp is not trimmed; trailing spaces would make parseLong throw and
                    // leave the lists uncleared.
                    MV4.updateMitglieder = Long.parseLong(tmp[2]);

                    // All seven lists are cleared before refilling so that a reload does not
                    // duplicate entries. LISTE_SETUP is refilled by saveSettings.
                    MV4.LISTE_SETUP.clear();
                    MV4.LISTE_STATUS.clear();
                    MV4.LISTE_FIRMA.clear();
                    MV4.LISTE_BERUF.clear();
                    MV4.LISTE_DIENSTORT.clear();
                    MV4.LISTE_VERTEILER.clear();
                    MV4.LISTE_DATEN.clear();

                    // Needs at least 18 "~"-separated fields; otherwise saveSettings throws and
                    // the lists stay half-filled.
                    saveSettings(TextTools.convert(bufferedReader.readLine()));


                    // fünf Auswahllisten, je Zeile "Liste~Wert;Wert;..."
                    for (int i = 0; i < 5; i++)
                    {
                        // A line without "~" is skipped, but it still counts as one of the five,
                        // so exactly five lines are consumed.
                        value = TextTools.convert(bufferedReader.readLine());
                        if (value.contains("~"))
                        {
                            // The limit -1 keeps a trailing empty field, so a line such as
                            // "Firma~" still has tmp[1] and adds nothing.
                            tmp = value.split("~", -1);
                            updateAuswahl(tmp[0], tmp[1]);
                        }
                    }


                    // The count only sets the progress scale; the loop below reads until the end
                    // regardless of it, so anzahl can exceed max.
                    int max = Integer.parseInt(TextTools.convert(bufferedReader.readLine()));
                    int anzahl = 0;

                    // The dialog methods are called directly on the thread that runs this
                    // download.
                    dialog.setMaximum(max);

                    while ((value = bufferedReader.readLine()) != null)
                    {
                        // Blank lines neither count toward progress nor create a record.
                        if (!value.equals(""))
                        {
                            anzahl++;
                            dialog.setText("Datensatz " + anzahl + " von " + max);
                            dialog.setProgress(anzahl);
                            // EintragItem parses the converted line itself; its field layout is
                            // defined there.
                            MV4.LISTE_DATEN.add(new EintragItem(TextTools.convert(value)));
                        }

                    }

                    // The choice lists and the records are sorted only after all lines are read,
                    // so records stay in server order while loading.
                    Collections.sort(MV4.LISTE_STATUS, new StringComparator());
                    Collections.sort(MV4.LISTE_FIRMA, new StringComparator());
                    Collections.sort(MV4.LISTE_BERUF, new StringComparator());
                    Collections.sort(MV4.LISTE_DIENSTORT, new StringComparator());
                    Collections.sort(MV4.LISTE_VERTEILER, new StringComparator());
                    // Records are ordered by surname only, using the same lowercase comparison as
                    // StringComparator.
                    Collections.sort(MV4.LISTE_DATEN, new EintragItem_Comparator());

                    // Records the local clock time of this load as text, separate from the server
                    // stamp kept in MV4.updateMitglieder.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    MV4.setUpdateMitglieder(dateFormat.format(date));
                    try
                    {
                        // Settings are saved before data. Exceptions from either save are
                        // discarded, and the method still returns "OK".
                        MV4.saveEinstellungen();
                        MV4.saveDaten();
                    }
                    catch (Exception e)
                    {
                    }

                    return "OK";
                }
                else
                {
                    return "keine";
                }
            }

        /**
         * Reads appointments, then departures. After "OK" the reply has a stamp line, a count
         * line, exactly that many appointment lines, and then departure lines until the end. The
         * lists are saved locally whether or not the reply was "OK"; with any other reply the
         * lists are not cleared.
         */
        public static String loadTermine(TermineLadenDialog dialog) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                String path = String.format(HOST + "app_v4_termine_load.php?bn=%s&pw=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String value = bufferedReader.readLine();
                String result;
                if (value.equals("OK"))
                {
                    // Progress uses a fixed scale of 100 and reaches only 50 in this method.
                    dialog.setMaximum(100);
                    MV4.LISTE_TERMINE.clear();
                    // Zeitstempel der letzten Änderung
                    value = bufferedReader.readLine();
                    // parseLong gets the raw line; a missing line throws NumberFormatException
                    // before any appointment is read.
                    MV4.updateTermine = Long.parseLong(value);

                    int max = Integer.parseInt(bufferedReader.readLine());
                    String[] tmp;
                    // Exactly max lines are read; a blank or short line here has fewer than five
                    // fields and throws ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < max; i++)
                    {
                        value = bufferedReader.readLine();
                        tmp = value.split("~", -1);
                        // Field 1 is trimmed and parsed as an int. Fields 3 and 4 go through
                        // TextTools.convert, while fields 0 and 2 are passed raw.
                        MV4.LISTE_TERMINE.add(new TerminItem(tmp[0], Integer.parseInt(tmp[1].trim()), tmp[2], TextTools.convert(tmp[3]), TextTools.convert(tmp[4])));
                    }
                    dialog.setProgress(50);

                    MV4.LISTE_ABGAENGE.clear();
                    value = bufferedReader.readLine();
                    // Reads until the end of the body, skipping blank lines.
                    while (value != null)
                    {
                        if (!value.equals(""))
                        {
                            tmp = value.split("~", -1);
                            // Joins the first four fields into one display string; for example,
                            // "A~B~C~D" becomes "AB -C# D". A line with fewer than four fields
                            // throws.
                            MV4.LISTE_ABGAENGE.add(tmp[0] + tmp[1] + " -" + tmp[2] + "# " + tmp[3]);
                        }
                        value = bufferedReader.readLine();
                    }
                    result = "OK";
                }
                else
                {
                    result = "keine";
                }
                try
                {
                    // Errors from saving locally are discarded and do not change the result.
                    MV4.saveTermine();
                }
                catch (Exception e)
                {
                }
                return result;
            }

        /**
         * Deletes appointment id after stamping MV4.updateTermine, whose value is sent as
         * "letzter".
         */
        public static String loeschenTermine(String id) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                MV4.updateTermine = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_termine_loeschen.php?bn=%s&pw=%s&og=%s&id=%s&letzter=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(id, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateTermine), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Sends the appointment's fields, with tij as text, after stamping MV4.updateTermine so
         * the local and sent values match.
         */
        public static String saveTermine(TerminItem terminItem) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                MV4.updateTermine = System.currentTimeMillis();
                String path = String.format(HOST + "app_v4_termine_save.php?bn=%s&pw=%s&og=%s&id=%s&tij=%s&datum=%s&titel=%s&bemerkung=%s&letzter=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"),
                        URLEncoder.encode(terminItem.id, "UTF-8"),
                        URLEncoder.encode(String.valueOf(terminItem.tij), "UTF-8"),
                        URLEncoder.encode(terminItem.datum, "UTF-8"),
                        URLEncoder.encode(terminItem.titel, "UTF-8"),
                        URLEncoder.encode(terminItem.bemerkung, "UTF-8"),
                        URLEncoder.encode(String.valueOf(MV4.updateTermine), "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                return bufferedReader.readLine();
            }

        /**
         * Returns a new list of member counts; the parent dialog is not used here. If the first
         * reply line is not "OK", the list is returned empty.
         */
        public static ArrayList<AnzahlItem> loadMitgliederAnzahl(AnzahlLadenDialog parent) throws UnsupportedEncodingException, MalformedURLException, IOException
            {
                ArrayList<AnzahlItem> liste = new ArrayList<>();
                String path = String.format(HOST + "app_v4_mitglieder_load_anzahl.php?bn=%s&pw=%s&og=%s",
                        URLEncoder.encode(MV4.getBenutzername(), "UTF-8"),
                        URLEncoder.encode(MV4.getPasswort(), "UTF-8"),
                        URLEncoder.encode(MV4.aktuelleOG, "UTF-8"));

                URL url = URI.create(path).toURL();

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String value = bufferedReader.readLine();

                if (value.equals("OK"))
                {
                    value = bufferedReader.readLine();
                    while (value != null)
                    {
                        if (!value.equals(""))
                        {
                            // Fields are separated by ";" here, not "~". Fields after the third
                            // are ignored, and fewer than three throw
                            // ArrayIndexOutOfBoundsException.
                            String[] tmp = value.split(";");
                            liste.add(new AnzahlItem(tmp[0], tmp[1], tmp[2]));
                        }
                        value = bufferedReader.readLine();
                    }
                }
                return liste;
            }


        /**
         * Adds the ";"-separated values of one choice line to the MV4 list named by tb. Names must
         * match exactly; any other name is ignored.
         */
        private static void updateAuswahl(String tb, String s)
            {
                s = s.trim();
                // A value part that is empty after trimming adds nothing, so that list stays
                // cleared.
                if (!s.isEmpty())
                {
                    // split drops trailing empty parts but keeps leading and inner ones; for
                    // example, "A;;B" gives "A", "", "B".
                    String[] temp = s.split(";");
                    switch (tb)
                    {
                        case "Status":
                            MV4.LISTE_STATUS.addAll(Arrays.asList(temp));
                            break;

                        case "Verteiler":
                            MV4.LISTE_VERTEILER.addAll(Arrays.asList(temp));
                            break;

                        case "Firma":
                            MV4.LISTE_FIRMA.addAll(Arrays.asList(temp));
                            // remove("") deletes only the first empty entry. "A;;B" ends as A and
                            // B, but "A;;;B" keeps one "". The Status and Verteiler lists keep
                            // every empty entry.
                            MV4.LISTE_FIRMA.remove("");
                            break;

                        case "Beruf":
                            MV4.LISTE_BERUF.addAll(Arrays.asList(temp));
                            MV4.LISTE_BERUF.remove("");
                            break;

                        case "Dienstort":
                            MV4.LISTE_DIENSTORT.addAll(Arrays.asList(temp));
                            MV4.LISTE_DIENSTORT.remove("");
                            break;
                    }

                }
            }

        /**
         * Appends exactly the first 18 "~"-separated fields to LISTE_SETUP in order. Extra fields
         * are ignored; fewer than 18 throw ArrayIndexOutOfBoundsException after some fields are
         * already added.
         */
        private static void saveSettings(String s)
            {
                // The limit -1 keeps trailing empty settings, so a line ending in "~~" still
                // provides all 18 fields.
                String[] tmp = s.split("~", -1);

                MV4.LISTE_SETUP.add(tmp[0]);
                MV4.LISTE_SETUP.add(tmp[1]);
                MV4.LISTE_SETUP.add(tmp[2]);
                MV4.LISTE_SETUP.add(tmp[3]);
                MV4.LISTE_SETUP.add(tmp[4]);
                MV4.LISTE_SETUP.add(tmp[5]);
                MV4.LISTE_SETUP.add(tmp[6]);
                MV4.LISTE_SETUP.add(tmp[7]);
                MV4.LISTE_SETUP.add(tmp[8]);
                MV4.LISTE_SETUP.add(tmp[9]);
                MV4.LISTE_SETUP.add(tmp[10]);
                MV4.LISTE_SETUP.add(tmp[11]);
                MV4.LISTE_SETUP.add(tmp[12]);
                MV4.LISTE_SETUP.add(tmp[13]);
                MV4.LISTE_SETUP.add(tmp[14]);
                MV4.LISTE_SETUP.add(tmp[15]);
                MV4.LISTE_SETUP.add(tmp[16]);
                MV4.LISTE_SETUP.add(tmp[17]);
            }

        private static String zuDatum(String d)
            {
                // An empty date is sent as an empty string, not converted.
                if (!d.isEmpty())
                {
                    // Both "." and ";" act as separators. "TT.MM.JJJJ" becomes the parts TT, MM
                    // and JJJJ; input with fewer than three parts throws.
                    String[] tmp = d.replace(".", ";").split(";");
                    // The parts are reversed with no padding or checks; for example, "1.2.JJJJ"
                    // becomes "JJJJ-2-1".
                    return tmp[2] + "-" + tmp[1] + "-" + tmp[0];
                }
                return "";
            }

        private static String zuJN(boolean b)
            {
                if (b)
                {
                    return "J";
                }
                else
                {
                    return "N";
                }
            }


        /**
         * Compares case-insensitively by lowercasing with German rules and then comparing UTF-16
         * code units, not by collation. This puts umlauts after z; for example, "Ärzte" sorts
         * after "Zahn" because 'ä' has a higher code than 'z'.
         */
        private static class StringComparator implements Comparator<String>
            {
                public int compare(String _s1, String _s2)
                    {
                        return _s1.toLowerCase(Locale.GERMANY).compareTo(_s2.toLowerCase(Locale.GERMANY));
                    }
            }

        /**
         * Compares only the name fields, so members with the same surname keep their load order,
         * because Collections.sort is stable. A null name throws NullPointerException.
         */
        private static class EintragItem_Comparator implements Comparator<EintragItem>
            {
                public int compare(EintragItem _i1, EintragItem _i2)
                    {
                        return _i1.name.toLowerCase(Locale.GERMANY).compareTo(_i2.name.toLowerCase(Locale.GERMANY));
                    }
            }
    }
