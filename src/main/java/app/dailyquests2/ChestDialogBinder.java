package app.dailyquests2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

/**
 * Handler for reward chest dialog view
 */
public final class ChestDialogBinder implements BaseDialog.DialogViewListener {
    /**
     * Fills the reward chest dialog with the chest amount and its image, and dismisses the dialog
     * on button id 113.
     */
    public final DailyQuestsEntity.DailyQuestRewardChest chest;

    public ChestDialogBinder(DailyQuestsEntity.DailyQuestRewardChest chest) {
        this.chest = chest;
    }

    @Override
    public final void onDialogViewCreated(BaseDialog dialog, View view) {
        TextView tvMsg = view.findViewById(R.id.dialog_wheel_chest_tv);
        // The message is the amount, a space, then the localized chest message, e.g. "5 " followed
        // by the string resource.
        tvMsg.setText(chest.getAmount() + " " + dialog.getContext().getString(R.string.dialog_wheel_chest_msg));

        ImageView ivChest = view.findViewById(R.id.dialog_wheel_chest_img);
        // The drawable is chosen by DailyQuestsFragment.chestDrawable from the chest's type, tier
        // and variant together.
        ivChest.setImageResource(DailyQuestsFragment.chestDrawable(chest.getType(), chest.getTier(), chest.getVariant()));
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonTypeId) {
        // Any other button id is ignored, so the dialog stays open.
        if (buttonTypeId == 113) {
            dialog.dismiss();
        }
    }
}
