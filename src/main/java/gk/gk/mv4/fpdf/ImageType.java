/*
 * Lists two image formats, PNG and JPEG, as plain constants.
 */
package gk.gk.mv4.fpdf;

public enum ImageType {
	PNG,
	JPEG;
}
