package app.animation2;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;

public final class TextureRenderTask extends RenderTask {
    public WeakReference<FlaTextureView> viewRef;

    @Override
    public final void tick() {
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
