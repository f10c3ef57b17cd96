/*
 * Holds one record that travels as a line of '~'-separated fields: the string constructor reads
 * the fields by fixed index and toString writes them back in the same order, ending with '|'.
 * Eight text fields keep '&' stored as '#', which the setters apply and the getters undo.
 * vergleich grades how far another record differs, telling a change in fach alone apart from
 * changes in address, contact or job data.
 */
package gk.gk.mv4.item;

/**
 * Speichert einen Dateneintrag
 */
public class EintragItem {

	// Variablen
	public String id = "";
	public String neu = "";
	public boolean auswahl = false;
	public String pc = "";
	public String laptop = "";
	public String handy = "";
	public String name = "";
	public String vorname = "";
	/**
	 * strasse, ort, beruf, dienstort, firma, verteiler, amt and fach hold text in the '#' form;
	 * read them through the getters.
	 */
	private String strasse = "";
	public String lkz = "";
	public String plz = "";
	private String ort = "";
	public String geburt = "";
	public String telefon = "";
	public String mobil = "";
	public String email = "";
	public String status = "";
	private String beruf = "";
	private String dienstort = "";
	private String firma = "";
	private String verteiler = "";
	private String amt = "";
	private String fach = "";
	public String faktor = "";
	public String beitragsgruppe = "";
	public int dienstgrad = 0;
	public int dienstgrad_Alt = 0;
	public boolean famRs = false;
	public String spende = "";
	public String beitrag = "";
	public String eintritt = "";
	public String inOG = "";
	public String geschlecht = "";
	public String empfnr = "";
	public String nick = "";
	public int rechte = 0;
	public int beitragJahr_1 = 0;
	public String beitrag_1 = "";
	public String spende_1 = "";
	public int beitragJahr_2 = 0;
	public String beitrag_2 = "";
	public String spende_2 = "";

	// Instanzierung
	public EintragItem() {
	}

	public EintragItem(String name, String vorname, String firma) {
		this.id = "";
		this.name = name;
		this.vorname = vorname;
		this.firma = firma;
	}
	
	public EintragItem(String name, String vorname, String email, String geschlecht) {
		this.name = name;
		this.vorname = vorname;
		this.email = email;
		this.geschlecht = geschlecht;
	}
	
	// Konstruktor aus einer mit "~" getrennten Zeile
	public EintragItem(String item) {

		// Daten in Array
		String[] temp = item.split("~");

		// Füllen
		this.id = temp[0].trim();
		// Index 1 is skipped; it is where toString writes empfnr. The line needs at least 40
		// elements after split drops trailing empty ones, or indexing throws
		// ArrayIndexOutOfBoundsException.
		this.name = temp[2].trim();
		this.vorname = temp[3].trim();
		// Encoded fields are assigned directly rather than through the setters, so the '#' form in
		// the line is stored as it is.
		this.strasse = temp[4].trim();
		this.lkz = temp[5].trim();
		this.plz = temp[6].trim();
		this.ort = temp[7].trim();
		this.geschlecht = temp[8].trim();
		this.geburt = temp[9].trim();
		this.telefon = temp[10].trim();
		this.mobil = temp[11].trim();
		this.email = temp[12].trim();
		this.status = temp[13].trim();
		this.beruf = temp[14].trim();
		this.dienstort = temp[15].trim();
		this.firma = temp[16].trim();
		this.verteiler = temp[17].trim();
		this.amt = temp[18].trim();
		this.inOG = temp[19].trim();
		// Only exactly "J" after trimming sets famRs; anything else, lowercase "j" included, gives
		// false.
		this.famRs = temp[20].trim().equals("J");
		this.spende = temp[21].trim();
		this.beitrag = temp[22].trim();
		this.eintritt = temp[23].trim();
		this.fach = temp[24].trim();
		this.faktor = temp[25].trim();
		this.beitragsgruppe = temp[26].trim();
		// Empty or non-numeric text here and at indices 28, 30, 31 and 34 makes Integer.parseInt
		// throw NumberFormatException.
		this.dienstgrad = Integer.parseInt(temp[27].trim());
		this.dienstgrad_Alt = Integer.parseInt(temp[28].trim());
		this.nick = temp[29].trim();
		this.rechte = Integer.parseInt(temp[30].trim());
		this.beitragJahr_1 = Integer.parseInt(temp[31].trim());
		this.beitrag_1 = temp[32].trim();
		this.spende_1 = temp[33].trim();
		this.beitragJahr_2 = Integer.parseInt(temp[34].trim());
		this.beitrag_2 = temp[35].trim();
		this.spende_2 = temp[36].trim();
		this.pc = temp[37].trim();
		this.laptop = temp[38].trim();
		this.handy = temp[39].trim();
	}

