/*
 * Shows one great person's general or governor profile tab: level and experience, the skills list,
 * the training or level-up section, skill-reset options and boost items. A subclass picks the tab
 * through getTabType, and every load, train, reset and level-up request is sent for personId with
 * that tab type. The controller fills model, onRefreshUi draws it, and taps reach the static
 * helpers through one ButtonClickListener that switches on each view's integer tag. Item-dialog
 * results come back through onResult, and a finished countdown reloads the tab. onChildLayoutReady
 * must run before onRefreshUi, because it binds the views and creates trainingTimer and
 * skillsAdapter.
 */
package app.meldenor.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.TaskRunnable;
import app.download.ZipResourceCache;
import app.items.UseItemsDialog;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.SkillItem;
import app.mvc.view.TabChildFragment;
import timer.CountdownTimer;
import build.EconomyBuildFragment;
import build.RequirementsFragment;
import buildstate.BuildScreenStateManager;
import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import app.mvc.model.Presenter;
import meldenor.FastBuyCallback;
import renlarel.GeneralsInDefenseCallback;
import renlarel.GovernorsCallback;
import renlarel.LevelUpBundleCallback;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import ui.paging.SwipePageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemType;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Abstract base for both tabs: subclasses only supply getTabType, since the lifecycle and listener
 * methods here are final. It is its own countdown listener, item-dialog listener and result
 * listener, so timer, dialog and service results all come back to this instance.
 */
