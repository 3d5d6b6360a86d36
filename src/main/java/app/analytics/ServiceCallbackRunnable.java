/*
 * Runs a UI follow-up chosen by kind and casts target to the fragment type that kind expects; a
 * mismatched target throws ClassCastException.
 */
package app.analytics;

import app.village.MissionListFragment;
import fyber.video.FyberVideoFragment;

public final class ServiceCallbackRunnable
implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceCallbackRunnable(int n, Object callback) {
        this.kind = n;
        this.target = callback;
    }

    @Override
    public final void run() {
        // kind 1 clears the video loading state (progress and percent text), 2 refreshes missions.
        switch (this.kind) {
            case 1: {
                FyberVideoFragment fragment = (FyberVideoFragment)this.target;
                fragment.progressBar.setProgress(0);
                fragment.percentsText.setText("");
                return;
            }
            case 2: {
                ((MissionListFragment)this.target).onRefreshUi();
                return;
            }
        }
    }
}
