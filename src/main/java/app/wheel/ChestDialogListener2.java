/*
 * Fills a chest message dialog with the chest's hour count, a localized message and an icon, and
 * enables its confirm button only when the enabled flag is set. Button 111 asks the owning
 * fragment's wheel service to claim the chest at the stored index. Button 112 only dismisses the
 * dialog.
 */
package app.wheel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public final class ChestDialogListener2 implements MessageDialog.ViewListener {
    public final WheelOfFortuneFragment.SpinPointsTab holder;
    public final WheelOfFortuneEntity.Chest chest;
    public final int iconRes;
    public final boolean enabled;
    public final int index;

    public ChestDialogListener2(int iconRes, int index, WheelOfFortuneFragment.SpinPointsTab holder,
                         WheelOfFortuneEntity.Chest chest, boolean enabled) {
        this.holder = holder;
        this.chest = chest;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.index = index;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        switch (buttonId) {
            case 111:
                // The dialog is not dismissed here, so it stays open after the claim is requested.
                holder.owner.controller.getWheelOfFortuneService().claimChest(index);
                break;
            case 112:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDialogShown(MessageDialog dialog, View view) {
        TextView tv = view.findViewById(R.id.dialog_wheel_chest_tv);
        tv.setText(String.valueOf(chest.hours) + " " + holder.owner.getString(R.string.dialog_wheel_chest_msg));
        ImageView img = view.findViewById(R.id.dialog_wheel_chest_img);
        img.setImageResource(iconRes);

        // The view with id 111 is the confirm button handled in onDialogButton. Disabling it
        // blocks that claim path.
        View yesBtn = view.findViewById(111);
        yesBtn.setEnabled(enabled);
    }
}
