/*
 * Touch listener that passes every event to a gesture detector. Its FlingScrollListener reports
 * swipes through the callback and uses the handler field here to post them after a delay.
 */
package elvevik;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import org.pelrirel.android.v6.PelriRelV6App;

public final class TutorialTouchListener implements View.OnTouchListener {

    public final GestureDetectorCompat gestureDetector;
    public final TouchCallback callback;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the listener must be
     * built on a thread that has one, such as the main thread.
     */
    public final Handler handler = new Handler();

    public interface TouchCallback {

        void onSwipe();
    }

    public TutorialTouchListener(PelriRelV6App application, TouchCallback callback) {
        gestureDetector = new GestureDetectorCompat(application, new FlingScrollListener(this));
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value comes from the detector, and it is false for down events because
        // FlingScrollListener.onDown returns false.
        return gestureDetector.onTouchEvent(event);
    }
}
