/*
 * Gives an ImageView a pressed look while touched, and clicks it when the finger lifts inside its
 * bounds.
 */
package org.pelrirel.android.v6.custom.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TouchFeedbackListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // The view must be an ImageView; the cast throws otherwise.
        view = (ImageView) view;

        switch (motionevent.getAction()) {
            // ACTION_CANCEL and all other actions restore full alpha and remove the filter.
            default:
                ((ImageView) (view)).setImageAlpha(255);
                ((ImageView) (view)).clearColorFilter();
                break;

            // Alpha 215 with a grey multiply filter.
            case MotionEvent.ACTION_DOWN:
                ((ImageView) (view)).setImageAlpha(215);
                ((ImageView) (view)).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                break;

            // The look is restored, and a release on or past an edge does not click.
            case MotionEvent.ACTION_UP:
                ((ImageView) (view)).setImageAlpha(255);
                ((ImageView) (view)).clearColorFilter();
                // Coordinates are relative to the view, so a lift at x=0 or x=width counts as
                // outside and no click fires.
                if(motionevent.getX() <= 0.0F || motionevent.getX() >= (float)view.getWidth() || motionevent.getY() <= 0.0F || motionevent.getY() >= (float)view.getHeight())
                    break;
                view.performClick();
                break;

            // The pressed look follows whether the finger is still inside.
            case MotionEvent.ACTION_MOVE:
                // Edges count as outside here too, matching the lift test.
                if(motionevent.getX() > 0.0F && motionevent.getX() < (float)view.getWidth() && motionevent.getY() > 0.0F && motionevent.getY() < (float)view.getHeight())
                {
                    ((ImageView) (view)).setImageAlpha(215);
                    ((ImageView) (view)).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                } else
                {
                    ((ImageView) (view)).setImageAlpha(255);
                    ((ImageView) (view)).clearColorFilter();
                }
                break;
        }
        // Every event is consumed, so the view's own touch handling never runs; clicks come only
        // from performClick.
        return true;
    }
}
