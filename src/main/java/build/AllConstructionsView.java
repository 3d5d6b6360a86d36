/*
 * Lists each holding's construction queue in one scrolling container and lets the player act on a
 * selected queue item through an options panel placed in the footer. One shared CountdownTimer
 * drives every queue view and, when a countdown finishes, triggers a reload. A second timer drives
 * the diamond discount banner. The selection (holding id, item index, queue view) lives in
 * queueState and is cleared at the start of each full refresh, when the panel hides, and when an
 * item is deselected. Requests from the queue views and the panel (move to front, reduce, cancel,
 * immediate finish) go to the service returned by controller.loadAllConstructions(), and each
 * refresh rebuilds every row from the model.
 */
package build;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import premium.NotEnoughDiamondsDialog;
import timer.CountdownTimer;
import build2.AllConstructionsController;

public class AllConstructionsView extends AbstractView<TownHallAllConstructionsEntity, AllConstructionsController> implements BuildQueueView.QueueActionListener, BuildQueueOptionsPanel.OptionsPanelListener, CountdownTimer.CountdownListener {
    /**
     * One BuildQueueView per holding row, rebuilt on each refresh; null until onChildLayoutReady
     * runs.
     */
    public ArrayList<BuildQueueView> queueViews;
    public SelectedQueueState queueState;
    public BuildQueueOptionsPanel optionsPanel;
    public LinearLayout itemsContainer;
    public CountdownTimer queueTimer;
    public TextView emptyTextView;
    public DiamondDiscountBanner discountBanner;
    public CountdownTimer discountTimer;
    public Handler handler;

    /**
     * Records which item's options are open: the holding id and the index within that holding's
     * queue (both -1 when nothing is selected), plus the queue view showing it.
     */
    public final class SelectedQueueState {
        public int holdingId;
        public int itemIndex;
        public BuildQueueView selectedView;
    }

