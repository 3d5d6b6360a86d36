/*
 * Shows the confirmation screen for founding a colony on a map province, extending the
 * annex-province view with rows for distance, travel time, foundation time and population, plus a
 * footer with confirm and cancel buttons. onChildLayoutReady must run first: it looks up the row
 * views, remembers the population value's original colors and builds the two buttons that
 * onRefreshUi and onClick rely on. onRefreshUi fills each row from the model and disables confirm
 * when the required population exceeds the free population. Confirm sends a found-colony command
 * built from the screen params and the model's special resource, and cancel returns to the
 * dispatcher.
 */
package app.map.found;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.NumberUtils;

import app.ui.adapter.Selectable;
import found.FoundColonyCommandRequest;
import found.FoundPresenter;
import map.annex.AnnexProvinceView;
import mapmodels.ProvinceStats;

public class FoundColonyFragment extends AnnexProvinceView<FoundColonyEntity, FoundPresenter>
		implements View.OnClickListener {
	public View distanceLayout;
	public View fromDistanceLayout;
	public View travelingTimeLayout;
	public View foundationTimeLayout;
	public View populationCountLayout;
	public TextView requiredPopulationValue;
	private ColorStateList populationCountDefaultColors;

	@Override
	public final int getViewId() {
		return R.layout.view_map_found_colony;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		distanceLayout = view.findViewById(R.id.distance_layout);
		fromDistanceLayout = view.findViewById(R.id.from_distance_layout);
		travelingTimeLayout = view.findViewById(R.id.traveling_time_layout);
		foundationTimeLayout = view.findViewById(R.id.foundation_time_layout);
		populationCountLayout = view.findViewById(R.id.population_count_layout);
		// Captured before any refresh can recolor the value red, so onRefreshUi can restore the
		// layout's own colors rather than a hard-coded one.
		populationCountDefaultColors = ((TextView) populationCountLayout.findViewById(R.id.value)).getTextColors();
		requiredPopulationValue = view.findViewById(R.id.found_colony_required_population_value);

		// The footer holds a two-column layout that receives the buttons as a list, confirm first
		// and cancel second.
		TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(twoColumnsLayout);

		ArrayList<View> views = new ArrayList<>(2);

		// add confirm button
		confirmButton = new IOButton(getActivity());
		// Ids 11 and 13 are the values onClick switches on, so changing either here needs the
		// matching case changed there.
		confirmButton.setId(11);
		confirmButton.setText(getStringRes(R.string.map_found));
		confirmButton.setOnClickListener(this);
		views.add(confirmButton);

		// add cancel button
		IOButton cancelButton = new IOButton(getActivity());
		cancelButton.setId(13);
		cancelButton.setText(getStringRes(R.string.cancel));
		cancelButton.setOnClickListener(this);
		views.add(cancelButton);

		twoColumnsLayout.setViews(views);
	}

	@Override
	public final void onRefreshUi() {
		// Re-enabled on every refresh so that a disable left by an earlier refresh, when
		// population was short, is cleared once the model allows founding again.
		confirmButton.setEnabled(true);
		super.onRefreshUi();
		String str;
		// Distance
		str = NumberUtils.wholeFormat.format(model.getDistance());
		TextView valueView = distanceLayout.findViewById(R.id.value);
		((TextView) distanceLayout.findViewById(R.id.label)).setText(getStringRes(R.string.distance));
		valueView.setText(str);

		// From Distance
		int value = model.getFromDistance();
		str = NumberUtils.wholeFormat.format(value);
		int textColor;
		// The sign picks the color: 3 shows green, -2 shows red and 0 shows black.
		if (value > 0) {
			textColor = getResources().getColor(R.color.TextColorGreen);
		} else if (value < 0) {
			textColor = getResources().getColor(R.color.TextColorRed);
		} else {
			textColor = getResources().getColor(R.color.TextColorBlack);
		}
		valueView = fromDistanceLayout.findViewById(R.id.value);
		valueView.setTextColor(textColor);
		// bindInfoRow sets only the icon, the label and the text, so the color set just above is
		// kept.
		bindInfoRow(fromDistanceLayout, R.string.map_from_distance, str, R.drawable.img_res_happiness_1);
		// Traveling Time
		str = LogAndTimeFormat.formatDuration(model.getTravelTime(), true);
		bindInfoRow(travelingTimeLayout, R.string.map_travell_time, str, R.drawable.img_clock_queue_bgr);
		// Foundation Time
		str = LogAndTimeFormat.formatDuration(model.getFoundationTime(), true);
		bindInfoRow(foundationTimeLayout, R.string.map_foundation_time, str, R.drawable.img_clock_queue_bgr);
		// Free Population
		value = model.getFreePopulation();
		str = NumberUtils.wholeFormat.format(value);
		valueView = bindInfoRow(populationCountLayout, R.string.map_free_population, str, R.drawable.img_res_population);
		// required population
		str = NumberUtils.wholeFormat.format(model.getRequiredPopulation());
		requiredPopulationValue.setText(str);
		// Confirm is disabled only when more people are required than are free, so equal counts
		// (100 of 100) still allow founding.
		if (model.getRequiredPopulation() > value) {
			valueView.setTextColor(getResources().getColor(R.color.TextColorRed));
			confirmButton.setEnabled(false);
		} else {
			valueView.setTextColor(populationCountDefaultColors);
		}
	}

	/**
	 * Fills one info row's icon background, label string and value text, then returns the value
	 * TextView so callers can recolor it.
	 */
	public final TextView bindInfoRow(View infoRowView, int labelRid, String value, int iconId) {
		((ImageView) infoRowView.findViewById(R.id.icon)).setBackgroundResource(iconId);
		((TextView) infoRowView.findViewById(R.id.label)).setText(getStringRes(labelRid));
		TextView valueView = infoRowView.findViewById(R.id.value);
		valueView.setText(value);
		return valueView;
	}

	@Override
	public final String getTerrainDescription() {
		return model.getTerrainDescription();
	}

	@Override
	public final Selectable[] getBonuses() {
		return model.getBonuses();
	}

	@Override
	public final AnnexProvinceEntity.Resources getPlayerResources() {
		return null;
	}

	@Override
	public final ProvinceStats getProvinceStats() {
		return model.getProvinceStats();
	}

	@Override
	public final boolean hasSpecialResource() {
		return model.hasSpecialResource();
	}

	/**
	 * These three read the model's special resource directly, while onClick calls
	 * hasSpecialResource before using it.
	 */
	@Override
	public final int getSpecialResourceIconId() {
		return model.getSpecialResource().getId();
	}

	@Override
	public final String getSpecialResourceName() {
		return model.getSpecialResource().getName();
	}

	@Override
	public final String getSpecialResourceDescription() {
		return model.getSpecialResource().getDescription();
	}

	/*
	 * ═══════════════════════════════════════════════════════════ ___LISTENERS____
	 * ═══════════════════════════════════════════════════════════
	 */
	@Override
	public final void onClick(View v) {
		// The sound plays for every click, including ids that match no case.
		playSoundFx();

		switch (v.getId()) {
			case 13: {
				returnToDispatcher();
				break;
			}
			case 11: {
				final int x = params.getInt("x");
				final int y = params.getInt("y");
				final int modifierId = params.getInt("modifierId");
				final int terrainId = params.getInt("terrainId");
				// 0 is sent when the province has no special resource.
				int artifactId = 0;
				if (model.hasSpecialResource()) {
					artifactId = model.getSpecialResource().getId();
				}
				// The coordinates go both to the request, which also gets the controller and its
				// callback, and to the command itself.
				AsyncServiceFactory.getFoundLoadService(new FoundColonyCommandRequest(controller, controller.callback, x, y))
						.foundColonyCommand(x, y, modifierId, terrainId, artifactId);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}
}
