/*
 * Builds a Swing panel that shows one bar chart at a time in a scroll pane, above a row of buttons
 * that choose the chart. Each button handler first computes the counts: AuswahlItem groups by age,
 * by years since eintritt or by Abfrage query categories, or, for members, AnzahlItem counts
 * loaded through a dialog. It then replaces the scroll pane's content with a fresh jPanel1 whose
 * paintComponent draws that chart. Category charts share zeichnen, which picks a linear or log10
 * axis from the skala and faktor tables, while the age, GDL and member charts draw their own axes.
 * Each chart that is shown sets auswahl and enables the save button, which renders the current
 * jPanel1 into a PNG named after auswahl, so saving depends on a chart having been shown first.
 */
package gk.gk.mv4;

import gk.gk.mv4.dialog.AnzahlLadenDialog;
import gk.gk.mv4.item.AnzahlItem;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;
import gk.gk.mv4.utils.Abfrage;
import gk.gk.mv4.utils.Netzwerk;
import gk.gk.mv4.utils.TextTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Statistik extends JPanel {
    /**
     * Tick values for the logarithmic axis in zeichnen: eleven rows of eight ascending values,
     * with the row index chosen from the difference between the largest and smallest count.
     */
    private final int[][] skala = new int[][]{
            new int[]{3, 8, 15, 30, 50, 65, 80, 100},
            new int[]{3, 8, 20, 45, 75, 110, 150, 200},
            new int[]{5, 20, 50, 100, 150, 200, 250, 300},
            new int[]{10, 50, 100, 150, 200, 250, 320, 400},
            new int[]{20, 50, 100, 150, 220, 300, 400, 500},
            new int[]{20, 50, 100, 200, 300, 420, 550, 700},
            new int[]{50, 100, 150, 230, 350, 500, 700, 900},
            new int[]{50, 100, 200, 340, 500, 700, 920, 1200},
            new int[]{50, 100, 200, 350, 550, 800, 1100, 1500},
            new int[]{50, 100, 200, 400, 700, 1100, 1550, 2000},
            new int[]{50, 150, 400, 700, 1100, 1500, 2000, 2500}
    };
    /**
     * Scale factors per skala row: zeichnen multiplies log10 of a value by faktor[spalte] to get
     * its height in pixels above the axis, so the value 100 in row 0 sits 2 × 240 = 480 px up.
     */
    private final double[] faktor = new double[]{
            240.000000000000, 208.602235044525, 193.773316136808, 184.469228841658, 177.845622303641, 168.711233584624, 162.478198206923, 155.885594787939, 151.129158720305, 145.409160362219, 141.262058416267,
            138.045229037806, 133.257080991325, 129.765853585548, 127.046263685515, 124.834268204568, 122.979485894439, 121.388609538786, 120.000000000000, 118.770937989464, 117.670672384337, 116.676375655695,
            115.770665032413, 114.940016925909, 114.173715778864, 113.463135690956, 112.801236448275, 112.182201819967, 111.601174714872
    };
    private final JButton jButton_Alter;
    private final JButton jButton_Beruf;
    private final JButton jButton_Dienstort;
    private final JButton jButton_Firma;
    private final JButton jButton_GDL;
    private final JButton jButton_Speichern;
    private final JButton jButton_Status;
    private final JButton jButton_Mitglieder;
    private final JScrollPane jScrollPane;
    private final JPanel jPanel;
    /**
     * The chart panel currently shown inside jPanel; each show method replaces it, and the save
     * action paints whichever one is current.
     */
    private JPanel jPanel1;
    /**
     * Name of the chart last shown, appended to the saved PNG's file name; it is empty until a
     * chart is shown.
     */
    private String auswahl = "";

    /**
     * Uses absolute bounds: the scroll pane fills the top 546 px and the seven chart buttons sit
     * in one row at y 556, each 104 px wide and 114 px apart, with the 34 px save button at the
     * right end.
     */
    public Statistik() {
        setLayout(null);
        setPreferredSize(new Dimension(858, 590));

        jPanel = new JPanel();
        jPanel.setPreferredSize(new Dimension(835, 528));
        jScrollPane = new JScrollPane();
        jScrollPane.setViewportView(jPanel);
        jScrollPane.setBounds(10, 0, 838, 546);
        // Scrolls 40 px per arrow or wheel step instead of the small default increment.
        jScrollPane.getVerticalScrollBar().setUnitIncrement(40);
        add(jScrollPane);

        jButton_Alter = new JButton();
        jButton_Alter.setFont(MV4.K.font_n_14);
        jButton_Alter.setText("Alter");
        jButton_Alter.addActionListener(e -> showAlter());
        jButton_Alter.setBounds(10, 556, 104, 34);
        add(jButton_Alter);
        
        jButton_GDL = new JButton();
        jButton_GDL.setFont(MV4.K.font_n_14);
        jButton_GDL.setText("GDL");
        jButton_GDL.addActionListener(e -> showGDL());
        jButton_GDL.setBounds(124, 556, 104, 34);
        add(jButton_GDL);
        
        jButton_Status = new JButton();
        jButton_Status.setFont(MV4.K.font_n_14);
        jButton_Status.setText("Status");
        jButton_Status.addActionListener(e -> showStatus());
        jButton_Status.setBounds(238, 556, 104, 34);
        add(jButton_Status);
        
        jButton_Firma = new JButton();
        jButton_Firma.setFont(MV4.K.font_n_14);
        jButton_Firma.setText("Firma");
        jButton_Firma.addActionListener(e -> showFirma());
        jButton_Firma.setBounds(352, 556, 104, 34);
        add(jButton_Firma);
        
        jButton_Beruf = new JButton();
        jButton_Beruf.setFont(MV4.K.font_n_14);
        jButton_Beruf.setText("Beruf");
        jButton_Beruf.addActionListener(e -> showBeruf());
        jButton_Beruf.setBounds(466, 556, 104, 34);
        add(jButton_Beruf);
        
        jButton_Dienstort = new JButton();
        jButton_Dienstort.setFont(MV4.K.font_n_14);
        jButton_Dienstort.setText("Dienstort");
        jButton_Dienstort.addActionListener(e -> showDienstort());
        jButton_Dienstort.setBounds(580, 556, 104, 34);
        add(jButton_Dienstort);
        
        jButton_Mitglieder = new JButton();
        jButton_Mitglieder.setFont(MV4.K.font_n_14);
        jButton_Mitglieder.setText("Mitglieder");
        jButton_Mitglieder.addActionListener(e -> showMitglieder());
        jButton_Mitglieder.setBounds(694, 556, 104, 34);
        add(jButton_Mitglieder);

        jButton_Speichern = new JButton();
        // Stays disabled until a chart exists, because the save action reads jPanel1, which is
        // null before then.
        jButton_Speichern.setEnabled(false);
        jButton_Speichern.setIcon(MV4.K.icon_save);
        jButton_Speichern.setToolTipText(MV4.K.tooltip_speichern);
        jButton_Speichern.addActionListener(e -> {
            // Renders the current chart off screen at its full present size rather than capturing
            // the screen, so parts scrolled out of view are included in the image.
            Dimension dimension = jPanel1.getSize();
            BufferedImage image = new BufferedImage(dimension.width, dimension.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            jPanel1.paint(g2d);
            g2d.dispose();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMANY);
            String datum = dateFormat.format(new Date());
            // The timestamp is exact to the second, so two saves of the same chart within one
            // second write to the same file name.
            File file = new File(MV4.pathHome + datum + "_Statistik_" + auswahl + ".png");
            try {
                ImageIO.write(image, "png", file);
            } catch (IOException ex) {
                Logger.getLogger(Statistik.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        jButton_Speichern.setBounds(814, 556, 34, 34);
        add(jButton_Speichern);
    }
    
    /**
     * Draws text turned by angle degrees about (x, y): the transform is moved and turned so the
     * string starts at the origin, then undone in reverse order so later drawing uses the original
     * coordinates. With -90 the text runs upward from (x, y).
     */
    private void drawRotate(Graphics2D g2d, double x, double y, int angle, String text) {
        g2d.translate((float) x, (float) y);
        g2d.rotate(Math.toRadians(angle));
        g2d.drawString(text, 0, 0);
        g2d.rotate(-Math.toRadians(angle));
        g2d.translate(-(float) x, -(float) y);
    }
    
    /**
     * Draws a category bar chart for group, one 25 px bar per item from x 50, each labelled upward
     * with its name and count. The spread between largest and smallest count chooses the axis: a
     * spread up to 50 keeps a linear axis, larger ones pick a skala/faktor row.
     */
    private void zeichnen(Graphics g, List<AuswahlItem> group) {
        Graphics2D g2d = (Graphics2D) g;
        
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHints(rh);
        
        // min starts at 100, so a group whose counts all exceed 100 measures its spread from 100.
        // For example counts 3 and 180 give diff 177, which selects row 1.
        int min = 100;
        int max = 0;
        for(int i = 0; i < group.size(); i++) {
            int aktuellMax = group.get(i).anzahl;
            if (aktuellMax > max) max = aktuellMax;
            if (aktuellMax < min) min = aktuellMax;
        }
        int diff = max - min;
        // Row of skala/faktor for a logarithmic axis; -1 means linear axis
        int spalte;
        if (diff > 2000) spalte = 10;
        else if (diff > 1500) spalte = 9;
        else if (diff > 1200) spalte = 8;
        else if (diff > 900) spalte = 7;
        else if (diff > 700) spalte = 6;
        else if (diff > 500) spalte = 5;
        else if (diff > 400) spalte = 4;
        else if (diff > 300) spalte = 3;
        else if (diff > 200) spalte = 2;
        else if (diff > 100) spalte = 1;
        else if (diff > 50) spalte = 0;
        else spalte = -1;
        Font currentFont = g2d.getFont();
        // Bold 14 pt font for the bar labels; it is set before the first label and left in place,
        // so the axis labels drawn before it keep the original font.
        Font newFont = currentFont.deriveFont(Font.BOLD, 14f);
        
        // Metrics of the font in effect before the bold one is set, used to right-align the tick
        // labels so they end at x 38.
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int y = 520;
        g2d.drawLine(50, 0, 50, y);
        g2d.drawLine(40, y, 815, y);
        
        if (spalte < 0) {
            // Integer pixels per unit. For example, max 40 gives 520 / 40 = 13 px, so each 5-unit
            // tick is 65 px apart. A max above 520 would make this 0; a max of 0 counts as 1.
            int faktorY = y / Math.max(max, 1);
            // Draws ticks labelled 0 to 50 in steps of 5, whatever max is, each 5 × faktorY px
            // above the previous one.
            for (int i = 0; i < 55; i += 5) {
                g2d.drawLine(40, y, 50, y);
                Rectangle2D rect = fontMetrics.getStringBounds(String.valueOf(i), g2d);
                g2d.drawString(String.valueOf(i), 38 - (int) rect.getWidth(), y);
                y -= (5 * faktorY);
            }

            int x = 50;
            y = 520;
            int h;
            for (int i = 0; i < group.size(); i++) {
                // Bar height is count times faktorY; with the 13 px example above, 7 entries stand
                // 91 px high.
                h = group.get(i).anzahl * faktorY;
                g2d.setColor(MV4.K.farbe_orange);
                g2d.fillRect(x, y - h, 25, h);
                g2d.setColor(Color.black);
                g2d.drawRect(x, y - h, 25, h);
                g2d.setFont(newFont);
                // The label starts 3 px above the axis and reads upward inside the bar.
                drawRotate(g2d, x + 18, y - 3, -90, group.get(i).name + " (" + group.get(i).anzahl + ")");
                x += 25;
            }
        } else {
            Rectangle2D rect = fontMetrics.getStringBounds("0g", g2d);
            g2d.drawString("0", 38 - (int) rect.getWidth(), y);

            double log;
            // Places each of the eight skala values at log10(value) × faktor px above the axis;
            // the cast to int drops the fraction.
            for (int i = 0; i < 8; i++) {
                log = Math.log10(skala[spalte][i]);
                double abstand = log * faktor[spalte];
                g2d.drawLine(40, y - (int) abstand, 50, y - (int) abstand);
                rect = fontMetrics.getStringBounds(String.valueOf(skala[spalte][i]), g2d);
                g2d.drawString(String.valueOf(skala[spalte][i]), 38 - (int) rect.getWidth(), y - (int) abstand);
            }

            int x = 50;
            y = 520;
            double abstand;
            for (int i = 0; i < group.size(); i++) {
                // Counts below 1 get no bar because log10 of 0 is negative infinity; a count of 1
                // also gives log10 1 = 0 and so no visible bar. For example 150 in row 1 gives
                // 2.176 × 208.60 ≈ 453 px.
                if (group.get(i).anzahl < 1) {
                    abstand = 0;
                } else {
                    log = Math.log10(group.get(i).anzahl);
                    abstand = log * faktor[spalte];
                }
                g2d.setColor(MV4.K.farbe_orange);
                g2d.fillRect(x, y - (int) abstand, 25, (int) abstand);
                g2d.setColor(Color.black);
                g2d.drawRect(x, y - (int) abstand, 25, (int) abstand);
                g2d.setFont(newFont);
                drawRotate(g2d, x + 18, y - 3, -90, group.get(i).name + " (" + group.get(i).anzahl + ")");
                x += 25;
            }
        }
    }
    
    /**
     * Shows the age distribution of all entries whose status is not "Z". Ages are the values
     * TextTools.calcJahre returns for geburt; the first pass collects distinct ages, the sort puts
     * them in ascending order, and the second pass counts entries per age, scanning LISTE_DATEN
     * once for each distinct age.
     */
    private void showAlter() {
        auswahl = "Alter";
        jButton_Speichern.setEnabled(true);
        
        ArrayList<Integer> alterListe = new ArrayList<>();
        for(int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            EintragItem eintragItem = MV4.LISTE_DATEN.get(i);
            int alter = TextTools.calcJahre(eintragItem.geburt);
            if(!eintragItem.status.equals("Z")) {
                if(!alterListe.contains(alter)) {
                    alterListe.add(alter);
                }
            }
        }
        alterListe.sort(Comparator.comparingInt(p -> p));

        List<AuswahlItem> group = new ArrayList<>();
        for(int i = 0; i < alterListe.size(); i++) {
            List<EintragItem> li = new ArrayList<>();
            for(int x = 0; x < MV4.LISTE_DATEN.size(); x++) {
                EintragItem eintragItem = MV4.LISTE_DATEN.get(x);
                int alter =  TextTools.calcJahre(eintragItem.geburt);
                if(!eintragItem.status.equals("Z")) {
                    // alterListe.get(i) is unboxed because alter is an int, so this compares
                    // values; if both sides were Integer the == would compare references.
                    if (alterListe.get(i) == alter) {
                        li.add(eintragItem);
                    }
                }
            }
            // The age is stored in the name as "<n> Jahre" and paintComponent parses it back with
            // Integer.parseInt, so this format and that parsing must stay in step.
            group.add(new AuswahlItem(alterListe.get(i) + " Jahre", li.size())); 
        }
        
        // Drops the previous chart before the new panel is added; revalidate and repaint then lay
        // out and draw the new one.
        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;

                RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHints(rh);
                
                // alterMin starts at 200, so any age below 200 becomes the minimum.
                int alterMin = 200;
                int alterMax = 0;
                int max = 0;
                for(int i = 0; i < group.size(); i++) {
                    int alter = Integer.parseInt(group.get(i).name.replace(" Jahre", ""));
                    if (alter > alterMax) alterMax = alter;
                    if (alter < alterMin) alterMin = alter;
                    if (group.get(i).anzahl > max) max = group.get(i).anzahl;
                }
                // Integer pixel factors. For example, ages 20 to 65 give 680 / 45 = 15 px per
                // year, and a peak of 30 entries gives 490 / 30 = 16 px per entry. A single age, or
                // no entries at all, counts as a span of one year and a peak of one entry.
                int faktorY = 490 / Math.max(max, 1);
                int faktorX = 680 / Math.max(alterMax - alterMin, 1);
                
                FontMetrics fontMetrics = g2d.getFontMetrics();
                
                // Y axis at x 30 and X axis at y 500; bars grow upward from y 500.
                g2d.drawLine(30, 0, 30, 500);
                g2d.drawLine(20, 500, 815, 500);
                
                Rectangle2D rect = fontMetrics.getStringBounds("1", g);
                // X ticks every 5 years from alterMin, each label written vertically with one
                // digit per line, every line h px below the last; with 15 px per year the ticks
                // stand 75 px apart.
                int x = 33;
                int h = (int) rect.getHeight() - 3;
                int y = 510 + h;
                for(int i = alterMin; i < alterMax+5; i += 5) {
                    char[] tmp = String.valueOf(i).toCharArray();
                    for(int n = 0; n < tmp.length; n++) {
                        g2d.drawLine(x, 500, x, 510);
                        rect = fontMetrics.getStringBounds(String.valueOf(tmp[n]), g);
                        g2d.drawString(String.valueOf(tmp[n]), x - (int) (rect.getWidth() / 2), h * n + y);
                    }
                    x += (5 * faktorX);
                }
                
                y = 500;
                // Y ticks labelled 0 to 50 in steps of 5 entries, 5 × faktorY px apart.
                for(int i = 0; i < 55; i += 5) {
                    g2d.drawLine(20, y, 30, y);
                    rect = fontMetrics.getStringBounds(String.valueOf(i), g);
                    g2d.drawString(String.valueOf(i), 18 - (int) rect.getWidth(), y);
                    y -= (5 * faktorY);
                }
                
                x = 30;
                y = 500;
                // One slot of width faktorX per age from alterMin to alterMax; an age without a
                // group leaves its slot empty but x still advances, so each age keeps a fixed
                // offset from x 30.
                for(int i = alterMin; i < alterMax + 1; i++) {
                    for(AuswahlItem group1 : group) {
                        if (group1.name.equals(i + " Jahre")) {
                            h = group1.anzahl * faktorY;
                            // Ages under 27 and the round ages 70, 80, 90, 100 and 110 are drawn
                            // blue, all others orange.
                            if (i < 27) {
                                g2d.setColor(MV4.K.farbe_blau);
                            } else {
                                if (i == 70 || i == 80 || i == 90 || i == 100 || i == 110) {
                                    g2d.setColor(MV4.K.farbe_blau);
                                } else {
                                    g2d.setColor(MV4.K.farbe_orange);
                                }
                            }
                            g2d.fillRect(x, y - h, faktorX, h);
                            g2d.setColor(Color.black);
                            g2d.drawRect(x, y - h, faktorX, h);
                            break;
                        }
                    }
                    x += faktorX;
                }
            }
        };
        
        // Resets jPanel to the fixed chart size, since the member chart sets its width from the
        // number of items.
        jPanel.setPreferredSize(new Dimension(835, 543));
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
    
    /**
     * Counts entries like showAlter, but on the years TextTools.calcJahre returns for eintritt,
     * again skipping status "Z"; this chart's X axis starts at 0 years rather than at the smallest
     * value.
     */
    private void showGDL() {
        auswahl = "GDL";
        jButton_Speichern.setEnabled(true);
        
        ArrayList<Integer> gdlListe = new ArrayList<>();
        for(int i = 0; i < MV4.LISTE_DATEN.size(); i++) {
            EintragItem eintragItem = MV4.LISTE_DATEN.get(i);
            int alter = TextTools.calcJahre(eintragItem.eintritt);
            if(!eintragItem.status.equals("Z")) {
                if(!gdlListe.contains(alter)) {
                    gdlListe.add(alter);
                }
            }
        }
        gdlListe.sort(Comparator.comparingInt(p -> p));

        List<AuswahlItem> group = new ArrayList<>();
        for(int i = 0; i < gdlListe.size(); i++) {
            List<EintragItem> li = new ArrayList<>();
            for(int x = 0; x < MV4.LISTE_DATEN.size(); x++) {
                EintragItem eintragItem = MV4.LISTE_DATEN.get(x);
                int alter =  TextTools.calcJahre(eintragItem.eintritt);
                if(!eintragItem.status.equals("Z")) {
                    if (gdlListe.get(i) == alter) {
                        li.add(eintragItem);
                    }
                }
            }
            group.add(new AuswahlItem(gdlListe.get(i) + " Jahre", li.size())); 
        }
        
        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;

                RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHints(rh);
                
                int max = 0;
                for(int i = 0; i < group.size(); i++) {
                    if (group.get(i).anzahl > max) max = group.get(i).anzahl;
                }
                // The reading of the last group below requires group to hold at least one entry.
                int faktorY = 490 / Math.max(max, 1);
                // max is reused here for the largest year count minus one, taken from the last
                // group; that group is the largest because gdlListe was sorted ascending. Below
                // two years it counts as 1.
                max = Integer.parseInt(group.get(group.size()-1).name.replace(" Jahre", ""))-1;
                int faktorX = 680 / Math.max(max, 1);
                
                FontMetrics fontMetrics = g2d.getFontMetrics();
                
                g2d.drawLine(30, 0, 30, 500);
                g2d.drawLine(20, 500, 815, 500);
                
                Rectangle2D rect = fontMetrics.getStringBounds("1", g);
                // Ticks start half a slot in, at the middle of the slot for year 0, and repeat
                // every 5 years while below max + 7.
                int x = 30 + faktorX / 2;
                int h = (int) rect.getHeight() - 3;
                int y = 510 + h;
                for(int i = 0; i < max+7; i += 5) {
                    char[] tmp = String.valueOf(i).toCharArray();
                    for(int n = 0; n < tmp.length; n++) {
                        g2d.drawLine(x, 500, x, 510);
                        rect = fontMetrics.getStringBounds(String.valueOf(tmp[n]), g);
                        g2d.drawString(String.valueOf(tmp[n]), x - (int) (rect.getWidth() / 2), h * n + y);
                    }
                    x += (5 * faktorX);
                }
                
                y = 500;
                // Y ticks are labelled 0 to 75 in steps of 5.
                for(int i = 0; i < 80; i += 5) {
                    g2d.drawLine(20, y, 30, y);
                    rect = fontMetrics.getStringBounds(String.valueOf(i), g);
                    g2d.drawString(String.valueOf(i), 18 - (int) rect.getWidth(), y);
                    y -= (5 * faktorY);
                }
                
                x = 30;
                y = 500;
                // Slots run from year 0 through max + 1, which is the largest year; years 25, 40,
                // 50 and 60 are drawn blue, all others orange.
                for(int i = 0; i < max + 2; i++) {
                    for(AuswahlItem group1 : group) {
                        if (group1.name.equals(i + " Jahre")) {
                            h = group1.anzahl * faktorY;
                            if (i == 25 || i == 40 || i == 50 || i == 60) {
                                g2d.setColor(MV4.K.farbe_blau);
                            } else {
                                g2d.setColor(MV4.K.farbe_orange);
                            }
                            g2d.fillRect(x, y - h, faktorX, h);
                            g2d.setColor(Color.black);
                            g2d.drawRect(x, y - h, faktorX, h);
                            break;
                        }
                    }
                    x += faktorX;
                }
            }
        };
        
        jPanel.setPreferredSize(new Dimension(835, 543));
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
    
    /**
     * Builds one AuswahlItem per Status value from Abfrage, sets each count to the size of the
     * member list Abfrage.getListeMitglieder returns for that value, and hands drawing to
     * zeichnen. jPanel's preferred size is not reset here, so it keeps the size the previous chart
     * set.
     */
    private void showStatus() {
        auswahl = "Status";
        jButton_Speichern.setEnabled(true);
        
        List<AuswahlItem> group = Abfrage.getListeAuswahlKurz("Status");
        for(int i = 0; i < group.size(); i++) {
            List<EintragItem> li = Abfrage.getListeMitglieder("Status", group.get(i).name);
            group.get(i).anzahl = li.size(); 
        }

        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // group is captured by the anonymous panel, so each repaint redraws the counts
                // taken when the button was pressed.
                zeichnen(g, group);
            }
        };
        
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }

    /**
     * Same flow as showStatus, grouped by the Dienstort values.
     */
    private void showDienstort() {
        auswahl = "Dienstort";
        jButton_Speichern.setEnabled(true);
        
        List<AuswahlItem> group = Abfrage.getListeAuswahlKurz("Dienstort");
        for(int i = 0; i < group.size(); i++) {
            List<EintragItem> li = Abfrage.getListeMitglieder("Dienstort", group.get(i).name);
            group.get(i).anzahl = li.size(); 
        }

        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                zeichnen(g, group);
            }
        };
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
    
    /**
     * Same flow as showStatus, grouped by the Beruf values.
     */
    private void showBeruf() {
        auswahl = "Beruf";
        jButton_Speichern.setEnabled(true);

        List<AuswahlItem> group = Abfrage.getListeAuswahlKurz("Beruf");
        for(int i = 0; i < group.size(); i++) {
            List<EintragItem> li = Abfrage.getListeMitglieder("Beruf", group.get(i).name);
            group.get(i).anzahl = li.size(); 
        }

        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                zeichnen(g, group);
            }
        };
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
    
    /**
     * Same flow as showStatus, grouped by the Firma values.
     */
    private void showFirma() {
        auswahl = "Firma";
        jButton_Speichern.setEnabled(true);
        
        List<AuswahlItem> group = Abfrage.getListeAuswahlKurz("Firma");
        for(int i = 0; i < group.size(); i++) {
            List<EintragItem> li = Abfrage.getListeMitglieder("Firma", group.get(i).name);
            group.get(i).anzahl = li.size(); 
        }

        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                zeichnen(g, group);
            }
        };
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
    
    /**
     * Does nothing without a network connection. Otherwise opens AnzahlLadenDialog, whose callback
     * receives the loaded counts: a non-empty list sets auswahl and is drawn by makeDiagramm,
     * while an empty one disables saving and leaves the current chart in place.
     */
    private void showMitglieder() {
        if (Netzwerk.hasInternet()) {
            AnzahlLadenDialog anzahlLadenDialog = new AnzahlLadenDialog((ArrayList<AnzahlItem> liste) -> {
                if (!liste.isEmpty()) {
                    auswahl = "mitglieder";
                    jButton_Speichern.setEnabled(true);
                    makeDiagramm(liste);
                } else jButton_Speichern.setEnabled(false);
            });
            anzahlLadenDialog.pack();
            anzahlLadenDialog.setLocationRelativeTo(MV4.parent);
            anzahlLadenDialog.setVisible(true);
        }
    }
    
    /**
     * Draws one 24 px bar per AnzahlItem in list order, scaled so the largest count reaches 480 px
     * above the axis at y 490. An item whose jahr differs from the previous one opens a year with
     * a 20 px tick, the year below it and a blue bar; other items get a 10 px tick, a month label
     * for months 3, 6 and 9, and an orange bar.
     */
    private void makeDiagramm(ArrayList<AnzahlItem> liste) {
        jPanel.removeAll();
        jPanel1 = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
        
                RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHints(rh);
                
                Font currentFont = g2d.getFont();
                Font newFont = currentFont.deriveFont(Font.BOLD, 14f);

                int max = 0;
                for(int i = 0; i < liste.size(); i++) {
                    if (liste.get(i).anzahl > max) max = liste.get(i).anzahl;
                }
                // For example a peak of 240 gives 2.0 px per unit, so a count of 100 draws 200 px
                // high; the double division keeps small peaks from rounding the factor down.
                double faktorY = 480.0 / max;
                
                FontMetrics fontMetrics = g2d.getFontMetrics();
                Rectangle2D rect = fontMetrics.getStringBounds("1", g);
                int x = 0;
                int h = (int) rect.getHeight();
                int y = 490;
                int hoch;
                // Starting at 0 makes the first item open a year, unless its jahr is 0.
                int startJahr = 0;
                for(int i = 0; i < liste.size(); i++) {
                    hoch = (int) (liste.get(i).anzahl * faktorY);
                    if (startJahr != liste.get(i).jahr) {
                        startJahr = liste.get(i).jahr;
                        g2d.drawLine(x + 12, y, x + 12, y + 20);
                        g2d.drawString(String.valueOf(startJahr), x + 12, y + 20 + h);
                        g2d.setColor(MV4.K.farbe_blau);
                    } else {
                        g2d.drawLine(x + 12, y, x + 12, y + 10);
                        if (liste.get(i).monat == 3 || liste.get(i).monat == 6 || liste.get(i).monat == 9) {
                            g2d.drawString(String.valueOf(liste.get(i).monat), x + 6, y + 10 + h);
                        }
                        g2d.setColor(MV4.K.farbe_orange);
                    }
                    g2d.fillRect(x, y - hoch, 24, hoch);
                    g2d.setColor(Color.black);
                    g2d.drawRect(x, y - hoch, 24, hoch);
                    // The bold font is used only for the rotated count and reset right after, so
                    // the next year and month labels use the original font.
                    g2d.setFont(newFont);
                    drawRotate(g2d, x + 18, y - 3, -90, String.valueOf(liste.get(i).anzahl));
                    g2d.setFont(currentFont);
                    x += 24;
                }
            }
        };

        // Width grows with the number of items, 24 px each, so the scroll pane can scroll
        // horizontally over a long series.
        jPanel.setPreferredSize(new Dimension(liste.size() * 24, 525));
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.add(jPanel1);
        jPanel.revalidate();
        jPanel.repaint();
    }
}
