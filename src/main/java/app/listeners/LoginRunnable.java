package app.listeners;

import app.zendazo.ZendaZoLanguageFragment;

import org.pelrirel.android.v6.activity.LoginActivity;

/**
 * Runnable that fades the login screen back in and resumes the login controller for the current
 * view.
 */
public final class LoginRunnable implements Runnable {

    public final LoginActivity activity;

    public LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int error = LoginActivity.NONE;
        LoginActivity act = activity;
        // The screen fades back to full opacity before the controller resumes.
        act.animateAlpha(1f, null);
        act.backStackPending = true;
        String currentViewClass = act.currentView.getClass().getCanonicalName();
        // Canonical names are compared, so only this exact fragment class restores the realm
        // language; subclasses and all other views restore login.
        if (ZendaZoLanguageFragment.class.getCanonicalName().equals(currentViewClass)) {
            act.loginController.restoreRealmLanguage();
        } else {
            act.loginController.restoreLogin();
        }
    }
}
