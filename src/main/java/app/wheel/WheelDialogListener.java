/*
 * Handles the buttons of a daily-quest dialog. The buy button closes the dialog and checks the
 * first item's diamond cost against the balance. If the player can pay, it calls fastBuy on a
 * DailyQuestsAsyncService built with a refresh callback; otherwise it shows a not-enough-diamonds
 * message. Button id 111 goes to the controller's onDialogAction.
 */
package app.wheel;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

import app.mvc.model.BasePresenter;
import dailyquests.DailyQuestsController;
import dailyquests.DailyQuestsRefreshCallback;

public final class WheelDialogListener implements MessageDialog.ButtonListener {

    public final DailyQuestsPrizesFragment owner;

    public WheelDialogListener(DailyQuestsPrizesFragment dailyQuestsPrizesFragment) {
        this.owner = dailyQuestsPrizesFragment;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
        if (i == R.id.buy_button) {
            messageDialog.dismiss();
            // The types of every item in the model are collected and sent with the purchase.
            ArrayList arrayList = new ArrayList();
            for (ImperialItem imperialItem : ((DailyQuestsEntity) this.owner.model).getItems()) {
                arrayList.add(Integer.valueOf(imperialItem.getType()));
            }
            // Only the first item's cost and type are used; getItems must hold at least one item,
            // or index 0 throws.
            ImperialItem imperialItem2 = ((DailyQuestsEntity) this.owner.model).getItems()[0];
            // Example: 50 diamonds against a cost of 50 passes, since the check is >=.
            if (((DailyQuestsEntity) owner.model).getDiamonds() >= imperialItem2.getDiamondsCost()) {
                BasePresenter controllerCopy2 = (BasePresenter) owner.controller;
                final int type = imperialItem2.getType();
                int itemQuantity = imperialItem2.getItemQuantity();
                Class<DailyQuestsAsyncService> cls = DailyQuestsAsyncService.class;
                // The callback is given the presenter's callback and the current model.
                DailyQuestsRefreshCallback dailyQuestsRefreshCallback = new DailyQuestsRefreshCallback(controllerCopy2.callback, (DailyQuestsEntity) owner.model);
                ((DailyQuestsAsyncService) AsyncServiceFactory.createAsyncService(
                        cls, dailyQuestsRefreshCallback)).fastBuy(type, 1, itemQuantity, arrayList);
                return;
            }
            // Shows the needed cost against the current balance instead of buying.
            owner.showNotEnoughDiamonds(imperialItem2.getDiamondsCost(), ((DailyQuestsEntity) owner.model).getDiamonds());
        } else if (i == 111) {
            ((DailyQuestsController) owner.controller).onDialogAction();
        }
    }
}
