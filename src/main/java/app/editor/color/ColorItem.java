package app.editor.color;

/**
 * One colour for the shape tools.
 */
public class ColorItem {
    private final int color;

    ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public static final class ColorPresets {
        /** Black, the colour a new shape starts in. */
        public static final ColorItem DEFAULT = new ColorItem(0xFF000000);
    }
}
