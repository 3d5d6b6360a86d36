/*
 * Shows an alliance army-arrival system message using the inherited message and unit-list
 * rendering. A click sends a unit command built from the model's army id and sender id.
 */
package alliance.messages;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class AllianceArmyArrivalFragment extends ArmyDonationBaseView<MessagesSystemAllianceArmyArrivalEntity> {

    @Override
    public final void onRefreshUi() {
        setMessage();
        populateUnits(model.getUnits());
    }

    @Override
    public final void onClick(View view) {
        sendUnitCommand(model.getArmyId(), model.getSenderId());
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }
}
