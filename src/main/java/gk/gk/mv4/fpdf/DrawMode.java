/*
 * Pairs each drawing style with the operator character returned by getOp.
 */
package gk.gk.mv4.fpdf;

public enum DrawMode {
	SHAPE('S'),
	FILLED('f'),
	BOTH('B'),
	CLOSED('s');
	
	private final char op;
	
	DrawMode(final char op){
		this.op = op;
    }
	
	public char getOp() { return op; } 
}
