/*
 * Shows an alliance donation system message. onChildLayoutReady binds the widgets of
 * alliance_donation_view and decides whether the go-there footer appears, and onRefreshUi puts the
 * "message" argument into the text view. Subclasses call showArmy to fill the grid with one
 * UnitView per unit, and ZennoVoInfo entries in that grid open an info dialog built by
 * showUnitDialog. doHoldingAction maps a holding type to a controller.loadVillageById call. The
 * widget fields stay null until onChildLayoutReady runs, so the other methods need it to have been
 * called first.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.UnitRequirementInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * The class is abstract and implements View.OnClickListener without defining onClick, so each
 * concrete subclass must supply onClick, and that method handles goToLocationButton presses.
 */
public abstract class AllianceDonationView2<E extends Serializable> extends AbstractView<E, MessagesController> implements View.OnClickListener {
    protected TextView messageText;
    protected ExpandableHeightGridView armyGrid;
    protected TextView netWorthText;
    protected LinearLayout armyResourcesLayout;
    protected Button goToLocationButton;

    public AllianceDonationView2() {
        super();
        baseFooterLayout = R.layout.go_there_footer;
    }

    /**
     * This always returns false and is final, so no subclass can switch back to the default
     * footer.
     */
    protected final boolean usesDefaultFooter() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.alliance_donation_view;
    }

    @Override
    public void onChildLayoutReady(View childLayout) {
        messageText = (TextView) childLayout.findViewById(R.id.message_view);
        armyGrid = (ExpandableHeightGridView) childLayout.findViewById(R.id.donated_army_grid);
        netWorthText = (TextView) childLayout.findViewById(R.id.net_worth_points_view);
        armyResourcesLayout = (LinearLayout) childLayout.findViewById(R.id.army_resources_layout);
        goToLocationButton = (Button) childLayout.findViewById(R.id.go_to_location_btn);
        PelriRelV6App appInstance = PelriRelV6App.getInstance();
        // No "go there" footer for settlement type 0
        if (appInstance.getCurrentSettlementType() == 0) {
            hideFooter();
        } else {

            // The listener is registered only in this branch, so for settlement type 0 the button
            // never gets a click handler.
            goToLocationButton.setOnClickListener(this);
            showFooter();
        }
    }

    @Override
    public void onRefreshUi() {
        showMessage();
    }

    protected void showMessage() {
        // Bundle.getString yields null when the arguments carry no "message" key.
        String message = params.getString("message");
        messageText.setText(message);
    }

    /**
     * A null array leaves the grid and any adapter it already had unchanged, while an empty array
     * sets an adapter with no views.
     */
    protected final void showArmy(IUnits[] army) {
        if (army != null) {
            List<UnitView> armyList = new ArrayList<UnitView>();
            for (final IUnits temp : army) {
                // Each unit gets a fresh UnitView here, so the adapter holds finished views rather
                // than data to inflate.
                UnitView tempView = new UnitView(getActivity());
                tempView.setView(temp);
                // Only ZennoVoInfo units get a click handler; every unit is added to the grid.
                if (temp instanceof ZennoVoInfo) {
                    tempView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playSoundFx();
                            showUnitDialog((ZennoVoInfo) temp);
                        }
                    });
                }
                armyList.add(tempView);
            }
            UnitView[] views = armyList.toArray(new UnitView[armyList.size()]);
            UnitViewProvider provider = new UnitViewProvider();
            // The adapter receives the finished views array, and UnitViewProvider hands each item
            // back as its row view.
            ViewProviderAdapter<UnitView> adapter = new ViewProviderAdapter<UnitView>(getActivity(), provider, views);
            armyGrid.setAdapter(adapter);
        }
    }

    /**
     * Builds the Bundle for base_info_dialog. The icon comes from ImageUtil.getUnitImg with the
     * owner name, the title is the target name, and the description is the report date. Six
     * further values are each turned into text with LanguageUtils.formatText("%s", ...) and stored
     * under the dialog's fixed keys.
     */
    protected final void showUnitDialog(ZennoVoInfo unit) {
        playSoundFx();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("layout_r_id", R.layout.base_info_dialog);
        String ownerName = unit.getOwnerName();
        dialogBundle.putParcelable("item_icon_red_id", ImageUtil.getUnitImg(getActivity(), ownerName, false));
        dialogBundle.putString("title_txt", unit.getTargetName());
        dialogBundle.putString("item_desc", unit.getReportDate());
        String formattedText = LanguageUtils.formatText("%s", unit.getTargetId());
        dialogBundle.putString("item_unit_dialog_attack", formattedText);
        formattedText = LanguageUtils.formatText("%s", unit.getSpiesSent());
        dialogBundle.putString("item_unit_dialog_hit_points", formattedText);
        formattedText = LanguageUtils.formatText("%s", unit.getSuccessRate());
        dialogBundle.putString("item_unit_dialog_speed", formattedText);
        formattedText = LanguageUtils.formatText("%s", unit.getCasualties());
        dialogBundle.putString("item_unit_dialog_carrying_capacity", formattedText);
        formattedText = LanguageUtils.formatText("%s", unit.getLosses());
        dialogBundle.putString("item_unit_dialog_pillage_strength", formattedText);
        formattedText = LanguageUtils.formatText("%s", unit.getDefense());
        dialogBundle.putString("item_unit_dialog_upkeep", formattedText);
        UnitRequirementInfoDialog unitInfoDialog = DialogFactory.createDialog(
                UnitRequirementInfoDialog.class, dialogBundle, null);
        // Once the dialog closes, it calls onTabStarted on this view.
        unitInfoDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                onTabStarted();
            }
        });
        unitInfoDialog.show(getFragmentManager(), "dialog");
    }

    public final class UnitViewProvider implements ItemViewProvider {

        // Items are ready-made views; reuse the recycled one when it is the same item
        @Override
        public final View getView(LayoutInflater inflater, int position, Object item, View v, ViewGroup parent) {
            UnitView dataRow = (UnitView) item;
            UnitView unitView = (UnitView) v;
            // Both branches return dataRow, because when unitView == dataRow they are the same
            // object. A recycled view is therefore never shown for a different position.
            if (unitView == dataRow) {
                return unitView;
            }
            return dataRow;
        }

    }

    /**
     * The sound plays before the switch, so even an unknown type gives feedback without loading
     * anything. For example, type 3 with holding 7 calls loadVillageById(7, 1), type 22 calls it
     * with 2, and type 6 falls to default and does nothing.
     */
    protected final void doHoldingAction(int holdingId, int type) {
        playSoundFx();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                controller.loadVillageById(holdingId, 1);
                break;
            case 21:
            case 22:
                controller.loadVillageById(holdingId, 2);
                break;
            default:
                break;
        }
    }
}
