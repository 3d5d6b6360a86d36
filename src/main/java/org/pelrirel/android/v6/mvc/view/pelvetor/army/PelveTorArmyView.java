/*
 * Shows the army as a grid of unit cells and opens a unit info dialog when a cell is tapped.
 * getItems hands the model's army array to the UnitsGridView base. prepareItem fills each cell
 * with the unit's image and formatted count. getArmyItem indexes that same array, so a grid
 * position maps straight onto an array index. Swiping is turned off for this grid.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.army;

import org.pelrirel.android.v6.util.NumberFormatter;

import static org.pelrirel.android.v6.util.CustomLocaleUtil.formatWithLocale;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.pelvetor.army.PelveTorArmyContoller;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.view.UnitsGridView;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class PelveTorArmyView extends 
				UnitsGridView<ArmyItem, PelveTorArmyEntity, PelveTorArmyContoller> {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The adapter position is used as an index into model.getArmy(), so this relies on the
		// grid listing units in the same order as that array.
		ArmyItem unit = getArmyItem(position);
		String type = unit.getType();
		openUnitInfoDialog(type, unit, getFragmentManager());
	}

	@Override
	protected ArmyItem[] getItems() {
		return model.getArmy();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.army);
	}
	
	@Override
	protected void prepareItem(View view, int position, ArmyItem item) {
		// The base class fills the shared parts of the cell first, and the lines below then adjust
		// this cell for army items.
		super.prepareItem(view, position, item);
		
		TextView textViewSelectedCount = (TextView) view.findViewById(R.id.textViewSelectedCount);
		// This grid has no selection, so the selected-count label is hidden for every cell.
		textViewSelectedCount.setVisibility(View.GONE);
		
		prepareGridItemIcon(view, item);
		prepareGridItemLabel(view, item);
	}
	
	private void prepareGridItemIcon(View parent, ArmyItem item) {
		ImageView iconView = (ImageView) parent.findViewById(R.id.imageViewIcon);
		String unitType = item.getType();
		
		// Uses the same arguments as the icon put into the dialog Bundle in getUnitInfoArgs, so
		// the cell and the dialog ask for the same unit image.
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		iconView.setImageBitmap(unitImg);
	}
	
	private void prepareGridItemLabel(View parent, ArmyItem item) {
		int unitCount = item.getCount();
		// The int count is turned into its decimal string before NumberFormatter.formatObject, so
		// the formatter receives text rather than a number.
		String unitCountStr = NumberFormatter.formatObject(Integer.toString(unitCount));
		
		TextView label = (TextView) parent.findViewById(R.id.textViewCount);
		label.setText(unitCountStr);
	}
	
	/**
	 * Tag under which the dialog is registered with the FragmentManager when shown.
	 */
	private static final String UNIT_INFO_DIALOG_TAG = "unit_info_dialog";
	
	/**
	 * Builds the argument Bundle, creates the dialog through DialogFactory with a null third
	 * argument, sets the negative button to the close text and shows it under
	 * UNIT_INFO_DIALOG_TAG.
	 */
	private void openUnitInfoDialog(String type, ArmyItem unit, FragmentManager fragmentManager) {
		@SuppressWarnings("unchecked")
		Class<UnitInfoDialog> c = UnitInfoDialog.class;
		Bundle args = getUnitInfoArgs(type, unit);
		UnitInfoDialog unitInfoDialog = (UnitInfoDialog) DialogFactory.createDialog(c, args, null);
		unitInfoDialog.setNegativeButtonText(R.string.close);
		FragmentManager fm = fragmentManager;
		
		unitInfoDialog.show(fm, UNIT_INFO_DIALOG_TAG);
	}
	
	/**
	 * Packs everything the dialog displays into one Bundle: the layout resource, the icon bitmap,
	 * the name, the description and six stats. Each stat is converted with formatWithLocale("%s",
	 * ...), so int and double values both arrive as strings.
	 */
	private Bundle getUnitInfoArgs(String type, ArmyItem unit) {
		Bundle args = new Bundle();
		// The base_info_dialog layout is chosen for the dialog through the "layout_r_id" key.
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		
		// Set unit icon
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), type, false);
		args.putParcelable("item_icon_red_id", unitImg);
		
		// Set unit title
		String unitName = unit.getName();
		args.putString("title_txt", unitName);
		
		// Set description
		String description = unit.getDescription();
		args.putString("item_desc", description);
		
		// Set unit properties
		int attack = unit.getAttack();
		args.putString("item_unit_dialog_attack", formatWithLocale("%s", attack));
		int hitPoints = unit.getHitPoints();
		args.putString("item_unit_dialog_hit_points", formatWithLocale("%s", hitPoints));
		double speed = unit.getSpeed();
		args.putString("item_unit_dialog_speed", formatWithLocale("%s", speed));
		int carryingCapacity = unit.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity", formatWithLocale("%s", carryingCapacity));
		double pillageStrength = unit.getPillageStrength();
		args.putString("item_unit_dialog_pillage_strength", formatWithLocale("%s", pillageStrength));
		double upkeep = unit.getUpkeep();
		args.putString("item_unit_dialog_upkeep", formatWithLocale("%s", upkeep));
		
		return args;
	}
	
	/**
	 * A position outside the bounds of the army array throws ArrayIndexOutOfBoundsException.
	 */
	public ArmyItem getArmyItem(int position) {
		return model.getArmy()[position];
	}
}
