/*
 * Base class for dialog fragments that makes each dialog window unfocusable and untouchable while
 * it is set up. It then attaches a show listener that is given both the fragment and the dialog.
 * An IllegalStateException from the fragment manager while showing is printed rather than passed
 * on, so the caller carries on without the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        applyWindowFlags(dialog);
        dialog.setOnShowListener(new SystemUiShowListener(this, dialog));
    }

    @Override // androidx.fragment.app.DialogFragment
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flag is set with a mask equal to itself, so no other window flag changes. The dialog
     * must already have a window.
     */
    public void applyWindowFlags(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
