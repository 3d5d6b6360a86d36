/*
 * Touch listener that returns false, so touches are never consumed and pass on to further
 * handling.
 */
package ui.youtube;

import android.view.MotionEvent;
import android.view.View;

public final class TouchNoOpListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
