/*
 * Filters the shared member list MV4.LISTE_DATEN with static stream queries and returns either a
 * new list or a count. Entries with status "Z" are left out of most results and are the only ones
 * getListeSonstige returns. getListeAuswahlKurz builds the choices for a group, and
 * getListeMitglieder maps a group and a chosen value back to the matching entries.
 * getListeMitgliederSuchen reads the search settings in MV4's suchen fields and narrows the list
 * one criterion at a time, so those fields must be set before it runs.
 */
package gk.gk.mv4.utils;

import gk.gk.mv4.MV4;
import gk.gk.mv4.Konstanten.K;
import gk.gk.mv4.item.AuswahlItem;
import gk.gk.mv4.item.EintragItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Holds only static methods with no state of its own. Each call builds its result from
 * MV4.LISTE_DATEN as it stands at that moment, so a returned list does not follow later changes to
 * the data.
 */
public class Abfrage {

    /**
     * Anzahl aller Mitglieder ohne Sonstige zurückgeben
     */
    public static int countMitglieder() {
        // Status is compared with Objects.equals, so a null status counts as a member instead of
        // throwing. Example: entries with status "A", "Z" and "" give a count of 2.
        List<EintragItem> liste = MV4.LISTE_DATEN.stream()
                .filter(a -> !Objects.equals(a.status, "Z"))
                .collect(Collectors.toList());
        return liste.size();
    }

    /**
     * Anzahl aller ausgewählten Mitglieder zurückgeben
     */
    public static int countMitgliederAuswahlAuswahl() {
        // Counts only on the auswahl flag, so selected entries with status "Z" are included,
        // unlike in countMitglieder.
        List<EintragItem> liste = MV4.LISTE_DATEN.stream()
                .filter(a -> a.auswahl)
                .collect(Collectors.toList());
        return liste.size();
    }

