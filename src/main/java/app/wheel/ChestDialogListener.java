/*
 * Fills in and closes a single chest dialog. onDialogShown writes the chest amount followed by a
 * localized message, and picks the image from the chest's type and its unlocked and opened flags.
 * onDialogButton dismisses the dialog only for button id 113.
 */
package app.wheel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

/**
 * Chest dialog listener - close on button 113 and fill in chest content on show
 */
public final class ChestDialogListener implements MessageDialog.ViewListener {
    /**
     * Chest shown by the dialog, fixed when the listener is created.
     */
    public final DailyQuestsEntity.DailyQuestRewardChest chest;

    public ChestDialogListener(DailyQuestsEntity.DailyQuestRewardChest chest) {
        this.chest = chest;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        // Any other button id does nothing, so the dialog stays open.
        if (buttonId == 113) {
            // just close
            dialog.dismiss();
        }
    }

    @Override
    public final void onDialogShown(MessageDialog dialog, View contentView) {
        TextView quantityTextView = contentView.findViewById(R.id.dialog_wheel_chest_tv);
        String qty = String.valueOf(chest.getAmount());
        // An amount of 3 gives "3" and a space, then the resource text.
        String msg = qty + " " + dialog.getContext().getString(R.string.dialog_wheel_chest_msg);
        quantityTextView.setText(msg);
        ImageView chestImage = contentView.findViewById(R.id.dialog_wheel_chest_img);
        // The image depends on both flags, so two chests of the same type can look different
        // depending on their state.
        int drawable = DailyQuestsPrizesFragment.getChestDrawable(chest.getType(), chest.isUnlocked(), chest.isOpened());
        chestImage.setImageResource(drawable);
    }
}
