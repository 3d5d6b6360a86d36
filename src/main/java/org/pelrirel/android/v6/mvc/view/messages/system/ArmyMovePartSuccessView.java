/*
 * Shows a partial army move result: only the moved army is shown, with the footer and message text
 * hidden and no click action.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

public class ArmyMovePartSuccessView extends AllianceDonationView2<MessagesSystemArmyMovePartSuccessEntity> {

    @Override
    public void onClick(View v) {
    }

    @Override
    protected final void showMessage() {
        // No message to show
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showArmy(model.army);
    }

    @Override
    public final void onChildLayoutReady(View childView) {
        // The footer and message text are hidden after the inherited setup, since showMessage
        // draws nothing here and a click does nothing.
        super.onChildLayoutReady(childView);
        hideFooter();
        messageText.setVisibility(View.GONE);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.system_message_moved_army);
    }
}
