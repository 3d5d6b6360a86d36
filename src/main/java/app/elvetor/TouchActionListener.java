/*
 * Hides the soft keyboard through the given ElvetorView on every touch, and returns false so the
 * touched view still handles the event.
 */
package app.elvetor;

import android.view.MotionEvent;
import android.view.View;

public final class TouchActionListener implements View.OnTouchListener {

    public final ElvetorView handler;

    public TouchActionListener(ElvetorView handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        handler.hideKeyboard(view);
        return false;
    }
}
