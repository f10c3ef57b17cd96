/*
 * Checks jobs that run on the member list already loaded: the status bar counts after the
 * selection buttons, the period lists of the member page, and the statistics charts with their
 * saved image. The server is started and signed into once for the whole class. The helpers reach
 * into panels and dialogs through TestUmgebung.feld and finde. Several tests write into the shared
 * member objects or replace MV4.LISTE_DATEN; the test that replaces the list restores it in
 * finally.
 */
package gk.gk.mv4;

import static gk.gk.mv4.TestUmgebung.feld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.adapter.ExpandableList;
import gk.gk.mv4.adapter.ExpandableListAdapter;
import gk.gk.mv4.dialog.AuswahlZeitraumDialog;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs that run on the loaded members alone: status bar, selection, periods, statistics. */
class LokaleJobsTest {

    /**
     * This is the current calendar year. Building the test dates from it keeps them inside the
     * periods that the dialog offers for this year, whenever the tests run.
     */
    static final int JAHR = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeAll
    static void anmelden() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("ogv", "geheim40");
    }

    static Mitglieder mitglieder() throws Exception {
        // The member page is shown on the event thread and finished before the first Mitglieder
        // panel under the main window is looked up.
        SwingUtilities.invokeAndWait(() -> MV4.parent.showMitgliederFenster());
        return TestUmgebung.finde(MV4.parent, Mitglieder.class, m -> true);
    }

    static String leiste(String feld) throws Exception {
        return ((JLabel) feld(TestUmgebung.finde(MV4.parent, MainStatusBar.class, l -> true), feld)).getText();
    }

    /** Group name with its members' names, as the member list shows them. */
    static Map<String, List<String>> gruppen(JPanel panel) {
        // This takes the first ExpandableList in the panel and walks the groups and children in
        // adapter order, which the LinkedHashMap keeps. A group without children maps to an empty
        // list, which the tests use to assert that nobody falls in a period. A repeated group name
        // keeps only its last list.
        ExpandableListAdapter adapter = TestUmgebung.finde(panel, ExpandableList.class, l -> true).getAdapter();
        Map<String, List<String>> gruppen = new LinkedHashMap<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> namen = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                namen.add(((EintragItem) adapter.getChild(g, c)).name);
            }
            gruppen.put(((AuswahlItem) adapter.getGroup(g)).name, namen);
        }
        return gruppen;
    }

    @Test
    void auswahlKnoepfeUndStatusleiste() throws Exception {
        Mitglieder panel = mitglieder();
        TestUmgebung.klicke(panel, "Alle Mitglieder ausw\u00e4hlen");
        assertEquals(11, Abfrage.countMitgliederAuswahlAuswahl());
        // The order is: all members, then selected, selected with and without email, and selected
        // with and without mobile. With all 11 selected, 7 + 4 = 11 for both pairs.
        assertEquals(List.of("11", "11", "7", "4", "7", "4"), List.of(leiste("mitgliederAnzahl"), leiste("auswahlAnzahlGesamt"),
                leiste("auswahlAnzahlmitEmail"), leiste("auswahlAnzahlohneEmail"), leiste("auswahlAnzahlmitHandy"), leiste("auswahlAnzahlohneHandy")));
        TestUmgebung.klicke(panel, "Alle aktiven Mitglieder ausw\u00e4hlen");
        // Only the entries whose auswahl flag is set are counted: 8 of the 11, of which the status
        // bar then shows 2 without email.
        assertEquals(List.of("Adler", "Bauer", "Cramer", "Dietz", "Engel", "Graf", "Huber", "Jung"),
                MV4.LISTE_DATEN.stream().filter(e -> e.auswahl).map(e -> e.name).collect(Collectors.toList()));
        assertEquals("8", leiste("auswahlAnzahlGesamt"));
        assertEquals("2", leiste("auswahlAnzahlohneEmail"));
        TestUmgebung.klicke(panel, "Auswahl l\u00f6schen");
        assertEquals("0", leiste("auswahlAnzahlGesamt"));
        assertEquals("11", leiste("mitgliederAnzahl"));
    }

    /** Chooses a list of the member page that asks for a period, and the period. */
    static Map<String, List<String>> zeitraum(Mitglieder panel, String liste, String modus, int index) throws Exception {
        // This is posted without waiting, because choosing the list opens the period dialog, and
        // this thread must stay free to find and fill it through TestUmgebung.fenster.
        SwingUtilities.invokeLater(() -> {
            try {
                ((JList<?>) feld(panel, "jList")).setSelectedValue(liste, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        AuswahlZeitraumDialog dialog = TestUmgebung.fenster(AuswahlZeitraumDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JRadioButton) feld(dialog, "jRadioButton_" + modus)).setSelected(true);
                ((JComboBox<?>) feld(dialog, "jComboBox_Jahr")).setSelectedItem(String.valueOf(JAHR));
                // The field names are built from modus, so it must match a field suffix of the
                // dialog, as Monat, Quartal, Halbjahr and Jahr do. For Jahr only the year box
                // applies, and index is ignored.
                if (!modus.equals("Jahr")) {
                    ((JComboBox<?>) feld(dialog, "jComboBox_" + modus)).setSelectedIndex(index);
                }
                ((JButton) feld(dialog, "jButton_OK")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // Clearing the selection lets the next call choose the same list again as a change, so the
        // dialog opens once more.
        SwingUtilities.invokeAndWait(() -> ((JList<?>) TestUmgebung.finde(panel, JList.class, l -> true)).clearSelection());
        return gruppen(panel);
    }

    @Test
    void geburtstageJubilareUndOgSeitNachZeitraum() throws Exception {
        // The dates are relative to JAHR. This year, 1006 turns 70 in December and 1011 turns 75
        // in March. 1003 reaches 25 years in March and 1002 reaches 40 in December, while 1008
        // joined the group in December.
        Abfrage.getMitgliederID("1006").geburt = "15.12." + (JAHR - 70);
        Abfrage.getMitgliederID("1011").geburt = "02.03." + (JAHR - 75);
        Abfrage.getMitgliederID("1003").eintritt = "01.03." + (JAHR - 25);
        Abfrage.getMitgliederID("1002").eintritt = "01.12." + (JAHR - 40);
        Abfrage.getMitgliederID("1008").inOG = "01.12." + JAHR;
        Mitglieder panel = mitglieder();

        Map<String, List<String>> geburtstag = zeitraum(panel, "Geburtstag", "Monat", 11);
        // Month index 11 (December) catches 1006's 70th birthday but not 1011's March one, which
        // only the whole year finds.
        assertEquals(List.of("Fuchs"), geburtstag.get("Geburtstag 70"));
        assertEquals(List.of(), geburtstag.get("Geburtstag 75"));
        assertEquals(List.of("Krause"), zeitraum(panel, "Geburtstag", "Jahr", 0).get("Geburtstag 75"));

        Map<String, List<String>> jubilare = zeitraum(panel, "Jubilare", "Quartal", 0);
        // Quarter 0 (January to March) holds 1003's March anniversary. 1002's December one is
        // found only with half year 1.
        assertEquals(List.of("Cramer"), jubilare.get("Jubilaeum 25"));
        assertEquals(List.of(), jubilare.get("Jubilaeum 40"));
        assertEquals(List.of("Bauer"), zeitraum(panel, "Jubilare", "Halbjahr", 1).get("Jubilaeum 40"));

        Map<String, List<String>> ogSeit = zeitraum(panel, "OG seit", "Monat", 11);
        // OG seit yields a single group, and only 1008 joined in December.
        assertEquals(List.of(List.of("Huber")), new ArrayList<>(ogSeit.values()));
    }

    @Test
    void statistikAlterUndStatusAusDenMitgliedernMitBild() throws Exception {
        SwingUtilities.invokeAndWait(() -> MV4.parent.showStatistikFenster());
        Statistik statistik = TestUmgebung.finde(MV4.parent, Statistik.class, s -> true);
        TestUmgebung.klicke(statistik, "Status");
        Map<String, Integer> status = balken(statistik);
        // There is one bar per status found with its count. Comparing the whole map also proves
        // that no other bar is drawn.
        assertEquals(Map.of("Arbeiter", 3, "Azubi", 2, "Beamter", 3, "Pensionist", 2, "Z", 1, "--- LEER ---", 1), status);

        TestUmgebung.klicke(statistik, "Alter");
        Map<String, Integer> alter = balken(statistik);
        // Each person lands in exactly one age bar, so the counts add up to 11. The bar named with
        // 1001's age, computed by the same calcJahre, holds only that member.
        assertEquals(11, alter.values().stream().mapToInt(Integer::intValue).sum());
        int adler = gk.gk.mv4.utils.TextTools.calcJahre(Abfrage.getMitgliederID("1001").geburt);
        assertEquals(1, alter.get(adler + " Jahre"));

        // The files are counted before saving, so one new file can be told apart from images that
        // earlier runs left in the home folder.
        File[] vorher = new File(MV4.pathHome).listFiles((d, n) -> n.endsWith("_Statistik_Alter.png"));
        // The window is laid out first, so the chart panel has its final size when it is drawn
        // into the file.
        SwingUtilities.invokeAndWait(() -> MV4.parent.validate());
        TestUmgebung.klicke(statistik, "Speichern");
        File[] bilder = new File(MV4.pathHome).listFiles((d, n) -> n.endsWith("_Statistik_Alter.png"));
        assertEquals(vorher.length + 1, bilder.length);
        // bilder[0] may be any matching file, since listFiles promises no order; the size check
        // only shows that a drawn image was written.
        BufferedImage bild = ImageIO.read(bilder[0]);
        assertTrue(bild.getWidth() > 100 && bild.getHeight() > 100);
    }

    @Test
    void statistikMitEinemAlterOderOhneMitglieder() throws Exception {
        SwingUtilities.invokeAndWait(() -> MV4.parent.showStatistikFenster());
        Statistik statistik = TestUmgebung.finde(MV4.parent, Statistik.class, s -> true);
        // The loaded list is kept here and restored in finally, because the other tests read
        // MV4.LISTE_DATEN.
        ArrayList<EintragItem> alle = MV4.LISTE_DATEN;
        // This new entry is built from 1001's string form with a join date one year back, so
        // changing it leaves the stored member as it was.
        EintragItem einziges = new EintragItem(Abfrage.getMitgliederID("1001").toString());
        einziges.eintritt = "01.01." + (JAHR - 1);
        try {
            // There are two rounds: one member, then none. One member draws Alter and GDL, and
            // none draws Alter and Status.
            for (List<EintragItem> daten : List.of(List.of(einziges), List.<EintragItem>of())) {
                MV4.LISTE_DATEN = new ArrayList<>(daten);
                for (String chart : daten.isEmpty() ? List.of("Alter", "Status") : List.of("Alter", "GDL")) {
                    TestUmgebung.klicke(statistik, chart);
                    SwingUtilities.invokeAndWait(() -> {
                        try {
                            JPanel bild = feld(statistik, "jPanel1");
                            MV4.parent.validate();
                            // Painting into an off-screen image runs the chart drawing itself.
                            // These cases pass when no exception is thrown.
                            bild.paint(new BufferedImage(bild.getWidth(), bild.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        } finally {
            MV4.LISTE_DATEN = alle;
        }
    }

    /** The bars of the chart on show: label and count. */
    static Map<String, Integer> balken(Statistik statistik) throws ReflectiveOperationException {
        // This reads the item list held in the val$group field of the panel in jPanel1. Names
        // become keys in bar order, and a repeated name would keep only its last count.
        List<AuswahlItem> gruppe = feld(feld(statistik, "jPanel1"), "val$group");
        Map<String, Integer> balken = new LinkedHashMap<>();
        for (AuswahlItem item : gruppe) {
            balken.put(item.name, item.anzahl);
        }
        return balken;
    }
}
