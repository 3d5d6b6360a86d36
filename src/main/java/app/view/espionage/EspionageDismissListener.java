/*
 * Dialog dismiss listener that, once a dialog closes, calls onTabStarted on the EspionageView it
 * was built with, so that view runs its tab start handling again.
 */
package app.view.espionage;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageDismissListener implements BaseDialog.DialogDismissListener {

    public final EspionageView view;

    public EspionageDismissListener(EspionageView view){
        this.view = view;

    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.onTabStarted();
    }
}