	/**
	 * Every '#' comes back as '&', including one stored by the user: a value set as "A#B" reads as
	 * "A&B".
	 */
	public String getStrasse() {
		return strasse.replace("#", "&");
	}

	public String getOrt() {
		return ort.replace("#", "&");
	}

	public String getBeruf() {
		return beruf.replace("#", "&");
	}

	public String getDienstort() {
		return dienstort.replace("#", "&");
	}

	public String getFirma() {
		return firma.replace("#", "&");
	}

	public String getVerteiler() {
		return verteiler.replace("#", "&");
	}

	public String getAmt() {
		return amt.replace("#", "&");
	}

	public String getFach() {
		return fach.replace("#", "&");
	}

	/**
	 * Every '&' is stored as '#', so "A & B" becomes "A # B"; value must not be null.
	 */
	public void setStrasse(String value) {
		this.strasse = value.replace("&", "#");
	}

	public void setOrt(String value) {
		this.ort = value.replace("&", "#");
	}

	public void setStatus(String value) {
		this.status = value.replace("&", "#");
	}

	public void setBeruf(String value) {
		this.beruf = value.replace("&", "#");
	}

	public void setDienstort(String value) {
		this.dienstort = value.replace("&", "#");
	}

	public void setFirma(String value) {
		this.firma = value.replace("&", "#");
	}

	public void setVerteiler(String value) {
		this.verteiler = value.replace("&", "#");
	}

	public void setAmt(String value) {
		this.amt = value.replace("&", "#");
	}

	public void setFach(String value) {
		this.fach = value.replace("&", "#");
	}

	// Vergleich
	public int vergleich(EintragItem newEintragItem) {
		// Returns 0 when all compared fields match, 1 when only fach differs, and 2 as soon as any
		// address, communication or job field differs, so different fach and email gives 2. Names,
		// birth date and fees are not compared, and the '#' forms are compared as stored.
		int ok = 0;

		// Fach
		if (!fach.equals(newEintragItem.fach))
			ok = 1;

		// Adresse
		if (!strasse.equals(newEintragItem.strasse))
			return 2;
		if (!lkz.equals(newEintragItem.lkz))
			return 2;
		if (!plz.equals(newEintragItem.plz))
			return 2;
		if (!ort.equals(newEintragItem.ort))
			return 2;

		// Kommunikation
		if (!telefon.equals(newEintragItem.telefon))
			return 2;
		if (!mobil.equals(newEintragItem.mobil))
			return 2;
		if (!email.equals(newEintragItem.email))
			return 2;

		// Berufliches
		if (!firma.equals(newEintragItem.firma))
			return 2;
		if (!dienstort.equals(newEintragItem.dienstort))
			return 2;
		if (!beruf.equals(newEintragItem.beruf))
			return 2;

		return ok;
	}

	/**
	 * To String
	 */
	@Override
	public String toString() {
		// Each value gets a leading space and a trailing '~', which the line constructor undoes by
		// splitting on '~' and trimming; neu and auswahl are not written.
		String item = " " + id + "~ " + empfnr + "~ " + name + "~ " + vorname
				+ "~ " + strasse + "~ " + lkz + "~ " + plz + "~ " + ort + "~ "
				+ geschlecht + "~ " + geburt + "~ " + telefon + "~ " + mobil
				+ "~ " + email + "~ " + status + "~ " + beruf + "~ " + dienstort
				+ "~ " + firma + "~ " + verteiler + "~ " + amt + "~ " + inOG
				+ "~ ";
		// Written as J or N to match the constructor's check for "J".
		if (famRs)
			item += "J~ ";
		else
			item += "N~ ";
		// The closing "|" is a non-empty last element, so split("~") in the constructor keeps
		// empty trailing fields such as an empty handy.
		item += spende + "~ " + beitrag + "~ " + eintritt + "~ " + fach + "~ " + faktor + "~ " + beitragsgruppe + "~ " + dienstgrad
				+ "~ " + dienstgrad_Alt + "~ " + nick + "~ " + rechte + "~ " + beitragJahr_1 + "~ " + beitrag_1 + "~ " + spende_1 + "~ "
				+ beitragJahr_2 + "~ " + beitrag_2 + "~ " + spende_2 + "~ " + pc + "~ " + laptop + "~ " + handy + "~|";
		return item;
	}
}
