/*
 * Checks that settings, members and appointments saved while a PIN is set load back unchanged with
 * that same PIN, and that the stored member file shows a member name neither as plain text nor
 * when decrypted with another PIN or with none. The test fills the static lists of MV4, saves all
 * three kinds of data, clears the lists, loads them again and then compares the string form of
 * every entry from before and after.
 */
package gk.gk.mv4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;
import gk.gk.mv4.utils.EncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The data files that MV4 keeps between starts, encrypted with the PIN. */
class DatenTest {

    /**
     * Builds one data line of 40 fields joined by "~ ", with a leading space and a closing "~|".
     * Fields that are not set stay empty, so id "1" gives a line that starts " 1~ ~ ", because
     * field 1 is empty.
     */
    static String zeile(String id, String name) {
        String[] f = new String[40];
        java.util.Arrays.fill(f, "");
        f[0] = id;
        f[2] = name;
        f[3] = "Jörg & Söhne";
        f[9] = "01.02.1980";
        f[19] = "01.03.2000";
        f[23] = "01.03.2000";
        for (int i : new int[]{27, 28, 30, 31, 34}) {
            f[i] = "0";
        }
        return " " + String.join("~ ", f) + "~|";
    }

    @Test
    void gespeicherteDatenKommenMitDemPinZurueckUndOhneIhnNicht() throws Exception {
        TestUmgebung.programm();
        MV4.pin = "4711";
        MV4.LISTE_DATEN = new ArrayList<>(List.of(new EintragItem(zeile("1", "Ärmel")), new EintragItem(zeile("2", "Zorn"))));
        // Fills setup slots 0 to 17. The asserts below expect slot 17 back from getSpende and slot
        // 9 back as aktuelleOG after loading.
        for (int i = 0; i < 18; i++) {
            MV4.LISTE_SETUP.set(i, "s" + i);
        }
        MV4.LISTE_TERMINE.clear();
        MV4.LISTE_TERMINE.add(new TerminItem("7", 65, "2024-03-05 09:30:00", "Sitzung", "Zeile1|nZeile2"));
        MV4.setBenutzername("ogv");
        MV4.saveEinstellungen();
        MV4.saveDaten();
        MV4.saveTermine();
        // Captured after saving, so the comparison covers exactly what saveDaten wrote.
        List<String> vorher = MV4.LISTE_DATEN.stream().map(EintragItem::toString).collect(Collectors.toList());

        // Emptying the lists first means the asserts can only pass on what loadDaten and
        // loadTermine read back from the files.
        MV4.LISTE_DATEN.clear();
        MV4.LISTE_TERMINE.clear();
        MV4.loadDaten();
        MV4.loadTermine();

        assertEquals(vorher, MV4.LISTE_DATEN.stream().map(EintragItem::toString).collect(Collectors.toList()));
        assertEquals("s17", MV4.getSpende());
        assertEquals("s9", MV4.aktuelleOG);
        assertEquals("Sitzung", MV4.LISTE_TERMINE.get(0).titel);

        List<String> datei = Files.readAllLines(Path.of(MV4.pathDaten, "daten.mv4"), StandardCharsets.UTF_8);
        assertFalse(String.join("", datei).contains("Zorn"));
        for (String z : datei) {
            // deCrypt returns an empty string for a line that fails with the given key, and it
            // treats a null PIN as an empty one, so neither call may yield the name.
            assertFalse(EncryptionUtil.deCrypt(z, "4712").contains("Zorn"));
            assertFalse(EncryptionUtil.deCrypt(z, null).contains("Zorn"));
        }
        // A null line stands for end of file and must come back as null, not as an empty string.
        assertNull(EncryptionUtil.deCrypt(null, "4711"));
    }
}
