/*
 * Alternative step for a weakly held SurfaceView: it locks the holder's canvas only to check that
 * the surface is ready and then requests a redraw. If no canvas is available, it marks itself
 * paused and not running. Nothing happens when viewRef is unset or the view has been collected.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameLoop;

import android.graphics.Canvas;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

public final class SurfaceRenderTask extends FrameLoop {
    public WeakReference<SurfaceView> viewRef;

    @Override
    protected final void step() {
        SurfaceView view = null;
        if (this.viewRef != null) {
            view = (SurfaceView) this.viewRef.get();
        }
        if (view != null) {
            Canvas canvas = null;
            try {
                // The canvas is only locked and handed back unmodified in finally; the drawing
                // happens in the view's invalidate pass.
                canvas = view.getHolder().lockCanvas();
                if (canvas != null) {
                    view.postInvalidate();
                } else {
                    this.paused = true;
                    this.running = false;
                }
            } finally {
                if (canvas != null) {
                    view.getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
