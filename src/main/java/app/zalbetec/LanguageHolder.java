package app.zalbetec;

import android.app.Activity;

import app.util.LoginPresenter;

/**
 * Panel variant whose only change is using a LoginPresenter.
 */
public final class LanguageHolder extends AnimatedPanel {
    public LanguageHolder(Activity activity) {
        super(activity);
    }

    @Override
    public final void initPresenter(Activity activity) {
        this.presenter = new LoginPresenter();
    }
}
