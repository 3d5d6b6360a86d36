/*
 * Points a tutorial arrow at one button of the build screen once that button reports its size.
 */
package build;

import android.widget.Button;

import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.util.ViewUtils2;

import tutorial.TutorialArrows;

public final class ButtonActionListener implements ViewUtils2.OnSizeReadyCallback {
    public final BuildScreenFragment2 screen;
    public final Button button;

    public ButtonActionListener(BuildScreenFragment2 screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void onSizeReady(int requestedWidth, int requestedHeight) {
        // The reported width and height go unused; only the call itself matters. The arrow is
        // shown through the screen's safe fragment manager.
        TutorialArrows navHelper = screen.navHelper;
        ActivityFragmentManager fm = screen.getSafeFragmentManager();
        navHelper.showArrow(button, 2, 1, fm, false, false);
    }
}
