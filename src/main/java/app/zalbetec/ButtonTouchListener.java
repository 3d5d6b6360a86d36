/*
 * Gives an ImageView press feedback. While a finger is down and inside the view, the image is
 * dimmed and darkened; otherwise its normal look is restored. The view's click fires only when the
 * finger lifts inside its bounds. onTouch always returns true, so the touch is consumed.
 */
package app.zalbetec;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ButtonTouchListener implements View.OnTouchListener {
    public final VillageInactiveView owner;

    public ButtonTouchListener(VillageInactiveView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Codes 0, 1 and 2 are MotionEvent's down, up and move. Any other code, such as a cancel,
        // lands in the default branch and restores the normal look.
        int action = event.getAction();
        switch (action) {
            case 0:
                ((ImageView) v).setImageAlpha(215);
                ((ImageView) v).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                ((ImageView) v).setImageAlpha(255);
                ((ImageView) v).clearColorFilter();
                // Coordinates are relative to the view, so a lift counts only strictly inside 0 to
                // width and 0 to height. A lift outside skips the click and falls through to the
                // move case, whose identical test also fails, so the image is restored.
                if (event.getX() > 0.0f && event.getX() < ((float) v.getWidth()) && event.getY() > 0.0f && event.getY() < ((float) v.getHeight())) {
                    v.performClick();
                    break;
                }
            case 2:
                if (event.getX() > 0.0f && event.getX() < ((float) v.getWidth()) && event.getY() > 0.0f && event.getY() < ((float) v.getHeight())) {
                    ((ImageView) v).setImageAlpha(215);
                    ((ImageView) v).setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                    break;
                }
                ((ImageView) v).setImageAlpha(255);
                ((ImageView) v).clearColorFilter();
                break;
            default:
                ((ImageView) v).setImageAlpha(255);
                ((ImageView) v).clearColorFilter();
                break;
        }
        return true;
    }
}
