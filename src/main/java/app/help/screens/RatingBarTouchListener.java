package app.help.screens;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch, so an answer's rating bar only shows the stored rating.
 */
public final class RatingBarTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
