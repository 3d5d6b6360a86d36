/*
 * Touch listener that gives an ImageView a pressed look and clicks it only when the finger lifts
 * inside its bounds. It dims the icon while the finger is down inside the icon and restores it
 * otherwise. Because it consumes every event, taps reach the click handler only through
 * performClick.
 */
package app.login;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PressHighlightTouchListener implements View.OnTouchListener {
    public final BaseVillageView owner;

    public PressHighlightTouchListener(BaseVillageView baseVillageView) {
        this.owner = baseVillageView;
    }

    // Dims the icon while it is pressed and clicks it when released inside its bounds
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Down: alpha 215 plus a gray multiply tint.
            case 0:
                ((ImageView) view).setImageAlpha(215);
                ((ImageView) view).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                ((ImageView) view).setImageAlpha(255);
                ((ImageView) view).clearColorFilter();
                // Bounds are strict, so a lift at x = 0 or x = width does not click; for a 100 px
                // wide icon, x must be between 0 and 100, exclusive.
                if (motionEvent.getX() > 0.0f && motionEvent.getX() < ((float) view.getWidth()) && motionEvent.getY() > 0.0f && motionEvent.getY() < ((float) view.getHeight())) {
                    view.performClick();
                }
                break;
            // Move: dragging out of bounds restores the normal look, and moving back in dims the
            // icon again, so an up event outside clicks nothing.
            case 2:
                if (motionEvent.getX() <= 0.0f || motionEvent.getX() >= ((float) view.getWidth()) || motionEvent.getY() <= 0.0f || motionEvent.getY() >= ((float) view.getHeight())) {
                    ((ImageView) view).setImageAlpha(255);
                    ((ImageView) view).clearColorFilter();
                    break;
                }
                ((ImageView) view).setImageAlpha(215);
                ((ImageView) view).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                break;
            // Any other action, such as cancel, restores the normal look without a click.
            default:
                ((ImageView) view).setImageAlpha(255);
                ((ImageView) view).clearColorFilter();
                break;
        }
        // Returning true for every event keeps the view's own click handling from running
        // alongside this listener.
        return true;
    }
}
