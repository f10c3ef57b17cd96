/*
 * Declares four zoom settings: full page, full width, real, default.
 */
package gk.gk.mv4.fpdf;

public enum Zoom {
	FULLPAGE,
	FULLWIDTH,
	REAL,
	DEFAULT;
}
