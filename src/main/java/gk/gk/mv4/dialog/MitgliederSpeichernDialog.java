/*
 * Uploads member data through Netzwerk in three steps: a start call, then one call for each
 * departure and one for each selected entry of MV4.LISTE_DATEN, and finally a closing call with
 * month, year and count whose answer has to be "OK". The modal dialog shows the current entry and
 * a progress bar across both lists, and a window listener starts the upload on a new thread when
 * the dialog opens. When the catch handles an error the user sees a message, but the listener is
 * still notified and the dialog is still closed.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class MitgliederSpeichernDialog extends JDialog {
    private final JLabel            jLabel;
    private final JLabel            jLabel_Text;
    private final JProgressBar      jProgressBar;

    /**
     * Called from the worker thread after the upload attempt, before the dialog closes.
     */
    private final fertig listener;

    /**
     * Modal progress dialog of the monthly upload. Once it is shown, a background thread sends the
     * departures, every member found in the file and the month's count to the server, notifies the
     * listener and closes the dialog, also after an error.
     */
    public MitgliederSpeichernDialog(List<EintragItem> abgaenge, int monat, String jahr, String anzahl, fertig listener) {
        super(MV4.parent, K.mitglied_speichern, true);

        this.listener = listener;

        setLayout(null);

        setPreferredSize(new Dimension(328, 142));

        jLabel = new JLabel();
        jLabel.setFont(MV4.K.font_18);
        jLabel.setText("Bitte warten !!!");
        jLabel.setBounds(10,0,290,25);
        add(jLabel);

        jLabel_Text = new JLabel();
        jLabel_Text.setFont(MV4.K.font_n_14);
        jLabel_Text.setBounds(10,33,290,20);
        add(jLabel_Text);

        jProgressBar = new JProgressBar();
        jProgressBar.setFont(MV4.K.font_n_14);
        jProgressBar.setStringPainted(true);
        jProgressBar.setBounds(10,61,290,30);
        add(jProgressBar);

        Runnable runnable = () -> {
            try {
                // Upload.parse marks every member found in the file, new ones included.
                List<EintragItem> mitglieder = MV4.LISTE_DATEN.stream().filter(e -> e.auswahl).collect(Collectors.toList());
                // The maximum covers both loops, e.g. 3 departures and 120 members give 123; zahl
                // runs on through both loops.
                jProgressBar.setMaximum(abgaenge.size() + mitglieder.size());
                // Opens the sequence that saveMitgliederEnde closes; all per-entry calls run
                // between the two.
                Netzwerk.saveMitgliederStart();
                int zahl = 0;
                for (EintragItem eintragItem : abgaenge) {
                    jLabel_Text.setText(K.abgaenge + " " + eintragItem.name + " " + eintragItem.vorname);
                    // The month is sent as text with each departure.
                    Netzwerk.saveMitgliederAbgaenge(eintragItem, String.valueOf(monat));
                    jProgressBar.setValue(++zahl);
                }
                for (EintragItem eintragItem : mitglieder) {
                    // zahl already includes the departures, so subtracting them numbers the
                    // members from 1: with 3 departures and zahl 3, the first member shows as
                    // "Datensatz 1 von N".
                    jLabel_Text.setText("Datensatz " + (zahl - abgaenge.size() + 1) + " von " + mitglieder.size());
                    Netzwerk.saveMitgliederSave(eintragItem, MV4.aktuelleOG);
                    jProgressBar.setValue(++zahl);
                }
                // Only the exact answer "OK" counts as success; any other answer, null included,
                // shows the save error.
                if (!"OK".equals(Netzwerk.saveMitgliederEnde(monat, jahr, anzahl))) {
                    JOptionPane.showMessageDialog(MV4.parent, K.fehler_beim_speichern);
                }
            } catch (IOException | RuntimeException ex) {
                Logger.getLogger(MitgliederSpeichernDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(MV4.parent, K.fehler_beim_speichern);
            }
            listener.fertig();

            setVisible(false);
            dispose();
        };
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                new Thread(runnable).start();
            }
        });
    }

    public interface fertig {
        void fertig();
    }
}
