/*
 * LanguageSelector variant whose initBackdrop only creates a new LoginPresenter and ignores the
 * activity it is given.
 */
package app.zalbetec;

import app.login.LanguageSelector;
import android.app.Activity;

import app.flow.LoginPresenter;

public final class LanguageHolder extends LanguageSelector {
    public LanguageHolder(Activity activity) {
        super(activity);
    }

    @Override
    public final void initBackdrop(Activity activity) {
        this.presenter = new LoginPresenter();
    }
}
