/*
 * Alternative step that draws a weakly held FlaTextureView directly: it locks the view's canvas,
 * lets drawFrame render into it and posts it, and skips the frame when no canvas is available.
 * Unlike the view's own onFrame, it does not hold the view's monitor while drawing.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameLoop;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;

public final class TextureRenderTask extends FrameLoop {
    public WeakReference<FlaTextureView> viewRef;

    @Override
    protected final void step() {
        FlaTextureView view = null;
        if (this.viewRef != null) {
            view = (FlaTextureView) this.viewRef.get();
        }
        if (view != null) {
            Canvas canvas = null;
            try {
                canvas = view.lockCanvas();
                if (canvas != null) {
                    view.drawFrame(canvas);
                }
            } finally {
                if (canvas != null) {
                    view.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
