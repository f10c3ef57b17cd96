/*
 * Shows a left-aligned row of six framed fields: the member count and five selection counts, each
 * a caption label beside a value label. Values are written only through setAnzahlMitglieder and
 * setAnzahlAuswahl. getAnzahlAuswahl reads the total back by parsing its label's text, so that
 * label must always hold an integer.
 */
package gk.gk.mv4;

import gk.gk.mv4.Konstanten.K;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class MainStatusBar extends JPanel {
    
    private final JLabel mitgliederAnzahl;
    private final JLabel auswahlAnzahlGesamt;
    private final JLabel auswahlAnzahlmitEmail;
    private final JLabel auswahlAnzahlohneEmail;
    private final JLabel auswahlAnzahlmitHandy;
    private final JLabel auswahlAnzahlohneHandy;
    
    public MainStatusBar() {
        
        super(new FlowLayout(FlowLayout.LEFT));
        // One etched border object is shared by all six panels.
        Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        
        JPanel jPanel;
        JLabel jLabel;
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("Mitglieder:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        // This value stays empty until setAnzahlMitglieder is first called, unlike the selection
        // counts, which are set to "0" at the end of the constructor.
        mitgliederAnzahl = new JLabel();
        mitgliederAnzahl.setFont(K.font_f_14);
        jPanel.add(mitgliederAnzahl);
        
        add(jPanel);
        
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("Auswahl Gesamt:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        auswahlAnzahlGesamt = new JLabel();
        auswahlAnzahlGesamt.setFont(K.font_f_14);
        jPanel.add(auswahlAnzahlGesamt);
        
        add(jPanel);
        
        
        
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("mit Email:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        auswahlAnzahlmitEmail = new JLabel();
        auswahlAnzahlmitEmail.setFont(K.font_f_14);
        jPanel.add(auswahlAnzahlmitEmail);
        
        add(jPanel);
        
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("ohne Email:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        auswahlAnzahlohneEmail = new JLabel();
        auswahlAnzahlohneEmail.setFont(K.font_f_14);
        jPanel.add(auswahlAnzahlohneEmail);
        
        add(jPanel);
        
        
        
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("mit Handy:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        auswahlAnzahlmitHandy = new JLabel();
        auswahlAnzahlmitHandy.setFont(K.font_f_14);
        jPanel.add(auswahlAnzahlmitHandy);
        
        add(jPanel);
        
        
        jPanel = new JPanel();
        jPanel.setBorder(border);
        
        jLabel = new JLabel("ohne Handy:");
        jLabel.setFont(K.font_n_14);
        jPanel.add(jLabel);
        
        auswahlAnzahlohneHandy = new JLabel();
        auswahlAnzahlohneHandy.setFont(K.font_f_14);
        jPanel.add(auswahlAnzahlohneHandy);
        
        add(jPanel);
        
        
        // Starting the counts at "0" lets getAnzahlAuswahl parse the total before any selection
        // has been reported.
        auswahlAnzahlGesamt.setText("0");
        auswahlAnzahlmitEmail.setText("0");
        auswahlAnzahlohneEmail.setText("0");
        auswahlAnzahlmitHandy.setText("0");
        auswahlAnzahlohneHandy.setText("0");
        
    }
    
    /**
     * A new member count resets the selection total to 0 but leaves the four email and phone
     * counts at their last values.
     */
    public void setAnzahlMitglieder(int anzahl) {
        mitgliederAnzahl.setText(String.valueOf(anzahl));
        auswahlAnzahlGesamt.setText("0");
    }
    
    /**
     * Each count is written as given, with no check that the email or phone counts add up to the
     * total.
     */
    public void setAnzahlAuswahl(int anzahlGesamt, int anzahlMitEmail, int anzahlOhneEmail, int anzahlMitHandy, int anzahlOhneHandy) {
        auswahlAnzahlGesamt.setText(String.valueOf(anzahlGesamt));
        auswahlAnzahlmitEmail.setText(String.valueOf(anzahlMitEmail));
        auswahlAnzahlohneEmail.setText(String.valueOf(anzahlOhneEmail));
        auswahlAnzahlmitHandy.setText(String.valueOf(anzahlMitHandy));
        auswahlAnzahlohneHandy.setText(String.valueOf(anzahlOhneHandy));
    }
    
    /**
     * Parses the total label's text, which works because that label only ever receives "0" or
     * String.valueOf of an int.
     */
    public int getAnzahlAuswahl() {
        return Integer.parseInt(auswahlAnzahlGesamt.getText());
    }
    
}
