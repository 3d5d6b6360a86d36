/*
 * Abstract build-queue screen: a subclass supplies the category id and button texts, and this
 * class shows that category's buildable items in a list above a queue view with countdown timers,
 * an options panel and a diamond-discount banner. A tap on a list row goes through
 * itemClickListener, which either shows an info, refusal, requirements or confirmation dialog or
 * sends a build request through buildItem2 and the controller's service. Service results come back
 * through onResult, which updates the model, and onRefreshUi then redraws the list, the queue, the
 * banner and the tutorial highlights. The flags actionInProgress, pendingBuildCount, forceRefresh,
 * queueBusy and lockedSlotCount carry state between tap handling, queue capacity checks and
 * refreshes. onChildLayoutReady builds the views, timers and adapter, so it must run before
 * onRefreshUi or any queue callback.
 */
package build;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.dialog.EntityDialog;
import app.dialogs.ItemListDialog;
import app.download.ZipResourceCache;
import app.items.UseItemsDialog;
import app.map.holdings.HoldingsController;
import app.settings.OtherSettingsView;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.glow.ListGlowLayoutListener;
import app.ui.glow.RowGlowAnimator;
import alliance3.ResearchScreen;
import build2.BuildControllerStub;
import build2.BuildScreenResultCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import wellevia.WelleViaBase;
import wellevia.WelleViaCallbacks;
import timer.CountdownTimer;
import premium.NotEnoughDiamondsDialog;
import tutorial.GlobalLayoutScroller;
import tutorial.QuestData;
import tutorial.ScrollGlowCallback;
import tutorial.TutorialArrows;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner;
import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BuildScreenFragment2 extends AbstractView<BuildScreenEntity, BuildScreenController> implements CountdownTimer.CountdownListener, BuildQueueOptionsPanel.OptionsPanelListener, BuildQueueView.QueueActionListener, HoldingsController.HoldingsResultListener, UseItemsDialog.UseItemsListener, ItemListDialog.ItemSelectListener {
    /**
     * Queue capacity before locked slots are taken off in isQueueFull; with one locked slot the
     * usable capacity is 3.
     */
    private static final int MAX_QUEUE_ITEMS = 4;
    /**
     * Set when a build tap starts and checked by the row listener so a second tap is ignored
     * meanwhile; cleared on each early exit, on failure, on connection restore and at the end of a
     * refresh, where it also makes the newest queue item animate.
     */
    public boolean actionInProgress;
    /**
     * Created lazily in onRefreshUi and shared by the reduce and boost buttons of the queue view.
     */
    public BuildScreenClickListener buttonListener;
    public BuildQueueView buildQueueView;
    /**
     * Set only after the item info dialog is shown; while it is true, further info taps are
     * ignored.
     */
    public boolean infoDialogShown;
    public GenericArrayAdapter<BuildScreenEntity.ItemsItem> itemsAdapter;
    public BuildListAdapter itemsViewConfig;
    public ListView itemsList;
    public CountdownTimer queueTimer;
    public BuildQueueOptionsPanel optionsPanel;
    /**
     * The delayed retry that onRefreshUi posts while a queue item is animating; kept so a newer
     * retry can replace it and onDestroyView can remove it.
     */
    public Runnable pendingScrollTask;
    public Handler handler;
    /**
     * Asks the next refresh to animate the newest queue item; showConfirmDialog sets it because
     * that dialog's dismiss listener clears actionInProgress, which would otherwise carry that
     * request.
     */
    public boolean forceRefresh;
    /**
     * Builds requested but not yet present in the model's queue; counted in isQueueFull, blocks
     * instant finishing in onItemAction, and reset to 0 on refresh, failure or an error result.
     */
    public int pendingBuildCount = 0;
    /**
     * Number of queue slots held back by level rewards, written by LockedSlotsHandler and
     * subtracted from MAX_QUEUE_ITEMS.
     */
    public int lockedSlotCount = 0;
    /**
     * List row to restore after each refresh; taken from the "position" parameter at layout time
     * and from the most recently tapped row.
     */
    public int scrollPosition = 0;
    /**
     * Created lazily the first time a discount arrives and reused for every later banner update.
     */
    public CountdownTimer discountTimer;
    public DiamondDiscountBanner diamondBanner;
    /**
     * This screen's own arrow and glow helper (the list rows and queue use its glow methods).
     */
    public TutorialArrows navHelper;

    /**
     * Passed to every service call and compared here against 0, 3, 4 and 8 to turn on
     * category-specific behaviour.
     */
    public abstract int getCategoryId();
    public abstract int getItemTypeIndex(BuildScreenEntity.ItemsItem item);

    /**
     * Static, so its value is shared by every instance of every subclass; this class only ever
     * sets it to true, after which the quest highlight is not set up again and the arrows are
     * dismissed on each refresh.
     */
    public static boolean highlightShown = false;

    public abstract int getStartButtonTextId();
    public abstract int getCancelButtonTextId();

    /**
     * Returns the same model object that AbstractView holds.
     */
    public final BuildScreenEntity getBuildModel() {
        return model;
    }

    /**
     * True while onRefreshUi is waiting for a queue animation to finish; onItemAction ignores
     * instant-finish taps while it is set.
     */
    public boolean queueBusy;

    /**
     * One listener shared by all rows; BuildListAdapter stores a ClickInfo in the view tag, whose
     * action 1 opens the item info dialog and action 2 tries to build.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views with any other tag are ignored.
            Object o = v.getTag(R.id.CLICK_INFO_KET);
            if (o instanceof BuildListAdapter.ClickInfo) {
                BuildListAdapter.ClickInfo click = (BuildListAdapter.ClickInfo) o;
                BuildScreenEntity.ItemsItem item = click.item;
                if (click.action == 1) {
                    if (!infoDialogShown) {
                        playSoundFx();
                        ItemInfoDialog infoDialog = ItemInfoDialog.newInstance(item);
                        // The price listener, the dismiss listener and the item listener are all
                        // attached before show so no callback from the dialog is missed.
                        infoDialog.listener = new BuildPriceDialogListener(BuildScreenFragment2.this, item);
                        infoDialog.addDismissListener(new ClearBusyOnDismissListener(BuildScreenFragment2.this));
                        infoDialog.itemListener = BuildScreenFragment2.this;
                        infoDialog.show(getFragmentManager(), "dialog");
                        infoDialogShown = true;
                    }
                } else if (click.action == 2 && !BuildScreenFragment2.this.actionInProgress) {
                    BuildScreenFragment2.this.playSoundFx();
                    BuildScreenFragment2.this.actionInProgress = true;
                    int pos = click.position;
                    int categoryId = BuildScreenFragment2.this.getCategoryId();
                    int itemType = item.getType();
                    // A locked province refuses builds only in categories 3 and 4; every other
                    // category goes on to the checks below.
                    if (model.getIsProvinceLocked()) {
                        boolean isCapitolOrCompetitionSelected = getCategoryId() == 3;
                        boolean isOtherSelected = getCategoryId() == 4;
                        if (isCapitolOrCompetitionSelected || isOtherSelected) {
                            showErrorCodeDialog(R.string.notification_province_locked);
                            BuildScreenFragment2.this.actionInProgress = false;
                            scrollPosition = pos;
                            return;
                        }
                    }
                    // A broken fortress or broken towers only offer the repair dialog; both use
                    // the same tag, and no request is sent, so the flag is cleared right away.
                    if (item.getIsFotressBroken() && item.getType() == BuildScreenEntity.BuildingType.FORTRESS.getId()) {
                        AdvisorGuideDialog brokenfortressdialog = AdvisorGuideDialog.newInstance(getStringRes(R.string.town_hall_broken_fortress),
                                getString(R.string.repair),
                                0,
                                new RepairButtonListener(BuildScreenFragment2.this));
                        brokenfortressdialog.show(getChildFragmentManager(), "BrokenFortressDialog");
                        BuildScreenFragment2.this.actionInProgress = false;
                    } else if (item.getIsFotressBroken() && item.getType() == BuildScreenEntity.BuildingType.TOWERS.getId()) {
                        AdvisorGuideDialog brokentowersdialog = AdvisorGuideDialog.newInstance(getStringRes(R.string.town_hall_broken_fortress_towers),
                                getString(R.string.repair),
                                0,
                                new RepairButtonListener(BuildScreenFragment2.this));
                        brokentowersdialog.show(getChildFragmentManager(), "BrokenFortressDialog");
                        BuildScreenFragment2.this.actionInProgress = false;
                    } else {
                        // When a towers or moat build is tapped while a fortress entry is in the
                        // queue, a confirmation is shown through BuildConfirmListener instead of
                        // building; this path returns before the shared scroll update, so it saves
                        // the position itself.
                        if (item.getType() == BuildScreenEntity.BuildingType.TOWERS.getId() || item.getType() == BuildScreenEntity.BuildingType.MOAT.getId()) {
                            BuildScreenEntity.QueueItem[] queue = getBuildModel().getQueue();
                            if (queue != null && queue.length != 0) {
                                for (BuildScreenEntity.QueueItem ques : queue) {
                                    if (ques.getTypeId() == BuildScreenEntity.BuildingType.FORTRESS.getId()) {
                                        String message2 = BuildScreenFragment2.this.getStringRes(R.string.confirm_fortress_build_msg);
                                        MessageDialog.ButtonListener listener = new BuildConfirmListener(BuildScreenFragment2.this, categoryId, item);
                                        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, null, message2, listener);
                                        dialog.show(getFragmentManager(), "dialog");
                                        BuildScreenFragment2.this.scrollPosition = pos;
                                        return;
                                    }
                                }
                            }
                        }
                        // Without rights, in special settlement types and on ResearchScreen, the
                        // model's no-rights message is shown instead of building.
                        if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)
                                && !getBuildModel().getHasRights()) {
                            showWelleViaDialog(getBuildModel().getNoRightsMessage());
                            BuildScreenFragment2.this.actionInProgress = false;
                        } else if (BuildScreenFragment2.this instanceof ResearchScreen
                                && !getBuildModel().getHasRights()) {
                            showWelleViaDialog(getBuildModel().getNoRightsMessage());
                            BuildScreenFragment2.this.actionInProgress = false;
                        } else if (item.getIsAlignedIndestructibleColony() && item.getType() == BuildScreenEntity.BuildingType.TRADE_ROUTE.getId()) {
                            Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_default,
                                    R.string.trade_route_aligned_indestructible_colony, "title_txt_id", "msg_txt_id");
                            args.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
                            DialogFactory.applyTypeDefaults(DialogScreen.DialogType.NONE, args);
                            MessageDialog dialog = DialogFactory.createMessageDialog(args, null);
                            dialog.show(mCallbackSafeFragmentManager, "Info");
                            BuildScreenFragment2.this.actionInProgress = false;
                        } else if (item.getRequirements() == null && (!item.getHasMissingRequirements() || item.getIsTransportAvailable()) && !isQueueFull()
                                && !(getBuildModel().getIsUnderAttack() && getBuildModel().getQueue() != null && getBuildModel().getQueue().length > 0)) {
                            // Read once, so both the duplicate check and the fortress branch use
                            // the same setting for this tap.
                            boolean confirmationsEnabled = OtherSettingsView.isConfirmationsEnabled();
                            // For every type except the two fortress types, a confirmation is
                            // asked only when the same type is already queued; with confirmations
                            // off the loop breaks and the build goes through.
                            if (item.getType() != BuildScreenEntity.BuildingType.FORTRESS.getId()
                                    && item.getType() != BuildScreenEntity.BuildingType.ALLIANCE_FORTRESS.getId()) {
                                /* Confirm before queuing another level of a building already in the queue */
                                BuildScreenEntity.QueueItem[] queue = getBuildModel().getQueue();
                                if (queue != null) {
                                    for (BuildScreenEntity.QueueItem ques : queue) {
                                        if (ques.getTypeId() == itemType) {
                                            if (confirmationsEnabled) {
                                                // The label is built from a clone raised one level,
                                                // so an item at level 3 is named at level 4 in the
                                                // message while the original item passed to the
                                                // build stays unchanged.
                                                int nextLevel = item.getLevel() + 1;
                                                BuildScreenEntity.ItemsItem duplicateItem = item.clone();
                                                duplicateItem.setLevel(nextLevel);
                                                String itemName = BuildListAdapter.buildItemLabel(duplicateItem);
                                                String msg = LocaleManager.formatLocalized(BuildScreenFragment2.this.getString(R.string.notification_add_duplicate_to_queue),
                                                        itemName);
                                                showConfirmDialog(msg, categoryId, item);
                                                BuildScreenFragment2.this.scrollPosition = pos;
                                                return;
                                            }
                                            break;
                                        }
                                    }
                                }
                                BuildScreenFragment2.this.buildItem2(categoryId, item);
                            } else {
                                // Fortress types: with confirmations on, any upgrade above level 4
                                // always asks (level 4 becomes 5, 5 is greater than 4); lower
                                // levels ask only when the type is already queued. With
                                // confirmations off the build is sent directly.
                                int upgradedItemLevel = item.getLevel() + 1;
                                if (confirmationsEnabled) {
                                    if (upgradedItemLevel > 4) {
                                        String message = String.format(getStringRes(R.string.town_hall_fortress_upgrade_msg));
                                        showConfirmDialog(message, categoryId, item);
                                    } else {
                                        BuildScreenEntity.QueueItem[] queue = getBuildModel().getQueue();
                                        if (queue != null) {
                                            for (BuildScreenEntity.QueueItem ques : queue) {
                                                if (ques.getTypeId() == itemType) {
                                                    int nextLevel = item.getLevel() + 1;
                                                    BuildScreenEntity.ItemsItem duplicateItem = item.clone();
                                                    duplicateItem.setLevel(nextLevel);
                                                    String itemName = BuildListAdapter.buildItemLabel(duplicateItem);
                                                    String msg = LocaleManager.formatLocalized(BuildScreenFragment2.this.getString(R.string.notification_add_duplicate_to_queue),
                                                            itemName);
                                                    showConfirmDialog(msg, categoryId, item);
                                                    BuildScreenFragment2.this.scrollPosition = pos;
                                                    return;
                                                }
                                            }
                                        }
                                        BuildScreenFragment2.this.buildItem2(categoryId, item);
                                    }
                                } else {
                                    BuildScreenFragment2.this.buildItem2(categoryId, item);
                                }
                            }
                        } else {
                            // Any tap that fails the build conditions lands here and opens the
                            // requirements dialog, which gets the missing resources and the unlock
                            // time through its arguments.
                            BuildScreenFragment2.this.playSoundFx();
                            Bundle args = new Bundle();
                            args.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
                            args.putSerializable("item_reqs", item.getRequirements());
                            args.putLong("missing_wood", item.getMissingWood());
                            args.putLong("missing_stone", item.getMissingStone());
                            args.putLong("missing_iron", item.getMissingIron());
                            args.putLong("missing_gold", item.getMissingGold());
                            args.putString("available_after", item.getAvailableAfter());
                            // Being under attack with a non-empty queue takes precedence;
                            // otherwise the full-queue text is always passed, and
                            // has_other_requirements decides whether it applies.
                            if (getBuildModel().getIsUnderAttack() && getBuildModel().getQueue() != null && getBuildModel().getQueue().length > 0) {
                                args.putBoolean("has_other_requirements", true);
                                args.putString("other_requirements_description", getResources().getString(R.string.under_attack_msg));

                            } else {
                                args.putBoolean("has_other_requirements", isQueueFull());
                                args.putString("other_requirements_description", getResources().getString(R.string.full_queue));
                            }
                            int categoryIdInt = getCategoryId();
                            // Categories 8 and 0 mark the dialog as alliance context.
                            if (categoryIdInt == 8 || categoryIdInt == 0) {
                                args.putBoolean("alliance_context", true);
                            }
                            args.putBoolean("is_in_tutorial", isInTutorial);
                            ItemListDialog dialog = DialogFactory.createDialog(RequirementsFragment.class, args,
                                    new BuildRequestListener(BuildScreenFragment2.this)
                            );
                            dialog.itemListener = BuildScreenFragment2.this;
                            dialog.show(getFragmentManager(), ZipResourceCache.getSimpleClassName(BuildScreenFragment2.this));
                            // No request is sent on this path, so the flag is cleared for the next
                            // tap.
                            BuildScreenFragment2.this.actionInProgress = false;
                        }
                    }
                    // Paths that fall through to here store the tapped row so the next refresh
                    // scrolls back to it.
                    BuildScreenFragment2.this.scrollPosition = pos;
                }
            }
        }
    };

    /**
     * A null queue counts as empty; for example, 2 queued plus 1 pending with 1 locked slot gives
     * 3 == 4 - 1, which is full.
     */
    public final boolean isQueueFull() {
        int currentQueueSize = model.getQueue() != null ? model.getQueue().length : 0;
        return pendingBuildCount + currentQueueSize == MAX_QUEUE_ITEMS - lockedSlotCount;
    }

    @Override
    public final boolean shouldPlayTitleAnimation() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_build_screen;
    }

    /**
     * Builds a new service for the category with a bundle that holds only the category, and loads
     * it; the result reaches the controller's callback. onCountdownFinished uses this.
     */
    public void reloadScreen(int categoryId) {
        Bundle params = androidx.browser.trusted.IntBundles.withInt(categoryId, "category");
        BuildScreenController.createBuildScreenService(categoryId, params, this.controller.callback).load(categoryId);
    }

    /**
     * Same load as reloadScreen, but with the caller's bundle and this screen's own category.
     */
    @Override
    public final void applyParams(Bundle bundle) {
        int categoryId = getCategoryId();
        BuildScreenController.createBuildScreenService(categoryId, bundle, this.controller.callback).load(categoryId);
    }

    @Override
    public void onChildLayoutReady(View layoutView) {
        BuildScreenController controller = this.controller;
        controller.updateListener = this;
        // Created before the queue view is wired so it can be handed over through setTimer below.
        queueTimer = new CountdownTimer(this);
        Context context = layoutView.getContext();
        optionsPanel = new BuildQueueOptionsPanel(context, null);
        optionsPanel.setStartButtonTextId(getStartButtonTextId());
        optionsPanel.setCancelButtonTextId(getCancelButtonTextId());
        optionsPanel.setOnOptionsPanelClickListener(this);
        optionsPanel.setShowRulesAvailable(false);
        // The panel lives in the shared footer; onPanelHidden hides that footer again.
        baseViewFooter.addView(optionsPanel);
        optionsPanel.setShouldHideReduceButton(true);
        diamondBanner = layoutView.findViewById(R.id.diamond_discount_banner);

        buildQueueView = layoutView.findViewById(R.id.build_queue);
        buildQueueView.setVisibility(View.GONE);
        buildQueueView.setQueueActionListener(this);

        buildQueueView.setTimer(queueTimer);
        BuildListAdapter listAdapter = new BuildListAdapter();
        listAdapter.clickListener = itemClickListener;
        listAdapter.screen = this;
        listAdapter.context = layoutView.getContext();
        itemsViewConfig = listAdapter;
        // Starts empty; onRefreshUi fills it from the model.
        itemsAdapter = new GenericArrayAdapter<>(layoutView.getContext(), itemsViewConfig, new BuildScreenEntity.ItemsItem[0]);
        itemsList = layoutView.findViewById(R.id.items_container);
        itemsList.setAdapter(itemsAdapter);
        if (params != null && params.containsKey("position")) {
            scrollPosition = params.getInt("position");
        }
        handler = new Handler();
        navHelper = new TutorialArrows();
        // The return values are discarded; the calls are made only for their effect on the
        // animation cache before the glow effects used in onRefreshUi.
        FlaAnimationCache.getAnimation(R.raw.button_lightning_glow_blue);
        FlaAnimationCache.getAnimation(R.raw.build_glow_square);
    }

    @Override
    public void onRefreshUi() {
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.hideOrShowRules();
        }
        List<BuildQueueItem> queueItems = buildQueueView.items;
        boolean queueAnimating = false;
        if (queueItems != null) {
            for (BuildQueueItem beingSwapped : queueItems) {
                if (beingSwapped.animating) {
                    queueAnimating = true;
                    break;
                }
            }
        }
        // Each retry replaces the previous one, so at most one is pending; it repeats every 100 ms
        // until no queue item is animating, and each run also reapplies the feature locks.
        if (queueAnimating) {
            // Retry shortly, once the running queue animation is over
            queueBusy = true;
            if (pendingScrollTask != null) {
                handler.removeCallbacks(pendingScrollTask);
            }
            pendingScrollTask = new Runnable() {
                @Override
                public void run() {
                    onRefreshUi();
                    if (welleViaManager != null) {
                        welleViaManager.updateLocks(PelriRelV6App.lockedFeatures);
                    }
                }
            };
            handler.postDelayed(pendingScrollTask, 100L);
        } else {
            // The model now holds the server's queue, so the local count of builds still waiting
            // for it starts over at 0.
            pendingBuildCount = 0;
            BuildScreenEntity.ItemsItem[] items = model.getItems();
            itemsAdapter.setItems(items);
            itemsList.setSelection(scrollPosition);
            // Categories 8 and 0 drop the imperial items, so the boost button below stays hidden
            // for them.
            if (getCategoryId() == 8 || getCategoryId() == 0) {
                model.setImperialItems(null);
            }
            BuildQueueView buildQueueView = this.buildQueueView;
            if (buttonListener == null) {
                buttonListener = new BuildScreenClickListener(this);
            }
            BuildScreenClickListener listener = buttonListener;

            boolean canCutShort = model.getCanCutShort();
            String cutShortFrom = model.getCutShortFrom();
            ImperialItem[] imperialItems = model.getImperialItems();
            // Hidden first and shown again only if the reduce or boost button ends up visible.
            buildQueueView.divider.setVisibility(View.GONE);
            if (canCutShort) {
                // Cut-short offers from "evlavia" get a green button; all others use the default
                // style.
                if (cutShortFrom != null && cutShortFrom.equals("evlavia")) {
                    buildQueueView.reduceButton.setBackgroundResource(R.drawable.button_green_selector);
                } else {
                    buildQueueView.reduceButton.setBackgroundResource(R.drawable.button_default_selector);
                }
                buildQueueView.reduceButton.setSoundResId(R.raw.btn_10_mins_less);
                buildQueueView.reduceButton.setVisibility(View.VISIBLE);
                buildQueueView.reduceButton.setOnClickListener(listener);
                buildQueueView.divider.setVisibility(View.VISIBLE);
            } else {
                buildQueueView.reduceButton.setVisibility(View.GONE);
            }
            // The boost button shows the first imperial item's image, loaded as a dp35 square,
            // with the dummy drawable as placeholder and failure image.
            if (imperialItems != null && imperialItems.length > 0) {
                buildQueueView.divider.setVisibility(View.VISIBLE);
                buildQueueView.boostButton.setVisibility(View.VISIBLE);
                buildQueueView.boostButton.setOnClickListener(listener);
                buildQueueView.boostImage.setVisibility(View.VISIBLE);
                String imageUrl = imperialItems[0].getImage();
                int width = buildQueueView.getResources().getDimensionPixelSize(R.dimen.dp35);
                buildQueueView.boostImage.setImageResourceId(R.drawable.dummy);
                buildQueueView.boostImage.setFailedImage(R.drawable.dummy);
                if (imageUrl != null) {
                    buildQueueView.boostImage.loadImageSized(imageUrl, width, width, buildQueueView.boostImage.getContext());
                }
            } else {
                buildQueueView.boostButton.setVisibility(View.GONE);
                buildQueueView.boostImage.setVisibility(View.GONE);
            }
            // The view's timer is cancelled before the new queue items are set.
            CountdownTimer timer = buildQueueView.timer;
            if (timer != null) {
                timer.cancel();
            }
            buildQueueView.setItems(model.getQueue());

            // Without rights in a special settlement type, queue items hide their diamond cost and
            // settings button.
            if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)
                    && !getBuildModel().getHasRights()) {
                List<BuildQueueItem> buildItems = buildQueueView.items;
                if (buildItems != null) {
                    for (BaseQueueItem item : buildItems) {
                        item.hideDiamondCost();
                        item.settingsButton.setVisibility(View.GONE);
                    }
                }
            }

            if (buildQueueView.getItems() != null) {
                if (buildQueueView != null && buildQueueView.getItems() != null && optionsPanel != null
                        && model != null && model.getCanCutShort()) {
                    buildQueueView.clearSelectedSettings();
                }

                buildQueueView.hideSettingsWithoutActions();
                // Animates the last queue item that has an entity, scanning backward: with four
                // slots where only the first three are filled, index 3 is skipped and index 2
                // animates.
                if (actionInProgress || forceRefresh) {
                    List<BuildQueueItem> queueItemsInList = buildQueueView.items;
                    if (queueItemsInList != null) {
                        for (int i = queueItemsInList.size() - 1; i >= 0; i--) {
                            BuildQueueItem item = queueItemsInList.get(i);
                            if (item != null && item.getEntity() != null) {
                                item.startAnimation();
                                break;
                            }
                        }
                    }
                }
            }
            // These flags are reset only on the branch that actually redrew the queue.
            actionInProgress = false;
            forceRefresh = false;
            queueBusy = false;
        }
        // The remaining time is given in seconds and the banner timer takes milliseconds, so 90
        // becomes 90,000.
        BuildScreenEntity.DiamondDiscount discount = model.getDiamondDiscount();
        if (discount != null) {
            String percent = discount.getDiamondDiscountPercent();
            String title = discount.getTitle();
            long timeLeft = discount.getTimeLeft();
            diamondBanner.setDiscount(percent, title);
            if (discountTimer == null) {
                discountTimer = new CountdownTimer(this, false);
            }
            diamondBanner.startTimer(timeLeft * 1_000L, discountTimer);
            diamondBanner.setVisibility(View.VISIBLE);
        } else {
            diamondBanner.setVisibility(View.GONE);
        }

        // A quest with method above 0 first looks for a queue item of the quest type and
        // highlights its now button once the button has a size; highlightShown is set as soon as
        // the type matches, even when the button is hidden.
        QuestData questData = QuestData.getInstance();
        if (questData.method > 0 && !highlightShown) {
            boolean bl = false;
            List<BuildQueueItem> queueItems2 = buildQueueView.getItems();
            if (queueItems2 != null) {
                for (BuildQueueItem item : queueItems2) {
                    if (String.valueOf(item.getTypeId()).equals(questData.type)) {
                        Button button = item.getNowButton();
                        int visibility = button.getVisibility();
                        if (visibility == View.VISIBLE) {
                            bl = true;
                            ViewUtils2.whenSizeKnown(button, new ButtonActionListener(this, button));
                        }
                        highlightShown = true;
                        break;
                    }
                }
            }
            if (!bl) {
                // Converts the adapter position to an index among visible rows: with first visible
                // position 5, no headers and a match at 7, the index is 2. Each match adds a
                // layout listener, but setOnScrollListener keeps only the last one.
                int firstVisiblePosition = itemsList.getFirstVisiblePosition() - itemsList.getHeaderViewsCount();

                for (int i = 0; i < itemsAdapter.getCount(); i++) {
                    BuildScreenEntity.ItemsItem item2 = itemsAdapter.getItem(i);
                    if (String.valueOf(item2.getType()).equals(questData.type)) {
                        int index = i - firstVisiblePosition;
                        TutorialArrows navHelper = this.navHelper;
                        ListView listView = itemsList;
                        SparseArray<PlaybackControl> animations = getFlaViews();
                        listView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutScroller(navHelper, listView, index, animations));
                        listView.setOnScrollListener(new ScrollGlowCallback(navHelper, index, animations));
                    }
                }
            }
        } else if (highlightShown) {
            navHelper.dismissArrows();
        }
        // A positive state is an item type chosen in onItemSelected; the first matching row gets a
        // glow listener, and the state is reset to 0 so the glow is set up once.
        RowGlowAnimator tgr = RowGlowAnimator.getInstance();
        if (tgr.state > 0) {
            for (int i = 0; i < itemsAdapter.getCount(); i++) {
                BuildScreenEntity.ItemsItem item = itemsAdapter.getItem(i);
                if (item.getType() == tgr.state) {
                    ListGlowLayoutListener glistener = new ListGlowLayoutListener(tgr, itemsList, i, getFlaViews());
                    itemsList.getViewTreeObserver().addOnGlobalLayoutListener(glistener);
                    tgr.state = 0;
                }
            }
        }
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    public void doInstantBuild(int categoryId, int itemId) {
        controller.getBuildScreenService(categoryId).doInstant(categoryId, itemId);
    }

    public void switchItem(int categoryId, int itemId) {
        controller.getBuildScreenService(categoryId).doSwitch(categoryId, itemId);
    }

    public void reduceQueueItem() {
        BuildScreenController controller = this.controller;
        int categoryId = getCategoryId();
        BuildScreenAsyncService service = controller.getBuildScreenService(categoryId);
        service.reduceItem(categoryId);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * The count rises before the request so a quick second tap already sees the queue as fuller;
     * the last argument 1 is passed as is.
     */
    public void buildItem2(int categoryId, BuildScreenEntity.ItemsItem item) {
        pendingBuildCount++;
        this.controller.getBuildScreenService(categoryId).buildItem(categoryId, item.getType(), 1);
    }

    public void cancelItem2(int categoryId, int ordinalId) {
        controller.getBuildScreenService(categoryId).cancelItem(categoryId, ordinalId);
    }

    /**
     * Button code 111 sets forceRefresh and builds; any dismissal, whichever button closed it,
     * re-enables the view root and clears actionInProgress.
     */
    public final void showConfirmDialog(String message, int categoryId, BuildScreenEntity.ItemsItem item) {
        MessageDialog.ButtonListener listener = new MessageDialog.ButtonListener() {
            @Override
            public void onDialogButton(MessageDialog dialog, Bundle args, int button) {
                switch (button) {
                    case 111:
                        BuildScreenFragment2.this.forceRefresh = true;
                        BuildScreenFragment2.this.buildItem2(categoryId, item);
                }
            }
        };

        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, null, message, listener);
        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                BuildScreenFragment2.this.enableViewRoot();
                BuildScreenFragment2.this.actionInProgress = false;
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public final WelleViaCallbacks createWelleViaManager() {
        return new LockedSlotsHandler();
    }

    /**
     * Locks queue slots until the two development queue slot rewards are reached; applyLockState
     * maps each reward to a slot in the queue's first row, mirrored for right-to-left layouts, and
     * records how many slots are locked.
     */
    public final class LockedSlotsHandler extends WelleViaBase {

        @Override
        public final LevelsReward[] loadRewards() {
            return new LevelsReward[]{
                    LevelsReward.DEVELOPMENT_QUEUE_SLOT_3,
                    LevelsReward.DEVELOPMENT_QUEUE_SLOT_4
            };
        }

        @Override
        public final void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo lockedFeatureInfo, boolean shouldBeLocked) {
            ViewGroup rowP = buildQueueView.getFirstRow();
            if (rowP == null) {
                return;
            }
            int slot;
            // Rewards are matched by their position in LevelsReward
            int ordinal = reward.ordinal();
            // Traced for left-to-right: ordinal 8 locks slot 2 with a count of 2; ordinal 9 locks
            // slot 3 with a count of 1, unless an earlier call already set 2; ordinal 11 behaves
            // like 8. Any other ordinal sets the count to 0 and stops.
            if (ordinal == 8) {
                slot = LocaleManager.isRtl ? 1 : 2;
                lockedSlotCount = 2;
            } else if (ordinal == 9) {
                slot = LocaleManager.isRtl ? 0 : 3;
                lockedSlotCount = (lockedSlotCount == 2) ? 2 : 1;
            } else if (ordinal == 11) {
                slot = LocaleManager.isRtl ? 1 : 2;
                lockedSlotCount = 2;
            } else {
                lockedSlotCount = 0;
                return;
            }
            // An unlocked reward returns the count to 0, so the full queue capacity applies again.
            if (!shouldBeLocked) {
                lockedSlotCount = 0;
            }

            // The count is updated even when the slot view is missing.
            View queueSlot = rowP.getChildAt(slot);
            if (queueSlot == null) {
                return;
            }

            ImageView imageViewEmptySlot = queueSlot.findViewById(R.id.build_screen_queue_imageview_empty_slot);
            if (imageViewEmptySlot != null) {
                Drawable drawbl = imageViewEmptySlot.getDrawable();
                if (drawbl != null) {
                    if (!shouldBeLocked) {
                        // mutate gives this view its own drawable state, so resetting saturation
                        // to 1.0 restores colour without touching other users of the drawable.
                        ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(1.0F);
                        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                        drawbl.mutate().setColorFilter(cmcf);
                    } else {
                        BitmapLoader.applyGrayscale(drawbl);
                    }
                }
            }
            View hdlImageview = queueSlot.findViewById(R.id.padlock_circle);
            WelleViaBase.setViewVisibility(hdlImageview, shouldBeLocked);

            View clickArea = queueSlot.findViewById(R.id.build_screen_queue_container_icon_and_level);
            // A locked slot opens the lock dialog on tap; an unlocked one loses its click
            // listener.
            if (shouldBeLocked) {
                setupLockDialog(reward, lockedFeatureInfo, getFragmentManager(), clickArea);
            } else {
                clickArea.setOnClickListener(null);
            }
        }

        @Override
        public final void init() {

        }
    }

    @Override
    public final void onItemClicked(QueueEntry entry) {
        int pos = 0;
        for (BuildQueueItem item : buildQueueView.getItems()) {
            if (item.getEntity() != null
                    && item.getEntity().equals(entry)
                    && (entry.getAvailableOptions().getCanCancel()
                    || entry.getAvailableOptions().getCanSwitch()
                    || entry.getAvailableOptions().getCanFastEnd()
                    || (model.getCanCutShort() && pos == 0))) {
                if (item.settingsButtonClicked) {
                    item.updateSettingsIcon(false);
                    optionsPanel.hideOrShowRules();
                    item.setSettingsButtonClicked(false);
                    return;
                }
                optionsPanel.showOptions(0, entry);
                buildQueueView.clearSelectedSettings();
                item.updateSettingsIcon(true);
                item.setSettingsButtonClicked(true);
                return;
            }
            pos++;
        }
    }

    @Override
    public final void onItemAction(int category, final QueueEntry entry, BuildQueueItem item) {
        if (!queueBusy && pendingBuildCount <= 0) {
            int diamondsAviable = model.getAvailableDiamonds();
            int diamondsRequired = entry.getDiamondCost();
            if (diamondsAviable >= diamondsRequired) {
                item.startAnimation();
                final int itemTypeId = entry.getId();
                final int categoryId = getCategoryId();
                doInstantBuild(categoryId, itemTypeId);
                item.nowButton.setEnabled(false);
            } else {

                Bundle args;

                // Category 8 and special settlement types build the dialog arguments by hand and
                // mark them as an alliance holding; all others use the dialog's own argument
                // builder.
                if (getCategoryId() == 8 || PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)) {
                    args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.donate, "positive_bnt", true);
                    args.putInt("title_txt_id", R.string.not_enough_diamons);
                    args.putInt("available_diamonds", diamondsAviable);
                    args.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
                    args.putInt("cost_in_diamonds", diamondsRequired);
                    args.putBoolean("alliance_holding", true);
                } else {
                    args = NotEnoughDiamondsDialog.buildArguments(diamondsRequired, diamondsAviable);
                }
                MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args, new DiamondsTreasuryListener(this));
                dialog.addDismissListener(new OnDismissRefreshListener(this));
                dialog.show(getFragmentManager(), "DIAMONDS");
            }
        }
    }

    @Override
    public final void onItemSelected(int index) {
        RowGlowAnimator tgr = RowGlowAnimator.getInstance();
        tgr.state = index;
        tgr.animated = false;
        switch (RowGlowAnimator.rowTypes.get(index)) {
            case 1:
                controller.loadBuildScreen(EconomyBuildFragment.class, 1);
                break;
            case 2:
                controller.loadBuildScreen(UniversityScreen.class, 2);
                break;
            case 3:
                controller.loadBuildScreen(MilitaryUniversityScreen.class, 3);
                break;
            case 4:
                controller.loadBuildScreen(MilitaryConstructionsScreen.class, 4);
        }

    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        actionInProgress = false;
    }

    @Override
    public final void onFailure() {
        super.onFailure();
        actionInProgress = false;
        pendingBuildCount = 0;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        stopLoader();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (AbstractView.hasErrorMessage(entity)) {
            pendingBuildCount = 0;
        }
        if (!AbstractView.hasErrorMessage(entity)) {
            if (result instanceof BuildScreenPricesEntity) {
                BuildScreenPricesEntity pricesEntity = (BuildScreenPricesEntity) result;
                BasePresenter pricesController = (BuildControllerStub) PresenterAndIsometricHelpers.newPresenter(BuildPricesDialog.class);
                pricesController.callback = (Presenter.PresenterCallback) getActivity();
                MessageDialog dialog = DialogFactory.createDialog(BuildPricesDialog.class, pricesEntity, pricesController, bundle, null);
                dialog.addDismissListener(new OnDismissReloadListener(this));
                dialog.show(mCallbackSafeFragmentManager, "BuildScreenPricesDialog");
                return;
            }
            if (result instanceof BuildScreenEntity) {
                updateModel((BuildScreenEntity) result);
            }
        }
    }

    @Override
    public final void onReduceRequested() {
        controller.loadHotOffers2();
    }

    @Override
    public final void onStartRequested(int position, QueueEntry entry) {
        int id = entry.getId();
        switchItem(getCategoryId(), id);
    }

    /**
     * The options panel already sits in the shown footer, so nothing changes when it opens.
     */
    @Override
    public void onPanelShowing() {
    }

    @Override
    public final void onCountdownFinished(int requestCode) {
        if (isAdded() && isVisible()) {
            reloadScreen(getCategoryId());
        }
    }

    /**
     * The items dialog has already closed itself; the item chosen in it went through onUseItem or
     * onBuyItem, so nothing is left to do here.
     */
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onBuyItem(ImperialItem item) {
        if (model.getAvailableDiamonds() >= item.getDiamondsCost()) {
            //Buy
            ArrayList<Integer> itemsTypes = new ArrayList<>();
            ImperialItem[] items = model.getImperialItems();
            for (ImperialItem imperialItem : items) {
                itemsTypes.add(imperialItem.getType());
            }
            BasePresenter controller = this.controller;
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                    new BuildScreenResultCallback(controller.callback, model, getCategoryId()))
                    .fastBuy(item.getType(), 1, item.getItemQuantity(), itemsTypes);
            applyParams(params);
        } else {
            long dcost = item.getDiamondsCost();
            long availableDiamonds = model.getAvailableDiamonds();
            showNotEnoughDiamonds((int) dcost, (int) availableDiamonds);
        }
    }

    @Override
    public final void onUseItem(ImperialItem item, boolean z) {
        BasePresenter controller = this.controller;
        BuildScreenController.BuildScreenOldParams params = new BuildScreenController.BuildScreenOldParams(getCategoryId());
        AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                new UpdateAsyncServiceCallback(controller.callback, controller.updateListener)).useItem(item, params);
    }

    @Override
    public final void onPanelHidden() {
        buildQueueView.clearSelectedSettings();
        hideFooter();
    }

    @Override
    public void onRulesRequested() {

    }

    @Override
    public final void onDestroy() {
        if (queueTimer != null) {
            queueTimer.cancel();
            queueTimer = null;
        }
        if (discountTimer != null) {
            discountTimer.cancel();
            discountTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Removes a waiting refresh retry so it cannot run against views that are going away.
        if (handler != null && pendingScrollTask != null) {
            handler.removeCallbacks(pendingScrollTask);
        }

        // Stop the timers so they no longer update views that are being destroyed.
        if (queueTimer != null) {
            queueTimer.cancel();
            queueTimer = null;
        }
        if (discountTimer != null) {
            discountTimer.cancel();
            discountTimer = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onCancelRequested(int category, final QueueEntry entry) {
        if (OtherSettingsView.isConfirmationsEnabled()) {
            Bundle args = CancelItemDialog.createArguments(entry);
            MessageDialog dialog = DialogFactory.createDialog(CancelItemDialog.class, args, new MessageDialog.ButtonListener() {
                @Override
                public void onDialogButton(MessageDialog dialog, Bundle args, int button) {
                    switch (button) {
                        case 111:
                            int ORDINALFORCANCEL = entry.getId();

                            if (isItemInQueue(entry)) {
                                cancelItem2(getCategoryId(), ORDINALFORCANCEL);
                            } else {
                                showErrorCodeDialog(R.string.construction_finished_text);
                            }
                    }
                }
            });
            // Only the view root is re-enabled here; cancelling does not use actionInProgress.
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public void onDismissed(DialogInterface dialog) {
                    BuildScreenFragment2.this.enableViewRoot();
                }
            });
            dialog.show(getFragmentManager(), "dialog");
        } else {
            // With confirmations off, the same queue check runs and the cancel is sent at once.
            int ORDINALFORCANCEL = entry.getId();

            if (isItemInQueue(entry)) {
                cancelItem2(getCategoryId(), ORDINALFORCANCEL);
            } else {
                showErrorCodeDialog(R.string.construction_finished_text);
            }
        }
    }

    /**
     * Matching relies on QueueEntry.equals against the model's queue items. A null queue counts
     * as not queued.
     */
    public final boolean isItemInQueue(QueueEntry entry) {
        BuildScreenEntity.QueueItem[] queueItems = model.getQueue();
        if (queueItems == null)
            return false;
        for (int i = 0; i < queueItems.length; i++) {
            if (entry.equals(queueItems[i]))
                return true;
        }
        return false;
    }

}
