/*
 * Holds an appointment whose datum is split into jahr, monat, tag and an optional stunde and
 * minute by setDatum. bemerkung keeps real line breaks in memory, while the constructor input and
 * toString use the two characters "|n" instead.
 */
package gk.gk.mv4.item;

/**
 * Speichert einen Termin
 */
public class TerminItem {

	// Variablen
	public String id;
	public String tag;
	public String monat;
	public String jahr;
	public String stunde;
	public String minute;
	public String datum;
	public String titel;
	public String bemerkung;
	public int tij;

	// Instanzierung
	public TerminItem() {
	}

	public TerminItem(String id, int tij, String datum, String titel,
			String bemerkung) {

		this.id = id;
		this.tij = tij;
		this.titel = titel.trim();
		this.bemerkung = bemerkung.trim().replace("|n", "\n");
		setDatum(datum.trim());
	}

	/**
	 * Text before the first space must have at least three '-' parts, read as jahr, monat, tag, or
	 * indexing throws. Without a part after the space, stunde and minute keep their earlier values
	 * (null on a fresh object).
	 */
	public void setDatum(String value) {
		this.datum = value;
		String[] tmp = datum.split(" ");
		String[] tmpDatum = tmp[0].split("-");

		this.tag = tmpDatum[2];
		this.monat = tmpDatum[1];
		this.jahr = tmpDatum[0];
		if (tmp.length > 1) {
			String[] tmpZeit = tmp[1].split(":");

			stunde = tmpZeit[0];
			minute = tmpZeit[1];
		}
	}

	/**
	 * To String
	 */
	@Override
	public String toString() {
		String item = " " + id + "~ " + tij + "~ " + datum + "~ " + titel
				+ "~ " + bemerkung.replace("\n", "|n");
		return item;
	}
}
