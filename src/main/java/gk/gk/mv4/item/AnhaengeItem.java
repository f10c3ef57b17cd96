/*
 * Plain holder for two public strings, path and dateiname, set once.
 */
package gk.gk.mv4.item;

public class AnhaengeItem {
	public String path;
	public String dateiname;

	public AnhaengeItem(String path, String dateiname) {
		this.path = path;
		this.dateiname = dateiname;
	}
}
