/*
 * Renderable whose withColor returns a copy with a changed tint instead of building a sprite. The
 * copy shares the region and takes its width and height from the region's size when a region is
 * set.
 */
package graphics.render;

import com.badlogic.gdx.graphics.Color;

public final class TintedRenderable extends Renderable {
    /**
     * The tint starts as opaque white and is final, so withColor changes the copy's tint in place
     * through c.
     */
    public final Color tint = new Color(1f, 1f, 1f, 1f);

    @Override public final BinderCallback withColor (Color c) {
        TintedRenderable newRenderable = new TintedRenderable(this);
        newRenderable.tint.c(c);
        newRenderable.left = left;
        newRenderable.right = right;
        newRenderable.top = top;
        newRenderable.bottom = bottom;
        return newRenderable;
    }

    public TintedRenderable() {}
    public TintedRenderable(TintedRenderable tr) {
        super(tr);
        region = tr.region;
        if (region != null) {
            width = region.regionWidth;
            height = region.regionHeight;
        }
    }
}
