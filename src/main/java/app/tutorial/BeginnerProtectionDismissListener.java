/*
 * Dialog dismiss handler that calls completeStep on the presenter with the captured view, so
 * closing the dialog by any means ends the step just as the cancel button does.
 */
package app.tutorial;

import android.content.DialogInterface;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class BeginnerProtectionDismissListener implements DialogInterface.OnDismissListener {
    public final BeginnerProtectionTutorial presenter;
    public final AbstractView view;

    public BeginnerProtectionDismissListener(BeginnerProtectionTutorial presenter, AbstractView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        presenter.completeStep(view);
    }
}
