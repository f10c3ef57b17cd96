/*
 * Shows a wait message, a status line and a progress bar while Netzwerk loads appointments on a
 * separate thread. Netzwerk.loadTermine receives the dialog itself, and the public setters are how
 * the label text, bar maximum and bar value are updated.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.MV4;
import gk.gk.mv4.utils.Netzwerk;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class TermineLadenDialog extends JDialog {
    private final JLabel            jLabel;
    private final JLabel            jLabel_Text;
    private final JProgressBar      jProgressBar;

    private final fertig listener;

    /**
     * Modal progress dialog. Once it is shown, a background thread loads the Termine, notifies the
     * listener and closes the dialog, also after an error.
     */
    public TermineLadenDialog(fertig listener) {
        super(MV4.parent, "Termine/Abg\u00e4nge aktualisieren", true);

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
        // With string painting on, the bar shows its value against the maximum as a percentage;
        // e.g. maximum 40 and progress 10 display 25%.
        jProgressBar.setStringPainted(true);
        jProgressBar.setBounds(10,61,290,30);
        add(jProgressBar);

        Runnable runnable = () -> {
            try {
                Netzwerk.checkLetzter();
                String txt = Netzwerk.loadTermine(TermineLadenDialog.this);
                // A result of "keine" is reported with the same message as an IOException, and any
                // other text counts as success and shows nothing.
                if(txt.equals("keine")) {
                    JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Laden");
                }
            } catch (IOException ex) {
                // The exception is logged at SEVERE with no message text before the user sees the
                // error dialog.
                Logger.getLogger(TermineLadenDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(MV4.parent, "Fehler beim Laden");
            }
            listener.fertig();

            setVisible(false);
            dispose();
        };
        // The work starts only when the dialog is open, so that closing it cannot come before
        // the modal setVisible(true) and leave the caller blocked.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                new Thread(runnable).start();
            }
        });
    }

    public void setMaximum(int max) {
        jProgressBar.setMaximum(max);
    }

    public void setText(String text) {
        jLabel_Text.setText(text);
    }

    /**
     * The value is read relative to the maximum set through setMaximum, and the progress bar's
     * model clamps values outside its range.
     */
    public void setProgress(int zahl) {
        jProgressBar.setValue(zahl);
    }

    public interface fertig {
        void fertig();
    }
}
