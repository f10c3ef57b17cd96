/*
 * Loads character widths from a properties resource or file and looks them up by character code,
 * falling back to a fixed width.
 */
package gk.gk.mv4.fpdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class Charwidths {

	// Widths keyed by character code
	private final Properties props;

	public Charwidths(final String name) throws IOException{
		try (InputStream stream = Charwidths.class.getClassLoader().getResource("fonts/"+name+".widths").openStream()) {
			props = new Properties();
			props.load(stream);		
		} 
	}
	public Charwidths(final File file) throws IOException{
		try (InputStream stream = new FileInputStream(file)) {
			props = new Properties();
			props.load(stream);		
		} 
	}	
	public int get(final char c) {
		// Keys are the decimal code of the character, so 'A' looks up "65"; a missing key yields
		// 600.
		final String str = props.getProperty((Integer.valueOf(c)).toString());
		if (str == null)
			return 600;
		return Integer.parseInt(str);
    }
}
