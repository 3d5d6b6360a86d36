/*
 * When the dialog closes, this restores the owner: it calls onTabStarted first and then
 * enableLayout.
 */
package org.pelrirel.android.v6.mvc.view.realm;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ZendaZoView$DialogHandler$5 implements ConfigurableDialog.CloseListener {
    ZendaZoView$DialogHandler$5(ZendaZoView.DialogHandler dialogHandler) {
        handler = dialogHandler;
    }

    final ZendaZoView.DialogHandler handler;

    @Override
    public final void onClose() {
        handler.owner.onTabStarted();
        handler.owner.enableLayout();
    }
}
