/*
 * Pushes the login buttons container down by adding a reported height to its top margin.
 */
package app.login2;

import android.widget.RelativeLayout;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class LoginLayoutOffsetListener implements ViewUtils2.OnSizeReadyCallback {
    public final LoginScreenView screen;

    public LoginLayoutOffsetListener(LoginScreenView screen) {
        this.screen = screen;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        RelativeLayout.LayoutParams rll = ((RelativeLayout.LayoutParams) this.screen.buttonsContainer.getLayoutParams());
        // Adds rather than sets, so every callback shifts the container further by the height
        // passed in.
        rll.topMargin += height;
        this.screen.buttonsContainer.setLayoutParams(rll);
    }
}
