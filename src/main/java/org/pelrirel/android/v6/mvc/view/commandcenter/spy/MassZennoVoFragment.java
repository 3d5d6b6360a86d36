/*
 * Shows one player's entry from a mass spy report as a screen whose concrete subclasses supply the
 * data. onChildLayoutReady binds the player name, four resource counters, the unit grid and the
 * resources block, then adds a footer holding a single infiltrate button. Clicks from that button
 * are passed through clickListener to the subclass's onViewClicked. Each refresh calls the three
 * subclass hooks in a fixed order. showUnitDetails opens an info dialog for one report entry and
 * restarts the tab when the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.UnitRequirementInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public abstract class MassZennoVoFragment<E extends Serializable, C extends Controller> extends
		AbstractView<E, C> {

	/**
	 * These stay null until onChildLayoutReady binds them, so subclass hooks that read them depend
	 * on that call having run first.
	 */
	protected TextView userNameView;

	protected TextView woodCountView;
	protected TextView ironCountView;
	protected TextView stoneCountView;
	protected TextView goldCountView;

	protected ExpandableHeightGridView unitsGrid;

	protected RelativeLayout resourcesLayout;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.mass_spy_report_player_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.mass_espionage_player;
	}

	@Override
	public void onChildLayoutReady(View informationView) {
		userNameView = (TextView) informationView.findViewById(R.id.user_name);

		woodCountView = (TextView) informationView
				.findViewById(R.id.wood_count);
		ironCountView = (TextView) informationView
				.findViewById(R.id.iron_count);
		stoneCountView = (TextView) informationView
				.findViewById(R.id.stone_count);
		goldCountView = (TextView) informationView
				.findViewById(R.id.gold_count);

		unitsGrid = (ExpandableHeightGridView) informationView
				.findViewById(R.id.units_grid);

		resourcesLayout = (RelativeLayout) informationView
				.findViewById(R.id.resources);

		// TwoColumnsLayout receives a list of views, so the single button is wrapped in a
		// one-element list.
		List<View> buttons = new ArrayList<View>();
		Button infiltrateButton = new IOButton(getActivity());
		infiltrateButton.setText(R.string.mass_spy_report_infiltrate);
		// Id 0 is what onViewClicked sees from v.getId() for this button.
		infiltrateButton.setId(0);
		infiltrateButton.setOnClickListener(clickListener);
		buttons.add(infiltrateButton);

		TwoColumnsLayout footer = new TwoColumnsLayout(getActivity());
		footer.setViews(buttons);

		addFooterView(footer);
		showFooter();
	}

	@Override
	public final void onRefreshUi() {
		// Layout setup runs before the data is filled in, and settlement info is updated last.
		setupLayout();
		populateData();
		updateSettlementInfo();
	}

	/**
	 * Every click goes through ViewClickListener.onInnerClick to the subclass's onViewClicked.
	 */
	ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public final void onInnerClick(View v) {
			onViewClicked(v);
		}
	};

	/**
	 * Plays a sound, then builds the dialog arguments as a Bundle of string keys taken from the
	 * ZennoVoInfo entry.
	 */
	protected final void showUnitDetails(ZennoVoInfo unit) {
		playSoundFx();
		Bundle extras = new Bundle();
		extras.putInt("layout_r_id",
				R.layout.base_info_dialog);

		// The owner name is passed to ImageUtil.getUnitImg as the image resource name, with false
		// as its third argument.
		String imageResourceName = unit.getOwnerName();
		extras.putParcelable("item_icon_red_id", ImageUtil.getUnitImg(getActivity(),
				imageResourceName, false));

		extras.putString("title_txt",
				unit.getTargetName());

		extras.putString("item_desc",
				unit.getReportDate());

		// Each value goes through LanguageUtils.formatText with "%s" so that it is stored as a
		// string under these dialog keys.
		extras.putString("item_unit_dialog_attack", LanguageUtils
				.formatText("%s", unit.getTargetId()));
		extras.putString("item_unit_dialog_hit_points", LanguageUtils
				.formatText("%s", unit.getSpiesSent()));
		extras.putString("item_unit_dialog_speed", LanguageUtils
				.formatText("%s", unit.getSuccessRate()));
		extras.putString("item_unit_dialog_carrying_capacity",
				LanguageUtils.formatText("%s",
						unit.getCasualties()));
		extras.putString("item_unit_dialog_pillage_strength",
				LanguageUtils.formatText("%s",
						unit.getLosses()));
		extras.putString("item_unit_dialog_upkeep", LanguageUtils
				.formatText("%s", unit.getDefense()));

		UnitRequirementInfoDialog unitInfoDialog = DialogFactory
				.createDialog(UnitRequirementInfoDialog.class, extras,
						null);
		// Calling onTabStarted when the dialog closes restarts this tab.
		unitInfoDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

			@Override
			public final void onClose() {
				MassZennoVoFragment.this.onTabStarted();
			}
		});
		unitInfoDialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * These hooks are package-private, so only subclasses in this package can implement them.
	 */
	abstract void onViewClicked(View v);

	abstract void populateData();

	abstract void updateSettlementInfo();

	abstract void setupLayout();
}
