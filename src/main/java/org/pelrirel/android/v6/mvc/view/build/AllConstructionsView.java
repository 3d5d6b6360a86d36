/*
 * Shows every holding's build queue in one scrolling list and passes queue actions to the
 * controller. onChildLayoutReady must run before onRefreshUi, because it creates the shared
 * countdown timer, the footer options panel, the selection holder, the container and the handler
 * that onRefreshUi uses. onRefreshUi rebuilds one inflated row with a BuildQueueView per holding
 * in the model, or shows a placeholder text when there are none, and then resets the options panel
 * from the model's cut-short flags. Item clicks select an entry and open its options in the panel.
 * Cancel, start, speed-up and reduce requests go to the controller, with dialogs for confirmation
 * or missing diamonds, and a timer expiry reloads the data.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.build.TownHallConstructionController;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;

/**
 * View class for AllConstructions.
 */
public class AllConstructionsView extends
        AbstractView<TownHallAllConstructionsEntity, TownHallConstructionController>
        implements BuildQueueOptionsPanel.OptionsPanelListener,
        BuildQueueView.QueueActionListener, CountdownManager.ExpiryListener {

    /**
     * Receives one inflated row per holding; it is emptied and refilled on every full refresh.
     */
    private LinearLayout itemsContainer;
    /**
     * Queue views currently shown, in holding order; rebuilt by onRefreshUi and scanned by
     * onItemClicked. It stays null until onChildLayoutReady creates it.
     */
    private List<BuildQueueView> queueViews;
    private BuildQueueOptionsPanel optionsPanel;
    /**
     * A single timer is handed to every queue view through setTimer, and this view is its expiry
     * listener, so any expiry reloads all constructions.
     */
    private CountdownManager queueTimer;
    /**
     * Records which queue item has its settings open and whose options the footer panel shows; ids
     * of -1 and a null view mean nothing is selected.
     */
    private SelectionState selection;
    /**
     * Created in onChildLayoutReady and used to post delayed refresh retries on the thread that
     * created it.
     */
    private Handler handler;
    private Runnable refreshRunnable;

    /**
     * One mutable holder is kept for the whole life of the view; resetSelection clears it in place
     * instead of replacing it.
     */
    private final class SelectionState {
        int holdingId;
        int queueItemIndex;
        BuildQueueView queueView;
    }

    @Override
    public int getViewId() {
        return R.layout.view_all_constructions;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.all_constructions);
    }

    @Override
    public void onRefreshUi() {
        boolean shouldRefreshSoon = false;
        if (queueViews != null) {
            // A single animating queue view postpones the whole rebuild. Each retry reruns this
            // method from the top, so it keeps polling every 100 ms until no view animates.
            for (BuildQueueView queueView : queueViews) {
                if (queueView.isAnimating()) {
                    shouldRefreshSoon = true;
                    break;
                }
            }
            if (shouldRefreshSoon) {
                // Retry shortly while a queue view is still animating.
                refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        onRefreshUi();
                    }
                };
                handler.postDelayed(refreshRunnable, 100);
                return;
            }
        }

        // The selection is cleared before the rebuild, so from here holdingId is -1 and the match
        // below applies only to a holding whose id is -1.
        resetSelection();
        TownHallAllConstructionsEntity.HoldingsItem[] queueViewItems = model.getHoldings();
        if (getActivity() != null) {
            // Old rows and queue views are discarded, so the list shows exactly the holdings in
            // the current model and in its order.
            itemsContainer.removeAllViews();
            queueViews.clear();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (queueViewItems != null) {
                for (TownHallAllConstructionsEntity.HoldingsItem queueViewItem : queueViewItems) {
                    // Each holding gets a row holding a name label and a BuildQueueView. The view
                    // is fed that holding's queue, its id, the shared timer and this view as
                    // action listener.
                    View inflatedLayout = inflater.inflate(R.layout.all_constructions_list_item,
                            null);
                    itemsContainer.addView(inflatedLayout);
                    String holdingName = queueViewItem.getName();
                    TextView holdingNameView = (TextView) inflatedLayout
                            .findViewById(R.id.holding_name_view);
                    holdingNameView.setText(holdingName);
                    BuildQueueView queueView = (BuildQueueView) inflatedLayout
                            .findViewById(R.id.build_queue);
                    View queueContainer = inflatedLayout.findViewById(R.id.queue_container);
                    queueContainer.setBackgroundResource(R.drawable.img_queue_all_constructions);
                    queueView.setTimer(queueTimer);
                    queueView.setItems(queueViewItem.getQueue());
                    int holdingId = queueViewItem.getId();
                    queueView.setHoldingId(holdingId);
                    queueView.setQueueActionListener(this);
                    queueView.setItemImagesVoiced(true);
                    if (selection.holdingId == holdingId) {
                        queueView.setItemWithSelectedSettingsIndex(selection.queueItemIndex);
                    }
                    // This is overwritten on every pass, so after the loop it points at the last
                    // holding's queue view, which the panel branch below resets.
                    selection.queueView = queueView;
                    queueViews.add(queueView);
                    queueView.refresh();
                }
            }
        }

        // The placeholder uses the application instance as its context rather than the activity.
        // The container is centred so the text sits in the middle.
        if (queueViewItems == null || queueViewItems.length == 0) {
            TextView emptyPlaceholder = new TextView(PelriRelV6App.getInstance());
            emptyPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyPlaceholder.setText(getStringRes(R.string.all_constructions_empty_text));
            itemsContainer.setGravity(Gravity.CENTER);
            itemsContainer.addView(emptyPlaceholder);
        }

        // The panel is only touched when at least one holding row was built.
        if (queueViews != null && queueViews.size() > 0) {
            if (optionsPanel != null && model != null) {
                // When the source is "evlavia" the panel gets the true variant of the cut-short
                // options. Any open item settings are then closed.
                if (model.getCanCutShort()) {
                    if (model.getCutShortFrom() != null
                            && model.getCutShortFrom().equals("evlavia")) {
                        optionsPanel.showCutShortOptions(true);
                    } else {
                        optionsPanel.showCutShortOptions(false);
                    }
                    if (selection.queueView != null) {
                        selection.queueView.resetSettings();
                        resetSelection();
                    }
                } else {
                    // Without cut-short, any selected item's settings are closed and the panel
                    // goes back to its default row.
                    if (selection.queueView != null) {
                        selection.queueView.resetSettings();
                        resetSelection();
                        optionsPanel.createRow();
                    }
                }
            }
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        // The timer starts ticking here, before any queue view exists; onRefreshUi later attaches
        // it to each view.
        queueTimer = new CountdownManager(this);
        queueTimer.scheduleTick();
        queueViews = new ArrayList<>();
        // The panel is placed in the shared footer and starts on its default row. The rules option
        // is turned off, and the start and cancel labels are set for building.
        optionsPanel = new BuildQueueOptionsPanel(getActivity());
        baseViewFooter.addView(optionsPanel);
        optionsPanel.createRow();
        optionsPanel.setShowRulesAvailable(false);
        optionsPanel.setStartButtonTextId(R.string.start_building);
        optionsPanel.setCancelButtonTextId(R.string.cancel_building);
        optionsPanel.setOnOptionsPanelClickListener(this);
        // The holder must exist before resetSelection writes into it.
        selection = new SelectionState();
        resetSelection();
        itemsContainer = (LinearLayout) view.findViewById(R.id.items_container);
        setupScrollable(R.id.items_container);
        handler = new Handler();
    }

    /**
     * Only the bookkeeping is cleared, not the queue view's own settings, so callers that need the
     * item closed call resetSettings first.
     */
    private void resetSelection() {
        selection.holdingId = -1;
        selection.queueItemIndex = -1;
        selection.queueView = null;
    }

    @Override
    public void onPanelShowing() {
        showFooter();
    }

    @Override
    public void onPanelHidden() {
        // Hiding the panel also closes the selected item's settings, so the item and the panel
        // stay in step.
        if (selection.queueView != null) {
            selection.queueView.resetSettings();
            resetSelection();
        }
        hideFooter();
    }

    @Override
    public void onRulesRequested() {
        // Not implemented.
    }

    @Override
    public void onCancelRequested(final int holdingId, final QueueEntry entity) {
        // The confirmation dialog is built from the entry; only the positive button (111) acts.
        Bundle args = BuildCancelDialog.createArgs(entity);
        ConfigurableDialog dialog = DialogFactory.createDialog(BuildCancelDialog.class,
                args,
                new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle args,
                                              int buttonId) {
                        switch (buttonId) {
                            // positive button
                            case 111: {
                                // Before cancelling, the entry is looked up with equals in every
                                // holding's queue of the current model. If no queue still holds
                                // it, the construction-finished error is shown instead of calling
                                // the controller.
                                boolean playerHasQueueItem = false;
                                TownHallAllConstructionsEntity.HoldingsItem[] holdings = model.getHoldings();
                                if (holdings != null) {
                                    for (int i = 0; i < holdings.length; i++) {
                                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem[] items = holdings[i].getQueue();
                                        for (TownHallAllConstructionsEntity.HoldingsItem.QueueItem item : items) {
                                            if (item.equals(entity)) {
                                                playerHasQueueItem = true;
                                            }
                                        }
                                    }
                                }
                                if (playerHasQueueItem) {
                                    int id = entity.getId();
                                    String purposeType = entity.getPurposeType();
                                    controller.cancelConstruction(holdingId, id, purposeType);
                                } else {
                                    showErrorResDialog(R.string.construction_finished_text);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
        // Closing the dialog, after any button, calls onTabStarted.
        dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
            }
        });
        dialog.show(getFragmentManager(), "cancel item dialog");
    }

    @Override
    public void onStartRequested(int holdingId, QueueEntry entity) {
        int id = entity.getId();
        String purposeType = entity.getPurposeType();
        controller.moveConstructionToFront(holdingId, id, purposeType);
    }

    @Override
    public void onExpired(int key) {
        // Any key's expiry triggers a full reload, but only while the fragment is attached and
        // visible.
        if (isAdded() && isVisible()) {
            controller.loadConstructions();
        }
    }

    @Override
    public void onReduceRequested() {
        // The cast selects the reduceConstructions overload that takes an Integer and passes null
        // to it.
        controller.reduceConstructions((Integer) null);
    }

    @Override
    public void onItemAction(int holdingId, QueueEntry queueItem,
                             final BuildQueueItem clickedQueueItem) {
        // Speed-up goes ahead only when the available diamonds cover the cost. For example, 8
        // available against a cost of 8 speeds up at once, while 5 against 8 opens the
        // buy-diamonds dialog.
        int availableDiamonds = model.getAvailableDiamonds();
        int diamondCost = queueItem.getDiamondsCost();
        if (availableDiamonds >= diamondCost) {
            // The clicked item shows loading before the speed-up request is sent.
            clickedQueueItem.showLoading();
            int id = queueItem.getId();
            String purposeType = queueItem.getPurposeType();
            controller.speedUpConstruction(holdingId, id, purposeType);
        } else {
            Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs(availableDiamonds,
                    diamondCost);
            ConfigurableDialog diamondsDialog = DialogFactory.createDialog(
                    BuyDiamondsDialog.class, args,
                    new ConfigurableDialog.ButtonClickListener() {

                        @Override
                        public void onButtonClick(
                                ConfigurableDialog dialog,
                                Bundle args, int buttonId) {
                            // positive button opens the shop
                            if (buttonId == 111) {
                                controller.buyDiamonds();
                            }
                        }
                    });
            // As with the cancel dialog, closing calls onTabStarted whichever button was used.
            diamondsDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            diamondsDialog.show(getFragmentManager(),
                    "DIAMONDS");
        }
    }

    @Override
    public void onItemClicked(QueueEntry queueItem) {
        // Walks every item of every queue view. The item whose entity equals the clicked one
        // toggles its settings, and every other item has its settings icon and flag cleared.
        if (queueViews != null) {
            for (BuildQueueView currentQueue : queueViews) {
                List<BuildQueueItem> queueItems = currentQueue.getItems();
                if (queueItems != null) {
                    for (int i = 0; i < queueItems.size(); i++) {
                        BuildQueueItem item = queueItems.get(i);
                        if (item != null) {
                            if (item.getEntity() != null) {
                                if (item.getEntity().equals(queueItem)) {
                                    // When its settings are already open, the click closes them:
                                    // the panel returns to its default row and the selection is
                                    // cleared.
                                    if (item.settingsClicked) {
                                        optionsPanel.createRow();
                                        item.updateSettingsIcon(false, false);
                                        resetSelection();
                                        item.setSettingsButtonClicked(false);
                                    } else {
                                        // Otherwise the item is selected with its index i within
                                        // that queue, which opens the entry's options in the
                                        // panel.
                                        setSelectedItem(currentQueue.getHoldingId(),
                                                i,
                                                queueItem, currentQueue, true);
                                        item.updateSettingsIcon(true, false);
                                        item.setSettingsButtonClicked(true);
                                    }
                                } else {
                                    item.updateSettingsIcon(false, false);
                                    item.setSettingsButtonClicked(false);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Sets the selection state. Called from
     * {@link org.pelrirel.android.v6.mvc.view.build.AllConstructionsView#onItemClicked(org.pelrirel.android.v6.mvc.entity.build.QueueEntry)}
     * method.
     *
     * @param holdingId     The holding.
     * @param index         The index.
     * @param selectedItem  The selected item queue entity.
     * @param selectedQueue The queue view the entity belongs to.
     * @param isItemClicked Whether the item was selected.
     */
    public void setSelectedItem(int holdingId, int index,
                                QueueEntry selectedItem,
                                BuildQueueView selectedQueue,
                                boolean isItemClicked) {
        // A true flag records holding, index and queue view before the panel shows the entry's
        // options. A false flag puts the panel back to its default row and clears the selection.
        if (isItemClicked) {
            selection.holdingId = holdingId;
            selection.queueItemIndex = index;
            selection.queueView = selectedQueue;
            optionsPanel.showEntityOptions(holdingId, selectedItem);

        } else {
            optionsPanel.createRow();
            resetSelection();
        }
    }
}
