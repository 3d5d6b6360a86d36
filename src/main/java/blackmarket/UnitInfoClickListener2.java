/*
 * When a unit image is tapped, builds a Bundle from the row's UnitPack (icon bitmap, name,
 * description and six stats) and shows it in a UnitInfoDialog. The fragment is reached through the
 * adapter's infoListener. Before showing the dialog, onDialogOpening is called and a
 * DialogDismissListener is attached, so onDialogDismissed follows when the dialog closes.
 */
package blackmarket;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.StringFormatter;

final class UnitInfoClickListener2  implements View.OnClickListener {
    private final BlackMarketUnitsFragment2.UnitsAdapter adapter;
    private final UnitPack pack;
    UnitInfoClickListener2(BlackMarketUnitsFragment2.UnitsAdapter adapter, UnitPack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }
    @Override
    public final void onClick(View v) {
        // With no listener the tap is ignored. A listener that is not a UnitInfoListenerImpl makes
        // the cast throw ClassCastException.
        if (adapter.infoListener != null) {
            BlackMarketUnitsFragment2.UnitInfoListenerImpl infoListenerImpl =
                    (BlackMarketUnitsFragment2.UnitInfoListenerImpl) adapter.infoListener;
            BlackMarketUnitsFragment2 fragment = infoListenerImpl.fragment;
            fragment.onDialogOpening();
            Bundle bundle = new Bundle();
            // The dialog reads these entries by their string keys, so changing a key here requires
            // the same change where UnitInfoDialog reads it.
            bundle.putInt("layout_r_id", R.layout.base_info_dialog);
            fragment.getContext();
            bundle.putParcelable("item_icon_red_id",
                    BitmapLoader.getUnitBitmap(pack.getType(), false));
            bundle.putString("title_txt",
                    pack.getName());
            bundle.putString("item_desc",
                    pack.getDescription());
            // Each stat is stored as text via "%s", so the dialog receives strings rather than
            // numbers.
            bundle.putString("item_unit_dialog_attack",
                    StringFormatter.format("%s", pack.getAttack()));
            bundle.putString("item_unit_dialog_hit_points",
                    StringFormatter.format("%s", pack.getHitPoints()));
            bundle.putString("item_unit_dialog_speed",
                    StringFormatter.format("%s", pack.getSpeed()));
            bundle.putString("item_unit_dialog_carrying_capacity",
                    StringFormatter.format("%s", pack.getCarryingCapacity()));
            bundle.putString("item_unit_dialog_pillage_strength",
                    StringFormatter.format("%s", pack.getPillageStrength()));
            bundle.putString("item_unit_dialog_upkeep",
                    StringFormatter.format("%s", pack.getUpkeep()));
            UnitInfoDialog dialog =
                    DialogFactory.instantiateDialog(UnitInfoDialog.class, bundle, null);
            // The dialog goes on the fragment's own fragment manager, unlike UseItemsDialog, which
            // uses the child manager.
            FragmentManager fm = fragment.getFragmentManager();
            dialog.addDismissListener(new DialogDismissListener(fragment));
            dialog.show(fm, "unit_info_dialog");
        }
    }
}
