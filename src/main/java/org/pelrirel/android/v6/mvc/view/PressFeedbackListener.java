/*
 * Gives an ImageView a pressed look while touched and fires its click on release inside its
 * bounds. A press dims the image, a move keeps it dimmed only while the touch stays inside the
 * view, and release or any other action restores it. Every event is consumed. The view is cast to
 * ImageView without a check, so this listener works only on image views. It keeps a fragment
 * reference that onTouch never reads.
 */
package org.pelrirel.android.v6.mvc.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PressFeedbackListener implements View.OnTouchListener {

    public final DialogBaseFragment fragment;

    public PressFeedbackListener(DialogBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // Dim the image on ACTION_DOWN
                ((ImageView) view).setImageAlpha(215);
                ((ImageView) view).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                // Returning true on the press is what lets this listener receive the later move
                // and release events.
                return true;
            case MotionEvent.ACTION_UP: // Restore the image on ACTION_UP
                ((ImageView) view).setImageAlpha(255);
                ((ImageView) view).clearColorFilter();
                // Perform action only on actual click
                if ((event.getX() > 0 && event.getX() < view.getWidth())
                        && (event.getY() > 0 && event.getY() < view.getHeight())) {
                    // The bounds are strict, so a release at x or y equal to 0, or exactly at the
                    // width or height, does not click.
                    view.performClick();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Keep the pressed look only while the touch stays inside the view bounds
                if (event.getX() > 0 && event.getX() < view.getWidth()
                        && event.getY() > 0 && event.getY() < view.getHeight()) {
                    ((ImageView) view).setImageAlpha(215);
                    ((ImageView) view).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    return true;
                } else {
                    ((ImageView) view).setImageAlpha(255);
                    ((ImageView) view).clearColorFilter();
                    return true;
                }
            // Any other action, such as ACTION_CANCEL, restores the normal look and never clicks.
            default:
                ((ImageView) view).setImageAlpha(255);
                ((ImageView) view).clearColorFilter();
                return true;
        }
    }
}
