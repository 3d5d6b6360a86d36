/*
 * Click handler that ends the beginner-protection tutorial step by calling the presenter's
 * completeStep with the captured view, the same call the dismiss listener makes.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class BeginnerProtectionCancelListener implements View.OnClickListener {
    public final BeginnerProtectionTutorial presenter;
    public final AbstractView view;

    public BeginnerProtectionCancelListener(BeginnerProtectionTutorial presenter, AbstractView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        presenter.completeStep(view);
    }
}
