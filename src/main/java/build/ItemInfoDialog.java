/*
 * Builds an information dialog for one buildable item and lists that item's requirements.
 * newInstance takes any ItemInfo and packs a title, icon bitmap, description, requirement array
 * and optional neutral button into a Bundle, then creates the dialog through DialogFactory. The
 * three overridden getters let the ItemListDialog base render each requirement, so every entry it
 * passes in must be a RequirementsItem.
 */
package build;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.Serializable;

import app.dialogs.ItemListDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public class ItemInfoDialog extends ItemListDialog {

	public interface ItemInfo {

		public String getName();

		public int getLevel();

		public int getBonusLevel();

		public String getDescription();

		public BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements();

		public boolean hasPriceAndEffects();

		int getItemId();

		boolean hasNeutralButton();
	}

	public static ItemInfoDialog newInstance(ItemInfo itemInfo) {
		Bundle bundle = androidx.browser.trusted.IntBundles.withInt(R.layout.base_info_dialog, "layout_r_id");
		
		// Get level and bonus level
		String name  = itemInfo.getName();
		int level = itemInfo.getLevel();
		// With no bonus the level text is the plain level. With a positive bonus the order depends
		// on text direction: level 5 and bonus 2 give "2 + 5" left to right and "5 + 2" right to
		// left.
		String levelText = LocaleManager.formatLocalized("%s", level);
		
		int bonusLevel = itemInfo.getBonusLevel();
		if (bonusLevel > 0) {
			if (LocaleManager.isRtl) {
				levelText = LocaleManager.formatLocalized("%s + %s", level, bonusLevel);
			} else {
				levelText = LocaleManager.formatLocalized("%s + %s", bonusLevel, level);
			}
		}
		
		// Set dialog title
		String dialogTitle = null;
		// The bracketed level goes before the name for right-to-left text, giving "[2 + 5] Name"
		// left to right and "[5 + 2] Name" right to left.
		if (LocaleManager.isRtl) {
			dialogTitle = LocaleManager.formatLocalized("[%s] %s", levelText, name);
		}
		else {
			dialogTitle = LocaleManager.formatLocalized("%s [%s]",name, levelText);
		}
		
		bundle.putString("title_txt", dialogTitle);
		
		// Set item icon
		Bitmap bitmap = BitmapLoader.loadDevelopmentImage(itemInfo.getItemId(), false);
		// Stores the icon itself as a Parcelable, not a resource id, even though the key ends in
		// "id".
		bundle.putParcelable("item_icon_red_id", bitmap);
		
		bundle.putString("item_desc", itemInfo.getDescription());
		bundle.putSerializable("item_reqs", itemInfo.getRequirements());

		// A neutral button is added only on request. Its label depends on hasPriceAndEffects:
		// "price and effects" or "price" alone.
		if (itemInfo.hasNeutralButton()) {
			bundle.putBoolean("neutral_btn", true);
			int resource = itemInfo.hasPriceAndEffects() ? R.string.build_screen_dialog_price_and_effects : R.string.build_screen_dialog_price;
			bundle.putInt("neutral_btn_txt_id", resource);
		}

		return DialogFactory.createDialog(ItemInfoDialog.class, bundle, null);
	}

	@Override
	public String getItemName(Serializable data) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).getName();
	}

	@Override
	public int getItemCount(Serializable data) {
		// A requirement's required level is shown as the list item's count.
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).getLevel();
	}

	@Override
	public int getItemIconId(Serializable data) {
		return ((BuildScreenEntity.ItemsItem.RequirementsItem) data).getId();
	}

	@Override
	public int getTextViewId() {
		return R.id.dialog_textview_message_town_hall;
	}

}
