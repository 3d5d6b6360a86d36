package app.login2;

import android.view.View;

/**
 * Run as a fade ends so the faded view stops taking space and touches.
 */
public final class HideViewRunnable implements Runnable {
    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
