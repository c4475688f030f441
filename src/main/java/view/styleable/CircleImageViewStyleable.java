/*
 * Holds the attribute resource IDs of the CircleImageView styleable, plus each attribute's index
 * in that array, for reading values from a TypedArray.
 */
package view.styleable;

/** Attribute ids and indexes of the CircleImageView styleable. */
public final class CircleImageViewStyleable {

    public static final int[] CircleImageView = {
        2130903201,
        2130903202,
        2130903203,
        2130903204
    };

    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