    /**
     * Liste der ausgewählten Mitglieder
     */
    public static List<EintragItem> getListeMitgliederAuswahl(String auswahl) {
        List<EintragItem> liste;
        // The two named cases are the email choices from the default branch of
        // getListeAuswahlKurz. Any other string, including an empty one, returns every selected
        // entry whatever its email. A null auswahl throws in the switch, and the email cases call
        // isEmpty on email, so email must not be null.
        switch (auswahl) {
            case "keine Emailadresse":
                liste = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.auswahl && a.email.isEmpty()))
                        .collect(Collectors.toList());
                break;
            case "mit Emailadresse":
                liste = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.auswahl && !a.email.isEmpty()))
                        .collect(Collectors.toList());
                break;
            default:
                liste = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.auswahl))
                        .collect(Collectors.toList());
                break;
        }
        return liste;
    }

    /**
     * Auswahlliste für Mitglieder suchen erzeugen
     */
    public static List<AuswahlItem> getListeAuswahlKurz(String gruppe) {
        // Every choice is created with 0 as its second argument. The strings added here are the
        // values that getListeMitglieder later compares against.
        List<AuswahlItem> ak = new ArrayList<>();
        switch (gruppe) {
            case "Status":
                for (int i = 0; i < MV4.LISTE_STATUS.size(); i++) {
                    ak.add(new AuswahlItem(MV4.LISTE_STATUS.get(i), 0));
                }
                // Only Status, Firma, Dienstort and Beruf end with the "--- LEER ---" choice.
                // Verteiler, Geschlecht, Jugend and FamRs offer no way to pick entries with an
                // empty field.
                ak.add(new AuswahlItem("--- LEER ---", 0));
                break;
            case "Firma":
                for (int i = 0; i < MV4.LISTE_FIRMA.size(); i++) {
                    // Only Firma names pass through TextTools.reconvert before they become
                    // choices. The other groups' lists are added as stored.
                    ak.add(new AuswahlItem(TextTools.reconvert(MV4.LISTE_FIRMA.get(i)), 0));
                }
                ak.add(new AuswahlItem("--- LEER ---", 0));
                break;
            case "Dienstort":
                for (int i = 0; i < MV4.LISTE_DIENSTORT.size(); i++) {
                    ak.add(new AuswahlItem(MV4.LISTE_DIENSTORT.get(i), 0));
                }
                ak.add(new AuswahlItem("--- LEER ---", 0));
                break;
            case "Beruf":
                for (int i = 0; i < MV4.LISTE_BERUF.size(); i++) {
                    ak.add(new AuswahlItem(MV4.LISTE_BERUF.get(i), 0));
                }
                ak.add(new AuswahlItem("--- LEER ---", 0));
                break;
            case "Verteiler":
                for (int i = 0; i < MV4.LISTE_VERTEILER.size(); i++) {
                    ak.add(new AuswahlItem(MV4.LISTE_VERTEILER.get(i), 0));
                }
                break;
            case "Geschlecht":
                ak.add(new AuswahlItem("Mann", 0));
                ak.add(new AuswahlItem("Frau", 0));
                break;
            case "Jugend":
                ak.add(new AuswahlItem("Jugend", 0));
                break;
            case "FamRs":
                System.out.println("famrs");
                ak.add(new AuswahlItem("Nein", 0));
                ak.add(new AuswahlItem("Ja", 0));
                break;
            // Any group name not handled above falls here and gets the two email choices. The
            // string cases of getListeMitglieder and getListeMitgliederAuswahl test for exactly
            // these two strings.
            default:
                ak.add(new AuswahlItem("keine Emailadresse", 0));
                ak.add(new AuswahlItem("mit Emailadresse", 0));
                break;
        }
        return ak;
    }

    /**
     * Mitgliedsdaten mit der ID zurückgeben
     */
    public static EintragItem getMitgliederID(String id) {
        // Scans the whole list instead of stopping at the first hit. If ids repeat, the first
        // match in list order is returned.
        List<EintragItem> l = MV4.LISTE_DATEN.stream()
                .filter(a -> (Objects.equals(a.id, id)))
                .collect(Collectors.toList());
        // If no entry has this id the list is empty and get(0) throws IndexOutOfBoundsException,
        // so callers need an id that exists.
        return l.get(0);
    }

    /**
     * Liste der Mitgliederliste
     */
    public static List<EintragItem> getListeMitglieder(String gruppe, String auswahlName) {
        // Starts as an empty list. An unknown group whose choice is neither email string therefore
        // returns an empty result instead of null.
        List<EintragItem> liste = new ArrayList<>();
        // The group names here match those offered by getListeAuswahlKurz. The "--- LEER ---"
        // choice becomes an empty auswahl, which selects entries whose field is empty.
        String auswahl = K._leer_.equals(auswahlName) ? "" : auswahlName;
        switch (gruppe) {
            case "Status":
                // For Status, Firma, Dienstort and Beruf, a non-empty choice must match exactly,
                // and an empty choice selects entries whose field is the empty string. These four
                // groups do not exclude status "Z", while Jugend, FamRs and the email choices do.
                // In the empty branch, a null field would throw on isEmpty.
                if (!auswahl.isEmpty()) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.status, auswahl)))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.status.isEmpty()))
                            .collect(Collectors.toList());
                }
                break;
            case "Firma":
                if (!auswahl.isEmpty()) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.getFirma(), auswahl)))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.getFirma().isEmpty()))
                            .collect(Collectors.toList());
                }
                break;
            case "Dienstort":
                if (!auswahl.isEmpty()) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.getDienstort(), auswahl)))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.getDienstort().isEmpty()))
                            .collect(Collectors.toList());
                }
                break;
            case "Beruf":
                if (!auswahl.isEmpty()) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.getBeruf(), auswahl)))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.getBeruf().isEmpty()))
                            .collect(Collectors.toList());
                }
                break;
            case "Verteiler":
                // Matches when getVerteiler() contains the choice. Entries with status "Z" are
                // kept here as well.
                liste = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.getVerteiler().contains(auswahl)))
                        .collect(Collectors.toList());
                break;
            case "Geschlecht":
                // Any choice other than "Mann", including an empty one, selects "w". Entries whose
                // geschlecht is neither "m" nor "w" never appear in either branch.
                if (auswahl.equals("Mann")) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.geschlecht, "m")))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (Objects.equals(a.geschlecht, "w")))
                            .collect(Collectors.toList());
                }
                break;
            case "Jugend":
                // The young members that the member page lists too: below 27, without status "Z".
                liste = MV4.LISTE_DATEN.stream()
                        .filter(a -> (TextTools.calcJahre(a.geburt) < 27 && !Objects.equals(a.status, "Z")))
                        .collect(Collectors.toList());
                break;
            case "FamRs":
                // Only the exact string "Nein" selects entries without famRs. Every other choice
                // selects those with famRs set.
                if (auswahl.equals("Nein")) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (!a.famRs && !Objects.equals(a.status, "Z")))
                            .collect(Collectors.toList());
                } else {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.famRs && !Objects.equals(a.status, "Z")))
                            .collect(Collectors.toList());
                }
                break;
            default:
                // An empty choice or any other string matches neither branch, and the initial
                // empty list is returned.
                if (auswahl.equals("keine Emailadresse")) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (a.email.isEmpty() && !Objects.equals(a.status, "Z")))
                            .collect(Collectors.toList());
                } else if (auswahl.equals("mit Emailadresse")) {
                    liste = MV4.LISTE_DATEN.stream()
                            .filter(a -> (!a.email.isEmpty() && !Objects.equals(a.status, "Z")))
                            .collect(Collectors.toList());
                }
                break;
        }
        return liste;
    }

    /**
     * Mitglieder Suchergebnis als Liste zurückgeben
     */
    public static List<EintragItem> getListeMitgliederSuchen() {
        // Starts from all non-"Z" entries. Each non-empty setting below then narrows the list
        // further, so the criteria combine with AND. The text search lowercases the fields but not
        // suchenSuchen, so suchenSuchen must already be lowercase. Example: "Müller" becomes
        // "müller", which contains "mül" but not "Mül".
        List<EintragItem> suchen = MV4.LISTE_DATEN.stream()
                .filter(a -> (!Objects.equals(a.status, "Z")))
                .collect(Collectors.toList());

        if (!MV4.suchenSuchen.isEmpty()) {
            // Option 0 searches name and vorname, option 1 searches street and place, and any
            // other value searches telefon, mobil and email. An empty suchenSuchen skips text
            // search completely.
            switch (MV4.suchenOption) {
                case 0:
                    suchen = suchen.stream()
                            .filter(a -> (a.name.toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen) || a.vorname.toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen)))
                            .collect(Collectors.toList());
                    break;
                case 1:
                    suchen = suchen.stream()
                            .filter(a -> (a.getStrasse().toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen) || a.getOrt().toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen)))
                            .collect(Collectors.toList());
                    break;
                default:
                    suchen = suchen.stream()
                            .filter(a -> (a.telefon.toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen) || a.mobil.toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen) || a.email.toLowerCase(Locale.GERMANY).contains(MV4.suchenSuchen)))
                            .collect(Collectors.toList());
                    break;
            }
        }

        if (!MV4.suchenStatus.isEmpty()) {
            // Multiple choices are held as one "~"-joined string. Example: "A~B" splits into ["A",
            // "B"], and an entry is kept when its status equals either one exactly, not as a
            // substring. Trailing empty parts are dropped by split, so "A~" gives just ["A"].
            List<String> liste = new ArrayList<>(Arrays.asList(MV4.suchenStatus.split("~")));
            suchen = suchen.stream()
                    .filter(a -> (liste.contains(a.status)))
                    .collect(Collectors.toList());
        }
        if (!MV4.suchenFirma.isEmpty()) {
            // Works the same way as the status filter, but matches on getFirma() exactly. The
            // reconvert applied when Firma choices are built is not reapplied here.
            List<String> liste = new ArrayList<>(Arrays.asList(MV4.suchenFirma.split("~")));
            suchen = suchen.stream()
                    .filter(a -> (liste.contains(a.getFirma())))
                    .collect(Collectors.toList());
        }
        if (!MV4.suchenDienstort.isEmpty()) {
            List<String> liste = new ArrayList<>(Arrays.asList(MV4.suchenDienstort.split("~")));
            suchen = suchen.stream()
                    .filter(a -> (liste.contains(a.getDienstort())))
                    .collect(Collectors.toList());
        }
        if (!MV4.suchenBeruf.isEmpty()) {
            List<String> liste = new ArrayList<>(Arrays.asList(MV4.suchenBeruf.split("~")));
            suchen = suchen.stream()
                    .filter(a -> (liste.contains(a.getBeruf())))
                    .collect(Collectors.toList());
        }
        // The age filter runs when suchenJugend is not empty, and its content is never looked at.
        // As with the Jugend group, an age of 26 passes and an age of 27 does not.
        if (!MV4.suchenJugend.isEmpty()) {
            suchen = suchen.stream()
                    .filter(a -> (TextTools.calcJahre(a.geburt) < 27))
                    .collect(Collectors.toList());
        }
        if (!MV4.suchenGeschlecht.isEmpty()) {
            // "Mann" selects "m", "Frau" or any other non-empty value "w"; both together keep
            // either.
            if (MV4.suchenGeschlecht.contains("Mann") && MV4.suchenGeschlecht.contains("Frau")) {
                suchen = suchen.stream()
                        .filter(a -> (Objects.equals(a.geschlecht, "m") || Objects.equals(a.geschlecht, "w")))
                        .collect(Collectors.toList());
            } else if (MV4.suchenGeschlecht.contains("Mann")) {
                suchen = suchen.stream()
                        .filter(a -> (Objects.equals(a.geschlecht, "m")))
                        .collect(Collectors.toList());
            } else {
                suchen = suchen.stream()
                        .filter(a -> (Objects.equals(a.geschlecht, "w")))
                        .collect(Collectors.toList());
            }
        }
        if (!MV4.suchenEmail.isEmpty()) {
            // "Ja" keeps entries with an email address and "Nein" keeps those without; both
            // together or any other non-empty value leave the list unchanged.
            if (MV4.suchenEmail.contains("Ja") && !MV4.suchenEmail.contains("Nein")) {
                suchen = suchen.stream()
                        .filter(a -> (!a.email.isEmpty()))
                        .collect(Collectors.toList());
            } else if (MV4.suchenEmail.contains("Nein") && !MV4.suchenEmail.contains("Ja")) {
                suchen = suchen.stream()
                        .filter(a -> (a.email.isEmpty()))
                        .collect(Collectors.toList());
            }
        }
        return suchen;
    }

    /**
     * Liste der Mitglieder mit Geburtstag im Monat
     */
    public static List<EintragItem> getListeMitgliederGeburtstag(int monat1, int mail) {
        // Builds a month marker padded to two digits. Example: monat1 3 gives ".03.", so a geburt
        // such as "14.03.1980" matches it. A value outside 1 to 12 gives a marker such as ".13.",
        // which that pattern never contains.
        String monat = "." + String.format("%02d", monat1) + ".";
        //1 nur mit email, 2 nur ohne email
        List<EintragItem> list;
        // Any mail value other than 1 or 2 ignores email. All three branches call status.equals,
        // so a null status throws here, unlike the Objects.equals checks elsewhere.
        switch (mail) {
            case 1:
                list = MV4.LISTE_DATEN.stream()
                        .filter(a -> (!a.email.isEmpty() && a.geburt.contains(monat) && !a.status.equals("Z")))
                        .collect(Collectors.toList());
                break;
            case 2:
                list = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.email.isEmpty() && a.geburt.contains(monat) && !a.status.equals("Z")))
                        .collect(Collectors.toList());
                break;
            default:
                list = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.geburt.contains(monat) && !a.status.equals("Z")))
                        .collect(Collectors.toList());
                break;
        }
        return list;
    }

    /**
     * Liste der Mitglieder im Verteiler
     */
    public static List<EintragItem> getMitgliederVerteiler(String verteiler) {
        // Applies the same match as the Verteiler case of getListeMitglieder. Entries of any
        // status, including "Z", are returned.
        return MV4.LISTE_DATEN.stream()
                .filter(a -> a.getVerteiler().contains(verteiler))
                .collect(Collectors.toList());
    }

    /**
     * Liste der Mitgliederliste mit Auswahl und Mobiltelefonnummer zurückgeben
     */

    public static List<EintragItem> getListeMitgliederMobilAuswahl(String auswahl) {
        // Only the exact string "kein Handy" selects selected entries with no mobile number. Any
        // other string, including an empty one, selects those that have one. Both branches drop
        // status "Z".
        if (auswahl.equals("kein Handy")) {
            return MV4.LISTE_DATEN.stream()
                    .filter(a -> (a.auswahl && a.mobil.isEmpty() && !Objects.equals(a.status, "Z")))
                    .collect(Collectors.toList());
        }
        return MV4.LISTE_DATEN.stream()
                .filter(a -> (a.auswahl && !a.mobil.isEmpty() && !Objects.equals(a.status, "Z")))
                .collect(Collectors.toList());
    }

    /**
     * alle Sonstigen (Status "Z") zurückgeben
     */
    public static List<EintragItem> getListeSonstige() {
        // This is the exact complement of the filter in countMitglieder. So countMitglieder() plus
        // the size of this list equals the size of MV4.LISTE_DATEN.
        return MV4.LISTE_DATEN.stream()
                .filter(a -> (Objects.equals(a.status, "Z")))
                .collect(Collectors.toList());
    }

    /**
     * alle Beitragszahler des Jahres als Liste zurückgeben
     */
    public static List<EintragItem> getListeMitgliederBeitrag(String auswahl, int jahr) {
        List<EintragItem> eintragItem;
        // An entry counts as a payer for jahr when either of its two year fields equals it. For
        // example, an entry whose beitragJahr_1 holds another year but whose beitragJahr_2 equals
        // jahr is included. The email cases use the same strings as getListeMitgliederAuswahl, and
        // status "Z" is not excluded.
        switch (auswahl) {
            case "keine Emailadresse":
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.email.isEmpty() && (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr)))
                        .collect(Collectors.toList());
                break;
            case "mit Emailadresse":
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (!a.email.isEmpty() && (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr)))
                        .collect(Collectors.toList());
                break;
            default:
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr))
                        .collect(Collectors.toList());
                break;
        }
        return eintragItem;
    }

    /**
     * Anzahl der Beitragszahler des Jahres zurückgeben
     */
    public static int getListeMitgliederBeitragCount(String auswahl, int jahr) {
        List<EintragItem> eintragItem;
        // Repeats the filters of getListeMitgliederBeitrag, so for the same arguments it returns
        // that list's size. A change to either method's conditions must be made in both to keep
        // the count and the list in step.
        switch (auswahl) {
            case "keine Emailadresse":
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.email.isEmpty() && (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr)))
                        .collect(Collectors.toList());
                break;
            case "mit Emailadresse":
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (!a.email.isEmpty() && (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr)))
                        .collect(Collectors.toList());
                break;
            default:
                eintragItem = MV4.LISTE_DATEN.stream()
                        .filter(a -> (a.beitragJahr_1 == jahr || a.beitragJahr_2 == jahr))
                        .collect(Collectors.toList());
                break;
        }
        return eintragItem.size();
    }

}
