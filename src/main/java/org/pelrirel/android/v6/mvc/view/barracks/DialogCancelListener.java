/*
 * Calls the recruit view's onTabStarted whenever the multiple-groups confirmation dialog it is
 * attached to reports that it closed.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class DialogCancelListener implements ConfigurableDialog.CloseListener {

    final RecruitUnitView recruitView;

    DialogCancelListener(RecruitUnitView recruitView) {
        this.recruitView = recruitView;
    }

    @Override
    public final void onClose() {
        recruitView.onTabStarted();
    }
}
