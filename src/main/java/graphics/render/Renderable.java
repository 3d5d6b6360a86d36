/*
 * Frame tied to a LorleZoTabView region. Its withColor builds a sprite from that region, writes
 * the color into it, sizes it to this frame and wraps it in a SpriteFrame.
 */
package graphics.render;

import com.badlogic.gdx.graphics.Color;

import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import graphics2d.LorleZoTabView;
import graphics2d.ItemDialogDismissListener;

public class Renderable extends Frame {
    public LorleZoTabView region;

    public Renderable() {}
    public Renderable(Frame frame) {
        super(frame);
    }

    // always produces a new Frame
    public BinderCallback withColor (Color c) {
        AllianceHoldingsPresenter sprite;
        // A region of type ItemDialogDismissListener.Region gets a RegionSprite. Any other region,
        // including null, goes to the plain AllianceHoldingsPresenter constructor.
        if (region instanceof ItemDialogDismissListener.Region) {
            sprite = new ItemDialogDismissListener.RegionSprite((ItemDialogDismissListener.Region) region);
        } else {
            sprite = new AllianceHoldingsPresenter(region);
        }
        sprite.color.c(c);
        float colorBits = c.d();
        // The same value from c.d() is written to the four vertex slots at indices 2, 7, 12 and
        // 17.
        sprite.vertices[2] = sprite.vertices[7] = sprite.vertices[12] = sprite.vertices[17] = colorBits;
        sprite.setSize(width, height);
        Frame f = new SpriteFrame(sprite);
        // SpriteFrame's constructor sets only width and height, so the four edges are copied here.
        f.left = left;
        f.right = right;
        f.top = top;
        f.bottom = bottom;
        return f;
    }

    /**
     * The int argument is not used, so this gives the same empty state as the no-argument
     * constructor.
     */
    public Renderable(int ignored) {}
}
