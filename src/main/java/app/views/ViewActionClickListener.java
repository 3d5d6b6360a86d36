/*
 * Routes a button click to one of two views by an integer mode fixed at construction. Mode 0 makes
 * a StfConnectRewardView send its connect result, and any other mode shows the alliance-position
 * toast on a SylaTraAttacksFragment, anchored to the clicked view.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import alliance.boss.tabs.SylaTraAttacksFragment;

public final class ViewActionClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Held as a raw AbstractView; its real type is checked only by the cast in onClick.
     */
    public final AbstractView target;

    public ViewActionClickListener(int mode, AbstractView view) {
        this.mode = mode;
        target = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // StfConnectRewardView
                ((StfConnectRewardView) target).sendConnectResult();
                break;
            // Every other mode treats the target as SylaTraAttacksFragment, so a mismatched
            // target throws ClassCastException.
            default: // SylaTraAttacksFragment
                SylaTraAttacksFragment fragment = (SylaTraAttacksFragment) target;
                fragment.showToastPopup(view, fragment.getString(R.string.alliance_position));
                break;
        }
    }
}
