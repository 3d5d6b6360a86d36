/*
 * Base fragment for a build or research screen that shows buildable items in a list above a queue
 * of build slots with a shared countdown. A tap on a list slot goes through slotClickListener,
 * which checks province lock, fortress state, requirements, queue space and the confirmation
 * setting before startBuild asks the category's service to build. Controller results return
 * through onViewResult, which either opens a prices dialog or passes a new model to the base view,
 * and onRefreshUi then rebinds the list and queue. While the queue animates, onRefreshUi retries
 * every 100 ms instead. The flags actionInProgress, pendingAddCount, forceRefresh and refreshing
 * carry state from a click to the later refresh. onChildLayoutReady creates the panel, queue,
 * adapters and handler, so the other callbacks depend on it having run first.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import timer.CountdownTimer;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ItemRequirementsDialog;
import org.pelrirel.android.v6.lock.BaseLockedFeatureScreen;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import build2.TownHallController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.inventory2.ItemUseDialog;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.questnavigation.ListItemLayoutListener;
import org.pelrirel.android.v6.questnavigation.ListScrollGlowListener;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.LevelsReward;

/**
 * Subclasses supply the category, the item category, the cancel button text and the settlement
 * info; everything else here wires the queue, options panel, item list and dialogs to the
 * controller for that category.
 */
