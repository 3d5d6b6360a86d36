/*
 * Re-enables the owning view's layout so it takes input again when the attached dialog closes.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class RefreshCallback implements ConfigurableDialog.CloseListener {
    final AbstractView view;

    RefreshCallback(AbstractView view) {
        this.view = view;
    }

    @Override
    public final void onClose() {
        view.enableLayout();
    }
}
