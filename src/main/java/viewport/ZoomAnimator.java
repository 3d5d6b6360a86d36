package viewport;

import android.content.Context;
import android.view.animation.AnimationUtils;

/**
 * Animates the map viewport's origin over time, one {@link Axis} per direction. The map view
 * advances it in computeScroll: in mode 0 (scroll) both axes move by the interpolated share of the
 * elapsed duration, in mode 1 (fling) each axis slows down on its own until it stops.
 */
public final class ZoomAnimator {
    /** Deceleration of a fling, in dp per second squared. */
    private static final float FLING_DECELERATION_DP = 2000f;

    public final Axis scrollerX;
    public final Axis scrollerY;
    /** 0 while scrolling over a fixed duration, 1 while flinging. */
    public int mode;

    public ZoomAnimator(Context context) {
        float deceleration = FLING_DECELERATION_DP * context.getResources().getDisplayMetrics().density;
        scrollerX = new Axis(deceleration);
        scrollerY = new Axis(deceleration);
    }

    /**
     * Eases the fraction of elapsed time: fast at first, slowing towards the end. 0 gives 0 and 1
     * gives 1.
     */
    public static float interpolate(float fraction) {
        float remaining = 1f - fraction;
        return 1f - remaining * remaining;
    }

    /** Whether both axes have stopped. */
    public boolean isFinished() {
        return scrollerX.finished && scrollerY.finished;
    }

    /**
     * Starts a fling from the given origin with the given velocity (pixels per second); each axis
     * stops where its velocity runs out, kept between its minimum and maximum.
     */
    public void fling(int startX, int startY, float velocityX, float velocityY,
                      int minX, int maxX, int minY, int maxY) {
        mode = 1;
        long now = AnimationUtils.currentAnimationTimeMillis();
        scrollerX.fling(startX, velocityX, minX, maxX, now);
        scrollerY.fling(startY, velocityY, minY, maxY, now);
    }

    /**
     * The motion along one direction: from start towards finalPosition, over duration
     * milliseconds from startTime.
     */
    public static final class Axis {
        public int start;
        public int currentPosition;
        public int finalPosition;
        public long startTime;
        public int duration;
        public boolean finished = true;
        private float velocity;
        private int min;
        private int max;
        private final float deceleration;

        Axis(float deceleration) {
            this.deceleration = deceleration;
        }

        void fling(int start, float velocity, int min, int max, long now) {
            this.start = start;
            this.currentPosition = start;
            this.velocity = velocity;
            this.min = Math.min(min, max);
            this.max = Math.max(min, max);
            this.startTime = now;
            // time to stop at constant deceleration, and the distance covered until then
            float seconds = Math.abs(velocity) / deceleration;
            this.duration = (int) (seconds * 1000);
            float distance = Math.signum(velocity) * deceleration * seconds * seconds / 2f;
            this.finalPosition = clamp(Math.round(start + distance));
            this.finished = duration == 0;
        }

        /**
         * Moves currentPosition to where the fling is now.
         *
         * @return false once the duration has passed or the position has reached an edge
         */
        public boolean update() {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
            if (elapsed >= duration) {
                return false;
            }
            float seconds = elapsed / 1000f;
            float distance = velocity * seconds
                    - Math.signum(velocity) * deceleration * seconds * seconds / 2f;
            int position = Math.round(start + distance);
            currentPosition = clamp(position);
            return currentPosition == position;
        }

        /**
         * Whether a further stage follows the end of the fling; a fling here ends where it stops.
         */
        public boolean continueWhenFinished() {
            return false;
        }

        private int clamp(int position) {
            return Math.max(min, Math.min(max, position));
        }
    }
}
