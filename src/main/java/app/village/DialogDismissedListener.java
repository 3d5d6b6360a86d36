/*
 * Dialog-fragment action that, when executed, calls onTabStarted and then enableLayout on the held
 * village fragment, restoring it after a dialog goes away.
 */
package app.village;

import village.VillageFragment;
import app.ui3.BaseDialogFragment;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DialogDismissedListener implements BaseDialogFragment.Action
{
    public DialogDismissedListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void execute()
    {
        AbstractView fragment = this.fragment;
        fragment.onTabStarted();
        fragment.enableLayout();
    }

    public final VillageFragment fragment;
}
