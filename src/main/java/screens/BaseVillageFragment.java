package screens;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import app.alliance.diplomacy.AllianceHomeCallback;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.globalmap.GlobalMapFragment;
import app.map.holdings.HoldingsController;
import app.quests.QuestsCallback;
import app.quests.ServiceRequestPresenter;
import wellevia.BottomBarWelleVia;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.DialogBaseFragment;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.obviRia.OnlineRewardDialog;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Base of the village screen. It binds the parts of the village layout that every village
 * shows (top bar, side widgets, bottom menu, chat), hands each part to a hook that the village
 * screen fills in, and runs the refresh hooks whenever a new village model arrives.
 * Menu items and widgets carry their action id as an Integer tag; a tap on one goes through
 * {@link #clickListener} to {@link #handleAction(int)}.
 */
public abstract class BaseVillageFragment<E extends Serializable, C extends ScreenNavigator>
        extends DialogBaseFragment<E, C> implements View.OnClickListener {

    public Handler handler;
    /** Hands the action id kept in a tapped view's tag on to handleAction. */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!clickLocked && v.getTag() instanceof Integer) {
                handleAction((Integer) v.getTag());
            }
        }
    };
    /** Set while a tap's request runs, so further taps start nothing; cleared on refresh. */
    public boolean clickLocked;
    /** Set once a button of the guest register dialog has been handled, so later taps do nothing. */
    public boolean isLoginDone;

    public IOVillageView villageView;
    public View topBarButton;
    public View leftPanelView;
    public View leftPanel;
    public View menuAnchorView;
    public View buildingsIcon;
    public View questsItem;
    public View container;
    public AnimationDrawable fyberAnimation;
    public View leftWidgetsGroup;
    public View holdingsBadge;
    public View holdingsIndicator;
    public View allianceItem;
    public View activityLogView;
    public View dimView;
    public View inventoryView;
    public View gameSettingsView;
    public View actsOfRuleHolder;
    public TextView actsOfRuleBadge;
    public TextView actsOfRuleTimer;
    public View partnerConnectIcon;
    public View blueChest;
    public View redChest;
    public TextView blueChestTimer;
    public TextView redChestTimer;
    /** Counts the chests' timers down; a chest whose time is up is shown again from a new village. */
    public CountdownManager chestTimers;

    /**
     * Binds the views that the base owns, then lets the screen bind its top bar, attack
     * widgets, notification widgets and bottom menu.
     */
    public void initRootView(ViewGroup rootView) {
        // the controller's results (e.g. the ignored users of the chat) reach onResultReceived
        controller.setUpdateListener(new HoldingsController.HoldingsResultListener() {
            @Override
            public void onResult(Bundle arguments, Object result) {
                onResultReceived(arguments, result);
            }
        });
        topBarButton = rootView.findViewById(R.id.village_top_bar);
        menuAnchorView = rootView.findViewById(R.id.village_diamonds_layout);
        leftWidgetsGroup = rootView.findViewById(R.id.village_mission_icons);
        holdingsBadge = rootView.findViewById(R.id.village_holdings_badge);
        holdingsIndicator = rootView.findViewById(R.id.village_holdings_indicator);
        villageView = (IOVillageView) getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
        initViews2(rootView);
        bindAttackViews(rootView);
        bindNotificationViews(rootView);
        setupFooter(rootView);
    }

    /**
     * Sets up the chat and the menu labels once the layout is bound; the village builds its view
     * itself (not through AbstractView.onCreateView), so the view's models are shown from here on.
     */
    public void initUi(ViewGroup rootView) {
        initViews(rootView);
        populateMenu();
        initUiOnce(rootView);
    }

    /** Top bar: the base binds nothing more there. */
    public void initViews2(View rootView) {
    }

    /** Quests, daily missions and other left-side widgets. */
    public void bindAttackViews(View rootView) {
    }

    /** The right-side widgets. */
    public void bindNotificationViews(View rootView) {
    }

    /** The bottom menu. */
    public void setupFooter(View rootView) {
    }

    /** The chat line. */
    public void initViews(View rootView) {
    }

    /** Sets the menu labels in the current language. */
    public void populateMenu() {
    }

    /** The blue and red online-reward chests of the right column; a tap opens the chest's reward. */
    public void bindOnlineRewardViews(View rootView) {
        blueChest = rootView.findViewById(R.id.village_blue_casket_widget_icon);
        redChest = rootView.findViewById(R.id.village_red_casket_widget_icon);
        blueChestTimer = rootView.findViewById(R.id.village_blue_casket_timer);
        redChestTimer = rootView.findViewById(R.id.village_red_casket_timer);
        blueChest.setOnClickListener(this);
        redChest.setOnClickListener(this);
    }

    /** Shows the partner-connect icon and opens the partner page through its tag. */
    public void setupPartnerConnect() {
        if (partnerConnectIcon != null) {
            partnerConnectIcon.setVisibility(View.VISIBLE);
            partnerConnectIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onRefreshUi() {
        refreshViewContent();
    }

    /**
     * Runs every refresh hook on the model now held and releases the click lock.
     */
    public void refreshViewContent() {
        if (model == null) {
            return;
        }
        clickLocked = false;
        refreshResources();
        updateViewVisibility();
        refreshVillageState();
        updateHoldingsWidget();
        enableLayout();
    }

    /** The top bar figures. */
    public void refreshResources() {
    }

    /** Which menu entries and widgets show. */
    public void updateViewVisibility() {
    }

    /** The side widgets. */
    public void refreshVillageState() {
    }

    /** The holdings widget. */
    public void updateHoldingsWidget() {
    }

    /** The menu badges. */
    public void updateTabBarBadges() {
    }

    /** The ad widget. */
    public void updateFyberAd() {
    }

    /** The LanneTra widget: the village answer's acts to start on its badge (while it asks for the notice), the time left on its timer. */
    public void updateLanneTra() {
        VillageEntity.ActsOfRulling acts = ((VillageEntity) model).getActsOfRulling();
        if (acts != null && actsOfRuleBadge != null) {
            actsOfRuleBadge.setText(String.valueOf(acts.getActsToStart()));
            actsOfRuleBadge.setVisibility(acts.isShowNotification() ? View.VISIBLE : View.GONE);
            actsOfRuleTimer.setText(TimeUtils.formatTimeSpan(acts.getTimeLeft() * 1000L, true, true));
        }
    }

    /** Shows each online-reward chest that the village model holds, outside the tutorial. */
    public void updateRewardChest() {
        VillageEntity village = (VillageEntity) model;
        if (blueChest != null) {
            showChest(village.getBlueChest(), blueChest, blueChestTimer, R.drawable.chest_blue_open, R.drawable.chest_blue_closed);
        }
        if (redChest != null) {
            showChest(village.getRedChest(), redChest, redChestTimer, R.drawable.chest_red_open, R.drawable.chest_red_closed);
        }
    }

    /** A chest that can be claimed shows open; one that waits shows closed, with its time left counting down. */
    public void showChest(VillageEntity.OnlineRewardInfo chest, View chestView, TextView timer, int readyRes, int waitingRes) {
        boolean shown = !isInTutorial && chest != null;
        chestView.setVisibility(shown ? View.VISIBLE : View.GONE);
        timer.setVisibility(shown && !chest.isCanClaim() ? View.VISIBLE : View.GONE);
        if (shown) {
            ((ImageView) chestView).setImageResource(chest.isCanClaim() ? readyRes : waitingRes);
            if (chestTimers == null) {
                chestTimers = new CountdownManager(new CountdownManager.ExpiryListener() {
                    @Override
                    public void onExpired(int id) {
                        ((ServiceRequestPresenter) controller).loadCurrentVillage4(null);
                    }
                });
            }
            chestTimers.unsubscribe(timer.getId());
            if (!chest.isCanClaim()) {
                timer.setText(TimeUtils.formatDurationWithSeconds(chest.getTimeLeft() * 1000L, true));
                chestTimers.subscribe(new CountdownManager.Subscriber(chest.getTimeLeft() * 1000L, timer.getId(), timer));
            }
        }
    }

    /** Hands the layout-ready callback on to the listener waiting for the village. */
    public void runLayoutCallback() {
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }
    }

    /**
     * Handles the menu and widget actions that every village has: 1 quests, 2 premium,
     * 3 alliance, 4 rankings, 6 inventory, 13 global map, 14 messages. The village screen adds its own.
     */
    public void handleAction(int action) {
        switch (action) {
            case 1:
                ServiceRequestPresenter presenter = (ServiceRequestPresenter) controller;
                AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                        new QuestsCallback(presenter, presenter.navigationListener, (byte) -1, null)).loadQuests();
                break;
            case 2:
                ((BaseScreenController) controller).loadPremiumHome(null);
                break;
            case 4:
                ((ServiceRequestPresenter) controller).showRankingHome();
                break;
            case 3:
                if (((VillageEntity) model).getHasAlliance()) {
                    AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
                            new AllianceHomeCallback(((BaseScreenController) controller).navigationListener)).loadAlliance();
                } else {
                    ((ServiceRequestPresenter) controller).openCreateAlliance();
                }
                break;
            case 6:
                AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new AsyncServiceCallbackForView(
                        ((BaseScreenController) controller).navigationListener, InventoryView.class)).loadInventory();
                break;
            case 13:
                Bundle mapParams = new Bundle();
                mapParams.putBoolean("has_alliance", ((VillageEntity) model).getHasAlliance());
                VillageEntity.TabBar tabBar = ((VillageEntity) model).getTabBar();
                mapParams.putInt("unread_messages", tabBar != null ? tabBar.getMessageCount() : 0);
                ((BaseScreenController) controller).navigationListener.onResult(
                        new NavigationRequest(GlobalMapFragment.class, null, mapParams));
                break;
            case 14:
                AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new AsyncServiceCallbackForView(
                        ((BaseScreenController) controller).navigationListener, MessagesHomeView.class)).load();
                break;
        }
    }

    /** Opens the chest's reward: one that can be claimed at once, one that waits with its time left. */
    public void openChest(VillageEntity.OnlineRewardInfo chest) {
        OnlineRewardDialog.newInstance(chest.getOnlineRewardId(), chest.isCanClaim() ? 0 : chest.getTimeLeft(),
                new OnlineRewardDialog.Callback() {
                    @Override
                    public void onClaimed() {
                        ((ServiceRequestPresenter) controller).loadCurrentVillage4(null);
                    }
                }).show(getCallbackFragmentManager(), "online_rewards");
    }

    /** The tagged views, and the chests. */
    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            clickListener.onClick(view);
        } else if (view == blueChest) {
            openChest(((VillageEntity) model).getBlueChest());
        } else if (view == redChest) {
            openChest(((VillageEntity) model).getRedChest());
        }
    }

    /** A result the controller hands back to the screen (e.g. the ignored users). */
    public void onResultReceived(Bundle extras, Object result) {
    }

    /** Barbarian threat: the base opens nothing. */
    public void loadBarbarianThreat() {
    }

    /** Points the tutorial arrow at a menu item. */
    public void scrollToView(int itemId, View view) {
        if (view != null) {
            navHelper.showArrow(view, 0, 1, getCallbackFragmentManager(), true, false);
        }
    }

    /** Points the tutorial arrow at a screen part named by its ui id. */
    public void navigateToMenuItem(int uiId, int extraId, boolean isAlreadyInView) {
    }

    /** Adds the top and bottom padding a screen opened over the village needs. */
    public Bundle addPaddingExtras(Bundle extras) {
        return extras == null ? new Bundle() : extras;
    }

    /** Drops the scroll listeners that a tutorial step left on the menu. */
    public void clearScrollListeners() {
        if (navHelper != null) {
            navHelper.dismissArrows();
        }
    }

    public void onResumeListeners() {
    }

    public void onPauseListeners() {
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        onResumeListeners();
    }

    @Override
    public void onViewPaused() {
        onPauseListeners();
        super.onViewPaused();
    }

    /** Back pressed on the village. */
    public void onBack() {
        clearScrollListeners();
    }

    @Override
    public void onUiHidden() {
    }

    /** The dialog registered under the tag, or null. */
    public BaseDialog findDialog(String tag) {
        return getDialog(tag);
    }

    /** The app string of the id, also while the screen is not attached. */
    public String getStringById(int stringResId) {
        return getStringRes(stringResId);
    }

    public BaseActivity.SafeFragmentManager getCallbackFragmentManager() {
        return mCallbackSafeFragmentManager;
    }

    /**
     * The village's lock handler: the screen says in applyLockedFeatures which bottom-bar items
     * to lock; rewards of the level list are not tied to other views here.
     */
    public abstract class LockedFeatureHandler extends BottomBarWelleVia {
        @Override
        public void init() {
        }

        @Override
        public LevelsReward[] loadRewards() {
            return new LevelsReward[0];
        }

        @Override
        public void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo lockView, boolean isLocked) {
        }
    }
}
