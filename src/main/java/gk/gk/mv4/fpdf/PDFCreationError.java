/*
 * Unchecked exception with a message; callers need not declare it.
 */
package gk.gk.mv4.fpdf;

public class PDFCreationError extends IllegalArgumentException{

	private static final long serialVersionUID = 1L;
	
    public PDFCreationError(final String message) {
        super(message);
    }
}
