/*
 * Shows a mass espionage result for an alliance, using fields (model, controller, unitsGrid,
 * userNameView, resourcesLayout) inherited from the base fragment. The name view gets the alliance
 * name, and both the resource total label and the resources block are hidden. The alliance's total
 * army items are bound into the units grid, where a private provider draws each one as a UnitView.
 * Any click routed to onViewClicked asks the controller to infiltrate the alliance by its id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

public class MassEspionageAllianceView extends
		MassZennoVoFragment<MassEspionageAllianceEntity, MassEspionageAllianceController> {

	@Override
	public final void onChildLayoutReady(View child) {
		// The base setup runs first, so hiding the total label afterwards overrides anything the
		// base does to that view.
		super.onChildLayoutReady(child);
		((TextView) child.findViewById(R.id.total_resources)).setVisibility(View.GONE);
	}

	@Override
	protected final void populateData() {
		MassEspionageAllianceEntity.TotalArmyItem[] totalArmy = model.totalArmy;
		AllianceArmyViewProvider viewProvider = new AllianceArmyViewProvider();
		// The adapter calls the provider once per item, and the grid order follows the order of
		// the totalArmy array.
		ViewProviderAdapter<MassEspionageAllianceEntity.TotalArmyItem> adapter = new ViewProviderAdapter<>(
				getActivity(), viewProvider, totalArmy);
		unitsGrid.setAdapter(adapter);
	}

	@Override
	protected final void setupLayout() {
		userNameView.setText(model.allianceName);
	}

	@Override
	protected final void updateSettlementInfo() {
		// No counts are filled in here, unlike the player view; the whole resources block is
		// hidden instead.
		resourcesLayout.setVisibility(View.GONE);
	}

	@Override
	final void onViewClicked(View v) {
		// Every click that reaches here infiltrates the alliance, whichever view was tapped.
		controller.infiltrate(model.allianceId);
	}

	final class AllianceArmyViewProvider implements ItemViewProvider {

		/**
		 * The private constructor means the provider is only created by the enclosing view, in
		 * populateData.
		 */
		private AllianceArmyViewProvider() { }

		@SuppressLint("NewApi")
		@Override
		public final View getView(LayoutInflater inflater, int position, Object item, View convertView,
				ViewGroup parent) {
			MassEspionageAllianceEntity.TotalArmyItem wrapper = (MassEspionageAllianceEntity.TotalArmyItem) item;
			// Recycled views are reused as they are, so the cast relies on the adapter only
			// passing back views that this provider returned.
			UnitView unitView = (convertView == null) ? new UnitView(getActivity())
					: (UnitView) convertView;
			unitView.setView(wrapper);
			// Only items that are ZennoVoInfo get a click listener that opens report details.
			if (item instanceof ZennoVoInfo) {
				// The listener keeps a reference to this fragment and to the clicked item.
				unitView.setOnClickListener(new ArmyItemClickListener(MassEspionageAllianceView.this,
						(ZennoVoInfo) wrapper));
			}
			return unitView;
		}
	}
}
