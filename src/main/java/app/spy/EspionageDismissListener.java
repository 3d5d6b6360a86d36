/*
 * Dismiss listener that calls enableViewRoot on the espionage tab fragment it was given, each time
 * the dialog it is attached to closes.
 */
package app.spy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class EspionageDismissListener implements MessageDialog.DismissListener {
    public final EspionageTabFragment fragment;

    public EspionageDismissListener(EspionageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}
