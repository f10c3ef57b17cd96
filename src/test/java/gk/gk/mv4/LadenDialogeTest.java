/*
 * Drives the loading dialogs against the test server that TestUmgebung starts, whose seed data
 * neueVersion extends with a new program jar. One test stops the server and checks that the
 * failing loads show their error text and leave the signed-in group in place. It then restarts the
 * server with the same seed in finally, so the later tests find one running. The other tests
 * reload the members after another client has changed them, and download the jar and compare it
 * byte for byte with JAR.
 */
package gk.gk.mv4;

import static gk.gk.mv4.TestUmgebung.feld;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.dialog.AnzahlLadenDialog;
import gk.gk.mv4.dialog.JarLadenDialog;
import gk.gk.mv4.dialog.SMSDialog;
import gk.gk.mv4.item.AnzahlItem;
import gk.gk.mv4.utils.Netzwerk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Reload and program update through the progress dialogs, against the stand-in. */
class LadenDialogeTest {

    /**
     * The body of the offered jar is 20000 bytes, all zero except the first and last, so a
     * download that loses either end no longer equals it.
     */
    static final byte[] JAR = new byte[20000];

    @BeforeAll
    static void anmelden() throws Exception {
        // These bytes are set before the server is started, because neueVersion copies JAR into
        // the seed folder while the server is being prepared.
        JAR[0] = 'P';
        JAR[19999] = 'K';
        TestUmgebung.server(LadenDialogeTest::neueVersion);
        TestUmgebung.anmelden("ogv", "geheim40");
    }

    /**
     * This is the seed hook for TestUmgebung.server. It runs on the fresh copy of stubs/daten
     * before the server process starts, naming the jar in programm.txt and writing it under app/.
     * IOException is wrapped because a Consumer cannot throw checked exceptions.
     */
    static void neueVersion(Path daten) {
        try {
            Files.writeString(daten.resolve("programm.txt"), "mv_4_17.jar\n");
            Files.createDirectories(daten.resolve("app"));
            Files.write(daten.resolve("app/mv_4_17.jar"), JAR);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void ohneServerMeldenDieDialogeDenFehlerUndSchliessen() throws Exception {
        Admin admin = new Admin();
        TestUmgebung.serverStoppen();
        // The list is cleared after the stop, so only the boxes raised by the failing loads below
        // are counted.
        TestUmgebung.meldungen.clear();
        try {
            // The preemptive timeout fails the test after 60 seconds if a dialog keeps waiting on
            // the stopped server, instead of hanging the whole run.
            assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
                MV4.loadTermineAbgaenge();
                // the member counts of the statistics, shown a moment after the dialog is made
                List<ArrayList<AnzahlItem>> ergebnis = new ArrayList<>();
                AnzahlLadenDialog anzahl = new AnzahlLadenDialog(ergebnis::add);
                Thread.sleep(500);
                anzahl.pack();
                anzahl.setVisible(true);
                // With no server, the callback is called once, and it receives an empty list.
                assertEquals(List.of(List.of()), ergebnis);
                // a group change whose load fails keeps the group that is loaded
                JComboBox<String> gruppen = feld(admin, "jComboBox_Ortsgruppe");
                SwingUtilities.invokeAndWait(() -> {
                    gruppen.addItem("456 - F\u00fcrth");
                    gruppen.setSelectedItem("456 - F\u00fcrth");
                });
                TestUmgebung.klicke(admin, "Wechseln");
                // 123 is the group that the sign-in in anmelden selected, so the failed change
                // left it unchanged.
                assertEquals("123", MV4.aktuelleOG);
                // the SMS dialog opens without the balance
                SwingUtilities.invokeAndWait(() -> new SMSDialog().dispose());
            });
            // Counted from the clear above, exactly three boxes must have shown, each with the
            // load error text.
            assertEquals(List.of("Fehler beim Laden", "Fehler beim Laden", "Fehler beim Laden"), TestUmgebung.meldungen);
        } finally {
            // The server is restarted with the same seed even when an assertion fails, because
            // every test shares that single server process.
            TestUmgebung.server(LadenDialogeTest::neueVersion);
        }
    }

    @Test
    void aktualisierenLaedtDieMitgliederUndZeigtIhreZahl() throws Exception {
        MainStatusBar leiste = TestUmgebung.finde(MV4.parent, MainStatusBar.class, l -> true);
        // The member count starts at 11 for the seed data.
        assertEquals("11", ((JLabel) feld(leiste, "mitgliederAnzahl")).getText());
        // another computer takes a member over as a departure of the group's other persons
        Netzwerk.saveSonstige("Roth", "Rita", "0170555", "rita@mitglieder.example", "", "", "");
        Netzwerk.saveMitgliedBeitrag("1004", "2026", "0;5", "0;0", "2025", "0;5", "0;0");
        // This is the precondition: the server's last-change stamp is ahead of the one the program
        // stored. After the click, the two must match again.
        assertTrue(Long.parseLong(Netzwerk.checkLetzter()[0]) > MV4.updateMitglieder);
        TestUmgebung.klicke(MV4.parent, "Aktualisieren");
        // After the reload the list holds 13 entries, yet the label still shows 11.
        assertEquals(13, MV4.LISTE_DATEN.size());
        assertEquals("0;5", gk.gk.mv4.utils.Abfrage.getMitgliederID("1004").beitrag_1);
        assertEquals("11", ((JLabel) feld(leiste, "mitgliederAnzahl")).getText());
        assertEquals(Long.parseLong(Netzwerk.checkLetzter()[0]), MV4.updateMitglieder);
    }

    @Test
    void neueProgrammversionWirdHeruntergeladen() throws Exception {
        String[] letzter = Netzwerk.checkLetzter();
        // Index 2 of checkLetzter holds the jar name that neueVersion wrote, and index 3 is handed
        // to the dialog with it.
        assertEquals("mv_4_17.jar", letzter[2]);
        Path ordner = Files.createTempDirectory("mv4-jar");
        SwingUtilities.invokeAndWait(() -> {
            // The folder gets a trailing slash before the file name. invokeAndWait returns only
            // once setVisible has, and the byte check below expects neu.jar to be complete by
            // then.
            JarLadenDialog dialog = new JarLadenDialog(ordner + "/", "neu.jar", letzter[2], letzter[3], () -> {
            });
            dialog.pack();
            dialog.setVisible(true);
        });
        assertArrayEquals(JAR, Files.readAllBytes(ordner.resolve("neu.jar")));
    }
}
