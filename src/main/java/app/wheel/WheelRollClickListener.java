/*
 * Handles the roll button after clearing any hint. When the diamonds left are below the generate
 * cost, it opens the not-enough-diamonds dialog, whose button 111 calls loadBuyDiamonds on the
 * controller and whose dismissal re-enables the fragment layout. Otherwise it marks every wheel
 * sector as spun and asks the service to generate new prizes.
 */
package app.wheel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

import premium.NotEnoughDiamondsDialog;

/**
 * Listener for roll button
 */
public final class WheelRollClickListener implements View.OnClickListener {
    public final WheelOfFortuneFragment.GenerateTab holder;

    public WheelRollClickListener(WheelOfFortuneFragment.GenerateTab holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        WheelOfFortuneFragment owner = holder.owner;
        owner.clearHint();
        WheelOfFortuneEntity wheelEntity = owner.model;
        // A balance equal to the cost is enough: with 5 left and a cost of 5, the else branch
        // generates.
        if (wheelEntity.getDiamondsLeft() < owner.model.getGenerateCost()) {
            Class<NotEnoughDiamondsDialog> dialogClass = NotEnoughDiamondsDialog.class;
            long diamonds = (int) owner.model.getDiamondsLeft();
            MessageDialog dialog = DialogFactory.createDialog(dialogClass, NotEnoughDiamondsDialog.buildArguments(owner.model.getGenerateCost(), diamonds),
                    new MessageDialog.ButtonListener() {
                        @Override
                        public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
                            switch (buttonId) {
                                case 111:
                                    holder.owner.controller.loadBuyDiamonds();
                                    break;
                            }
                        }
                    });
            // The layout is re-enabled on every dismissal, whichever way the dialog was closed.
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public void onDismissed(DialogInterface dialog) {
                    holder.owner.enableLayout();
                }
            });
            dialog.show(owner.getFragmentManager(), "not_enough_diamonds");
        } else {
            // Every sector in the adapter is flagged as spun before the generate request is sent.
            for (int i = 0; i < owner.adapter.spunSectors.length; i++) {
                owner.adapter.spunSectors[i] = true;
            }

            owner.controller.getWheelOfFortuneService().generateNewPrizes();
        }
    }
}
