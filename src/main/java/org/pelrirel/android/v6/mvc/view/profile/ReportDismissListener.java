/*
 * Close listener for the report dialog; when the dialog closes, it calls the profile fragment's
 * onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ReportDismissListener implements ConfigurableDialog.CloseListener {

    private final MilitaryProfileFragment fragment;

    ReportDismissListener(MilitaryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClose() {
        fragment.onTabStarted();
    }
}
