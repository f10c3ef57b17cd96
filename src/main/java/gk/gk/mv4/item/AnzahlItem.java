/*
 * Holds three integers parsed from text; non-numeric or empty text makes the constructor throw
 * NumberFormatException.
 */
package gk.gk.mv4.item;

public class AnzahlItem {
	public int jahr;
	public int monat;
	public int anzahl;
	
	public AnzahlItem(String jahrText, String monatText, String anzahlText) {
		jahr = Integer.parseInt(jahrText);
		monat = Integer.parseInt(monatText);
		anzahl = Integer.parseInt(anzahlText);
	}
}
