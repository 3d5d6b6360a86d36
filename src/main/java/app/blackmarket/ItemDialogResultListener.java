/*
 * Handles button taps on a message dialog for one imperial item. Only tag 111 acts: it asks the
 * fragment's controller, cast to ImperialItemUser, to use the item against the model as
 * LastPurchaseEntity, then dismisses the dialog. Any other tag leaves the dialog open.
 */
package app.blackmarket;

import android.os.Bundle;

import app.shop.purchase.ImperialItemUser;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

final class ItemDialogResultListener implements MessageDialog.ButtonListener {
    public final ResourceTabFragment fragment;
    public final ImperialItem item;

    public ItemDialogResultListener(ResourceTabFragment fragment, ImperialItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onDialogButton(MessageDialog messageDialog, Bundle args, int buttonTag) {
        switch (buttonTag) {
            case 111:
                ((ImperialItemUser) fragment.controller)
                        .useItem((LastPurchaseEntity) fragment.model, item);
                messageDialog.dismiss();
                break;
        }

    }
}
