/*
 * Passes touches on the arrow dialog's circle on to the activity underneath, after moving them
 * from the circle's coordinates into the activity's.
 */
package app.tutorial2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class CircleTouchForwarder implements View.OnTouchListener {

    public final TutorialArrowDialog owner;
    public final View targetView;
    public final float offsetX;
    public final float offsetY;

    public CircleTouchForwarder(TutorialArrowDialog dialog, View circle, float x, float y) {
        owner = dialog;
        targetView = circle;
        offsetX = x;
        offsetY = y;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = offsetX;
        float y = offsetY;
        View target = targetView;
        float w = target.getX();
        x += w;
        float h = target.getY();
        y += h;
        // The shift is the window offset plus the circle's position in its parent. For example,
        // offset (100, 200) and circle at (10, 40) move a touch at (5, 5) to (115, 245). The event
        // is changed in place, not copied.
        event.offsetLocation(x, y);
        Activity activity = owner.getActivity();
        // The dialog must still be attached, or getActivity returns null. Returning true consumes
        // the touch, so the circle's own touch handling does not run.
        activity.dispatchTouchEvent(event);
        return true;
    }
}
