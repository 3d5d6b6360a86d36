/*
 * Opens a UnitInfoDialog with the stats of one UnitPack when that row's image is tapped. It
 * reaches the fragment through the adapter's listener, which must be a FooterClickListener. It
 * plays the click sound, puts the unit's bitmap, name, description and six stats into a Bundle,
 * and shows the dialog with a DismissListener attached.
 */
package blackmarket;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.StringFormatter;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class UnitInfoClickListener implements View.OnClickListener {
    public final UnitPack pack;
    public final BlackMarketUnitsFragment.UnitsAdapter adapter;

    public UnitInfoClickListener(BlackMarketUnitsFragment.UnitsAdapter adapter, UnitPack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        // With no listener there is no fragment to host the dialog, so the tap is ignored.
        if (this.adapter.listener != null) {
            BlackMarketUnitsFragment fragment = ((BlackMarketUnitsFragment.FooterClickListener) this.adapter.listener).fragment;
            fragment.playSoundFx();
            Bundle args = new Bundle();
            args.putInt("layout_r_id", R.layout.base_info_dialog);
            fragment.getContext();
            args.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(pack.getType(), false));
            args.putString("title_txt", pack.getName());
            args.putString("item_desc", pack.getDescription());
            // Each stat is turned into a string with "%s", so the Bundle carries text rather than
            // numbers.
            args.putString("item_unit_dialog_attack", StringFormatter.format("%s", pack.getAttack()));
            args.putString("item_unit_dialog_hit_points", StringFormatter.format("%s", pack.getHitPoints()));
            args.putString("item_unit_dialog_speed", StringFormatter.format("%s", pack.getSpeed()));
            args.putString("item_unit_dialog_carrying_capacity", StringFormatter.format("%s", pack.getCarryingCapacity()));
            args.putString("item_unit_dialog_pillage_strength", StringFormatter.format("%s", pack.getPillageStrength()));
            args.putString("item_unit_dialog_upkeep", StringFormatter.format("%s", pack.getUpkeep()));
            UnitInfoDialog dialog = DialogFactory.createDialog(UnitInfoDialog.class, args, null);
            // The dialog is shown in the manager that holds the fragment itself, not the child
            // manager used for the item dialog.
            FragmentManager manager = fragment.getFragmentManager();
            dialog.addCloseListener(new DismissListener(fragment));
            dialog.show(manager, "unit_info_dialog");
        }
    }
}
