package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.analytics.AdjustTracker;
import org.pelrirel.android.v6.analytics.AnalyticsTracker;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.SizeAnimation;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.CloudsAnimationDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DiamondAnimationDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.distribution.Analytics;
import org.pelrirel.android.v6.downloadutils.NetworkUtils;
import org.pelrirel.android.v6.lock.BottomBarLockHandler;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import build2.TownHallController;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.EvlaVia;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogDialog;
import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianSpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenPricesDialog;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.build.UniversityView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.government.GovernmentReminderDialog;
import org.pelrirel.android.v6.mvc.view.greattemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.obviRia.OnlineRewardDialog;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium2.DynamicOfferDialog;
import org.pelrirel.android.v6.mvc.view.premium2.PremiumSpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsConfirmDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvcfork.menu.MenuController;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.VillageTutorial;
import org.pelrirel.android.v6.util.ActivityRouter;
import org.pelrirel.android.v6.util.DateUtil;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StoreKeys;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.IOListener;
import org.json.JSONObject;

/**
 * The village screen. It hosts the isometric village view together with the top bar, the bottom menu
 * and the side widgets, and hides them while another screen is entered.
 */
@ControllerForked(MenuController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
public class VillageFragment extends DialogHostFragment<VillageEntity, HomeController> implements
		View.OnClickListener, IsometricMapView.OnTileTapListener<Object>, IsometricVillageView.OnVillageTimerFinishedListener,
		MapController.ViewResultListener, RateUsDialog.Listener, IOListener {

	/**
	 * Static, so it is shared by every instance. applyParams sets it after it handles a stored
	 * navigation location in a type-1 settlement; from then on later refreshes skip that
	 * navigation switch and clear the arrows instead.
	 */
	public static boolean navigationHandled;
	/**
	 * Static guards for showLimitStartOffers: each offer is requested only the first time its flag
	 * is seen, for as long as the class stays loaded, since no code here resets them.
	 */
	private static boolean limitStartOfferShown;
	private static boolean limitStartOfferNewShown;
	/**
	 * Static time of the last "login" stats report, in epoch milliseconds; onVillageShown sends a
	 * new report only when more than 12 hours have passed since it.
	 */
	private static long lastLoginReportTime;
	/**
	 * When onViewResult receives params carrying this key, a RequestResultEntity only re-enables
	 * the layout and shows no toast.
	 */
	public static String registrationRewardClaimedKey = "registration_reward_claimed";
	public static String unlockScreenKey = "unlock_screen";

	public TextView blueCasketTimer;
	public TextView redCasketTimer;
	protected WidgetPanels widgetPanels;
	public Handler handler;
	public AnimationDrawable fyberIconAnimation;
	public Runnable questHintRunnable;
	public Runnable bottomHintRunnable;

	private ViewGroup topBarView;
	private ViewGroup locationLayout;
	private ImageView diamondIcon;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private TextView diamondsText;
	private TextView villageNameText;
	private ImageView pictogramIcon;
	private ImageView villageTypeIcon;
	private TextView happinessText;
	private TextView populationText;
	private ImageView happinessTrendIcon;
	private ImageView happinessIcon;

	private TextView incomingAttacksBadge;
	private TextView allianceAttacksBadge;
	private TextView personalMissionsBadge;
	private TextView incomingAttacksTimer;
	private TextView allianceAttacksTimer;
	private TextView personalMissionsTimer;

	private ImageButton newsButton;
	private ImageButton pollsButton;

	/**
	 * When true, applyParams keeps the current 3D village and does not rebuild its buildings; it
	 * is set by reloadVillage and can be overridden by the "is_partial_update" param.
	 */
	private boolean isPartialUpdate;

	/**
	 * Whether the current settlement is not a capital or an occupied province
	 * or a dormelix state
	 */
	private boolean restrictedSettlement;

	private TextView rightLabelText;
	/**
	 * Cached bar heights for addTopBottomPadding; 0 means not measured yet, so the next call
	 * measures again.
	 */
	private int bottomBarHeight;
	private int topBarHeight;

	private View barbarianThreatLayout;
	private ImageView barbarianThreatIcon;

	/**
	 * A success message that arrived while the fragment was not resumed is kept here and shown as
	 * a toast by onVillageShown.
	 */
	private boolean hasPendingToast;
	private String pendingToastMessage;
	private View barbarianDivider;
	/**
	 * Duration of the top bar side slides, read from resources in onCreate before any layout
	 * listener can use it.
	 */
	int sideAnimDuration;
	View footerRightPanel;
	private View tavernWidget;
	private View tavernBadge;
	/**
	 * Created lazily by setupChestWidget and shared by both chest timers; each subscription is
	 * keyed by its timer view id.
	 */
	private CountdownManager chestTimerHelper;
	private View addFriendWidget;
	View addFriendPlus;

	private ImageView woodWarningIcon;
	private ImageView ironWarningIcon;
	private ImageView stoneWarningIcon;
	private ImageView goldWarningIcon;
	private ImageView populationGreenWarningIcon;
	private ImageView populationYellowWarningIcon;
	private View notificationIcons;
	HorizontalScrollMenu bottomMenu;
	private View politicsButton;
	private View helpButton;
	private View activityLogButton;
	private View changeRealmButton;
	private ImageView messageIcon;
	private ImageView footerLeftIcon;
	private ImageView footerRightIcon;
	private RelativeLayout pictogramLayout;
	private RelativeLayout diamondsInnerLayout;
	private TextView leftLabelText;
	private TextView messagesBadge;
	private ImageButton tutorialButton;

	/**
	 * Whether the current village was changed since the last load.
	 */
	private boolean isVillageChanged;

	/**
	 * Whether the current village load is an update.
	 */
	private boolean isUpdate;

	private LinearLayout topLeftIcons;

	private ViewGroup incomingAttacksLayout;
	private ViewGroup allianceAttacksLayout;
	private ViewGroup personalMissionsLayout;

	/**
	 * Created once in updateWidgets; it reposts itself every 7 seconds while the invite badge is
	 * shown.
	 */
	private Runnable inviteBlinkRunnable;
	/**
	 * Time of the last back press; closeView exits only when a second press comes within one
	 * second of it.
	 */
	private long lastBackPressTime;
	private ImageView tavernIcon;
	private ImageView footerCenterIcon;
	private ImageView topBarRightOrnament;
	private ImageView topBarLeftOrnament;
	ImageView footerLeftOrnament;
	ImageView footerRightOrnament;
	View bottomBarScrollView;
	private ImageView topBarOrnament;
	private View rankingsButton;
	boolean guestRegisterPending;
	/**
	 * The promo dialog currently shown; onActivityResult forwards results it does not handle to
	 * it, and the dialog's close listener clears it.
	 */
	private ConfigurableDialog currentPromoDialog;
	private View leftCurtain;
	private View rightCurtain;
	/**
	 * Created once in onVillageShown and reposted on every show; onRefresh and cleanupCallbacks
	 * cancel it so the UI does not slide back in after leaving.
	 */
	private Runnable showUiRunnable;
	/**
	 * Last seen diamond counts, split between settlement types 21 and 22 and all others; -1 means
	 * unknown, which suppresses the diamond gain animation.
	 */
	private int lastDiamondsNormal;
	private int lastDiamondsSpecial;
	/**
	 * Posted 250 ms after a diamond gain is seen; removed before reposting and on pause so a stale
	 * animation is not shown.
	 */
	private Runnable diamondAnimationRunnable;
	boolean popupShowing;
	PopupWindow popupWindow;
	CustomHorizontalScrollView.OnScrollChangedListener scrollChangedListener;

	public ViewGroup happinessLayout;
	public ViewGroup diamondsLayout;
	public View questsButton;
	public View premiumButton;
	public View allianceButton;
	public View governmentButton;
	public View shopButton;
	public View inventoryButton;
	public ImageView leftFooterIcon;

	/**
	 * The isometric village view.
	 */
	public IOVillageView villageView3d;
	TutorialData tutorialData;
	public OverlayListener overlayListener;
	/**
	 * Gate for onClick: while true, further taps on the notification icons and widgets are
	 * ignored. Refreshes and view results reset it.
	 */
	public boolean isProcessingClick;
	public View footerLeftPanel;
	public FrameLayout fyberWidget;
	public ImageView fyberIcon;
	public AnimationLayerImageView blueChestIcon;
	public AnimationLayerImageView redChestIcon;
	/**
	 * Top and bottom paddings of the chest widgets, also subtracted from the chest animation
	 * height.
	 */
	public int widgetPaddingTop;
	public int widgetPaddingBottom;
	/**
	 * Shared listener for the views that carry an integer tag: bottom menu items, footer icons,
	 * top bar, resource layouts and attack layouts.
	 */
	public View.OnClickListener onClickListener = new VillageFragment$1(this);

	// Keeps the widgets from animating while the village is left
	boolean canAnimateWidgets = true;

	/**
	 * Partner ids whose authentication services this fragment attaches, initialises, destroys and
	 * forwards activity results to; it stays empty unless a guest username is stored.
	 */
	private List<Integer> menuIds = Collections.emptyList();

	/**
	 * True until the first onRefreshUi completes; handleLoginReset uses it to close the view on a
	 * crash during the first load.
	 */
	private boolean firstLoad = true;

	@Override
	public final void onTileTap(Object tile, int tileType, int xPos, int zPos) {
		handleTileType(tileType);
	}

	void animateAddFriendPlus() {
		// One blink step: a quarter-turn-of-45-degrees rotation and a 1.25 scale over 300 ms,
		// handed to VillageFragment$15 when it ends; it is triggered every 7 seconds by
		// inviteBlinkRunnable.
		addFriendPlus.animate().setDuration(300L).rotationBy(45.0F).scaleX(1.25F).scaleY(1.25F)
				.setInterpolator(new LinearInterpolator()).setListener(new VillageFragment$15(this));
	}

	/**
	 * Shows the quest navigation arrow for the stored navigation location, if any.
	 */
	void showPendingNavigationArrow() {
		// Re-shows the arrow for a location that points at a bottom-menu item, centred with
		// direction 0. Location 240000 uses the 228000 arrow because showArrowAt only knows 228000
		// for the alliance button.
		NavigationData navigationData = NavigationData.getInstance();
		if (navigationData.location > 0) {
			switch (navigationData.location) {
				case 666:
					showArrowAt(666, 0, true);
					break;
				case 228000:
				case 240000:
					showArrowAt(228000, 0, true);
					break;
				case 1105000:
					showArrowAt(1105000, 0, true);
					break;
				default:
					break;
			}
		}
	}

	private void openGlobalMapView() {
		// Passes the alliance state and unread message count from the model so the global map
		// opens with them.
		boolean hasAlliance = model.getHasAlliance();
		int messageCount = model.getTabBar().getMessageCount();
		controller.openGlobalMap(hasAlliance, messageCount);
	}

	private void showDynamicOffer(DynamicPromotionData dynamicData) {
		// The dynamic offer dialog gets the widget data as its model and no controller;
		// showPromoDialog hides the village UI before showing it.
		showPromoDialog(DialogFactory.createModelControllerDialog(DynamicOfferDialog.class, dynamicData, null, null, null));
	}

	private void openHolidayEvent(HolidayEvent holidayEvent) {
		// Only holiday types 1 and 2 open an event screen; other types and a null event open
		// nothing.
		if (holidayEvent != null) {
			switch (holidayEvent.type) {
				case 1:
					controller.openHalloweenEvent();
					break;
				case 2:
					controller.openWinterEvent();
					break;
				default:
					break;
			}
		}
	}

	private void openEvlaVia(EvlaVia evlaViaData) {
		if (evlaViaData != null) {
			int timeStatus = evlaViaData.timeStatus;
			// The tower's time status travels in the bundle so the opened screen knows which state
			// it shows.
			Bundle bundle = new Bundle();
			bundle.putInt("world_boss_time_status", timeStatus);
			// as the tower screen's own tabs load it (EvlaViaTabController): an upcoming tower (2) by its upcoming
			// call, an active or finished one (1, 3) by the active call, which carries its rankings
			switch (timeStatus) {
				case 2:
					controller.openUpcomingEvlaVia(bundle);
					break;
				case 1:
				case 3:
					controller.openActiveEvlaVia(bundle);
					break;
				// Status 4 opens no screen and only shows the service failure notice.
				case 4:
					showNoticeDialog(getStringRes(R.string.service_call_failed));
					break;
				default:
					break;
			}
		}
	}

	void dismissCloudsDialog() {
		// Each lookup can find nothing (no activity, no manager, no dialog with the "CloudsDialog"
		// tag), and then nothing happens.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
			if (supportFragmentManager != null) {
				CloudsAnimationDialog cloudsDialog = (CloudsAnimationDialog) supportFragmentManager
						.findFragmentByTag("CloudsDialog");
				if (cloudsDialog != null) {
					// The 3D view is told its clouds are visible before the dialog goes away.
					if (villageView3d != null) {
						villageView3d.setCloudsVisible(true);
					}
					cloudsDialog.dismissAllowingStateLoss();
				}
			}
		}
	}

	void openViberConnect() {
		// The extra marks the connect flow as started from inside the game; its result comes back
		// to onActivityResult with request code 2103, which stores the returned token.
		Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
		intent.putExtra("called_from_inside_extra", true);
		startActivityForResult(intent, 2103);
	}

	// ============Lifecycle==============

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params of the root come only from the layout
		// itself.
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.view_village, null);
		// setupViewRoot must come first because onChildLayoutReady sets the top and bottom points
		// on viewRoot.
		setupViewRoot(view);
		onChildLayoutReady(view);
		initUiOnce(view);
		// The layout stays disabled until the model arrives and onVillageShown or onRefresh
		// enables it.
		disableLayout();
		if (onViewCreatedListener != null) {
			onViewCreatedListener.onModelReady();
		}
		return view;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public int getViewId() {
		return R.layout.view_village;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before the view is created, so the handler and the diamond sentinels exist before
		// any refresh or runnable needs them.
		super.onCreate(savedInstanceState);
		PelriRelV6App.setNewUI(false);
		lastDiamondsNormal = -1;
		lastDiamondsSpecial = -1;
		handler = new Handler(Looper.getMainLooper());
		sideAnimDuration = getResources().getInteger(
				R.integer.village_side_elements_initial_anim_duration);
		isUpdate = true;
		// Parsed as (params set and "send register and device" true) or push never sent; either
		// case registers for push, but only if push is enabled.
		if (params != null && params.getBoolean("send register and device")
				|| !PushRegistrar.hasEverSentPush(getActivity())) {
			if (PushRegistrar.isPushEnabled(getActivity())) {
				PushRegistrar.getInstance(getActivity()).register();
			}
		}
		String username = PreferenceHelper.getString2(
				"org.pelrirel.android.v6.GUEST_USERNAME", null);

		// A stored guest username makes partner 4 the only service this fragment drives.
		if (username != null) {
			menuIds = new ArrayList<Integer>();
			menuIds.add(4);
		}

		for (int partnerId : menuIds) {
			AuthenticationService service = AuthenticationServiceRegistry
					.getServiceByPartnerId(partnerId);
			service.attachView(this);
			// Every attached service other than partner 4 is logged out at creation.
			if (partnerId != 4) {
				service.logout(null);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Ad handling resumes once the activity exists.
		AdsManager.onResume(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Partner services are initialised on every start and destroyed in onStop, so each visible
		// period has its own init.
		for (int partnerId : menuIds) {
			AuthenticationService service = AuthenticationServiceRegistry
					.getServiceByPartnerId(partnerId);
			service.init();
		}
	}

	// ============UI Setup===============

	@Override
	public void onChildLayoutReady(View parentView) {
		// uiHidingHelper is created here before the setup methods below, which register their
		// views with it.
		restoreDefaultLanguage();
		uiHidingHelper = new UIHidingHelper();
		// The fragment listens for controller updates on both channels.
		controller.setUpdateListener(this);
		controller.setUpdateListener2(this);

		// The "test" preference holds the first-run time in milliseconds; it is written only when
		// still 0, and onRefreshUi later reads it as the registration time for retention tracking.
		long test = PreferenceHelper.getLong("test", 0L);
		if (test == 0L) {
			long timeNow = System.currentTimeMillis();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					PelriRelV6App.getInstance().getApplicationContext()).edit();
			editor.putLong("test", timeNow);
			// commit writes synchronously, so the timestamp is stored before any refresh reads it.
			editor.commit();
		}

		setupTopBar(parentView);

		leftCurtain = parentView.findViewById(R.id.left_curtain);
		rightCurtain = parentView.findViewById(R.id.right_curtain);

		// This flag is true on tablets and also on devices that are not modern, and is given to
		// the 3D view together with the plain tablet check.
		boolean isTablet = DisplayUtils.isTablet(getActivity())
				|| !DeviceUtils.isModernDevice();
		villageView3d = (IOVillageView) getChildFragmentManager()
				.findFragmentById(R.id.village_main_view_3d);
		villageView3d.setListener(this, DisplayUtils.isTablet(getActivity()),
				isTablet);

		// Settings per screen height
		int scrHeight = getResources().getDisplayMetrics().heightPixels;
		// The root spans from 0 to the full screen height in pixels, e.g. 0 to 1920 on a
		// 1920-pixel-high screen.
		viewRoot.setTopPoint(0);
		viewRoot.setBottomPoint(scrHeight + 0);

		setupBottomBar(parentView);

		setupTopLeftIcons(parentView);

		setupNotificationIcons(parentView);

		tutorialButton = (ImageButton) parentView
				.findViewById(R.id.village_tutorial_button);
		tutorialButton.setOnClickListener(new VillageFragment$12(this));

		widgetPanels = new WidgetPanels();
		WidgetPanels panels = widgetPanels;
		// Widget metrics differ between UIs: the new UI uses dp2 and dp18, the old dp7 and dp15.
		// Both values are later used as top paddings of the chest and diamond bonus texts in
		// showWidget.
		if (PelriRelV6App.isNewUI()) {
			panels.leftOffsetX = getResources().getDimensionPixelOffset(R.dimen.dp2);
			panels.panelGravity = getResources().getDimensionPixelOffset(R.dimen.dp18);
		} else {
			panels.leftOffsetX = getResources().getDimensionPixelOffset(R.dimen.dp7);
			panels.panelGravity = getResources().getDimensionPixelOffset(R.dimen.dp15);
		}
		panels.rightIconSize = getResources().getDimensionPixelSize(R.dimen.dp65);
		panels.leftIconSize = getResources().getDimensionPixelSize(R.dimen.dp65);
		panels.leftWidth = getResources().getDimensionPixelSize(R.dimen.village_widget_width);
		panels.rightWidth = getResources().getDimensionPixelSize(R.dimen.village_widget_width);

		int marginX = getResources().getDimensionPixelOffset(
				R.dimen.village_icon_offset_horizontal);
		int paddingX = getResources().getDimensionPixelOffset(
				R.dimen.village_widget_padding);
		// Each panel holds two widget images that swap roles; the left panel's resting x is the
		// icon offset, the right panel's is the widget padding.
		panels.leftPanel = panels.createPanel(parentView,
				R.id.widgets_left, R.id.widget_left_1, R.id.widget_left_2,
				marginX, paddingX, true);
		panels.rightPanel = panels.createPanel(parentView,
				R.id.widgets_right, R.id.widget_right_1, R.id.widget_right_2,
				marginX, paddingX, false);

		// Creates the holdings and missions dialogs under the tags that onRefreshUi, onViewResult
		// and onMenuItemSelected later look up with getDialog2 and showDialogByTag.
		showDialog(VillageHoldingsDialog.class, "HoldingsDialog", model);
		showDialog(MissionsDialog.class, "MissionsDialog", model);

		// Texts are set from resources here and again on every locale change.
		refreshMenuLabels();

		firstLoad = true;

		// The navigation helper must exist before applyParams and showArrowAt use it.
		navHelper = new QuestNavigationHelper();
	}

	@Override
	public final void onTutorialData(TutorialData tutData) {
		// The tutorial data is kept so the lock handler and later refreshes can read it.
		super.onTutorialData(tutData);
		tutorialData = tutData;
	}

	private void showOnlineRewardDialog(int onlineRewardId, long timeLeft) {
		// Claiming a reward triggers a partial reload so the chest widgets pick up the new state.
		OnlineRewardDialog dialog = OnlineRewardDialog.newInstance(
				onlineRewardId, timeLeft, new OnlineRewardDialog.Callback() {
					@Override
					public final void onClaimed() {
						reloadVillage(true);
					}
				});
		dialog.show(mCallbackSafeFragmentManager, "online_rewards");
	}

	public void setupNotificationIcons(View parentView) {
		notificationIcons = parentView
				.findViewById(R.id.village_notification_icons);
		// The whole icon group is hidden and shown as one unit under id 20, sliding to the right.
		uiHidingHelper.register(20,
				notificationIcons, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());

		newsButton = (ImageButton) notificationIcons
				.findViewById(R.id.village_news);
		newsButton.setOnClickListener(this);

		pollsButton = (ImageButton) notificationIcons
				.findViewById(R.id.village_polls);
		pollsButton
				.setImageResource(!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ?
						R.drawable.hand : R.drawable.polls_mailbox);
		pollsButton.setOnClickListener(this);

		tavernWidget = notificationIcons
				.findViewById(R.id.village_widget_tavern);
		tavernBadge = notificationIcons
				.findViewById(R.id.village_widget_tavern_badge);
		tavernWidget.setOnClickListener(this);

		tavernIcon = (ImageView) notificationIcons
				.findViewById(R.id.village_widget_tavern_icon);

		addFriendWidget = parentView
				.findViewById(R.id.widget_add_friend);
		addFriendWidget.setOnClickListener(this);
		ImageView addFriendIcon = (ImageView) parentView
				.findViewById(R.id.widget_add_friend_icon);
		addFriendPlus = parentView
				.findViewById(R.id.widget_add_friend_plus);
		int iconResId;
		// The Viber store build uses its own widget background and plus image; other builds use
		// the default add-friend background.
		if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
			iconResId = R.drawable.img_viber_widget_bgr_d;
			((ImageView) addFriendPlus).setImageResource(R.drawable.img_viber_widget_plus_d);
		} else {
			iconResId = R.drawable.vk_widget_add_friend;
			addFriendPlus = parentView
					.findViewById(R.id.widget_add_friend_plus);
		}
		addFriendIcon.setBackgroundResource(iconResId);

		// Both chest icons route taps to onClick, which opens the online reward dialog for the
		// matching chest.
		blueChestIcon = (AnimationLayerImageView) parentView.findViewById(R.id.village_blue_casket_widget_icon);
		blueChestIcon.setOnClickListener(this);
		redChestIcon = (AnimationLayerImageView) parentView.findViewById(R.id.village_red_casket_widget_icon);
		redChestIcon.setOnClickListener(this);

		// Paddings are read once here and used both for static chest images and for sizing the
		// chest animations.
		widgetPaddingTop = getResources().getDimensionPixelSize(R.dimen.dp15);
		widgetPaddingBottom = getResources().getDimensionPixelSize(R.dimen.dp5);

		blueCasketTimer = (TextView) parentView.findViewById(R.id.village_blue_casket_timer);
		redCasketTimer = (TextView) parentView.findViewById(R.id.village_red_casket_timer);
	}

	public void setupTopLeftIcons(View parentView) {
		topLeftIcons = (LinearLayout) parentView
				.findViewById(R.id.village_top_left_icons);
		if (topLeftIcons != null) {
			// The top-left group is optional in the layout; the fyber widget is only wired when
			// the group exists, and its drawable must be an AnimationDrawable for the cast to
			// succeed.
			uiHidingHelper.register(27,
					topLeftIcons, R.anim.item_left_enter_animation,
					R.anim.item_left_exit_animation, getActivity());
			fyberWidget = (FrameLayout) topLeftIcons.findViewById(R.id.village_fyber_widget);
			fyberWidget.setOnClickListener(this);
			fyberIcon = (ImageView) topLeftIcons.findViewById(R.id.village_fyber_widget_icon);
			fyberIconAnimation = (AnimationDrawable) fyberIcon.getDrawable();
		}

		View attackIcons = parentView.findViewById(R.id.village_mission_icons);
		// All attack icons hide and show together under id 26, sliding to the left.
		uiHidingHelper.register(
				26, attackIcons,
				R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());

		incomingAttacksLayout = (ViewGroup) parentView
				.findViewById(R.id.village_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) parentView
				.findViewById(R.id.village_incoming_attacks_badge);
		incomingAttacksTimer = (TextView) parentView
				.findViewById(R.id.village_incoming_attacks_timer);
		// Tags 23, 24 and 25 are menu ids: onMenuItemSelected opens the missions dialog for 23 and
		// 25, and opens it on its alliance tab for 24.
		incomingAttacksLayout.setTag(23);

		allianceAttacksLayout = (ViewGroup) parentView
				.findViewById(R.id.village_alliance_attacks_layout);
		allianceAttacksBadge = (TextView) parentView
				.findViewById(R.id.village_alliance_attacks_badge);
		allianceAttacksTimer = (TextView) parentView
				.findViewById(R.id.village_alliance_attacks_timer);
		allianceAttacksLayout.setTag(24);

		personalMissionsLayout = (ViewGroup) parentView
				.findViewById(R.id.village_personal_missions_layout);
		personalMissionsBadge = (TextView) parentView
				.findViewById(R.id.village_personal_missions_badge);
		personalMissionsTimer = (TextView) parentView
				.findViewById(R.id.village_personal_missions_timer);
		personalMissionsLayout.setTag(25);
	}

	/**
	 * Populates the views of the bottom pane of the screen.
	 * @param parentView The parent view of the inflated element.
	 */
	public void setupBottomBar(View parentView) {
		// Sets up the footer panels and rebuilds the bottom menu; each item's tag is the menu id
		// that onMenuItemSelected dispatches on.
		ViewGroup bottomBar = (ViewGroup) parentView
				.findViewById(R.id.village_bottom_bar);
		bottomMenu = (HorizontalScrollMenu) bottomBar
				.findViewById(R.id.village_bottom_bar_menu);

		bottomBarScrollView = parentView.findViewById(R.id.scroll_view);
		// The scroll menu and the centre footer icon hide together with the footer animations
		// under ids 18 and 19.
		uiHidingHelper.register(
				18, bottomBarScrollView,
				R.anim.footer_enter_animation, R.anim.footer_exit_animation,
				getActivity());

		footerCenterIcon = (ImageView) parentView.findViewById(R.id.footer_center);
		uiHidingHelper.register(19,
				footerCenterIcon, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());

		leftFooterIcon = (ImageView) bottomBar
				.findViewById(R.id.footer_left_icon);
		leftFooterIcon.setVisibility(View.VISIBLE);

		leftLabelText = (TextView) bottomBar
				.findViewById(R.id.label_panel_left);
		leftLabelText.setVisibility(View.VISIBLE);
		footerLeftIcon = (ImageView) bottomBar
				.findViewById(R.id.footer_left);
		footerRightIcon = (ImageView) bottomBar
				.findViewById(R.id.footer_right);
		footerLeftPanel = bottomBar
				.findViewById(R.id.footer_left_panel);
		footerLeftOrnament = (ImageView) bottomBar
				.findViewById(R.id.footer_side_ornament_left);
		ViewTreeObserver obs = footerLeftPanel
				.getViewTreeObserver();
		// Hooks SidePanelLayoutListener to global layouts of the left footer panel, handing it the
		// registrar that holds the observer.
		final LayoutListenerRegistrar vto = new LayoutListenerRegistrar(obs);
		vto.addListener(new SidePanelLayoutListener(this, vto));
		// Tag 13 makes a tap on the left footer icon go through onMenuItemSelected case 13, which
		// plays the clouds and then opens the global map.
		leftFooterIcon.setTag(13);
		leftFooterIcon.setOnClickListener(onClickListener);
		setupBadgeButton(leftFooterIcon);
		uiHidingHelper.register(13,
				footerLeftPanel, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());

		rightLabelText = (TextView) bottomBar
				.findViewById(R.id.label_panel_right);
		messageIcon = (ImageView) bottomBar
				.findViewById(R.id.footer_right_icon_msg);
		messagesBadge = (TextView) bottomBar
				.findViewById(R.id.messages_badge);
		footerRightPanel = bottomBar
				.findViewById(R.id.footer_right_panel);
		// Tag 14 opens the messages screen through onMenuItemSelected.
		messageIcon.setTag(14);
		messageIcon.setOnClickListener(onClickListener);
		setupBadgeButton(messageIcon);
		uiHidingHelper.register(
				14,
				footerRightPanel, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		footerRightOrnament = (ImageView) bottomBar
				.findViewById(R.id.footer_side_ornament_right);
		ViewTreeObserver obs2 = footerRightPanel
				.getViewTreeObserver();
		final LayoutListenerRegistrar vto2 = new LayoutListenerRegistrar(obs2);
		vto2.addListener(new VillageFragment$2(this, vto2));

		// The scroll position is saved before the items are removed and restored after they are
		// re-added, so rebuilding the menu keeps its place.
		int x = bottomMenu.getScrolledX();
		int y = bottomMenu.getScrolledY();
		HorizontalScrollMenu menu = bottomMenu;
		menu.itemsContainer.removeAllViews();
		menu.scrollView.scrollTo(0, 0);

		// Items appear in the order they are added, while their tags stay fixed; shop (29) and
		// government (30) sit between the lower ids.
		activityLogButton = addMenuItem(R.string.menu_item_activity_log,
				R.drawable.the_emperor, 0);
		questsButton = addMenuItem(R.string.menu_item_quests,
				R.drawable.img_menu_quests, 1);
		premiumButton = addMenuItem(R.string.menu_item_premium,
				R.drawable.img_menu_premium, 2);
		shopButton = addMenuItem(R.string.shop, R.drawable.icon_market, 29);
		allianceButton = addMenuItem(R.string.menu_item_alliance,
				R.drawable.img_menu_alliance, 3);
		governmentButton = addMenuItem(R.string.menu_item_government,
				R.drawable.img_menu_government_0, 30);
		rankingsButton = addMenuItem(R.string.menu_item_rankings,
				R.drawable.img_menu_ranking, 4);
		// The friends item exists only in the Viber store build and only when a non-empty Viber
		// token is stored.
		if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
			if (PreferenceHelper.getViberToken() != null && !PreferenceHelper.getViberToken().equals("")) {
				addMenuItem(R.string.friends, R.drawable.img_menu_ranking_friends_d, 28);
			}
		}

		addMenuItem(R.string.menu_item_profile, R.drawable.img_menu_profile, 5);
		inventoryButton = addMenuItem(R.string.menu_item_inventory,
				R.drawable.img_menu_inventory, 6);
		politicsButton = addMenuItem(R.string.menu_item_politics,
				R.drawable.img_menu_politics, 7);
		helpButton = addMenuItem(R.string.menu_item_help,
				R.drawable.img_menu_help, 11);
		addMenuItem(R.string.menu_item_settings,
				R.drawable.img_menu_settings, 8);
		changeRealmButton = addMenuItem(R.string.menu_item_change_realm,
				R.drawable.img_switch_realm, 9);
		// The logout item is added only when the store's own login provider is unavailable and the
		// build is not the Viber one.
		if (!ReleaseConfigurations.store.getProvider().isAvailable() &&
				!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
			addMenuItem(R.string.menu_item_logout,
				R.drawable.img_logout, 10);
		}
		bottomMenu.scrollContentTo(x, y);
	}

	/**
	 * Shows the global start and start new offers if available
	 */
	private void showLimitStartOffers() {
		// Global Start Offer
		if (model != null
				&& ((model.getLeftWidgets() != null && model.getLeftWidgets().getHasLimitStartOffer())
				|| (model.getRightWidgets() != null && model.getRightWidgets().getHasLimitStartOffer()))
				&& !limitStartOfferShown) {
			// The flag is set before the request so a later refresh cannot request the same offer
			// again.
			limitStartOfferShown = true;
			// The layout stays disabled until the offer result is shown by onViewResult through
			// showPromoDialog.
			disableLayout();
			((HomeController) controller).loadPremiumSpecialOffer();
		}

		// Global Start Offer New
		if (model != null
				&& ((model.getLeftWidgets() != null && model.getLeftWidgets().getHasLimitStartOfferNew())
				|| (model.getRightWidgets() != null && model.getRightWidgets().getHasLimitStartOfferNew()))
				&& !limitStartOfferNewShown) {
			// Both offers load through the same call; when both flags apply in one pass the call
			// is made twice.
			limitStartOfferNewShown = true;
			disableLayout();
			((HomeController) controller).loadPremiumSpecialOffer();
		}
	}

	private View addMenuItem(int stringId, int imageResource, int tag) {
		// Every item uses the shared tag listener, which routes by the tag given here.
		return bottomMenu.addMenuItem(stringId, imageResource, tag,
				onClickListener);
	}

	public void setupTopBar(View view) {
		// The separate top bar ornament exists only on tablets and hides under its own id 133.
		if (DisplayUtils.isTablet(getActivity())) {
			topBarOrnament = (ImageView) view
					.findViewById(R.id.top_bar_ornament);
			uiHidingHelper.register(
					133,
					topBarOrnament, R.anim.header_enter_animation,
					R.anim.header_exit_animation, getActivity());
		}
		topBarView = (ViewGroup) view
				.findViewById(R.id.village_top_bar_view);
		topBarView.setTag(12);
		// Tag 12 routes a top bar tap through the shared listener; updateTopBarClick removes that
		// listener for restricted settlements.
		uiHidingHelper.register(12, topBarView,
				R.anim.header_enter_animation, R.anim.header_exit_animation,
				getActivity());

		locationLayout = (ViewGroup) view
				.findViewById(R.id.village_location_layout);
		locationLayout.setTag(17);
		pictogramLayout = (RelativeLayout) locationLayout
				.findViewById(R.id.village_pictogram_layout);
		topBarLeftOrnament = (ImageView) locationLayout
				.findViewById(R.id.top_bar_side_ornament_left);
		ViewTreeObserver obsLeft = locationLayout
				.getViewTreeObserver();
		final LayoutListenerRegistrar vtoLeft = new LayoutListenerRegistrar(
				obsLeft);
		// Slides the location layout left by the width of its ornament once the ornament has been
		// measured, so the ornament ends partly off screen. For a 24-pixel ornament the left
		// margin animates from its current value to -24 over sideAnimDuration.
		vtoLeft.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			private boolean started = false;

			@Override
			public final void onGlobalLayout() {
				// A width of 0 means the ornament has not been laid out yet, so the listener waits
				// for the next layout pass.
				final int ornamentOffset = -topBarLeftOrnament.getWidth();
				if (!started && ornamentOffset != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) locationLayout
							.getLayoutParams();

					ValueAnimator animation = ValueAnimator.ofInt(
							params.leftMargin, ornamentOffset);
					animation
							.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

								@Override
								public final void onAnimationUpdate(
										ValueAnimator valueAnimator) {
									params.leftMargin = (Integer) valueAnimator
											.getAnimatedValue();
									locationLayout.requestLayout();
								}
							});

					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(sideAnimDuration);
					animation.start();
					started = true;
				}
				// Once started, the listener removes itself; if the saved observer has died, a
				// fresh observer from the view is used because a dead ViewTreeObserver can no
				// longer remove listeners.
				if (started && vtoLeft.observer.isAlive()) {
					vtoLeft.removeListener(this);
				} else if (started) {
					new LayoutListenerRegistrar(locationLayout.getViewTreeObserver()).removeListener(this);
				}
			}
		});

		happinessLayout = (ViewGroup) view
				.findViewById(R.id.village_happiness_layout);
		happinessLayout.setTag(15);
		// On tablets the happiness layout is not registered, so it stays on screen while other
		// screens are entered.
		if (!DisplayUtils.isTablet(getActivity())) {
			uiHidingHelper.register(
					15,
					happinessLayout, R.anim.happinessbar_enter_animation,
					R.anim.happinessbar_exit_animation, getActivity());
		}

		diamondsLayout = (ViewGroup) view
				.findViewById(R.id.village_diamonds_layout);
		diamondsLayout.setTag(16);
		diamondIcon = (ImageView) view
				.findViewById(R.id.village_diamond_icon);
		diamondsInnerLayout = (RelativeLayout) diamondsLayout.findViewById(R.id.village_diamonds_inner_layout);
		uiHidingHelper.register(16,
				diamondsLayout, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		topBarRightOrnament = (ImageView) diamondsLayout
				.findViewById(R.id.top_bar_side_ornament_right);
		ViewTreeObserver obsRight = diamondsLayout
				.getViewTreeObserver();
		final LayoutListenerRegistrar vtoRight = new LayoutListenerRegistrar(
				obsRight);
		// Same slide as the left side, mirrored: the right margin of the diamonds layout animates
		// to minus the width of its ornament.
		vtoRight.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			private boolean started = false;

			@Override
			public final void onGlobalLayout() {
				final int ornamentOffset = -topBarRightOrnament.getWidth();
				if (!started && ornamentOffset != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) diamondsLayout
							.getLayoutParams();

					ValueAnimator animation = ValueAnimator.ofInt(
							params.rightMargin, ornamentOffset);
					animation
							.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

								@Override
								public final void onAnimationUpdate(
										ValueAnimator valueAnimator) {
									params.rightMargin = (Integer) valueAnimator
											.getAnimatedValue();
									diamondsLayout.requestLayout();
								}
							});

					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(sideAnimDuration);
					animation.start();
					started = true;
				}
				if (started && vtoRight.observer.isAlive()) {
					vtoRight.removeListener(this);
				} else if (started) {
					new LayoutListenerRegistrar(diamondsLayout.getViewTreeObserver()).removeListener(this);
				}
			}
		});

		woodText = (TextView) view
				.findViewById(R.id.village_wood);
		ironText = (TextView) view
				.findViewById(R.id.village_iron);
		stoneText = (TextView) view
				.findViewById(R.id.village_stone);
		goldText = (TextView) view
				.findViewById(R.id.village_gold);
		diamondsText = (TextView) view
				.findViewById(R.id.village_diamonds);

		villageNameText = (TextView) view
				.findViewById(R.id.village_name);
		pictogramIcon = (ImageView) view
				.findViewById(R.id.village_pictogram);
		villageTypeIcon = (ImageView) view
				.findViewById(R.id.village_type);
		happinessText = (TextView) view
				.findViewById(R.id.village_happiness);
		happinessIcon = (ImageView) view
				.findViewById(R.id.village_happiness_icon);
		happinessTrendIcon = (ImageView) view
				.findViewById(R.id.village_happiness_trend_icon);

		populationText = (TextView) view
				.findViewById(R.id.village_population);

		woodWarningIcon = (ImageView) view
				.findViewById(R.id.warning_yellow_wood);
		ironWarningIcon = (ImageView) view
				.findViewById(R.id.warning_yellow_iron);
		stoneWarningIcon = (ImageView) view
				.findViewById(R.id.warning_yellow_stone);
		goldWarningIcon = (ImageView) view
				.findViewById(R.id.warning_yellow_gold);
		populationGreenWarningIcon = (ImageView) view
				.findViewById(R.id.warning_green_population);
		populationYellowWarningIcon = (ImageView) view
				.findViewById(R.id.warning_yellow_population);

		barbarianThreatLayout = view
				.findViewById(R.id.village_barbarian_threat_layout);
		barbarianDivider = view.findViewById(R.id.barbarian_vertical_divider);
		// The barbarian threat layout has its own listener and does not pass through the shared
		// tag listener.
		barbarianThreatLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				controller.openBarbarianThreat();
			}
		});
		barbarianThreatIcon = (ImageView) view
				.findViewById(R.id.barbarian_threat_icon);
	}

	@Override
	public void onRefreshUi() {
		// Guest registration is handled on every refresh, even when the model is still null.
		handleGuestRegister(params);

		if (model != null) {
			// server dialog interceptor
			boolean interceptorPresent = false;
			// A numeric server method can take over the refresh: 3010 opens the temple and 3011
			// reloads the village, and in both cases the rest of the refresh is skipped. A method
			// that is not a number makes parseInt throw.
			if (model.getMethod() != null) {
				int method = Integer.parseInt(model.getMethod());
				switch (method) {
					case 3010:
						controller.openTemple();
						interceptorPresent = true;
						break;
					case 3011:
						reloadVillage(false);
						interceptorPresent = true;
						break;
					default:
				}
			}
			if (!interceptorPresent) {

				UserSingleton.getInstance().loggedIn = isInTutorial;
				// loginStatus 0 marks the first refresh after login. It is then overwritten with
				// the user id, so the login tracking below runs once per login as long as the id
				// is non-zero: e.g. status 0 is tracked and set to 1234, and the next refresh sees
				// 1234 and skips it.
				boolean needsAliasSync = UserSingleton.getInstance().loginStatus == 0;
				int newUserId = model.getUserId();
				UserSingleton.getInstance().loginStatus = newUserId;
				if (needsAliasSync) {
					AppsFlyerTracker.trackEvent("Login", getActivity());
					AdjustTracker.trackAdjustEvent("");
					// Retention uses the first-run time stored in onChildLayoutReady; a user first
					// seen three days ago gives userDays 3, and only the listed day counts set a
					// token.
					long regTime = PreferenceHelper.getLong("test", 0L);

					Analytics.logLogin(regTime);
					if (regTime != 0L) {
						int userDays = DateUtil.daysSince(regTime);
						AppsFlyerTracker.trackRetentionDay(userDays, getActivity());
						String eventToken = null;
						switch (userDays) {
							case 0:
								eventToken = "";
								break;
							case 1:
								eventToken = "";
								break;
							case 2:
								eventToken = "";
								break;
							case 3:
								eventToken = "";
								break;
							case 4:
								eventToken = "";
								break;
							case 5:
								eventToken = "";
								break;
							case 6:
								eventToken = "";
								break;
							case 7:
								eventToken = "";
								break;
							case 15:
								eventToken = "";
								break;
							case 30:
								eventToken = "";
								break;
							case 60:
								eventToken = "";
								break;
							case 90:
								eventToken = "";
								break;
							default:
								break;
						}
						Adjust.trackEvent(new AdjustEvent(eventToken));
					}
					AnalyticsTracker.sendEvent("Main", "Login");
				}

				// Settlement preferences must be stored before updateResources, because the
				// restrictedSettlement flag they set decides how population, happiness and
				// resource texts are drawn.
				updateSettlementPrefs();
				PelriRelV6App.setHasAlliance(model.getHasAlliance());

				updateResources();
				updateMenuVisibility();

				VillageHoldingsDialog dialog = (VillageHoldingsDialog) getDialog2("HoldingsDialog");
				if (dialog != null) {
					dialog.applyEntity(model);
				}

				if (model.getHoldings() != null) {
					VillageEntity.Holdings.Personal holdings = model.getHoldings().getPersonal();
					// The location panel is shown when the player holds more than one province or
					// any colony, military post, trade post or vassal; with exactly one province
					// and nothing else it falls back to the alliance holdings.
					boolean showLocationPanel = holdings != null
							&& ((holdings.getProvinces() != null && holdings.getProvinces().length > 1)
							|| (holdings.getColonies() != null && holdings.getColonies().length > 0)
							|| (holdings.getMilitaryPosts() != null && holdings.getMilitaryPosts().length > 0)
							|| (holdings.getTradePosts() != null && holdings.getTradePosts().length > 0)
							|| (holdings.getVassals() != null && holdings.getVassals().length > 0));
					if (!showLocationPanel) {
						if ((model.getHoldings().getAlliance() == null)) {
							// Hiding the panel also unregisters id 17, so the hide and show
							// animations leave it invisible.
							locationLayout.setVisibility(View.INVISIBLE);
							uiHidingHelper
									.unregister(17);
						} else {
							VillageEntity.Holdings.Alliance alliance = model.getHoldings().getAlliance();
							// Alliance castles or rally points alone are enough to show the
							// location panel.
							boolean showAllianceLayout = (alliance.getCastles() != null && alliance.getCastles().length > 0)
									|| (alliance.getRallyPoints() != null && alliance.getRallyPoints().length > 0);
							if (!showAllianceLayout) {
								locationLayout.setVisibility(View.INVISIBLE);
								uiHidingHelper
										.unregister(17);
							} else {
								locationLayout.setVisibility(View.VISIBLE);
								uiHidingHelper
										.register(
												17,
												locationLayout,
												R.anim.item_left_enter_animation,
												R.anim.item_left_exit_animation,
												getActivity());
							}
						}
					} else {
						locationLayout.setVisibility(View.VISIBLE);
						uiHidingHelper
								.register(
										17,
										locationLayout,
										R.anim.item_left_enter_animation,
										R.anim.item_left_exit_animation,
										getActivity());
					}
				} else {
					locationLayout.setVisibility(View.INVISIBLE);
					uiHidingHelper
							.unregister(17);
				}

				// The village model is read as a missions entity so the attack icons can be filled
				// from its missions data.
				MissionsAbstractEntity missionsEntity = ((MissionsAbstractEntity) model);
				if (missionsEntity != null) {
					int incomingAttacks = 0;
					int allianceAttacksCount = 0;
					int personalMissionsCount = 0;
					long allianceAttackTimer = 0;
					long incomingMissionsataTimer = 0;
					long personalMissionsDatatimer = 0;

					MissionsData missionsData = missionsEntity
							.getMissionsData();
					if (missionsData != null) {
						incomingAttacks = missionsData.getIncomingAttacks();
						allianceAttacksCount = missionsData
								.getAllianceMissions() != null ? missionsData
								.getAllianceMissions().length : 0;
						// Personal missions exclude incoming attacks: 5 personal missions with 2
						// incoming attacks leave 3.
						personalMissionsCount = missionsData
								.getPersonalMissions() != null ? missionsData
								.getPersonalMissions().length - incomingAttacks
								: 0;
						MissionsDialog dialog2 = ((MissionsDialog) getDialog2("MissionsDialog"));
						if (dialog2 != null) {
							dialog2.setModel(missionsEntity);
						}
						// Each icon takes a different timer: the start time for incoming attacks,
						// the remaining time for alliance attacks and the end time for personal
						// missions.
						incomingMissionsataTimer = missionsData.getStartTime();
						allianceAttackTimer = missionsData.getRemainingTime();
						personalMissionsDatatimer = missionsData.getEndTime();
					}

					// Ids 70, 71 and 72 keep the three countdowns apart.
					setupAttackLayout(incomingAttacks, incomingMissionsataTimer, 70,
							incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
					setupAttackLayout(allianceAttacksCount, allianceAttackTimer, 71,
							allianceAttacksLayout, allianceAttacksBadge, allianceAttacksTimer);
					setupAttackLayout(personalMissionsCount, personalMissionsDatatimer, 72,
							personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);
				}

				updateWidgets();

				// With a second-purchase bonus the diamond turns red and pulses between 1.6 and
				// 1.3 times its natural size, e.g. a 40-pixel icon pulses between 64 and 52
				// pixels; otherwise the frame animation is restarted only when it is not already
				// running.
				if (model.getHasSecondPurchaseBonus()) {
					diamondIcon
							.setImageResource(R.drawable.diamond_red);
					int dw = diamondIcon.getDrawable()
							.getIntrinsicWidth();
					int dh = diamondIcon.getDrawable()
							.getIntrinsicHeight();
					SizeAnimation anim = new SizeAnimation(diamondIcon, dw * 1.6,
							dh * 1.6, dw * 1.3, dh * 1.3);
					diamondIcon.startAnimation(anim);
				} else {
					diamondIcon.clearAnimation();
					diamondIcon
							.setImageResource(R.drawable.animation_diamond_widget);
					AnimationDrawable animation = (AnimationDrawable) diamondIcon
							.getDrawable();
					if (!animation.isRunning()) {
						animation.start();
					}
				}

				// Only the first matching dialog in this chain is shown: update message, then
				// welcome back, then barbarian offer, then new realm; the last branch may show a
				// rate dialog and a government reminder or other screens together.
				String appUpdateMsg = model.getUpdateAppMessage();
				if (appUpdateMsg != null) {
					showUpgradeDialog(appUpdateMsg, true);
				} else if (model.isReturningEmperor()) {
					String title = getStringRes(R.string.welcome_back);
					String msg = model.getWelcomeBackMessage();

					Bundle bundle = new Bundle();
					bundle.putInt("positive_bnt_txt_id",
							R.string.premium);
					bundle.putBoolean("positive_bnt", true);
					bundle.putString("title_txt", title);
					bundle.putString("msg_txt", msg);
					DialogFactory
							.createDialog(ConfigurableDialog.class,
									bundle, new VillageFragment$45(this))
							.show(getFragmentManager(), "Welcome back");
				} else if (model.getBarbarianSpecialOfferEntity() != null) {
					BarbarianSpecialOfferDialog
							.newInstance(model.getBarbarianSpecialOfferEntity(),
									new VillageFragment$34(this))
							.show(mCallbackSafeFragmentManager,
									"barbarian_special_offer_dialog");

				} else if (model.getHasNewRealmForPromotion()) {
					DialogFactory.createDialog(NewRealmDialog.class,
							NewRealmDialog.getStringArg(getStringRes(R.string.new_realm),
									model.getNewRealmPromotionMessage()),
							new VillageFragment$44(this))
							.show(getFragmentManager(), "VillageView");
				} else {
					// Rating dialogs are chosen by store: two kinds only on Google Play, and the
					// rewarded one on every store but Cafe Bazaar.
					if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) &&
							model.getRateAppNoReward()) {
						RateUsDialog dialog2 = RateUsDialog.newInstance(null, true);
						dialog2.listener = this;
						dialog2.show(mCallbackSafeFragmentManager, "dialog_rate_us");
					} else if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) &&
							model.getRateAppShowGoogleRate()) {
						RateUsConfirmDialog.newInstance(new VillageFragment$23(this))
								.show(mCallbackSafeFragmentManager, "dialog_rate_us");
					} else if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) &&
							model.getRateAppReward() != null) {
						RateUsDialog dialog2 = RateUsDialog.newInstance(model.getRateAppReward(), false);
						dialog2.listener = this;
						dialog2.show(mCallbackSafeFragmentManager, "dialog_rate_us");
					}
					if (model.getGovernmentReminderMessage() != null) {
						GovernmentReminderDialog.newInstance(model.getGovernmentReminderMessage())
								.show(mCallbackSafeFragmentManager, "government_reminder_dialog");
						// The government reminder stores navigation location 666, which points the
						// quest arrow at the government menu item.
						QuestNavigationEntity npi = new QuestNavigationEntity();
						npi.location = 666;
						new QuestNavigationHelper();
						QuestNavigationHelper.storeNavigationData(npi);
						QuestNavigationHelper.resetGlowFlags();
					} else {
						if (model.getShowActivityLog()) {
							controller.openActivityLog(true);
						}
						// Polls open by themselves only outside the tutorials.
						if (model.getForcePollsScreenLoad() && !isInTutorial && !isInTutorialOne) {
							boolean isSmallScreen = model.isPollSmallScreen();
							controller.openPolls(isSmallScreen);
						}
					}
				}

				int x = model.getCityX();
				PelriRelV6App.setUserCurrentCityX(x);
				int y = model.getCityY();
				PelriRelV6App.setUserCurrentCityY(y);
				// The capital coordinates are set once, from the first settlement seen while they
				// are still -1.
				if (PelriRelV6App.getUserCapitalX() == -1) {
					PelriRelV6App.setUserCapitalX(x);
					PelriRelV6App.setUserCapitalY(y);
				}

				// The tutorial button is visible and hideable under id 22 only during the
				// tutorial; otherwise it is unregistered so the show animation does not bring it
				// back.
				if (isInTutorial) {
					tutorialButton.setVisibility(View.VISIBLE);
					uiHidingHelper.register(
							22, tutorialButton,
							R.anim.item_right_enter_animation, R.anim.item_right_exit_animation,
							getActivity());
				} else {
					tutorialButton.setVisibility(View.GONE);
					uiHidingHelper.unregister(22);
				}
				// Each refresh re-opens the notification icons for taps.
				isProcessingClick = false;

				WidgetPanels widgets = widgetPanels;
				VillageEntity entity = model;
				// Binding the panels restarts their rotation with the new widget lists.
				widgets.bindPanel(widgets.leftPanel, entity.getLeftWidgets(), true);
				widgets.bindPanel(widgets.rightPanel, entity.getRightWidgets(), false);

				// applyParams runs after the bars are filled because it may point arrows at views
				// set up above.
				applyParams();

				// The diamond gain check runs with the clouds check on, so no diamond animation
				// starts while a clouds dialog is showing.
				showCloudsIfNeeded(true);
				firstLoad = false;

				PelriRelV6App.setHasShop(model.getHasItemShop() && !isInTutorial);

				VillageEntity.BottomMenuHint questHint = model.getQuestHint();
				if (questHint != null) {
					// The quest hint's offline push delay and goal are stored app-wide.
					PelriRelV6App.setOfflinePushDelay((long) questHint.getOfflinePush());
					PelriRelV6App.setOfflinePushMessage(questHint.getGoal());
				}
			}
		}
	}

	/**
	 * Plays the diamond gain animation when the known count grows, then records the new count.
	 * With a last count of 100 and 150 now, the tab pauses, the layout locks and the dialog is
	 * shown 250 ms later; with a last count of -1 only 150 is stored.
	 */
	private void showCloudsIfNeeded(boolean showClouds) {
		if (AnimationSettings.isAnimationAllowed()) {
			// Any animation still pending from an earlier refresh is cancelled first so only one
			// can show.
			if (diamondAnimationRunnable != null && handler != null) {
				handler.removeCallbacks(diamondAnimationRunnable);
			}
			if (getLastDiamonds() >= 0 && model != null && model.getResources() != null &&
					getLastDiamonds() < model.getResources().getAvailableDiamonds()) {
				CloudsAnimationDialog cloudsDialog = null;
				if (showClouds) {
					// With showClouds false, as after the clouds end animation, the clouds dialog
					// is not looked up and the animation may start.
					cloudsDialog = (CloudsAnimationDialog) getActivity()
							.getSupportFragmentManager()
							.findFragmentByTag("CloudsDialog");
				}
				if (cloudsDialog == null) {
					onTabStopped();
					disableLayout();

					final DiamondAnimationDialog diamondAnimationDialog = DiamondAnimationDialog
							.newInstance(new BaseDialog.ActionCallback() {

								@Override
								public final void onAction() {
									// Closing the diamond dialog restores the tab and the layout
									// that were stopped above.
									onTabStarted();
									enableLayout();
								}
							});

					diamondAnimationRunnable = new Runnable() {

						@Override
						public final void run() {
							diamondAnimationDialog.show(mCallbackSafeFragmentManager,
									"DiamondAnimationDialog");
						}
					};
					handler.postDelayed(diamondAnimationRunnable, 250L);
				}
			}
			if (model != null && model.getResources() != null) {
				int newDiamonds = model.getResources().getAvailableDiamonds();
				// The count is stored for the kind of settlement now current, so switching between
				// the two kinds does not look like a gain.
				if (PelriRelV6App.getCurrentSettlementType() != 22
						&& PelriRelV6App.getCurrentSettlementType() != 21) {
					lastDiamondsNormal = newDiamonds;
				} else {
					lastDiamondsSpecial = newDiamonds;
				}
			}
		}
	}

	private int getLastDiamonds() {
		// Settlement types 21 and 22 share one counter; every other type shares the other.
		return PelriRelV6App.getCurrentSettlementType() != 22
				&& PelriRelV6App.getCurrentSettlementType() != 21 ? lastDiamondsNormal : lastDiamondsSpecial;
	}

	/**
	 * Shows a registration dialog when the model carries a guest message and the app flag allows
	 * it. The first refresh with a message only sets the flag, so the dialog appears on the next
	 * refresh. An "arg_dismiss_register_dialog" param dismisses any open one instead.
	 */
	private void handleGuestRegister(Bundle bundle) {
		DialogFragment dialog = null;
		if (bundle != null
				&& bundle.containsKey("arg_dismiss_register_dialog")) {
			dismissRegisterDialog();
		} else {
			String guestRegisterMessage =
					model == null ? null : model.getGuestRegisterMessage();
			boolean shouldShow = PelriRelV6App.isShowGuestRegister();
			if (guestRegisterMessage != null && shouldShow) {
				// Only one registration dialog can exist at a time, found by its "registerDialog"
				// tag.
				if (!isRegisterDialogShowing()) {
					notifyOverlayHidden();
					disableLayout();
					String currentStore = StoreKeys.getStoreCode();
					// A partner login that matches this store with prefilled fields gets a partner
					// dialog that cannot be closed.
					if ((model.getSignWithPartnerData() != null) && (model.getSignWithPartnerData().getSignWithPartner() != null) && (model.getSignWithPartnerData().getSignWithPartner().equals(currentStore)) &&
							(model.getSignWithPartnerData().getPopupsConfigs() != null) && (model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername() != null) &&
							(model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields() != null)) {
						String prefilledUsername = model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields().getUsername();
						guestRegisterPending = false;
						dialog = ForceRegisterGoogleDialog.newInstance(
								guestRegisterMessage, prefilledUsername, currentStore, false,
								new ForceRegisterClickListener(this));
					} else if ((model.getSignWithPartnerData() != null) && (model.getSignWithPartnerData().getSignWithPartner() != null) && (model.getSignWithPartnerData().getSignWithPartner().equals(currentStore))) {
						// When the first required field is "username" the partner dialog may be
						// closable, as its config says; a Viber connect config gives the Viber
						// dialog instead.
						if ((model.getSignWithPartnerData().getPopupsConfigs() != null) && (model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername() != null) &&
								(model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields() != null) && (model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields().length > 0) &&
								(model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getRequiredFields()[0].equals("username"))) {
							String prefilledUsername = model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields() == null ? null
									: model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().getPrefilledFields().getUsername();
							guestRegisterPending = false;
							dialog = ForceRegisterGoogleDialog.newInstance(
									guestRegisterMessage, prefilledUsername, currentStore,
									model.getSignWithPartnerData().getPopupsConfigs().getChangeUsername().isCanBeClosed(),
									new GuestRegisterClickListener(this));
						} else if ((model.getSignWithPartnerData().getPopupsConfigs() != null) && (model.getSignWithPartnerData().getPopupsConfigs().getViberConnect() != null)) {
							guestRegisterPending = false;
							dialog = ViberConnectDialog.newInstance(
									guestRegisterMessage,
									new VillageFragment$10(this));
						}
					} else {
						// Without a matching partner login the plain guest dialog is used.
						guestRegisterPending = false;
						dialog =
								GuestRegisterDialog
										.newInstance(guestRegisterMessage, new VillageFragment$11(this));
					}
					// Every dialog chosen above is a BaseTutorialDialog, so the cast succeeds;
					// when no dialog was chosen the layout locked above is unlocked again.
					if (dialog != null) {
						((BaseTutorialDialog) dialog).listener = new VillageFragment$13(this);
						dialog.show(
								mCallbackSafeFragmentManager, "registerDialog");
					} else {
						enableLayout();
					}
				}
			} else if (guestRegisterMessage != null) {
				PelriRelV6App.setShowGuestRegister(true);
			}
		}
	}

	/**
	 * Shows the plain guest register dialog with the model's guest message, in place of the
	 * partner-login dialog whose button called this.
	 */
	final void showGuestRegisterDialog() {
		// Same dialog and listeners as the plain branch of handleGuestRegister, shown under the
		// same tag so dismissRegisterDialog finds it.
		String guestRegisterMessage = model == null ? null : model.getGuestRegisterMessage();
		DialogFragment dialog = GuestRegisterDialog.newInstance(guestRegisterMessage, new VillageFragment$11(this));
		((BaseTutorialDialog) dialog).listener = new VillageFragment$13(this);
		dialog.show(mCallbackSafeFragmentManager, "registerDialog");
	}

	final void dismissRegisterDialog() {
		Log.d("TEST", "ForceRegisterGoogleDialog dismissGuestRegisterDialog");
		BaseActivity.SafeFragmentManager fragmentManager =
				mCallbackSafeFragmentManager;
		// The dialog is found by tag, so this also works after the fragment was recreated; nothing
		// happens when none is open.
		DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("registerDialog");
		if (dialog != null) {
			Log.d("TEST", "ForceRegisterGoogleDialog dismissDialogFragment");
			fragmentManager.dismissDialog(dialog, null);
		}
	}

	private void updateSettlementPrefs() {
		if (model != null) {
			int currentSettlementId = model.getVillageId();
			// The capital id is set only while still 0, so the first settlement loaded becomes the
			// capital.
			if (PelriRelV6App.getCapitalId() == 0) {
				PelriRelV6App.setCapitalId(currentSettlementId);
			}
			PelriRelV6App.setSettlementId(currentSettlementId);
			String settlementName = model.getName();
			PelriRelV6App.setCurrentSettlementName(settlementName);
			// A settlement name that is a whole number is also kept as a number: "12" gives 12,
			// while "Oak" fails to parse and gives 0.
			try {
				int parsedNumber = Integer.parseInt(settlementName);
				PelriRelV6App.setCurrentSettlementNumber(parsedNumber);
			} catch (Exception e) {
				PelriRelV6App.setCurrentSettlementNumber(0);
			}
			int settlementType = model.getVillageType();
			PelriRelV6App.setCurrentSettlementType(settlementType);

			// update restrict settlement variable
			restrictedSettlement = PelriRelV6App
					.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType());
		}
	}

	public void updateWidgets() {
		// During either tutorial the news and polls buttons are always hidden; polls need both a
		// poll and its glow.
		if (!isInTutorial && !isInTutorialOne) {
			if (model.getHasNews()) {
				newsButton.setVisibility(View.VISIBLE);
			} else {
				newsButton.setVisibility(View.GONE);
			}

			if (model.getHasPoll() && model.getHasPollGlow()) {
				pollsButton.setVisibility(View.VISIBLE);
			} else {
				pollsButton.setVisibility(View.GONE);
			}
		} else {
			newsButton.setVisibility(View.GONE);
			pollsButton.setVisibility(View.GONE);
		}

		// "invite" partner or standalone vk check
		boolean vkOrInvite = (UserSingleton.getInstance().loginType == UserSingleton.LoginType.VKONTAKTE)
				|| (isInviteActive());
		addFriendWidget.setVisibility(vkOrInvite ? View.VISIBLE : View.GONE);

		// Callbacks are removed before reposting, so each refresh leaves at most one blink chain
		// running.
		handler.removeCallbacks(inviteBlinkRunnable);
		if (vkOrInvite && model.getHasInvites()) {
			addFriendPlus.setVisibility(View.VISIBLE);
			if (inviteBlinkRunnable == null) {
				inviteBlinkRunnable = new Runnable() {

					@Override
					public final void run() {
						// While the village is left the blink is skipped but the runnable keeps
						// rescheduling itself.
						if (canAnimateWidgets) {
							animateAddFriendPlus();
						}
						handler.postDelayed(this, 7000L);
					}
				};
			}
			handler.postDelayed(inviteBlinkRunnable, 7000L);
		} else {
			addFriendPlus.setVisibility(View.GONE);
		}

		// The tavern widget shows only when the tavern data says so, and its badge follows the
		// notification flag.
		if (model.getTavern() != null && model.getTavern().isShow()) {
			tavernWidget.setVisibility(View.VISIBLE);
			tavernIcon.setImageResource(0);
			tavernIcon.setImageResource(R.drawable.widget_tavern);

			if (model.getTavern().isShowNotification()) {
				tavernBadge.setVisibility(View.VISIBLE);
			} else {
				tavernBadge.setVisibility(View.GONE);
			}
		} else {
			tavernWidget.setVisibility(View.GONE);
		}
		// The chest widgets are rebuilt on every refresh from the model's blue and red chest data.
		updateFyberWidget();

		setupChestWidget(model.getBlueChest(),
				blueChestIcon,
				blueCasketTimer,
				R.raw.blue_chest_jump,
				R.raw.blue_chest_idle_noglow,
				R.drawable.chest_blue_open,
				R.drawable.chest_blue_closed);

		setupChestWidget(model.getRedChest(),
				redChestIcon,
				redCasketTimer,
				R.raw.red_chest_jump,
				R.raw.red_chest_idle_noglow,
				R.drawable.chest_red_open,
				R.drawable.chest_red_closed);
	}

	private boolean isInviteActive() {
		// True only when the whole partner-data chain down to the invite config exists, the
		// partner value matches and the invite reports itself active; any missing link gives
		// false.
		return model.getSignWithPartnerData() != null
				&& model.getSignWithPartnerData().getSignWithPartner() != null
				&& model.getSignWithPartnerData().getSignWithPartner().equals("")
				&& model.getSignWithPartnerData().getWidgetsConfigs() != null
				&& model.getSignWithPartnerData().getWidgetsConfigs().getInvite() != null ?
				model.getSignWithPartnerData().getWidgetsConfigs().getInvite().isActive() : false;
	}

	public void updateFyberWidget() {
		// Only store builds with the ad platform feature touch the fyber widget; others leave it
		// as laid out.
		if (ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)) {
			VillageEntity.FyberInfo fyberInfo = model.getFyberInfo();
			// The widget shows when a view is available or at least one reward can be claimed.
			if (fyberInfo != null && (fyberInfo.isCanView() || fyberInfo.getAmountCanClaim() > 0)) {
				showFyberWidget();
			} else {
				hideFyberWidget();
			}
		}
	}

	public final void showFyberWidget() {
		fyberWidget.setVisibility(View.VISIBLE);
		fyberIconAnimation.start();
	}

	public final void hideFyberWidget() {
		fyberWidget.setVisibility(View.GONE);
		fyberIconAnimation.stop();
	}

	/**
	 * Draws one chest widget: hidden when there is no reward, the ready animation when it can be
	 * claimed, otherwise the waiting animation plus a countdown.
	 */
	public final void setupChestWidget(VillageEntity.OnlineRewardInfo reward,
								 final AnimationLayerImageView chestIcon,
								 final TextView timerTextView,
								 final int readyAnimation,
								 final int waitingAnimation,
								 final int readyResId,
								 final int waitingResId) {
		if (reward != null) {
			chestIcon.setShouldClip(false);
			chestIcon.setVisibility(View.VISIBLE);
			if (reward.isCanClaim()) {
				timerTextView.setVisibility(View.GONE);
				chestIcon.clearFlashAnimation();
				if (AnimationSettings.isAnimationAllowed()) {
					// Flash animations need the icon's size, so they start once it is known; the
					// height excludes the paddings, e.g. 120 minus 15 and 5 dp worth of pixels,
					// starting at frame 5 at 24 frames per second, looping.
					ViewChildUtils.onSizeProvided(chestIcon, new ViewChildUtils.OnSizeProvidedListener() {
						@Override
						public final void onSizeProvided(int width, int height) {
							AnimationFactory.AnimationBuilder animationBuilder = new AnimationFactory.AnimationBuilder(readyAnimation);
							animationBuilder.setSize(width, height - widgetPaddingTop - widgetPaddingBottom);
							animationBuilder.setPosition(0.0F, widgetPaddingTop);
							animationBuilder.loopEnabled = true;
							animationBuilder.startFrame = 5;
							animationBuilder.frameRate = 24;
							FlaAnimationView view = chestIcon.playAnimation(animationBuilder, null, -1);
							chestIcon.setShouldClip(false);
							// The animation view is stored by the icon's id so it can be found and
							// cleared later.
							getFlaViews().put(chestIcon.getId(), view);
						}
					});
				} else {
					// Without animations a static image is shown, padded like the animation.
					chestIcon.setPadding(0, widgetPaddingTop, 0, widgetPaddingBottom);
					chestIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					chestIcon.setImageResource(readyResId);
				}
			} else {
				timerTextView.setVisibility(View.VISIBLE);
				chestIcon.clearFlashAnimation();
				if (AnimationSettings.isAnimationAllowed()) {
					ViewChildUtils.onSizeProvided(chestIcon, new ViewChildUtils.OnSizeProvidedListener() {
						@Override
						public final void onSizeProvided(int width, int height) {
							AnimationFactory.AnimationBuilder animationBuilder = new AnimationFactory.AnimationBuilder(waitingAnimation);
							animationBuilder.setSize(width, height - widgetPaddingTop - widgetPaddingBottom);
							animationBuilder.setPosition(0.0F, widgetPaddingTop);
							animationBuilder.loopEnabled = true;
							animationBuilder.startFrame = 5;
							animationBuilder.frameRate = 24;
							FlaAnimationView view = chestIcon.playAnimation(animationBuilder, null, -1);
							chestIcon.setShouldClip(false);
							getFlaViews().put(chestIcon.getId(), view);
						}
					});
				} else {
					chestIcon.setPadding(0, widgetPaddingTop, 0, widgetPaddingBottom);
					chestIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					chestIcon.setImageResource(waitingResId);
				}

				// The server gives seconds: 90 seconds left becomes 90000 ms.
				long ms = reward.getTimeLeft() * 1000L;
				String formatted = TimeUtils.formatDurationWithSeconds(ms, true);
				timerTextView.setText(formatted);
				// The helper and its expiry listener are created on the first call only; expiry
				// triggers a partial reload.
				if (chestTimerHelper == null) {
					chestTimerHelper = new CountdownManager(
							new CountdownManager.ExpiryListener() {
								@Override
								public final void onExpired(int id) {
									timerTextView.setVisibility(View.GONE);
									reloadVillage(true);
								}
							});
				}
				// Unsubscribing by the timer view id first means a refresh replaces the running
				// countdown instead of adding a second one.
				chestTimerHelper.unsubscribe(timerTextView.getId());
				chestTimerHelper.subscribe(new CountdownManager.Subscriber(
						ms, timerTextView.getId(), timerTextView));
			}
		} else {
			chestIcon.clearFlashAnimation();
			chestIcon.setVisibility(View.GONE);
			timerTextView.setVisibility(View.GONE);
		}
	}

	private void setupAttackLayout(int attacksCount, long timer, int timerId,
			ViewGroup attackLayout, TextView badge, TextView timerTextView) {
		if (attacksCount > 0) {
			// The count badge appears only for two or more: 1 attack shows the timer alone, 3
			// attacks show "3".
			if (attacksCount > 1) {
				badge.setText(String.valueOf(attacksCount));
				badge.setVisibility(View.VISIBLE);
			} else {
				badge.setVisibility(View.GONE);
			}
			timerTextView.setVisibility(View.VISIBLE);
			attackLayout.setVisibility(View.VISIBLE);
			attackLayout.setOnClickListener(onClickListener);
			// Each countdown is keyed by its id; when it ends the village is reloaded in part to
			// update the icons.
			startCountdown(timer, timerId, timerTextView,
					new DialogHostFragment.DismissListener() {
						@Override
						public final void onCountdownFinished() {
							reloadVillage(true);
						}
					});
		} else {
			// With no attacks the layout also loses its listener so a hidden view cannot be
			// tapped.
			attackLayout.setOnClickListener(null);
			badge.setVisibility(View.GONE);
			timerTextView.setVisibility(View.GONE);
			attackLayout.setVisibility(View.GONE);
		}
	}

	public void updateMenuVisibility() {
		// During either tutorial most menu items are hidden; the items not listed stay as they
		// were.
		if (isInTutorial || isInTutorialOne) {
			questsButton.setVisibility(View.GONE);
			allianceButton.setVisibility(View.GONE);
			governmentButton.setVisibility(View.GONE);
			politicsButton.setVisibility(View.GONE);
			activityLogButton.setVisibility(View.GONE);
			inventoryButton.setVisibility(View.GONE);
			shopButton.setVisibility(View.GONE);
		} else {
			inventoryButton.setVisibility(View.VISIBLE);
			questsButton.setVisibility(View.VISIBLE);
			allianceButton.setVisibility(View.VISIBLE);
			int govId = model.getGovernmentId();
			// A negative government id hides the government item; otherwise the item tagged 30
			// gets the icon for that government.
			if (govId >= 0) {
				governmentButton.setVisibility(View.VISIBLE);
				HorizontalScrollMenu menu = bottomMenu;
				int govIcon = IconResources.getGovernmentIcon(govId, false);
				View governmentItem = menu.itemsContainer.findViewWithTag(30);
				if (governmentItem != null) {
					ImageView governmentImage = (ImageView) governmentItem
							.findViewById(R.id.bottom_bar_menu_item_image);
					if (governmentImage != null && governmentImage instanceof ImageView) {
						governmentImage.setImageResource(govIcon);
					}
				}
			} else {
				governmentButton.setVisibility(View.GONE);
			}

			VillageEntity.BottomMenuHint questHint = model.getQuestHint();
			if (questHint != null) {
				// Any earlier hint and its popup are cancelled before the new hint is scheduled;
				// showAfter 5 posts it after 5000 ms.
				cancelPendingHints();
				questHintRunnable = new VillageFragment$20(this, questHint);
				handler.postDelayed(questHintRunnable,
						questHint.getShowAfter() * 1000);
			}
			notifyOverlayUpdate();

			allianceAttacksBadge.setVisibility(View.VISIBLE);
			politicsButton.setVisibility(View.VISIBLE);
			// The shop item shows only when the model has an item shop and the first tutorial is
			// not running.
			if (model.getHasItemShop() && !isInTutorial) {
				shopButton.setVisibility(View.VISIBLE);
			} else {
				shopButton.setVisibility(View.GONE);
			}

			if (model.getTabBar() != null) {
				if (model.getTabBar().getSessionLogsCount() > 0) {
					activityLogButton.setVisibility(View.VISIBLE);
				} else {
					activityLogButton.setVisibility(View.GONE);
				}
			}
		}
		// Badges and the change-realm item are updated in tutorials too.
		updateBadges();

		if (model.getHasChangeRealm()) {
			changeRealmButton.setVisibility(View.VISIBLE);
		} else {
			changeRealmButton.setVisibility(View.GONE);
		}
	}

	private void cancelPendingHints() {
		// Each runnable is removed and dropped, and an open hint popup is dismissed, so no hint
		// shows after leaving or refreshing.
		if (handler != null && questHintRunnable != null) {
			handler.removeCallbacks(questHintRunnable);
			questHintRunnable = null;
		}
		if (handler != null && bottomHintRunnable != null) {
			handler.removeCallbacks(bottomHintRunnable);
			bottomHintRunnable = null;
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			popupShowing = false;
		}
	}

	public final void notifyOverlayUpdate() {
		if (overlayListener != null) {
			// The overlay listener is told through its timer callback whenever the menu is
			// updated.
			overlayListener.onTimerFinished();
		}
	}

	public void updateBadges() {
		VillageEntity.TabBar tabBar = model.getTabBar();
		// Quests show "!" instead of a count; messages show the count on the right footer badge.
		int questCount = tabBar.getQuestCount();
		View questPanel = bottomMenu.findMenuItem(1);
		TextView questBadge = (TextView) questPanel
				.findViewById(R.id.bottom_bar_menu_item_badge);
		if (questCount > 0) {
			questBadge.setText("!");
			questBadge.setVisibility(View.VISIBLE);
		} else {
			questBadge.setVisibility(View.INVISIBLE);
		}

		int messages = tabBar.getMessageCount();
		if (messages > 0) {
			messagesBadge.setText(String.valueOf(messages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
		// The babysitter visit count goes on item 8 only when the player is not the babysitter.
		if (!PelriRelV6App.isBabySitter()) {
			int babysitterVisits = tabBar.getBabysitterVisitCount();
			setBadge(babysitterVisits, 8);
		}

		int sessionLogsCount = tabBar.getSessionLogsCount();
		if (sessionLogsCount > 0) {
			setBadge(sessionLogsCount, 0);
		} else {
			setBadge(sessionLogsCount, 0);
		}

		// The chest count goes on the inventory item (6).
		int chestCount = tabBar.getChestCount();
		setBadge(chestCount, 6);
	}

	/**
	 * itemIndex is the menu tag, and the item must exist in the menu, as findMenuItem's result is
	 * used without a check. A count above zero shows the number; zero or less makes the badge
	 * invisible while keeping its space.
	 */
	private void setBadge(int value, int itemIndex) {
		View activityLogPanel = bottomMenu.findMenuItem(itemIndex);
		TextView activitiesLogBadge = (TextView) activityLogPanel
				.findViewById(R.id.bottom_bar_menu_item_badge);
		if (value > 0) {
			activitiesLogBadge.setText(String.valueOf(value));
			activitiesLogBadge.setVisibility(View.VISIBLE);
		} else {
			activitiesLogBadge.setVisibility(View.INVISIBLE);
		}
	}

	public void updateResources() {
		// Fills the top bar from the model's resources and settlement data, and decides which top
		// bar parts take taps.
		VillageEntity.Resources resources = model.getResources();
		if (resources != null) {
			if (resources != null) {
				setResourceValue(resources.getWood(), resources.isWoodLimitReached(),
						woodText, woodWarningIcon);
				setResourceValue(resources.getIron(), resources.isIronLimitReached(),
						ironText, ironWarningIcon);
				setResourceValue(resources.getStone(), resources.isStoneLimitReached(),
						stoneText, stoneWarningIcon);

				long gold = resources.getGold();
				boolean goldLimitReached = resources.isGoldLimitReached();
				// Negative gold counts as a warning, like a reached limit: -50 gold shows the
				// warning icon.
				if (gold < 0L) {
					goldWarningIcon.setVisibility(View.VISIBLE);
				} else {
					goldWarningIcon.setVisibility(View.GONE);
				}
				setResourceValue(gold, goldLimitReached || gold < 0L, goldText, goldWarningIcon);

				String diamonds = NumberFormatter.formatObject(Integer.valueOf(resources.getAvailableDiamonds()));
				diamondsText.setText(diamonds);

			}
			// Settlements without population show "-" in the muted color and no warnings.
			if (!resources.getHasPopulation()) {
				populationText.setText("-");
				populationText.setTextColor(getResources().getColor(
						R.color.TextColorVillageMenus));
				hideHappinessWarnings();
			} else {
				int population = resources.getPopulation();
				String populationValue = NumberFormatter.formatCompact((long) population);
				// The reached limit wins over the early warning; both need a positive population.
				if (resources.isPopulationLimitReached() && population > 0) {
					populationGreenWarningIcon.setVisibility(View.GONE);
					populationYellowWarningIcon.setVisibility(View.VISIBLE);
				} else if (resources.isMaxPopulationEarlyWarning() && population > 0) {
					populationYellowWarningIcon.setVisibility(View.GONE);
					populationGreenWarningIcon.setVisibility(View.VISIBLE);
				} else {
					hideHappinessWarnings();
				}

				int colorWhite = getResources().getColor(R.color.TextColorWhite);
				populationText.setTextColor(colorWhite);
				populationText.setText(populationValue);
				// In restricted settlements the population value is replaced by "-" after being
				// set.
				if (restrictedSettlement) {
					populationText.setText("-");
					populationText.setTextColor(getResources().getColor(
							R.color.TextColorVillageMenus));
				}
			}

			if (!resources.getHasHappiness()) {
				happinessLayout.setVisibility(View.GONE);
			} else {
				happinessLayout.setVisibility(View.VISIBLE);
				String happiness = resources.getHappiness();
				happinessText.setText(happiness);
				int icon = IconResources
						.getHappinessIcon(resources.getHappinessLevel());
				happinessIcon.setImageResource(icon);

				// hide the trend on zero, show an up arrow on positive and a down arrow on negative
				int trend = resources.getHappinessTrend();
				// The trend arrow is hidden at zero, points up above zero and down below.
				if (trend > 0) {
					happinessTrendIcon.setVisibility(View.VISIBLE);
					happinessTrendIcon
							.setImageResource(R.drawable.img_topbar_up_arr);
				}
				if (trend == 0) {
					happinessTrendIcon.setVisibility(View.INVISIBLE);
				}
				if (trend < 0) {
					happinessTrendIcon.setVisibility(View.VISIBLE);
					happinessTrendIcon
							.setImageResource(R.drawable.img_topbar_down_arr);
				}

				// Restricted settlements show a neutral happiness value and icon.
				if (restrictedSettlement) {
					// hide the trend arrow and the warnings, reset the value label and the icon
					happinessTrendIcon.setVisibility(View.INVISIBLE);
					happinessText.setText("-");
					happinessIcon
							.setImageResource(R.drawable.img_res_happiness_1);
					hideHappinessWarnings();
				}
			}
		}
		int villageType = model.getVillageType();
		int iconRes = IconResources.getVillageIcon(villageType);
		pictogramIcon.setImageResource(iconRes);
		// Type 1 settlements show a star and no name; every other type shows a shield and its
		// name.
		if (villageType == 1) {
			villageTypeIcon.setImageResource(R.drawable.star);
			villageNameText.setText(null);
		} else {
			villageTypeIcon.setImageResource(R.drawable.shield);
			String name = model.getName();
			villageNameText.setText(name);
		}
		updateTopBarClick();

		int currentType = model.getVillageType();
		// Happiness taps are disabled for settlement types 4, 5, 7, 8, 10, 21 and 22.
		if (currentType != 5 && currentType != 7 && currentType != 22 && currentType != 8 && currentType != 21
				&& currentType != 10 && currentType != 4) {
			happinessLayout.setOnClickListener(onClickListener);
		} else {
			happinessLayout.setOnClickListener(null);
		}
		diamondsLayout.setOnClickListener(onClickListener);
		locationLayout.setOnClickListener(onClickListener);

		String threat = model.getNomadThreatLevel();
		// Only a non-empty threat level shows the helmet and the divider before it.
		if (threat != null && !threat.equals("")) {
			int threatIconRes = IconResources.getBarbarianHelmetIcon(threat);
			barbarianThreatIcon.setImageResource(threatIconRes);
			barbarianThreatLayout.setVisibility(View.VISIBLE);
			if (barbarianDivider != null) {
				barbarianDivider.setVisibility(View.VISIBLE);
			}
		} else {
			barbarianThreatLayout.setVisibility(View.GONE);
			if (barbarianDivider != null) {
				barbarianDivider.setVisibility(View.GONE);
			}
		}
	}

	private void updateTopBarClick() {
		// Restricted settlements take no top bar taps; the lock handler calls this too when the
		// throne hall unlocks.
		if (restrictedSettlement) {
			topBarView.setOnClickListener(null);
		} else {
			topBarView.setOnClickListener(onClickListener);
		}
	}

	private void hideHappinessWarnings() {
		populationYellowWarningIcon.setVisibility(View.GONE);
		populationGreenWarningIcon.setVisibility(View.GONE);
	}

	/**
	 * Set the correct values for the resources and their warnings.
	 * 
	 * @param resource
	 * @param showWarningIcon
	 * @param resourceValueField
	 * @param resourceWarningIcon
	 */
	private void setResourceValue(long resource, boolean showWarningIcon,
			TextView resourceValueField, ImageView resourceWarningIcon) {
		// The value is shown in compact form. With a warning the text color is left as it is;
		// without one it is reset to white. Restricted settlements always use white.
		String resourceValue = NumberFormatter.formatCompact(resource);
		resourceValueField.setText(resourceValue);
		if (showWarningIcon) {
			resourceWarningIcon.setVisibility(View.VISIBLE);
		} else {
			int colorWhite = getResources().getColor(R.color.TextColorWhite);
			resourceValueField.setTextColor(colorWhite);
			resourceWarningIcon.setVisibility(View.GONE);
		}
		if (restrictedSettlement) {
			resourceValueField.setTextColor(getResources().getColor(
					R.color.TextColorWhite));
		}
	}

	/**
	 * Applies the refresh params, rebuilds the 3D village unless the update is partial, and
	 * handles any stored quest navigation.
	 */
	private void applyParams() {
		if (model != null) {
			if (params != null) {
				if (params.containsKey("is_partial_update")) {
					isPartialUpdate = params.getBoolean("is_partial_update");
				}
				if (params.containsKey("is_village_changed")) {
					isVillageChanged = params
							.getBoolean("is_village_changed");
				}
				if (params.containsKey("is_update")) {
					isUpdate = params.getBoolean("is_update");
				}
				// This param stores navigation to location 7, method 1, type "201", which
				// applyParams then handles below like any stored location.
				if (params.containsKey("navigate_to_centralization")) {
					QuestNavigationEntity npi = new QuestNavigationEntity();
					npi.location = 7;
					npi.navMethod = 1;
					npi.type = "201";
					new QuestNavigationHelper();
					QuestNavigationHelper.storeNavigationData(npi);
					QuestNavigationHelper.resetGlowFlags();
				}
			}

			if (!isPartialUpdate) {
				String backgoundImage = model.getBackground();
				List<BuildingInfo> buildingInfos = new LinkedList<BuildingInfo>();
				// Each server building becomes a BuildingInfo for the 3D engine; a null or empty
				// level counts as 0, while the stage must be a number.
				for (VillageEntity.BuildingsItem building : model.getBuildings()) {
					BuildingInfo buildingInfo = new BuildingInfo();
					buildingInfo.setId(building.getBuildingTypeId());
					buildingInfo.setX(building.getX());
					buildingInfo.setY(building.getY());
					buildingInfo.setBadgeX(building.getBadgeX());
					buildingInfo.setBadgeY(building.getBadgeY());
					int level = 0;
					if (building.getLevel() != null && !building.getLevel().equals("")) {
						level = Integer.parseInt(building.getLevel());
					}
					buildingInfo.setLevel(level);
					buildingInfo.setImg(building.getImg());
					buildingInfo.setStage(Integer.parseInt(building.getStage()));
					buildingInfo.setResearchTimeLeft(building.getResearchTimeLeft());
					buildingInfo.setBuildTimeLeft(building.getTimeLeft());
					buildingInfo.setNotClickable(building.isNotClickable());
					buildingInfos.add(buildingInfo);
				}

				VillageModel villageModel = new VillageModel(model.getRulesId(),
						model.getVillageType(), buildingInfos,
						backgoundImage, PelriRelV6App.shouldShow3DAnimations());
				// When the 3D view reports that it took the new model, a clouds dialog covers the
				// rebuild unless one is already showing; onVillageLoaded ends it.
				if (villageView3d.applyModel(villageModel)) {
					CloudsAnimationDialog cloudsDialog = (CloudsAnimationDialog) getActivity()
							 .getSupportFragmentManager().findFragmentByTag("CloudsDialog");
					if (cloudsDialog == null) {
						cloudsDialog = CloudsAnimationDialog.newInstance(
								26, 26, 26, true, null);
						cloudsDialog.show(getActivity()
								.getSupportFragmentManager(), "CloudsDialog");
					}
				}
				if (isVillageChanged) {
					isVillageChanged = false;
				}
				if (isUpdate) {
					isUpdate = false;
				}
			}
			NavigationData navigationData = NavigationData.getInstance();
			// Navigation is handled once per process and only in type-1 settlements. Bottom menu
			// targets scroll to their item first so the arrow appears when it is visible; other
			// known targets get an arrow right away; unknown locations go to the 3D view as
			// tutorial arrows.
			if (navigationData.location > 0 && !navigationHandled
                    && PelriRelV6App.getCurrentSettlementType() == 1) {
				int location = navigationData.location;
				switch (location) {
                case 666:
                    ViewChildUtils.onSizeProvided(bottomMenu, new VillageFragment$21(this));
                    break;
                case 228000:
                case 240000:
                    setMenuItemScrollListener(3, allianceButton);
                    break;
                case 321000:
                    showArrowAt(321000, 2, false);
                    break;
                case 421000:
                    showArrowAt(421000, 0, true);
                    break;
                case 1104000:
                    showArrowAt(1104000, 3, false);
                    break;
                case 1105000:
                    setMenuItemScrollListener(2, premiumButton);
                    break;
                case 2505000:
                    showArrowAt(2505000, 3, false);
                    break;
                default:
                    villageView3d.showTutorialArrows(new Integer[] { Integer.valueOf(location) });
                    break;
				}
				navigationHandled = true;
			} else {
				// Without pending navigation every arrow is cleared: the 3D view gets location 0
				// and the bottom menu stops watching its scroll.
				villageView3d.showTutorialArrows(new Integer[] { Integer.valueOf(0) });
				QuestNavigationHelper.dismissArrowDialog(getActivity(), navHelper);
				navHelper.dismissArrows();
				if (bottomMenu != null) {
					bottomMenu.setOnScrollChangedListener(null);
				}
			}
		}
	}

	/**
	 * Maps a navigation location to the view its arrow points at; unknown locations show nothing.
	 * The arrow is placed through the callback-safe fragment manager.
	 */
	public void showArrowAt(int location, int direction, boolean inCenter) {
		switch (location) {
		case 666:
			navHelper.showArrow(governmentButton, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 228000:
			navHelper.showArrow(allianceButton, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 321000:
			navHelper.showArrow(happinessIcon, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 421000:
			navHelper.showArrow(leftFooterIcon, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 1104000:
			navHelper.showArrow(diamondsLayout, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 1105000:
			navHelper.showArrow(premiumButton, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		case 2505000:
			navHelper.showArrow(tavernWidget, direction, 1, mCallbackSafeFragmentManager, inCenter, false);
			break;
		default:
			break;
		}
	}

	/**
	 * The bottom-menu item the quest navigation points at has scrolled into view: its arrow is
	 * shown for the current navigation location, as the other bottom-bar arrows are (direction 0,
	 * placed as a bottom-bar item).
	 */
	static void handleMenuItemVisible(VillageFragment fragment) {
		fragment.showArrowAt(NavigationData.getInstance().location, 0, true);
	}

	/**
	 * The listener VillageFragment$22 keeps the direction for the arrow it shows once the item
	 * scrolls into view.
	 */
	public void setMenuItemScrollListener(int direction, View arrowProvider) {
		bottomMenu.setOnScrollChangedListener(new VillageFragment$22(this, direction));
		bottomMenu.scrollToItem(arrowProvider);
	}

	/**
	 * Selects a tile type.
	 * 
	 * @param tileType
	 *            The tile type.
	 */
	public final void handleTileType(int tileType) {
		// Some navigation methods choose the tab the opened building starts on: method 325 with
		// param 2 gives tab 3, 352 and 357 give tab 1, 3211 with param 2 gives tab 1.
		NavigationData data = NavigationData.getInstance();
		int navMethod = data.navMethod;
		int param = data.param;
		int tabIndex = 0;
		if (navMethod > 0) {
			switch (navMethod) {
			case 325:
				if (param == 2) {
					tabIndex = 3;
				}
				break;
			case 352:
				tabIndex = 1;
				break;
			case 357:
				tabIndex = 1;
				break;
			case 3211:
				if (param == 2) {
					tabIndex = 1;
				}
				break;
			default:
				break;
			}
		}
		// The tab stops and the layout locks before the screen opens; an unknown tile type unlocks
		// them again and returns early.
		playSoundFx();
		onTabStopped();
		disableLayout();
		switch (tileType) {
		case 1:
		case 2:
		case 3:
			controller.openTownHall();
			break;
		case 4: {
			boolean isDialog;
			// The tile opens as a dialog when the player holds three or fewer colonies, provinces,
			// military posts and trade posts together: 2 colonies, 1 province and 1 trade post
			// make 4, so it opens as a full screen.
			if (model != null && model.getHoldings() != null
					&& model.getHoldings().getPersonal() != null) {
				VillageEntity.Holdings.Personal personal = model.getHoldings().getPersonal();
				VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personal.getColonies();
				int coloniesCount = colonies != null ? colonies.length : 0;
				VillageEntity.Holdings.Personal.ProvincesItem[] provinces = personal.getProvinces();
				int provincesCount = provinces != null ? provinces.length : 0;
				VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personal.getMilitaryPosts();
				int militaryPostsCount = militaryPosts != null ? militaryPosts.length : 0;
				VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personal.getTradePosts();
				isDialog = coloniesCount + provincesCount + militaryPostsCount
						+ (tradePosts != null ? tradePosts.length : 0) <= 3;
			} else {
				isDialog = true;
			}
			openBuildingAction(4, isDialog, tabIndex);
			break;
		}
		case 5:
			openBuildingAction(5, true, tabIndex);
			break;
		case 6:
			openBuildingAction(6, true, tabIndex);
			break;
		case 7:
			controller.openUniversityTab(1, UniversityView.class);
			break;
		case 8:
			controller.openUniversityTab(5, MilitaryUniversityView.class);
			break;
		case 9:
			controller.openCommandCenter(tabIndex);
			break;
		case 10:
			controller.openMarket();
			break;
		case 11:
		case 16:
		case 34:
		case 80:
			controller.openBuilding(tileType);
			break;
		case 12:
			controller.openBuilding(tileType);
			break;
		case 15:
			controller.openBarracks(tileType);
			break;
		case 20:
			controller.openUniversityTab(2, EconomyResearchesView.class);
			break;
		case 21:
			controller.openUniversityTab(6, MilitaryResearchesView.class);
			break;
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			controller.openResourceBuilding(tileType);
			break;
		case 27:
		case 82:
			controller.openCommandCenter(PelriRelV6App.getCurrentSettlementType());
			break;
		case 41:
		case 42:
		case 43:
		case 44:
			controller.openMilitaryBuilding(tileType);
			break;
		case 90:
			// Without great temple info the temple opens normally, or on tab 0 in a restricted
			// settlement; with info, players without rights only get a toast.
			if (model.getGreatTempleInfo() == null) {
				if (restrictedSettlement) {
					controller.openGreatTempleWithTab(0);
				} else {
					controller.openTemple();
				}
			} else {
				VillageEntity.GreatTempleInfo info = model.getGreatTempleInfo();
				if (!info.getHasRights()) {
					showToastRes(R.string.great_temple_dont_have_rights);
				} else {
					int wood = info.getWood();
					int iron = info.getIron();
					int stone = info.getStone();
					int gold = info.getGold();
					ConfigurableDialog grandMosque = DialogFactory
							.createDialog(
									GreatTempleDialog.class,
									GreatTempleDialog.createArguments(wood, iron, stone, gold),
									new VillageFragment$24(this, wood, iron, stone, gold));
					grandMosque
							.addCloseListener(new VillageFragment$25(this));
					grandMosque.show(getFragmentManager(), "GREAT_TEMPLE_DIALOG");
				}
			}
			break;
		case 91:
			openBuildingAction(91, true, tabIndex);
			break;
		case 92:
			openBuildingAction(92, true, tabIndex);
			break;
		case 93:
			openBuildingAction(93, true, tabIndex);
			break;
		case 94:
			controller.openBuilding(tileType);
			break;
		default:
			enableLayout();
			onTabStarted();
			return;
		}
		notifyOverlayHidden();
		int location = NavigationData.getInstance().location;
		if (location > 0) {
			// The tile's navigation location is its type followed by "000": tile 93 gives 93000.
			int tileLocation = Integer.valueOf(tileType + "000");
			// On the new UI, location 2505000 is matched by any tile tap, since loc2 is then
			// always 2505000.
			int loc2 = location == 2505000 && PelriRelV6App.isNewUI() ? 2505000 : tileLocation;

			// Navigation is cleared unless the tap matched its location, and also whenever one of
			// the target screens has already run its tutorial or first-show flag.
			if (location != tileType && location != loc2 ||
					BarracksHomeView.shouldOpenTab || TownHallFragment.tutorialShown ||
					MarketHomeView.initialized || PremiumHomeView.hasShownTutorialDialog ||
					CommandCenterFragment.tutorialShown
					|| TavernHomeView.wasShown
					) {
				QuestNavigationHelper.clearNavigationData();
			}
		}
	}

	/**
	 * The tab bar flag is used only by method 4; the tab is used by methods 4 and 91.
	 */
	private void openBuildingAction(int method, boolean showTabBar, int tab) {
		switch (method) {
		case 4:
			controller.openCaldeNor(showTabBar, tab);
			break;
		case 5:
			controller.openBuilding(method);
			break;
		case 6:
			controller.openBuilding(method);
			break;
		case 91:
			controller.openBank(tab);
			break;
		case 92:
			controller.loadMissionTab(2);
			break;
		case 93:
			controller.openTavern();
			break;
		default:
			break;
		}
	}

	public void onMenuItemSelected(int menuId) {
		// Every menu item first locks the layout; the items that open nothing unlock it again.
		disableLayout();
		switch (menuId) {
		case 0:
			controller.openActivityLog(false);
			break;
		case 1:
			controller.openQuests();
			break;
		case 29:
			controller.openShop();
			break;
		case 2:
			Bundle bundle = new Bundle();
			bundle.putBoolean("has_promotion_bonus", model.getHasSecondPurchaseBonus());
			((HomeController) controller).openPremium(bundle);
			break;
		case 3:
			if (model.getHasAlliance()) {
				controller.openAlliance();
			} else {
				controller.openCreateAlliance();
			}
			break;
		case 5:
			controller.openMyProfile();
			break;
		case 4:
			controller.openRanking();
			break;
		case 6:
			controller.openInventory();
			break;
		case 7:
			controller.openPolitics();
			break;
		case 8:
			controller.openSettings();
			break;
		case 9:
			// OBB files are scanned before the ZendaZo screen opens.
			scanObbFiles();
			controller.openZendaZo(params, supportedViews);
			break;
		case 10:
			logout();
			break;
		case 11:
			controller.openHelp();
			break;
		case 12:
			controller.openPelveTor();
			break;
		case 13:
			// Tag 13 plays the clouds and then opens the global map; when clouds are already
			// showing it only unlocks the layout.
			if (getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null) {
				showCloudsThen((Bundle) null);
			} else {
				enableLayout();
				onTabStarted();
			}
			break;
		case 14:
			controller.openMessages();
			break;
		case 15:
			controller.openHappiness();
			break;
		case 16:
			// A diamond tap fades the icon from 0.2 to full opacity in 300 ms and hands the end to
			// VillageFragment$28.
			AlphaAnimation diamondAnim = new AlphaAnimation(0.2F, 1.0F);
			diamondAnim.setDuration(300L);
			diamondAnim.setAnimationListener(new VillageFragment$28(this));
			diamondIcon.startAnimation(diamondAnim);
			break;
		case 17:
			// The holdings dialog is shown below the top bar and above the bottom bar; when it is
			// not shown the layout is unlocked.
			boolean handledAsDialog = showDialogByTag(addTopBottomPadding((Bundle) null), "HoldingsDialog");
			if (!handledAsDialog) {
				enableLayout();
				onTabStarted();
			}
			break;
		case 23:
		case 25:
			// The missions dialog gets a ready listener before it is shown so VillageFragment$27
			// hears when it is ready.
			Bundle missionsBundle = addTopBottomPadding((Bundle) null);
			((MissionsDialog) getDialog2("MissionsDialog")).readyListener = new VillageFragment$27(this);
			boolean handledAsDialog2 = showDialogByTag(missionsBundle, "MissionsDialog");
			if (!handledAsDialog2) {
				onTabStarted();
				enableLayout();
			}
			break;
		case 24:
			Bundle fragmentBundle = new Bundle();
			fragmentBundle.putBoolean("open_alliance_tab", true);
			addTopBottomPadding(fragmentBundle);
			boolean handledAsDialog3 = showDialogByTag(fragmentBundle, "MissionsDialog");
			if (!handledAsDialog3) {
				enableLayout();
				onTabStarted();
			}
			break;
		case 28:
			controller.openViberFriends(false);
			break;
		case 30:
			int gov = model.getGovernmentId();
			controller.openGovernments(gov);
			break;
		default:
			onTabStarted();
			enableLayout();
			break;
		}
		notifyOverlayHidden();
		int location = NavigationData.getInstance().location;
		// The literals 03 and 02 are octal and equal 3 and 2. Navigation to the alliance (228000
		// or 240000) survives the alliance item and navigation to 1105000 survives the premium
		// item; any other item clears it.
		if (location > 0 && (menuId != 03 || (location != 228000 && location != 240000))
				&& (menuId != 02 || location != 1105000)
				)
			QuestNavigationHelper.clearNavigationData();
	}

	private void showCloudsThen(final Bundle bundle) {
		hideTopBarDefault();
		// The DismissCallback can be called more than once, so the handled flag makes it act only
		// the first time.
		CloudsAnimationDialog dialog = CloudsAnimationDialog.newInstance(0, 20, 20, true,
				new BaseDialog.DismissCallback() {
					boolean handled = false;

					@Override
					public final void onDismiss() {
						if (!handled) {
							handled = true;
							// With a bundle the activity navigates with it, but only when it is a
							// MainGameActivity; without one the global map opens.
							if (bundle != null) {
								Activity activity = getActivity();
								if (activity != null && activity instanceof MainGameActivity) {
									((MainGameActivity) activity).navigateWithParams(bundle);
								}
							} else {
								openGlobalMapView();
							}
						}
					}
				});
		dialog.show(getActivity().getSupportFragmentManager(), "CloudsDialog");
	}

	/**
	 * Adds the bar heights as minimum paddings so a dialog sits between the bars. The heights are
	 * measured lazily; before layout they read 0 and are measured again on the next call.
	 */
	public Bundle addTopBottomPadding(Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (topBarHeight == 0) {
			View topBar = getView().findViewById(R.id.village_top_bar);
			topBarHeight = topBar.getHeight();
		}
		if (bottomBarHeight == 0) {
			View bottomBar = getView().findViewById(R.id.village_bottom_bar);
			bottomBarHeight = bottomBar.getHeight();
		}
		bundle.putInt("MINIMUM_PADDING_TOP_KEY", topBarHeight);
		bundle.putInt("MINIMUM_PADDING_BOTTOM_KEY",
				bottomBarHeight);
		return bundle;

	}

	@Override
	public final void handleLoginReset(boolean crash) {
		// A crash during the first load closes the view when idle before the normal reset.
		if (crash && firstLoad) {
			closeViewIfIdle();
		}
		super.handleLoginReset(crash);
	}

	public final void notifyOverlayHidden() {
		if (overlayListener != null) {
			overlayListener.onOverlayHidden();
		}
	}

	// ============ Callbacks ===================================

	@Override
	public final void onVillageTimerFinished() {
		// Timers from the 3D village only reload when the fragment is visible; the reload is full,
		// not partial.
		if (isVisible()) {
			isVillageChanged = true;
			reloadVillage(false);
		}
	}

	@Override
	public final void onRefresh(Bundle params) {
		// A pending show-UI runnable is cancelled so the UI does not slide in on top of the
		// refresh.
		if (handler != null && showUiRunnable != null) {
			handler.removeCallbacks(showUiRunnable);
		}
		// When params carry both keys checked here, the layout stays locked and the clouds
		// transition navigates with those params.
		if (params != null &&
				params.containsKey("") &&
				params.containsKey("")) {
			disableLayout();
			onTabStopped();
			showCloudsThen(params);
		} else {
			handleGuestRegister(params);
			updateSettlementPrefs();
			// Enable the UI
			isProcessingClick = false;
			enableLayout();
			if (params != null && params.containsKey("error_msg")) {
				String error = params.getString("error_msg");
				showErrorMessageDialog(error);
			}
			// On phones the 3D view's listener resumes here; on tablets this happens in
			// onDialogsDismissed.
			if (villageView3d != null && !DisplayUtils.isTablet(getActivity())) {
				villageView3d.resumeListener();
			}
			// reloads the village (a tutorial step's answer brings the next step with it), as VillageView's refresh does
			reloadVillage(false);
			// The village is marked as changed after the reload request.
			isVillageChanged = true;
		}
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		AdsManager.setActivity(getActivity());
		// The village is treated as shown only when it is the activity's current view.
		if (isNoDialogOpen()) {
			onVillageShown();
		}
	}

	public void onVillageShown() {
		// The 3D animation resumes first, then tutorial arrows are refreshed for the current
		// tutorial step when it is a village step.
		IOVillage.setIsAnimationPaused(false);
		if (villageView3d != null && isInTutorial && model != null) {
			GlobalData globalData = model.getGlobalData();
			if (globalData != null) {
				TutorialData tutorialData2 = globalData.getTutorialData();
				if (tutorialData2 != null) {
					TutorialStepAction entry = TutorialRegistry.getStep(tutorialData2.stepName);
					if (entry != null && entry instanceof VillageTutorial) {
						((VillageTutorial) entry).updateVillageArrows((VillageBuildingTutorialStep) tutorialData2, this);
					}
				}
			}
		}
		// A toast held back while paused is shown once and cleared.
		if (hasPendingToast && pendingToastMessage != null) {
			ToastHelper.makeText(getActivity(), pendingToastMessage, Toast.LENGTH_LONG).show();
			hasPendingToast = false;
		}

		long timeNow = System.currentTimeMillis();
		// more than 12 hours passed since last report
		if (timeNow > lastLoginReportTime + 43200000L) {
			lastLoginReportTime = timeNow;
			JSONObject data = new JSONObject();
			NetworkUtils.sendStats(getActivity(), "login", data);
		}
		if (showUiRunnable == null) {
			showUiRunnable = new Runnable() {
				@Override
				public final void run() {
					// The UI slides back in only when every registered view is hidden; once shown,
					// widget animations are allowed again and the limit offers are checked.
					if (uiHidingHelper != null && uiHidingHelper.areAllHidden()) {
						uiHidingHelper.show(new UIHidingHelper.Listener() {
							@Override
							public final void onFinished() {
								canAnimateWidgets = true;
								showLimitStartOffers();
							}
						});
					}
				}
			};
		}
		// The UI reappears 300 ms after the village is shown, while the layout is unlocked right
		// away.
		handler.postDelayed(showUiRunnable, 300L);
		enableLayout();
		onTabStarted();
	}

	@Override
	public final void onDialogsDismissed() {
		// After dialogs close everything is restored and the village reloads in full.
		if (villageView3d != null && DisplayUtils.isTablet(getActivity())) {
			villageView3d.resumeListener();
		}
		enableLayout();
		onTabStarted();
		canAnimateWidgets = true;
		reloadVillage(false);
		showLimitStartOffers();
		guestRegisterPending = false;
	}

	void reloadVillage(boolean partialUpdate) {
		// A "skip_village_reload" param suppresses exactly one reload and is removed afterwards:
		// the first call with it skips the request, the next call reloads.
		if (params == null || !params.containsKey("skip_village_reload")) {
			controller.reloadVillage();
		}
		if (params != null) {
			params.remove("skip_village_reload");
		}
		// The partial flag is stored for applyParams, which skips the 3D rebuild when it is true.
		this.isPartialUpdate = partialUpdate;
		isUpdate = false;
	}

	// ========Result views =======================

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object output, Bundle params2) {
		// Every result stops the loader and re-opens the icons for taps before it is dispatched by
		// type.
		stopLoader();
		isProcessingClick = false;
		// A Viber message result closes the registration dialog and clears the guest message so it
		// is not offered again.
		if (output != null && output instanceof ViberMessageEntity) {
			showModelMessages((BaseEntity) output);
			enableLayout();
			dismissRegisterDialog();
			guestRegisterPending = false;
			model.setGuestRegisterMessage(null);
		} else if (output instanceof RegisterNewPlayerEntity) {
			RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) output;
			// A successful registration stores partner login 4, forgets the guest username and
			// reopens the village with "JUST_REGISTERED" unless the result carries an error.
			if (entity.success) {
				PreferenceHelper.saveSocialLogin(4);
				PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
				dismissRegisterDialog();

				if (!hasErrorMessage(entity)) {
					if (params == null) {
						params = new Bundle();
					}
					params.putBoolean("JUST_REGISTERED", true);
					controller.openVillage(params);
				}
			}
			showModelMessages(entity);
		} else if (!isRegisterDialogShowing()) {
			if (output instanceof MissionsEntity) {
				MissionsEntity missions = (MissionsEntity) output;
				if (hasErrorMessage(missions)) {
					showModelMessages(missions);
					enableLayout();
				} else {
					MissionsDialog dialog = (MissionsDialog) getDialog2("MissionsDialog");
					if (dialog != null) {
						dialog.setModel(missions);
					}
				}
			} else if (output instanceof ActivityLogEntity) {
				ActivityLogEntity log = (ActivityLogEntity) output;
				if (!hasErrorMessage(log)) {
					ConfigurableDialog activityLogDialog = DialogFactory
							.createDialog(ActivityLogDialog.class, new Bundle(), null);
					((ActivityLogDialog) activityLogDialog).activityLog = log;
					activityLogDialog.show(
							mCallbackSafeFragmentManager, "activity_log_dialog");
				}
			} else if (output instanceof BuildingInfoEntity) {
				BuildingInfoEntity bie = (BuildingInfoEntity) output;
				BuildInfoDialog bi = BuildInfoDialog.newInstance((BuildInfoDialog.BuildInfo) bie);
				bi.setButtonListener(new VillageFragment$32(this, bie));
				bi.addCloseListener(new VillageFragment$33(this));
				// Building info and price dialogs are shown only once; if one with the same tag is
				// open, the tab and layout are just restored.
				if (mCallbackSafeFragmentManager.findFragmentByTag("building_info_dialog") == null) {
					bi.show(mCallbackSafeFragmentManager, "building_info_dialog");
				} else {
					onTabStarted();
					enableLayout();
				}
			} else if (output instanceof BuildScreenPricesEntity) {
				BuildScreenPricesEntity bspe = (BuildScreenPricesEntity) output;
				// The prices dialog gets its own controller, whose callback is the activity.
				TownHallController pricesController = (TownHallController) ControllerFactory
						.createController(BuildScreenPricesDialog.class);
				pricesController.setCallback((Presenter.PresenterCallback) getActivity());
				ConfigurableDialog pricesDialog = DialogFactory.createModelControllerDialog(
						BuildScreenPricesDialog.class, bspe, pricesController, params2, null);
				pricesDialog.addCloseListener(new VillageFragment$35(this));
				if (mCallbackSafeFragmentManager.findFragmentByTag("BuildScreenPricesDialog") == null) {
					pricesDialog.show(mCallbackSafeFragmentManager, "BuildScreenPricesDialog");
				} else {
					onTabStarted();
					enableLayout();
				}
			} else if (output instanceof RequestResultEntity) {
				RequestResultEntity result = (RequestResultEntity) output;
				if (params2 != null && params2.containsKey(registrationRewardClaimedKey)) {
					enableLayout();
				} else if (result.isSuccess() && result.getMessages() != null && result.getMessages().length > 0) {
					Context context = getActivity();
					if (context == null) {
						context = PelriRelV6App.getInstance();
					}
					Message message = result.getMessages()[0];
					// Success messages show as a toast when resumed and are held for
					// onVillageShown otherwise.
					if (isResumed()) {
						ToastHelper.makeText(context, message.text, Toast.LENGTH_LONG).show();
					} else {
						pendingToastMessage = message.text;
						hasPendingToast = true;
					}
				}
			} else if (output instanceof PremiumSpecialOfferEntity && isNoDialogOpen()) {
				disableLayout();
				PremiumSpecialOfferEntity promoEntity = (PremiumSpecialOfferEntity) output;
				ConfigurableDialog promoDialog = DialogFactory
						.createModelControllerDialog(PremiumSpecialOfferDialog.class, promoEntity, null, null, null);
				showPromoDialog(promoDialog);
			}
		}
	}

	/**
	 * Shows a promo dialog after the village UI has hidden. Closing the dialog clears
	 * currentPromoDialog and refreshes the village; nothing happens without a fragment manager.
	 */
	private void showPromoDialog(final ConfigurableDialog dialog) {
		final FragmentManager fm = mCallbackSafeFragmentManager;
		if (fm != null) {
			currentPromoDialog = dialog;
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public final void onClose() {
					currentPromoDialog = null;
					onRefresh((Bundle) null);
				}
			});
			// onGoingBackground hides the UI first, and the dialog is shown and the layout
			// unlocked only when that finishes.
			onGoingBackground(PremiumSpecialOfferDialog.class
					.getCanonicalName(), new ViewContract.Callback() {
				@Override
				public final void proceed() {
					dialog.show(fm, "tag_promo_dialog");
					enableLayout();
				}
			});
		}
	}

	private boolean isRegisterDialogShowing() {
		FragmentManager fm = mCallbackSafeFragmentManager;
		Fragment fragmentForceRegister = fm == null ? null : fm
				.findFragmentByTag("registerDialog");
		return fragmentForceRegister != null;
	}

	@Override
	public void onDestroy() {
		// Every pending runnable on the fragment's handler is dropped before the fragment is
		// destroyed, so none can touch released views.
		handler.removeCallbacksAndMessages(null);
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		AdsManager.onRestart(getActivity());
		// The widget panels' own handlers are cleared too.
		if (widgetPanels != null) {
			widgetPanels.release();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Paired with the init in onStart.
		for (int partnerId : menuIds) {
			AuthenticationServiceRegistry.getServiceByPartnerId(partnerId).destroy();
		}
	}

	@Override
	public void onViewPaused() {
		AdsManager.onPause(getActivity());
		// Pausing the view stops the tab, locks the layout and cancels pending runnables and
		// hints.
		cleanupCallbacks();
		super.onViewPaused();
	}

	public void cleanupCallbacks() {
		onTabStopped();
		disableLayout();
		if (handler != null) {
			if (diamondAnimationRunnable != null) {
				handler.removeCallbacks(diamondAnimationRunnable);
			}
			if (showUiRunnable != null) {
				handler.removeCallbacks(showUiRunnable);
			}
		}
		cancelPendingHints();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while an earlier tap is being processed; each handled tap plays a sound
		// first.
		if (!isProcessingClick) {
			playSoundFx();
			switch (v.getId()) {
			case R.id.village_news:
				controller
						.openNews(model.getHasNews());
				isProcessingClick = true;
				break;
			case R.id.village_polls:
				boolean isSmallScreen = model.isPollSmallScreen();
				controller.openPolls(isSmallScreen);
				isProcessingClick = true;
				break;
            case R.id.village_fyber_widget:
                controller.openFyber(PelriRelV6App.getInstance());
                isProcessingClick = true;
                break;
			case R.id.widget_add_friend:
				if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER) && isInviteActive()) {
					int inviteVersion = model.getSignWithPartnerData().getWidgetsConfigs().getInvite().getVersion();
					// Version 1 or an empty stored token sends the player to connect first;
					// versions 2 and 3 open friends and invites.
					if (inviteVersion == 1 || PreferenceHelper.getViberToken().equals("")) {
						controller.openViberConnect();
					} else {
						if (inviteVersion == 2) {
							controller.openViberFriends(true);
						} else if (inviteVersion == 3) {
							controller.openViberInvites();
						}
					}
				} else {
					UserSingleton.LoginType loginType = UserSingleton.getInstance().loginType;
					controller.openSocial(this, AuthenticationServiceRegistry.getService(loginType), model.getHasInvites());
				}
				isProcessingClick = true;
				break;
			case R.id.village_red_casket_widget_icon: {
				long timeLeft = 0L;
				// A running chest timer gives the time left to the reward dialog: a visible
				// "00:01:30" becomes 90 seconds; a hidden timer gives 0.
				if (redCasketTimer.getVisibility() == View.VISIBLE) {
					String timer = redCasketTimer.getText().toString();
					timeLeft = TimeUtils.parseDurationSeconds(timer);
				}
				// Chest taps leave taps enabled because the reward dialog is shown here, not by
				// the controller.
				isProcessingClick = false;
				showOnlineRewardDialog(model.getRedChest().getOnlineRewardId(), timeLeft);
				break;
			}
			case R.id.village_blue_casket_widget_icon: {
				long timeLeft = 0L;
				if (blueCasketTimer.getVisibility() == View.VISIBLE) {
					String timer = blueCasketTimer.getText().toString();
					timeLeft = TimeUtils.parseDurationSeconds(timer);
				}
				isProcessingClick = false;
				showOnlineRewardDialog(model.getBlueChest().getOnlineRewardId(), timeLeft);
				break;
			}
			case R.id.village_widget_tavern:
				controller.openTavern();
				isProcessingClick = true;
				break;
			case R.id.chat_msg:
				((MenuController) controller).openChat();
				isProcessingClick = true;
				break;
			default:
				break;
			}
			notifyOverlayHidden();
			int location = NavigationData.getInstance().location;
			// Navigation is cleared on any tap except a tavern tap while the navigation points at
			// 2505000.
			if (location > 0 && (location != 2505000 || v.getId()
					!= R.id.village_widget_tavern)) {
				QuestNavigationHelper.clearNavigationData();
			}
		}
	}

	@Override
	public Integer[] getExitAnimations() {
		// The village plays no exit animations.
		return new Integer[] {};
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		refreshMenuLabels();
	}

	public void refreshMenuLabels() {
		// Labels are re-read from resources so they follow the new locale; items are found by
		// their tags.
		leftLabelText.setText(R.string.menu_item_global);
		rightLabelText.setText(R.string.menu_item_messages);

		bottomMenu.setItemText(R.string.menu_item_activity_log, 0);
		bottomMenu.setItemText(R.string.menu_item_quests, 1);
		bottomMenu.setItemText(R.string.menu_item_premium, 2);
		bottomMenu.setItemText(R.string.menu_item_alliance, 3);
		bottomMenu.setItemText(R.string.menu_item_rankings, 4);
		bottomMenu.setItemText(R.string.menu_item_profile, 5);
		bottomMenu.setItemText(R.string.menu_item_inventory, 6);
		bottomMenu.setItemText(R.string.menu_item_politics, 7);
		bottomMenu.setItemText(R.string.menu_item_settings, 8);
		bottomMenu.setItemText(R.string.menu_item_help, 11);
		bottomMenu.setItemText(R.string.menu_item_change_realm, 9);
		bottomMenu.setItemText(R.string.menu_item_logout, 10);
	}

	protected final boolean isRootView() {
		return true;
	}

	/**
	 * A rewarded rating claims the reward; otherwise only the chosen stars are sent.
	 */
	@Override
	public final void onRated(int stars, boolean isRewardRater) {
		if (isRewardRater) {
			controller.claimAppRatedReward();
		} else {
			controller.sendRateSelected(stars);
		}
	}

	@Override
	public final void onGoingBackground(String viewToEnter,
			final ViewContract.Callback onGoingBackgroundCallback) {
		super.onGoingBackground(viewToEnter, null); // the callback proceeds once, below
		// Leaving the village stops widget rotation and animations.
		if (widgetPanels != null) {
			widgetPanels.release();
		}
		canAnimateWidgets = false;
		// Going to the village or the map keeps the UI and proceeds at once.
		if (!viewToEnter.equals(ActivityRouter.getVillageClass().getCanonicalName())
				&& !viewToEnter.equals(ActivityRouter.getMapClass().getCanonicalName())) {
			hideTopBarDefault();
			if (villageView3d != null) {
				IOVillageView villageView = villageView3d;
				// The village pauses now unless a tint is running; onTintEnd pauses it when the
				// tint ends.
				if (villageView.village != null ? !villageView.village.hasTintInProgress() : false) {
					villageView3d.pauseVillage();
				}
			}
			UIHidingHelper.Listener listener = new UIHidingHelper.Listener() {
				@Override
				public final void onFinished() {
					if (onGoingBackgroundCallback != null) {
						onGoingBackgroundCallback.proceed();
					}
				}
			};
			// hide returns false when nothing had to animate, and the callback then runs at once.
			if (!uiHidingHelper.hide(listener)) {
				listener.onFinished();
			}
		} else if (onGoingBackgroundCallback != null) {
			onGoingBackgroundCallback.proceed();
		}
	}

	@Override
	public void onTintEnd() {
		if (villageView3d != null) {
			villageView3d.pauseVillage();
		}
	}

	/**
	 * Like the other village listeners, no name texture is supplied, so the engine draws no name
	 * label above the buildings.
	 */
	@Override
	public com.badlogic.gdx.graphics.Texture requestBuildingName(int id, int level) {
		return null;
	}

	/**
	 * Like the other village listeners, nothing is released here when the engine disposes.
	 */
	@Override
	public void willDispose() {
	}

	/**
	 * Like the other village listeners, a tap on a villager does nothing.
	 */
	@Override
	public void onManTap(String displayName) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 777 opens the screen named by "view_initializer" on top of the village, but
			// only when the village is the current view.
			case 777:
				if (data != null && isNoDialogOpen()) {
					String viewInitializer = data.getStringExtra("view_initializer");
					if (viewInitializer != null) {
						Bundle extras = data.getExtras();
						extras.putString("view_initializer", viewInitializer);
						extras.putBoolean("handled_by_village", true);
						if (viewInitializer.equals(FyberView.class.getCanonicalName())) {
							controller
									.openFyber(PelriRelV6App.getInstance(), extras,
											new VillageFragment$37(this));
							break;
						}
						if (viewInitializer.equals(DailyQuestsFragment.class.getCanonicalName())) {
							controller.openDailyQuests(extras, new VillageFragment$38(this));
						}
					}
				}
				break;
			case 2103:
				// Request 2103 stores a non-empty Viber token, marks Viber sign-in and connection,
				// and continues the login with it.
				if (resultCode == Activity.RESULT_OK) {
					String token = data.getExtras().getString("token_extra", "");
					if (token != null && !token.equals("")) {
						PreferenceHelper.saveViberToken(token);
						PreferenceHelper.setViberSignIn(true);
						PreferenceHelper.setViberConnected(true);
						controller.continueWithViber(token);
					}
				}
				break;
			default:
				// Any other request goes to the open promo dialog and to every partner service
				// this fragment drives.
				if (currentPromoDialog != null) {
					currentPromoDialog.onActivityResult(requestCode, resultCode, data);
				}
				for (int partnerId : menuIds) {
					AuthenticationService service = AuthenticationServiceRegistry.getServiceByPartnerId(partnerId);
					getActivity();
					service.onActivityResult(requestCode, resultCode, data);
				}
				break;
		}
	}

	@Override
	public final void closeView() {
		long currentTimeMillis = System.currentTimeMillis();
		// The first back press shows a toast; a second one within 1000 ms moves the app to the
		// background. Presses 1500 ms apart only show the toast again.
		if (currentTimeMillis - lastBackPressTime > 1000L) {
			lastBackPressTime = currentTimeMillis;
			ToastHelper.makeText(getActivity(),
					getStringRes(R.string.exit_app_notify_text), 2000).show();
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	@Override
	protected final LockStateListener createWelleViaManager() {
		// The lock handler reads the views wired in this fragment to lock or unlock them.
		return new VillageLockHandler();
	}

	@Override
	public void onBuildingTap(final int type) {
		// Engine callbacks arrive off the UI thread, so the tap is handled on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				Integer.valueOf(-1);
				handleTileType(type);
			}
		});
	}

	@Override
	public void onBuildingTimerFinished(int buildingId, boolean buildTimer) {
		// Building timers are handled like village timers, on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				onVillageTimerFinished();
			}
		});
	}

	@Override
	public void onVillageLoaded() {
		// When the 3D village is ready the loading flag and curtains go; the clouds dialog plays
		// its end animation, after which the diamond gain check runs without the clouds check.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				DispatcherActivity.setLoading(false);
				leftCurtain.setVisibility(View.GONE);
				rightCurtain.setVisibility(View.GONE);
				if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
					CloudsAnimationDialog cloudsDialog = (CloudsAnimationDialog) getActivity()
							.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
					if (cloudsDialog != null) {
						if (villageView3d != null) {
							villageView3d.setCloudsVisible(true);
						}
						cloudsDialog.playEndAnimationThen(new BaseDialog.ActionCallback() {
							@Override
							public final void onAction() {
								showCloudsIfNeeded(false);
								if (villageView3d != null) {
									villageView3d.setCloudsVisible(false);
								}
							}
						});
					} else {
						// Without a clouds dialog the clouds are released for later use.
						CloudsAnimationDialog.requestFreeClouds(true);
					}
				} else {
					CloudsAnimationDialog.requestFreeClouds(true);
				}
				if (villageView3d != null) {
					villageView3d.onResume();
				}
			}
		});
	}

	@Override
	public boolean onVillageResume() {
		return isNoDialogOpen();
	}

	/** Whether no screen is over this village: the routes stack it over the screens they leave, so it is the top view. */
	private boolean isNoDialogOpen() {
		return getActivity() instanceof DispatcherActivity && (Object) ((DispatcherActivity) getActivity()).currentView == this;
	}

	/** Lets the footer button click only when the finger lifts inside it. */
	private void setupBadgeButton(ImageView button) {
		button.setOnTouchListener(new VillageTouchClickListener());
	}

	public final IOVillageView getVillageView() {
		return villageView3d;
	}

	public final boolean isOverlayView() {
		return false;
	}

	/**
	 * Locks and unlocks the village controls of features that are not yet reached.
	 */
	protected final class VillageLockHandler extends BottomBarLockHandler {
		private View padlockCircle;

		/**
		 * Looks up the padlock of the left footer panel.
		 */
		public final void init() {
			// The padlock is looked up on every applyWelleVia call, so the left footer panel must
			// exist by then.
			padlockCircle = footerLeftPanel.findViewById(R.id.padlock_circle);
		}

		@Override
		public final void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo info,
				boolean locked) {
			// Applies one feature's lock to its control; the shop lock below is applied on every
			// call whatever the feature.
			init();
			switch (feature) {
				case GLOBAL_MAP:
					setImageLocked(leftFooterIcon, locked);
					setTextLocked(leftLabelText, locked);
					setPadlockVisible(padlockCircle, locked);
					if (locked) {
						bindLockDialog(feature, info, VillageFragment.this.getFragmentManager(), footerLeftPanel,
								leftFooterIcon);
						// A locked global map button clicks only when the finger lifts inside its
						// bounds, and the touch is always consumed.
						leftFooterIcon.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public final boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 0.0F
										&& event.getX() < v.getWidth()
										&& event.getY() > 0.0F && event.getY() < v.getHeight()) {
									v.performClick();
								}
								return true;
							}
						});
						break;
					}
					// Unlocking restores the shared tag listener.
					leftFooterIcon.setOnClickListener(onClickListener);
					break;
				case QUESTS:
					applyMenuItemLock(questsButton, locked, feature, info, VillageFragment.this.getFragmentManager(),
							onClickListener);
					break;
				case ASK_FOR_HELP:
					applyMenuItemLock(helpButton, locked, feature, info, VillageFragment.this.getFragmentManager(),
							onClickListener);
					break;
				case RANKING:
					applyMenuItemLock(rankingsButton, locked, feature, info, VillageFragment.this.getFragmentManager(),
							onClickListener);
					break;
				case JOIN_ALLIANCE:
					applyMenuItemLock(allianceButton, locked, feature, info, VillageFragment.this.getFragmentManager(),
							onClickListener);
					break;
				case THRONE_HALL:
					if (locked) {
						// A locked throne hall binds the lock dialog to the top bar; unlocking
						// restores its normal click rule.
						bindLockDialog(feature, info, VillageFragment.this.getFragmentManager(), topBarView);
						break;
					}
					updateTopBarClick();
					break;
				default:
					break;
			}
			GlobalData.LockedFeatureInfo shopInfo = new GlobalData.LockedFeatureInfo();
			shopInfo.setTitle(getStringRes(R.string.shop));
			shopInfo.setDescription(getStringRes(R.string.profile_desctioption_upload_img_notice));
			// The shop is locked when the model has no item shop or the tutorial is running.
			applyMenuItemLock(shopButton, !model.getHasItemShop() || isInTutorial, feature, shopInfo,
					VillageFragment.this.getFragmentManager(), onClickListener);
		}

		@Override
		public final LevelsReward[] getFeatures() {
			// The six features this handler locks and unlocks.
			return new LevelsReward[] { LevelsReward.GLOBAL_MAP, LevelsReward.QUESTS, LevelsReward.ASK_FOR_HELP,
					LevelsReward.RANKING, LevelsReward.JOIN_ALLIANCE, LevelsReward.THRONE_HALL };
		}
	
		@Override
		public final void clearLocks() {
		}
	}

	/**
	 * The left and right widget panels. Each panel shows one widget at a time and rotates through its widgets.
	 */
	protected final class WidgetPanels {

		/** The village screen these panels belong to. */
		final VillageFragment fragment = VillageFragment.this;

		/**
		 * Each side panel keeps its own two widget holders and handler.
		 */
		PanelHolder leftPanel;
		PanelHolder rightPanel;

		/**
		 * Icon sizes and widths used to size widget images; leftOffsetX and panelGravity are top
		 * paddings of the bonus texts.
		 */
		int rightIconSize;
		int leftIconSize;
		int leftWidth;
		int rightWidth;
		int leftOffsetX;
		int panelGravity;

		/**
		 * Swaps the shown widget of a panel for the next one.
		 */
		void switchWidget(PanelHolder panelHolder, VillageWidget widget, boolean left) {
			// The holders swap roles: the shown one slides out to hiddenX, while the other becomes
			// visible, pops to 1.3 scale and moves to marginX in 500 ms before
			// WidgetSwapAnimatorListener takes over.
			panelHolder.secondWidget.image.setVisibility(View.VISIBLE);
			panelHolder.secondWidget.image.bringToFront();
			// Older devices need an explicit layout pass so the raised image draws.
			if (!DeviceUtils.isModernDevice()) {
				panelHolder.container.requestLayout();
				panelHolder.container.invalidate();
			}
			WidgetHolder shownWidget = panelHolder.firstWidget;
			WidgetHolder nextWidget = panelHolder.secondWidget;
			hideWidget(panelHolder, shownWidget);
			nextWidget.image.animate().setInterpolator(new DecelerateInterpolator()).setDuration(250L)
					.setListener(new WidgetSwapAnimatorListener(this, nextWidget)).scaleX(1.3F).scaleY(1.3F);
			ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(nextWidget.image, View.X,
					nextWidget.image.getX(), panelHolder.marginX);
			moveXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			moveXAnim.setDuration(500L).start();
			// The swap must happen before showWidget, which fills the holder now in front.
			panelHolder.firstWidget = nextWidget;
			panelHolder.secondWidget = shownWidget;
			showWidget(nextWidget, widget, left);
		}

		public final void release() {
			// Pending rotations and delayed shows of both panels are dropped.
			leftPanel.handler.removeCallbacksAndMessages(null);
			rightPanel.handler.removeCallbacksAndMessages(null);
		}

		PanelHolder createPanel(View parentView,
				int panelId, int firstId,
				int secondId, int iconOffset, int xOffset, boolean left) {
			final PanelHolder panel = new PanelHolder();
			// Left panels rest at the icon offset and hide past the left edge; right panels rest
			// at the padding and hide past the right. A left panel with a 100-pixel offset and a
			// 10-pixel icon offset hides at -110.
			panel.marginX = left ? (float) iconOffset : xOffset;
			panel.hiddenX = left ? (float) -(getOffset(left) + iconOffset)
					: getOffset(left) + xOffset
							+ iconOffset * 2;
			panel.container = parentView.findViewById(panelId);
			panel.firstWidget = createWidget(panel.container, firstId);
			panel.secondWidget = createWidget(panel.container, secondId);
			panel.gravity = left ? Gravity.LEFT : Gravity.RIGHT;

			// The second holder starts hidden once it has been laid out, so only the first is
			// visible at start.
			ViewUtils.addOnceGlobalLayoutListener(panel.secondWidget.image,
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public final void onGlobalLayout() {
							hideWidget(panel, panel.secondWidget);
						}
					});
			panel.handler = new Handler(Looper.getMainLooper());
			return panel;
		}

		private WidgetHolder createWidget(View view,
				int imageId) {
			// Both text views start hidden; showWidget shows the ones the widget needs.
			final WidgetHolder holder = new WidgetHolder();
			holder.image = (URLImageView) view.findViewById(imageId);
			holder.image.setVisibility(View.GONE);
			holder.timerText = (TextView) holder.image
					.findViewById(R.id.village_widget_timer);
			holder.timerText.setVisibility(View.GONE);
			holder.diamondsText = (TextView) holder.image
					.findViewById(R.id.village_widget_diamonds);
			holder.diamondsText.setVisibility(View.GONE);
			holder.chestText = (TextView) holder.image
					.findViewById(R.id.village_widget_chest);
			holder.chestText.setVisibility(View.GONE);
			// Each holder has its own countdown; when it ends the image fades out (only while
			// animations are allowed) and the village reloads in part.
			holder.timer = new CountdownManager(
					new CountdownManager.ExpiryListener() {
						@Override
						public final void onExpired(int id) {
							if (canAnimateWidgets) {
								holder.image.animate().setDuration(200L).alpha(0.0F);
							}
							reloadVillage(true);
						}
					});
			holder.timer.useShortFormat = false;
			// The image view id doubles as the countdown key.
			holder.widgetId = imageId;
			return holder;
		}

		void bindPanel(final PanelHolder panelHolder, final VillageEntity.WidgetPanel panel,
				final boolean left) {
			// Earlier rotations are cancelled before the panel is bound again.
			panelHolder.handler.removeCallbacksAndMessages(null);
			// A panel with no widgets is hidden and removed from the hide and show animations.
			if (panel == null || panel.getWidgets() == null || panel.getWidgets().length == 0) {
				uiHidingHelper.unregister(panelHolder.container.getId());
				panelHolder.container.setVisibility(View.GONE);
			} else {
				int inId = panelHolder.gravity == Gravity.LEFT ? R.anim.item_left_enter_animation
						: R.anim.item_right_enter_animation;
				int outId = panelHolder.gravity == Gravity.LEFT ? R.anim.item_left_exit_animation
						: R.anim.item_right_exit_animation;
				uiHidingHelper.register(panelHolder.container.getId(),
						panelHolder.container, inId, outId, getActivity());

				final VillageWidget[] widgets = panel.getWidgets();
				VillageWidget firstWidget;
				// A single widget is shown without rotation.
				if (widgets.length == 1) {
					panelHolder.currentIndex = 0;
					firstWidget = widgets[panelHolder.currentIndex];
				} else {
					final VillageEntity.WidgetConfig config = panel.getConfig();
					panelHolder.currentIndex = config.getWidgetStartIndex();
					// The first switch comes earlier by the initial offset: 10 switch seconds with
					// a 3-second offset give 7000 ms, plus 800 ms when a different widget type
					// must first appear, so 7800 ms.
					final long switchInterval = config.getSwitchSeconds() * 1000L;
					long firstInterval = switchInterval - config.getInitialSwitchSecondsOffset() * 1000L;
					firstWidget = widgets[panelHolder.currentIndex];
					boolean currentWidget = isSameWidget(panelHolder, firstWidget);
					if (!currentWidget) {
						firstInterval += 800L;
					}
					panelHolder.handler.postDelayed(
							new WidgetRotationRunnable(this, panelHolder,
									widgets, left, switchInterval),
							firstInterval);
				}
				panelHolder.container.setVisibility(View.VISIBLE);
				// The same type is redrawn at once; a new type waits 800 ms.
				if (isSameWidget(panelHolder, firstWidget)) {
					showWidget(panelHolder.firstWidget, firstWidget, left);
				} else {
					panelHolder.handler.postDelayed(new WidgetShowRunnable(this, panelHolder, firstWidget, left),
							800L);
				}
			}
		}

		private boolean isSameWidget(PanelHolder panelHolder,
				VillageWidget firstWidget) {
			// A holder that has never shown a widget counts as the same.
			return panelHolder.firstWidget.widgetType == null || firstWidget.getWidgetType() == panelHolder.firstWidget.widgetType;
		}

		/**
		 * Hides a holder: it shrinks to 0.7 in 250 ms, grows back to 1.0 in 250 ms and then goes
		 * GONE, while sliding to hiddenX in 500 ms.
		 */
		void hideWidget(final PanelHolder panelHolder, final WidgetHolder holder) {
			holder.image.animate()
					.setInterpolator(new DecelerateInterpolator())
					.setDuration(250L)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public final void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							holder.image.animate()
									.setInterpolator(new AccelerateInterpolator())
									.setDuration(250L)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public final void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											holder.image.setVisibility(View.GONE);
										}
									})
									.scaleX(1.0F)
									.scaleY(1.0F);
						}
					})
					.scaleX(0.7F)
					.scaleY(0.7F);
			ObjectAnimator va = ObjectAnimator.ofFloat(holder.image, View.X,
					holder.image.getX(), panelHolder.hiddenX);
			va.setInterpolator(new AccelerateDecelerateInterpolator());
			va.setDuration(500L).start();
		}

		private void showWidget(final WidgetHolder holder,
				final VillageWidget widget, final boolean left) {
			// The type is kept so isSameWidget can compare it on the next bind.
			holder.widgetType = widget.getWidgetType();

			// Restores a widget faded out by its expired countdown.
			if (holder.image.getAlpha() < 1.0F) {
				holder.image.animate().setDuration(200L).alpha(1.0F).start();
			}
			holder.timer.unsubscribe(holder.widgetId);
			long timeRemaining = widget.getTimeLeft() * 1000L;
			// The timer shows only for widgets with a timer and time left: 0 seconds left hides
			// it.
			final boolean isTimerVisible = widget.hasTimer() && timeRemaining > 0L;

			if (isTimerVisible) {
				holder.timer.subscribe(new CountdownManager.Subscriber(timeRemaining, holder.widgetId, holder.timerText));
				int leftPadding = 0;
				int rightPadding = 0;
				// The offer widgets (customOffer, lorroVioPromo...) have no type: their timer keeps no padding.
				if (widget.getWidgetType() != null) switch (widget.getWidgetType()) {
				// Purchase promotions show bonus texts: both diamonds and chest get their own
				// texts, one alone goes through showBonusText, and none hides both.
				case PURCHASE_PROMOTION: {
					PromotionData data = (PromotionData) widget;
					PromotionData.BonusPercent bonusPercent = data.bonusPercent;
					if (bonusPercent != null) {
						if (bonusPercent.diamonds != null && bonusPercent.chest != null) {
							// diamonds and chest
							holder.diamondsText.setText(bonusPercent.diamonds);
							holder.diamondsText.setPadding(0, panelGravity, 0, 0);
							holder.diamondsText.setVisibility(View.VISIBLE);
							holder.chestText.setText(bonusPercent.chest);
							holder.chestText.setPadding(0, leftOffsetX, 0, 0);
							holder.chestText.setVisibility(View.VISIBLE);
						} else if (bonusPercent.diamonds != null) {
							// only diamonds
							showBonusText(holder, bonusPercent.diamonds);
						} else if (bonusPercent.chest != null) {
							// only chest
							showBonusText(holder, bonusPercent.chest);
						} else {
							// empty bonus
							holder.diamondsText.setVisibility(View.GONE);
							holder.chestText.setVisibility(View.GONE);
						}
					}
					break;
				}
				case HOLIDAY_EVENT:
				case WORLD_BOSS:
					// Holiday and world boss timers get their own side paddings.
					leftPadding = getResources()
							.getDimensionPixelOffset(R.dimen.village_widget_timer_padding_left_boss);
					rightPadding = getResources()
							.getDimensionPixelOffset(R.dimen.village_widget_timer_padding_right_boss);
					break;
				default:
					break;
				}
				holder.timerText.setPadding(leftPadding, 0, rightPadding, 0);
				holder.timerText.setVisibility(View.VISIBLE);
			} else {
				holder.timerText.setVisibility(View.GONE);
			}
			URLImageView view = holder.image;
			view.setVisibility(View.VISIBLE);
			String urlString = widget.getImageUrl();

			// The image is loaded at a size that depends on the side and the UI.
			view.loadImageSized(urlString, getOffset(left), !left && PelriRelV6App.isNewUI() ?
					leftIconSize : rightWidth, getActivity());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// A widget with no type (the offer widgets) opens nothing.
					if (canAnimateWidgets && widget.getWidgetType() != null) {
						disableLayout();
						switch (widget.getWidgetType()) {
							// Both start offers and purchase promotions load the special offer and
							// return with the layout still locked; the offer result re-enables it.
							case PURCHASE_PROMOTION:
							case SPECIAL_START_OFFER:
								if (widget.getWidgetType() == VillageWidget.Type.SPECIAL_START_OFFER) {
									((HomeController) controller).loadPremiumSpecialOffer();
									return;
								}
								((HomeController) controller).loadPremiumSpecialOffer();
								return;
							case HOLIDAY_EVENT:
								openHolidayEvent((HolidayEvent) widget);
								return;
							case WORLD_BOSS:
								openEvlaVia((EvlaVia) widget);
								return;
							case DYNAMIC_OFFER:
								showDynamicOffer((DynamicPromotionData) widget);
								return;
							// The new start offer loads the same offer but also unlocks the
							// layout.
							case SPECIAL_START_OFFER_NEW:
								((HomeController) controller).loadPremiumSpecialOffer();
								break;
							default:
								break;
						}
						enableLayout();
					}
				}
			});
		}

		private int getOffset(boolean left) {
			// Right panels on the new UI use the icon size; otherwise the widget width is used.
			return !left && PelriRelV6App.isNewUI() ? rightIconSize : leftWidth;
		}

		/**
		 * A single bonus shows as a small 12sp text in the top-left corner of the image, while the
		 * diamonds text is hidden.
		 */
		private void showBonusText(WidgetHolder holder, String text) {
			holder.diamondsText.setVisibility(View.GONE);
			holder.chestText.setText(text);
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.LEFT;
			holder.chestText.setLayoutParams(frameParams);
			holder.chestText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5),
					getResources().getDimensionPixelOffset(R.dimen.dp7),
					0, 0);
			holder.chestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			holder.chestText.setVisibility(View.VISIBLE);
		}

		final class WidgetHolder {
			/**
			 * Views and countdown for one widget image; widgetType is null until a widget is
			 * shown.
			 */
			URLImageView image;
			TextView timerText;
			CountdownManager timer;
			int widgetId;
			VillageWidget.Type widgetType;
			TextView diamondsText;
			TextView chestText;
		}

		final class PanelHolder {
			/**
			 * firstWidget is the holder in front; currentIndex is the widget the panel shows;
			 * marginX and hiddenX are the shown and hidden x positions.
			 */
			View container;
			WidgetHolder firstWidget;
			WidgetHolder secondWidget;
			int currentIndex;
			Handler handler;
			float marginX;
			float hiddenX;
			int gravity;
		}
	}

	/**
	 * Lets another component follow the village overlay: menu updates call onTimerFinished, and
	 * taps that open another screen call onOverlayHidden.
	 */
	public interface OverlayListener {

		void onTimerFinished();

		void onOverlayHidden();
	}

}
