/*
 * Dismiss listener that re-enables the held fragment's layout and then signals that its tab has
 * started, the reverse of the order DialogCancelListener uses.
 */
package app.village;

import village.VillageFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DialogCloseListener implements BaseDialog.DialogDismissListener
{
    public DialogCloseListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog)
    {
        AbstractView fragment = this.fragment;
        fragment.enableLayout();
        fragment.onTabStarted();
    }
    public final VillageFragment fragment;
}
