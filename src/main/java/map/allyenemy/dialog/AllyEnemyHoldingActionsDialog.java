/*
 * Fills in the button hooks that AllyEnemyHoldingDialog leaves empty, adding each action button
 * only when availableActions is non-null and the matching flag is set. The numbers passed to
 * GlobalMapButton become view ids, and the parent dialog's onClick switches on them to pick the
 * action.
 */
package map.allyenemy.dialog;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;

public class AllyEnemyHoldingActionsDialog extends AllyEnemyHoldingDialog {
    @Override
    public final void addAttackButton(ArrayList<GlobalMapButton> btns2) {
        if (availableActions != null && availableActions.canAttack) {
            // Id 18 selects the attack case in the parent's onClick.
            btns2.add(new GlobalMapButton(getActivity(), getString(R.string.dialog_attack), this, 18));
        }
    }
    
    @Override
    public final void addSpyButton(ArrayList<GlobalMapButton> btns2) {
        if (availableActions != null && availableActions.canSpy) {
            View spy = new GlobalMapButton(getActivity(), getString(R.string.dialog_spy), this, 20);
            spy.setEnabled(availableActions.canSpy);
            btns2.add((GlobalMapButton) spy);
        }
    }
    
    @Override
    public final void addMessageButton(ArrayList<GlobalMapButton> btns2) {
        // The message button also needs NomadFlags.nomad to be false, on top of canMessage().
        if (availableActions != null
           && !NomadFlags.nomad
           && availableActions.canSendMessage) {
            // Reuses the parent's message button with id 23 instead of building a new one.
            super.addMessageButton(btns2);
        }
    }
    
    @Override
    public final void addBookmarkButton(ArrayList<GlobalMapButton> btns2) {
        if (availableActions != null && availableActions.canAddBookmark) {
            // Id 15 selects the bookmark case, which stores this holding's id and coordinates.
            btns2.add(
               new GlobalMapButton(getActivity(), getString(R.string.dialog_bookmark), this, 15));
        }
    }
    
    @Override
    public final void addInviteButton(ArrayList<GlobalMapButton> btns2) {
        if (availableActions != null && availableActions.canInvite) {
            // Id 29 selects the invite case, which invites the holding's owner by user id.
            btns2.add(new GlobalMapButton(getActivity(), getString(R.string.dialog_invite), this, 29));
        }
    }
    
    @Override
    public final void addDiplomacyButton(ArrayList<GlobalMapButton> btns2) {
        if (availableActions != null && availableActions.canChangeAllianceRelation) {
            // Id 28 selects the diplomacy case, which loads standings for the owner's alliance id.
            btns2.add(
               new GlobalMapButton(getActivity(), getString(R.string.dialog_diplomacy), this, 28));
        }
    }
}
