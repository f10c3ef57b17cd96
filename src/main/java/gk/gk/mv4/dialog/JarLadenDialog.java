/*
 * Downloads a jar file from the program's server into a local file and shows the bytes received in
 * a progress bar. The constructor builds a modal dialog and a Runnable that does the download, and
 * a window listener starts that Runnable on a new thread once the dialog is open. After the
 * download, or after an error, the Runnable calls the fertig callback and only then closes the
 * dialog, so the callback runs before the caller's setVisible(true) returns.
 */
package gk.gk.mv4.dialog;

import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.MV4;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class JarLadenDialog extends JDialog {
    private final JLabel            jLabel;
    private final JLabel            jLabel_Text;
    private final JProgressBar      jProgressBar;

    /**
     * Called once from the worker thread after the download attempt, before the dialog closes.
     */
    private final fertig listener;

    /**
     * Modal progress dialog that downloads the new program jar into verzeichnis + datei. feld is
     * the size of the jar in bytes, as the account check names it, and sets the progress bar.
     */
    public JarLadenDialog(String verzeichnis, String datei, String jar, String feld, fertig listener) {
        super(MV4.parent, K.jar_speichern, true);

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
        jLabel_Text.setText(jar);
        jLabel_Text.setBounds(10,33,290,20);
        add(jLabel_Text);

        jProgressBar = new JProgressBar();
        jProgressBar.setFont(MV4.K.font_n_14);
        jProgressBar.setStringPainted(true);
        jProgressBar.setBounds(10,61,290,30);
        add(jProgressBar);

        Runnable runnable = () -> {
            // The download comes from the app folder on the server that the mv4.host setting
            // names.
            String url = String.format(K.url_app.replace(K.url_server, System.getProperty("mv4.host", K.url_server)), jar);
            try (InputStream in = URI.create(url).toURL().openStream();
                    OutputStream out = new FileOutputStream(verzeichnis + datei)) {
                try {
                    // feld may carry surrounding blanks, hence trim; a non-number only switches
                    // the bar to indeterminate and the download goes on.
                    jProgressBar.setMaximum(Integer.parseInt(feld.trim()));
                } catch (NumberFormatException ex) {
                    jProgressBar.setIndeterminate(true);
                }
                byte[] puffer = new byte[8192];
                int summe = 0;
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(puffer)) > 0) {
                    out.write(puffer, 0, n);
                    summe += n;
                    // The value is the number of bytes written so far, in the same unit as the
                    // maximum taken from feld.
                    jProgressBar.setValue(summe);
                }
            } catch (IOException | RuntimeException ex) {
                Logger.getLogger(JarLadenDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(MV4.parent, K.fehler_beim_laden);
            }
            // Also reached after an error, so the caller always gets its notification.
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

    /**
     * Callback that the caller passes in; it runs after the download attempt.
     */
    public interface fertig {
        void fertig();
    }
}
