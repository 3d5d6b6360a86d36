/*
 * Drives the village screen. It shows the isometric village map, a top bar of resources, happiness
 * and population, a scrolling bottom menu, a missions drawer on the left and a holdings drawer on
 * the right, badges for incoming attacks, a news button, promotion artwork and a tutorial button.
 * The controller loads a VillageEntity into the model, and onRefreshUi then pushes it into every
 * part in a fixed order. Taps on tiles and menu items, and key presses, are routed to the
 * controller's open methods. The flags isUpdate, isPartialUpdate and isVillageChanged decide
 * whether the map is re-fed, redrawn or centred. The views that onChildLayoutReady looks up are
 * used by every refresh, so it must run before onRefreshUi.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.MultiDirectionSlidingDrawer;
import org.pelrirel.android.v6.custom.view.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import org.pelrirel.android.v6.custom.view.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import org.pelrirel.android.v6.custom.view.MultiDirectionSlidingDrawer.OnDrawerScrollListener;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView.OnTileTapListener;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView.OnVillageTimerFinishedListener;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.CloudsAnimationDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.distribution.HasOffersTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.AnimationsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.BuildingsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.GreatTempleInfo;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance.CastlesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Alliance.RallyPointsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.ColoniesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.MilitaryPostsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.ProvincesItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.TradePostsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.VassalsItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.PromotionData.PopupInfo;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.TimelineNotificationData;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogDialog;
import org.pelrirel.android.v6.mvc.view.greattemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.timeline.TimelineDialogs;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView.OnVillageChangedListener;
import org.pelrirel.android.v6.mvc.view.village.MissionsView.OnMissionsRefreshListener;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.TrackersUtil;

/**
 * Besides being the village fragment, the class is its own listener for tile taps, village timer
 * ends, holding switches, mission refresh requests, controller updates and the news button. The
 * deprecation warning is suppressed for calls such as Resources.getDrawable and getColor without a
 * theme.
 */
