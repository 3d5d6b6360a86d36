/*
 * Re-enables the fragment's layout once a message dialog is dismissed; it serves as the dismiss
 * hook for billing error dialogs.
 */
package lorrovio;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {
    public final LorroVioFragment fragment;

    public DismissListener(LorroVioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}
