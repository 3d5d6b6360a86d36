/*
 * Opens an ItemDetailDialog for one item if the calling fragment is still attached, and turns the
 * dialog's button code 111 into a CreateAlveVioAsyncService request for that item's type.
 */
package app.evderix.upgrade;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.evderix.AlveVioItemCallback;
import app.controller.BaseScreenController;
import app.shop.ui.ItemDetailDialog;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;

public final class ItemDialogLauncher {

    public static void showItemDialog(final Fragment caller, final ImperialItem item, final BaseScreenController controller, String tag) {
        // A null or detached caller is ignored, and no dialog is shown.
        if (caller != null && caller.isAdded()) {
            ItemDetailDialog itemDialog = ItemDetailDialog.newInstance(item, 0);
            // Items that are not marketable get hideActions set on their dialog.
            itemDialog.hideActions = !item.isMarketable();
            itemDialog.listener = new BaseDialog.DialogButtonListener() {
                @Override
                public void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int which) {
                    switch (which) {
                        case 111:
                            // The service runs only for items that ItemDetailDialog accepts as
                            // usable, but code 111 dismisses the dialog either way; any other code
                            // leaves it open.
                            if (ItemDetailDialog.isUsableItem(item)) {
                                Class clazz = CreateAlveVioAsyncService.class;
                                int type = item.getType();
                                // The callback carries the item type and the controller's
                                // navigation listener, so controller must be non-null when code
                                // 111 arrives.
                                AlveVioItemCallback params = new AlveVioItemCallback(type, controller.navigationListener);
                                CreateAlveVioAsyncService asyncService = (CreateAlveVioAsyncService) AsyncServiceFactory.createAsyncService(clazz, params);
                                asyncService.loadCreateAlveVio(type);
                            }
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            };
            itemDialog.show(caller.getFragmentManager(), tag);
        }
    }

}
