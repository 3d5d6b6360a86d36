/*
 * Shows a partial army move message as just its unit list: the footer and message text are hidden
 * once the layout is ready, and each refresh only repopulates the units from the model.
 */
package alliance.messages;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

public class ArmyMovePartSuccessView extends ArmyDonationBaseView<MessagesSystemArmyMovePartSuccessEntity> {

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		hideFooter();
		messageView.setVisibility(View.GONE);
	}

	@Override
	public final void onRefreshUi() {
		populateUnits(model.getUnits());
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.system_message_moved_army);
	}

	@Override
	public final void setMessage() {

	}

	@Override
	public final void onClick(View v) {

	}
}
