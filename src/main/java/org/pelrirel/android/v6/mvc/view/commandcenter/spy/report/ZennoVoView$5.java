/*
 * Handles a dialog button press, and only action 2 has an effect while other actions leave the
 * dialog open.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoController;

final class ZennoVoView$5 implements ConfigurableDialog.ButtonClickListener {
    final ZennoVoView outerView;

    ZennoVoView$5(ZennoVoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public final void onButtonClick(ConfigurableDialog configurableDialog, Bundle bundle, int action) {
        // The bundle should hold userId, since a missing key reads as 0. The dialog is dismissed
        // only after the invitation is sent.
        if (action == 2) {
            ((ZennoVoController) outerView.controller).invitePlayer(bundle.getInt("userId"));
            configurableDialog.dismiss();
        }
    }
}
