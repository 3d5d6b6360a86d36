/*
 * Opens the info dialog when a unit image in the deployment list is tapped. It plays the
 * fragment's sound, then packs the unit's name, description, bitmap and stats into a Bundle under
 * fixed keys. It then shows a RequirementInfoDialog built by DialogFactory through the fragment's
 * fragment manager, using the tag "dialog". Every stat passes through
 * LocaleManager.formatLocalized with "%s", so numbers appear as their plain string forms, such as
 * a speed of 1.5 shown as 1.5.
 */
package app.commandcenter.deployment;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public final class UnitInfoClickListener implements View.OnClickListener {
    public final DeploymentAdapter adapter;
    public final DeploymentUnit unit;

    public UnitInfoClickListener(DeploymentAdapter adapter, DeploymentUnit unit) {
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public final void onClick(View v) {
        DeploymentFragment fragment = this.adapter.fragment;
        fragment.playSoundFx();
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);
        String type = this.unit.getType();
        fragment.getActivity();
        // Loads the bitmap straight from BitmapLoader rather than from the adapter's bitmapCache,
        // and passes it as a Parcelable.
        args.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(type, false));
        args.putString("title_txt", this.unit.getName());
        args.putString("item_desc", this.unit.getDescription());
        args.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", Integer.valueOf(this.unit.getAttack())));
        args.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", Integer.valueOf(this.unit.getHitPoints())));
        args.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", Double.valueOf(this.unit.getSpeed())));
        args.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", Integer.valueOf(this.unit.getCarryingCapacity())));
        args.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", Double.valueOf(this.unit.getPillageStrength())));
        args.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", Double.valueOf(this.unit.getUpkeep())));
        DialogFactory.createDialog(RequirementInfoDialog.class, args, null).show(fragment.getFragmentManager(), "dialog");
    }
}
