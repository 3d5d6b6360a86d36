/*
 * Shows a unit grid for the army held in a PelveTorArmyEntity model, where each cell gets the unit
 * image and a formatted count. When the total is positive, a footer shows it. Tapping a cell opens
 * a UnitInfoDialog with that unit's stats. The layout depends on isOwnArmy: another player's army
 * keeps the title bar, while the player's own army hides the top bar and resets tablet padding.
 * Tab start and stop events are passed on to the listener set through setTabListener.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.army;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.pelvetor.report.PelveTorReportController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.view.UnitGridScreen;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment.TabListener;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class PelveTorArmyFragment extends UnitGridScreen implements
		PopupView {

	/**
	 * Null until setTabListener is called; the tab callbacks check for null before forwarding.
	 */
	protected TabListener listener;
	/**
	 * Read in onChildLayoutReady, so it must be set before the layout is ready to take effect.
	 */
	public boolean isOwnArmy;

	@Override
	public final void fillItemView(View convertView, int position, Object item) {
		// The cast relies on items coming from loadItems, which returns the entity's army array.
		ArmyItem armyItem = (ArmyItem) item;
		super.fillItemView(convertView, position, armyItem);
		TextView tv = (TextView) convertView
				.findViewById(R.id.textViewSelectedCount);
		// The shared cell layout has a selection counter that this grid leaves hidden; only the
		// plain count below is filled in.
		tv.setVisibility(View.GONE);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageViewIcon);
		// The bitmap is looked up by the unit's type string and wrapped in a
		// RecycleAwareBitmapDrawable.
		Bitmap unitBitmap = ImageUtil.getUnitImg(getActivity(),
				armyItem.getType(), false);
		imageView.setImageDrawable(new RecycleAwareBitmapDrawable(
				getResources(), unitBitmap));
		tv = (TextView) convertView.findViewById(R.id.textViewCount);
		// The count is turned into a string before formatting, so a count of 1500 is passed in as
		// "1500".
		tv.setText(NumberFormatter.formatString(Integer.toString(armyItem.getCount())));
	}

	@Override
	public final Object[] loadItems() {
		// The array order is the grid order, and onItemClick indexes into this same array by
		// position.
		return ((PelveTorArmyEntity) model).army;
	}

	@Override
	protected final void setupTitle(ViewGroup titleView) {
		super.setupTitle(titleView);
		hideTitleBar();
	}

	@Override
	public final void applyViewStyle(View view) {
		super.initUiOnce(view);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		hideTabBar();
		if (!isOwnArmy) {
			showTitleBar();
		} else {
			hideTopBarDefault();
			resetTabletPadding();
		}
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		int army = ((PelveTorArmyEntity) model).totalArmyCount;
		// The footer is only set up when the total is above zero; with a total of 0 this method
		// adds no footer.
		if (army > 0) {
			setFooterLayout(R.layout.simple_footer);
			showFooter();
			String total = NumberFormatter.formatObject(army);
			String templateString = getString(R.string.command_center_deployment_total_army);
			// U+202A keeps the number left-to-right in right-to-left locales
			String footerText = String.format("%s: \u202a %s", templateString, total);
			TextView tv = (TextView)
					baseViewFooter.findViewById(R.id.tv_footer);
			tv.setText(footerText);
		}
	}

	@Override
	public final void restoreState(Serializable state, Bundle params) {
		PelveTorArmyEntity entity = (PelveTorArmyEntity) state;
		// The params bundle is replaced before the restored entity becomes the model through
		// updateModel.
		this.params = params;
		updateModel(entity);
	}

	@Override
	public final void onTabStarted() {
		super.onTabStarted();
		if (listener != null) {
			listener.onTabStarted();
		}
	}

	@Override
	public final void onTabStopped() {
		super.onTabStopped();
		if (listener != null) {
			listener.onTabStopped();
		}
	}

	@Override
	public final int getViewId() {
		return super.getViewId();
	}

	@Override
	public final void attachTo(Bundle bundle,
			PopupView popupView) {
	}

	@Override
	public final void setTabListener(TabListener listener) {
		this.listener = listener;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.army);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	/**
	 * The tab is shown as a fragment inside its host, like the other tabs.
	 */
	@Override
	public final boolean isFragment() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		// The click position is used as a direct index into the army array, matching the order
		// returned by loadItems.
		ArmyItem item = (ArmyItem) ((PelveTorArmyEntity) model).army[position];
		final String unitType = item.getType();
		final FragmentManager fm = getFragmentManager();
		playSoundFx();
		Bundle args = new Bundle();
		// The dialog reads its content from these bundle keys, and each stat is turned into a
		// string with a "%s" format.
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		args.putParcelable("item_icon_red_id", ImageUtil.getUnitImg(
				getActivity(), unitType, false));
		args.putString("title_txt", item.getName());
		args.putString("item_desc", item.getDescription());
		args.putString("item_unit_dialog_attack", LanguageUtils.formatText("%s", item.getAttack()));
		args.putString("item_unit_dialog_hit_points", LanguageUtils.formatText("%s", item.getHitPoints()));
		args.putString("item_unit_dialog_speed", LanguageUtils.formatText("%s", item.getSpeed()));
		args.putString("item_unit_dialog_carrying_capacity", LanguageUtils.formatText("%s", item.getCarryingCapacity()));
		args.putString("item_unit_dialog_pillage_strength", LanguageUtils.formatText("%s", item.getPillageStrength()));
		args.putString("item_unit_dialog_upkeep", LanguageUtils.formatText("%s", item.getUpkeep()));

		UnitInfoDialog dialog = DialogFactory.createDialog(
				UnitInfoDialog.class, args, null);
		// The close button text is added after the dialog is created by reading back its
		// arguments, adding the id and setting them again.
		Bundle args1 = dialog.getArguments();
		args1.putInt("negative_btn_txt_id", R.string.close);
		dialog.setArguments(args1);
		dialog.show(fm, "unit_info_dialog");
	}
}
