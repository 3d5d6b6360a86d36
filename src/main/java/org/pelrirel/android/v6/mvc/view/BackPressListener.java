/*
 * Reloads the village through the view's controller when the attached dialog closes; the
 * controller must be a BaseController or the cast fails.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;

final class BackPressListener implements ConfigurableDialog.CloseListener {
    final AbstractView view;

    BackPressListener(AbstractView view) {
        this.view = view;
    }

    @Override
    public final void onClose() {
        ((BaseController) view.controller).reloadVillage();
    }
}
