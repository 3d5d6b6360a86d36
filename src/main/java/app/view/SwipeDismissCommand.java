package app.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(@NonNull View view, @Nullable CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        boolean handled = false;
        // Only acts when the behavior's e(view) returns true; otherwise the command reports that
        // it was not handled.
        if (swipeDismissBehavior.e(view)) {
            // A layout direction of 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int direction = swipeDismissBehavior.d;
            // Slide out to the left when the swipe direction points that way for the current layout direction
            boolean towardsLeft = (direction == 0 && isRtl) || (direction == 1 && !isRtl);
            int width = view.getWidth();
            if (towardsLeft) {
                // A negative offset slides the view left. For example, a width of 300 moves it by
                // -300.
                width = -width;
            }
            // The view is moved a full width out of its bounds and made invisible in a single
            // step, with no animation, and then the dismiss listener is told, as after a swipe.
            ViewCompat.offsetLeftAndRight(view, width);
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener listener = swipeDismissBehavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            handled = true;
        }
        return handled;
    }
}
