/*
 * Declares two scaling choices: by character spacing or horizontal.
 */
package gk.gk.mv4.fpdf;

public enum ScaleMode {
	CHARSPACE,
	HORIZONTAL;
}
