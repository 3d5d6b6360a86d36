/*
 * Opens a unit info dialog when a row's unit image is tapped. It fills a Bundle with the layout,
 * the unit bitmap, the name, the description and six stats, each formatted through LocaleManager.
 * It plays the owner's sound effect first and attaches a DismissListener, so the owner's view root
 * is enabled again when the dialog closes.
 */
package app.blackmarket;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public final class UnitInfoClickListener2 implements View.OnClickListener {

    public final BlackMarketUnitsFragment2.UnitsAdapter adapter;
    public final UnitPack pack;

    public UnitInfoClickListener2(BlackMarketUnitsFragment2.UnitsAdapter unitsAdapter, UnitPack p) {
        adapter = unitsAdapter;
        pack = p;
    }

    @Override
    public final void onClick(View v) {
        BlackMarketUnitsFragment2 owner = adapter.owner;
        // With no owner fragment, the tap does nothing, not even the sound.
        if (owner == null) {
            return;
        }
        owner.playSoundFx();
        Bundle bundle = new Bundle();
        bundle.putInt("layout_r_id", R.layout.base_info_dialog);
        bundle.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(pack.getType(), false));
        bundle.putString("title_txt", pack.getName());
        bundle.putString("item_desc", pack.c());
        bundle.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", pack.a()));
        bundle.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", pack.d()));
        bundle.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", pack.h()));
        bundle.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", pack.b()));
        bundle.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", pack.f()));
        bundle.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", pack.k()));
        UnitInfoDialog dialog = DialogFactory.createDialog(UnitInfoDialog.class, bundle, null);
        // The dialog is shown through the owner's own fragment manager, not its child manager,
        // under the tag unit_info_dialog.
        FragmentManager fm = owner.getFragmentManager();
        dialog.addDismissListener(new DismissListener(owner));
        dialog.show(fm, "unit_info_dialog");
    }
}
