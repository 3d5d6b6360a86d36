/*
 * Runs once when the terms dialog closes: it unregisters itself from the dialog. If the terms flag
 * written by GuestRegisterListener is still false, it clears login preferences and lets the
 * presenter proceed. In both cases the fragment's layout is re-enabled.
 */
package app.zalbetec;

import app.login.LoginSplashFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class TermsDismissListener implements BaseDialog.DialogDismissListener {
  public final LoginSplashFragment home;
  public final BaseDialog dialog;

  public TermsDismissListener(LoginSplashFragment home, BaseDialog dialog) {
    this.home = home;
    this.dialog = dialog;
  }

  @Override
  public final void onDismissed(DialogInterface dialogInterface) {
    dialog.dismissListeners.remove(this);
    boolean pref = PreferenceHelper.getBoolean("terms_dialog_showed", false);
    if (!pref) {
      AbstractView.clearLoginPrefs();
      home.getPresenter().proceed(home, null);
    }
    home.onTabStarted();
    home.enableLayout();
  }
}