    /**
     * Casts the controller to Presenter; a ClassCastException follows if the controller is not
     * one.
     */
    public static Presenter controllerOf(AllConstructionsView view) {
        return (Presenter) view.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_all_constructions;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.all_constructions);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The queue timer starts here and is cancelled in onDestroyView; every queue view built in
        // onRefreshUi shares it.
        queueTimer = new CountdownTimer(this);
        queueTimer.start();
        queueViews = new ArrayList<>();
        optionsPanel = new BuildQueueOptionsPanel(getActivity(), null);
        baseViewFooter.addView(optionsPanel);
        optionsPanel.hideOrShowRules();
        optionsPanel.setShowRulesAvailable(false);
        optionsPanel.setStartButtonTextId(R.string.start_building);
        optionsPanel.setCancelButtonTextId(R.string.cancel_building);
        optionsPanel.setOnOptionsPanelClickListener(this);
        queueState = new SelectedQueueState();
        // queueState must exist before resetSelection, which writes its fields.
        resetSelection();
        itemsContainer = (LinearLayout) view.findViewById(R.id.items_container);
        discountBanner = (DiamondDiscountBanner) view.findViewById(R.id.diamond_discount_banner);
        emptyTextView = (TextView) view.findViewById(R.id.no_buildings_text_view);
        setupScrollable(R.id.items_container);
        // Used by onRefreshUi to post its delayed retries.
        handler = new Handler();
    }

    @Override
    public final void onRefreshUi() {
        Runnable refreshDataRunnable;
        // While any item in any queue is animating, nothing is rebuilt: the whole refresh is
        // posted again after 100 ms, and this repeats until no item animates.
        if (queueViews != null) {
            for (BuildQueueView queueView : queueViews) {
                ArrayList<BuildQueueItem> queueItems = queueView.items;
                if (queueItems != null) {
                    for (BuildQueueItem item : queueItems) {
                        if (item.animating) {
                            // Retry once the running item animation is over
                            refreshDataRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    onRefreshUi();
                                }
                            };
                            handler.postDelayed(refreshDataRunnable, 100);
                            return;
                        }
                    }
                }
            }
        }
        resetSelection();
        TownHallAllConstructionsEntity.HoldingsItem[] holdings = model.getHoldings();
        // Rows are rebuilt only while attached to an activity; the discount banner and the empty
        // text below are updated either way.
        if (getActivity() != null) {
            itemsContainer.removeAllViews();
            queueViews.clear();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (holdings != null) {
                for (TownHallAllConstructionsEntity.HoldingsItem holding : holdings) {
                    // Each holding gets one inflated row with its name and a queue view fed with
                    // that holding's queue, the shared timer and this view as action listener.
                    View itemView = inflater.inflate(R.layout.all_constructions_list_item, null);
                    itemsContainer.addView(itemView);
                    String holdingName = holding.getName();
                    TextView titleView = (TextView) itemView.findViewById(R.id.holding_name_view);
                    titleView.setText(holdingName);
                    BuildQueueView buildQueueView = (BuildQueueView) itemView.findViewById(R.id.build_queue);
                    View imageView = itemView.findViewById(R.id.queue_container);
                    imageView.setBackgroundResource(R.drawable.img_queue_all_constructions);
                    buildQueueView.setTimer(queueTimer);
                    buildQueueView.setItems(holding.getQueue());
                    int holdingId = holding.getId();
                    buildQueueView.setHoldingId(holdingId);
                    buildQueueView.setQueueActionListener(this);
                    buildQueueView.setItemImagesVoiced(true);
                    if (queueState.holdingId == holdingId) {
                        buildQueueView.setItemWithSelectedSettingsIndex(queueState.itemIndex);
                    }
                    // After the loop, selectedView refers to the last holding's queue view, and
                    // the cut-short branch below clears that view's settings.
                    queueState.selectedView = buildQueueView;
                    queueViews.add(buildQueueView);
                    buildQueueView.hideSettingsWithoutActions();
                }
            }
        }
        // Without a discount the banner's visibility is left unchanged.
        BuildScreenEntity.DiamondDiscount discount = model.getDiamondDiscount();
        if (discount != null) {
            String discountDiamondPercent = discount.getDiamondDiscountPercent();
            String discountTitle = discount.getTitle();
            long timeLeft = discount.getTimeLeft();
            discountBanner.setDiscount(discountDiamondPercent, discountTitle);
            // The discount timer is created once and reused on later refreshes; timeLeft is scaled
            // by 1000 before reaching the banner timer, e.g. 90 becomes 90000.
            if (discountTimer == null) {
                discountTimer = new CountdownTimer(this, false);
            }
            discountBanner.startTimer(timeLeft * 1000, discountTimer);
            discountBanner.setVisibility(View.VISIBLE);
        }
        // Null or empty holdings show the empty text and hide the footer, which also holds the
        // options panel.
        if (holdings == null || holdings.length == 0) {
            emptyTextView.setText(getString(R.string.all_constructions_empty_text));
            emptyTextView.setVisibility(View.VISIBLE);
            hideFooter();
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        // Runs only when at least one queue was built; without cut-short, an existing selection is
        // cleared and hideOrShowRules is called on the panel.
        if (queueViews != null && queueViews.size() > 0 && optionsPanel != null && model != null) {
            if (model.getCanCutShort()) {
                // The fourth buildButtonList flag is true only when the cut-short source is
                // "evlavia". In both cases the panel is shown and its listener is told.
                if (model.getCutShortFrom() != null && model.getCutShortFrom().equals("evlavia")) {
                    // CutShort from world boss
                    optionsPanel.setViews(optionsPanel.buildButtonList(true, false, false, true));
                    optionsPanel.setVisibility(View.VISIBLE);
                    if (optionsPanel.optionsListener != null) {
                        optionsPanel.optionsListener.onPanelShowing();
                    }
                } else {
                    optionsPanel.setViews(optionsPanel.buildButtonList(true, false, false, false));
                    optionsPanel.setVisibility(View.VISIBLE);
                    if (optionsPanel.optionsListener != null) {
                        optionsPanel.optionsListener.onPanelShowing();
                    }
                }

                if (queueState.selectedView != null) {
                    queueState.selectedView.clearSelectedSettings();
                    resetSelection();
                }
            } else if (queueState.selectedView != null) {
                queueState.selectedView.clearSelectedSettings();
                resetSelection();
                optionsPanel.hideOrShowRules();
            }
        }
    }

    @Override
    public final void onItemClicked(QueueEntry entry) {
        // Scans every item in every queue: the clicked entry's item toggles its settings, and
        // every other item gets its icon and flag turned off, so at most one item across all
        // holdings stays marked.
        if (queueViews != null) {
            for (BuildQueueView queueView : queueViews) {
                List<BuildQueueItem> queueItems = queueView.getItems();
                if (queueItems == null) {
                    continue;
                }
                for (int i = 0; i < queueItems.size(); i++) {
                    BuildQueueItem item = queueItems.get(i);
                    if (item != null && item.getEntity() != null) {
                        if (item.getEntity().equals(entry)) {
                            // A second click on the item that is already selected closes its
                            // options and clears the selection.
                            if (item.settingsButtonClicked) {
                                optionsPanel.hideOrShowRules();
                                item.updateSettingsIcon(false);
                                resetSelection();
                                item.setSettingsButtonClicked(false);
                            } else {
                                // The selection records the holding id and the item's index within
                                // that holding's queue, and the panel opens with options for this
                                // entry.
                                int holdingId = queueView.getHoldingId();
                                BuildQueueView previous = queueState.selectedView;
                                queueState.holdingId = holdingId;
                                queueState.itemIndex = i;
                                queueState.selectedView = queueView;
                                optionsPanel.showOptions(holdingId, entry);
                                item.updateSettingsIcon(true);
                                item.setSettingsButtonClicked(true);
                            }
                        } else {
                            item.updateSettingsIcon(false);
                            item.setSettingsButtonClicked(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onRulesRequested() {
        // No rules on this view
    }

    @Override
    public final void onStartRequested(int holdingId, QueueEntry entry) {
        // The item is identified by holding id, entry id and the entry's refund description,
        // passed as the type.
        int id = entry.getId();
        String type = entry.getRefundDescription();
        controller.loadAllConstructions().moveToFront(holdingId, id, type);
    }

    @Override
    public final void onReduceRequested() {
        controller.loadAllConstructions().reduce(null);

    }

    @Override
    public final void onCancelRequested(final int holdingId, final QueueEntry entry) {
        // Only button id 111 acts; the entry is first checked against the current model, and if it
        // is no longer queued, the finished-construction error is shown instead of a cancel
        // request.
        MessageDialog cancelItemDialog = DialogFactory.createDialog(CancelItemDialog.class,
                CancelItemDialog.createArguments(entry), new MessageDialog.ButtonListener() {
            @Override
            public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
                switch (buttonId) {
                    case 111:
                        if (containsQueueItem(AllConstructionsView.this, entry)) {
                            // cancel service
                            int itemId = entry.getId();
                            String type = entry.getRefundDescription();
                            controller.loadAllConstructions().cancel(holdingId, itemId, type);
                        } else {
                            showErrorCodeDialog(R.string.construction_finished_text);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The view root is enabled again whenever the dialog closes, whichever button was pressed.
        cancelItemDialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                enableViewRoot();
            }
        });
        cancelItemDialog.show(getFragmentManager(), "cancel item dialog");
    }

    @Override
    public final void onItemAction(int holdingId, QueueEntry entry, BuildQueueItem item) {
        // An immediate finish needs enough diamonds: e.g. with 50 available and a cost of 50, the
        // item animation and the request start, while with 40 available the not-enough-diamonds
        // dialog opens with both numbers. The animation started here makes onRefreshUi defer its
        // rebuild until it ends.
        int availableDiamonds = model.getAvailableDiamonds();
        int neededDiamonds = entry.getDiamondCost();
        if (availableDiamonds >= neededDiamonds) {
            item.startAnimation();
            int id = entry.getId();
            String type = entry.getRefundDescription();
            controller.loadAllConstructions().doImmediate(holdingId, id, type);
        } else {
            MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class,
                    NotEnoughDiamondsDialog.buildArguments(neededDiamonds, availableDiamonds), new DiamondConfirmListener(this));
            dialog.addDismissListener(new DialogDismissListener(this));
            dialog.show(this.getFragmentManager(), "DIAMONDS");
        }
    }

    @Override
    public final void onCountdownFinished(int actionId) {
        // Both timers report here, so a queue item or the discount ending triggers a reload, but
        // only while the fragment is added and visible.
        if (isAdded() && isVisible()) {
            controller.loadAllConstructions().load();
        }
    }

    public final void resetSelection() {
        // -1 marks "no selection" for both the holding id and the index.
        queueState.holdingId = -1;
        queueState.itemIndex = -1;
        queueState.selectedView = null;
    }

    @Override
    public final void onDestroyView() {
        // The discount timer is set to null so that a later refresh creates a new one; the queue
        // timer is only cancelled, as onChildLayoutReady creates a fresh one.
        if(discountTimer != null) {
            discountTimer.cancel();
            discountTimer = null;
        }
        if (queueTimer != null) {
            queueTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The options panel sits in the footer, so the footer is shown with it.
     */
    @Override
    public final void onPanelShowing() {
        showFooter();
    }

    @Override
    public final void onPanelHidden() {
        // Hiding the panel also drops any item selection before the footer is hidden.
        if (queueState.selectedView != null) {
            queueState.selectedView.clearSelectedSettings();
            resetSelection();
        }
        hideFooter();
    }

    /**
     * Searches the current model's holdings for the entry, comparing each queue item by equals;
     * returns false when there are no holdings.
     */
    public static boolean containsQueueItem(AllConstructionsView view, QueueEntry entry) {
        TownHallAllConstructionsEntity.HoldingsItem[] holdings = view.model.getHoldings();
        if (holdings != null) {
            for (int i = 0; i < holdings.length; i++) {
                TownHallAllConstructionsEntity.HoldingsItem.QueueItem[] queue = holdings[i].getQueue();
                for (TownHallAllConstructionsEntity.HoldingsItem.QueueItem item : queue) {
                    if (item.equals(entry)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
