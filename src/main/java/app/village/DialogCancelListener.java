/*
 * Dismiss listener that, once a dialog closes, tells the held fragment its tab has started and
 * then re-enables its layout, in that order.
 */
package app.village;

import village.VillageFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DialogCancelListener implements BaseDialog.DialogDismissListener
{
    public DialogCancelListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog)
    {
        // Only the two AbstractView methods are needed, so the fragment is used through that base
        // type.
        AbstractView fragment = this.fragment;
        fragment.onTabStarted();
        fragment.enableLayout();
    }
    public final VillageFragment fragment;
}
