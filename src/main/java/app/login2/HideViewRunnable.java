/*
 * Sets the held view to GONE when run; fadeOut posts it once the 300 ms fade ends.
 */
package app.login2;

import android.view.View;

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
