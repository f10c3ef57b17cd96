package gk.gk.mv4.fpdf;

/**
 * A point on the page in mm, measured from the top left corner.
 */
public class Coordinate {

    final double x;
    final double y;

    /**
     * The values are not checked, so points off the page are drawn as given.
     */
    public Coordinate(final double x, final double y) {
        this.x = x;
        this.y = y;
    }
}
