/*
 * Shows the info dialog for a buildable item. newInstance turns a BuildInfo into arguments for a
 * dialog with a title, icon, description, requirement list and optional price button. The
 * overrides tell the requirements base class how to read each requirement entry.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ItemRequirementsDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class BuildInfoDialog extends ItemRequirementsDialog {
    /**
     * Holds the data newInstance reads; anything that can supply these values can open the dialog.
     */
    public interface BuildInfo {
        int getId();

        String getName();

        int getLevel();

        String getDescription();

        BuildScreenEntity.ItemsItem.RequirementsItem[] getRequirements();

        boolean hasPriceInfo();

        boolean hasEffects();

        int getBonusLevel();
    }

    /**
     * Each requirement arrives as Serializable and is cast to RequirementsItem, which matches the
     * array stored under item_reqs. Its level serves as the required amount.
     */
    @Override
    public final int getItemId(Serializable req) {
        return ((BuildScreenEntity.ItemsItem.RequirementsItem) req).getId();
    }

   
    @Override
    public final int getRequiredAmount(Serializable req) {
        return ((BuildScreenEntity.ItemsItem.RequirementsItem) req).getLevel();
    }

   
    @Override
    public final String getRequirementName(Serializable req) {
        return ((BuildScreenEntity.ItemsItem.RequirementsItem) req).getName();
    }

   
    @Override
    public final int getDescriptionViewId() {
        return R.id.dialog_textview_message_town_hall;
    }

    public static BuildInfoDialog newInstance(BuildInfo entity) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);
        String name = entity.getName();
        int level = entity.getLevel();
        // Without a positive bonus the level stands alone. With one, left-to-right text puts the
        // bonus first and right-to-left text puts the level first, so level 5 with bonus 2 gives
        // "2 + 5" or "5 + 2".
        String levelText = LanguageUtils.formatText("%s", level);
        int bonusLevel = entity.getBonusLevel();
        if (bonusLevel > 0) {
            if (LanguageUtils.isRightToLeft()) {
                levelText = LanguageUtils.formatText("%s + %s",
                        level, bonusLevel);
            } else {
                levelText = LanguageUtils.formatText("%s + %s",
                        bonusLevel, level);
            }
        }
        // The bracketed level follows the name in left-to-right text and comes before it in
        // right-to-left text, for example "Name [2 + 5]".
        String infoDialogTitle;
        if (LanguageUtils.isRightToLeft()) {
            infoDialogTitle = LanguageUtils.formatText("[%s] %s", levelText, name);
        } else {
            infoDialogTitle = LanguageUtils.formatText("%s [%s]", name, levelText);
        }
        args.putString("title_txt", infoDialogTitle);
        // The static factory has no activity, so the application instance supplies the context for
        // loading the icon bitmap.
        Bitmap developmentImg = ImageUtil.getDevelopmentImg(org.pelrirel.android.v6.PelriRelV6App.getInstance(), entity.getId(), false);
        args.putParcelable("item_icon_red_id", developmentImg);
        String description = entity.getDescription();
        args.putString("item_desc", description);
        BuildScreenEntity.ItemsItem.RequirementsItem[] requirementsFromModel = entity.getRequirements();
        args.putSerializable("item_reqs", requirementsFromModel);
        // The neutral button is added only when price info exists, and its label also mentions
        // effects when the item has them.
        if (entity.hasPriceInfo()) {
            args.putBoolean("neutral_btn", true);
            args.putInt("neutral_btn_txt_id", 
                    (entity.hasEffects()) ? R.string.build_screen_dialog_price_and_effects : R.string.build_screen_dialog_price);
        }
        BuildInfoDialog instance = DialogFactory.createDialog(
                BuildInfoDialog.class, args, null);
        return instance;
    }
}
