// Stand-in for the union's member server (api4-mitglieder, app_v4_*.php) and for the SMS gateway,
// so that MV4 can be run and tested on this machine. Written from the client's calls; it keeps
// its data as plain text files ("~" between the fields) in the folder it is given and writes them
// back after every save.
//
// java stubs/MitgliederServer.java <port> <data folder> <certificate folder>
// Serves HTTPS on 127.0.0.1 with a self-signed certificate for localhost and 127.0.0.1, made with
// keytool on first use (schluessel.p12; vertrauen.p12 is the trust store for the client).
// Prints "bereit <port>" once it listens.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MitgliederServer {

    static final String PASSWORT = "mv4stub";
    static final String[] LISTEN = {"Status", "Verteiler", "Firma", "Beruf", "Dienstort"};
    static final String[] TABELLEN = {"ortsgruppen", "setup", "listen", "mitglieder", "konten",
        "termine", "abgaenge", "anzahl", "stempel", "sms", "programm"};

    static Path ordner;
    static final Map<String, List<String[]>> daten = new HashMap<>();
    static final Map<String, Set<String>> upload = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        ordner = Path.of(args[1]);
        for (String t : TABELLEN) {
            List<String[]> zeilen = new ArrayList<>();
            Path datei = ordner.resolve(t + ".txt");
            if (Files.exists(datei)) {
                for (String z : Files.readAllLines(datei, StandardCharsets.UTF_8)) {
                    if (!z.isEmpty() && !z.startsWith("#")) {
                        zeilen.add(z.split("~", -1));
                    }
                }
            }
            daten.put(t, zeilen);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(Path.of(args[2]))));
        server.createContext("/api4-mitglieder/", MitgliederServer::anfrage);
        server.createContext("/sms/", MitgliederServer::sms);
        server.start();
        System.out.println("bereit " + server.getAddress().getPort());
    }

    static SSLContext sslContext(Path zertifikate) throws Exception {
        File schluessel = zertifikate.resolve("schluessel.p12").toFile();
        File vertrauen = zertifikate.resolve("vertrauen.p12").toFile();
        if (!vertrauen.exists()) {
            Files.createDirectories(zertifikate);
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            File cer = zertifikate.resolve("stub.cer").toFile();
            keytool(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", schluessel.toString(), "-storepass", PASSWORT, "-keypass", PASSWORT);
            keytool(keytool, "-exportcert", "-alias", "stub", "-keystore", schluessel.toString(), "-storepass", PASSWORT,
                    "-file", cer.toString());
            keytool(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cer.toString(), "-storetype", "PKCS12",
                    "-keystore", vertrauen.toString(), "-storepass", PASSWORT);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(schluessel)) {
            ks.load(in, PASSWORT.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORT.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void keytool(String... befehl) throws Exception {
        Process p = new ProcessBuilder(befehl).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + String.join(" ", befehl));
        }
    }

    // ---------------------------------------------------------------- data

    static List<String[]> tabelle(String name) {
        return daten.get(name);
    }

    static void speichern() throws IOException {
        for (String t : TABELLEN) {
            List<String> zeilen = tabelle(t).stream().map(z -> String.join("~", z)).collect(Collectors.toList());
            Files.write(ordner.resolve(t + ".txt"), zeilen, StandardCharsets.UTF_8);
        }
    }

    /** A row of a table whose first fields are the given values, or null. */
    static String[] zeile(String tabelle, String... schluessel) {
        for (String[] z : tabelle(tabelle)) {
            boolean passt = z.length >= schluessel.length;
            for (int i = 0; passt && i < schluessel.length; i++) {
                passt = z[i].equals(schluessel[i]);
            }
            if (passt) {
                return z;
            }
        }
        return null;
    }

    /** Member row: field 0 is the OG, then the 40 fields of the member line. */
    static String[] mitglied(String og, String id) {
        return zeile("mitglieder", og, id);
    }

    static void setzeFeld(String[] m, int feld, String wert) {
        m[feld + 1] = sauber(wert);
    }

    static String sauber(String wert) {
        return wert == null ? "" : wert.replace("~", "-").replace("\r", "").replace("\n", "|n").trim();
    }

    static String[] stempel(String og) {
        String[] s = zeile("stempel", og);
        if (s == null) {
            s = new String[]{og, "1", "1"};
            tabelle("stempel").add(s);
        }
        return s;
    }

    /** Raises the member (1) or appointment (2) stamp of the OG to the sent letzter, or by one. */
    static void stempeln(String og, int feld, Map<String, String> p) {
        String[] s = stempel(og);
        long letzter = 0;
        try {
            letzter = Long.parseLong(p.getOrDefault("letzter", "0"));
        } catch (NumberFormatException e) {
        }
        s[feld] = String.valueOf(Math.max(Long.parseLong(s[feld]) + 1, letzter));
    }

    static void stempelMitglieder(String og, Map<String, String> p) {
        stempeln(og, 1, p);
    }

    static void stempelTermine(String og, Map<String, String> p) {
        stempeln(og, 2, p);
    }

    // ---------------------------------------------------------------- HTTP

    static Map<String, String> parameter(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String teil : q.split("&")) {
                int i = teil.indexOf('=');
                String k = i < 0 ? teil : teil.substring(0, i);
                String v = i < 0 ? "" : teil.substring(i + 1);
                p.put(k, URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void antwort(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static void anfrage(HttpExchange ex) throws IOException {
        String pfad = ex.getRequestURI().getPath();
        try {
            if (pfad.startsWith("/api4-mitglieder/app/")) {
                Path jar = ordner.resolve("app").resolve(Path.of(pfad).getFileName().toString());
                if (!Files.exists(jar)) {
                    antwort(ex, 404, "");
                    return;
                }
                byte[] b = Files.readAllBytes(jar);
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(b);
                }
                return;
            }
            String name = pfad.substring(pfad.lastIndexOf('/') + 1).replace("app_v4_", "").replace(".php", "");
            String text;
            synchronized (daten) {
                text = bearbeite(name, parameter(ex));
                speichern();
            }
            antwort(ex, 200, text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            antwort(ex, 500, "keine\n");
        }
    }

    /** Signed-in account: user name, password, OG, member id; or null. */
    static String[] konto(Map<String, String> p) {
        String[] k = zeile("konten", p.getOrDefault("bn", ""));
        return k != null && k[1].equals(p.getOrDefault("pw", "")) ? k : null;
    }

    static int rechte(String[] konto) {
        String[] m = mitglied(konto[2], konto[3]);
        try {
            return m == null ? 0 : Integer.parseInt(m[31]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The OG of the call: the signed-in user's own if empty; another one only for an admin. */
    static String og(String[] konto, String og) {
        if (og == null || og.isEmpty() || og.equals(konto[2])) {
            return konto[2];
        }
        return rechte(konto) == 100 && zeile("ortsgruppen", og) != null ? og : null;
    }

    static String bearbeite(String name, Map<String, String> p) {
        String[] konto = konto(p);
        if (name.equals("account_check")) {
            return accountCheck(konto, p);
        }
        if (konto == null || rechte(konto) == 0) {
            return "keine\n";
        }
        int rechte = rechte(konto);
        String og = og(konto, p.get("og"));
        if (og == null) {
            return "keine\n";
        }
        switch (name) {
            case "mitglied_load":
                return mitgliederLaden(konto, og);
            case "termine_load":
                return termineLaden(og);
            case "mitglieder_load_anzahl": {
                StringBuilder sb = new StringBuilder("OK\n");
                for (String[] a : tabelle("anzahl")) {
                    if (a[0].equals(og)) {
                        sb.append(a[1]).append(';').append(a[2]).append(';').append(a[3]).append('\n');
                    }
                }
                return sb.toString();
            }
            case "termine_save": {
                String[] t = zeile("termine", og, p.get("id"));
                if (t == null) {
                    int id = tabelle("termine").stream().mapToInt(z -> Integer.parseInt(z[1])).max().orElse(0) + 1;
                    t = new String[]{og, String.valueOf(id), "", "", "", ""};
                    tabelle("termine").add(t);
                }
                t[2] = sauber(p.get("tij"));
                t[3] = sauber(p.get("datum"));
                t[4] = sauber(p.get("titel"));
                t[5] = sauber(p.get("bemerkung"));
                stempelTermine(og, p);
                return "OK\n";
            }
            case "termine_loeschen": {
                String[] t = zeile("termine", og, p.get("id"));
                if (t == null) {
                    return "keine\n";
                }
                tabelle("termine").remove(t);
                stempelTermine(og, p);
                return "OK\n";
            }
            case "mitglied_save_mobil": {
                String[] m = mitglied(og, p.get("id"));
                if (m == null) {
                    return "keine\n";
                }
                String[][] felder = {{"strasse", "4"}, {"lkz", "5"}, {"plz", "6"}, {"ort", "7"}, {"telefon", "10"},
                    {"mobil", "11"}, {"email", "12"}, {"beruf", "14"}, {"dort", "15"}, {"firma", "16"}, {"fach", "24"}};
                for (String[] f : felder) {
                    setzeFeld(m, Integer.parseInt(f[1]), p.get(f[0]));
                }
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "mitglied_save_beitrag": {
                String[] m = mitglied(og, p.get("id"));
                if (m == null || rechte < 20) {
                    return "keine\n";
                }
                String[] felder = {"j1", "b1", "s1", "j2", "b2", "s2"};
                for (int i = 0; i < felder.length; i++) {
                    setzeFeld(m, 31 + i, p.get(felder[i]));
                }
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "mitglied_save_rechte": {
                String[] m = mitglied(og, p.get("id"));
                if (m == null || rechte < 30) {
                    return "keine\n";
                }
                setzeFeld(m, 30, p.get("rechte"));
                setzeFeld(m, 17, p.get("verteiler"));
                setzeFeld(m, 18, p.get("amt"));
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "sicherheit_save": {
                String[] m = mitglied(og, p.get("id"));
                if (m == null || rechte < 100 || !"123".contains(p.getOrDefault("was", "x"))) {
                    return "keine\n";
                }
                setzeFeld(m, 36 + Integer.parseInt(p.get("was")), p.get("sperre"));
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "mitglied_save_passwort":
                return passwort(konto, rechte, og, p);
            case "setup_save": {
                og = og(konto, p.get("id"));
                if (og == null || rechte < 30) {
                    return "keine\n";
                }
                String[] s = zeile("setup", og);
                String[][] felder = {{"sms_bn", "2"}, {"sms_pw", "3"}, {"sms_og", "4"}, {"og_name", "5"}, {"og_ort", "6"},
                    {"og_url", "7"}, {"og_bezirk", "8"}, {"spende", "17"}};
                for (String[] f : felder) {
                    s[Integer.parseInt(f[1]) + 1] = sauber(p.get(f[0]));
                }
                zeile("ortsgruppen", og)[1] = sauber(p.get("og_name"));
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "setup_save_memail":
            case "setup_save_jemail": {
                if (rechte < 30) {
                    return "keine\n";
                }
                zeile("setup", og)[name.equals("setup_save_memail") ? 11 : 12] = sauber(p.get("email"));
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "setup_save_verteiler": {
                if (rechte < 30) {
                    return "keine\n";
                }
                zeile("listen", og, "Verteiler")[2] = sauber(p.get("verteiler"));
                stempelMitglieder(og, p);
                return "OK\n";
            }
            case "setup_save_sonstige":
                return sonstige(rechte, og, p);
            case "mitglieder_save_start":
                if (rechte < 30) {
                    return "keine\n";
                }
                upload.put(og, new HashSet<>());
                return "OK\n";
            case "mitglieder_abgaenge_save":
                if (rechte < 30) {
                    return "keine\n";
                }
                tabelle("abgaenge").add(new String[]{og, sauber(p.get("name")), sauber(p.get("vorname")),
                    sauber(p.get("firma")), sauber(p.get("monat"))});
                stempelTermine(og, new HashMap<>());
                return "OK\n";
            case "mitglieder_save_save":
                return mitgliedSpeichern(rechte, og, p);
            case "mitglieder_save_ende":
                return uploadEnde(rechte, og, p);
            default:
                return ortsgruppen(name, rechte, p);
        }
    }

    static String accountCheck(String[] konto, Map<String, String> p) {
        if (konto == null || rechte(konto) == 0) {
            return "0\n";
        }
        String og = og(konto, p.get("og"));
        String uuid = p.getOrDefault("uuid", "");
        String[] m = mitglied(konto[2], konto[3]);
        if (og == null || uuid.isEmpty() || m == null) {
            return "0\n";
        }
        // Two computers per account (fields 37 and 38); a new one takes a free slot, a blocked or
        // a full account refuses it.
        if (!uuid.equals(m[38]) && !uuid.equals(m[39])) {
            if (m[38].isEmpty()) {
                m[38] = uuid;
            } else if (m[39].isEmpty()) {
                m[39] = uuid;
            } else {
                return "0\n";
            }
        }
        String[] s = stempel(og);
        // The program jar that the server offers, with its size for the download's progress bar.
        String jarName = tabelle("programm").isEmpty() ? "" : tabelle("programm").get(0)[0];
        Path jarDatei = ordner.resolve("app").resolve(jarName);
        String groesse = "";
        try {
            groesse = jarName.isEmpty() || !Files.exists(jarDatei) ? "" : String.valueOf(Files.size(jarDatei));
        } catch (IOException e) {
        }
        return rechte(konto) + "~" + s[1] + "~" + s[2] + "\n" + jarName + "\n" + groesse + "\n";
    }

    static String mitgliederLaden(String[] konto, String og) {
        String[] o = zeile("ortsgruppen", og);
        StringBuilder sb = new StringBuilder("OK\n");
        sb.append(og).append('~').append(o[1]).append('~').append(stempel(og)[1]).append('\n');
        String[] s = Arrays.copyOfRange(zeile("setup", og), 1, 19);
        // Slot 1 is the signed-in user's own member id, where he belongs to this OG.
        if (konto[2].equals(og)) {
            s[1] = konto[3];
        }
        sb.append(String.join("~", s)).append('\n');
        for (String liste : LISTEN) {
            String[] l = zeile("listen", og, liste);
            sb.append(liste).append('~').append(l == null ? "" : l[2]).append('\n');
        }
        List<String[]> mitglieder = tabelle("mitglieder").stream().filter(m -> m[0].equals(og)).collect(Collectors.toList());
        sb.append(mitglieder.size()).append('\n');
        for (String[] m : mitglieder) {
            sb.append(' ').append(String.join("~ ", Arrays.copyOfRange(m, 1, 41))).append("~|\n");
        }
        return sb.toString();
    }

    static String termineLaden(String og) {
        List<String[]> termine = tabelle("termine").stream().filter(t -> t[0].equals(og)).collect(Collectors.toList());
        StringBuilder sb = new StringBuilder("OK\n").append(stempel(og)[2]).append('\n').append(termine.size()).append('\n');
        for (String[] t : termine) {
            sb.append(t[1]).append('~').append(t[2]).append('~').append(t[3]).append('~').append(t[4]).append('~').append(t[5]).append('\n');
        }
        for (String[] a : tabelle("abgaenge")) {
            if (a[0].equals(og)) {
                sb.append(a[1]).append("~ ").append(a[2]).append("~ ").append(a[3]).append('~').append(a[4]).append('\n');
            }
        }
        return sb.toString();
    }

    static String passwort(String[] konto, int rechte, String og, Map<String, String> p) {
        String id = p.getOrDefault("id", "");
        String[] m = mitglied(og, id);
        if (m == null || (!(konto[2].equals(og) && konto[3].equals(id)) && rechte < 30)) {
            return "keine\n";
        }
        String[] k = tabelle("konten").stream().filter(z -> z.length > 3 && z[2].equals(og) && z[3].equals(id)).findFirst().orElse(null);
        String nbn = p.getOrDefault("nbn", "");
        String npw = p.getOrDefault("npw", "");
        if (nbn.isEmpty() && npw.isEmpty()) {
            // A new password for the member; the real server mails it, this one prints it.
            npw = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
            nbn = k != null ? k[0] : (m[4] + "." + m[3]).toLowerCase();
            System.out.println("Neues Passwort f\u00fcr " + nbn + ": " + npw);
        } else if (nbn.isEmpty() || npw.isEmpty()) {
            return "keine\n";
        }
        String[] anderer = zeile("konten", nbn);
        if (anderer != null && anderer != k) {
            return "keine\n";
        }
        if (k == null) {
            tabelle("konten").add(new String[]{sauber(nbn), sauber(npw), og, id});
        } else {
            k[0] = sauber(nbn);
            k[1] = sauber(npw);
        }
        return "OK\n";
    }

    static String sonstige(int rechte, String og, Map<String, String> p) {
        if (rechte < 30) {
            return "keine\n";
        }
        String id = p.getOrDefault("id", "");
        String[] felder = {"name", "vorname", "mobil", "email", "bemerkung", "verteiler"};
        int[] index = {2, 3, 11, 12, 24, 17};
        boolean leer = Arrays.stream(felder).allMatch(f -> p.getOrDefault(f, "").isEmpty());
        String[] m = id.isEmpty() ? null : mitglied(og, id);
        if (!id.isEmpty() && m == null) {
            return "keine\n";
        }
        if (leer) {
            if (m == null || !m[14].equals("Z")) {
                return "keine\n";
            }
            tabelle("mitglieder").remove(m);
        } else {
            if (m == null) {
                m = neuesMitglied(og);
                setzeFeld(m, 13, "Z");
            }
            for (int i = 0; i < felder.length; i++) {
                setzeFeld(m, index[i], p.get(felder[i]));
            }
        }
        stempelMitglieder(og, p);
        return "OK\n";
    }

    static String[] neuesMitglied(String og) {
        int id = tabelle("mitglieder").stream().mapToInt(z -> {
            try {
                return Integer.parseInt(z[1]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }).max().orElse(0) + 1;
        return neuesMitglied(og, String.valueOf(id));
    }

    static String[] neuesMitglied(String og, String id) {
        String[] m = new String[41];
        Arrays.fill(m, "");
        m[0] = og;
        m[1] = id;
        for (int f : new int[]{27, 28, 30, 31, 34}) {
            m[f + 1] = "0";
        }
        // The client reads birth, entry and OG dates of every line as dates.
        String heute = new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
        for (int f : new int[]{9, 19, 23}) {
            m[f + 1] = heute;
        }
        tabelle("mitglieder").add(m);
        return m;
    }

    /** yyyy-m-d as the client sends it, stored as dd.MM.yyyy. */
    static String datum(String d) {
        String[] t = d == null ? new String[0] : d.trim().split("-");
        if (t.length != 3) {
            return sauber(d);
        }
        return String.format("%02d.%02d.%s", Integer.parseInt(t[2]), Integer.parseInt(t[1]), t[0]);
    }

    static String mitgliedSpeichern(int rechte, String og, Map<String, String> p) {
        if (rechte < 30) {
            return "keine\n";
        }
        String id = sauber(p.get("id"));
        String[] m = mitglied(og, id);
        if (m == null) {
            m = neuesMitglied(og, id);
        }
        String[][] felder = {{"name", "2"}, {"vorname", "3"}, {"strasse", "4"}, {"lkz", "5"}, {"plz", "6"}, {"ort", "7"},
            {"geschlecht", "8"}, {"telefon", "10"}, {"mobil", "11"}, {"email", "12"}, {"status", "13"}, {"beruf", "14"},
            {"dort", "15"}, {"firma", "16"}, {"famrs", "20"}, {"spende", "21"}, {"beitrag", "22"}, {"faktor", "25"},
            {"beitragsgruppe", "26"}, {"dienstgrad", "27"}, {"dienstgradalt", "28"}, {"jahr1", "31"}, {"beitrag1", "32"},
            {"spende1", "33"}, {"jahr2", "34"}, {"beitrag2", "35"}, {"spende2", "36"}};
        for (String[] f : felder) {
            setzeFeld(m, Integer.parseInt(f[1]), p.get(f[0]));
        }
        String[][] daten = {{"geburt", "9"}, {"eintritt", "23"}, {"ogseit", "19"}};
        for (String[] f : daten) {
            if (!p.getOrDefault(f[0], "").isEmpty()) {
                setzeFeld(m, Integer.parseInt(f[1]), datum(p.get(f[0])));
            }
        }
        upload.computeIfAbsent(og, k -> new HashSet<>()).add(id);
        return "OK\n";
    }

    static String uploadEnde(int rechte, String og, Map<String, String> p) {
        Set<String> gesehen = upload.remove(og);
        if (rechte < 30 || gesehen == null) {
            return "keine\n";
        }
        // Members that the month's file no longer holds have left; other persons (Z) stay.
        tabelle("mitglieder").removeIf(m -> m[0].equals(og) && !m[14].equals("Z") && !gesehen.contains(m[1]));
        List<String[]> anzahl = tabelle("anzahl");
        anzahl.removeIf(a -> a[0].equals(og) && a[1].equals(p.get("jahr")) && a[2].equals(p.get("monat")));
        anzahl.add(new String[]{og, sauber(p.get("jahr")), sauber(p.get("monat")), sauber(p.get("anzahl"))});
        anzahl.sort(Comparator.comparing((String[] a) -> a[0]).thenComparingInt(a -> Integer.parseInt(a[1]) * 100 + Integer.parseInt(a[2])));
        stempelMitglieder(og, p);
        return "OK\n";
    }

    static String ortsgruppen(String name, int rechte, Map<String, String> p) {
        if (rechte < 100) {
            return "keine\n";
        }
        String nummer = sauber(p.get("nummer"));
        switch (name) {
            case "ortsgruppen_load": {
                StringBuilder sb = new StringBuilder("OK\n");
                for (String[] o : tabelle("ortsgruppen")) {
                    sb.append(o[0]).append(" - ").append(o[1]).append('\n');
                }
                return sb.toString();
            }
            case "ortsgruppen_add": {
                if (nummer.isEmpty() || zeile("ortsgruppen", nummer) != null) {
                    return "keine\n";
                }
                tabelle("ortsgruppen").add(new String[]{nummer, sauber(p.get("name")), sauber(p.get("bezirk"))});
                String[] vorlage = tabelle("setup").get(0);
                String[] s = new String[19];
                Arrays.fill(s, "");
                s[0] = nummer;
                s[6] = sauber(p.get("name"));
                s[9] = sauber(p.get("bezirk"));
                s[10] = nummer;
                System.arraycopy(vorlage, 14, s, 14, 4);
                tabelle("setup").add(s);
                for (String liste : LISTEN) {
                    tabelle("listen").add(new String[]{nummer, liste, ""});
                }
                stempel(nummer);
                return "OK\n";
            }
            case "ortsgruppen_delete": {
                if (zeile("ortsgruppen", nummer) == null) {
                    return "keine\n";
                }
                for (String t : TABELLEN) {
                    tabelle(t).removeIf(z -> z[0].equals(nummer) || (t.equals("konten") && z.length > 2 && z[2].equals(nummer)));
                }
                return "OK\n";
            }
            case "ortsgruppen_rechte": {
                if (zeile("ortsgruppen", nummer) == null) {
                    return "keine\n";
                }
                tabelle("mitglieder").stream().filter(m -> m[0].equals(nummer)).forEach(m -> m[31] = "0");
                stempelMitglieder(nummer, new HashMap<>());
                return "OK\n";
            }
            default:
                return "keine\n";
        }
    }

    // ---------------------------------------------------------------- SMS gateway

    static void sms(HttpExchange ex) throws IOException {
        Map<String, String> p = parameter(ex);
        String text;
        synchronized (daten) {
            String[] k = zeile("sms", p.getOrDefault("u", ""));
            if (k == null || !k[1].equals(p.getOrDefault("p", ""))) {
                text = "900";
            } else if (ex.getRequestURI().getPath().endsWith("/balance")) {
                text = k[2];
            } else {
                String[] an = p.getOrDefault("to", "").split(",");
                double kosten = 0.075 * an.length;
                double guthaben = Double.parseDouble(k[2]);
                if (p.getOrDefault("to", "").isEmpty() || p.getOrDefault("text", "").isEmpty()) {
                    text = "201";
                } else if (guthaben < kosten) {
                    text = "402";
                } else {
                    k[2] = String.format(java.util.Locale.ROOT, "%.3f", guthaben - kosten);
                    System.out.println("SMS von " + p.get("from") + " an " + p.get("to")
                            + (p.containsKey("delay") ? " um " + p.get("delay") : "") + ": " + p.get("text"));
                    text = "100";
                }
                speichern();
            }
        }
        antwort(ex, 200, text + "\n");
    }
}
