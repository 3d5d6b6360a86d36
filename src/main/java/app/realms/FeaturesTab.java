/*
 * Shows a calendar's feature settings as one tab of the realm info screen. onRefreshUi fills the
 * text views from the CalendarEntity model using the references bound in onChildLayoutReady, so
 * binding has to happen before the first refresh or the setters would hit null views.
 */
package app.realms;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;

import app.mvc.view.TabChildFragment;

import app.mvc.model.Presenter;

public class FeaturesTab extends
		TabChildFragment<CalendarEntity, Presenter> {
	public TextView speedView;
	public TextView allianceLoyaltyView;
	public TextView instantConstructionView;
	public TextView instantResearchView;
	public TextView endlessOneProvinceView;

	@Override
	public final void onChildLayoutReady(View view) {
		speedView = view.findViewById(R.id.speed_tv);
		allianceLoyaltyView = view.findViewById(R.id.alliance_loyalty);
		instantConstructionView = view.findViewById(R.id.instant_construction);
		instantResearchView = view.findViewById(R.id.instant_research);
		endlessOneProvinceView = view.findViewById(R.id.endless_one_province);
	}

	@Override
	public final void onRefreshUi() {
		String text;
		int resId;
		resId = R.string.calendar_speed;
		// The speed string is formatted with the model's speed and then upper-cased in full,
		// unlike the other three lines.
		text = getString(resId, model.getSpeed()).toUpperCase();
		speedView.setText(text);

		resId = R.string.calendar_alliance_loyalty_info;
		text = getString(resId, model.getAllianceLoyaltyStatusTimeCoeff());
		allianceLoyaltyView.setText(text);

		resId = R.string.calendar_instant_construction;
		text = getString(resId, model.getInstantConstruction());
		instantConstructionView.setText(text);

		resId = R.string.calendar_instant_research;
		text = getString(resId, model.getMaxInstantResearch());
		instantResearchView.setText(text);

		// Visibility is set explicitly on each refresh so a reused view never keeps a stale state,
		// and GONE rather than INVISIBLE means a non-endless calendar leaves no empty gap.
		if (model.isEndless()) {
			endlessOneProvinceView.setVisibility(View.VISIBLE);
		} else {
			endlessOneProvinceView.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.realm_features_tab;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

}
