/*
 * Base dialog fragment whose window is made not focusable and not touchable during setupDialog.
 * When the dialog shows, SystemUiOnShowListener copies the host activity's system UI visibility
 * onto it.
 */
package app.ui3;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment
{
    public interface Action
    {
        void execute();
    }

    public interface Callback
    {
        void onComplete();
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);

        configureWindow(dialog);

        dialog.setOnShowListener(new SystemUiOnShowListener(this, dialog));
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // An IllegalStateException, raised for example when the FragmentManager has already saved
        // its state, is printed and the dialog is not shown.
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException ignore)
        {
            ignore.printStackTrace();
        }
    }

    /**
     * Subclasses may override this to change the flags; setupDialog calls it before the show
     * listener is set.
     */
    public void configureWindow(Dialog dialog)
    {
        Window window = dialog.getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
