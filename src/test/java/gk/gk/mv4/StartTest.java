package gk.gk.mv4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.gk.mv4.dialog.HilfeDialog;

import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A later start with the data of the first one, and the help page. */
class StartTest {

    /** Starts the program again with the saved data, as the user does, and closes the first window. */
    static void spaetererStart() throws Exception {
        // The first window is kept so it can be closed once the new one is MV4.parent.
        MV4 erster = MV4.parent;
        SwingUtilities.invokeAndWait(() -> {
            try {
                MV4.parent = new MV4("");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        erster.dispose();
    }

    @Test
    void spaeterePinAbfrageOeffnetDieGespeichertenDatenUndHilfe() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("ogv", "geheim40");
        // Emptied, so the 12 members below can only come from the saved data.
        MV4.LISTE_DATEN.clear();
        TestUmgebung.meldungen.clear();
        spaetererStart();
        // The PIN prompt is the only message box; it is answered with TestUmgebung.pin.
        assertEquals("[pin]", TestUmgebung.meldungen.toString());
        assertEquals(12, MV4.LISTE_DATEN.size());
        assertEquals(40, MV4.getRechteZahl());
        assertEquals("123", MV4.aktuelleOG);

        SwingUtilities.invokeAndWait(() -> MV4.parent.showTermineFenster());
        // invokeLater, so this thread can find the help dialog while it is showing.
        SwingUtilities.invokeLater(() -> MV4.parent.getHilfe());
        HilfeDialog hilfe = TestUmgebung.fenster(HilfeDialog.class);
        assertEquals("Hilfe zu Termine", hilfe.getTitle());
        assertTrue(TestUmgebung.finde(hilfe, JLabel.class, l -> l.getIcon() == MV4.K.icon_11_termine) != null);
        TestUmgebung.klicke(hilfe, "Zur\u00fcck");
        assertTrue(!hilfe.isShowing());
    }

    @Test
    void spaetererStartNachAbgebrochenerAnmeldungZeigtDenAccount() throws Exception {
        TestUmgebung.server();
        TestUmgebung.anmelden("ogv", "geheim40");
        // the program was closed before the account check: no rights and no app ID saved
        MV4.LISTE_EINSTELLUNGEN.set(7, "");
        MV4.LISTE_EINSTELLUNGEN.set(9, "");
        // Saved, so the later start reads the blank values.
        MV4.saveEinstellungen();
        spaetererStart();
        assertEquals(0, MV4.getRechteZahl());
        assertTrue(TestUmgebung.finde(MV4.parent, Account.class, a -> true) != null);
        // the end of a long task unlocks no navigation without rights
        SwingUtilities.invokeAndWait(MV4::showMainFenster);
        MainToolBar leiste = TestUmgebung.finde(MV4.parent, MainToolBar.class, l -> true);
        assertFalse(((JButton) TestUmgebung.feld(leiste, "mitglieder")).isEnabled());

        TestUmgebung.anmelden("ogv", "geheim40");
        assertEquals(40, MV4.getRechteZahl());
        // Signing in again stores the ID that makeSicherheitsID gives on this machine.
        assertEquals(gk.gk.mv4.utils.TextTools.makeSicherheitsID(), MV4.getAppID());
    }
}