public abstract class AbstractGeneralGovernorTabView
        extends TabChildFragment<GeneralGovernorTabEntity, GeneralGovernorTabController>
        implements CountdownTimer.CountdownListener, UseItemsDialog.UseItemsListener,
        HoldingsController.HoldingsResultListener {

    public RelativeLayout trainingGraph;
    public TextView trainingTimeText;
    public SeekBar trainingSeekBar;
    public TextView trainingPercentText;
    public RelativeLayout levelUpGraph;
    public TextView levelUpAtText;
    public TextView maxLevelText;
    public TextView goldText;
    public TextView ironText;
    public TextView stoneText;
    public TextView woodText;
    public TextView trainTimeText;
    public TextView trainButton;
    public View resourcesLayout;
    public Button instantTrainButton;
    public Button switchTabButton;
    public Button boostButton;
    public LinearLayout resetSkillsLayout;
    public TextView resetSkillsCostText;
    public TextView instantTrainCostText;
    public Button resetSkillsButton;
    public IOButton resetItemButton;
    public LinearLayout resetItemLayout;
    public URLImageView resetItemImage, itemImage;
    public TextView noSkillsText;
    public SkillsAdapter skillsAdapter;
    /**
     * Raw list shared with skillsAdapter: the same instance is passed to the adapter, so
     * onRefreshUi clears and refills it and then calls notifyDataSetChanged. A level-up
     * placeholder, when present, is always added first.
     */
    public ArrayList skillItems;
    public LinearLayout skillsLayout;
    /**
     * Captured at bind time before any red is applied, so a resource that stops being short can
     * return to its layout colours on the next refresh.
     */
    private ColorStateList defaultGoldColors, defaultStoneColors, defaultIronColors, defaultWoodColors;

    /**
     * Set in onRefreshUi, from the model's current person id when it is positive and from the
     * saved arguments otherwise; all service requests use it.
     */
    public int personId;
    /**
     * Created in onChildLayoutReady; slot 1 holds the running training countdown.
     */
    public CountdownTimer trainingTimer;
    /**
     * currentTrainingTime is the seconds left and trainingMax the total seconds of the current
     * training; trainingMax becomes the training seek bar's max.
     */
    public int currentTrainingTime, trainingMax;
    /**
     * At most one handler is kept: its callbacks are removed before a new one replaces it and
     * again in onDestroyView.
     */
    private Handler trainingHandler;
    public int pendingLevelUps;
    /**
     * Its savedArgs supply personId, isOwn, isAlive and isEmperor on each refresh, and it receives
     * the tab flag icons, so it must be set before onRefreshUi runs.
     */
    public MeldeNorProfileFragment tabFragment;
    public SeekBar currentLevelSeekBar;
    public TextView currentLevelText;
    public TextView experienceText;
    public TextView assignmentText;
    public boolean isAlive;
    public boolean isOwn;
    public boolean isEmperor;
    /**
     * Set by onConfirm and cleared by onViewShown or onRefreshUi, so a confirmed dialog leads to
     * at most one reload.
     */
    public boolean pendingReload;
    public MeldeNorProfileFragment secondTabFragment;
    /**
     * One listener is shared by all tagged buttons; the view's tag picks the action.
     */
    public final ButtonClickListener buttonClickListener;

    public AbstractGeneralGovernorTabView() {
        buttonClickListener = new ButtonClickListener(this);
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final boolean isFullscreenView() {
        return true;
    }

    @Override
    public final void onViewShown() {
        // A reload is done only when onConfirm asked for one and no refresh has cleared the flag
        // since; a tab type other than 1 or 2 loads nothing.
        super.onViewShown();
        if (pendingReload) {
            pendingReload = false;
            switch (getTabType()) {
                case 2:
                    controller.createGovernorTabService(personId, 2).loadGeneralTab(personId);
                    break;
                case 1:
                    controller.createGovernorTabService(personId, 1).loadGovernorTab(personId);
                    break;
            }
        }
    }

    @Override
    public final void onBuyItem(ImperialItem imperialItem) {
        // The diamond check is local. Example: cost 50 with 30 available takes the else branch,
        // while cost 50 with 80 available sends the purchase.
        if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
            ArrayList<Integer> purchaseIds = new ArrayList<>();
            ImperialItem[] items;
            // Buying a reset item sends the type ids of this tab's reset items; any other item
            // sends the ids of the boost items.
            if (imperialItem.getType() == ImperialItemType.PALACE_PRESON_GENERAL_SKILL_RESET.getId()
                    || imperialItem.getType() == ImperialItemType.PALACE_PRESON_GOVERNOR_SKILL_RESET.getId()) {
                if (isGeneralTab()) {
                    items = model.getGeneralResetItems();
                } else {
                    items = model.getGovernorResetItems();
                }
            } else {
                items = model.getImperialItems();
            }
            for (ImperialItem item : items) {
                purchaseIds.add(item.getType());
            }
            GeneralGovernorTabController shopController = controller;
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                    new FastBuyCallback(shopController, shopController.callback))
                    .fastBuy(imperialItem.getType(), 1, imperialItem.getItemQuantity(), purchaseIds);
        } else {
            // The open item dialog, found by the same tag the boost and reset buttons use, is
            // dismissed with state loss allowed before the not-enough-diamonds message is shown.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                ((UseItemsDialog) fragment).dismissAllowingStateLoss();
            }
            long availableDiamonds = model.getAvailableDiamonds();
            showNotEnoughDiamonds(imperialItem.getDiamondsCost(), availableDiamonds);
        }
    }

    /**
     * fromBoosts is not used. Every item goes through the same request for the current personId,
     * and the result goes to MeldeNorProfileFragment.
     */
    @Override
    public final void onUseItem(ImperialItem imperialItem, boolean fromBoosts) {
        GeneralGovernorTabController useItemController = controller;
        GeneralGovernorTabController.OldParams params = new GeneralGovernorTabController.OldParams(personId);
        AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
                new AsyncServiceCallbackForView(useItemController.callback, MeldeNorProfileFragment.class).setMode(2))
                .useItem(imperialItem, params);
    }

    @Override
    public final void onConfirm() {
        // Only hot offers are loaded here; the tab data itself reloads in onViewShown, the next
        // time the view is shown.
        pendingReload = true;
        controller.loadHotOffers();
    }

    public final boolean isGeneralTab() {
        return getTabType() == 2;
    }

    @Override
    public final void onCountdownFinished(int errorCode) {
        // The countdown can end after the fragment is detached or hidden; no request is sent then.
        // errorCode is not read.
        if (!isAdded() || !isVisible()) {
            return;
        }
        if (getTabType() == 2) {
            controller.createGovernorTabService(personId, 2).loadGeneralTab(personId);
        } else if (getTabType() == 1) {
            controller.createGovernorTabService(personId, 1).loadGovernorTab(personId);
        }
    }

    /** Returns 2 for the generals tab and 1 for the governors tab. */
    public abstract int getTabType();

    @Override
    public final void onResult(Bundle bundle, Object o) {
        // Only item-shop results are handled: error, messages, items and diamonds are copied into
        // the model. An open item dialog gets the new items, or is closed when the model reports
        // an error, before pending messages are shown and the UI is redrawn.
        if (o instanceof ImperialItemsBaseEntity) {
            ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) o;
            model.setError(imperialItemsBaseEntity.getError());
            model.setMessages(imperialItemsBaseEntity.getMessages());
            model.setImperialItems(imperialItemsBaseEntity.getImperialItems());
            model.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                UseItemsDialog useItemsDialog = (UseItemsDialog) fragment;
                if (!model.hasError()) {
                    useItemsDialog.setItems(imperialItemsBaseEntity.getImperialItems());
                } else {
                    useItemsDialog.dismissAllowingStateLoss();
                }
            }
            processPendingMessages();
            onRefreshUi();
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_general_governor;
    }

    @Override
    public void onDestroyView() {
        // Drops queued training ticks so they do not run against views that are being destroyed.
        if (trainingHandler != null) {
            trainingHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Creates the timer and registers this view as the controller's update listener before any
        // data can arrive.
        trainingTimer = new CountdownTimer(this);
        ((GeneralGovernorTabController) controller).updateListener = this;

        currentLevelSeekBar = view.findViewById(R.id.general_governor_current_level_sb);
        // Display only: the user cannot drag the level bar.
        currentLevelSeekBar.setEnabled(false);
        currentLevelText = view.findViewById(R.id.general_governor_current_level_tv);
        // Tags set below route clicks in ButtonClickListener: 1 opens the defense or governors
        // list, 2 instant-trains, 3 asks to reset skills and 6 opens reset items. The train button
        // gets tag 4 or 5 later, in onRefreshUi.
        switchTabButton = view.findViewById(R.id.generals_governors_button);
        switchTabButton.setTag(Integer.valueOf(1));
        switchTabButton.setOnClickListener(buttonClickListener);
        experienceText = view.findViewById(R.id.general_governor_experience_points);
        assignmentText = view.findViewById(R.id.general_governor_assignment);
        skillsLayout = view.findViewById(R.id.general_governor_second_graph);

        skillItems = new ArrayList();
        // The adapter wraps the same list object, and the registered observer receives this view,
        // so data set changes reach it.
        skillsAdapter = new SkillsAdapter(skillItems);
        skillsAdapter.registerDataSetObserver(new ListAdapterObserver(this));
        trainingGraph = view.findViewById(R.id.general_governor_third_graph_training);
        trainingTimeText = view.findViewById(R.id.general_governor_training_time);
        trainingSeekBar = view.findViewById(R.id.general_governor_training_seek_bar);
        trainingSeekBar.setEnabled(false);
        trainingPercentText = view.findViewById(R.id.general_governor_training_percent_text_view);

        instantTrainCostText = view.findViewById(R.id.general_governor_instant_trainging_cost);
        instantTrainButton = view.findViewById(R.id.general_governor_instant_training_button);
        instantTrainButton.setTag(2);
        instantTrainButton.setOnClickListener(this.buttonClickListener);
        levelUpGraph = view.findViewById(R.id.general_governor_third_graph_level_up);

        maxLevelText = view.findViewById(R.id.max_level_description);
        levelUpAtText = view.findViewById(R.id.general_governor_level_up_at);
        goldText = view.findViewById(R.id.th_gold);
        stoneText = view.findViewById(R.id.th_stone);
        ironText = view.findViewById(R.id.th_iron);
        woodText = view.findViewById(R.id.th_wood);
        // Read here, while the texts still have their layout colours.
        defaultGoldColors = goldText.getTextColors();
        defaultStoneColors = stoneText.getTextColors();
        defaultIronColors = ironText.getTextColors();
        defaultWoodColors = woodText.getTextColors();
        trainTimeText = view.findViewById(R.id.general_governor_train_time);
        trainButton = view.findViewById(R.id.general_governor_train_button);
        trainButton.setOnClickListener(this.buttonClickListener);
        resourcesLayout = view.findViewById(R.id.general_governor_resources);
        resetSkillsLayout = view.findViewById(R.id.general_governor_reset_skills_layout);
        resetSkillsCostText = view.findViewById(R.id.general_governor_reset_skills_cost);
        resetSkillsButton = view.findViewById(R.id.general_governor_reset_skills_button);
        resetSkillsButton.setTag(3);
        resetSkillsButton.setOnClickListener(this.buttonClickListener);
        resetItemLayout = view.findViewById(R.id.reset_skills_item_layout);
        resetItemImage = view.findViewById(R.id.reset_skills_item_image);
        resetItemButton =  view.findViewById(R.id.reset_skills_item_btn);
        resetItemButton.setTag(6);
        resetItemButton.setOnClickListener(this.buttonClickListener);
        noSkillsText = view.findViewById(R.id.dead_general_governor_with_no_skills);
        boostButton = view.findViewById(R.id.general_governor_btn_boost);
        // The dialog lists the model's boost items, stays open after a purchase, and is shown
        // under the tag that onBuyItem and onResult look up.
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseItemsDialog dialog = UseItemsDialog.newInstance(((GeneralGovernorTabEntity) AbstractGeneralGovernorTabView.getBoostModel(AbstractGeneralGovernorTabView.this)).getImperialItems(), AbstractGeneralGovernorTabView.this, R.string.label_btn_use);
                dialog.keepOpenOnBuy = true;
                dialog.show(AbstractGeneralGovernorTabView.this.getChildFragmentManager(), "UseImperialItemsDialog");
            }
        });
        itemImage = view.findViewById(R.id.item_image);

        // When hosted in a swipe pager, sets its four hint texts, each a "more" or "enough" string
        // joined by a space to a next or previous string, and then refreshes both hints.
        if (state instanceof SwipePageView) {
            String prevNext = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_more_great_people), " ", getStringRes(R.string.swipe_to_next));
            String nextEnough = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_enough_great_people), " ", getStringRes(R.string.swipe_to_next));
            String prev = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_more_great_people), " ", getStringRes(R.string.swipe_to_previous));
            String prevEnough = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_enough_great_people), " ", getStringRes(R.string.swipe_to_previous));
            SwipePageView swipePageView = (SwipePageView) state;
            swipePageView.moreNextText = prevNext;
            swipePageView.enoughNextText = nextEnough;
            swipePageView.morePreviousText = prev;
            swipePageView.enoughPreviousText = prevEnough;
            swipePageView.updateNextHint();
            swipePageView.updatePreviousHint();
        }
    }

    @Override
    public final void onRefreshUi() {
        // Fresh data is being drawn, so a reload that is still pending is no longer needed.
        pendingReload = false;
        // dp40 in pixels, used as both width and height of the item images.
        int largeImage = getResources().getDimensionPixelSize(R.dimen.dp40);
        ImperialItem[] imperialItems = model.getImperialItems();
        // Only the first boost item's image is shown; with no boost items the boost button and
        // image are hidden.
        if (imperialItems != null && imperialItems.length > 0) {
            ImperialItem imperialItem = imperialItems[0];
            URLImageView itemImageView = itemImage;
            String image = imperialItem.getImage();
            getContext();
            itemImageView.loadImageSized(image, largeImage, largeImage, itemImageView.getContext());
            itemImage.setVisibility(0);
            boostButton.setVisibility(0);
        } else {
            boostButton.setVisibility(8);
            itemImage.setVisibility(8);
        }
        ImperialItem[] resetItems;
        if (isGeneralTab()) {
            resetItems = model.getGeneralResetItems();
        } else {
            resetItems = model.getGovernorResetItems();
        }
        // The first reset item for this tab gives the image; with none, the whole reset-item row
        // is hidden.
        if (resetItems != null && resetItems.length > 0) {
            ImperialItem resetItem = resetItems[0];
            URLImageView resetImageView = resetItemImage;
            String image2 = resetItem.getImage();
            getContext();
            resetImageView.loadImageSized(image2, largeImage, largeImage, resetImageView.getContext());
            resetItemImage.setVisibility(0);
            resetItemButton.setVisibility(0);
        } else {
            resetItemLayout.setVisibility(8);
        }
        enableViewRoot();
        // Works on a copy of the saved arguments. Example: a model person id of 42 sets personId
        // to 42 and writes it into the copy; an id of 0 takes personId from the arguments instead.
        Bundle bundle = new Bundle(tabFragment.savedArgs);
        if (model.getCurrentPersonId() > 0) {
            personId = model.getCurrentPersonId();
            bundle.putInt("personId", personId);
        } else {
            personId = bundle.getInt("personId");
        }
        isOwn = bundle.getBoolean("isOwn");
        isAlive = bundle.getBoolean("isAlive");
        isEmperor = bundle.getBoolean("isEmperor");
        Bundle bundle2 = new Bundle();
        // z is pending skill points, z2 is training in progress, z3 is isOwn from the arguments.
        // The current tab's icon uses z, the other tab's icon uses the model's level-up flag for
        // that tab, and the last argument is true only for the governor icon.
        boolean z = model.getPendingSkillCount() > 0;
        boolean z2 = model.getCurrentTrainingData() != null;
        boolean z3 = new Bundle(tabFragment.savedArgs).getBoolean("isOwn");
        if (isGeneralTab()) {
            bundle2.putInt("generalTabImg", IconResources.getPersonFlagIcon(z3, false, isAlive, z, z2, false));
            bundle2.putInt("governorTabImg", IconResources.getPersonFlagIcon(z3, false, isAlive, model.isLevelUpGovernor(), z2, true));
        } else {
            bundle2.putInt("generalTabImg", IconResources.getPersonFlagIcon(z3, false, isAlive, model.isLevelUpGeneral(), z2, false));
            bundle2.putInt("governorTabImg", IconResources.getPersonFlagIcon(z3, false, isAlive, z, z2, true));
        }
        // The model's person id is passed on once and then cleared to 0, so later refreshes take
        // personId from the saved arguments.
        if (model.getCurrentPersonId() > 0) {
            bundle2.putInt("personId", model.getCurrentPersonId());
            model.setCurrentPersonId(0);
        }
        tabFragment.updateTabsWithArgs(bundle2);
        String governorTabsString;
        if (isGeneralTab()) {
            governorTabsString = getStringRes(R.string.generals);
        } else {
            governorTabsString = getStringRes(R.string.governors);
        }
        switchTabButton.setText(governorTabsString);
        currentLevelText.setText(LocaleManager.formatLocalized("%d", isGeneralTab() ? model.getGeneralLevel() : model.getGovernorLevel()));
        currentLevelText.setTextColor(getResources().getColor(R.color.TextColorWhite));
        // Bar max is the next-level value and progress the current value. Example: 350 / 500 fills
        // the bar to 70%.
        GeneralGovernorTabEntity.ExperiencePoints experiencePoints = model.getExperiencePoints();
        int currentLevel = experiencePoints.getCurrentLevel();
        int nextLevel = experiencePoints.getNextLevel();
        experienceText.setText(LocaleManager.formatLocalized("%d / %d", Integer.valueOf(currentLevel), Integer.valueOf(nextLevel)));
        currentLevelSeekBar.setMax(nextLevel);
        currentLevelSeekBar.setProgress(currentLevel);
        String assignment;
        if (model.getAssignment() != null) {
            assignment = model.getAssignment();
            assignmentText.setText(assignment);
            assignmentText.setVisibility(0);
        } else {
            assignmentText.setVisibility(8);
        }
        // Rebuilt from scratch: the level-up placeholder first, then the skills of this tab. The
        // section shows when the tab has skills or pending level-ups and is hidden otherwise.
        skillItems.clear();
        pendingLevelUps = model.getPendingSkillCount();
        GeneralGovernorTabEntity.GovernorSkillsItem[] governorSkills = model.getGovernorSkills();
        GeneralGovernorTabEntity.GeneralSkillsItem[] generalSkills = model.getGeneralSkills();
        if ((isGeneralTab() && generalSkills != null) || (pendingLevelUps > 0 && isGeneralTab())) {
            skillsLayout.setVisibility(0);
            addLevelUpSkill();
            if (generalSkills != null) {
                Collections.addAll(skillItems, generalSkills);
            }
        } else if ((!(isGeneralTab()) && governorSkills != null) || (pendingLevelUps > 0 && !(isGeneralTab()))) {
            skillsLayout.setVisibility(0);
            addLevelUpSkill();
            if (governorSkills != null) {
                Collections.addAll(skillItems, governorSkills);
            }
        } else {
            skillsLayout.setVisibility(8);
        }
        skillsAdapter.notifyDataSetChanged();
        // Another player's or a dead person's profile shows no training, level-up, tab-switch or
        // reset controls.
        if (!isOwn || !isAlive) {
            trainingGraph.setVisibility(8);
            levelUpGraph.setVisibility(8);
            switchTabButton.setVisibility(8);
            resetSkillsLayout.setVisibility(8);
        }
        // assignment is reused here for the building name that fills the level-up and build texts.
        if (isOwn && isAlive) {
            GeneralGovernorTabEntity.TrainingData trainingData = model.getTrainingData();
            if (isGeneralTab()) {
                assignment = getStringRes(R.string.general_governor_general_hq);
            } else {
                assignment = getStringRes(R.string.general_governor_govornor_office);
            }
            // Three states: a free training slot shows costs and Train (tag 4), max level shows
            // only the max-level text, and otherwise a build prompt with Build (tag 5) is shown.
            if (model.isAvailableTrainingSlot()) {
                levelUpAtText.setText(LocaleManager.formatLocalized(getStringRes(R.string.general_governor_level_up_at), assignment));
                // Training time arrives in seconds and is formatted from milliseconds.
                trainTimeText.setText(LogAndTimeFormat.formatTimeSpan(trainingData.getTime() * 1000L, true, true));
                GeneralGovernorTabEntity.InsufficientResources insufficientResources = model.getInsufficientResources();
                String formattedGold = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", Integer.valueOf(trainingData.getGold())));
                // Each resource turns red only when its own insufficient flag is set; otherwise it
                // goes back to its saved layout colours.
                if (insufficientResources != null && insufficientResources.isGold()) {
                    goldText.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    goldText.setTextColor(defaultGoldColors);
                }
                goldText.setText(formattedGold);
                String formattedWood = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", Integer.valueOf(trainingData.getWood())));
                if (insufficientResources != null && insufficientResources.isWood()) {
                    woodText.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    woodText.setTextColor(defaultWoodColors);
                }
                woodText.setText(formattedWood);
                String formattedStone = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", Integer.valueOf(trainingData.getStone())));
                if (insufficientResources != null && insufficientResources.isStone()) {
                    stoneText.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    stoneText.setTextColor(defaultStoneColors);
                }
                stoneText.setText(formattedStone);
                String formattedIron = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", Integer.valueOf(trainingData.getIron())));
                if (insufficientResources != null && insufficientResources.isIron()) {
                    ironText.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    ironText.setTextColor(defaultIronColors);
                }
                ironText.setText(formattedIron);
                trainTimeText.setVisibility(0);
                trainButton.setTag(4);
                trainButton.setText(R.string.general_governor_train);
                resourcesLayout.setVisibility(0);
            } else if (model.isMaxLevel()) {
                resourcesLayout.setVisibility(8);
                trainTimeText.setVisibility(8);
                trainButton.setVisibility(8);
                levelUpAtText.setVisibility(8);
                maxLevelText.setVisibility(0);
            } else {
                resourcesLayout.setVisibility(8);
                levelUpAtText.setText(LocaleManager.formatLocalized(getStringRes(R.string.general_governor_build_to_level_up_faster), assignment));
                // INVISIBLE instead of GONE keeps the time text's space in the layout.
                trainTimeText.setVisibility(4);
                trainButton.setTag(5);
                trainButton.setText(R.string.general_governor_build);
                trainButton.setVisibility(0);
                levelUpAtText.setVisibility(0);
                maxLevelText.setVisibility(8);
            }
            // While training runs, the level-up graph is replaced by the training graph with the
            // instant-train cost and a countdown.
            if (model.getCurrentTrainingData() != null) {
                GeneralGovernorTabEntity.CurrentTrainingData currentTrainingData = model.getCurrentTrainingData();
                instantTrainCostText.setText(NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", Integer.valueOf(currentTrainingData.getDiamondCost()))));
                currentTrainingTime = currentTrainingData.getTimeLeft();
                // seconds to milliseconds
                long timeLeftMillis = currentTrainingTime * 1000;
                // Removing slot 1 first keeps repeated refreshes from stacking several countdowns
                // for the same training.
                trainingTimer.remove(1);
                trainingTimer.add(new CountdownTimer.CountdownTick(1, timeLeftMillis, trainingTimeText));
                trainingMax = currentTrainingData.getTotalTime();
                trainingSeekBar.setMax(trainingMax);
                // Any earlier handler's callbacks are removed before a new handler posts a
                // TaskRunnable that receives this view and the handler.
                if (trainingHandler != null) {
                    trainingHandler.removeCallbacksAndMessages(null);
                }
                Handler handler = new Handler();
                trainingHandler = handler;
                handler.post(new TaskRunnable(3, this, handler));
                levelUpGraph.setVisibility(8);
                trainingGraph.setVisibility(0);
            } else {
                levelUpGraph.setVisibility(0);
                trainingGraph.setVisibility(8);
            }
            // Reset controls appear only when this tab has skills; the reset-item row also needs
            // at least one reset item.
            if ((isGeneralTab() && model.getGeneralSkills() != null)
                    || (!(isGeneralTab()) && model.getGovernorSkills() != null)) {
                resetSkillsCostText.setText(NumberUtils.formatNumericString(LocaleManager.formatLocalized("%d", model.getResetDiamondCost())));
                resetSkillsLayout.setVisibility(View.VISIBLE);
                resetItemLayout.setVisibility(resetItems != null && resetItems.length > 0 ? View.VISIBLE : 8);
            } else {
                resetSkillsLayout.setVisibility(8);
                resetItemLayout.setVisibility(8);
            }
        } else if (!isAlive && skillItems.isEmpty() && !isOwn) {
            noSkillsText.setVisibility(View.VISIBLE);
        } else if (isAlive && skillItems.isEmpty() && !isOwn) {
            noSkillsText.setVisibility(0);
            noSkillsText.setText(getStringRes(R.string.great_person_with_no_skills));
        }
        // Swiping is on only when both a next and a previous person id are positive. Example:
        // previous id 0 and next id 7 turn paging off.
        if (model.getNextPersonId() > 0 && model.getPrevPersonId() > 0) {
            if (state instanceof SwipePageView) {
                ((SwipePageView) state).pager.setPagingEnabled(true);
            }
        } else {
            if (state instanceof SwipePageView) {
                ((SwipePageView) state).pager.setPagingEnabled(false);
            }
        }
    }

    /**
     * Adds a "level up" entry of this tab's skill type, cleared with reset() and carrying the
     * number of pending level-ups as its level. It must run after skillItems is cleared so the
     * entry comes first, and only for the player's own living person.
     */
    public final void addLevelUpSkill() {
        if (pendingLevelUps > 0) {
            if (isOwn && isAlive) {
                SkillItem talentItem;
                if (isGeneralTab()) {
                    talentItem = new GeneralGovernorTabEntity.GeneralSkillsItem();
                } else {
                    talentItem = new GeneralGovernorTabEntity.GovernorSkillsItem();
                }
                talentItem.setName(getStringRes(R.string.level_up));
                talentItem.reset();
                talentItem.setLevel(pendingLevelUps);
                skillItems.add(talentItem);
            }
        }
    }

    /**
     * owner.super() supplies the enclosing instance for the inner SafeClickListener superclass;
     * outer is the view every action works on.
     */
    public final class ButtonClickListener extends SafeClickListener {

        public final AbstractGeneralGovernorTabView outer;

        public ButtonClickListener(AbstractGeneralGovernorTabView owner) {
            owner.super();
            this.outer = owner;
        }

        @Override
        public void onSafeClick(final View currentView) {
            // Every view given this listener must carry an Integer tag, because the tag is cast to
            // int here.
            switch ((int) currentView.getTag()) {
                case 1:
                    loadDefenseList(outer);
                    break;
                case 2:
                    instantTrain(outer);
                    break;
                case 3:
                    // Only asks for confirmation; the reset request is not sent from this branch.
                    MessageDialog confirmationDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION,
                            R.string.general_governor_reset_skills_confirmation,
                            new DialogResultListener(this));
                    confirmationDialog.addDismissListener(new DialogDismissListener(this));
                    confirmationDialog.show(outer.getFragmentManager(), "AbstractGovernorGeneralTabView");
                    break;
                case 4:
                    train(outer);
                    break;
                case 5:
                    // Stores 13 for the generals tab, 14 for the governors tab and 0 otherwise in
                    // the shared build-screen state, with handled set to false, before the build
                    // screen is loaded.
                    int i = outer.getTabType() == 2 ? 13 : outer.getTabType() == 1 ? 14 : 0;
                    BuildScreenStateManager stateManager = BuildScreenStateManager.getInstance();
                    stateManager.pendingScreenId = i;
                    stateManager.handled = false;
                    ((GeneralGovernorTabController) getUseItemController(outer)).loadBuildScreen(EconomyBuildFragment.class, 3);
                    break;
                case 6:
                    UseItemsDialog useResetItemsDialog;
                    // Opens this tab's reset items under the shared dialog tag, so onBuyItem and
                    // onResult can find and update or close it.
                    if (outer.isGeneralTab()) {
                        useResetItemsDialog = UseItemsDialog.newInstance(((GeneralGovernorTabEntity) getGeneralsModel(outer)).getGeneralResetItems(), outer, R.string.label_btn_use);
                    } else {
                        useResetItemsDialog = UseItemsDialog.newInstance(((GeneralGovernorTabEntity) getGovernorsModel(outer)).getGovernorResetItems(), outer, R.string.label_btn_use);
                    }
                    useResetItemsDialog.keepOpenOnBuy = true;
                    useResetItemsDialog.show(outer.getChildFragmentManager(), "UseImperialItemsDialog");
                    break;
            }
        }
    }

    /**
     * Needs current training data, which onRefreshUi has only when the training graph with this
     * button is shown. Example: 20 diamonds against a cost of 35 shows the not-enough message with
     * 35 and 20.
     */
    public static void instantTrain(AbstractGeneralGovernorTabView o) {
        int availableDiamonds = o.model.getAvailableDiamonds();
        int diamondCost = o.model.getCurrentTrainingData().getDiamondCost();
        if (availableDiamonds < diamondCost) {
            o.showNotEnoughDiamonds(diamondCost, availableDiamonds);
        } else if (o.getTabType() == 2) {
            o.controller.createGovernorTabService(o.personId, 2).instantTrainGeneral(o.personId);
        } else if (o.getTabType() == 1) {
            o.controller.createGovernorTabService(o.personId, 1).instantTrainGovernor(o.personId);
        }
    }

    /**
     * Any resource flagged as short opens the missing-requirements dialog; only when none is short
     * is a train request sent. Example: short only on wood still opens the dialog.
     */
    public static void train(AbstractGeneralGovernorTabView o) {
        GeneralGovernorTabEntity.InsufficientResources insufficientResources = o.model.getInsufficientResources();
        if (insufficientResources != null
                && (insufficientResources.isGold() || insufficientResources.isIron()
                || insufficientResources.isStone() || insufficientResources.isWood())) {
            Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("layout_r_id",
                    R.layout.dialog_build_screen_missing_requirements, "has_other_requirements", true);
            args.putString("other_requirements_description",
                    o.getResources().getString(R.string.not_enough_resources_to_train_great_person));
            args.putBoolean("is_in_tutorial", o.isInTutorial);
            DialogFactory.createDialog(RequirementsFragment.class, args, null).
                    show(o.getFragmentManager(), ZipResourceCache.getSimpleClassName(o));
        } else if (o.getTabType() == 2) {
            o.controller.createGovernorTabService(o.personId, 2).trainGeneral(o.personId);
        } else if (o.getTabType() == 1) {
            o.controller.createGovernorTabService(o.personId, 1).trainGovernor(o.personId);
        }
    }

    /**
     * The tab-switch button loads the generals in defense or the governors list; both callbacks
     * wrap the controller's callback.
     */
    public static void loadDefenseList(AbstractGeneralGovernorTabView o) {
        if (o.getTabType() == 2) {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
                    new GeneralsInDefenseCallback(o.controller.callback))
                    .loadGeneralsInDefense();
        } else if (o.getTabType() == 1) {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
                    new GovernorsCallback(o.controller.callback))
                    .loadGovernors();
        }
    }

    /**
     * Same diamond check as instant training, but against the reset cost.
     */
    public static void resetSkills(AbstractGeneralGovernorTabView o) {
        if (o.model.getAvailableDiamonds() < o.model.getResetDiamondCost()) {
            o.showNotEnoughDiamonds(o.model.getResetDiamondCost(),
                    o.model.getAvailableDiamonds());
        } else if (o.getTabType() == 2) {
            o.controller.createGovernorTabService(o.personId, 2).resetSkillsGeneral(o.personId);
        } else if (o.getTabType() == 1) {
            o.controller.createGovernorTabService(o.personId, 1).resetSkillsGovernor(o.personId);
        }
    }

    /**
     * Accessors return the model as Serializable or the controller as Presenter; callers cast them
     * back to the concrete types.
     */
    public static Serializable getGeneralsModel(AbstractGeneralGovernorTabView o) {
        return o.model;
    }

    public static Serializable getGovernorsModel(AbstractGeneralGovernorTabView o) {
        return o.model;
    }

    public static Presenter getUseItemController(AbstractGeneralGovernorTabView o) {
        return (Presenter) o.controller;
    }

    public static Serializable getBoostModel(AbstractGeneralGovernorTabView o) {
        return o.model;
    }

    public static Presenter getLevelUpController(AbstractGeneralGovernorTabView o) {
        return (Presenter) o.controller;
    }

    /**
     * Renders skill rows. No row is clickable; only the image of a selected (hot) skill gets the
     * level-up click listener.
     */
    public final class SkillsAdapter extends ArrayAdapter<Serializable> {
        private final LayoutInflater inflater;
        public final List<Serializable> skills;
        /**
         * Sends a level-up load for this person and tab, with a bundle of personId, the selected
         * tab and isEmperor passed to the callback.
         */
        private final View.OnClickListener levelUpClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AbstractGeneralGovernorTabView view = AbstractGeneralGovernorTabView.this;
                view.playSoundFx();
                GeneralGovernorTabController levelUpController = (GeneralGovernorTabController) getLevelUpController(view);
                int personId = view.personId;
                int tabType = view.getTabType();
                boolean isEmperor = view.isEmperor;
                Bundle bundle = new Bundle();
                bundle.putInt("personId", personId);
                bundle.putInt("arg_selected_tab", tabType);
                bundle.putBoolean("isEmperor", isEmperor);
                AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
                        new LevelUpBundleCallback(bundle, levelUpController.callback)).load(personId, tabType);
            }
        };

        /**
         * Calls getActivity() at construction, so the fragment must already be attached;
         * onChildLayoutReady creates it.
         */
        public SkillsAdapter(ArrayList skillItems) {
            super(getActivity(), 0, skillItems);
            skills = skillItems;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return skills.size();
        }

        @Override
        public View getView(int position, View talents, ViewGroup parent) {
            // Every position gets a freshly inflated row.
            talents = inflater.inflate(R.layout.list_item_general_governor_skills, null);
            Serializable talentItem = skills.get(position);
            if (talentItem instanceof SkillItem) {
                SkillItem item = (SkillItem) talentItem;
                TextView levelTextView = (TextView) talents.findViewById(R.id.talent_level_txt_v);
                boolean isHot = item.isSelected();
                int talentLevel = item.getLevel();
                TextView descriptionText;
                // The badge shows whenever the level is positive. Example: level 3 shows "3",
                // level 0 hides it.
                if ((talentLevel > 0) || ((talentLevel > 1) && (isHot))) {
                    levelTextView.setText(LocaleManager.formatLocalized("%d", Integer.valueOf(talentLevel)));
                    levelTextView.setVisibility(0);
                } else {
                    levelTextView.setVisibility(8);
                }
                // The generals tab uses the red flag badge with white text; the governors tab uses
                // the other badge with light-theme text.
                if (getTabType() == 2) {
                    levelTextView.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
                    levelTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));
                } else {
                    levelTextView.setBackgroundResource(R.drawable.img_level_great_people);
                    levelTextView.setTextColor(getResources().getColor(R.color.TextColorLightTheme));
                }
                ((TextView) talents.findViewById(R.id.general_governor_skill_name_level_up)).setText(item.getName());
                descriptionText = (TextView) talents.findViewById(R.id.general_governor_skill_description);
                // Hot skills hide their description, as does any skill without one.
                if ((item.getDescription() != null) && (!isHot)) {
                    descriptionText.setText(item.getDescription());
                    descriptionText.setVisibility(0);
                } else {
                    descriptionText.setVisibility(8);
                }
                ImageView talentImageView = (ImageView) talents.findViewById(R.id.profile_talent_img_v);
                int talentId = item.getId();
                String backgroundTag = null;
                // Only hot skills get the level-up listener and the "level_up" tag; others pass a
                // null tag to the background loader.
                if (isHot) {
                    talentImageView.setOnClickListener(levelUpClickListener);
                    backgroundTag = "level_up";
                    talentImageView.setTag("level_up");
                }
                BitmapLoader.setMeldeNorSkillBackground(talentId, backgroundTag, talentImageView, getActivity());
            }
            return talents;
        }
    }
}