public abstract class BuildScreenView extends AbstractView<BuildScreenEntity, BuildScreenController>
        implements BuildQueueOptionsPanel.OptionsPanelListener, BuildQueueView.QueueActionListener,
        ItemRequirementsDialog.RequirementClickListener, CountdownTimer.CountdownListener,
        MapController.ViewResultListener, ItemUseDialog.ItemListener, ConfigurableDialog.RefreshListener {

    /**
     * Static, so it is shared by every build screen: once onRefreshUi sets it, no screen attaches
     * the quest-navigation listeners again until something outside this class clears it.
     */
    public static boolean navigationScrolled;
    protected ViewProviderAdapter<BuildScreenEntity.ItemsItem> itemAdapter;
    protected BuildListAdapter buildAdapter;
    /**
     * Set when a build tap (action 2) starts and checked so that further build taps are ignored.
     * It is cleared by dialog closes, blocking branches, the settled refresh path, pending
     * messages and connection restore. When it is still true at the settled refresh, the last
     * occupied queue slot glows.
     */
    protected boolean actionInProgress;
    public ListView itemsContainer;
    BuildQueueView buildQueue;
    private BuildQueueOptionsPanel optionsPanel;
    private CountdownTimer queueTimer;
    /**
     * Stops a second info dialog from opening; it is set after show and cleared by the dialog's
     * close listener.
     */
    boolean dialogOpen;
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Set when a build starts from a confirmation dialog, so that the next settled refresh glows
     * the last queue slot even though actionInProgress may already be cleared by the dialog
     * closing.
     */
    boolean forceRefresh;
    /**
     * True while onRefreshUi is deferring itself because the queue animates; onItemAction ignores
     * taps during that time.
     */
    private boolean refreshing;
    private View.OnClickListener buttonListener;
    /**
     * Number of builds requested but not yet part of the model's queue. startBuild increments it.
     * It returns to 0 on the settled refresh, on an error result and on failure. isQueueFull adds
     * it to the queue length.
     */
    protected int pendingAddCount = 0;
    /**
     * Slots held back by locks, written by LockedSlotHelper (2, 1 or 0); isQueueFull subtracts it
     * from 4.
     */
    public int reservedSlots = 0;
    /**
     * List row restored by setSelection on each settled refresh; it comes from the "position"
     * argument or from the last tapped slot.
     */
    private int scrollPosition = 0;

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_build_screen;
    }

    @Override
    public final void onRefresh(Bundle params) {
        // Reloads this screen's category and forwards the refresh parameters unchanged.
        int category = getCategory();
        controller.loadCategory(category, params);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The timer must exist before the queue receives it below, and the options panel must
        // exist before it is added to the footer.
        controller.setUpdateListener(this);
        queueTimer = new CountdownTimer(this);
        optionsPanel = new BuildQueueOptionsPanel(getActivity());
        // The subclass's updateSettlementInfo returns the string id used as the start button text,
        // so calling it also fixes that label.
        int startTextId = updateSettlementInfo();
        optionsPanel.setStartButtonTextId(startTextId);
        int cancelTextId = getCancelButtonTextId();
        optionsPanel.setCancelButtonTextId(cancelTextId);
        optionsPanel.setOnOptionsPanelClickListener(this);
        optionsPanel.setShowRulesAvailable(isRulesAvailable());
        baseViewFooter.addView(optionsPanel);
        // The reduce button stays hidden, which matches onReduceRequested doing nothing.
        optionsPanel.setShouldHideReduceButton(true);

        buildQueue = (BuildQueueView) view.findViewById(R.id.build_queue);
        buildQueue.setVisibility(View.GONE);
        buildQueue.setQueueActionListener(this);
        buildQueue.setTimer(queueTimer);
        buildAdapter = new BuildListAdapter(getActivity(), slotClickListener, this);
        // The adapter starts with an empty array; real rows arrive from the model in onRefreshUi.
        itemAdapter = new ViewProviderAdapter<>(getActivity(),
                buildAdapter,
                new BuildScreenEntity.ItemsItem[0]);
        itemsContainer = (ListView) view.findViewById(R.id.items_container);
        itemsContainer.setAdapter(itemAdapter);

        // An optional "position" argument sets the row that the first settled refresh scrolls to.
        if (params != null && params.containsKey("position")) {
            scrollPosition = params.getInt("position");
        }
        // Used only to post deferred refreshes; onDestroyView removes any that are still pending.
        handler = new Handler();
        navHelper = new QuestNavigationHelper();
        // The returned animations are discarded; the calls only ask FlaAnimationCache for the two
        // glow animations before they are needed.
        FlaAnimationCache.getAnimation(R.raw.button_lightning_glow_blue);
        FlaAnimationCache.getAnimation(R.raw.build_glow_square);
    }

    @Override
    public final void onCancelRequested(final int holdingId, final QueueEntry entity) {
        // Both branches check containsQueueItem against the current model before sending a cancel.
        // If the entry has left the queue, for example because the model refreshed while the
        // dialog was open, the construction-finished error is shown instead.
        boolean isConfirmationEnable = OtherSettingsView.isConfirmationEnabled();
        if (isConfirmationEnable) {
            Class cancelDialogClass = BuildCancelDialog.class;
            Bundle args = BuildCancelDialog.createArgs(entity);
            ConfigurableDialog cancelDialog = DialogFactory.createDialog(cancelDialogClass,
                    args, new ConfigurableDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfigurableDialog dialog, Bundle result, int which) {
                            switch (which) {
                                // Only result 111 leads to a cancel; any other button just closes.
                                case 111:
                                    int itemId = entity.getId();
                                    if (containsQueueItem(entity)) {
                                        cancelQueueItem(getCategory(), itemId);
                                    } else {
                                        showErrorResDialog(R.string.construction_finished_text);
                                    }
                                    break;
                            }
                        }
                    });
            // Closing the dialog reruns onTabStarted whichever button was used.
            cancelDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            cancelDialog.show(getFragmentManager(), "dialog");
        } else {
            int itemId = entity.getId();
            if (containsQueueItem(entity)) {
                cancelQueueItem(getCategory(), itemId);
            } else {
                showErrorResDialog(R.string.construction_finished_text);
            }
        }
    }

    private boolean containsQueueItem(QueueEntry entity) {
        BuildScreenEntity.QueueItem[] items = model.getQueue();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // QueueEntry.equals decides the match, not the id. A null queue counts as
                // not containing the item.
                if (entity.equals(items[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onStartRequested(int holdingId, final QueueEntry entity) {
        // Asks the controller to switch this entry within the current category; holdingId is not
        // used.
        int itemId = entity.getId();
        int category = getCategory();
        controller.switchItem(category, itemId);
    }

    @Override
    public final void onPanelHidden() {
        // Clears the selected-settings state in the queue before the footer hides, so no slot
        // stays marked as open.
        buildQueue.clearSelectedSettings();
        hideFooter();
    }

    @Override
    public final void onPanelShowing() {
        showFooter();
    }

    @Override
    public void onRulesRequested() {
        // Do nothing
    }

    /**
     * Only queueItem and isClicked are used. When clicked, the options are shown for that entry at
     * index 0 and not at queueItemIndex; otherwise the panel re-shows the entry it already holds.
     */
    public final void toggleQueueItemSettings(int holdingId, int queueItemIndex, QueueEntry queueItem,
                                        BuildQueueView queueView, boolean isClicked) {
        if (!isClicked) {
            optionsPanel.showOptions(optionsPanel.itemIndex, optionsPanel.entity);
        } else {
            optionsPanel.showOptions(0, queueItem);
        }
    }

    @Override
    public final void onItemAction(int holdingId, final QueueEntry queueItem, final BuildQueueItem buildQueueItem) {
        // Taps are ignored while a deferred refresh is pending or a build request is outstanding,
        // so the diamond check runs against a settled model.
        if (!refreshing && pendingAddCount <= 0) {
            int availableDiamonds = model.getAvailableDiamonds();
            int cost = queueItem.getDiamondCost();
            // Example: with 50 diamonds, a cost of 30 requests instant completion, while a cost of
            // 80 opens the buy dialog with 50 and 80.
            if (availableDiamonds >= cost) {
                buildQueueItem.startAnimation();
                int queueItemID = queueItem.getId();
                int category = getCategory();
                controller.instantItem(category, queueItemID);
                buildQueueItem.startAnimation();
            } else {
                // Category 8 or a special settlement type selects the donate arguments and, on
                // result 111, loadDiamondTreasury. Otherwise the buy-diamonds arguments and
                // buyDiamonds are used. The click handler evaluates the condition again at click
                // time.
                Bundle bundle = getCategory() == 8 || PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType())
                        ? BuyDiamondsDialog.createDonateArgs(availableDiamonds, cost) :
                        BuyDiamondsDialog.createBuyDiamondsArgs(availableDiamonds, cost);
                ConfigurableDialog diamondsDialog = DialogFactory.createDialog(BuyDiamondsDialog.class,
                        bundle,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                                if (viewId == 111) {
                                    if (getCategory() == 8 || PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType())) {
                                        controller.loadDiamondTreasury();
                                    } else {
                                        controller.buyDiamonds();
                                    }
                                }
                            }
                        });
                diamondsDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
                diamondsDialog.show(getFragmentManager(), "DIAMONDS");
            }
        }
    }

    @Override
    public final void onReduceRequested() {
        // Do Nothing
    }

    @Override
    public final void onItemClicked(QueueEntry queueItem) {
        // Index counts queue views so that the cut-short rule applies only to the first slot.
        // Since && binds tighter than ||, an entry matches if it can switch, cancel or fast-end,
        // or if it is at index 0 while the model allows cutting short. Example: at index 1 with no
        // options, the entry is skipped even when cutting short is allowed.
        int index = 0;
        for (BuildQueueItem item : buildQueue.getItems()) {
            if (item.getEntity() != null &&
                    item.getEntity().equals(queueItem) &&
                    (queueItem.getAvailableOptions().getCanSwitch() ||
                            queueItem.getAvailableOptions().getCanCancel() || queueItem.getAvailableOptions().getCanFastEnd() ||
                            model.getCanCutShort() && index == 0)) {
                // A second tap on the same entry closes its settings icon. A first tap clears
                // every other selection before marking this one, so only one entry shows as
                // selected.
                if (item.settingsButtonClicked) {
                    item.updateSettingsIcon(false);
                    optionsPanel.showOptions(optionsPanel.itemIndex, optionsPanel.entity);
                    item.setSettingsButtonClicked(false);
                } else {
                    toggleQueueItemSettings(0, index, queueItem, buildQueue, true);
                    buildQueue.clearSelectedSettings();
                    item.updateSettingsIcon(true);
                    item.setSettingsButtonClicked(true);
                }
                break;
            }
            index++;
        }
    }

    /**
     * Has two paths. While the queue animates, the method schedules itself to run again and leaves
     * its flags untouched. Otherwise it rebinds the list, queue buttons and queue items from the
     * model and clears the per-action flags. In both cases the quest-navigation and build-glow
     * hooks run afterwards.
     */
    @Override
    public final void onRefreshUi() {
        // A visible options panel is redrawn for the entry it holds, so its buttons follow the new
        // model.
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.showOptions(optionsPanel.itemIndex, optionsPanel.entity);
        }
        if (buildQueue.isAnimating()) {
            refreshing = true;
            // Removing the earlier runnable keeps at most one retry pending. Each retry reruns the
            // whole method and then updates locks from the app's locked features.
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    onRefreshUi();
                    if (welleViaManager != null) {
                        welleViaManager.updateLocks(PelriRelV6App.getLockedFeatures());
                    }
                }
            };
            // Polls every 100 ms until isAnimating returns false.
            handler.postDelayed(refreshRunnable, 100);
        } else {
            // The model now includes the requested builds, so pending requests are no longer
            // counted.
            pendingAddCount = 0;
            itemAdapter.setItems(model.getItems());
            itemsContainer.setSelection(scrollPosition);
            // For categories 8 and 0 the model's imperial items are cleared here, so setupButtons
            // and the boost dialog receive null for those screens.
            if (getCategory() == 8 || getCategory() == 0) {
                model.setImperialItems(null);
            }
            BuildQueueView queueView = buildQueue;
            // Created once and reused on every refresh. The boost button reads
            // model.getImperialItems() at click time, not at creation time.
            if (buttonListener == null) {
                buttonListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.build_queue_btn_boost:
                                ItemUseDialog dialog = ItemUseDialog.newInstance(model.getImperialItems(), BuildScreenView.this);
                                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                                    @Override
                                    public void onClose() {
                                        // Closing the boost dialog re-enables the layout before
                                        // onTabStarted runs.
                                        enableLayout();
                                        onTabStarted();
                                    }
                                });
                                dialog.show(getChildFragmentManager(), "dialog");
                                break;
                            case R.id.reduce_button:
                                onReduceClicked2();
                                break;
                        }

                    }
                };
            }
            queueView.setupButtons(buttonListener, model.getCanCutShort(), model.getCutShortFrom(), model.getImperialItems());
            buildQueue.getTimer().cancel();

            buildQueue.setItems(this.model.getQueue());

            // In a special settlement type without rights, the queue item states are reset after
            // the new items are set.
            if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType()) && !this.model.getHasRights()) {
                buildQueue.resetItemStates();
            }
            if (buildQueue.getItems() != null) {
                if (buildQueue != null && buildQueue.getItems() != null && optionsPanel != null && model != null) {
                    if (model.getCanCutShort()) {
                        buildQueue.clearSelectedSettings();
                    }
                }
                // Settings buttons are hidden for entries that offer no action, after any
                // cut-short clearing above.
                buildQueue.hideSettingsWithoutActions();
                // Scans from the end, so only the last occupied slot glows. Example: slots A, B,
                // empty, empty make B glow.
                if (actionInProgress || forceRefresh) {
                    // Glow the last occupied slot of the queue
                    if (buildQueue.items != null) {
                        ArrayList<BuildQueueItem> queueItems = buildQueue.items;
                        for (int index = queueItems.size() - 1; index >= 0; index--) {
                            BuildQueueItem queueItem = queueItems.get(index);
                            if (queueItem != null && queueItem.getEntity() != null) {
                                queueItem.startAnimation();
                                break;
                            }
                        }
                    }
                }
            }
            // Flags are cleared only on this settled path; the deferred path leaves them for its
            // retry to handle.
            actionInProgress = false;
            forceRefresh = false;
            refreshing = false;

        }
        NavigationData navData = NavigationData.getInstance();
        // Every item whose type, as a string, equals navData.type gets layout and scroll glow
        // listeners. The position is made relative to the first visible row: with first visible 5,
        // no headers and a match at index 7, the position is 2.
        if (navData.navMethod > 0 && !navigationScrolled) {
            int offset = itemsContainer.getFirstVisiblePosition() - itemsContainer.getHeaderViewsCount();
            for (int index = 0; index < itemAdapter.getCount(); index++) {
                if (String.valueOf(itemAdapter.getItem(index).getType())
                        .equals(navData.type)) {
                    int position = index - offset;
                    IORelativeLayout layout = (IORelativeLayout) getViewRootView();
                    SparseArray<PlaybackControl> flaViews = getFlaViews();
                    itemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ListItemLayoutListener(navHelper, itemsContainer, position, layout, flaViews));
                    itemsContainer.setOnScrollListener(
                            new ListScrollGlowListener(navHelper, position, layout, flaViews));
                    navigationScrolled = true;
                }
            }
        }
        BuildGlowManager glowManager = BuildGlowManager.getInstance();
        // The row comes from onRequirementClicked, possibly on another screen, because
        // BuildGlowManager is a singleton. Here the index is absolute, unlike the navigation
        // position above. Setting visibleRow to 0 consumes the request so later refreshes do not
        // attach listeners again.
        if (glowManager.visibleRow > 0) {
            for (int index = 0; index < itemAdapter.getCount(); index++) {
                if (itemAdapter.getItem(index).getType() == glowManager.visibleRow) {
                    IORelativeLayout layout = (IORelativeLayout) getViewRootView();
                    SparseArray<PlaybackControl> flaViews = getFlaViews();
                    itemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new org.pelrirel.android.v6.buildglow.OnGlobalLayoutListener(glowManager, itemsContainer, index));
                    itemsContainer.setOnScrollListener(
                            new org.pelrirel.android.v6.buildglow.OnScrollListener(glowManager, index, layout, flaViews));
                    glowManager.visibleRow = 0;
                }
            }
        }
    }

    public abstract int getItemCategory(BuildScreenEntity.ItemsItem item);

    /**
     * Category id passed to every controller call; this class treats 0, 3, 4 and 8 specially.
     */
    public abstract int getCategory();

    @Override
    public final void onShopRequested() {
        controller.loadHotOffers2();
    }

    @Override
    public final void onBuyItem(ImperialItem imperialItem) {
        // When the diamonds suffice, the types of all model imperial items are sent along with the
        // chosen type, quantity and model; otherwise the not-enough-diamonds message is shown with
        // both amounts.
        if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
            ArrayList<Integer> allItemTypes = new ArrayList<>();
            for (ImperialItem item : model.getImperialItems()) {
                allItemTypes.add(item.getType());
            }
            controller.fastBuy2(getCategory(), imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
        } else {
            showNotEnoughDiamonds(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
        }
    }

    @Override
    public final void onBoostItem(ImperialItem item) {
        controller.useItem(item, new BuildScreenController.BuildScreenOldParams(getCategory()));
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle bundle) {
        // The loader stops and messages show before any type check. A result with an error leaves
        // the model as it is and resets pendingAddCount, so a failed build no longer counts toward
        // a full queue.
        stopLoader();
        showModelMessages((BaseEntity) update);
        if (!hasErrorMessage((BaseEntity) update)) {
            if (update instanceof BuildScreenPricesEntity) {
                BuildScreenPricesEntity entity = (BuildScreenPricesEntity) update;
                // The cast requires ControllerFactory to return a TownHallController for this
                // dialog class and the host activity to implement ControllerCallback; otherwise a
                // ClassCastException is thrown.
                TownHallController townHallController = (TownHallController) ControllerFactory.createController(BuildScreenPricesDialog.class);
                townHallController.setCallback((Controller.ControllerCallback) getActivity());
                ConfigurableDialog pricesDialog = DialogFactory.createModelControllerDialog(BuildScreenPricesDialog.class,
                        entity, townHallController, bundle, null);
                pricesDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
                pricesDialog.show(mCallbackSafeFragmentManager, "BuildScreenPricesDialog");
            } else if (update instanceof BuildScreenEntity) {
                // Any other BuildScreenEntity becomes the new model through the base view, which
                // leads to the next refresh.
                updateModel((BuildScreenEntity) update);
            }
        } else {
            pendingAddCount = 0;
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // As with an error result, a failed request frees the slot counted in pendingAddCount.
        pendingAddCount = 0;
    }

    @Override
    public final void onRequirementClicked(Integer requirementId) {
        // Records the requirement as the row to glow and marks the glow as not shown. It then
        // loads the screen for the row's category from rowCategories; categories outside 1 to 4
        // load nothing.
        final BuildGlowManager glowManager = BuildGlowManager.getInstance();
        glowManager.visibleRow = requirementId;
        glowManager.glowShown = false;
        Integer target2Switch = BuildGlowManager.rowCategories.get(requirementId);
        switch (target2Switch) {
            case 1:
                controller.loadBuildScreen(UniversityView.class, 1);
                break;
            case 2:
                controller.loadBuildScreen(MilitaryUniversityView.class, 2);
                break;
            case 3:
                controller.loadBuildScreen(EconomyConstructionsFragment.class, 3);
                break;
            case 4:
                controller.loadBuildScreen(MilitaryConstructionsFragment.class, 4);
                break;
        }
    }

    /**
     * Returns the live model, not a copy.
     */
    public final BuildScreenEntity getEntity() {
        return model;
    }

    private String buildDuplicateMessage(BuildScreenEntity.ItemsItem item) {
        // The clone gets the next level so the message names the level being added, for example
        // level 3 becomes a title for level 4, while the list's own item keeps its level.
        int nextLevel = item.getLevel() + 1;
        BuildScreenEntity.ItemsItem copy = item.clone();
        copy.setLevel(nextLevel);
        String itemTitle = BuildListAdapter.buildTitle(copy);
        String messageRaw = getString(R.string.notification_add_duplicate_to_queue);
        return LanguageUtils.formatText(messageRaw, itemTitle);
    }

    private boolean isQueueFull() {
        int itemsCount = 0;
        if (model.getQueue() != null) {
            itemsCount = model.getQueue().length;
        }
        // Exact equality: with 2 queued, 1 pending and 1 reserved, 3 equals 4 - 1, so the queue is
        // full. With 2 reserved, two queued entries already fill it.
        return pendingAddCount + itemsCount == 4 - reservedSlots;
    }

    private boolean isItemInQueue(int itemId) {
        QueueEntry[] queueItems = model.getQueue();
        if (queueItems != null) {
            for (QueueEntry queueItem : queueItems) {
                // Matches on type id, unlike containsQueueItem, so any queued level of the same
                // building counts as a duplicate.
                int queueItemId = queueItem.getTypeId();
                if (queueItemId == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showConfirmDialog(final String message, final int category, final BuildScreenEntity.ItemsItem item) {
        ConfigurableDialog confirmationDialog =
                DialogFactory.createConfirmationTextDialog(message,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle result, int which) {
                                switch (which) {
                                    case 111:
                                        // Only result 111 starts the build; forceRefresh makes the
                                        // settled refresh glow the new slot.
                                        forceRefresh = true;
                                        startBuild(category, item);
                                        break;
                                }
                            }
                        });
        confirmationDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                // Closing the dialog clears actionInProgress whichever button was pressed, so the
                // next build tap is accepted.
                onTabStarted();
                actionInProgress = false;
            }
        });
        confirmationDialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public final void showPendingMessages() {
        super.showPendingMessages();
        // Pending messages end the current action, which re-enables build taps.
        actionInProgress = false;
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        // A restored connection also re-enables build taps, in case the request never answered.
        actionInProgress = false;
    }

    @Override
    public final void onCountdownFinished(int key) {
        // Reloads only while the fragment is attached and visible; the timer key is not used.
        if (isAdded() && isVisible()) {
            int category = getCategory();
            Bundle bundle = new Bundle();
            bundle.putInt("category", category);
            controller.loadCategory(category, bundle);
        }
    }

    protected boolean isRulesAvailable() {
        return false;
    }

    protected void startBuild(int category, BuildScreenEntity.ItemsItem item) {
        // Counted before the request, so a quick second tap already sees the slot as taken in
        // isQueueFull. The request asks for one level of the item's type.
        pendingAddCount++;
        controller.getBuildScreenService(category).buildItem(category, item.getType(), 1);
    }

    protected final void onReduceClicked2() {
        controller.reduceItem(getCategory());
    }

    protected final void cancelQueueItem(int category, int itemID) {
        controller.getBuildScreenService(category).cancelItem(category, itemID);
    }

    @Override
    protected final LockStateListener createWelleViaManager() {
        // The lock helper for this screen is the inner LockedSlotHelper, which dims queue slots
        // and sets reservedSlots.
        return new LockedSlotHelper();
    }

    /**
     * Maps the two queue-slot rewards to slots in the queue's first row and keeps reservedSlots in
     * step with what is locked.
     */
    private final class LockedSlotHelper extends BaseLockedFeatureScreen {

        @Override
        public final void applyWelleVia(LevelsReward levelsReward, GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean locked) {
            ViewGroup firstRow = buildQueue.getFirstRow();
            if (firstRow != null) {
                int slotIndex;
                // Slot positions are mirrored for right-to-left layouts: slot 3 maps to child 2 or
                // 1, slot 4 to child 3 or 0. If slot 3 is locked, 2 slots are reserved. If slot 4
                // is locked, 1 slot is reserved unless 2 already are. Any other reward sets 0 and
                // returns without touching views.
                switch (levelsReward) {
                    case DEVELOPMENT_QUEUE_SLOT_3:
                    case QUESTS:
                        slotIndex = LanguageUtils.rightToLeft ? 1 : 2;
                        reservedSlots = 2;
                        break;
                    case DEVELOPMENT_QUEUE_SLOT_4:
                        slotIndex = LanguageUtils.rightToLeft ? 0 : 3;
                        reservedSlots = reservedSlots == 2 ? 2 : 1;
                        break;
                    default:
                        reservedSlots = 0;
                        return;
                }
                // An unlocked reward clears every reservation, not just its own.
                if (!locked) {
                    reservedSlots = 0;
                }

                View item = firstRow.getChildAt(slotIndex);
                if (item != null) {
                    ImageView imageView = (ImageView) item.findViewById(R.id.build_screen_queue_imageview_empty_slot);
                    setImageLocked(imageView, locked);

                    View padlock = item.findViewById(R.id.padlock_circle);
                    setPadlockVisible(padlock, locked);

                    View container = item.findViewById(R.id.build_screen_queue_container_icon_and_level);
                    // A locked slot opens the lock dialog on click; an unlocked slot loses its
                    // click listener.
                    if (locked) {
                        bindLockDialog(levelsReward, lockedFeatureInfo, getFragmentManager(), container);
                    } else {
                        container.setOnClickListener(null);
                    }
                }
            }
        }

        @Override
        public final void clearLocks() {

        }

        @Override
        public final LevelsReward[] getFeatures() {
            // Only these two rewards are reported, so the default branch above covers QUESTS only
            // if the base class passes it in.
            return new LevelsReward[]{LevelsReward.DEVELOPMENT_QUEUE_SLOT_3, LevelsReward.DEVELOPMENT_QUEUE_SLOT_4};
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a pending deferred refresh from running against a destroyed view.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        super.onDestroyView();
    }

    public abstract int getCancelButtonTextId();

    /**
     * Also supplies the start button's text id, as used in onChildLayoutReady.
     */
    public abstract int updateSettlementInfo();

    @Override
    protected final boolean shouldPlayTitleAnimation() {
        return false;
    }

    private View.OnClickListener slotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only views tagged with a ClickInfo are handled. Action 1 opens the info dialog,
            // action 2 starts the build checks, and other actions do nothing.
            Object tag = view.getTag(R.id.CLICK_INFO_KET);
            if (tag instanceof BuildListAdapter.ClickInfo) {
                BuildListAdapter.ClickInfo clickInfo = (BuildListAdapter.ClickInfo) tag;
                int action = clickInfo.action;
                final BuildScreenEntity.ItemsItem item = clickInfo.item;

                switch (action) {
                    case 1:
                        if (!dialogOpen) {
                            playSoundFx();
                            BuildInfoDialog buildInfo = BuildInfoDialog.newInstance((BuildInfoDialog.BuildInfo) item);
                            buildInfo.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                                    switch (viewId) {
                                        // Result 113 opens the prices dialog. Queued entries of
                                        // the same type are subtracted from the item's level: at
                                        // level 5 with two queued, the dialog gets 5 - 2 + 1 = 4.
                                        case 113:
                                            int developmentId = item.getType();
                                            int count = 0;
                                            List<BuildQueueItem> queueItems = buildQueue.getItems();
                                            if (queueItems != null && queueItems.size() > 0) {
                                                for (BuildQueueItem queueItem : queueItems) {
                                                    count = (developmentId == queueItem.getTypeId() ? ++count : count);
                                                }
                                            }
                                            int lvl = item.getLevel() - count + 1;
                                            // Writes into the fragment's own params, creating them
                                            // if absent, so these keys persist in later refreshes.
                                            if (params == null) {
                                                params = new Bundle();
                                            }
                                            String infoString = getStringRes(R.string.build_screen_dialog_price_affected_architecture);
                                            // Research screens use university text, military
                                            // research screens use military text, and all other
                                            // screens keep the architecture text.
                                            if (BuildScreenView.this instanceof AcademyResearchScreen || BuildScreenView.this instanceof AbstractResearchFragment) {
                                                infoString = BuildScreenView.this instanceof MilitaryUniversityView
                                                        || BuildScreenView.this instanceof MilitaryResearchesView ? getStringRes(R.string.build_screen_price_affected_military_university) :
                                                        getStringRes(R.string.build_screen_dialog_price_affected_university);
                                            }
                                            params.putString("is_science", infoString);
                                            params.putBoolean("has_capacity", item.hasCapacity());
                                            // Alliance pricing applies on AllianceResearchView or
                                            // in settlement types 21 and 22.
                                            boolean isAlliance = BuildScreenView.this instanceof AllianceResearchView || PelriRelV6App.getCurrentSettlementType() == 22 ||
                                                    PelriRelV6App.getCurrentSettlementType() == 21;
                                            params.putBoolean("is_alliance", isAlliance);
                                            controller.loadPricesDialog(lvl, developmentId, BuildScreenView.this instanceof AcademyResearchScreen, params);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            buildInfo.addCloseListener(new ConfigurableDialog.CloseListener() {
                                @Override
                                public void onClose() {
                                    dialogOpen = false;
                                }
                            });
                            buildInfo.setRefreshListener(BuildScreenView.this);
                            buildInfo.show(getFragmentManager(), "dialog");
                            dialogOpen = true;
                        }
                        break;
                    case 2:
                        // The flag is set first so that a second tap is ignored. Each branch that
                        // stops early clears it again; the build paths leave it for the refresh or
                        // dialog close to clear.
                        if (!actionInProgress) {
                            playSoundFx();
                            actionInProgress = true;
                            final int position = clickInfo.position;
                            final int category = getCategory();
                            final int typeId = item.getType();
                            // A locked province blocks building only for categories 3 and 4; other
                            // categories continue past this check.
                            if (model.getIsProvinceLocked()) {
                                boolean showMsg = getCategory() == 3;
                                boolean showMsg2 = getCategory() == 4;
                                if (showMsg || showMsg2) {
                                    showErrorResDialog(R.string.notification_province_locked);
                                    actionInProgress = false;
                                    scrollPosition = position;
                                    return;
                                }
                            }
                            // A broken fortress blocks upgrades to both the fortress and its
                            // towers, each with its own warning.
                            if (item.getIsFotressBroken() && item.getType() == BuildScreenEntity.BuildingType.FORTRESS.getId()) {
                                showWarningDialog(getStringRes(R.string.town_hall_broken_fortress));
                                actionInProgress = false;
                            } else if (item.getIsFotressBroken() && item.getType() == BuildScreenEntity.BuildingType.TOWERS.getId()) {
                                showWarningDialog(getStringRes(R.string.town_hall_broken_fortress_towers));
                                actionInProgress = false;
                            } else {
                                // Towers or a moat requested while a fortress is queued need a
                                // confirmation. Result 111 builds; any other result clears the
                                // flag. The first fortress entry found ends the click handling.
                                if (item.getType() == BuildScreenEntity.BuildingType.TOWERS.getId()
                                        || item.getType() == BuildScreenEntity.BuildingType.MOAT.getId()) {
                                    BuildScreenEntity.QueueItem[] queue = model.getQueue();
                                    if (queue != null && queue.length != 0) {
                                        for (BuildScreenEntity.QueueItem queueItem : queue) {
                                            if (queueItem.getTypeId() == BuildScreenEntity.BuildingType.FORTRESS.getId()) {
                                                ConfigurableDialog fortressDialog = DialogFactory
                                                        .createConfirmationTextDialog(
                                                                getStringRes(R.string.confirm_fortress_build_msg),
                                                                new ConfigurableDialog.ButtonClickListener() {
                                                                    @Override
                                                                    public void onButtonClick(ConfigurableDialog dialog,
                                                                                              Bundle resultBundle, int viewId) {
                                                                        switch (viewId) {
                                                                            case 111:
                                                                                forceRefresh = true;
                                                                                startBuild(category, item);
                                                                                break;
                                                                            default:
                                                                                onTabStarted();
                                                                                actionInProgress = false;
                                                                                break;
                                                                        }
                                                                    }
                                                                });
                                                fortressDialog.show(getFragmentManager(), "dialog");
                                                scrollPosition = position;
                                                return;
                                            }
                                        }

                                    }
                                }
                                // Blocked when missing requirements or a full queue occur without
                                // transport available, or when under attack with a non-empty
                                // queue. Example: a full queue with transport available and no
                                // attack goes on to build.
                                if ((item.getHasMissingRequirements() || isQueueFull()) && !item.getIsTransportAvailable() ||
                                        (model.getIsUnderAttack() && model.getQueue() != null && model.getQueue().length > 0)) {
                                    playSoundFx();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
                                    bundle.putSerializable("item_reqs", item.getRequirements());
                                    bundle.putLong("missing_wood", item.getMissingWood());
                                    bundle.putLong("missing_stone", item.getMissingStone());
                                    bundle.putLong("missing_iron", item.getMissingIron());
                                    bundle.putLong("missing_gold", item.getMissingGold());
                                    // The under-attack text takes precedence; otherwise the extra
                                    // requirement shown is queue fullness.
                                    if (model.getIsUnderAttack() && model.getQueue() != null && model.getQueue().length > 0) {
                                        bundle.putBoolean("has_other_requirements", true);
                                        String description = getResources().getString(R.string.under_attack_msg);
                                        bundle.putString("other_requirements_description", description);
                                    } else {
                                        boolean hasOtherRequirements = isQueueFull();
                                        bundle.putBoolean("has_other_requirements", hasOtherRequirements);
                                        String description = getResources().getString(R.string.full_queue);
                                        bundle.putString("other_requirements_description", description);
                                    }
                                    ItemRequirementsDialog dialog2 = DialogFactory
                                            .createDialog(MissingRequirementsDialog.class, bundle, null);
                                    // Requirement taps in this dialog come back to
                                    // onRequirementClicked, which switches screens and sets the
                                    // glow row.
                                    dialog2.setButtonListener(BuildScreenView.this);
                                    dialog2.show(getFragmentManager(), ClassNameUtil.simpleNameOf(BuildScreenView.this));
                                    actionInProgress = false;
                                } else {

                                    // In a special settlement type, a model without rights shows
                                    // its own no-rights message instead of building.
                                    if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType()) && !model.getHasRights()) {
                                        showWarningDialog(model.getNoRightsMessage());
                                        actionInProgress = false;
                                    } else {
                                        boolean shouldConfirm = OtherSettingsView.isConfirmationEnabled();
                                        // With confirmation on, a fortress going above level 4
                                        // asks with the upgrade message, for example level 4 going
                                        // to 5. A fortress at or below 4 asks only when its type
                                        // is already queued. With confirmation off, it builds
                                        // directly.
                                        boolean isFortress = item.getType() == BuildScreenEntity.BuildingType.FORTRESS.getId()
                                                || item.getType() == BuildScreenEntity.BuildingType.ALLIANCE_FORTRESS.getId()
                                                ;
                                        if (isFortress) {
                                            int nextLevel = item.getLevel() + 1;
                                            if (shouldConfirm) {
                                                if (nextLevel > 4) {
                                                    showConfirmDialog(String.format(getStringRes(R.string
                                                                    .town_hall_fortress_upgrade_msg)),
                                                            category, item);
                                                } else if (isItemInQueue(typeId)) {
                                                    showConfirmDialog(buildDuplicateMessage(item), category, item);
                                                } else {
                                                    startBuild(category, item);
                                                }
                                            } else {
                                                startBuild(category, item);
                                            }
                                        } else {
                                            // Other buildings ask only when their type is already
                                            // queued and confirmation is on.
                                            if (isItemInQueue(typeId) && shouldConfirm) {
                                                showConfirmDialog(buildDuplicateMessage(item), category, item);
                                            } else {
                                                startBuild(category, item);
                                            }
                                        }
                                    }
                                }
                            }
                            // Remembers the tapped row so the next settled refresh scrolls back to
                            // it.
                            scrollPosition = position;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };
}
