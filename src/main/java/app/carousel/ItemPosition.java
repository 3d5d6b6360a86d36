/*
 * A mutable holder for a single int position.
 */
package app.carousel;

public final class ItemPosition {
    public int position;
}
