/*
 * On each global layout pass of the owning KeyboardPopup, measures how much of the screen lies
 * below the window's visible frame and notifies the popup's listener. It reads the popup's
 * contentLayout, activity and listener fields and does nothing while contentLayout is null.
 */
package keyboard;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.y_2;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardPopup owner;

    public KeyboardLayoutListener(KeyboardPopup keyboardPopup) {
        this.owner = keyboardPopup;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardPopup keyboardPopup = this.owner;
        View view = keyboardPopup.contentLayout;
        if (view != null) {
            Point point = new Point();
            AndroidApplication activity = keyboardPopup.activity;
            // The display size from the default display is compared with the visible frame of
            // contentLayout.
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int orientation = activity.getResources().getConfiguration().orientation;
            // Screen height hidden below the visible frame, i.e. covered by the keyboard.
            int keyboardHeight = point.y - rect.bottom;
            int left = rect.left;
            // Example: width 1080, rect.right 1000 and rect.left 40 give |1080 - 1000 + 40| = 120.
            int abs = Math.abs(point.x - rect.right + left);
            // Zero height, orientation value 1 and any other orientation are separate branches,
            // yet each one calls c() on the listener when it is set. Example: display height 2000
            // and rect.bottom 1200 give 800, which leads to the orientation branches.
            if (keyboardHeight == 0) {
                if (keyboardPopup.listener != null) {
                    ((y_2) keyboardPopup.listener).c();
                }
            } else if (orientation == 1) {
                int offset = KeyboardPopup.NO_OFFSET;
                if (keyboardPopup.listener != null) {
                    ((y_2) keyboardPopup.listener).c();
                }
            } else {
                int offset = KeyboardPopup.NO_OFFSET;
                if (keyboardPopup.listener != null) {
                    ((y_2) keyboardPopup.listener).c();
                }
            }
        }
    }
}
