/*
 * Builds the influence range screen from the model: an optional block naming the current lords of
 * the realm with a live countdown, then a table of alliances with control percentage and castle
 * count, or an empty text when there are none. The layout's original child count is recorded on
 * layout ready, so each refresh removes only the rows added earlier and rebuilds them. Alliance
 * names with a positive id become links handled by AllianceClickListener. The controller's result
 * is then shown in onResult as a ranking alliances dialog.
 */
package ui.politics;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import timer.CountdownTimer;

import app.dialogs.BaseLoadingDialog;

import app.map.holdings.HoldingsController;

import influencerange.BrivaRixRangeController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import ranking.RankingAlliancesDialog;

import rankingcontrollers.RankingDialogController;

/**
 * Fragment for displaying the influence range information.
 */
public class InfluenceRangeFragment extends AbstractView<BrivaRixRangeEntity, BrivaRixRangeController>
		implements CountdownTimer.CountdownListener, HoldingsController.HoldingsResultListener {

	/**
	 * Cached from the model on each refresh.
	 */
	public BrivaRixRangeEntity.AlliancesItem[] alliances;
	public LayoutInflater inflater;
	public LinearLayout container;
	public TextView emptyText;
	public CountdownTimer countdown;
	/**
	 * Number of children the inflated layout starts with, including the empty text; rows added at
	 * refresh time sit after this index.
	 */
	private int layoutChildCount;

	@Override
	public final int getViewId() {
		return R.layout.basic_linear_layout;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_influence_range);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		container = view.findViewById(R.id.basic_linear_layout);
		emptyText = container.findViewById(R.id.no_views_text);
		layoutChildCount = container.getChildCount();
		inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One timer is created per layout, and refreshes only swap its ticks.
		countdown = new CountdownTimer(this);
		countdown.start();
	}

	/**
	 * Static accessor so listeners outside the class can reach the controller; callers cast it to
	 * BrivaRixRangeController.
	 */
	public static Presenter getController(InfluenceRangeFragment view) {
		return (Presenter) view.controller;
	}

	@Override
	public final void onRefreshUi() {
		// Gives the controller a back reference to this fragment before rows are rebuilt.
		controller.fragment = this;
		// Example: if the layout started with 1 child and now has 6, five views are removed
		// starting at index 1, so the original children survive.
		container.removeViews(layoutChildCount, container.getChildCount() - layoutChildCount);
		alliances = model.getAlliances();
		String forText = model.getCurrentLordsOfRealm();
		// The lords block is shown only when the model names current lords.
		if (forText != null) {
			View lordsLayout = inflater.inflate(R.layout.lords_of_the_realm, null);
			TextView textView = lordsLayout
					.findViewById(R.id.lord_name);
			// Lord types 0 to 4 pick a relation color; any other value keeps the layout's default
			// text color.
			switch (model.getLordType()) {
				case 0:// Federation
					textView.setTextColor(getResources().getColor(
							R.color.TextColorInfluenceFederation));
					break;
				case 1:// Non-Aggressive
					textView.setTextColor(getResources().getColor(
							R.color.TextColorInfluenceNonAggresive));
					break;
				case 2: // Neutral
					textView.setTextColor(getResources().getColor(
							R.color.TextColorInfluenceNeutral));
					break;
				case 3: // Hostile
					textView.setTextColor(getResources().getColor(
							R.color.TextColorInfluenceHostile));
					break;
				case 4: // In War
					textView.setTextColor(getResources().getColor(
							R.color.TextColorInfluenceWar));
					break;
			}
			textView.setText(forText);
			textView = lordsLayout.findViewById(R.id.lord_for);
			textView.setText(getStringRes(R.string.politics_realm_for));

			textView = lordsLayout.findViewById(R.id.for_time);

			// The model gives seconds, so 90 becomes 90000 ms; in int arithmetic, values above
			// 2147483 seconds exceed the int range.
			int millis = model.getLordsFor() * 1000;
			// The previous tick with id 1 is removed first, so repeated refreshes keep a single
			// countdown on the new text view.
			countdown.remove(1);
			CountdownTimer.CountdownTick countdownTick = new CountdownTimer.CountdownTick(1, millis,
					textView);
			countdown.add(countdownTick);
			container.addView(lordsLayout);
		}

		// With no alliances, the empty text is shown and no header or rows are added; the lords
		// block, if any, stays.
		if (alliances == null || alliances.length <= 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getStringRes(R.string.politics_no_influence));
			return;
		}


		// The header row reuses the table row layout, styled bold.
		View layout = inflater.inflate(R.layout.influence_range_table, null);
		TextView textView = layout.findViewById(R.id.alliance_view);
		textView.setTextAppearance(getActivity(), R.style.BoldText);
		textView.setText(getStringRes(R.string.politics_alliance));

		textView = layout.findViewById(R.id.controll_view);
		textView.setTextAppearance(getActivity(), R.style.BoldText);
		textView.setText(getStringRes(R.string.politics_controlled) + " ");

		textView = layout.findViewById(R.id.castle_view);
		textView.setTextAppearance(getActivity(), R.style.BoldText);
		textView.setText(getStringRes(R.string.politics_castles));
		container.addView(layout);

		View estate_list_line = inflater.inflate(R.layout.basic_line_delimiter, null);
		container.addView(estate_list_line);

		for (int i = 0; i < alliances.length; i++) {
			layout = inflater.inflate(R.layout.influence_range_table, null);
			// Padding is in pixels: 20 on each side and 10 at the bottom of each row.
			layout.setPadding(20, 0, 20, 10);

			textView = layout.findViewById(R.id.alliance_view);
			textView.setText(alliances[i].getName());
			int allianceId = alliances[i].getAllianceId();
			// Only alliances with a positive id get the underline, the clickable color and a click
			// listener; others stay plain text.
			if (allianceId > 0) {
				textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				textView.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));
				textView.setOnClickListener(new AllianceClickListener(this, allianceId));
			}

			textView = layout.findViewById(R.id.controll_view);
			// The percentage is shown with two decimals in the default locale, so 33.333 becomes
			// "33.33".
			textView.setText(String.format("%.2f", alliances[i].getControlPercent()));

			textView = layout.findViewById(R.id.castle_view);
			textView.setText(String.format("%d", alliances[i].getCastles()));

			container.addView(layout);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onCountdownFinished(int requestCode) {
	}

	@Override
	public final void onResult(Bundle bundle, Object result) {
		// Messages are shown first, then the result is used as the dialog's entity.
		showModelMessages((BaseEntity) result);
		RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
		BasePresenter presenter = (RankingDialogController) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
		// The dialog's presenter reports to the hosting activity, which must implement
		// ActivityCallback for this cast.
		presenter.callback = (Presenter.ActivityCallback) getActivity();
		BaseLoadingDialog dialog = DialogFactory.createDialog(RankingAlliancesDialog.class, entity, presenter, bundle, null);
		dialog.addDismissListener(new DialogDismissListener(this));
		// The dismiss listener is attached before show, and the dialog is added under the tag
		// "playerDialog".
		dialog.show(getFragmentManager(), "playerDialog");
	}

}
