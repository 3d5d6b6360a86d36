/*
 * Lists the holdings that can send resources to the depot station, one row each with its wood,
 * iron and stone stock and its free capacity, and offers footer shortcuts that send one resource
 * type or all of them. onRefresh asks the controller to load the transport data. onRefreshUi shows
 * or hides the footer frames, and the base class then builds rows from loadItems and bindItemView.
 * A row's button opens that holding's details. Footer buttons go through clickListener, which
 * checks the model's flag for that resource before sending. FooterWelleViaHandler locks the footer
 * buttons while the SHORTCUTS feature is locked.
 */
package org.pelrirel.android.v6.mvc.view.depot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.lock.BaseLockedFeatureScreen;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorTransportController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem.Resources;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CaldeNorTransportView extends TabContentFragment<CaldeNorTransportEntity, CaldeNorTransportController, Object> implements ViewResultListener {

    private ImageButton woodButton;
    private ImageButton stoneButton;
    private ImageButton ironButton;
    private ImageButton allButton;
    private FrameLayout footerFrame1;
    private FrameLayout footerFrame2;
    private FrameLayout footerFrame3;

    public CaldeNorTransportView() {
        baseFooterLayout = R.layout.footer_depot_station_transport;
    }

    @Override
    public void onChildLayoutReady(View childView) {
        super.onChildLayoutReady(childView);
        // Registering as update listener is what routes the result of sendTransport back to
        // onViewResult.
        controller.setUpdateListener(this);
        // Casting null to Integer selects the setDivider overload whose second parameter is an
        // Integer.
        setDivider(getResources().getDrawable(R.drawable.divider_simple), (Integer) null);

        woodButton = (ImageButton) childView.findViewById(R.id.depot_station_footer_wood);
        ironButton = (ImageButton) childView.findViewById(R.id.depot_station_footer_iron);
        stoneButton = (ImageButton) childView.findViewById(R.id.depot_station_footer_stone);
        allButton = (ImageButton) childView.findViewById(R.id.depot_station_footer_all);

        // Kept in its own method because FooterWelleViaHandler calls it again when shortcuts
        // unlock.
        registerFooterClicks();

        footerFrame1 = (FrameLayout) childView.findViewById(R.id.footer_depot_station_fl1);
        footerFrame2 = (FrameLayout) childView.findViewById(R.id.footer_depot_station_fl2);
        footerFrame3 = (FrameLayout) childView.findViewById(R.id.footer_depot_station_fl3);
    }

    private void registerFooterClicks() {
        woodButton.setOnClickListener(clickListener);
        ironButton.setOnClickListener(clickListener);
        stoneButton.setOnClickListener(clickListener);
        allButton.setOnClickListener(clickListener);
    }

    @Override
    public void onRefreshUi() {
        // The frames are only toggled once holdings is loaded. Transport from a distant holding
        // hides all three.
        if (model.holdings != null) {
            if (model.isFromDistantHolding()) {
                footerFrame1.setVisibility(View.GONE);
                footerFrame2.setVisibility(View.GONE);
                footerFrame3.setVisibility(View.GONE);
            } else {
                footerFrame1.setVisibility(View.VISIBLE);
                footerFrame2.setVisibility(View.VISIBLE);
                footerFrame3.setVisibility(View.VISIBLE);
            }
        }
        // The base refresh runs after the frames are set, and it builds the list.
        super.onRefreshUi();
    }

    @Override
    public void onRefresh(Bundle params) {
        super.onRefresh(params);
        // Every refresh reloads the transport data from the controller.
        controller.loadTransport();
    }

    @Override
    public void updateEmptyView() {
        // The footer shortcuts are hidden whenever the list is empty.
        hideFooter();
        super.updateEmptyView();
    }

    @Override
    public String getEmptyMessage() {
        // The busy message is used only when every station is busy and holdings is non-null.
        // Otherwise, including when holdings is null, the no-provinces message is used.
        return model.allDepotStationsBusy && model.holdings != null ? getStringRes(R.string.depot_station_busy) : getStringRes(R.string.depot_station_transport_no_provinces);
    }

    @Override
    protected boolean usesSpecialState() {
        return true;
    }

    @Override
    public Object[] loadItems() {
        // Uses the same condition as getEmptyMessage: when every station is busy, no rows are
        // listed even if holdings is present.
        return model.allDepotStationsBusy && model.holdings != null ? null : model.holdings;
    }

    @Override
    public int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_depot_station_transport;
    }

    @Override
    public void bindItemView(View view, int position, final Object item) {
        // final so the row's click listener can capture this holding.
        final HoldingsItem itemModel = (HoldingsItem) item;
        TextView provinceNameTv = (TextView) view.findViewById(R.id.depot_station_transport_province_name);
        provinceNameTv.setText(itemModel.name);
        Resources resources = itemModel.resources;
        setResourceValue(view, (int) resources.wood, R.id.depot_station_transport_wood);
        setResourceValue(view, (int) resources.iron, R.id.depot_station_transport_iron);
        setResourceValue(view, (int) resources.stone, R.id.depot_station_transport_stone);

        TextView capacityTv = (TextView) view.findViewById(R.id.depot_station_transport_capacity_left_value);
        // Shows the holding's free capacity, the same value CaldeNorResourcesView starts its count
        // from.
        String itemModelCapacity = NumberFormatter.formatObject(itemModel.capacity);
        capacityTv.setText(itemModelCapacity);

        Button transportButton = (Button) view.findViewById(R.id.depot_station_transport_button);
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                // Each row's button passes its own holding to the controller.
                controller.showHoldingDetails(itemModel);
            }
        });
    }

    private static void setResourceValue(View container, int resourceAmount, int resViewId) {
        TextView resourceTv = (TextView) container.findViewById(resViewId);
        String amountText = NumberFormatter.formatObject(resourceAmount);
        resourceTv.setText(amountText);
    }

    private View.OnClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            int id = v.getId();
            String resourceType;
            // hasResources starts true, so an unknown id falls to the default "all" and is sent
            // without any check.
            boolean hasResources = true;
            switch (id) {
                case R.id.depot_station_footer_wood:
                    // These strings are passed to sendTransport as the resource type.
                    resourceType = "wood";
                    hasResources = model.hasWoodToSend;
                    break;
                case R.id.depot_station_footer_iron:
                    resourceType = "iron";
                    hasResources = model.hasIronToSend;
                    break;
                case R.id.depot_station_footer_stone:
                    resourceType = "stone";
                    hasResources = model.hasStoneToSend;
                    break;
                case R.id.depot_station_footer_all:
                    resourceType = "all";
                    hasResources = model.hasAnyResourceToSend;
                    break;
                default:
                    resourceType = "all";
                    break;
            }
            // Sends only when the model says there is something of that type to send; otherwise a
            // notice dialog is shown.
            if (hasResources) {
                controller.sendTransport(resourceType, params);
            } else {
                DialogFactory.createNoticeTextDialog(getStringRes(R.string.no_resources_for_transportation), null)
                        .show(getFragmentManager(), "depot_station_no_resources_dialog");
            }
        }
    };

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle data) {
        // Same handling as the resources view: show the returned messages, then reload missions
        // with 0.
        if (result != null && result instanceof BaseEntity) {
            BaseEntity model = (BaseEntity) result;
            showModelMessages(model);
            controller.loadMissions(0);
        }
    }

    @Override
    public boolean isSettlementView() {
        return true;
    }

    @Override
    protected LockStateListener createWelleViaManager() {
        // Supplies the handler that locks and unlocks the footer shortcuts.
        return new FooterWelleViaHandler();
    }

    private final class FooterWelleViaHandler extends BaseLockedFeatureScreen {

        @Override
        public void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo component, boolean locked) {
            // Acts only on the SHORTCUTS feature while the footer is shown. When locked, all four
            // buttons and the padlock are marked and tied to the lock dialog. When unlocked,
            // clickListener is registered on the buttons again.
            if (feature == LevelsReward.SHORTCUTS && !CaldeNorTransportView.this.isFooterHidden()) {
                setButtonLocked(woodButton, locked);
                setButtonLocked(ironButton, locked);
                setButtonLocked(stoneButton, locked);
                setButtonLocked(allButton, locked);
                View padlock = CaldeNorTransportView.this.baseViewFooter.findViewById(R.id.padlock_circle);
                setPadlockVisible(padlock, locked);
                if (locked) {
                    bindLockDialog(feature, component, CaldeNorTransportView.this.getFragmentManager(), woodButton, ironButton, stoneButton, allButton, padlock);
                } else {
                    CaldeNorTransportView.this.registerFooterClicks();
                }
            }
        }

        @Override
        public void clearLocks() {
        }

        @Override
        public LevelsReward[] getFeatures() {
            // SHORTCUTS is the only feature this handler follows.
            return new LevelsReward[]{LevelsReward.SHORTCUTS};
        }
    }
}
