/*
 * Opens the chest info dialog for one chest item in a system message list. On click it maps the
 * chest type to an icon and a name string. It then packs the title, layout, icon, an open flag,
 * the button label and five resource amounts into a Bundle, and shows ChestDialog with a callback
 * bound to the owning category view.
 */
package alliance.messages;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import app.items.ChestDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.util.IconResources;

public final class ChestInfoClickListener implements View.OnClickListener {
    /**
     * Both fields are fixed at construction, so each listener serves exactly one item.
     */
    public final MessagesSystemCategoryEntity.ItemsItem item;
    public final MessagesSystemCategoryView fragment;

    public ChestInfoClickListener(MessagesSystemCategoryView fragment, MessagesSystemCategoryEntity.ItemsItem item) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
        Bundle bundle = new Bundle();
        int chestId = data.getChestType();
        int drawableRes = IconResources.getOpenChestCategoryIcon(chestId);
        int titleStrId = NameLookups.chestNameRes(chestId);
        bundle.putString("title_txt", fragment.getStringRes(titleStrId));
        bundle.putInt("layout_r_id", R.layout.dialog_chest_info);
        bundle.putInt("chest_icon", drawableRes);
        bundle.putBoolean("can_open", true);
        bundle.putString("btn_text", fragment.getStringRes(R.string.view_title_inventory));
        MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources = data.resources;
        // The (int) casts narrow the entity's amounts to Bundle ints. Any fractional part is
        // dropped, and values beyond int range are not preserved.
        bundle.putInt("chest_wood", (int) resources.wood);
        bundle.putInt("chest_iron", (int) resources.iron);
        bundle.putInt("chest_stone", (int) resources.stone);
        bundle.putInt("chest_gold", (int) resources.gold);
        bundle.putInt("chest_population", (int) resources.population);
        // The dialog is shown through the category view's fragment manager under the tag
        // "chest_dialog".
        DialogFactory.newDialog(ChestDialog.class, bundle, new ChestDialogCallback(fragment))
                .show(fragment.getFragmentManager(), "chest_dialog");
    }
}
