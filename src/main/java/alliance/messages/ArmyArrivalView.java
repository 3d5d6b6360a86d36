/*
 * Shows an army-arrival system message. It binds four resource labels inside the resource layout,
 * writes the arrival text and the unit list, and shows looted resources only when at least one
 * amount is non-zero. A tap opens the village stored in the model.
 */
package alliance.messages;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class ArmyArrivalView extends ArmyDonationBaseView<MessagesSystemArmyArrivalEntity> {

	public TextView woodResourceView, ironResourceView, stoneResourceView, goldResourceView;

	@Override
	public final void onChildLayoutReady(View view) {
		// The four lookups below search armyResourcesLayout, so it must already be set when the
		// super call returns.
		super.onChildLayoutReady(view);
		woodResourceView = (TextView) armyResourcesLayout.findViewById(R.id.army_wood_resource);
		ironResourceView = (TextView) armyResourcesLayout.findViewById(R.id.army_iron_resource);
		stoneResourceView = (TextView) armyResourcesLayout.findViewById(R.id.army_stone_resource);
		goldResourceView = (TextView) armyResourcesLayout.findViewById(R.id.army_gold_resource);
	}

	@Override
	public final void onRefreshUi() {
		setMessage();
		populateUnits(model.getUnits());
		MessagesSystemArmyArrivalEntity.Resources resources = model.getLootedResources();
		int wood = resources.getWood();
		int iron = resources.getIron();
		int stone = resources.getStone();
		int gold = resources.getGold();
		// The block runs when any amount is non-zero. For example, wood 0 and iron 5 still shows
		// the header and all four labels. When all four are 0, neither the header nor the layout's
		// visibility is touched.
		if (!(wood == 0 && iron == 0 && stone == 0 && gold == 0)) {
			netWorthView.setText(getStringRes(R.string.msg_army_looted_resources) + ":");
			DecimalFormat format = NumberUtils.wholeFormat;
			woodResourceView.setText(format.format(wood));
			androidx.collection.FormattedAmounts.show(iron, format, ironResourceView);
			androidx.collection.FormattedAmounts.show(stone, format, stoneResourceView);
			androidx.collection.FormattedAmounts.show(gold, format, goldResourceView);
			armyResourcesLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void setMessage() {
		// The "message" argument wins. The model's location name is used only when it is missing.
		// If both are null, null is passed into the format.
		String parameter = params.getString("message");
		if (parameter == null) {
			String model = super.model.getLocationName();
			if (model != null) {
				parameter = model;
			}
		}
		messageView.setText(String.format(getStringRes(R.string.msg_army_arrive), parameter));
	}

	@Override
	public final void onClick(View v) {
		// Navigation runs only once a model is present, so a tap before data arrives does nothing.
		if(model != null){
			goToLocation(model.getVillageId(),model.getVillageType());
		}

	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_army_arrival);
	}
}
