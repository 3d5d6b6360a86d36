/*
 * Base for alliance army donation views: onChildLayoutReady binds a message text, a grid of
 * donated units, a net worth text and a resources layout from alliance_donation_view. Subclasses
 * supply the data type E and fill these views. onRefreshUi only resets the message from params,
 * while populateUnits rebuilds the unit grid. sendUnitCommand turns a unit type into a
 * goToLocation call on the AllianceInvitationController, and tapping a SpyUnitInfo cell opens a
 * RequirementInfoDialog with a RefreshOnDismissListener attached.
 */
package alliance.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback3.AllianceInvitationController;
import app.bonus.SpyUnitInfo;
import app.commandcenter.deployment.RequirementInfoDialog;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * These public fields stay null until onChildLayoutReady has run, so setMessage and populateUnits
 * must only be called after the layout is ready.
 */
public abstract class ArmyDonationBaseView<E extends Serializable> extends AbstractView<E, AllianceInvitationController> implements View.OnClickListener {
    public TextView messageView;
    public ExpandableHeightGridView donatedArmyGrid;
    public TextView netWorthView;
    public LinearLayout armyResourcesLayout;

    /**
     * The footer layout is chosen in the constructor, before any layout is built, so
     * onChildLayoutReady shows or hides this go_there_footer.
     */
    public ArmyDonationBaseView() {
        this.baseFooterLayout = R.layout.go_there_footer;
    }

    @Override
    public void onChildLayoutReady(View view) {
        this.messageView = (TextView) view.findViewById(R.id.message_view);
        this.donatedArmyGrid = (ExpandableHeightGridView) view.findViewById(R.id.donated_army_grid);
        this.netWorthView = (TextView) view.findViewById(R.id.net_worth_points_view);
        this.armyResourcesLayout = (LinearLayout) view.findViewById(R.id.army_resources_layout);
        Button goToLocationButton = (Button) view.findViewById(R.id.go_to_location_btn);
        // When currentVillageType is 0 the footer is hidden and the button gets no listener; any
        // other value routes the button to this view's onClick and shows the footer.
        if (PelriRelV6App.currentVillageType == 0) {
            hideFooter();
        } else {
            goToLocationButton.setOnClickListener(this);
            showFooter();
        }
    }

    /**
     * The text is read from params on every call, so params must be set by then; a missing
     * "message" key gives null from getString.
     */
    public void setMessage() {
        String string = this.params.getString("message");
        this.messageView.setText(string);
    }

    /**
     * Being final, this fixes the layout, so every donation view inflates alliance_donation_view.
     */
    @Override
    public final int getViewId() {
        return R.layout.alliance_donation_view;
    }

    /**
     * Items are already built UnitViews, so nothing is inflated here. The item's own view is
     * always returned.
     */
    public final class UnitViewFactory implements app.ui.adapter.ViewFactory {
        /**
         * The recycled view passed in is never reused, so each grid position keeps the UnitView
         * built for it in populateUnits.
         */
        @Override
        public final View inflate2(LayoutInflater layoutInflater, int i, Object obj, View view, ViewGroup viewGroup) {
            UnitView unitView = (UnitView) obj;
            UnitView unitView2 = (UnitView) view;
            if (unitView2 == null) {
                return unitView;
            }
            return unitView;
        }
    }

    /**
     * A refresh resets only the message; the grid, net worth and resources are left as they are.
     */
    @Override
    public void onRefreshUi() {
        setMessage();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * The sound plays for every unit type, including the ones the switch ignores. id is passed
     * through as the location argument.
     */
    public final void sendUnitCommand(int id, int type) {
        playSoundFx();
        // Types 1-5 go to the location with mode 1, types 21 and 22 with mode 2; others are ignored
        switch (type) {
            // For example, sendUnitCommand(42, 3) calls goToLocation(42, 1), sendUnitCommand(42,
            // 22) calls goToLocation(42, 2), and type 10 or 0 only plays the sound.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                ((AllianceInvitationController) this.controller).goToLocation(id, 1);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            default:
                return;
            case 21:
            case 22:
                ((AllianceInvitationController) this.controller).goToLocation(id, 2);
                return;
        }
    }

    /**
     * A null array leaves the grid's current adapter in place. Every unit is added to the grid;
     * only SpyUnitInfo entries get a click handler.
     */
    public final void populateUnits(IUnits[] iUnitsArr) {
        if (iUnitsArr != null) {
            // A non-null but empty array still installs an adapter with no items, which empties
            // the grid.
            ArrayList arrayList = new ArrayList();
            for (final IUnits iUnits : iUnitsArr) {
                // One UnitView is built for each entry, with the activity as context and no
                // attribute set, and setView fills it from that unit.
                final UnitView unitView = new UnitView(getActivity(), null);
                unitView.setView(iUnits);
                if (iUnits instanceof SpyUnitInfo) {
                    unitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ArmyDonationBaseView.this.playSoundFx();
                            SpyUnitInfo spyUnitInfo = (SpyUnitInfo) iUnits;
                            ArmyDonationBaseView.this.playSoundFx();
                            // The dialog is driven only by this bundle: layout_r_id selects
                            // base_info_dialog, and each item_unit_dialog_* key gets one
                            // SpyUnitInfo value turned into text by formatLocalized with a plain
                            // "%s" pattern.
                            Bundle bundle = new Bundle();
                            bundle.putInt("layout_r_id", R.layout.base_info_dialog);
                            String type = spyUnitInfo.getType();
                            ArmyDonationBaseView.this.getActivity();
                            // The icon is looked up from the unit's type string, with false as the
                            // second argument.
                            bundle.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(type, false));
                            bundle.putString("title_txt", spyUnitInfo.getName());
                            bundle.putString("item_desc", spyUnitInfo.getDescription());
                            bundle.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", spyUnitInfo.getRank()));
                            bundle.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", spyUnitInfo.getUpkeep()));
                            bundle.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", spyUnitInfo.getAttackPower()));
                            bundle.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", spyUnitInfo.getCapacity()));
                            bundle.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", spyUnitInfo.getDefensePower()));
                            bundle.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", spyUnitInfo.getSpeed()));
                            // The dismiss listener is added before show is called, so it is in
                            // place before the dialog can close; the dialog is shown under the tag
                            // "dialog".
                            RequirementInfoDialog requirementInfoDialog = DialogFactory.createDialog(RequirementInfoDialog.class, bundle, null);
                            requirementInfoDialog.addDismissListener(new RefreshOnDismissListener(ArmyDonationBaseView.this));
                            requirementInfoDialog.show(ArmyDonationBaseView.this.getFragmentManager(), "dialog");
                        }
                    });
                }
                arrayList.add(unitView);
            }
            // A new adapter replaces the old one on each call, with rows in array order.
            this.donatedArmyGrid.setAdapter(new GenericArrayAdapter<>((Context) getActivity(), (app.ui.adapter.ViewFactory) new UnitViewFactory(), (UnitView[]) arrayList.toArray(new UnitView[arrayList.size()])));
        }
    }
}
