/*
 * Click handler that, depending on kind, either shows a notice dialog or forwards to an invite
 * listener's share action.
 */
package app.conquest;

import android.view.View;

import socialprofile.InviteClickListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * kind 0 shows the one-attack-only notice from a DorviDexAttackFragment. Any other kind
 * treats target as an InviteClickListener and calls onShareClick, skipping a null target.
 */
public final class NoticeClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    /**
     * The constructor only accepts an AbstractView. For the default kind, the target must
     * therefore be an AbstractView that also implements InviteClickListener, or the cast fails on
     * click.
     */
    public NoticeClickListener(int kind, AbstractView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                // Casting null succeeds in Java, so a null target gets past the cast and is caught
                // by the check below.
                InviteClickListener listener = (InviteClickListener) target;
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case 0:
                DorviDexAttackFragment atk = (DorviDexAttackFragment) target;
                String message = atk.getString(R.string.one_attack_only);
                DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, message, null)
                        .show(atk.getSafeFragmentManager(), "only_one_attack");
        }
    }

}
