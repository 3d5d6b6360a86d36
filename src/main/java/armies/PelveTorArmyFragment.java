/*
 * Shows an army as a grid of unit icons with counts, one cell per ArmyItem from a
 * PelveTorArmyEntity, and can sit inside a tab host as a tab child. The isLoaded flag chooses
 * between showing the fragment's own title bar and hiding its top bar. Enable and disable calls on
 * the view root are passed on to the hosting tab fragment when one is set. Tapping a cell opens a
 * unit info dialog filled from that unit's stats. A footer shows the total army count when it is
 * positive.
 */
package armies;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseUnitGridFragment;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.dialog.DialogFactory;

import app.drawable.WeakCallbackBitmapDrawable;
import app.callbacks.misc.MiscServiceHolder;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class PelveTorArmyFragment extends BaseUnitGridFragment implements TabChild<PelveTorArmyEntity, MiscServiceHolder> {

    /**
     * Set by setTabHost; it stays null when the fragment is not hosted, and then root enable and
     * disable affect only this fragment.
     */
    public TabHostFragment parentTabs;
    /**
     * When false, the fragment shows its title bar and reports title bar support; when true, it
     * hides its top bar and resets tablet padding instead.
     */
    public boolean isLoaded;

    @Override
    public final boolean supportsTitleBar() {
        return !isLoaded;
    }

    @Override
    public final void enableViewRoot() {
        super.enableViewRoot();
        AbstractView parent = parentTabs;
        if (parent != null)
            parent.enableViewRoot();
    }

    @Override
    public final void setTabHost(TabHostFragment view) {
        parentTabs = view;
    }

    @Override
    public final void disableRootIfEnabled() {
        super.disableRootIfEnabled();
        AbstractView parent = parentTabs;
        if (parent != null)
            parent.disableRootIfEnabled();
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        hideTabBar();
        if (!isLoaded) {
            showTitleBar();
        } else {
            hideViewTopBar();
            resetTabletPadding();
        }
    }

    @Override
    public final void onTabSwitched(Bundle bundle, TabChild<? extends Serializable, ? extends Presenter> tabChild) {
    }

    @Override
    public final void bindTitle(ViewGroup title) {
        super.bindTitle(title);
        hideTitleBar();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();

        // No footer is added for a total of zero or less; for example, 1500 is formatted by
        // wholeFormat and appended after the label and ": ".
        int totalCount = ((PelveTorArmyEntity) model).getTotalArmyCount();
        if (totalCount > 0) {
            addFooterView(R.layout.simple_footer);
            showFooter();
            String total = NumberUtils.wholeFormat.format(totalCount);
            String footerText = getString(R.string.command_center_deployment_total_army) + ": \u202a " + total;
            TextView footerTextView = (TextView) baseViewFooter.findViewById(R.id.tv_footer);
            footerTextView.setText(footerText);
        }
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.alliance_members_armies_empty);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_base_grid;
    }

    @Override
    public final Object[] getItems() {
        return ((PelveTorArmyEntity) model).getArmy();
    }

    @Override
    public final void updateModel(Serializable model, Bundle bundle) {
        PelveTorArmyEntity entity = (PelveTorArmyEntity) model;
        // model must be a PelveTorArmyEntity; params is replaced, not merged, by the given bundle
        // before the entity is applied.
        this.params = bundle;
        applyModel(entity);
    }

    @Override
    public final void bindGridItem(View view, int position, Object data) {
        PelveTorArmyEntity.ArmyItem armyItem = (PelveTorArmyEntity.ArmyItem) data;
        // The base binding runs first, and the selected-count view is hidden after it, so it stays
        // hidden whatever the base binding set.
        super.bindGridItem(view, position, armyItem);

        // Hide the selected count view.
        view.findViewById(R.id.textViewSelectedCount).setVisibility(View.GONE);

        // Show the icon and count in the respective views.
        ImageView iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
        String type = armyItem.getType();
        getActivity();
        // The unit type picks the bitmap, which is wrapped in a WeakCallbackBitmapDrawable with
        // the fragment's resources.
        Bitmap unitBitmap = BitmapLoader.getUnitBitmap(type, false);
        iconView.setImageDrawable(new WeakCallbackBitmapDrawable(getResources(), unitBitmap));
        // The count is turned into a string before formatNumericString formats it for display.
        String countValue = NumberUtils.formatNumericString(Integer.toString(armyItem.getCount()));
        TextView countView = (TextView) view.findViewById(R.id.textViewCount);
        countView.setText(countValue);
    }

    /**
     * position indexes the same array that getItems returns, so the tapped cell and the unit shown
     * in the dialog match.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The user has clicked on one of the units in the armies list
        final PelveTorArmyEntity.ArmyItem unit = ((PelveTorArmyEntity) model).getArmy()[position];

        // Show a dialog that display the selected unit info
        String icon_id = unit.getType();
        // Get the fragment manager
        FragmentManager fm = getFragmentManager();
        playSoundFx();

        // Create a Bundle that will initialize the
        // appearance and behavior of the unit details dialog
        Bundle bundle = new Bundle();
        // The layout of the screen
        bundle.putInt("layout_r_id", R.layout.base_info_dialog);
        // An image identifying the type of unit
        getActivity();
        Bitmap unitIconBitmap = BitmapLoader.getUnitBitmap(icon_id, false);
        // The unit bitmap travels in the dialog's bundle as a Parcelable under the key
        // item_icon_red_id.
        bundle.putParcelable("item_icon_red_id", unitIconBitmap);
        // Title text
        bundle.putString("title_txt", unit.getName());
        // Description of the unit
        bundle.putString("item_desc", unit.getDescription());

        // Unit-specific info (attack/hit/speed/other)
        bundle.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", unit.getAttack()));
        // Each stat goes through formatLocalized with "%s", so values are rendered by the
        // locale-aware formatter rather than by plain concatenation.
        bundle.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", unit.getHitPoints()));
        bundle.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", unit.getSpeed()));
        bundle.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", unit.getCarryingCapacity()));
        bundle.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", unit.getPillageStrength()));
        bundle.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", unit.getUpkeep()));

        // Create the dialog
        UnitInfoDialog infoDialog = DialogFactory.createDialog(UnitInfoDialog.class, bundle, null);

        // Set it's arguments (get them from the dialog that was just created)
        Bundle args = infoDialog.getArguments();
        // The close label id is added to the arguments the dialog already holds after the factory
        // built it, and they are set back before show.
        args.putInt("negative_btn_txt_id", R.string.close);
        infoDialog.setArguments(args);

        // Show the dialog
        infoDialog.show(fm, "unit_info_dialog");
    }

    @Override
    public final String getTitle() {
        return getString(R.string.army);
    }
}
