/*
 * Checks single behaviours of MV4, each through its own form, dialog or query, against the server
 * started by TestUmgebung.server() and its seed members. All tests share one admin login and the
 * static MV4 state. Tests reach Swing components by field name through TestUmgebung.feld and click
 * them inside invokeAndWait, so each handler has finished before the asserts run. Several tests
 * switch to a wrong password so that the server refuses a save. They then expect only the message
 * "Fehler beim Speichern" and a local list that still matches the server, and they restore the
 * password in finally so later tests keep a working login.
 */
package gk.gk.mv4;

import static gk.gk.mv4.TestUmgebung.feld;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.adapter.ExpandableList;
import gk.gk.mv4.dialog.EintragDialog;
import gk.gk.mv4.dialog.EmailAdresseDialog;
import gk.gk.mv4.dialog.SMSDialog;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.item.TerminItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mended slips, each through the code of its job, with the seed members of the stand-in. */
class KorrekturenTest {

    /**
     * Runs once before all tests. Every test relies on this server and session, and on rights of
     * 100 that the tests which change rights or login put back.
     */
    @BeforeAll
    static void anmelden() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("admin", "geheim100");
    }

    /**
     * Reduces entries to their name field, so a query result can be compared with a list of
     * expected names in the order the query returns.
     */
    static List<String> namen(List<EintragItem> liste) {
        return liste.stream().map(e -> e.name).collect(Collectors.toList());
    }

    @Test
    void leerWaehltMitgliederMitLeeremFeld() {
        // K._leer_ selects members whose given field is empty. Each line checks a different field
        // against the seed data.
        assertEquals(List.of("Iser"), namen(Abfrage.getListeMitglieder("Status", K._leer_)));
        assertEquals(List.of("Iser", "Lang"), namen(Abfrage.getListeMitglieder("Firma", K._leer_)));
        assertEquals(List.of("Iser", "Lang"), namen(Abfrage.getListeMitglieder("Dienstort", K._leer_)));
        assertEquals(List.of("Jung", "Lang"), namen(Abfrage.getListeMitglieder("Beruf", K._leer_)));
    }

    @Test
    void jugendWaehltDieMitgliederUnter27() {
        // Exactly two seed members fall under the Jugend criterion, listed in this order.
        assertEquals(List.of("Engel", "Jung"), namen(Abfrage.getListeMitglieder("Jugend", "Jugend")));
    }

    @Test
    void mitgliederlistenPdfErstAbRechten30() throws Exception {
        // With rights 10 the PDF button of a new Listen panel must be disabled. Rights go back to
        // 100 in finally, so a failing assert cannot leave the later tests with low rights.
        MV4.setRechteZahl(10);
        try {
            assertFalse(((JButton) feld(new Listen(), "jButton_Mitgliederlisten_PDF")).isEnabled());
        } finally {
            MV4.setRechteZahl(100);
        }
        // A fresh Listen built at rights 100 must have the same button enabled.
        assertTrue(((JButton) feld(new Listen(), "jButton_Mitgliederlisten_PDF")).isEnabled());
    }

    @Test
    void gruppenDerMitgliederlisteAufUndZuklappen() throws Exception {
        // The member window is shown first so that its Mitglieder panel exists inside MV4.parent
        // and can be found.
        SwingUtilities.invokeAndWait(() -> MV4.parent.showMitgliederFenster());
        Mitglieder panel = TestUmgebung.finde(MV4.parent, Mitglieder.class, m -> true);
        // After "Status" is selected in the criterion list, group 1 of the expandable list must
        // start collapsed, then expand and collapse on request. Everything runs on the event
        // thread because these are live Swing components.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JList<?>) feld(panel, "jList")).setSelectedValue("Status", false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ExpandableList liste = TestUmgebung.finde(panel, ExpandableList.class, l -> true);
            assertFalse(liste.isGroupExpanded(1));
            liste.expandGroup(1);
            assertTrue(liste.isGroupExpanded(1));
            liste.collapseGroup(1);
            assertFalse(liste.isGroupExpanded(1));
        });
    }

    @Test
    void suchenVerbindetDieWerteEinesMerkmalsMitOder() {
        // All other search criteria are emptied so that only the sex and e-mail filters take
        // effect.
        MV4.suchenSuchen = MV4.suchenFirma = MV4.suchenDienstort = MV4.suchenBeruf = MV4.suchenStatus = MV4.suchenJugend = "";
        // Values of one criterion are joined by "~" and combined with OR. "Mann~Frau" matches all
        // 11 seed members, while "Frau" alone matches 5.
        MV4.suchenGeschlecht = "Mann~Frau";
        MV4.suchenEmail = "";
        assertEquals(11, Abfrage.getListeMitgliederSuchen().size());
        MV4.suchenGeschlecht = "Frau";
        assertEquals(5, Abfrage.getListeMitgliederSuchen().size());
        MV4.suchenGeschlecht = "";
        // The e-mail criterion works the same way: "Ja~Nein" matches all 11 members, and "Nein"
        // alone matches 4.
        MV4.suchenEmail = "Ja~Nein";
        assertEquals(11, Abfrage.getListeMitgliederSuchen().size());
        MV4.suchenEmail = "Nein";
        assertEquals(4, Abfrage.getListeMitgliederSuchen().size());
        // Reset so that later searches in other tests are not filtered by e-mail.
        MV4.suchenEmail = "";
    }

    @Test
    void startseiteImJanuarZeigtDieZugaengeDesLetztenDezembers() throws Exception {
        // init takes the date to show as a parameter, so the test can pick a January and a
        // December without depending on today.
        MainFenster start = new MainFenster();
        Calendar januar = Calendar.getInstance();
        januar.set(2026, Calendar.JANUARY, 15);
        // Member 1005 gets an entry date in December of the previous year. For a mid-January date,
        // group 2, titled "Zugänge Dezember " with a trailing space, must then hold exactly that
        // member as the same object.
        Abfrage.getMitgliederID("1005").inOG = "01.12.2025";
        start.init(januar);
        ExpandableList liste = TestUmgebung.finde(start, ExpandableList.class, l -> true);
        assertEquals("Zug\u00e4nge Dezember ", ((gk.gk.mv4.item.AuswahlItem) liste.getAdapter().getGroup(2)).name);
        assertEquals(1, liste.getAdapter().getChildrenCount(2));
        assertSame(Abfrage.getMitgliederID("1005"), liste.getAdapter().getChild(2, 0));

        // Groups 0 and 1 hold departures by name only: a click opens no member dialog.
        Calendar dezember = Calendar.getInstance();
        // In December, group 1 holds departures as EintragItems whose name is a combined label.
        // Selecting such a row must not throw, as the comment above explains.
        dezember.set(2026, Calendar.DECEMBER, 15);
        start.init(dezember);
        Object abgang = liste.getAdapter().getChild(1, 0);
        assertEquals("Pohl Paula - DB Regio", ((EintragItem) abgang).name);
        SwingUtilities.invokeAndWait(() -> assertDoesNotThrow(() -> liste.selectEintragItem(1, 0, (EintragItem) abgang)));
    }

    @Test
    void termineHabenEinenZweistelligenMonatUndMeldenAbgewieseneSpeicherungen() throws Exception {
        // Creates an appointment through the form. Day "05", month index 2, "09" and "30" must be
        // stored as "YYYY-03-05 09:30:00", with the month as two digits.
        Termine termine = new Termine();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JComboBox<?>) feld(termine, "jComboBox_Tag")).setSelectedItem("05");
                ((JComboBox<?>) feld(termine, "jComboBox_Monat")).setSelectedIndex(2);
                ((JComboBox<?>) feld(termine, "jComboBox_Stunde")).setSelectedItem("09");
                ((JComboBox<?>) feld(termine, "jComboBox_Minute")).setSelectedItem("30");
                ((JTextField) feld(termine, "jTextField_Titel")).setText("Kassenpr\u00fcfung");
                ((JButton) feld(termine, "jButton_Neu")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        TerminItem neu = MV4.LISTE_TERMINE.stream().filter(t -> t.titel.equals("Kassenpr\u00fcfung")).findFirst().get();
        // The year is read back from the stored date, so the test does not fix it.
        String jahr = neu.datum.substring(0, 4);
        assertEquals(jahr + "-03-05 09:30:00", neu.datum);
        // Neu also writes an .ics file named after the title into pathHome, and its start time
        // must match the stored date, for example "DTSTART:20260305T0930".
        String ics = Files.readString(Path.of(MV4.pathHome, "Kassenpr\u00fcfung.ics"), StandardCharsets.UTF_8);
        assertTrue(ics.contains("DTSTART:" + jahr + "0305T0930"), ics);

        // Cleared so that exactly one error message is expected from the refused save.
        TestUmgebung.meldungen.clear();
        // A wrong password makes the server refuse the edit. The correct password is restored in
        // finally, even if the click throws.
        MV4.setPasswort("falsch");
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ((JList<?>) feld(termine, "jList_Termine")).setSelectedIndex(MV4.LISTE_TERMINE.indexOf(neu));
                    ((JTextField) feld(termine, "jTextField_Titel")).setText("Kassenpr\u00fcfung verlegt");
                    ((JButton) feld(termine, "jButton_Speichern")).doClick();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            MV4.setPasswort("geheim100");
        }
        assertEquals(List.of("Fehler beim Speichern"), TestUmgebung.meldungen);
        // the list keeps what the server has
        assertTrue(MV4.LISTE_TERMINE.contains(neu));
        // The title is still the old one because a refused change is not copied into the local
        // item.
        assertEquals("Kassenpr\u00fcfung", neu.titel);

        // an appointment of last year keeps its year when it is saved
        int vorjahr = Integer.parseInt(jahr) - 1;
        // An appointment dated last year is saved directly through Netzwerk and the lists are
        // reloaded from the server, so that a fresh Termine form shows it.
        assertEquals("OK", Netzwerk.saveTermine(new TerminItem("", 120, vorjahr + "-04-30 10:00:00", "R\u00fcckblick", " ")));
        MV4.loadTermineAbgaenge();
        Termine neuGeladen = new Termine();
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Selects that appointment and saves it without edits. Its date must keep last
                // year, for example 2025-04-30 when the current year is 2026, and not move to the
                // current year.
                int index = MV4.LISTE_TERMINE.stream().map(t -> t.titel).collect(Collectors.toList()).indexOf("R\u00fcckblick");
                ((JList<?>) feld(neuGeladen, "jList_Termine")).setSelectedIndex(index);
                ((JButton) feld(neuGeladen, "jButton_Speichern")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(MV4.LISTE_TERMINE.stream().anyMatch(t -> t.titel.equals("R\u00fcckblick") && t.datum.startsWith(vorjahr + "-04-30")),
                MV4.LISTE_TERMINE.toString());
    }

    @Test
    void sonstigeSpeichernMeldetNurFehler() throws Exception {
        // Adds a new other person twice, first with the right password and then with a wrong one.
        // Only the second save may produce a message, and the person saved in the first pass must
        // be in LISTE_DATEN.
        Einstellungen einstellungen = new Einstellungen();
        TestUmgebung.meldungen.clear();
        for (String passwort : new String[]{"geheim100", "falsch"}) {
            MV4.setPasswort(passwort);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ((JButton) feld(einstellungen, "jButton_Sonstige_Neu")).doClick();
                    ((JTextField) feld(einstellungen, "jTextField_Name")).setText("Roth");
                    ((JTextField) feld(einstellungen, "jTextField_Vorname")).setText("Rita");
                    ((JTextField) feld(einstellungen, "jTextField_Email")).setText("rita@mitglieder.example");
                    ((JButton) feld(einstellungen, "jButton_Sonstige_Speichern")).doClick();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        MV4.setPasswort("geheim100");
        assertEquals(List.of("Fehler beim Speichern"), TestUmgebung.meldungen);
        assertTrue(namen(MV4.LISTE_DATEN).contains("Roth"));
    }

    /** Edits the distribution address at this row, or a new one at -1, in its dialog. */
    static void verteiler(Einstellungen einstellungen, int zeile, String text) throws Exception {
        JList<?> liste = feld(einstellungen, "jList_Verteiler");
        // The click is queued with invokeLater so the test thread is not held while the dialog
        // opens. TestUmgebung.fenster then finds that dialog.
        SwingUtilities.invokeLater(() -> {
            try {
                if (zeile < 0) {
                    ((JButton) feld(einstellungen, "jButton_Verteiler_Neu")).doClick();
                } else {
                    liste.setSelectedIndex(zeile);
                    // A single click event inside the list opens the edit dialog for the row
                    // selected just before.
                    liste.dispatchEvent(new MouseEvent(liste, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        EmailAdresseDialog dialog = TestUmgebung.fenster(EmailAdresseDialog.class);
        // The text is set and OK is clicked on the event thread, and the call waits until the
        // handler returns.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) feld(dialog, "jTextField")).setText(text);
                ((JButton) feld(dialog, "jButton_OK")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void verteilerAendernHaeltDiePersonenUndDieListeStimmig() throws Exception {
        Einstellungen einstellungen = new Einstellungen();
        // After "Alle" is added, the list holds these four names in this order.
        verteiler(einstellungen, -1, "Alle");
        List<String> vorher = List.copyOf(MV4.LISTE_VERTEILER);
        assertEquals(List.of("Alle", "Betriebsrat", "Streik", "Vorstand"), vorher);

        // the other person Lang, who gets the distribution "Vorstand", is saved again
        JList<?> personen = feld(einstellungen, "jList_Sonstige");
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Opens the other person by their index in listeSonstige and saves them unchanged.
                // Member 1012 must then still have exactly "Vorstand;", with its trailing
                // semicolon, as distribution.
                personen.setSelectedIndex(namen(feld(einstellungen, "listeSonstige")).indexOf("Lang"));
                personen.dispatchEvent(new MouseEvent(personen, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                ((JButton) feld(einstellungen, "jButton_Sonstige_Speichern")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Vorstand;", Abfrage.getMitgliederID("1012").getVerteiler());

        // a renaming that the server refuses leaves the list as it was
        TestUmgebung.meldungen.clear();
        // Renaming row 0 to "Zentrale" with a wrong password must give one error and keep the same
        // four names. The list is sorted before the comparison, so only its content is checked,
        // not its order.
        MV4.setPasswort("falsch");
        try {
            verteiler(einstellungen, 0, "Zentrale");
        } finally {
            MV4.setPasswort("geheim100");
        }
        assertEquals(List.of("Fehler beim Speichern"), TestUmgebung.meldungen);
        assertEquals(vorher, MV4.LISTE_VERTEILER.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void ausgewaehltesMitgliedOeffnetAlsAusgewaehlt() throws Exception {
        // The selection button takes its icon from item.auswahl when the dialog is built: the same
        // object as icon_auswahl_ja when the item is selected, and icon_auswahl_nein when it is
        // not.
        EintragItem item = Abfrage.getMitgliederID("1003");
        item.auswahl = true;
        EintragDialog dialog = new EintragDialog(item, () -> {
        });
        assertSame(MV4.K.icon_auswahl_ja, ((JButton) feld(dialog, "jButton_Auswahl")).getIcon());
        item.auswahl = false;
        dialog = new EintragDialog(item, () -> {
        });
        assertSame(MV4.K.icon_auswahl_nein, ((JButton) feld(dialog, "jButton_Auswahl")).getIcon());
        // Building the dialog must not make it visible.
        assertFalse(dialog.isVisible());
    }

    @Test
    void neuerBenutzernameWirdGespeichertUndMeldetWeiterAn() throws Exception {
        SwingUtilities.invokeAndWait(MV4::showAccountFenster);
        // The fields are found in component order: the first and third are password fields, and
        // the second holds the user name.
        List<JTextField> felder = TestUmgebung.alle(MV4.parent, JTextField.class);
        // PIN and password are not shown
        assertTrue(felder.get(0) instanceof JPasswordField && felder.get(2) instanceof JPasswordField);
        // Saves a new user name and password and checks that the name is kept. A fresh
        // checkLetzter must still give rights 100. The finally block puts the original login back
        // so that later tests can still reach the server.
        try {
            SwingUtilities.invokeAndWait(() -> {
                felder.get(1).setText("vorstand");
                felder.get(2).setText("geheim101");
            });
            TestUmgebung.klicke(MV4.parent, "Benutzername/Passwort Speichern");
            assertEquals("vorstand", MV4.getBenutzername());
            Netzwerk.checkLetzter();
            assertEquals(100, MV4.getRechteZahl());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                felder.get(1).setText("admin");
                felder.get(2).setText("geheim100");
            });
            TestUmgebung.klicke(MV4.parent, "Benutzername/Passwort Speichern");
        }
    }

    @Test
    void smsGehtVonDerGewaehltenHandynummer() throws Exception {
        EintragItem empfaenger = Abfrage.getMitgliederID("1002");
        // Member 1002 is marked as the recipient, and the mark is removed right after the click so
        // that other tests see it unselected again.
        empfaenger.auswahl = true;
        SMSDialog dialog = new SMSDialog();
        TestUmgebung.serverAusgabe.clear();
        // Choosing the mobile number as sender must deselect the SMS Kennung option, which is
        // checked below.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JRadioButton) feld(dialog, "jRadioButton_Handynummer")).doClick();
                ((JTextArea) feld(dialog, "jTextArea_Nachricht")).setText("Versammlung");
                ((JButton) feld(dialog, "jButton_Senden")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        empfaenger.auswahl = false;
        assertFalse(((JRadioButton) feld(dialog, "jRadioButton_SMS_Kennung")).isSelected());
        // The server output can arrive after the click returns, so the loop waits up to 50 × 100
        // ms, which is 5 seconds.
        for (int i = 0; i < 50 && TestUmgebung.serverAusgabe.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The sender must be the mobile number of the member whose id is MV4.getOGV(), followed by
        // the recipient's number and the text.
        assertEquals(List.of("SMS von " + Abfrage.getMitgliederID(MV4.getOGV()).mobil + " an " + empfaenger.mobil + ": Versammlung"),
                TestUmgebung.serverAusgabe);
    }

    @Test
    void icsEinesNeuenTerminsMaskiertZeilenumbrueche() throws Exception {
        // Termine's Neu stores the remark's line breaks as "|n", which TerminItem turns back.
        TextTools.makeICS(new TerminItem("", 0, "2026-03-05 09:30", "Kassenbericht", "Erste Zeile|nZweite Zeile"));
        String ics = Files.readString(Path.of(MV4.pathHome, "Kassenbericht.ics"), StandardCharsets.UTF_8);
        // The stored "|n" must reach the DESCRIPTION line as the two characters backslash and n,
        // followed by the platform line separator.
        assertTrue(ics.contains("DESCRIPTION:Erste Zeile\\nZweite Zeile" + System.lineSeparator()), ics);
    }
}
