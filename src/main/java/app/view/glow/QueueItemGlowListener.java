/*
 * On every global layout pass, measures where the queue item and its animation layer sit on
 * screen. It then stores FlashViewFactory.Options on the item for a glow sized to the item, inset
 * by glowMargin on each side and positioned relative to the layer.
 */
package app.view.glow;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;

import app.animation2.FlashViewFactory;

public final class QueueItemGlowListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseQueueItem queueItem;
    public final int glowMargin;

    public QueueItemGlowListener(BaseQueueItem queueItem, int glowMargin) {
        this.queueItem = queueItem;
        this.glowMargin = glowMargin;
    }

    @Override
    public void onGlobalLayout() {
        final Rect queueRect = new Rect();
        queueItem.getGlobalVisibleRect(queueRect);

        final Rect animLayerRect = new Rect();
        queueItem.animationLayer.getGlobalVisibleRect(animLayerRect);

        final FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.build_glow_square);
        // The same Options object is stored before its fields are set, so the item still sees the
        // later assignments.
        queueItem.animationCallback = options;
        // A 200 px wide item with glowMargin 10 gives targetWidth 180. The height is taken from
        // emptySlotImage, not from the item.
        options.targetWidth = queueItem.getWidth() - 2 * glowMargin;
        options.targetHeight = queueItem.emptySlotImage.getHeight() - 2 * glowMargin;
        options.fps = 45;

        // This is the glow's top-left corner inside the animation layer: item left 100, margin 10
        // and layer left 40 give 70.
        float animationLayerDeltaX = queueRect.left + glowMargin - animLayerRect.left;
        float animationLayerDeltaY = queueRect.top + glowMargin - animLayerRect.top;
        options.pivotX = animationLayerDeltaX;
        options.pivotY = animationLayerDeltaY;
    }

}
