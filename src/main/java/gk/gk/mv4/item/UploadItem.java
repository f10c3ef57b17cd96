/*
 * Builds an import record from one ';'-separated line, reading columns by fixed index and
 * normalizing fee, postcode, phone numbers and dates, then compares it with a stored EintragItem.
 * vergleich returns true on the first relevant difference.
 */
package gk.gk.mv4.item;

import gk.gk.mv4.MV4;

/**
 * Eintrag für Import
 *
 */
public class UploadItem {

	// Variablen
	public String id = "";
	public boolean auswahl = false;
	public String name = "";
	public String vorname = "";
	public String strasse = "";
	public String lkz = "";
	public String plz = "";
	public String ort = "";
	public String geburt = "";
	public String telefon = "";
	public String mobil = "";
	public String email = "";
	public String beruf = "";
	public String dienstort = "";
	public String firma = "";
	public String beitragsgruppe = "";
	public int dienstgrad = 0;
	public String spende = "0";
	public String beitrag = "0";
	public String eintritt = "";
	public String geschlecht = "";
	public String faktor = "";
	public boolean famRs = false;
	
	// Instanzierung
	public UploadItem() {}

	// Konstruktor aus einer mit ";" getrennten Zeile
	public UploadItem(String item) {

		// Item splitten; empty fields at the end of the line are kept
		String[] temp = item.split(";", -1);

		// Werte kopieren
		id = temp[0].trim();
		name = temp[1].trim();
		vorname = temp[2].trim();
		
		// Only the text before the first space is kept and a decimal comma becomes a point, so
		// "12,50 EUR" gives "12.50".
		String[] tmp = temp[3].split(" ");
		beitrag = tmp[0].replace(",", ".").trim();
		
		strasse = temp[5].trim();
		lkz = temp[6].trim();
		plz = temp[7].trim();
		// For lkz "D" the code is cleared and a short plz gets a single leading zero, so "1234"
		// becomes "01234".
		if (lkz.equals("D")) {    // Deutschland
			lkz = "";
			if (plz.length() < 5)
				plz = "0" + plz;
		}
		
		ort = temp[8].trim();
		geschlecht = temp[10].trim();
		dienstort = temp[11].trim();
		email = temp[12].trim();
		
		telefon = temp[13].trim();
		// "+49" becomes "0" and spaces are dropped, so "+49 30 12" gives "03012".
		telefon = telefon.replace("+49", "0");
		telefon = telefon.replace(" ", "");
		
		mobil = temp[14].trim();
		mobil = mobil.replace("+49", "0");
		mobil = mobil.replace(" ", "");
		
		spende = "0";
		// Only "1" sets spende, to the value MV4.getSpende returns; anything else leaves "0".
		if (temp[15].trim().equals("1")) {
			spende = MV4.getSpende();
		}

		// Geburtsdatum
		String[] temp2 = temp[16].split("-");
		// Three '-' parts are reversed and joined with dots, so "Y-M-D" becomes "D.M.Y"; any other
		// shape gives an empty string.
		if (temp2.length == 3)
			geburt = temp2[2] + "." + temp2[1] + "." + temp2[0];
		else
			geburt = "";

		// Eintrittsdatum
		temp2 = temp[17].split("-");
		if (temp2.length == 3)
			eintritt = temp2[2] + "." + temp2[1] + "." + temp2[0];
		else
			eintritt = "";

		// Dienstgrad
		dienstgrad = (int) Float.parseFloat(temp[19].trim());

		// Beitragsgruppe
		beitragsgruppe = temp[20].trim();
		
		// Faktor
		faktor = temp[21].trim();

		// The line needs at least 30 columns or indexing throws; dienstgrad above is parsed as a
		// float and truncated, so "301.0" gives 301.
		firma = temp[23].trim();
		beruf = temp[26].trim();
		// Only "1" sets famRs.
		famRs = temp[29].trim().equals("1");
	}

	
	// Vergleich
	public boolean vergleich(EintragItem eintragItem) {
		// Adresse
		if (!strasse.equals(eintragItem.getStrasse()))
			return true;
		// strasse and ort are compared through getters that turn '#' back into '&', while lkz and
		// plz are compared as stored.
		if (!lkz.equals(eintragItem.lkz))
			return true;
		if (!plz.equals(eintragItem.plz))
			return true;
		if (!ort.equals(eintragItem.getOrt()))
			return true;
		
		// For dienstgrad outside 200 to 499 the job fields are also checked, but an empty imported
		// value never counts as a difference; for 300 they are skipped entirely.
		if (dienstgrad < 200 || dienstgrad > 499) {
			// Berufliches
			if (!beruf.isEmpty() && !beruf.equals(eintragItem.getBeruf()))
				return true;
			if (!dienstort.isEmpty() && !dienstort.equals(eintragItem.getDienstort()))
				return true;
			if (!firma.isEmpty() && !firma.equals(eintragItem.getFirma()))
				return true;
		}
		
		// Dienstgrad
		if (dienstgrad != eintragItem.dienstgrad)
			return true;

		// Reached only when no compared field differs; names, phone numbers, email and fees are
		// not compared here.
		return false;
	}
}
