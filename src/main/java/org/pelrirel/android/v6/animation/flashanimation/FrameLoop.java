package org.pelrirel.android.v6.animation.flashanimation;

/**
 * Basic thread which runs in a loop but can be puased/resumed. Useful for aggressive animations
 * <p/>
 * Meant to be extended:
 * 1) Build threader in extending class eg: threader = new Thread(this);
 * 2) Call setRunning(true) to enable the loop
 * 3) Override step() function with whatever you want to run inside
 * 4) (optional) Can setPauseSleepTime(int)
 * 5) Can call pause()/resume() to pause/resume. Setting running to false is more disruptive to completion time
 */
public abstract class FrameLoop implements Runnable {
    /**
     * True while the loop is running
     */
    protected volatile boolean running = false;
    /**
     * True if this is paused, checked in the run() method of this loop
     */
    protected volatile boolean paused = false;
    /**
     * Time to sleep (in ms) when this is paused
     */
    protected int pauseSleepTime = 1000 / 60;

    /**
     * Toggles running and paused modes
     *
     * @param b true to run, false to stop (which also pauses)
     */
    public final void setRunning(boolean b) {
        // Stopping also sets paused, so the inner loop in run() exits and the outer loop then
        // ends.
        synchronized (this) {
            synchronized (this) {
                running = b;
                if (!b)
                    paused = true;
                else
                    paused = false;
            }
        }
    }

    /**
     * Simple threaded loop: takes current time, performs step(), and then times current -starttime
     * to find out how much time the task took
     * so if the goal is 60fps thats 1/60secs or 1000ms/60 or ~16ms. to maintain 60fps we need about 16ms per frame.
     * if the step took 3ms then we need to sleep for 16-3 to make the frame take 16ms.
     * if the step was so long it took us 18ms to complete then we still need 16ms so just sleep briefly.
     */
    @Override
    public void run() {
        while (running) {
            // The inner loop is the active frame loop. When paused it exits to the outer loop,
            // which idles in pauseSleepTime steps until resumed or stopped.
            while (!paused) {
                long stime = System.currentTimeMillis();
                step();
                long etime = System.currentTimeMillis();
                long dt = etime - stime;
                // The budget is 16 ms per frame (1000 / 60, truncated). A 3 ms step sleeps 13 ms.
                long sleepTime = (1000 / 60) - dt;
                try {
                    // A step that overran the budget still sleeps 5 ms, so the loop always yields.
                    if (sleepTime > 0)
                        Thread.sleep(sleepTime);
                    else
                        Thread.sleep(5);
                } catch (Exception e) {
                    // Interruptions are only printed; the loop keeps running until running is
                    // cleared.
                    e.printStackTrace();
                }
            }

            try {
                // Idle wait while paused. Each wait is one pauseSleepTime, by default 16 ms.
                Thread.sleep(pauseSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One iteration of the loop's work
     */
    protected abstract void step();

    /**
     * Pauses while the thread is running
     */
    public final void pause() {
        paused = true;
    }

    /**
     * Resume the thread
     */
    public final void resume() {
        paused = false;
    }

    /**
     * Sets the pause sleep time
     *
     * @param paused is a number to set the time in ms to sleep
     */
    public final void setPauseSleepTime(int paused) {
        // The value is the idle wait in milliseconds while paused; it does not change the active
        // frame budget.
        pauseSleepTime = paused;
    }

    /**
     * @return the running
     */
    public final boolean isRunning() {
        return running;
    }
}
