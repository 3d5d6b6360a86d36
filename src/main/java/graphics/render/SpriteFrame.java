/*
 * Frame that wraps an AllianceHoldingsPresenter sprite and takes its width and height from the
 * sprite at construction. The edges stay 0 unless set afterwards.
 */
package graphics.render;

import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

public final class SpriteFrame extends Frame {
    public AllianceHoldingsPresenter source;

    public SpriteFrame() {}
    public SpriteFrame(AllianceHoldingsPresenter sprite) {
        source = sprite;
        width = sprite.getWidth();
        height = sprite.getHeight();
    }
}
