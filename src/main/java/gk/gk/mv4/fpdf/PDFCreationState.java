/*
 * Declares four creation states in the order none, opened, page, finished.
 */
package gk.gk.mv4.fpdf;

public enum PDFCreationState {
	NONE,
	OPENED,
	PAGE,
	FINISHED;
}
