/*
 * Restores the free war screen when the alliance ranking dialog opened from it is dismissed: first
 * it refreshes language-dependent text, then it re-enables the view root.
 */
package alliance.messages;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class FreeWarDismissListener implements MessageDialog.DismissListener {
    public final FreeWarFragment view;

    public FreeWarDismissListener(FreeWarFragment view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.onLanguageChanged();
        view.enableViewRoot();
    }
}
