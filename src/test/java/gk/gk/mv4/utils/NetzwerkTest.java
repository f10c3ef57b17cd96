/*
 * Runs the program's network jobs against the stub member server and checks each change either by
 * the server's answer or by reloading through MV4. The server is started and the admin signed in
 * once for the class. Its data files carry over from test to test, so a test that changes
 * credentials or the current OG puts them back. Before each test the current OG is reset to 123,
 * because some tests switch to OG 456 and later ones count on the members of 123. Calls answer
 * "OK" on success and "keine" when the server refuses.
 */
package gk.gk.mv4.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.MV4;
import gk.gk.mv4.TestUmgebung;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs that change the member server's data, through the program's own calls, against the stand-in. */
class NetzwerkTest {

    @BeforeAll
    static void anmelden() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("admin", "geheim100");
    }

    @BeforeEach
    void eigeneOrtsgruppe() throws Exception {
        // Reloads only when the OG differs, since loadMitglieder fetches the whole member list
        // again.
        if (!MV4.aktuelleOG.equals("123")) {
            MV4.aktuelleOG = "123";
            MV4.loadMitglieder();
        }
    }

    static EintragItem mitglied(String id) {
        return Abfrage.getMitgliederID(id);
    }

    @Test
    void anmeldungRegistriertDenRechnerUndWeistFalscheZugaengeAb() throws Exception {
        // State after the class's sign-in: admin rights 100, twelve members in OG 123, the admin
        // is member 1001, the local setup file exists, and member 1001's first device slot holds
        // this computer's security ID.
        assertEquals(100, MV4.getRechteZahl());
        assertEquals(12, MV4.LISTE_DATEN.size());
        assertEquals("1001", MV4.getSelf());
        assertTrue(new File(MV4.pathDaten + "setup.mv4").exists());
        assertEquals(TextTools.makeSicherheitsID(), mitglied("1001").pc);

        // A wrong password is refused with rights 0.
        assertArrayEquals(new String[]{"keine", "0"}, Netzwerk.checkAccount("admin", "falsch", MV4.getAppID()));
        // The stub server keeps two device slots per member. This computer filled the first at
        // sign-in, so a second ID is accepted and a third is refused.
        assertArrayEquals(new String[]{"Admin", "100"}, Netzwerk.checkAccount("admin", "geheim100", "zweiter-rechner"));
        assertArrayEquals(new String[]{"keine", "0"}, Netzwerk.checkAccount("admin", "geheim100", "dritter-rechner"));

        TestUmgebung.meldungen.clear();
        // A failed sign-in must report the invalid account; signing in again restores the admin
        // session the remaining steps need.
        TestUmgebung.anmelden("admin", "falsch");
        assertTrue(TestUmgebung.meldungen.get(0).startsWith("Die Accountdaten sind nicht g\u00fcltig"));
        TestUmgebung.anmelden("admin", "geheim100");
        assertEquals(100, MV4.getRechteZahl());
    }

    @Test
    void updatePruefungMeldetNeuereDatenDesServers() throws Exception {
        long vorher = MV4.updateMitglieder;
        // The arguments are the member id, then a year, a contribution string and a donation
        // string for each of two years. The stub stores them in fields 31 to 36 and raises the
        // OG's member stamp.
        assertEquals("OK", Netzwerk.saveMitgliedBeitrag("1006", "2026", "0;1", "0;2", "2025", "0;3", "0;4"));
        String[] letzter = Netzwerk.checkLetzter();
        // checkLetzter gives the member stamp in slot 0, which must now be above the value read
        // before the save, and the offered jar name in slot 2.
        assertTrue(Long.parseLong(letzter[0]) > vorher);
        assertEquals("mv_4_16.jar", letzter[2]);
    }

    @Test
    void kontaktdatenUndBeitraegeStehenNachDemNeuLaden() throws Exception {
        EintragItem item = mitglied("1004");
        item.setStrasse("Neue Str. 5");
        item.mobil = "01700000004";
        assertEquals("OK", Netzwerk.saveMitgliedMobil(item, 2));
        // After the reload, beitrag_1 and beitrag_2 hold the contribution strings of the first and
        // the second year.
        assertEquals("OK", Netzwerk.saveMitgliedBeitrag("1004", "2026", "0;10;10", "0;1;1", "2025", "0;9", "0;0"));
        MV4.loadMitglieder();
        assertEquals("Neue Str. 5", mitglied("1004").getStrasse());
        assertEquals("01700000004", mitglied("1004").mobil);
        assertEquals("0;10;10", mitglied("1004").beitrag_1);
        assertEquals("0;9", mitglied("1004").beitrag_2);
    }

    @Test
    void rechtePasswortUndGeraete() throws Exception {
        EintragItem item = mitglied("1005");
        item.rechte = 10;
        assertEquals("OK", Netzwerk.saveMitgliedRechte("1005", item));
        // An empty name and password make the stub generate a password and keep or derive the
        // account name. The account line then ends with OG 123 and member id 1005, as the
        // konten.txt check shows.
        assertEquals("OK", Netzwerk.saveMitgliedPasswort("1005", "", ""));
        // Writes GESPERRT into the first device slot of member 1002, which pc shows after the
        // reload.
        assertEquals("OK", Netzwerk.saveSicherheit("1002", "1", "GESPERRT"));
        MV4.loadMitglieder();
        assertEquals(10, mitglied("1005").rechte);
        assertEquals("GESPERRT", mitglied("1002").pc);
        // Read straight from the stub's data folder, which it rewrites after every request.
        String konten = Files.readString(Path.of("target/stub-test/daten/konten.txt"), StandardCharsets.UTF_8);
        assertTrue(konten.contains("~123~1005"));
    }

    @Test
    void eigenesPasswortAendern() throws Exception {
        // The admin keeps the name and gets a new password; after that only the new one signs in.
        assertEquals("OK", Netzwerk.saveMitgliedPasswort(MV4.getSelf(), "admin", "neu100"));
        assertEquals("100", Netzwerk.checkAccount("admin", "neu100", MV4.getAppID())[1]);
        assertEquals("0", Netzwerk.checkAccount("admin", "geheim100", MV4.getAppID())[1]);
        // Each request sends the password stored in MV4, so it has to follow every change on the
        // server. The last two lines put the old password back for the other tests.
        MV4.setPasswort("neu100");
        assertEquals("OK", Netzwerk.saveMitgliedPasswort(MV4.getSelf(), "admin", "geheim100"));
        MV4.setPasswort("geheim100");
    }

    @Test
    void smsGuthabenUndVersand() throws Exception {
        // The stub charges 0.075 per recipient. Two numbers and then one cost 0.225, so the
        // balance drops from 10.000 to 9.775; answer 100 means sent.
        assertEquals("10.000", Netzwerk.checkSMSGuthaben());
        assertEquals("100", Netzwerk.sendeSMS("01701234567,01712345678", "1", "GDL-OG-N", "Hallo", "0"));
        assertEquals("100", Netzwerk.sendeSMSDelay("01701234567", "1", "GDL-OG-N", "Später", "2027-1-5 9:5", "0"));
        assertEquals("9.775", Netzwerk.checkSMSGuthaben());
        String passwort = MV4.getSMSPasswort();
        MV4.setSMSPasswort("falsch");
        // With a wrong SMS password the gateway answers 900; the stored password is put back
        // afterwards.
        assertEquals("900", Netzwerk.sendeSMS("01701234567", "1", "GDL-OG-N", "Hallo", "0"));
        MV4.setSMSPasswort(passwort);
    }

    @Test
    void termineAnlegenUndLoeschen() throws Exception {
        // An empty id makes the server create a new appointment with the next free number.
        assertEquals("OK", Netzwerk.saveTermine(new TerminItem("", 100, "2027-04-10 18:00:00", "Grillfest", "Garten")));
        MV4.loadTermineAbgaenge();
        // The new id is known only after reloading, so the entry is found by its title.
        TerminItem neu = MV4.LISTE_TERMINE.stream().filter(t -> t.titel.equals("Grillfest")).findFirst().get();
        assertEquals("Garten", neu.bemerkung);
        assertEquals("OK", Netzwerk.loeschenTermine(neu.id));
        MV4.loadTermineAbgaenge();
        assertTrue(MV4.LISTE_TERMINE.stream().noneMatch(t -> t.titel.equals("Grillfest")));
    }

    @Test
    void einstellungenVerteilerAdressenUndSonstige() throws Exception {
        // Stores the OG settings, the member mail addresses, the distribution lists with Jugend
        // added, and a non-member person; a single reload then shows all of them.
        assertEquals("OK", Netzwerk.saveEinstellungen("og123sms", "smspass", "GDL-N", "Nürnberg-Mitte", "Nürnberg", "https://og.example", "Bayern", "2.00"));
        assertEquals("OK", Netzwerk.saveMAdressen("a@mitglieder.example;b@mitglieder.example"));
        MV4.LISTE_VERTEILER.add("Jugend");
        assertEquals("OK", Netzwerk.saveVerteiler(String.join(";", MV4.LISTE_VERTEILER)));
        assertEquals("OK", Netzwerk.saveSonstige("Roth", "Rita", "0170555", "rita@mitglieder.example", "Kassenprüferin", "Vorstand;", ""));
        MV4.loadMitglieder();
        assertEquals("Nürnberg-Mitte", MV4.getOGName());
        assertEquals("2.00", MV4.getSpende());
        assertEquals("a@mitglieder.example;b@mitglieder.example", MV4.getMemail());
        assertTrue(MV4.LISTE_VERTEILER.contains("Jugend"));
        EintragItem rita = MV4.LISTE_DATEN.stream().filter(e -> e.name.equals("Roth")).findFirst().get();
        // Persons added this way get status Z, which sets them apart from members.
        assertEquals("Z", rita.status);
        assertEquals("Kassenprüferin", rita.getFach());

        // All fields empty together with the person's id deletes the row; the stub deletes only
        // rows of status Z this way.
        assertEquals("OK", Netzwerk.saveSonstige("", "", "", "", "", "", rita.id));
        MV4.loadMitglieder();
        assertTrue(MV4.LISTE_DATEN.stream().noneMatch(e -> e.name.equals("Roth")));
    }

    @Test
    void mitgliederzahlenJeMonat() throws Exception {
        var liste = Netzwerk.loadMitgliederAnzahl(null);
        // The seed holds 23 monthly counts for the OG, the first in 2025 and the last for month
        // 11.
        assertEquals(23, liste.size());
        assertEquals(2025, liste.get(0).jahr);
        assertEquals(11, liste.get(22).monat);
    }

    @Test
    void ortsgruppenVerwalten() throws Exception {
        assertEquals("OK", Netzwerk.addOrtsgruppe("789", "Erlangen", "Bayern"));
        ArrayList<String> liste = new ArrayList<>();
        assertEquals("OK", Netzwerk.loadOrtsgruppen(liste));
        // Entries read "number - name".
        assertTrue(liste.containsAll(java.util.List.of("456 - Fürth", "789 - Erlangen")));
        assertEquals("OK", Netzwerk.deleteOrtsgruppe("789"));
        // Sets the rights of every member of OG 456 to 0, which is checked below after switching
        // there.
        assertEquals("OK", Netzwerk.rechteOrtsgruppe("456"));

        // The admin may load another OG only with rights 100 and only when that OG exists.
        MV4.aktuelleOG = "456";
        MV4.loadMitglieder();
        assertEquals("456", MV4.aktuelleOG);
        assertEquals("[Maier, Neumann]", MV4.LISTE_DATEN.stream().map(e -> e.name).collect(Collectors.toList()).toString());
        assertTrue(MV4.LISTE_DATEN.stream().allMatch(e -> e.rechte == 0));
        liste.clear();
        Netzwerk.loadOrtsgruppen(liste);
        assertTrue(liste.stream().noneMatch(o -> o.startsWith("789")));
    }

    @Test
    void leereFelderAmZeilenendeWerdenMitGeladen() throws Exception {
        // Each save below leaves the last field of its line in the server's answer empty: the
        // distribution list, the donation that closes the setup line, the leaver's month and the
        // appointment's note.
        MV4.aktuelleOG = "456";
        MV4.loadMitglieder();
        assertEquals("OK", Netzwerk.saveVerteiler(""));
        assertEquals("OK", Netzwerk.saveEinstellungen("", "", "", "F\u00fcrth", "F\u00fcrth", "https://og-fuerth.example", "Bayern", ""));
        assertEquals("OK", Netzwerk.saveMitgliederAbgaenge(mitglied("2002"), ""));
        assertEquals("OK", Netzwerk.saveTermine(new TerminItem("", 20, "2027-01-20 19:00:00", "Ohne Bemerkung", "")));
        TestUmgebung.meldungen.clear();
        // Loading must finish within 60 seconds and report nothing.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
            MV4.loadMitglieder();
            MV4.loadTermineAbgaenge();
        });
        assertEquals(List.of(), TestUmgebung.meldungen);
        assertEquals(List.of(), MV4.LISTE_VERTEILER);
        assertEquals("", MV4.getSpende());
        assertEquals("456", MV4.getOGNummer());
        // The leaver entry keeps its trailing separator and space although the month is empty.
        assertTrue(MV4.LISTE_ABGAENGE.contains("Neumann Nina - Agilis# "), MV4.LISTE_ABGAENGE.toString());
        assertTrue(MV4.LISTE_TERMINE.stream().anyMatch(t -> t.titel.equals("Ohne Bemerkung") && t.bemerkung.isEmpty()));
    }

    @Test
    void speichernOhneRechteOderFuerUnbekannteWirdAbgewiesen() throws Exception {
        // Member 9999 does not exist, so the save is refused.
        EintragItem fremd = new EintragItem("X", "Y", "Z");
        fremd.id = "9999";
        assertEquals("keine", Netzwerk.saveMitgliedMobil(fremd, 2));
        // Switches to an account with lower rights. Saving addresses and loading the OG list need
        // more, so both calls are refused; finally restores the admin so later requests pass.
        MV4.setBenutzername("mitglied");
        MV4.setPasswort("geheim10");
        try {
            assertEquals("keine", Netzwerk.saveMAdressen("x@mitglieder.example"));
            assertEquals("keine", Netzwerk.loadOrtsgruppen(new ArrayList<>()));
        } finally {
            MV4.setBenutzername("admin");
            MV4.setPasswort("geheim100");
        }
    }
}
