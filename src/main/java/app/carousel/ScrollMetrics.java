/*
 * An immutable set of offset, scale and alpha. The constructor takes them in that order.
 */
package app.carousel;

public final class ScrollMetrics {
    public final float alpha;
    public final float offset;
    public final float scale;

    public ScrollMetrics(float offset, float scale, float alpha) {
        this.offset = offset;
        this.scale = scale;
        this.alpha = alpha;
    }
}
