package app.animation2;

public final class FrameTask extends RenderTask {
    public final FrameCallback target;

    public FrameTask(FrameCallback target) {
        this.target = target;
    }

    @Override
    public final void tick() {
        // Advances the target only while the task is running and not paused.
        if (this.running && !this.paused) {
            this.target.advance();
        }
    }
}
