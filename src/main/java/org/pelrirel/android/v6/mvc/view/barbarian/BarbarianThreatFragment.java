/*
 * Lists the player's holdings with each one's barbarian threat level, plus a header line with the
 * overall attack strength as a percentage. loadItems reads the rows from the model, and
 * bindItemView fills each row using a cached view holder. Tapping a row asks the controller to
 * load that village and blocks further taps until the view resumes or is refreshed.
 * onHeaderInflated must run before onRefreshUi, which writes into the header text view it finds.
 */
package org.pelrirel.android.v6.mvc.view.barbarian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barbarians.VillageLoadController;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;

public class BarbarianThreatFragment extends BaseListFragment {

	/**
	 * Assigned in onHeaderInflated and written by onRefreshUi.
	 */
	private TextView attackStrengthTextView;

	@Override
	public final void bindItemView(View convertView, int index, Object item) {
		final ViewHolder viewHolder;
		final BarbarianThreatEntity.HoldingThreatData holdingThreatData = (BarbarianThreatEntity.HoldingThreatData) item;

		// The first bind of a row view looks up its children and stores them in the tag; recycled
		// views reuse the cached holder.
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder();

			viewHolder.holdingNumberTextView = convertView.findViewById(R.id.barbarian_threat_holding_number);
			viewHolder.badgeImageView = convertView.findViewById(R.id.barbarian_threat_badge);
			viewHolder.levelMessageTextView = convertView.findViewById(R.id.barbarian_threat_level_message);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TextView holdingNumberTextView = viewHolder.holdingNumberTextView;
		holdingNumberTextView.setText(String.valueOf(holdingThreatData.number));

		final int iconRes = IconResources.getTopBarIcon(holdingThreatData.type);
		// Puts the type icon on the leading side: to the left of the number in left-to-right
		// languages, to the right in right-to-left ones.
		if (!LanguageUtils.rightToLeft) {
			holdingNumberTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		} else {
			holdingNumberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
		}

		viewHolder.badgeImageView.setImageResource(IconResources.getBarbarianHelmetIcon(holdingThreatData.threatLevel));

		final TextView levelMessageTextView = viewHolder.levelMessageTextView;

		int stringId;
		String threatLevel = holdingThreatData.threatLevel;
		// The three known levels map to localized strings; any other value is shown as its raw
		// text.
		switch (threatLevel) {
			case "low":
				stringId = R.string.barbarian_threat_level_low;
				break;
			case "medium":
				stringId = R.string.barbarian_threat_level_medium;
				break;
			case "high":
				stringId = R.string.barbarian_threat_level_high;
				break;
			default:
				stringId = 0;
				break;
		}

		if (stringId != 0) {
			levelMessageTextView.setText(stringId);
		} else {
			levelMessageTextView.setText(threatLevel);
		}

		// Highlights the row of the current settlement. The else branch clears the background,
		// because a recycled row may still carry an earlier highlight.
		if (PelriRelV6App.getSettlementId() == Integer.valueOf(holdingThreatData.id)) {
			convertView.setBackgroundColor(getResources().getColor(R.color.BackgroundTransparentGold));
		} else {
			convertView.setBackgroundResource(0);
		}
	}

	@Override
	public final void onItemClicked(View itemView, int itemIndex, Object item) {
		BarbarianThreatEntity.HoldingThreatData holdingThreatData = (BarbarianThreatEntity.HoldingThreatData) item;
		super.onItemClicked(itemView, itemIndex, holdingThreatData);
		// Blocks further taps while the village loads; onViewResumed and onRefresh turn them back
		// on.
		itemsEnabled = false;
		((VillageLoadController) controller).loadVillage(Integer.valueOf(holdingThreatData.id), 1);
	}

	@Override
	public final Object[] loadItems() {
		return ((BarbarianThreatEntity) model).holdings;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();

		// For example, an attackPercent of 45 is formatted into the message, and a "%" sign is
		// then added to the end of the text.
		String strength = String.valueOf(((BarbarianThreatEntity) model).attackPercent);

		String footerText = getString(R.string.barbarian_threat_footer_message, strength);

		footerText += "%";

		attackStrengthTextView.setText(footerText);
	}

	/**
	 * Re-enables item clicks on resume.
	 */
	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		itemsEnabled = true;
	}

	@Override
	public final void onRefresh(Bundle extraData) {
		// Taps are re-enabled before the refresh runs, so a refresh also clears the block set by
		// onItemClicked.
		itemsEnabled = true;
		super.onRefresh(extraData);
	}

	@Override
	public final int getLayoutResForViewType(int itemViewType) {
		return R.layout.list_item_barbarian_threat;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.view_title_barbarian_threat);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_barbarian_threat;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.list_header_barbarian_threat;
	}

	@Override
	public final void onHeaderInflated(View headerView) {
		super.onHeaderInflated(headerView);

		attackStrengthTextView = headerView.findViewById(R.id.barbarian_threat_attack_strength);
	}

	/**
	 * Caches a row's three child views so bindItemView looks them up only once per row view.
	 */
	private static final class ViewHolder {
		TextView holdingNumberTextView;
		ImageView badgeImageView;
		TextView levelMessageTextView;
	}
}
