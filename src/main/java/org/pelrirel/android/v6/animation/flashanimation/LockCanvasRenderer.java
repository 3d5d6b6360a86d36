/*
 * A FrameLoop whose step locks the FlashAnimationView's canvas, draws one frame through drawFrame
 * and posts it, skipping the frame when lockCanvas returns null.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;

public final class LockCanvasRenderer extends FrameLoop {

    private FlashAnimationView view;

    public LockCanvasRenderer(FlashAnimationView view) {
        this.view = view;
    }

    @Override
    protected void step() {
        Canvas c = null;
        try {
            c = view.lockCanvas();

            if (c != null) {
                view.drawFrame(c);
            }
        } finally {
            if (c != null) {
                view.unlockCanvasAndPost(c);
            }
        }
    }
}
