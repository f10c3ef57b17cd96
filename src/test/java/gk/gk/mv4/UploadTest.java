/*
 * Tests the monthly upload of a semicolon file. A file is built from the loaded members with
 * chosen changes, then run through the Upload panel's private loadCSV and parse by reflection. The
 * resulting lists of new, removed and changed members are checked. Each test starts a fresh server
 * and signs in again, so a save in one test does not leak into the next. Differences are then
 * accepted through UploadDifferenzDialog, and saving is checked against the reloaded members, the
 * departures and the monthly counts.
 */
package gk.gk.mv4;

import static gk.gk.mv4.TestUmgebung.feld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.dialog.UploadDifferenzDialog;
import gk.gk.mv4.item.AnzahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.UploadItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The monthly upload: a ";" file against the loaded members, then saved to the stand-in. */
class UploadTest {

    @BeforeEach
    void anmelden() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("ogv", "geheim40");
    }

    /** A line of the member file in the layout UploadItem reads. */
    static String zeile(EintragItem e, String strasse) {
        // Joining 30 fields that start empty always gives 29 separators, and the fields not set
        // stay empty. Field 19 holds 5.0, which upload() replaces with 250.0 for 1006.
        String[] f = new String[30];
        java.util.Arrays.fill(f, "");
        f[0] = e.id;
        f[1] = e.name;
        f[2] = e.vorname;
        f[3] = "25,50 EUR";
        f[5] = strasse;
        f[6] = "D";
        f[7] = e.plz;
        f[8] = e.getOrt();
        f[10] = e.geschlecht;
        f[11] = e.getDienstort();
        f[12] = e.email;
        f[15] = "1";
        f[16] = "1970-01-01";
        f[17] = "2000-01-01";
        f[19] = "5.0";
        f[23] = e.getFirma();
        f[26] = e.getBeruf();
        f[29] = "0";
        return String.join(";", f);
    }

    /**
     * Upload panel for December of this year with the file: 1011 gone, 1004 moved, 1003 at another
     * company, 1013 new, 1010's line ending in empty fields (no job, no family flag), and 1006 an
     * unchanged pensioner (dienstgrad 250) whose line still names her job, company and workplace.
     */
    static Upload upload() throws Exception {
        List<String> zeilen = new ArrayList<>(List.of("Mitgliedsnummer;Name;Vorname"));
        for (EintragItem e : MV4.LISTE_DATEN) {
            // Status Z entries and 1011 are left out, so 1011 turns up as the only departure.
            if (!e.status.equals("Z") && !e.id.equals("1011")) {
                String z = zeile(e, e.id.equals("1004") ? "Neue Gasse 1" : e.getStrasse());
                // Cutting the last character removes the trailing 0, so 1010's line ends in an
                // empty field. 1003 gets VAG for DB Cargo, and ;5.0; matches only field 19, since
                // its neighbours are empty.
                zeilen.add(e.id.equals("1003") ? z.replace("DB Cargo", "VAG") : e.id.equals("1010") ? z.substring(0, z.length() - 1)
                        : e.id.equals("1006") ? z.replace(";5.0;", ";250.0;") : z);
            }
        }
        // 1013 is not in the loaded list, so the file adds it as a new member.
        EintragItem neu = new EintragItem("Zeller", "Zora", "zora@mitglieder.example", "w");
        neu.id = "1013";
        neu.plz = "90402";
        neu.setOrt("N\u00fcrnberg");
        zeilen.add(zeile(neu, "Bahnhofstr. 9"));
        Path datei = Files.createTempFile("upload", ".csv");
        Files.write(datei, zeilen, StandardCharsets.UTF_8);

        return upload(datei.toString());
    }

    /** Upload panel for December of this year, with the file chosen as its file button does. */
    static Upload upload(String datei) throws Exception {
        Upload upload = new Upload();
        ((JComboBox<?>) feld(upload, "jComboBox_Monat")).setSelectedIndex(11);
        // loadCSV takes the path and must run before parse, which takes no argument; that is why
        // the names are listed in this order.
        for (String name : new String[]{"loadCSV", "parse"}) {
            Method m = name.equals("parse") ? Upload.class.getDeclaredMethod(name) : Upload.class.getDeclaredMethod(name, String.class);
            m.setAccessible(true);
            if (name.equals("parse")) {
                m.invoke(upload);
            } else {
                m.invoke(upload, datei);
            }
        }
        return upload;
    }

    static List<String> namen(List<?> liste) {
        // Each element must be an EintragItem or an UploadItem; any other type fails the cast.
        return liste.stream().map(o -> o instanceof EintragItem ? ((EintragItem) o).name : ((UploadItem) o).name).collect(Collectors.toList());
    }

    @Test
    void vergleichFindetZugaengeAbgaengeUndAdressaenderungen() throws Exception {
        Upload upload = upload();
        // Only 1013 is new, only 1011 is removed, and only 1003 (company) and 1004 (street)
        // differ. 1010's short line and 1006's changed value yield no difference.
        assertEquals(List.of("Zeller"), namen(feld(upload, "listeNeu")));
        assertEquals(List.of("Krause"), namen(feld(upload, "listeDelete")));
        List<UploadItem> differenz = feld(upload, "listeDifferenz");
        assertEquals(List.of("Cramer", "Dietz"), namen(differenz));

        // the company of the upload is shown above the stored one, which saving keeps
        EintragItem cramer = Abfrage.getMitgliederID("1003");
        UploadDifferenzDialog firma = new UploadDifferenzDialog(differenz.get(0), cramer, () -> {
        });
        assertEquals("VAG", ((JTextField) feld(firma, "jTextField_Firma_alt")).getText());
        assertEquals("DB Cargo", ((JTextField) feld(firma, "jTextField_Firma_neu")).getText());
        // Saving without a copy button leaves the stored company as it was.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JButton) feld(firma, "jButton_Speichern")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("DB Cargo", cramer.getFirma());

        EintragItem dietz = Abfrage.getMitgliederID("1004");
        UploadDifferenzDialog dialog = new UploadDifferenzDialog(differenz.get(1), dietz, () -> {
        });
        // For 1004 the street is copied from the upload line before saving, so the stored member
        // takes Neue Gasse 1.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JButton) feld(dialog, "jButton_Copy_Strasse")).doClick();
                ((JButton) feld(dialog, "jButton_Speichern")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Neue Gasse 1", dietz.getStrasse());
    }

    @Test
    void eineUnlesbareDateiMeldetDenFehlerUndErgibtKeineAbgaenge() throws Exception {
        TestUmgebung.meldungen.clear();
        // This path does not exist: loading shows one error box, and parse then finds no
        // departures.
        Upload upload = upload(Path.of("target", "keine-datei.csv").toString());
        assertEquals(List.of("Fehler beim Laden"), TestUmgebung.meldungen);
        assertEquals(List.of(), feld(upload, "listeDelete"));
    }

    @Test
    void speichernUebertraegtDenMonatUndLaedtNeu() throws Exception {
        Upload upload = upload();
        TestUmgebung.klicke(upload, "Speichern");
        // The save reloads the list, which now holds 1013 and no longer holds 1011.
        List<String> namen = namen(MV4.LISTE_DATEN);
        assertTrue(namen.contains("Zeller"), namen.toString());
        assertTrue(!namen.contains("Krause"), namen.toString());
        assertEquals("N\u00fcrnberg", Abfrage.getMitgliederID("1013").getOrt());
        // Departures come from a separate load, so it runs before Krause's entry is looked for.
        MV4.loadTermineAbgaenge();
        assertTrue(MV4.LISTE_ABGAENGE.contains("Krause Kurt - DB Regio# 12"), MV4.LISTE_ABGAENGE.toString());
        ArrayList<AnzahlItem> anzahl = Netzwerk.loadMitgliederAnzahl(null);
        // The last count entry is the month just saved, December, with 11 members.
        AnzahlItem letzte = anzahl.get(anzahl.size() - 1);
        assertEquals(12, letzte.monat);
        assertEquals(11, letzte.anzahl);
    }
}
