package app.dailyquests2;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

import app.dailyquests.DailyQuestsController;
import app.dailyquests.DailyQuestsRefreshCallback;

/**
 * Handles the quest dialog's buttons. Button id 111 hands the action to the controller. The buy
 * button dismisses the dialog, then either shows a not-enough-diamonds message or starts a fast
 * buy through the async service, priced by the model's first item.
 */
public final class DialogButtonListener implements BaseDialog.DialogButtonListener {
    public final DailyQuestsFragment host;

    public DialogButtonListener(DailyQuestsFragment dailyQuestsFragment) {
        this.host = dailyQuestsFragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int i) {
        DailyQuestsFragment dailyQuestsFragment = this.host;
        // Any button other than 111 and the buy button does nothing.
        if(i == 111) {
            ((DailyQuestsController) dailyQuestsFragment.controller).onDialogAction();
        } else {
            if(i == R.id.buy_button) {
                baseDialog.dismiss();
                // Collects the type of every model item; the full list goes with the fast-buy
                // request, while the first item alone sets the price.
                ArrayList<Integer> arrayList = new ArrayList<>();
                for(ImperialItem imperialItem : ((DailyQuestsEntity) dailyQuestsFragment.model).getItems()) {
                    arrayList.add(Integer.valueOf(imperialItem.getType()));
                }
                // Index 0 requires at least one item; an empty array would throw here.
                ImperialItem imperialItem2 = ((DailyQuestsEntity) dailyQuestsFragment.model).getItems()[0];
                // Example: with 40 diamonds and a cost of 50, the player sees the not-enough
                // message for 50 needed and 40 owned, and no purchase starts.
                if(((DailyQuestsEntity) dailyQuestsFragment.model).getDiamonds() < imperialItem2.getDiamondsCost()) {
                    long l1 = ((DailyQuestsEntity) dailyQuestsFragment.model).getDiamonds();
                    // The diamond count is narrowed from long to int for the message call.
                    dailyQuestsFragment.showNotEnoughDiamonds(imperialItem2.getDiamondsCost(), (int) l1);
                } else {
                    ((DailyQuestsAsyncService) AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new DailyQuestsRefreshCallback(((DailyQuestsController) dailyQuestsFragment.controller).navigationListener, (DailyQuestsEntity) dailyQuestsFragment.model))).fastBuy(imperialItem2.getType(), 1, imperialItem2.getItemQuantity(), arrayList);
                }
            }
        }

    }
}
