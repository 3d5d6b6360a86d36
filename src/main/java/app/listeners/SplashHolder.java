package app.listeners;

import org.pelrirel.android.v6.activity.SplashActivity;

/**
 * Holds a reference to a {@link SplashActivity}.
 */
public final class SplashHolder {

    /**
     * Set once at construction and never replaced.
     */
    public final SplashActivity activity;

    public SplashHolder(SplashActivity activity) {
        this.activity = activity;
    }
}
