/*
 * Enumerates four layout choices: single, continuous, two and default.
 */
package gk.gk.mv4.fpdf;

public enum Layout {
	SINGLE,
	CONTINUOUS,
	TWO,
	DEFAULT;
}
