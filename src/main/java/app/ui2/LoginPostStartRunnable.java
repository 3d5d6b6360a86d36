/*
 * Completes the login activity's start. It fades the activity to full opacity and marks it
 * started. The presenter then shows the realm chooser when the current view is a
 * ZendaZoLanguageFragment, and the default screen otherwise.
 */
package app.ui2;

import app.zendazo.ZendaZoLanguageFragment;

import org.pelrirel.android.v6.activity.LoginActivity;

public final class LoginPostStartRunnable implements Runnable {
    public final LoginActivity loginActivity;

    public LoginPostStartRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void run() {
        int startMode = LoginActivity.startMode;
        LoginActivity activity = this.loginActivity;
        activity.fadeTo(1.0f, null);
        // currentView must be non-null here, since its class is read in the check below.
        activity.started = true;
        // Compared by canonical class name, so only an exact ZendaZoLanguageFragment matches, not a
        // subclass.
        if (ZendaZoLanguageFragment.class.getCanonicalName().equals(activity.currentView.getClass().getCanonicalName())) {
            activity.presenter.showRealmChooser();
        } else {
            activity.presenter.showDefault();
        }
    }
}
