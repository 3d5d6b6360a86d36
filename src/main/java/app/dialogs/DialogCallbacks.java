package app.dialogs;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Callbacks a screen offers to the dialogs it opens.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /**
     * Told when a dialog the screen opened is dismissed; the dialog's extras say which one.
     */
    public interface DismissCallback {
        void onDialogDismissed(BaseDialog dialog);
    }
}