@SuppressWarnings("deprecation")
public class VillageView extends AbstractMapView<VillageEntity, VillageController>
        implements OnTileTapListener<Integer>, OnVillageTimerFinishedListener, OnVillageChangedListener,
        OnMissionsRefreshListener, OnUpdateReceivedListener, OnClickListener {

    /**
     * Village type codes, compared only with model.getVillageType() in updateBottomBar. They form
     * their own number space apart from the tile type codes below, so a shared value such as 22
     * (also BARRACKS_INFANTRY) or 5 (also HOUSES) never collides.
     */
    public static final int VILLAGE_CAPITAL = 1;
    public static final int VILLAGE_PROVINCE = 2;
    public static final int VILLAGE_COLONY = 3;
    public static final int VILLAGE_MILITARY_POST = 5;
    public static final int VILLAGE_MILITARY_POST_WITH_WALL = 7;
    public static final int VILLAGE_DORMELIX = 6;
    public static final int VILLAGE_TRADING_POST = 4;
    public static final int VILLAGE_ALLIANCE_CASTLE = 22;
    public static final int VILLAGE_ALLIANCE_CASTLE_WITH_FORTIFICATIONS = 8;
    public static final int VILLAGE_ALLIANCE_RALLY_POINT = 21;
    public static final int VILLAGE_ALLIANCE_RALLY_POINT_WITH_FORTIFICATIONS = 10;
    /**
     * Tile type codes, matched against the tileType that the map passes to onTileTap, and passed
     * on to openBarracks and openImperialRoad. Codes that no case matches, such as
     * COLONIAL_ADMINISTRATION (11) or MONUMENT (16), fall to the default branch, which only
     * re-enables the layout.
     */
    public static final int BARRACKS_INFANTRY = 22;
    public static final int BARRACKS_SHOOTING_RANGE = 23;
    public static final int BARRACKS_CAVALRY = 24;
    public static final int SPY_ACADEMY = 25;
    public static final int SIEGE_WEAPONS = 26;
    public static final int PALACE = 12;
    public static final int IMPERIAL_ROADS_TOP_LEFT = 41;
    public static final int IMPERIAL_ROADS_TOP_RIGHT = 42;
    public static final int IMPERIAL_ROADS_BOTTOM_RIGHT = 43;
    public static final int IMPERIAL_ROADS_BOTTOM_LEFT = 44;
    public static final int FORTRESS = 27;
    public static final int FORTRESS_IN_RALLY_POINT = 82;
    public static final int WONDERS = 94;
    public static final int BANK = 91;
    private static final int TEMPLE = 92;
    private static final int TAVERN = 93;
    private static final int LUMBER_MILL = 1;
    private static final int IRON_MINE = 2;
    private static final int STONE_QUARRY = 3;
    private static final int DEPOT_STATION = 4;
    public static final int HOUSES = 5;
    private static final int FARMS = 6;
    private static final int SQUARE = 9;
    private static final int UNIVERSITY = 7;
    private static final int MONUMENT = 16;
    private static final int MARKET = 10;
    private static final int TRADE_ROUTE = 15;
    private static final int COLONIAL_ADMINISTRATION = 11;
    private static final int HEADQUARTERS = 13;
    private static final int GUBERNATORIAL_OFFICE = 14;
    private static final int MILITARY_UNIVERSITY = 20;
    private static final int MILITARY_SCIENCE_ACADEMY = 21;
    private static final int ECONOMY_SCIENCE_ACADEMY = 8;
    private static final int TOWN_HALL = 90;

    /**
     * The latest step that onTutorialData received, shown by the tutorial button's dialog; null
     * until the first step arrives.
     */
    private TutorialData currentTutorialStep;
    private ImageButton tutorialButton;

    /**
     * Bottom bar item indices. createBottomBar adds the items in ascending order from 0 to 11, so
     * an index is also the item's position in the menu. THRONE_HALL_MENU_ITEM_IDX has no menu
     * item: it is stored as the top bar's tag, so the same click listener opens the throne hall
     * from there.
     */
    public static final int GLOBAL_MENU_ITEM_IDX = 0;
    private static final int ACTIVITY_LOG_MENU_ITEM_IDX = 1;
    public static final int QUESTS_MENU_ITEM_IDX = 2;
    public static final int MESSAGES_MENU_ITEM_IDX = 3;
    private static final int PREMIUM_MENU_ITEM_IDX = 4;
    private static final int INVENTORY_MENU_ITEM_IDX = 5;
    private static final int ECONOMY_MENU_ITEM_IDX = 6;
    private static final int ALLIANCE_MENU_ITEM_IDX = 7;
    private static final int PROFILE_MENU_ITEM_IDX = 8;
    private static final int RANKING_MENU_ITEM_IDX = 9;
    private static final int SETTINGS_MENU_ITEM_IDX = 10;
    private static final int POLITICS_MENU_ITEM_IDX = 11;
    private static final int HELP_MENU_ITEM_IDX = 12;
    private static final int THRONE_HALL_MENU_ITEM_IDX = 13;

    /**
     * Milliseconds between colour swaps of the premium icon. With 1000 the icon is red for one
     * second and blue for the next, one full cycle every two seconds.
     */
    private static final int HANDLER_DELAY_TIME = 1000;

    private TextView villageWood;
    private TextView villageIron;
    private TextView villageStone;
    private TextView villageGold;
    private TextView villageDiamonds;
    private TextView villageName;
    private TextView villageHappiness;
    private ImageView villageHappinessIcon;
    private ImageView villageHappinessTrend;
    private TextView villagePopulation;

    private TextView personalAttacksBadge;
    private ImageButton personalAttacksIcon;

    private ImageButton allianceAttacksIcon;
    private TextView allianceAttacksBadge;

    private IsometricVillageView villageMainView;

    private MultiDirectionSlidingDrawer leftDrawer;
    private MultiDirectionSlidingDrawer rightDrawer;

    private ImageView woodLimitIcon;
    private ImageView ironLimitIcon;
    private ImageView stoneLimitIcon;
    private ImageView goldLimitIcon;
    private ImageView populationWarningIcon;
    private ImageView populationLimitIcon;

    private IMissions missions;
    private MissionsView missionsView;
    private HoldingsView holdingsView;
    private VillageEntity.Holdings holdings;

    private TableLayout topBarViewMode;

    /**
     * Set whenever a reload follows a timer end, a refresh or a holding switch; updateMainView
     * redraws the map once and clears it.
     */
    private boolean isVillageChanged;
    /**
     * When true, the next full updateMainView centres the map once and clears the flag. onCreate
     * and onVillageChanged set it; updateVillage clears it so plain reloads keep the current
     * scroll.
     */
    private boolean isUpdate;
    /**
     * When true, updateMainView leaves the map's tiles, background and animations as they are.
     * updateVillage copies its argument into it, and onVillageChanged forces it false before a
     * holding loads.
     */
    private boolean isPartialUpdate;
    private ImageButton villageNews;
    private ImageButton villagePolls;
    private HorizontalScrollMenu villageBottomBarMenuItemsContainer;
    /**
     * True for the settlement types that PelriRelV6App.isSpecialSettlementType accepts. It turns
     * the top bar figures into "-" and removes the top bar's throne hall click. It is set in
     * updateCurrentSettlementInfo, which onRefreshUi runs before updateTopBar.
     */
    private boolean isAllianceHolding;

    private URLImageView promotionsImageLayout;
    private TextView promotionsTimerTextView;
    /**
     * Counts down the promotion into promotionsTimerTextView, with the village id as subscriber
     * key, and hides the promotion image when the count ends.
     */
    private BroadcastTimer promotionsBroadcastTimer;

    private QuestListener questListener;
    private View activityLogMenuItem;
    /**
     * Preferences key holding the first start time in milliseconds; 0 means nothing has been
     * stored yet.
     */
    private static final String FIRST_LOGIN_DATE = "test";
    /**
     * Runs the premium icon blink loop. promotionsIconFlag says which colour the next run shows,
     * and promotionsRunnable is the loop that reposts itself, kept so it can be removed on each
     * refresh and in onDestroy.
     */
    private Handler promotionsHandler;
    private boolean promotionsIconFlag;
    private Runnable promotionsRunnable;
    /** Marker the village-highlight tutorial step sets before it reloads the village. */
    public Object scrollTask;

    /**
     * The village's diamond levels; a realm switch (app.nomads2.NomadInvasionFragment) sets both to
     * -1, so the next realm's village starts from none.
     */
    public int diamondLevel = -1;
    public int diamondLevelAlt = -1;
    private View inventoryMenuItem;
    private View questsMenuItem;
    private View economyMenuItem;
    private View allianceMenuItem;
    private View politicsMenuItem;

    /**
     * Fragment tags for the holdings and missions lists, which initDrawers adds into the right and
     * left drawer containers.
     */
    private static final String HOLDINGS_VIEW_TAG = "holdings_view_tag";
    private static final String MISSIONS_VIEW_TAG = "missions_view_tag";

    /**
     * Posts the delayed visibility check that runs after a drawer scroll ends.
     */
    private Handler mHandler = new Handler();

    public void setQuestListener(QuestListener questListener) {
        this.questListener = questListener;
    }

    /**
     * Outside hook for the quests item. onQuestMenuClicked fires when the item is pressed and also
     * just before the guest register dialog opens. onQuestMenuVisible fires each time a refresh
     * outside the tutorial shows the item.
     */
    public interface QuestListener {
        void onQuestMenuClicked();
        void onQuestMenuVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and handed to the base class's setupViewRoot and
        // initUiOnce. Any onViewCreatedListener is told only after that, so it sees a view that is
        // already set up.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_village, null);
        setupViewRoot(view);
        initUiOnce(view);
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }
        return view;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Redraws the village at once, so that a changed display setting (such as the building names)
     * shows without waiting for the next village load.
     */
    public final void refreshBuildingNames() {
        if (villageMainView != null) {
            villageMainView.redraw();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_village;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting with isUpdate true makes the first full village render centre the map.
        isUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with stopTimers in onStop, so the map's timers are refreshed each time the screen
        // returns.
        villageMainView.refreshTimers();
    }

    @Override
    public void onChildLayoutReady(View view) {
        // The update listener is registered first so controller updates reach updateReceived.
        // initBottomBar fills the menu that later refreshes read by index, and initPromotions
        // creates promotionsHandler, which updatePromotionBonus uses without a null check. A
        // refresh before this method would therefore fail.
        controller.setUpdateListener(this);
        saveFirstLoginDate();
        initTopBar(view);
        initMainView(view);
        initBottomBar(view);
        initDrawers(view);
        initAttacks(view);
        initNewsAndPolls(view);
        initPromotions(view);
        initTutorial(view);
        sendPushInfo();
    }

    private void saveFirstLoginDate() {
        // An absent key reads as 0, so only the first call stores a time and later calls keep it.
        // updateUserId later reads this value to work out days since the first start.
        long date = SharedPreferencesUtil.getLong(FIRST_LOGIN_DATE, 0);
        if (date == 0) {
            SharedPreferencesUtil.setLong(FIRST_LOGIN_DATE, System.currentTimeMillis());
        }
    }

    private void sendPushInfo() {
        // Push registration runs only when the screen was opened with the "send register and
        // device" flag and push is enabled for the activity. A null params counts as the flag
        // being off.
        if (params != null && params.getBoolean("send register and device", false)) {
            if (PushRegistrar.isPushEnabled(getActivity())) {
                PushRegistrar push = PushRegistrar.getInstance(getActivity());
                push.register();
            }
        }
    }

    private void initTutorial(View view) {
        tutorialButton = (ImageButton) view.findViewById(R.id.village_tutorial_button);
        tutorialButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTutorialStepDialog();
            }
        });
    }

    protected void showTutorialStepDialog() {
        // Passes this view so the step dialog can act on the village screen; currentTutorialStep
        // may still be null here.
        TutorialManager.getInstance().showStepDialog(currentTutorialStep, this);
    }

    @Override
    public void onTutorialData(TutorialData data) {
        super.onTutorialData(data);
        currentTutorialStep = data;
    }

    private void checkForNotifications() {
        // At most one of the first two dialogs appears, and either one suppresses the rest. A
        // returning emperor wins over a new realm promotion. Only when neither applies can the
        // timeline dialog and the activity log both open in the same refresh.
        if (model.isReturningEmperor()) {
            openReturningEmperorDialog();
        } else if (model.getHasNewRealmForPromotion()) {
            openNewRealmsDialog();
        } else {
            if (model.getHasTimelineNotification()) {
                openTimelineDialog();
            }
            if (model.getShowActivityLog()) {
                controller.openActivityLog(true);
            }
        }
    }

    private void showActivityLogDialog(ActivityLogEntity activityLogModel) {
        // The null listener is cast to ConfigurableDialog.ButtonClickListener so the compiler can
        // choose one createDialog overload; a bare null would be ambiguous between listener types.
        ActivityLogDialog activityLogDialog = DialogFactory.createDialog(ActivityLogDialog.class, new Bundle(),
                (org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener) null);
        // The log entity is put straight on the dialog's field before show, not passed through the
        // arguments bundle.
        activityLogDialog.activityLog = activityLogModel;
        activityLogDialog.show(getFragmentManager(), "activity_log_dialog");
    }

    private void updateCityCoordinates() {
        // The current city is always overwritten. The capital is taken only while its stored X is
        // -1, so the first village loaded after it is unset becomes the capital: loading a city at
        // (12, 40) then one at (30, 5) leaves the capital at (12, 40).
        int cityX = model.getCityX();
        PelriRelV6App.setUserCurrentCityX(cityX);
        int cityY = model.getCityY();
        PelriRelV6App.setUserCurrentCityY(cityY);
        if (PelriRelV6App.getUserCapitalX() == -1) {
            PelriRelV6App.setUserCapitalX(cityX);
            PelriRelV6App.setUserCapitalY(cityY);
        }
    }

    private void openTimelineDialog() {
        TimelineNotificationData timeline = model.getTimelineNotificationData();
        String dialogTittle = timeline.getTitle();
        String dialogMessage = timeline.getDescription();
        int dialogType = timeline.getType();
        // Timeline types 7 and 28 open no dialog. For every other type the dialog carries the
        // type, which comes back in the result bundle.
        if (dialogType != 7 && dialogType != 28) {
            Class dialogClass = TimelineDialogs.class;
            Bundle bundle = TimelineDialogs.createTimelineDialogArgs(dialogTittle, dialogMessage, dialogType,
                    model.getHasAnyBarrackBuilt());
            BaseDialog dialog = DialogFactory.instantiateDialog(dialogClass, bundle, new BaseDialog.DialogButtonListener() {

                @Override
                public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int button) {
                    // The type is read back from the result bundle rather than the outer local.
                    // 111 is the positive button and 112 the negative one; other ids are ignored.
                    int dialogType = resultBundle.getInt("timeline_dialog_type");
                    switch (button) {
                    case 111:
                        timelinePositiveButtonClicked(dialogType);
                        break;
                    case 112:
                        timelineNegativeButtonClicked(dialogType);
                        break;
                    default:
                        break;
                    }
                }
            });
            dialog.show(getFragmentManager(), "timeline_dialog");
        }
    }

    protected void timelineNegativeButtonClicked(int dialogType) {

        // Only types 6 and 26 act on the negative button, opening the town hall for tile 0 with no
        // extra data. Other types just close.
        switch (dialogType) {
        case 6:
        case 26:
            controller.openTownHall(0, null);
            break;
        default:
            break;
        }

    }

    private void timelinePositiveButtonClicked(int dialogType) {
        // Maps each timeline type to a screen on the positive button. For example, type 2 opens
        // the alliance if the player has one and alliance creation otherwise, and type 13 opens
        // the global map. Types not listed do nothing.
        switch (dialogType) {
        case 6:
        case 20:
        case 26:
            controller.openUniversity(0);
            break;
        case 21:
            controller.openAllTrainings();
            break;
        case 2:
            if (model.getHasAlliance()) {
                controller.openAlliance();
            } else {
                controller.openCreateAlliance();
            }
            break;
        case 1:
        case 8:
            controller.openSearch();
            break;
        case 9:
        case 10:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 3:
        case 5:
        case 11:
        case 29:
            controller.openGlobalMap();
            break;
        case 22:
            controller.openHouses();
            break;
        case 23:
            controller.loadEmail();
            break;
        case 24:
            controller.openRanking();
            break;
        case 25:
            controller.openSettings();
            break;
        default:
            break;
        }

    }

    private void openNewRealmsDialog() {
        // The realm id is read from the model when the button is pressed, not when the dialog is
        // built, so it reflects the model at that moment.
        Class dialogClass = app.village.NewRealmDialog.class;
        String greetingText = getStringRes(R.string.new_realm);
        String message = model.getNewRealmPromotionMessage();
        Bundle bundle = NewRealmDialog.getStringArg(greetingText, message);
        BaseDialog dialog = DialogFactory.instantiateDialog(dialogClass, bundle, new BaseDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(BaseDialog dialog, Bundle result, int button) {
                switch (button) {
                case 111:
                    int id = model.getNewRealmId();
                    controller.loadNewRealm(id);
                    break;
                default:
                    break;
                }
            }
        });

        dialog.show(getFragmentManager(), "VillageView");
    }

    private void openReturningEmperorDialog() {
        String dialogTitle = getStringRes(R.string.welcome_back);
        String message = model.getWelcomeBackMessage();
        Bundle bundle = new Bundle();
        // The stock dialog is set up by bundle keys. Its single positive button is labelled with
        // the premium string, and the listener below acts on that button alone.
        bundle.putInt("positive_bnt_txt_id", R.string.premium);
        bundle.putBoolean("positive_bnt", true);
        bundle.putString("title_txt", dialogTitle);
        bundle.putString("msg_txt", message);
        BaseDialog dialog = DialogFactory.instantiateDialog(BaseDialog.class, bundle, new BaseDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                if (viewId == 111) { // the dialog's positive button, "Premium"
                    controller.openReturningEmperor();
                }
            }
        });
        dialog.show(getFragmentManager(), "Welcome back");
    }

    private void initPromotions(View view) {
        promotionsImageLayout = (URLImageView) view.findViewById(R.id.village_premium_promotion);
        promotionsTimerTextView = (TextView) view.findViewById(R.id.village_premium_promotion_timer);
        // The promotion image and timer start hidden; updatePromotionRightBottomCorner shows them
        // only when the model has a promotion.
        promotionsTimerTextView.setVisibility(View.GONE);
        promotionsImageLayout.setVisibility(View.GONE);
        // When the countdown ends, this callback hides the promotion image.
        promotionsBroadcastTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {
            @Override
            public void onTimerFinished(int key) {
                promotionsImageLayout.setVisibility(View.GONE);
            }
        });
        // Asks the timer to leave seconds out of the countdown text.
        promotionsBroadcastTimer.setIncludeSeconds(false);
        promotionsHandler = new Handler();
    }

    private void initNewsAndPolls(View view) {
        villageNews = (ImageButton) view.findViewById(R.id.village_news);
        // Only the news button gets a click listener; onClick handles the village_news id alone.
        villageNews.setOnClickListener(this);
        villagePolls = (ImageButton) view.findViewById(R.id.village_polls);
    }

    private void initAttacks(View view) {
        personalAttacksIcon = (ImageButton) view.findViewById(R.id.village_personal_attacks_icon);
        personalAttacksBadge = (TextView) view.findViewById(R.id.village_personal_attacks_badge);
        allianceAttacksIcon = (ImageButton) view.findViewById(R.id.village_alliance_attacks_icon);
        allianceAttacksBadge = (TextView) view.findViewById(R.id.village_alliance_attacks_badge);
    }

    private void initDrawers(View view) {
        // Each drawer holds a child fragment. Fragment commits run later, so neither list exists
        // when this method returns; the onViewCreatedListener callbacks feed them the village once
        // their views are built.
        holdingsView = new HoldingsView();
        holdingsView.setOnVillageChangedListener(this);
        // The holdings list takes the village once it is laid out (the village's first render comes before).
        holdingsView.setOnViewCreatedListener(new ViewContract.ResultCallback() {
            @Override
            public void onModelReady() {
                updateHoldings();
            }
        });

        // The view itself listens for missions refresh requests; refreshMissions forwards them to
        // the controller only while this fragment is added and visible.
        missionsView = new MissionsView();
        missionsView.addOnMissionsRefreshListener(this);
        // The missions list takes the village's missions once it is laid out, as the holdings list does.
        missionsView.setOnViewCreatedListener(new ViewContract.ResultCallback() {
            @Override
            public void onModelReady() {
                updateMissions(model);
            }
        });

        FragmentManager fm = getFragmentManager();
        // Two separate transactions put the holdings list into the right drawer's container and
        // the missions list into the left drawer's container, under the tags that identify them.
        fm.beginTransaction().add(R.id.rightContent, holdingsView, HOLDINGS_VIEW_TAG).commit();
        fm.beginTransaction().add(R.id.leftContent, missionsView, MISSIONS_VIEW_TAG).commit();

        rightDrawer = (MultiDirectionSlidingDrawer) view.findViewById(R.id.rightSlidingDrawer);
        View drawerContentView = rightDrawer.findViewById(R.id.rightContent);

        // The holdings list gets the right drawer's content view to work with.
        holdingsView.setDrawerContent(drawerContentView);
        leftDrawer = (MultiDirectionSlidingDrawer) view.findViewById(R.id.leftSlidingDrawer);

        // Each drawer is wired to hide and restore the other. The left (missions) drawer reports
        // its state changes and passes no holdings view. The right drawer passes holdingsView so
        // its list refreshes whenever it opens.
        setUpDrawerListeners(leftDrawer, rightDrawer, null, true);
        setUpDrawerListeners(rightDrawer, leftDrawer, holdingsView, false);
    }

    private void initBottomBar(View view) {
        ViewGroup villageBottomBar = (ViewGroup) view.findViewById(R.id.village_bottom_bar);
        this.villageBottomBarMenuItemsContainer = (HorizontalScrollMenu) villageBottomBar
                .findViewById(R.id.village_bottom_bar_menu);
        createBottomBar();
    }

    private void createBottomBar() {
        // clearContent empties the menu, so the scroll offset is saved before and restored after.
        // Because onRefreshUi rebuilds the menu on every refresh, this keeps the user's scroll
        // position.
        int scrolledX = villageBottomBarMenuItemsContainer.getScrolledX();
        int scrolledY = villageBottomBarMenuItemsContainer.getScrolledY();
        villageBottomBarMenuItemsContainer.clearContent();
        // Items are added in index order from 0 to 11. References are kept only for the items that
        // updateBottomBar shows or hides.
        addBottomBarMenuItem(R.string.menu_item_global, R.drawable.menu_global_selector, GLOBAL_MENU_ITEM_IDX);
        activityLogMenuItem = addBottomBarMenuItem(R.string.menu_item_activity_log, R.drawable.menu_log_activity_selector,
                ACTIVITY_LOG_MENU_ITEM_IDX);
        questsMenuItem = addBottomBarMenuItem(R.string.menu_item_quests, R.drawable.menu_quests_selector,
                QUESTS_MENU_ITEM_IDX);
        addBottomBarMenuItem(R.string.menu_item_messages, R.drawable.menu_messages_selector, MESSAGES_MENU_ITEM_IDX);
        addBottomBarMenuItem(R.string.menu_item_premium, R.drawable.menu_premium_selector, PREMIUM_MENU_ITEM_IDX);
        inventoryMenuItem = addBottomBarMenuItem(R.string.menu_item_inventory, R.drawable.menu_inventory_selector,
                INVENTORY_MENU_ITEM_IDX);
        economyMenuItem = addBottomBarMenuItem(R.string.menu_item_economy, R.drawable.menu_economy_selector,
                ECONOMY_MENU_ITEM_IDX);
        allianceMenuItem = addBottomBarMenuItem(R.string.menu_item_alliance, R.drawable.menu_alliance_selector,
                ALLIANCE_MENU_ITEM_IDX);
        addBottomBarMenuItem(R.string.menu_item_profile, R.drawable.menu_profile_selector, PROFILE_MENU_ITEM_IDX);
        addBottomBarMenuItem(R.string.menu_item_rankings, R.drawable.menu_ranking_selector, RANKING_MENU_ITEM_IDX);
        addBottomBarMenuItem(R.string.menu_item_settings, R.drawable.menu_settings_selector, SETTINGS_MENU_ITEM_IDX);
        politicsMenuItem = addBottomBarMenuItem(R.string.menu_item_politics, R.drawable.menu_politics_selector,
                POLITICS_MENU_ITEM_IDX);

        villageBottomBarMenuItemsContainer.scrollContentTo(scrolledX, scrolledY);
    }

    private View addBottomBarMenuItem(int labelId, int iconId, int menuItemIndex) {
        // The index goes in with the item so the shared click listener can read it back from the
        // clicked view's tag.
        return villageBottomBarMenuItemsContainer.addMenuItem(labelId, iconId, menuItemIndex,
                onBottomBarMenuItemClickedListener);
    }

    private void initTopBar(View view) {
        topBarViewMode = (TableLayout) view.findViewById(R.id.village_top_bar_view);
        // The top bar carries the throne hall index as its tag, so
        // onBottomBarMenuItemClickedListener handles its clicks too. updateTopBar attaches or
        // removes that listener.
        topBarViewMode.setTag(THRONE_HALL_MENU_ITEM_IDX);
        villageWood = (TextView) view.findViewById(R.id.village_wood);
        villageWood.setSelected(true);
        villageIron = (TextView) view.findViewById(R.id.village_iron);
        villageIron.setSelected(true);
        villageStone = (TextView) view.findViewById(R.id.village_stone);
        villageStone.setSelected(true);
        villageGold = (TextView) view.findViewById(R.id.village_gold);
        villageGold.setSelected(true);
        villageDiamonds = (TextView) view.findViewById(R.id.village_diamonds);
        villageDiamonds.setSelected(true);
        villageName = (TextView) view.findViewById(R.id.village_name);
        villageHappiness = (TextView) view.findViewById(R.id.village_happiness);
        villageHappinessIcon = (ImageView) view.findViewById(R.id.village_happiness_icon);
        villageHappinessTrend = (ImageView) view.findViewById(R.id.village_happiness_trend_icon);
        villagePopulation = (TextView) view.findViewById(R.id.village_population);
        woodLimitIcon = (ImageView) view.findViewById(R.id.warning_yellow_wood);
        ironLimitIcon = (ImageView) view.findViewById(R.id.warning_yellow_iron);
        stoneLimitIcon = (ImageView) view.findViewById(R.id.warning_yellow_stone);
        goldLimitIcon = (ImageView) view.findViewById(R.id.warning_yellow_gold);
        populationWarningIcon = (ImageView) view.findViewById(R.id.warning_green_population);
        populationLimitIcon = (ImageView) view.findViewById(R.id.warning_yellow_population);
    }

    private void initMainView(View view) {
        villageMainView = (IsometricVillageView) view.findViewById(R.id.village_main_view);

        villageMainView.setOnTileTapListener(this);
        villageMainView.setOnVillageTimerFinishedListener(this);
        // The map's usable band runs from the dp64 dimension (in pixels) below the top to the same
        // amount above the bottom. On a 1920 px screen where dp64 is 192 px, the top point is 192
        // and the bottom point is 1728.
        int screenHight = getResources().getDisplayMetrics().heightPixels;
        int topAndBottomBar = (int) getResources().getDimension(R.dimen.dp64);
        viewRoot.setTopPoint(topAndBottomBar);
        viewRoot.setBottomPoint(screenHight - topAndBottomBar);

    }

    @Override
    public void onRefreshUi() {
        // Order matters. createBottomBar rebuilds the menu before updateBottomBar and
        // updatePromotionBonus read items from it, and updateCurrentSettlementInfo sets
        // isAllianceHolding before updateTopBar uses it. updateAttacks runs after updateBottomBar,
        // which sets the alliance badge visible unconditionally, so the badge ends up matching the
        // attack count.
        updateUserId();
        createBottomBar();
        updateCurrentSettlementInfo();
        setHasAlliance();
        // The shop is offered only when the model has an item shop and the player is not in the
        // tutorial.
        PelriRelV6App.setHasShop(model.getHasItemShop() && !isInTutorial);
        updateTopBar();
        updateMainView();
        updateBottomBar();
        updateHoldings();
        updateMissions(model);
        updateAttacks();
        updateNewsAndPolls();
        updatePromotions();
        checkForNotifications();
        updateCityCoordinates();
        updateTutorial();
        updateGuestRegister();
        // the clouds that the map closed to come here open over the village, as the map opens them
        Fragment clouds = getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        if (clouds instanceof CloudsAnimationDialog) {
            ((CloudsAnimationDialog) clouds).playEndAnimation();
        }
    }

    /**
     * Shared by the bottom menu and the top bar. It unboxes the clicked view's tag, so every view
     * given this listener must carry an Integer tag.
     */
    private View.OnClickListener onBottomBarMenuItemClickedListener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            int idx = (Integer) v.getTag();
            onBottomBarMenuItemClicked(idx);
        }
    };

    private void updateGuestRegister() {
        // With a message and the app flag set, the quests listener is told and the register dialog
        // opens. With a message but no flag, only the flag is set, so the dialog first appears on
        // the next refresh that still carries a message. With no message, nothing happens.
        String guestMsg = model.getGuestRegisterMessage();
        boolean showGuestRegister = PelriRelV6App.isShowGuestRegister();

        if (guestMsg != null && showGuestRegister) {
            notifyQuestsMenuItemClicked();
            showGuestRegisterDialog(guestMsg);
        } else if (guestMsg != null) {
            PelriRelV6App.setShowGuestRegister(true);
        }
    }

    private void showGuestRegisterDialog(String guestMsg) {
        Class dialogClass = ForceRegisterDialog.class;
        Bundle args = ForceRegisterDialog.createGuestRegisterDialog(guestMsg);
        // Any button on the dialog leads to registration, and setCancelable(false) stops back
        // presses and outside taps from dismissing it. While it is shown, updateReceived ignores
        // every update.
        BaseDialog dialog = DialogFactory.instantiateDialog(dialogClass, args, new BaseDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                controller.loadRegister();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "registerDialog");
    }

    private void updateUserId() {
        // The first login is detected from a stored player id of 0, read before the id is
        // overwritten. The trackers therefore fire once per reset of that id, and the daily login
        // count is sent only when a first start time was stored.
        boolean isFirstLogin = ((PelriRelV6App.getPlayerId() == 0));
        int userId = model.getUserId();
        PelriRelV6App.setPlayerId(userId);
        if (isFirstLogin) {

            HasOffersTracker.track("Login");
            long date = SharedPreferencesUtil.getLong(FIRST_LOGIN_DATE, 0);
            FlurryTracker.logLogin(date);
            if (date != 0) {
                int days = TrackersUtil.getDaysSinceFirstLogin(date);
                HasOffersTracker.trackDaylyLogin(days);
            }
        }
    }

    private void updateTutorial() {
        if (isInTutorial) {
            tutorialButton.setVisibility(View.VISIBLE);
        } else {
            tutorialButton.setVisibility(View.GONE);
        }

    }

    private void setHasAlliance() {
        boolean hasAlliance = model.getHasAlliance();
        PelriRelV6App.setHasAlliance(hasAlliance);
    }

    private void updatePromotions() {
        updatePromotionRightBottomCorner();
        updatePromotionBonus();
    }

    /**
     * Does nothing when there is no promotion. Otherwise it shows the image, loads it from the
     * promotion URL with Picasso, resizes it to the promotions dimensions with a centre crop, and
     * starts the countdown.
     */
    private void updatePromotionRightBottomCorner() {
        boolean hasPromotion = model.getHasPromotion();
        if (hasPromotion) {
            PromotionData promotions = model.getPromotionData();
            String promotionUrl = promotions.getImage();
            promotionsImageLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) promotionsImageLayout.findViewById(R.id.url_image_view_img);
            // The inner image is switched to wrap content; the promotions width and height are
            // applied through Picasso's resize instead.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            int height = (int) getResources().getDimension(R.dimen.promotions_height);
            int width = (int) getResources().getDimension(R.dimen.promotions_width);
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(params);

            Picasso.get().load(promotionUrl).resize(width, height).centerCrop().into(promotionsImageLayout);

            // The time left is in seconds and becomes milliseconds; the 1000L literal makes the
            // product a long. For example, 90 seconds gives 90000 ms.
            long promotionTimeLeft = promotions.getTimeLeft() * 1000L;
            promotionsTimerTextView.setVisibility(View.VISIBLE);

            int id = model.getVillageId();
            // Any earlier subscriber for this village id is removed before the new one is added,
            // so repeated refreshes leave one countdown per village.
            promotionsBroadcastTimer.removeSubscriber(id);

            promotionsBroadcastTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(promotionTimeLeft, id,
                    promotionsTimerTextView));

            // Captured at refresh time. A click opens this popup when it exists, and the diamond
            // purchase screen otherwise.
            final PopupInfo popupInfo = promotions.getPopupInfo();

            promotionsImageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo != null) {
                        openPromotionDialog(popupInfo);
                    } else {
                        controller.openBuyDiamonds();
                    }

                }
            });
        }
    }

    private void updatePromotionBonus() {
        boolean hasPromotionBonus = model.getHasPromotionBonus();
        // Any running blink loop is stopped before a new one may start; without this, every
        // refresh would add one more loop and the icon would change faster.
        promotionsHandler.removeCallbacks(promotionsRunnable);
        if (hasPromotionBonus) {
            // The premium item is looked up by its index, which equals its position because
            // createBottomBar adds items in index order.
            View premiumMenuView = (View) villageBottomBarMenuItemsContainer.getMenuItemAt(PREMIUM_MENU_ITEM_IDX);
            final Button premiumButton = (Button) premiumMenuView
                    .findViewById(R.id.bottom_bar_menu_item_button);
            if (premiumButton != null) {
                promotionsIconFlag = true;
                final StateListDrawable drawableRed = createStateListDrawable(R.drawable.img_menu_premium_red_clicked,
                        R.drawable.img_menu_premium_red);
                final StateListDrawable drawableBlue = createStateListDrawable(R.drawable.img_menu_premium_clicked,
                        R.drawable.img_menu_premium);
                // Each run shows the colour the flag names, flips the flag and posts itself again
                // after HANDLER_DELAY_TIME. The first post shows red at once, then blue after 1 s,
                // red after 2 s, and so on, until removeCallbacks stops it.
                promotionsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (promotionsIconFlag) {
                            promotionsIconFlag = false;
                            premiumButton.setCompoundDrawablesWithIntrinsicBounds(null, drawableRed, null, null);
                        } else {
                            promotionsIconFlag = true;
                            premiumButton.setCompoundDrawablesWithIntrinsicBounds(null, drawableBlue, null, null);
                        }
                        promotionsHandler.postDelayed(promotionsRunnable, HANDLER_DELAY_TIME);
                    }
                };
                promotionsHandler.post(promotionsRunnable);
            }
        }

    }

    private StateListDrawable createStateListDrawable(int clicked, int normal) {
        // A StateListDrawable uses the first state that matches. The pressed image is added first,
        // and the empty state set, which matches any state, is added last as the fallback; in the
        // other order the pressed image would never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable clickedDrawable = getResources().getDrawable(clicked);
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, clickedDrawable);
        Drawable normalDrawable = getResources().getDrawable(normal);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }

    private void openPromotionDialog(PromotionData.PopupInfo popupInfo) {
        String title = popupInfo.getTitle();
        String description = popupInfo.getDescription();

        // A titled message dialog with no button listener, showing the popup's title and
        // description.
        BaseDialog dialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, description, null);

        dialog.show(getFragmentManager(), "tag");
    }

    private void updateCurrentSettlementInfo() {
        int currentSettlementId = model.getVillageId();
        PelriRelV6App.setSettlementId(currentSettlementId);

        String settlementName = model.getName();
        PelriRelV6App.setCurrentSettlementName(settlementName);

        // The settlement number is parsed from the name. A name such as "12" gives 12, while a
        // name with letters, or a null name, throws and stores 0.
        try {
            int number = Integer.parseInt(settlementName);
            PelriRelV6App.setCurrentSettlementNumber(number);
        } catch (Exception e) {
            PelriRelV6App.setCurrentSettlementNumber(0);
        }

        int settlementType = model.getVillageType();
        PelriRelV6App.setCurrentSettlementType(settlementType);

        // The type is read back from the app after it was just stored, to decide
        // isAllianceHolding.
        isAllianceHolding = PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType());
    }

    private void updateNewsAndPolls() {

        // In the tutorial both buttons are hidden. Otherwise each shows its glow icon when the
        // model reports something new. The final line hides the polls button on every path, after
        // its icon has been set.
        if (isInTutorial) {
            villageNews.setVisibility(View.GONE);
            villagePolls.setVisibility(View.GONE);
        } else {
            villageNews.setVisibility(View.VISIBLE);
            boolean hasNews = model.getHasNews();
            updateNewsAndPollsIcon(villageNews, hasNews, R.drawable.img_news, R.drawable.img_news_glow);
            villagePolls.setVisibility(View.VISIBLE);
            boolean hasPolls = model.getHasPoll();
            updateNewsAndPollsIcon(villagePolls, hasPolls, R.drawable.img_polls, R.drawable.img_polls_glow);
        }

        villagePolls.setVisibility(View.GONE);
    }

    private void updateNewsAndPollsIcon(ImageButton icon, boolean hasNew, int iconResId, int glowIconResId) {
        if (hasNew) {
            icon.setImageResource(glowIconResId);
        } else {
            icon.setImageResource(iconResId);
        }
    }

    private void updateAttackIcon(int attacksCount, ImageButton attackIcon, TextView attackBadge) {

        // A count of 0 or less hides icon and badge as INVISIBLE, so they keep their space in the
        // layout; a count of 3 shows "3".
        if (attacksCount > 0) {
            attackBadge.setText(String.valueOf(attacksCount));
            attackIcon.setVisibility(View.VISIBLE);
            attackBadge.setVisibility(View.VISIBLE);
        } else {
            attackBadge.setVisibility(View.INVISIBLE);
            attackIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void updateBottomBar() {
        // In either tutorial mode five items are hidden. Outside it they are shown, and the
        // activity log item appears only when there is at least one session log. The alliance
        // badge set visible here is set again by updateAttacks later in the same refresh.
        if ((isInTutorial || isInTutorialOne)) {
            questsMenuItem.setVisibility(View.GONE);
            allianceMenuItem.setVisibility(View.GONE);
            politicsMenuItem.setVisibility(View.GONE);
            activityLogMenuItem.setVisibility(View.GONE);
            inventoryMenuItem.setVisibility(View.GONE);
        } else {
            inventoryMenuItem.setVisibility(View.VISIBLE);
            questsMenuItem.setVisibility(View.VISIBLE);
            notifyQuestMenuVisible();
            allianceAttacksBadge.setVisibility(View.VISIBLE);
            politicsMenuItem.setVisibility(View.VISIBLE);
            if (model.getTabBar().getSessionLogsCount() > 0) {
                activityLogMenuItem.setVisibility(View.VISIBLE);

            } else {
                activityLogMenuItem.setVisibility(View.GONE);
            }
        }
        int villageType = model.getVillageType();

        // Economy is hidden for military posts with and without walls, alliance castles and rally
        // points in both forms, and trading posts. It shows for the other types; for example, type
        // 4 hides it and type 1 shows it.
        if (villageType == VILLAGE_MILITARY_POST || villageType == VILLAGE_MILITARY_POST_WITH_WALL
                || villageType == VILLAGE_ALLIANCE_CASTLE
                || villageType == VILLAGE_ALLIANCE_CASTLE_WITH_FORTIFICATIONS
                || villageType == VILLAGE_ALLIANCE_RALLY_POINT
                || villageType == VILLAGE_ALLIANCE_RALLY_POINT_WITH_FORTIFICATIONS
                || villageType == VILLAGE_TRADING_POST) {
            economyMenuItem.setVisibility(View.GONE);
        } else {
            economyMenuItem.setVisibility(View.VISIBLE);
        }
        updateBadges();
    }

    private void notifyQuestMenuVisible() {
        if (questListener != null) {
            questListener.onQuestMenuVisible();
        }
    }

    private void updateBadges() {
        VillageEntity.TabBar tabBar = model.getTabBar();

        int quests = tabBar.getQuestCount();
        updateMenuItemBadge(quests, QUESTS_MENU_ITEM_IDX);

        int messages = tabBar.getMessageCount();
        updateMenuItemBadge(messages, MESSAGES_MENU_ITEM_IDX);

        // The babysitter visit badge on settings is updated only when the player is not a
        // babysitter.
        if (!PelriRelV6App.isBabySitter()) {
            int babysitterVisits = tabBar.getBabysitterVisitCount();
            updateMenuItemBadge(babysitterVisits, SETTINGS_MENU_ITEM_IDX);
        }
        int sessionLogsCount = tabBar.getSessionLogsCount();
        updateMenuItemBadge(sessionLogsCount, ACTIVITY_LOG_MENU_ITEM_IDX);

        int chestCount = tabBar.getChestCount();
        updateMenuItemBadge(chestCount, INVENTORY_MENU_ITEM_IDX);
    }

    private void updateMenuItemBadge(int badgeValue, int menuItemViewIndex) {
        TextView menuItemBadge = (TextView) villageBottomBarMenuItemsContainer.getMenuItemAt(menuItemViewIndex)
                .findViewById(R.id.bottom_bar_menu_item_badge);
        // Values of 0 or less hide the badge with INVISIBLE, so the item keeps its size.
        if (badgeValue > 0) {
            menuItemBadge.setText(String.valueOf(badgeValue));
            menuItemBadge.setVisibility(View.VISIBLE);
        } else {
            menuItemBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void updateHoldings() {

        holdings = model.getHoldings();
        // The right drawer appears for two or more provinces, or at least one dormelix, colony,
        // trade post or military post, or any alliance castle or rally point. A single province
        // with nothing else hides and closes it.
        if (hasMultipleHoldings() || hasAllianceHoldings()) {
            // The holdings list is fed before the right drawer may show.
            holdingsView.updateModel(model);
            // While the missions drawer is open the right drawer stays hidden; the missions
            // drawer's close listener shows it again if it has content.
            if (!leftDrawer.isOpened()) {
                rightDrawer.setVisibility(View.VISIBLE);
            }
        } else {
            rightDrawer.close();
            rightDrawer.setVisibility(View.GONE);
        }
    }

    private boolean hasMultipleHoldings() {
        boolean result = false;

        // A null holdings object or null personal part counts as no extra holdings. Provinces need
        // two or more, while every other kind needs just one.
        if (holdings != null) {
            Personal personalHoldings = holdings.getPersonal();
            if (personalHoldings != null) {
                if (hasMultipleProvinces(personalHoldings) || hasVassals(personalHoldings)
                        || hasColonies(personalHoldings) || hasTradePosts(personalHoldings)
                        || hasMilitaryPosts(personalHoldings)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean hasMultipleProvinces(Personal personalHoldings) {
        ProvincesItem[] provinces = personalHoldings.getProvinces();
        return provinces != null && provinces.length > 1;
    }

    private boolean hasVassals(Personal personalHoldings) {
        VassalsItem[] vassals = personalHoldings.getVassals();
        return vassals != null && vassals.length > 0;
    }

    private boolean hasColonies(Personal personalHoldings) {
        ColoniesItem[] colonies = personalHoldings.getColonies();
        return colonies != null && colonies.length > 0;
    }

    private boolean hasMilitaryPosts(Personal personalHoldings) {
        MilitaryPostsItem[] militaryPosts = personalHoldings.getMilitaryPosts();
        return militaryPosts != null && militaryPosts.length > 0;
    }

    private boolean hasTradePosts(Personal personalHoldings) {
        TradePostsItem[] tradePosts = personalHoldings.getTradePosts();
        return tradePosts != null && tradePosts.length > 0;
    }

    private boolean hasAllianceHoldings() {
        boolean hasAllianceHoldings = false;

        // Null holdings count as no alliance holdings, as in hasMultipleHoldings.
        Alliance allianceHoldings = holdings != null ? holdings.getAlliance() : null;
        if (allianceHoldings != null) {
            if (hasAllianceCastles(allianceHoldings) || hasAllianceRallyPoints(allianceHoldings)) {
                hasAllianceHoldings = true;
            }
        }

        return hasAllianceHoldings;
    }

    private boolean hasAllianceCastles(Alliance allianceHoldings) {
        CastlesItem[] castles = allianceHoldings.getCastles();
        return castles != null && castles.length > 0;
    }

    private boolean hasAllianceRallyPoints(Alliance allianceHoldings) {
        RallyPointsItem[] rallyPoints = allianceHoldings.getRallyPoints();
        return rallyPoints != null && rallyPoints.length > 0;
    }

    /**
     * The parameter shadows the model field. It is either the village itself or a MissionsEntity
     * from updateReceived, and its missions are copied into both the missions field (read by
     * shouldDrawerBeVisible) and this.model. Null missions close and hide the left drawer. A null
     * argument changes nothing.
     */
    private void updateMissions(MissionsAbstractEntity model) {
        if (model != null) {

            missions = model.getMissions();
            this.model.setMissions(missions);
            if (missions != null) {
                // The missions list is fed before the left drawer may show. While the right drawer
                // is open the left one stays hidden until the right drawer's close listener shows
                // it.
                missionsView.updateModel(model);
                if (!rightDrawer.isOpened()) {
                    leftDrawer.setVisibility(View.VISIBLE);
                }
            } else {
                leftDrawer.close();
                leftDrawer.setVisibility(View.GONE);
            }
            // The attack badges are recomputed here because this.model now holds the missions just
            // received.
            updateAttacks();
        }
    }

    private void updateAttacks() {
        int personalAttacks = 0;
        int allianceAttacks = 0;
        // This local shadows the field and is read from the model. Without missions both counts
        // stay 0, so both attack icons are hidden.
        IMissions missions = model.getMissions();
        if (missions != null) {
            personalAttacks = missions.getIncommingAttacks();
            allianceAttacks = missions.getIncommingAllianceAttacks();
        }
        updateAttackIcon(personalAttacks, personalAttacksIcon, personalAttacksBadge);
        updateAttackIcon(allianceAttacks, allianceAttacksIcon, allianceAttacksBadge);
    }

    public void updateTopBar() {
        // updateHappiness must run after updatePopulation, because for alliance holdings it hides
        // the population warnings that updatePopulation may have just shown.
        Resources resources = model.getResources();
        updateResources(resources);
        updatePopulation(resources);
        updateName();
        updateHappiness(resources);

        // Alliance holdings lose the top bar's throne hall click; every other village routes it
        // through the menu listener.
        if (isAllianceHolding) {
            topBarViewMode.setOnClickListener(null);
        } else {
            topBarViewMode.setOnClickListener(onBottomBarMenuItemClickedListener);
        }
    }

    private void updateHappiness(Resources resources) {
        String happiness = resources.getHappiness();
        villageHappiness.setText(happiness);

        int happinessLevel = resources.getHappinessLevel();
        int happinessLevelIconId = IconResources.getHappinessIcon(happinessLevel);
        villageHappinessIcon.setImageResource(happinessLevelIconId);

        int trend = resources.getHappinessTrend();
        // The trend's sign chooses the arrow: positive shows up, negative shows down, and zero
        // hides it while keeping its space.
        if (trend > 0) {
            villageHappinessTrend.setVisibility(View.VISIBLE);
            villageHappinessTrend.setImageResource(R.drawable.img_topbar_up_arr);
        }
        if (trend == 0) {
            villageHappinessTrend.setVisibility(View.INVISIBLE);
        }
        if (trend < 0) {
            villageHappinessTrend.setVisibility(View.VISIBLE);
            villageHappinessTrend.setImageResource(R.drawable.img_topbar_down_arr);
        }

        // For alliance holdings the happiness figures read from the model are overwritten: the
        // arrow is hidden, the text becomes "-", a fixed icon is shown and the population warnings
        // are cleared.
        if (isAllianceHolding) {
            villageHappinessTrend.setVisibility(View.INVISIBLE);
            villageHappiness.setText("-");
            villageHappinessIcon.setImageResource(R.drawable.img_res_happiness_1);
            hidePopulationWarnings();
        }
    }

    private void updateName() {
        String name = model.getName();
        villageName.setText(name);
        int villageType = model.getVillageType();
        int pictogramResId = IconResources.getVillageIcon(villageType);
        villageName.setCompoundDrawablesWithIntrinsicBounds(0, pictogramResId, 0, 0);
    }

    private void updatePopulation(Resources resources) {
        int population = resources.getPopulation();
        String formattedPopulation = NumberFormatter.formatObject(population);
        // Reaching the limit takes priority over the early warning, so only one icon shows. Both
        // need a population above 0; with 0 neither icon shows.
        if (resources.isPopulationLimitReached() && (population > 0)) {
            populationWarningIcon.setVisibility(View.GONE);
            populationLimitIcon.setVisibility(View.VISIBLE);
        } else if (resources.isMaxPopulationEarlyWarning() && (population > 0)) {
            populationLimitIcon.setVisibility(View.GONE);
            populationWarningIcon.setVisibility(View.VISIBLE);
        } else {
            hidePopulationWarnings();
        }
        int populationColor = getResources().getColor(R.color.TextColorVillageMenus);
        villagePopulation.setTextColor(populationColor);
        villagePopulation.setText(formattedPopulation);
        if (isAllianceHolding) {
            villagePopulation.setText("-");
            villagePopulation.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
        }
    }

    private void hidePopulationWarnings() {
        populationLimitIcon.setVisibility(View.GONE);
        populationWarningIcon.setVisibility(View.GONE);
    }

    private void updateResources(Resources resources) {
        long wood = resources.getWood();
        boolean isWoodLimit = resources.isWoodLimitReached();
        updateResource(wood, isWoodLimit, villageWood, woodLimitIcon);
        long iron = resources.getIron();
        boolean isIronLimit = resources.isIronLimitReached();
        updateResource(iron, isIronLimit, villageIron, ironLimitIcon);
        long stone = resources.getStone();
        boolean isStoneLimit = resources.isStoneLimitReached();
        updateResource(stone, isStoneLimit, villageStone, stoneLimitIcon);
        long gold = resources.getGold();
        boolean isGoldLimit = resources.isGoldLimitReached();
        // Negative gold counts as a limit as well. Gold of -50 shows the icon and passes true to
        // updateResource, which leaves the icon visible.
        if (gold < 0) {
            goldLimitIcon.setVisibility(View.VISIBLE);
        } else {
            goldLimitIcon.setVisibility(View.GONE);
        }
        updateResource(gold, isGoldLimit || gold < 0, villageGold, goldLimitIcon);
        int diamonds = resources.getAvailableDiamonds();
        String formattedDiamonds = NumberFormatter.formatObject(diamonds);
        villageDiamonds.setText(formattedDiamonds);
    }

    private void updateResource(long amount, boolean isLimit, TextView resourceView, ImageView limitIcon) {
        // The number is shortened with NumberUtils.formatCompact. When the limit is not reached,
        // the standard text colour is set and the limit icon hidden.
        String formattedAmount = NumberUtils.formatCompact(amount);
        resourceView.setText(formattedAmount);
        if (isLimit) {
            limitIcon.setVisibility(View.VISIBLE);
        } else {
            int resourcesColor = getResources().getColor(R.color.TextColorVillageMenus);
            resourceView.setTextColor(resourcesColor);
            limitIcon.setVisibility(View.GONE);
        }
        if (isAllianceHolding) {
            resourceView.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
        }
    }

    private void updateMainView() {
        // A partial update leaves the map untouched. Otherwise tiles, background and animations
        // are replaced, the map is redrawn once if a reload marked it changed, and it is centred
        // once if isUpdate is set.
        if (!isPartialUpdate) {
            BuildingsItem[] villageTiles = model.getBuildings();
            villageMainView.setVillageTiles(villageTiles);

            String backgoundImage = model.getBackground();
            villageMainView.setBackgroundImage(backgoundImage);

            AnimationsItem[] animations = model.getAnimations();
            villageMainView.setVillageAnimations(animations);

            if (isVillageChanged) {
                villageMainView.redraw();
                isVillageChanged = false;
            }

            if (isUpdate) {
                isUpdate = false;
                villageMainView.center();
            }
        }
    }

    /**
     * Keeps the two drawers from showing together. When the source starts to move or opens, the
     * target is hidden. When the source closes, the target comes back closed, but only if
     * shouldDrawerBeVisible finds content for it. hView, when given, refreshes on open, and the
     * flag makes the source report the missions drawer's state changes.
     */
    public void setUpDrawerListeners(final MultiDirectionSlidingDrawer sourceDrawer,
            final MultiDirectionSlidingDrawer targetDrawer, final HoldingsView hView,
            final boolean notifyMissionsDrawerStateChanged) {
        sourceDrawer.setOnDrawerScrollListener(new OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                targetDrawer.setVisibility(View.GONE);
                if (notifyMissionsDrawerStateChanged) {
                    notifyMissionDrawerScrollStarted();
                }
            }

            @Override
            public void onScrollEnded() {
                // The state is read 600 ms after the scroll ends. If the source ended open, the
                // target stays hidden; otherwise the target comes back closed when it has content.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceDrawer.isOpened()) {
                            targetDrawer.setVisibility(View.GONE);
                        } else {
                            if (shouldDrawerBeVisible(targetDrawer)) {
                                targetDrawer.setVisibility(View.VISIBLE);
                                // The target is closed as it reappears, so it shows as a closed
                                // handle.
                                targetDrawer.close();
                            }
                        }
                    }
                }, 600);
            }

        });

        sourceDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                targetDrawer.setVisibility(View.GONE);
                // The holdings list refreshes each time its drawer opens.
                if (hView != null) {
                    hView.refreshListView();
                }
                if (notifyMissionsDrawerStateChanged) {
                    notifyMissionDrawerShown();
                    // Opening the missions drawer also picks the tab to show, from which missions
                    // lists exist.
                    switchMissionTab();
                }
            }
        });

        sourceDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (shouldDrawerBeVisible(targetDrawer)) {
                    targetDrawer.setVisibility(View.VISIBLE);
                    targetDrawer.close();
                }
                if (notifyMissionsDrawerStateChanged) {
                    notifyMissionDrawerHidden();
                }
            }
        });
    }

    @Override
    public void onTileTap(Integer tileId, int tileType, int isometricX, int isometricY) {
        // The layout is disabled before dispatching. Every matched case leaves it disabled, and
        // only the default branch re-enables it at once. onPause and the great temple dialog's
        // dismiss listener re-enable it later.
        disableLayout();
        switch (tileType) {
        case LUMBER_MILL:
        case IRON_MINE:
        case STONE_QUARRY:
            controller.openResources();
            break;
        case DEPOT_STATION:
            controller.openCaldeNor();
            break;
        case HOUSES:
            controller.openHouses();
            break;
        case UNIVERSITY:
            // University and the academies get the tapped tile's id; barracks and imperial roads
            // get the tile type instead.
            controller.openUniversity(tileId);
            break;
        case FARMS:
            controller.openFarms();
            break;
        case PALACE:
            controller.openPalace();
            break;
        case SQUARE:
            controller.openFestivals();
            break;
        case MARKET:
            controller.openMarket();
            break;
        case TRADE_ROUTE:
            controller.openCommercialItinerary();
            break;
        case ECONOMY_SCIENCE_ACADEMY:
            controller.openEconomyScienceAcademy(tileId);
            break;
        case TOWN_HALL:
            // The town hall goes through openTownHall because a great temple on that tile opens a
            // dialog in its place.
            openTownHall(tileId);
            break;
        case MILITARY_UNIVERSITY:
            controller.openMilitaryUniversity(tileId);
            break;
        case MILITARY_SCIENCE_ACADEMY:
            controller.openMilitaryScienceAcademy(tileId);
            break;
        case FORTRESS_IN_RALLY_POINT:
        case FORTRESS:
            controller.openCommandCenter();
            break;
        case BANK:
            controller.openBank();
            break;
        case TEMPLE:
            controller.openTemple();
            break;
        case TAVERN:
            controller.openTavern();
            break;
        case BARRACKS_INFANTRY:
        case BARRACKS_SHOOTING_RANGE:
        case BARRACKS_CAVALRY:
        case SPY_ACADEMY:
        case SIEGE_WEAPONS:
            controller.openBarracks(tileType);
            break;
        case IMPERIAL_ROADS_TOP_LEFT:
        case IMPERIAL_ROADS_BOTTOM_LEFT:
        case IMPERIAL_ROADS_BOTTOM_RIGHT:
        case IMPERIAL_ROADS_TOP_RIGHT:
            controller.openImperialRoad(tileType);
            break;
        case WONDERS:
            controller.openWonders();
            break;
        default:
            enableLayout();
        }
    }

    private void openTownHall(Integer tileId) {
        // With no great temple, an alliance holding opens the build screen for slot 0 and any
        // other village opens the town hall for the tile. With a great temple, createDialog opens
        // the repair or destroy dialog.
        GreatTempleInfo greatTemple = model.getGreatTempleInfo();
        if (greatTemple == null) {
            if (isAllianceHolding) {
                controller.navigateToBuildScreen(0);
            } else {
                controller.openTownHall(tileId, null);
            }
        } else {
            createDialog();
        }
    }

    private void createDialog() {
        GreatTempleInfo greatTemple = model.getGreatTempleInfo();
        // Players without rights get an error dialog instead of the repair and destroy choices.
        if (greatTemple.getHasRights()) {
            createGreatTempleDialog(greatTemple);
        } else {
            showErrorResDialog(R.string.great_temple_dont_have_rights);
        }
    }

    private void createGreatTempleDialog(final GreatTempleInfo greatTemple) {
        Class dialogClass = GreatTempleDialog.class;
        final int wood = greatTemple.getWood();
        final int iron = greatTemple.getIron();
        final int stone = greatTemple.getStone();
        final int gold = greatTemple.getGold();
        Bundle greatTempleInfo = GreatTempleDialog.createArguments(wood, iron, stone, gold);

        BaseDialog greatTempleDialog = DialogFactory.instantiateDialog(dialogClass, greatTempleInfo,
                new BaseDialog.DialogButtonListener() {

                    @Override
                    public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                        // Id 0 repairs only if the village covers every cost, and dismisses either
                        // way. Id 1 destroys at once. Other ids do nothing.
                        switch (viewId) {
                        case 0: // repair
                            if (resourcesAreEnough()) {
                                dialog.dismiss();
                                controller.repairGreatTemple();
                            } else {
                                dialog.dismiss();
                                showErrorResDialog(R.string.great_temple_dont_have_resources);
                            }
                            break;
                        case 1: // destroy
                            dialog.dismiss();
                            controller.destroyGreatTemple();
                            break;
                        default:
                            break;
                        }
                    }

                    // Compares the four costs, captured when the dialog opened, with the village
                    // resources read at click time; each must be covered. With wood 100 required
                    // and 80 held, the result is false even if the rest suffice.
                    private boolean resourcesAreEnough() {
                        boolean hasEnoughResources = false;
                        Resources resources = model.getResources();
                        if (wood <= resources.getWood() && iron <= resources.getIron()
                                && stone <= resources.getStone() && gold <= resources.getGold()) {
                            hasEnoughResources = true;
                        }

                        return hasEnoughResources;
                    }
                });
        // Dismissing the dialog, by any route, re-enables the layout that onTileTap disabled.
        greatTempleDialog.addDismissListener(new BaseDialog.DialogDismissListener() {

            @Override
            public void onDismissed(DialogInterface dialog) {
                enableLayout();

            }
        });
        greatTempleDialog.show(getFragmentManager(), "GREAT_TEMPLE_DIALOG");
    }

    protected void onBottomBarMenuItemClicked(int idx) {
        // Indices with no case, none of which createBottomBar adds, only re-enable the layout.
        switch (idx) {
        case SETTINGS_MENU_ITEM_IDX:
            openSettings();
            break;
        case GLOBAL_MENU_ITEM_IDX:
            openGlobalMap();
            break;
        case HELP_MENU_ITEM_IDX:
            showCustomizationHelp();
            break;
        case PREMIUM_MENU_ITEM_IDX:
            onPremium();
            break;
        case QUESTS_MENU_ITEM_IDX:
            controller.openQuests();
            // Pressing quests also tells the quest listener, after the quests screen is requested.
            notifyQuestsMenuItemClicked();
            break;
        case RANKING_MENU_ITEM_IDX:
            controller.openRanking();
            break;
        case ALLIANCE_MENU_ITEM_IDX:
            if (model.getHasAlliance()) {
                controller.openAlliance();
            } else {
                controller.openCreateAlliance();
            }
            break;
        case PROFILE_MENU_ITEM_IDX:
            controller.openMyProfile();
            break;
        case ECONOMY_MENU_ITEM_IDX:
            controller.openEconomy();
            break;
        case INVENTORY_MENU_ITEM_IDX:
            controller.openInventory();
            break;
        case MESSAGES_MENU_ITEM_IDX:
            controller.openMessages();
            break;
        case ACTIVITY_LOG_MENU_ITEM_IDX:
            controller.openActivityLog(false);
            break;
        case THRONE_HALL_MENU_ITEM_IDX:
            controller.openPelveTor();
            break;
        case POLITICS_MENU_ITEM_IDX:
            controller.openPolitics();
            break;
        default:
            enableLayout();
            break;
        }
    }

    private void notifyQuestsMenuItemClicked() {
        if (questListener != null) {
            questListener.onQuestMenuClicked();
        }
    }

    protected void onPremium() {
        // The premium screen is told whether a promotion bonus is active, the same flag that
        // drives the blinking premium icon.
        Bundle args = new Bundle();
        boolean hasPromotionBonus = model.getHasPromotionBonus();
        args.putBoolean("has_promotion_bonus", hasPromotionBonus);
        controller.openPremium(args);
    }

    private void openSettings() {
        controller.openSettings();
    }

    private void openGlobalMap() {
        controller.openGlobalMap();
    }

    private void showCustomizationHelp() {
        // A plain message dialog built from the customization help strings, with no buttons.
        BaseDialog customizationHelpDialog = DialogFactory.createResMessageDialog(DialogScreen.DialogType.NONE,
                R.string.village_customization_help_title, R.string.village_customization_help_content);

        FragmentManager fm = getFragmentManager();
        customizationHelpDialog.show(fm, "customization_help");
    }

    @Override
    public void onVillageTimerFinished() {
        // The village timer can fire while this fragment is hidden or detached. A reload is
        // requested only when it is both added and visible, and redraws the map as onRefresh does.
        if (isVisible() && isAdded()) {
            updateVillage(false);
            isVillageChanged = true;
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        // A refresh reloads the village without recentring, shows any error_msg passed in,
        // refreshes the missions list and marks the map to be redrawn.
        updateVillage(false);
        if (params != null && params.containsKey("error_msg")) {
            String errorMessage = params.getString("error_msg");
            showError(errorMessage);
        }
        missionsView.onRefresh(params);
        isVillageChanged = true;
    }

    private void updateVillage(boolean isPartialUpdate) {
        // Stores the partial flag for updateMainView and clears isUpdate so this reload does not
        // recentre the map.
        controller.loadCurrentVillage();
        this.isPartialUpdate = isPartialUpdate;
        isUpdate = false;
    }

    private void closeDrawers() {
        leftDrawer.close();
        rightDrawer.close();
    }

    @Override
    public void onVillageChanged(int id, int context, boolean isProvince) {
        // Both drawers close first. A province loads that holding with a full map render marked as
        // changed, while any other holding opens its dormelix tribute screen. In both cases the
        // next full render centres the map.
        closeDrawers();
        if (isProvince) {
            isPartialUpdate = false;
            controller.loadHolding(id, context);
            isVillageChanged = true;
        } else {
            controller.openDormelixTribute(id);
        }
        isUpdate = true;
    }

    private boolean shouldDrawerBeVisible(MultiDirectionSlidingDrawer drawer) {
        boolean drawerShouldBeVisible = false;

        // Matched by view id: the left drawer needs missions from the last updateMissions, and the
        // right drawer needs the holdings test that updateHoldings uses. Any other drawer counts
        // as empty.
        switch (drawer.getId()) {
        case R.id.leftSlidingDrawer:
            drawerShouldBeVisible = missions != null;
            break;
        case R.id.rightSlidingDrawer:
            drawerShouldBeVisible = hasMultipleHoldings() || hasAllianceHoldings();
            break;
        default:
            break;
        }

        return drawerShouldBeVisible;
    }

    @Override
    public void refreshMissions() {
        // Requests that arrive while the fragment is detached or hidden are dropped.
        if (isAdded() && isVisible()) {
            controller.refreshMissions();
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // The loader stops first, and nothing else happens while the register dialog is shown.
        // Missions with an error show their messages and replace nothing. An activity log with an
        // error is dropped. Other update types are ignored.
        stopLoader();
        Fragment existing = getFragmentManager().findFragmentByTag("registerDialog");
        if (existing == null) {
            if (update instanceof MissionsEntity) {
                MissionsEntity missions = (MissionsEntity) update;
                if (hasErrorMessage(missions)) {
                    showModelMessages(missions);
                } else {
                    updateMissions(missions);
                }
            } else if (update instanceof ActivityLogEntity) {
                ActivityLogEntity activityLog = (ActivityLogEntity) update;
                if (!hasErrorMessage(activityLog)) {
                    showActivityLogDialog(activityLog);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // The map's image cache and timers are released, and the blink loop is removed so the
        // handler stops reposting a runnable that holds the premium button.
        if (villageMainView != null) {
            villageMainView.clearImageCache();
            villageMainView.stopTimers();
        }
        if (promotionsHandler != null) {
            promotionsHandler.removeCallbacks(promotionsRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the map timers while the screen is not visible; onResume refreshes them.
        villageMainView.stopTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the layout so that a screen left after a tap, which disabled it, is not still
        // locked on return.
        enableLayout();
    }

    private void switchMissionTab() {
        // MissionsView.currentMissionsTab is static, so this choice holds for every missions list.
        // With only alliance missions it becomes 2; with personal missions, or with neither, it
        // becomes 1.
        if (missionsView.getPersonalMissions() == null && missionsView.getAllianceMissions() != null) {
            MissionsView.currentMissionsTab = 2;
        } else {
            MissionsView.currentMissionsTab = 1;
        }
        missionsView.onRefreshUi();
    }

    @Override
    public void onClick(View v) {
        // Only the news button is handled; it opens news with the model's flag for new items.
        switch (v.getId()) {
        case R.id.village_news:
            controller.openNews(model.getHasNews());
            break;
        default:
            break;
        }
    }

    // Keyboard shortcuts for the village buildings
    @Override
    public void onKeyDown(int keyCode) {
        // Each letter opens a building screen without a tap, and no layout is disabled.
        // openUniversity receives the building's type constant here, where onTileTap passes the
        // tapped tile's id. B opens the same throne hall as the top bar. Unmapped keys do nothing.
        switch (keyCode) {
        case KeyEvent.KEYCODE_A:
            controller.openBarracks(BARRACKS_SHOOTING_RANGE);
            break;
        case KeyEvent.KEYCODE_B:
            controller.openPelveTor();
            break;
        case KeyEvent.KEYCODE_C:
            controller.openCommandCenter();
            break;
        case KeyEvent.KEYCODE_D:
            controller.openBank();
            break;
        case KeyEvent.KEYCODE_F:
            controller.openFarms();
            break;
        case KeyEvent.KEYCODE_G:
            controller.openImperialRoad(IMPERIAL_ROADS_TOP_LEFT);
            break;
        case KeyEvent.KEYCODE_H:
            controller.openHouses();
            break;
        case KeyEvent.KEYCODE_I:
            controller.openBarracks(BARRACKS_INFANTRY);
            break;
        case KeyEvent.KEYCODE_J:
            controller.openTemple();
            break;
        case KeyEvent.KEYCODE_K:
            controller.openBarracks(BARRACKS_CAVALRY);
            break;
        case KeyEvent.KEYCODE_L:
            controller.openTavern();
            break;
        case KeyEvent.KEYCODE_M:
            controller.openMarket();
            break;
        case KeyEvent.KEYCODE_O:
            controller.openWonders();
            break;
        case KeyEvent.KEYCODE_P:
            controller.openPalace();
            break;
        case KeyEvent.KEYCODE_Q:
            controller.openFestivals();
            break;
        case KeyEvent.KEYCODE_R:
            controller.openResources();
            break;
        case KeyEvent.KEYCODE_S:
            controller.openBarracks(SPY_ACADEMY);
            break;
        case KeyEvent.KEYCODE_T:
            controller.openCaldeNor();
            break;
        case KeyEvent.KEYCODE_U:
            controller.openUniversity(UNIVERSITY);
            break;
        case KeyEvent.KEYCODE_V:
            controller.openUniversity(MILITARY_UNIVERSITY);
            break;
        case KeyEvent.KEYCODE_W:
            controller.openBarracks(SIEGE_WEAPONS);
            break;
        case KeyEvent.KEYCODE_X:
            controller.openUniversity(ECONOMY_SCIENCE_ACADEMY);
            break;
        case KeyEvent.KEYCODE_Y:
            controller.openUniversity(MILITARY_SCIENCE_ACADEMY);
            break;
        default:
            break;
        }

    }
}
