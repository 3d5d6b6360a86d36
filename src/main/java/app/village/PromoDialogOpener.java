/*
 * Deferred action that, when run, shows the promo dialog through the stored fragment manager under
 * the tag "tag_promo_dialog" and then re-enables the village fragment's layout. The constructor
 * only stores its three arguments for that later call.
 */
package app.village;

import village.VillageFragment;
import androidx.fragment.app.FragmentManager;

import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.activity.base.BaseActivity.SafeFragmentManager;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.BaseView;

public final class PromoDialogOpener implements BaseView.ActionCallback
{
    public PromoDialogOpener(VillageFragment fragment, PlayerDialog dialog, SafeFragmentManager fragmentManager)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run()
    {
        dialog.show(fragmentManager, "tag_promo_dialog");
        // Runs only after show has been requested.
        fragment.enableLayout();
    }

    public final VillageFragment fragment;
    public final BaseDialog dialog;
    public final FragmentManager fragmentManager;
}
