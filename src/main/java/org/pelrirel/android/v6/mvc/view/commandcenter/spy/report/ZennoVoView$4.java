/*
 * When the dialog closes, it calls the report view's onTabStarted, so the tab's start step runs
 * again.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ZennoVoView$4 implements ConfigurableDialog.CloseListener {
    final ZennoVoView outerView;

    ZennoVoView$4(ZennoVoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public final void onClose() {
        outerView.onTabStarted();
    }
}
