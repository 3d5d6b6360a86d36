package app.animation2;

import android.graphics.Canvas;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

public final class SurfaceRenderTask extends RenderTask {
    /**
     * The weak reference means a queued task does not keep the view alive. Once the view is
     * collected, tick does nothing.
     */
    public WeakReference<SurfaceView> viewRef;

    @Override
    public final void tick() {
        SurfaceView view = null;
        if (this.viewRef != null) {
            view = (SurfaceView) this.viewRef.get();
        }
        if (view != null) {
            Canvas canvas = null;
            try {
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
