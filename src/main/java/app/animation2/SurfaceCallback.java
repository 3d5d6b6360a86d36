/*
 * Ties FlaSurfaceView's render task to the surface lifecycle: surface creation submits a new
 * FrameTask to the shared executor or re-arms one that is still running, and surface destruction
 * clears the running flag.
 */
package app.animation2;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final FlaSurfaceView view;

    public SurfaceCallback(FlaSurfaceView view) {
        this.view = view;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Same check as in play, so a surface recreated while the task is still running reuses
        // that task instead of starting a second one.
        if (this.view.renderTask == null || !this.view.renderTask.isRunning()) {
            FlaSurfaceView flaView = this.view;
            flaView.renderTask = new FrameTask(flaView);
            this.view.renderTask.setRunning(true);
            this.view.renderTask.resume();
            org.pelrirel.android.v6.animation.flashanimation.AnimationThreadPool.getExecutorService().execute(this.view.renderTask);
            return;
        }
        this.view.renderTask.setRunning(true);
        this.view.renderTask.resume();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // renderTask is expected to have been set by surfaceCreated or play; it is used without a
        // null check.
        this.view.renderTask.setRunning(false);
    }
}
