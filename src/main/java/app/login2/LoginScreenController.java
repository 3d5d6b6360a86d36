/*
 * Declares the login screen's lifecycle hooks, plus shared 300 ms fade helpers that let one view's
 * fade-out trigger a follow-up step when it ends.
 */
package app.login2;

import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import app.login.LoginSplashFragment;

public abstract class LoginScreenController {

    public abstract void setupViews(final LoginSplashFragment fragment, View view, Bundle savedInstanceState, boolean isRegisteredUser, final View.OnClickListener onClickListener);

    public abstract void onShow(LoginSplashFragment fragment, Bundle arguments);

    public abstract void onStop();

    public abstract void onPause();

    public static void fadeOut(final View view, final AnimatorListenerAdapter adapter) {
        if (view == null) {
            // With no view to animate, the callback runs at once with a null animator, so chained
            // steps such as a follow-up fade still happen.
            adapter.onAnimationEnd(null);
            return;
        }
        view.animate().alpha(0).setDuration(300).setListener(adapter);
        // The view leaves the layout when the fade ends; a fadeIn that cancels the fade keeps it shown.
        view.animate().withEndAction(new HideViewRunnable(view));
    }

    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Clears the listener a prior fadeOut left on the view's animator, so the end of this fade
        // does not rerun that callback.
        view.animate().setDuration(300).setListener(null).alpha(1);
    }
}
