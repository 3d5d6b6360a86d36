/*
 * Fills the chest dialog and handles its buttons. onViewCreated2 writes the chest's hour count
 * with a localized message, the chest image and the claim button's enabled state into the inflated
 * view. onButtonClick passes the stored chest id to the controller's claimChest2 for button 111
 * and dismisses the dialog for 112.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

final class ChestDialogCallback implements ConfigurableDialog.ViewCreatedListener {

    final WheelOfFortuneFragment.ChestFragment chestFragment;
    final WheelOfFortuneEntity.Chest chest;
    final boolean claimEnabled;
    final int imageRes, chestId;

    ChestDialogCallback(
            WheelOfFortuneFragment.ChestFragment chestFragment, WheelOfFortuneEntity.Chest chest,
            int imageRes, boolean claimEnabled, int id) {
        this.chestFragment = chestFragment;
        this.chest = chest;
        this.imageRes = imageRes;
        this.claimEnabled = claimEnabled;
        chestId = id;
    }

    @Override
    public void onViewCreated2(View view) {
        TextView tv = (TextView) view.findViewById(R.id.dialog_wheel_chest_tv);
        String textHours = String.valueOf(chest.hours);
        // With chest.hours of 6, the text is "6 " followed by the dialog_wheel_chest_msg string;
        // the wrapped fragment supplies the resources.
        String msgText = textHours + " " + chestFragment.fragment.getString(R.string.dialog_wheel_chest_msg);
        tv.setText(msgText);

        ImageView iv = (ImageView) view.findViewById(R.id.dialog_wheel_chest_img);
        iv.setImageResource(imageRes);
        // This is the same id 111 that onButtonClick maps to claimChest2, so claimEnabled decides
        // whether that action can be tapped.
        View btnClaim = view.findViewById(111);
        btnClaim.setEnabled(claimEnabled);
    }

    @Override
    public void onButtonClick(ConfigurableDialog dialog, Bundle outMessage, int clickedButtonId) {
        switch (clickedButtonId) {
            // The fragment's controller is cast to WheelOfFortuneController, and the dialog stays
            // open after claiming; only 112 dismisses it.
            case 111:
                ((WheelOfFortuneController)chestFragment.fragment.controller).claimChest2(chestId);
                break;

            case 112:
                dialog.dismiss();
                break;
        }
    }
}
