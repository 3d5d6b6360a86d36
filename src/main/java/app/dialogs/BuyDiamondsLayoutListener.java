/*
 * Once the buy-diamonds layer has been laid out, schedules AnimationStartRunnable 70 ms later on a
 * Handler bound to the current thread's looper.
 */
package app.dialogs;

import android.os.Handler;
import android.view.ViewTreeObserver;

public final class BuyDiamondsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BuyDiamondsDialog dialog;

    public BuyDiamondsLayoutListener(BuyDiamondsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        new Handler().postDelayed(new AnimationStartRunnable(this), 70);
    }
}
