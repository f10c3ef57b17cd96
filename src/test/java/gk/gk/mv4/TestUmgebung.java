package gk.gk.mv4;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Starts the program as its users do, and the stand-in server (stubs/) on the port that the test
 * settings in pom.xml name. Message boxes are answered at once and their texts kept.
 */
public final class TestUmgebung {

    /**
     * Filled from the event thread and read by the test thread, hence synchronized.
     */
    public static final List<String> meldungen = Collections.synchronizedList(new ArrayList<>());
    /** The lines the stand-in server has printed, such as each SMS it sent. */
    public static final List<String> serverAusgabe = Collections.synchronizedList(new ArrayList<>());
    /** What a message box is answered with, and the PIN typed into the PIN prompt. */
    public static volatile int antwort = JOptionPane.YES_OPTION;
    public static volatile String pin = "1234";

    private static Process server;

    private TestUmgebung() {
    }

    /** The first start of the program: no setup.mv4, the main window with the Account page. */
    public static synchronized void programm() throws Exception {
        // Started once per JVM; later calls reuse the window that is already open.
        if (MV4.parent != null) {
            return;
        }
        // Every dialog that holds a JOptionPane is answered as soon as it opens.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && ((WindowEvent) e).getWindow() instanceof JDialog) {
                beantworten((JDialog) ((WindowEvent) e).getWindow());
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        // Deleting this folder makes the start a first start, without setup.mv4.
        loeschen(Path.of("target", "classes", "GDL-MV4"));
        // MV4 lists the home folder at start; the test settings point it into target/.
        Files.createDirectories(Path.of(System.getProperty("user.home")));
        SwingUtilities.invokeAndWait(() -> {
            try {
                MV4.parent = new MV4("");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void beantworten(JDialog dialog) {
        JOptionPane pane = finde(dialog, JOptionPane.class, p -> true);
        if (pane != null) {
            Object text = pane.getMessage();
            // The PIN prompt shows a password field as its message; it is recorded as "pin".
            if (text instanceof JPasswordField) {
                ((JPasswordField) text).setText(pin);
                text = "pin";
            }
            meldungen.add(String.valueOf(text));
            // Answered a moment later, as a user would: a box shown off the event thread and
            // closed before its show() has begun to wait would keep that thread waiting for good.
            Timer spaeter = new Timer(100, e -> pane.setValue(antwort));
            spaeter.setRepeats(false);
            spaeter.start();
        }
    }

    /** The stand-in server with fresh seed data from stubs/daten. */
    public static void server() throws Exception {
        server(daten -> {
        });
    }

    /** The same, with the seed data changed before the server starts. */
    public static synchronized void server(java.util.function.Consumer<Path> vorbereiten) throws Exception {
        // The old process is stopped and awaited so port 18443 is free for the new one.
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        Path daten = Path.of("target", "stub-test", "daten");
        // A fresh copy on every start, so changes made by an earlier test do not carry over.
        loeschen(daten);
        Files.createDirectories(daten);
        try (Stream<Path> seed = Files.list(Path.of("stubs", "daten"))) {
            for (Path p : (Iterable<Path>) seed::iterator) {
                Files.copy(p, daten.resolve(p.getFileName()));
            }
        }
        // Runs after the seed is copied, so it may overwrite seed files.
        vorbereiten.accept(daten);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "stubs/MitgliederServer.java", "18443",
                daten.toString(), "target/stub-test").redirectErrorStream(true).start();
        // One hook per start, so no server outlives the JVM.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String zeile;
        // Returns only after a line starting with "bereit"; lines before it are echoed, and null
        // means the process ended first.
        while ((zeile = in.readLine()) != null && !zeile.startsWith("bereit")) {
            System.out.println(zeile);
        }
        if (zeile == null) {
            throw new IllegalStateException("Der Server ist nicht gestartet");
        }
        // Keeps draining the output so the server never blocks on a full pipe; as a daemon it does
        // not keep the JVM alive.
        Thread ausgabe = new Thread(() -> in.lines().forEach(l -> {
            serverAusgabe.add(l);
            System.out.println("server: " + l);
        }));
        ausgabe.setDaemon(true);
        ausgabe.start();
    }

    /** Stops the stand-in server, as when the member server cannot be reached. */
    public static synchronized void serverStoppen() throws InterruptedException {
        // Needs a running server; server stays null until server() is called again.
        server.destroy();
        server.waitFor();
        server = null;
    }

    /** Signs in on the Account page as a user does; the members and appointments are loaded. */
    public static void anmelden(String benutzername, String passwort) throws Exception {
        programm();
        SwingUtilities.invokeAndWait(() -> {
            MV4.showAccountFenster();
            // The first three text fields in component order are PIN, user name and password;
            // JPasswordField is a JTextField too.
            List<JTextField> felder = alle(MV4.parent, JTextField.class);
            felder.get(0).setText(pin);
            felder.get(1).setText(benutzername);
            felder.get(2).setText(passwort);
        });
        klicke(MV4.parent, "\u00dcberpr\u00fcfe Zugangsdaten");
    }

    /** Presses the button with this text or tooltip, on the event thread. */
    public static void klicke(Container c, String text) throws Exception {
        // The first match in depth-first order; the tooltip covers buttons that show only an icon.
        AbstractButton b = finde(c, AbstractButton.class, k -> text.equals(k.getText()) || text.equals(k.getToolTipText()));
        if (b == null) {
            throw new IllegalArgumentException("Kein Knopf " + text);
        }
        // invokeAndWait returns once the listeners have run; a modal dialog opened by the click
        // holds it until the dialog is answered.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    public static <T extends Component> T finde(Container c, Class<T> typ, Predicate<T> passt) {
        return alle(c, typ).stream().filter(passt).findFirst().orElse(null);
    }

    public static <T extends Component> List<T> alle(Container c, Class<T> typ) {
        List<T> liste = new ArrayList<>();
        // Depth-first, each container before its children, and matching containers are included.
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) {
                liste.add(typ.cast(k));
            }
            if (k instanceof Container) {
                liste.addAll(alle((Container) k, typ));
            }
        }
        return liste;
    }

    /** The open window of this type, waiting up to ten seconds for it. */
    public static <T extends Window> T fenster(Class<T> typ) throws InterruptedException {
        // 100 tries 100 ms apart: ten seconds.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (typ.isInstance(w) && w.isShowing()) {
                    return typ.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("Kein Fenster " + typ.getSimpleName());
    }

    /** A private field of a panel or dialog, such as one of its buttons. */
    @SuppressWarnings("unchecked")
    public static <T> T feld(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static void loeschen(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse order deletes files before their folders; a file that can't be deleted
                // is left without an error.
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
