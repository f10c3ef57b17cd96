/*
 * Holds a name with a selection flag and counts: one constructor sets anzahl and leaves auswahl
 * false, the other sets auswahl with anzahl zero, and anzahlAuswahl starts at zero in both.
 */
package gk.gk.mv4.item;

/**
 * Auswählbarer Eintrag mit Anzahl
 */
public class AuswahlItem {
	public String name;
	public boolean auswahl;
	public int anzahl;
	public int anzahlAuswahl;

	public AuswahlItem(String name, int anzahl) {
		this.name = name;
		this.anzahl = anzahl;
		this.auswahl = false;
		anzahlAuswahl = 0;
	}
	public AuswahlItem(String name, boolean auswahl) {
		this.name = name;
		this.anzahl = 0;
		this.auswahl = auswahl;
		anzahlAuswahl = 0;
	}
}
