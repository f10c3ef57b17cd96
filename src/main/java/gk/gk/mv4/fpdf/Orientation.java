package gk.gk.mv4.fpdf;

/**
 * Page orientation
 */
public enum Orientation {
    PORTRAIT, LANDSCAPE
}
