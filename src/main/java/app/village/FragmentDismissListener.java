/*
 * Dismiss listener that drops the fragment's reference to the dialog that just closed and then
 * calls restoreState with a null argument.
 */
package app.village;

import village.VillageFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class FragmentDismissListener implements BaseDialog.DialogDismissListener
{
    public FragmentDismissListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog)
    {
        VillageFragment fragment = this.fragment;
        // Clearing currentDialog first means restoreState runs with it already null.
        fragment.currentDialog = null;
        fragment.restoreState(null);
    }

    public final VillageFragment fragment;
}
