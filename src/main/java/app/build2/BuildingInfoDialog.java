/*
 * Packs a BuildingInfo2 into the argument bundle of an ItemListDialog: layout, title with level,
 * icon bitmap, description, requirements and an optional neutral button. The base dialog then
 * lists the requirements and reads each entry through the three getters here, which treat it as a
 * RequirementsItem.
 */
package app.build2;

import android.os.Bundle;

import java.io.Serializable;

import app.util.BundleFactory;
import app.ui3.ItemListDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * Dialog with the details of a building.
 *
 */
public class BuildingInfoDialog extends ItemListDialog {

	public static BuildingInfoDialog newInstance(BuildingInfo2 buildingInfo) {
		Bundle args = BundleFactory.ofInt(R.layout.base_info_dialog, "layout_r_id");

		String itemTitle = buildingInfo.getName();
		int level = buildingInfo.getLevel();
		// Plain level by default; with level 5 and bonus 2 the left-to-right branch gives "2 + 5"
		// and the right-to-left branch gives "5 + 2".
		String equalityLevel = StringFormatter.format("%s", level);
		int bonus = buildingInfo.getBonusLevel();
		if (bonus > 0) {
			String levelText = "%s + %s";
			if (StringFormatter.isRtl) {
				equalityLevel = StringFormatter.format(levelText, level, bonus);
			} else {
				equalityLevel = StringFormatter.format(levelText, bonus, level);
			}
		}
		// Brackets go after the name, or before it in right-to-left mode.
		String title = StringFormatter.isRtl
				? StringFormatter.format("[%s] %s", equalityLevel, itemTitle)
				: StringFormatter.format("%s [%s]", itemTitle, equalityLevel);
		args.putString("title_txt", title);

		args.putParcelable("item_icon_red_id", BitmapLoader.loadItemBitmap(buildingInfo.getItemId(), false));

		args.putString("item_desc", buildingInfo.getDescription());
		args.putSerializable("item_reqs", buildingInfo.getRequirements());

		// Without a neutral button neither of its keys is written.
		if (buildingInfo.hasNeutralButton()) {
			args.putBoolean("neutral_btn", true);

			// The label mentions effects only when the building has some.
			int buttonTextId = buildingInfo.hasEffects() ? R.string.build_screen_dialog_price_and_effects : R.string.build_screen_dialog_price;
			args.putInt("neutral_btn_txt_id", buttonTextId);
		}

		return (BuildingInfoDialog) DialogFactory.createDialog(BuildingInfoDialog.class, args, null);
	}

	/**
	 * Each requirement's id doubles as its icon id and its level as the quantity shown; an entry
	 * of another type throws ClassCastException.
	 */
	@Override
	public final int getItemIconId(Serializable param) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) param).getId();
	}

	@Override
	public final int getItemQuantity(Serializable param) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) param).getLevel();
	}

	@Override
	public final String getItemName(Serializable param) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) param).getName();
	}

	@Override
	public final int getTextViewId() {
		return R.id.dialog_textview_message_town_hall;
	}

	public interface BuildingInfo2 {

		int getItemId();

		String getName();

		String getDescription();

		int getLevel();

		int getBonusLevel();

		BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements();

		boolean hasEffects();

		boolean hasNeutralButton();
	}
}
