/*
 * Sizes and places a queue item's glow animation once layout is known. On each global layout pass
 * it measures the item and its glow container on screen and stores new AnimationParams in the
 * item's glowParams, inset by offset on every side.
 */
package app.view.queue;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import animation.AnimationFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;

public final class QueueItemGlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int offset;
    public final BaseQueueItem queueItem;

    public QueueItemGlowLayoutListener(BaseQueueItem queueItem, int offset) {
        this.queueItem = queueItem;
        this.offset = offset;
    }

    @Override
    public final void onGlobalLayout() {
        Rect queueItemRect = new Rect();
        this.queueItem.getGlobalVisibleRect(queueItemRect);
        Rect glowRect = new Rect();
        this.queueItem.glowContainer.getGlobalVisibleRect(glowRect);
        // A fresh params object replaces any earlier glowParams on every pass, so values from a
        // previous layout are not carried over.
        AnimationFactory.AnimationParams params = new AnimationFactory.AnimationParams(R.raw.build_glow_square);
        this.queueItem.glowParams = params;
        // Example: a width of 200 with an offset of 8 gives a targetWidth of 200 - 16 = 184. The
        // height comes from contentView, not from the whole item.
        this.queueItem.glowParams.targetWidth = (float) (this.queueItem.getWidth() - (this.offset * 2));
        this.queueItem.glowParams.targetHeight = (float) (this.queueItem.contentView.getHeight() - (this.offset * 2));
        params = this.queueItem.glowParams;
        params.frameRate = 45;
        // Offsets are measured from the glow container's corner. Example: item left 50, container
        // left 40 and offset 8 give offsetX = 50 + 8 - 40 = 18.
        params.offsetX = (float) (queueItemRect.left + this.offset - glowRect.left);
        params.offsetY = (float) (queueItemRect.top + this.offset - glowRect.top);
    }
}
