package app.conquest;

import android.view.View;

import socialprofile.InviteClickListener;

import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * kind 0 treats target as a DorviDexAttackFragment and shows barbarian researches. Any
 * other kind treats it as an InviteClickListener and copies.
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public SwitchClickListener(int kind, AbstractView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
            DorviDexAttackFragment.showBarbarianResearches((DorviDexAttackFragment) target);
            break;
            default:
                InviteClickListener listener = (InviteClickListener) target;
                // A null target is ignored only in the invite branch. Case 0 passes it on
                // unchecked.
                if (listener != null) {
                    listener.onCopyClick();
                }
        }
        return;
    }
}
