/*
 * Gesture listener for TutorialTouchListener that turns vertical flings and scrolls into delayed
 * onSwipe calls on the owner's callback. It never consumes events itself.
 */
package elvevik;

public final class FlingScrollListener extends android.view.GestureDetector.SimpleOnGestureListener {

    public final TutorialTouchListener owner;

    public FlingScrollListener(TutorialTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(android.view.MotionEvent e) {
        // Returning false leaves the down event unconsumed, so the owner's onTouch returns false
        // and the view's own touch handling still runs.
        return false;
    }

    @Override
    public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2,
            final float velocityX, final float velocityY) {
        // Each fling posts its own runnable 300 ms later through the owner's shared handler, and
        // the callback is checked only when it runs.
        owner.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A purely horizontal fling (velocityY 0) never triggers onSwipe.
                if (velocityY != 0 && owner.callback != null) {
                    owner.callback.onSwipe();
                }
            }
        }, 300);
        return false;
    }

    @Override
    public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2,
            final float distanceX, final float distanceY) {
        // onScroll fires repeatedly during one drag, so a drag reporting five scroll events with
        // nonzero distanceY posts five runnables and calls onSwipe five times.
        owner.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (distanceY != 0 && owner.callback != null) {
                    owner.callback.onSwipe();
                }
            }
        }, 300);
        return false;
    }
}
