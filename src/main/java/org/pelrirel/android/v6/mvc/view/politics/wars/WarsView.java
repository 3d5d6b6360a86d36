/*
 * Renders a list of wars with one row per War: both sides' names coloured by their alliance
 * relation, an optional start date, the end date and each side's points. Subclasses fix the model
 * type E and supply the column labels through setColumnLabels. loadItems reads the array from the
 * model, and onRefreshUi hides the footer when the model has no array. A legend button opens a
 * legend dialog.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.War;
import org.pelrirel.android.v6.mvc.entity.politics.wars.WarParticipant;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.NameUtils;

public abstract class WarsView<E extends IWarsEntity, T extends Controller>
		extends BaseListFragment implements View.OnClickListener {

	public WarsView() {
		// Selects the legend footer layout for the base list fragment.
		baseFooterLayout = R.layout.legend_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getLayoutResForViewType(int itemViewType) {
		return R.layout.politics_war_view;
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		// Items must be War objects; the first side is shown as the aggressor and the second as
		// the defender.
		War war = (War) item;
		WarParticipant aggressor = war.getFirstSide();
		WarParticipant defender = war.getSecondSide();

		TextView firstSideLabel = (TextView) view
				.findViewById(R.id.aggressor_view);
		TextView secondSideLabel = (TextView) view
				.findViewById(R.id.defender_view);
		TextView firstSidePointsLabel = (TextView) view
				.findViewById(R.id.aggressor_mp_view);
		TextView secondSidePointsLabel = (TextView) view
				.findViewById(R.id.defender_mp_view);
		// Called on every bind, so each subclass labels the columns of every row.
		setColumnLabels(firstSideLabel, secondSideLabel, firstSidePointsLabel,
				secondSidePointsLabel);

		TextView firstSide = (TextView) view.findViewById(R.id.aggressor_name);
		bindParticipant(aggressor, firstSide);
		TextView secondSide = (TextView) view.findViewById(R.id.defender_name);
		bindParticipant(defender, secondSide);

		LinearLayout startTimeLayout = (LinearLayout) view
				.findViewById(R.id.start_time_view);
		TextView startTime = (TextView) view.findViewById(R.id.start_time);
		// A null start date hides the whole start-time block. If a view is bound again, setting
		// VISIBLE explicitly undoes a GONE left from an earlier bind.
		if (war.getStartDate() == null) {
			startTimeLayout.setVisibility(View.GONE);
		} else {
			startTimeLayout.setVisibility(View.VISIBLE);
			startTime.setText(war.getStartDate());
		}
		TextView endTime = (TextView) view.findViewById(R.id.end_time);
		endTime.setText(war.getEndDate());
		TextView firstSidePoints = (TextView) view
				.findViewById(R.id.aggressor_mp);
		firstSidePoints.setText(NumberFormatter.formatObject(
				aggressor.getPoints()));
		TextView secondSidePoints = (TextView) view
				.findViewById(R.id.defender_mp);
		secondSidePoints.setText(NumberFormatter.formatObject(
				defender.getPoints()));
	}

	@Override
	public final Object[] loadItems() {
		return getWars();
	}

	/**
	 * The cast to E is unchecked and erases to IWarsEntity, so the model must implement
	 * IWarsEntity. A null array is passed straight through to the caller.
	 */
	private War[] getWars() {
		@SuppressWarnings("unchecked")
		E model = (E) this.model;
		return model.getWars();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Only a null array hides the footer; an empty array keeps it.
		if (getWars() == null) {
			hideFooter();
		}
	}

	private void bindParticipant(WarParticipant participant, TextView view) {
		// The name is shown through NameUtils according to the participant's alliance relation
		// id.
		int allianceRelation = participant.getAllianceRelationId();
		String name = participant.getName();
		Resources resources = getActivity().getResources();
		view.setText(NameUtils.getStandingColor(name, allianceRelation,
				resources));
	}
	
	private Button legendButton;
	
	protected abstract void setColumnLabels(TextView aggressorView,
			TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView);

	@Override
	public final void onChildLayoutReady(View child) {
		super.onChildLayoutReady(child);
		// Clears the base itemsEnabled flag once the base setup has run.
		itemsEnabled = false;
		legendButton = (Button) child.findViewById(R.id.legend_button);
		legendButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		playSoundFx();
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id", R.layout.legend_layout);
		bundle.putString("title_txt", getStringRes(R.string.politics_legend));
		DialogFactory.createDialog(bundle, null).show(getFragmentManager(), "legend_info_dialog");
	}
}
