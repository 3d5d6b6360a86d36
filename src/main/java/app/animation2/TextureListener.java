/*
 * Starts and stops FlaTextureView's render task as its SurfaceTexture becomes available and is
 * destroyed; size changes and texture updates are ignored.
 */
package app.animation2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureListener implements TextureView.SurfaceTextureListener {
    public final FlaTextureView view;

    public TextureListener(FlaTextureView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new FrameTask is submitted to the shared executor only when none is running; otherwise
        // the existing task is resumed and marked running.
        if (this.view.renderTask == null || !this.view.renderTask.isRunning()) {
            this.view.renderTask = new FrameTask(this.view);
            this.view.renderTask.setRunning(true);
            this.view.renderTask.resume();
            org.pelrirel.android.v6.animation.flashanimation.AnimationThreadPool.getExecutorService().execute(this.view.renderTask);
            return;
        }
        this.view.renderTask.resume();
        this.view.renderTask.setRunning(true);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing running makes FrameTask skip further onFrame calls. Returning true tells
        // TextureView it may release the SurfaceTexture itself.
        this.view.renderTask.setRunning(false);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
