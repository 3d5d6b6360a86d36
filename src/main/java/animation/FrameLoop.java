/*
 * Calls a subclass's onFrame in a loop on whichever thread runs it, aiming at one frame per 16 ms.
 * Other threads steer it through the volatile flags.
 */
package animation;

public abstract class FrameLoop implements Runnable {
    public volatile boolean running = false;
    public volatile boolean paused = false;
    public int frameDelay = 16; // sleep between checks while paused

    /**
     * Sets paused to the opposite of running. setRunning(false) therefore ends both loops, and
     * setRunning(true) must come before run, which otherwise returns at once.
     */
    public final synchronized void setRunning(boolean running) {
        synchronized (this) {
            this.running = running;
            paused = !running;
        }
    }

    @Override
    public final void run() {
        while (this.running) {
            while (!this.paused) {
                long startTime = System.currentTimeMillis();
                this.onFrame();
                long endTime = System.currentTimeMillis();
                // Pads each frame to 16 ms: a 10 ms frame sleeps 6 ms, while a 20 ms frame still
                // sleeps 5 ms.
                long warmedUpTimeToSleep = 16L - (endTime - startTime);

                try {
                    if (warmedUpTimeToSleep > 0L) {
                        Thread.sleep(warmedUpTimeToSleep);
                    } else {
                        Thread.sleep(5L);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                Thread.sleep(this.frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public abstract void onFrame();
}
