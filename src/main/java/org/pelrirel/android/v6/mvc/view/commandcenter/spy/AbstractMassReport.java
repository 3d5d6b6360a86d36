/*
 * An abstract screen that finds a player-name label, four resource counters, a unit grid and a
 * resource block in the inflated layout, and puts one infiltrate button in the footer. The work
 * that differs between screens goes to subclasses through four abstract hooks. onRefreshUi calls
 * updateUsername, updateReources and updateUnits in that order, and subclasses write into the
 * protected view fields. The footer button's clicks go to doOnClick. UnitsPorvider builds UnitView
 * cells for the grid. openInfoDialog shows a unit detail dialog filled from an ISimpleUnit and
 * calls enableLayout once that dialog is dismissed.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public abstract class AbstractMassReport<E extends Serializable, C extends IOController>
		extends AbstractView<E, C> {

	protected TextView userName;
	protected TextView wood;
	protected TextView iron;
	protected TextView stone;
	protected TextView gold;
	/**
	 * Set as the infiltrate button's view id, so it is the value a click handler gets from
	 * v.getId() for that button.
	 */
	private static final int INFILTRATE = 0;

	protected ExpandableHeightGridView gridView;
	protected RelativeLayout resources;

	/**
	 * The footer button is the only view given this listener here, so doOnClick receives the
	 * infiltrate button's clicks.
	 */
	AbstractView<E, C>.AbstractOnClickListener listener = new AbstractView<E, C>.AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			doOnClick(v);
		}
	};

	@Override
	public void onChildLayoutReady(View view) {
		// Views are looked up before the footer is built; until this runs, the protected fields
		// are null and the update hooks have nothing to write into.
		prepareViews(view);
		initFooter();
	}

	private void prepareViews(View view) {
		userName = (TextView) view.findViewById(R.id.user_name);
		wood = (TextView) view.findViewById(R.id.wood_count);
		iron = (TextView) view.findViewById(R.id.iron_count);
		stone = (TextView) view.findViewById(R.id.stone_count);
		gold = (TextView) view.findViewById(R.id.gold_count);
		gridView = (ExpandableHeightGridView) view.findViewById(R.id.units_grid);
		resources = (RelativeLayout) view.findViewById(R.id.resources);
	}

	private void initFooter() {
		List<Button> buttonsList = new ArrayList<Button>();
        // The button is created in code with the activity as context rather than inflated, so its
        // id comes only from the setId call below.
        Button infiltrate = new Button(getActivity());
        infiltrate.setText(R.string.mass_spy_report_infiltrate);
        infiltrate.setId(INFILTRATE);
        infiltrate.setOnClickListener(listener);
        buttonsList.add(infiltrate);
        TwoColumnsLayout buttonContainer =  new TwoColumnsLayout(getActivity());
		buttonContainer.setViews(buttonsList);
		// Clears the footer first, so running onChildLayoutReady again replaces the button row instead of
		// stacking a second one.
		baseViewFooter.removeAllViews();
		baseViewFooter.addView(buttonContainer);
        showFooter();
	}

	@Override
	public void onRefreshUi() {
		updateUsername();
		updateReources();
		updateUnits();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.mass_spy_report_player_title);
	}

	@Override
	public int getViewId() {
		return R.layout.mass_espionage_player;
	}

	/**
	 * onRefreshUi calls these three hooks in the order name, resources, units, each time the UI is
	 * refreshed.
	 */
	abstract void updateUsername();
	abstract void updateUnits();
	abstract void updateReources();
	abstract void doOnClick(View v);
	
	/**
	 * Cell provider for the units grid; it creates a UnitView only when no recycled convertView is
	 * passed in.
	 */
	protected class UnitsPorvider implements ViewProvider<IUnits> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position, IUnits item,
				View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = new UnitView(getActivity());
				// setRotationY exists only from API 11 (Honeycomb), which is why the version check
				// and the NewApi suppression are needed. The rotation is applied only when a cell
				// is created; a recycled cell keeps the rotation it already has.
				if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
					v.setRotationY(180);
				}
			}
			((UnitView) v).setView(item);
			return v;
		}

	}

	/**
	 * The dismiss listener calls enableLayout, so the layout is enabled again however the dialog
	 * is closed.
	 */
	protected void openInfoDialog(ISimpleUnit unit) {
		Class c = DeploymentUnitInfoDialog.class;
		Bundle args = getUnitInfoArgs(unit);
		DeploymentUnitInfoDialog unitInfoDialog = (DeploymentUnitInfoDialog) DialogFactory.createDialog(c, args, null);
		unitInfoDialog.setOnCloseListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		unitInfoDialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * Each numeric stat is stored as text formatted with the "%s" pattern, so int and double stats
	 * go into the bundle the same way. For example, an attack of 12 is stored as a string under
	 * item_unit_dialog_attack. The unit's bitmap, not a resource id, goes under item_icon_red_id.
	 */
	private Bundle getUnitInfoArgs(ISimpleUnit unit) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id",	R.layout.base_info_dialog);
		String type = unit.getType();
		Bitmap img = ImageUtil.getUnitImg(getActivity(), type, false);
		args.putParcelable("item_icon_red_id",	img);
		String title = unit.getName();
		args.putString("title_txt", title);
		String desc = unit.getDescription();
		args.putString("item_desc", desc);
		int attack = unit.getAttack();
		args.putString("item_unit_dialog_attack", CustomLocaleUtil.formatWithLocale("%s", attack));
		int hitPoints = unit.getHitPoints();
		args.putString("item_unit_dialog_hit_points", CustomLocaleUtil.formatWithLocale("%s", hitPoints));
		double speed = unit.getSpeed();
		args.putString("item_unit_dialog_speed", CustomLocaleUtil.formatWithLocale("%s", speed));
		int carryingCapacity = unit.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity", CustomLocaleUtil.formatWithLocale("%s", (carryingCapacity)));
		double pillageStrength = unit.getPillageStrength();
		args.putString("item_unit_dialog_pillage_strength", CustomLocaleUtil.formatWithLocale("%s", pillageStrength));
		double upkeep = unit.getUpkeep();
		args.putString("item_unit_dialog_upkeep", CustomLocaleUtil.formatWithLocale("%s", upkeep));
		return args;
	}
}
