/*
 * Shows the isometric world map with its bottom menu, mission badges and navigation widget, and
 * turns taps and controller results into dialogs and map updates. Clicks on menu items, mission
 * layouts and map tiles disable the layout and call the GlobalMapController. Its results return
 * through onViewResult, which updates blocks, badges and the home position or opens holding
 * dialogs, and re-enables the layout. The map view asks for blocks through loadBlocks, which
 * reuses the last block set when the requested ids are unchanged. The inBackground flag makes
 * enableLayout a no-op between onGoingBackground and resumePendingDialogs. The first map result or
 * onViewReady marks the view initialized, which showCloudsDialog needs before it opens the clouds
 * dialog that leads to openVillage.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import app.login.ImageButtonTouchListener;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.CloudsAnimationDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.lock.BottomBarLockHandler;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.IOController;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.DialogDescriptor;
import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import maptiles.MapTile;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.ScreenContract;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.ActivityRouter;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Implements the map view's blocks-loader, tile-tap, navigation and timer interfaces, and is also
 * the refresh and button listener for the dialogs it opens, so callbacks from
 * IsometricGlobalMapView and from dialog controllers all arrive in this class.
 */
@ViewForked(org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class)
public class GlobalMapView extends DialogHostFragment<Serializable, GlobalMapController> implements
        IsometricGlobalMapView.BlocksLoader, IsometricGlobalMapView.OnTileTapListener<MapTile>,
        IsometricGlobalMapView.OnNavigationWidgetListener, IsometricGlobalMapView.OnTimerFinishedListener, ConfigurableDialog.ButtonClickListener,
        ConfigurableDialog.RefreshListener, MapController.ViewResultListener {

    /**
     * Set by initMenuBar. Its height is the bottom padding that buildMapArgs passes to the
     * missions dialog, and that height is 0 until the menu bar exists.
     */
    private HorizontalScrollMenu menuBar;
    protected ImageView empireIcon;
    private TextView empireLabel;
    private ImageView messagesIcon;
    public TextView messagesBadge;
    private FrameLayout navigationWidget;
    private ImageView navigationArrow;
    private ImageView holdingIcon;
    private TextView navigationDistance;
    /**
     * Shown or hidden by updateAllianceVisibility, first from the has_alliance parameter and then
     * from the hasAlliance value of each map result.
     */
    private View castlesButton;
    /**
     * The item that WelleViaHandler locks or unlocks for the BOOKMARKS feature.
     */
    private View bookmarksButton;
    /**
     * After the first usable layout, the margins of both side panels slide to minus their
     * ornament's width. slideElement moves them back to 0 when the view goes to the background.
     */
    View leftPanel;
    View rightPanel;
    private RelativeLayout incomingAttacksLayout;
    private RelativeLayout allianceAttacksLayout;
    private RelativeLayout personalMissionsLayout;
    private TextView incomingAttacksBadge;
    private TextView allianceAttacksBadge;
    private TextView personalMissionsBadge;
    private TextView incomingAttacksTimer;
    private TextView allianceAttacksTimer;
    private TextView personalMissionsTimer;
    /**
     * Set by handleTutorial only when a map entity carries tutorial data. No code shown here
     * clears it.
     */
    public GlobalMapEntity tutorialMapEntity;

    /**
     * Blocks from the last GlobalMapEntity. loadBlocks hands them back to the map when the same
     * ids are requested again.
     */
    private HashSet<GlobalMapEntity.BlocksItem> blocks;
    /**
     * The block ids of the most recent controller request. They are recorded when the request is
     * made, not when its result arrives, and handleParams passes them to freeDormelix.
     */
    Set<Integer> loadedBlockIds;

    public IsometricGlobalMapView mapView;

    /**
     * One listener shared by the menu items, the empire and messages icons, the three mission
     * layouts and the zoom button. Each view's tag selects the action.
     */
    public View.OnClickListener tabClickListener;

    /**
     * Time of the last tile tap, whether it was handled or ignored. onTileTap uses it to drop taps
     * that come less than a second apart.
     */
    private long lastTileTapTime = 0L;

    /**
     * Time of the last open-village toast. closeViewIfIdle compares against it to tell a first
     * call from a quick second one.
     */
    private long lastVillageNotifyTime;
    private View progressBar;
    private ImageView zoomButton;

    /**
     * Duration of the side-panel slides, used both for the slide-in in initMenuBar and for the
     * slide-out in slideElement.
     */
    int sideAnimDuration;

    /**
     * Set by onViewReady or by the first GlobalMapEntity result. showCloudsDialog does nothing
     * useful until it is true.
     */
    private boolean initialized;

    /**
     * True for a new view and set again in onDestroyView, so the first onRefreshUi after a view is
     * created reloads the images map.
     */
    private boolean needsRefresh = true;

    /**
     * True between onGoingBackground and resumePendingDialogs. While true, enableLayout does
     * nothing.
     */
    private boolean inBackground;

    /**
     * Posted with a delay by startLoader and removed by stopLoader, so the progress bar only
     * appears when loading takes longer than the delay.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public final boolean supportsTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public int getViewId() {
        return R.layout.view_global_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so that both panel animations and slideElement
        // already have the duration when they run.
        sideAnimDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUiOnce runs onChildLayoutReady (once), and the layout starts disabled. Map and
        // block results re-enable it.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_global_map, null);
        initUiOnce(v);
        disableLayout();
        // The listener is told the model is ready only after the UI has been wired and the layout
        // disabled.
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView takes no observeLayout, whose first layout starts the zoom-in that shows the root
        animateZoomIn(view);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Registers this view as the controller's update listener so that controller results come
        // back to onViewResult.
        controller.setUpdateListener(this);
        tabClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Object tag = v.getTag();
                playSoundFx();
                // Every click disables the layout first. Cases that return leave it disabled for
                // the action they start: showCloudsDialog, showMissionsDialog or a later
                // controller result re-enables it. Cases 6 and 7 and unknown integer tags fall
                // through to enableLayout.
                disableLayout();
                if (tag instanceof Integer) {
                    switch ((Integer) tag) {
                        // Tag 1 is the empire icon; 2, 3, 5, 6 and 7 are the search, castles,
                        // bookmarks, boards and zones menu items; 14 is the messages icon. All of
                        // these are set in initMenuBar. Tags 23 to 25 are the mission layouts,
                        // tagged in onChildLayoutReady.
                        case 1:
                            showCloudsDialog();
                            return;
                        case 2:
                            requestMapRefresh();
                            return;
                        case 3:
                            controller.openCastles();
                            return;
                        case 5:
                            controller.openBookmarks();
                            return;
                        case 6:
                            // Boards and zones only flip a flag on the map view and make no
                            // controller call. invalidate redraws the map and requestLayout
                            // measures it again.
                            mapView.showCards = !mapView.showCards;
                            mapView.invalidate();
                            mapView.requestLayout();
                            break;
                        case 7:
                            mapView.showExclusiveZones = !mapView.showExclusiveZones;
                            mapView.invalidate();
                            mapView.requestLayout();
                            break;
                        case 14:
                            controller.showMessages();
                            return;
                        case 741:
                            controller.showChat();
                            return;
                        case 24:
                            // The alliance attacks layout opens the missions dialog on its
                            // alliance tab. buildMapArgs adds the padding keys to the same bundle.
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("open_alliance_tab", true);
                            arguments = buildMapArgs(arguments);
                            showMissionsDialog(arguments);
                            return;
                        case 23:
                        // The incoming attacks and personal missions layouts both open the
                        // missions dialog with only the padding keys.
                        case 25:
                            Bundle args = buildMapArgs(null);
                            showMissionsDialog(args);
                            return;
                        default:
                            break;
                    }
                    enableLayout();
                } else if (tag instanceof IsometricGlobalMapView.ZoomState) {
                    // The zoom button keeps its current ZoomState as its tag. A click moves to
                    // getNext, swaps the icon, and stores the new state's id under
                    // pref_global_map_zoom. commit writes synchronously on the UI thread.
                    IsometricGlobalMapView.ZoomState newState =
                            IsometricGlobalMapView.ZoomState.getNext((IsometricGlobalMapView.ZoomState) tag);
                    updateZoomIcon(newState);
                    if (newState != null) {
                        SharedPreferences sharedPreferences = PreferenceManager
                                .getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("pref_global_map_zoom", newState.getId());
                        editor.commit();
                    }
                    mapView.setZoomState(newState);
                    enableLayout();
                }
            }
        };

        initMenuBar(view);
        // Connects this class to the map view as blocks loader, tile-tap listener, timer listener
        // and navigation listener.
        mapView = (IsometricGlobalMapView) view.findViewById(R.id.map_main_view);
        mapView.setBlocksLoader(this);
        mapView.setGlobalMapOnTileTapListener(this);
        mapView.setOnGlobalMapTimerFinishedListener(this);
        mapView.setOnGlobalMapNavigationWidgetListener(this);

        View missionIconsLayout = view.findViewById(R.id.global_map_mission_icons);
        // Id 26 is also the only exit animation that getExitAnimations returns.
        uiHidingHelper.register(26, missionIconsLayout, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation
                , getActivity());
        incomingAttacksLayout = (RelativeLayout) view.findViewById(R.id.global_map_incoming_attacks_layout);
        incomingAttacksBadge = (TextView) view.findViewById(R.id.global_map_incoming_attacks_badge);
        incomingAttacksTimer = (TextView) view.findViewById(R.id.global_map_incoming_attacks_timer);
        // Tags 23, 24 and 25 send clicks on these layouts through tabClickListener.
        // updateAttackBadge attaches that listener only while the layout's count is above zero.
        incomingAttacksLayout.setTag(23);

        allianceAttacksLayout = (RelativeLayout) view.findViewById(R.id.global_map_alliance_attacks_layout);
        allianceAttacksBadge = (TextView) view.findViewById(R.id.global_map_alliance_attacks_badge);
        allianceAttacksTimer = (TextView) view.findViewById(R.id.global_map_alliance_attacks_timer);
        allianceAttacksLayout.setTag(24);

        personalMissionsLayout = (RelativeLayout) view.findViewById(R.id.global_map_personal_missions_layout);
        personalMissionsBadge = (TextView) view.findViewById(R.id.global_map_personal_missions_badge);
        personalMissionsTimer = (TextView) view.findViewById(R.id.global_map_personal_missions_timer);
        personalMissionsLayout.setTag(25);

        progressBar = view.findViewById(R.id.map_progress_bar);

        zoomButton = (ImageView) view.findViewById(R.id.global_map_widget_zoom);
        // The icon starts from the stored zoom state, which PreferenceHelper reads with the
        // tutorial flag.
        updateZoomIcon(PreferenceHelper.getZoomState(isInTutorial));
        zoomButton.setOnClickListener(tabClickListener);

        navigationWidget = (FrameLayout) view.findViewById(R.id.global_map_navigation_widget);
        holdingIcon = (ImageView) view.findViewById(R.id.global_map_navigation_holding_icon);
        navigationDistance = (TextView) view.findViewById(R.id.global_map_navigation_distance);
        navigationArrow = (ImageView) view.findViewById(R.id.global_map_navigation_icon);
        // Centers the map on the home city coordinates that onViewResult last stored from a
        // GlobalMapEntity.
        navigationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int x = PelriRelV6App.getUserCurrentCityX();
                int y = PelriRelV6App.getUserCurrentCityY();
                mapView.centerOnTile(x, y);
            }
        });

        // Registers the missions dialog under the tag MissionsDialog. showMissionsDialog and
        // onViewResult later look it up by that same tag through getDialog2.
        showDialog(MissionsDialog.class, "MissionsDialog", model);
    }

    /**
     * Stores the state as the button's tag, which tabClickListener reads on the next click, and
     * picks the matching drawable. Any state other than ZOOM_IN or ZOOM_OUT passes resource 0.
     */
    private void updateZoomIcon(IsometricGlobalMapView.ZoomState zoomState) {
        zoomButton.setTag(zoomState);
        int imgX = 0;
        switch (zoomState) {
            case ZOOM_IN:
                imgX = R.drawable.widget_global_map_zoom_in;
                break;
            case ZOOM_OUT:
                imgX = R.drawable.widget_global_map_zoom_out;
                break;
            default:
                break;
        }
        zoomButton.setImageResource(imgX);
    }

    /**
     * Fills the given bundle, or a new one when it is null, with a minimum top padding of 150 dp
     * converted to pixels and a minimum bottom padding equal to the menu bar's height. Keys
     * already in the bundle, such as open_alliance_tab, are kept.
     */
    private Bundle buildMapArgs(Bundle args) {
        Bundle arguments = args == null ? new Bundle() : args;
        int topPadding = DisplayUtils.dpToPx(150.0F, getActivity());
        arguments.putInt("MINIMUM_PADDING_TOP_KEY", topPadding);
        arguments.putInt("MINIMUM_PADDING_BOTTOM_KEY", getMenuBarHeight());
        return arguments;
    }

    /**
     * Returns 0 before initMenuBar has run, and getHeight is also 0 before the bar has been laid
     * out.
     */
    public int getMenuBarHeight() {
        return menuBar != null ? menuBar.getHeight() : 0;
    }

    /**
     * readyListener is set before the dialog is shown, so the dialog's ready view goes through
     * dispatchViewChanged. When showDialogByTag returns false, the layout that the click disabled
     * is re-enabled and onTabStarted runs.
     */
    private void showMissionsDialog(Bundle args) {
        MissionsDialog dialog = (MissionsDialog) getDialog2("MissionsDialog");
        dialog.readyListener = new MissionsDialog.OnMissionsReadyListener() {
            @Override
            public final void onReady(AbstractView<? extends Serializable, ? extends ScreenNavigator> view) {
                dispatchViewChanged(view);
            }
        };
        boolean shown = showDialogByTag(args, "MissionsDialog");
        if (!shown) {
            enableLayout();
            onTabStarted();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending block task and stops the timer, then sets needsRefresh so that the
        // next view's first onRefreshUi reloads the images map.
        if (mapView != null) {
            mapView.cancelBlocksTask();
            mapView.refreshDisplay();
            mapView.stopTimer();
        }
        needsRefresh = true;
        super.onDestroyView();
    }

    final void showCloudsDialog() {
        // The clouds dialog opens only when the view is initialized and no CloudsDialog fragment
        // exists. A second call while one is showing takes the else branch.
        boolean condition = initialized && getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null;
        if (condition) {
            // Block loading, map drawing and the delayed progress bar are all halted before the
            // clouds dialog is shown.
            mapView.cancelBlocksTask();
            mapView.pause();
            stopLoader();
            CloudsAnimationDialog dialog =
                    CloudsAnimationDialog.newInstance(0, 17, 17, true, new BaseDialog.DismissCallback() {
                        // dismissed ignores repeated onDismiss calls, so openVillage and
                        // refreshDisplay run once for each dialog.
                        boolean dismissed = false;

                        @Override
                        public final void onDismiss() {
                            if (!dismissed) {
                                dismissed = true;
                                controller.openVillage();
                                mapView.refreshDisplay();
                            }
                        }
                    });
            dialog.show(getActivity().getSupportFragmentManager(), "CloudsDialog");
        } else {
            // Re-enables the layout that the caller disabled, for example tabClickListener or
            // onDialogsDismissed.
            onTabStarted();
            enableLayout();
        }
    }

    /**
     * Opens the search through the controller. The search menu item, tag 2, leads here.
     */
    public final void requestMapRefresh() {
        controller.openSearch();
    }

    /**
     * Builds the bottom bar. It registers the scroll menu, footer center and both side panels with
     * uiHidingHelper under ids 1 to 4, adds five menu items, wires the empire and messages icons,
     * and sets up the first slide-in of each side panel.
     */
    public void initMenuBar(View v) {
        menuBar = (HorizontalScrollMenu) v.findViewById(R.id.menu_bar);

        View scrollMenu = menuBar.findViewById(R.id.scroll_view);
        uiHidingHelper.register(1, scrollMenu, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());

        View menuBackGround = menuBar.findViewById(R.id.footer_center);
        uiHidingHelper.register(2, menuBackGround, R.anim.footer_enter_animation, R.anim.footer_exit_animation
                , getActivity());
        addMenuItem(R.string.global_map_search, R.drawable.img_menu_search, 2);

        castlesButton = addMenuItem(R.string.global_map_castles, R.drawable.img_menu_castles,
                3);

        // params can be null here. The alliance flag then falls back to false and the unread count
        // to 0, and the first map result corrects both.
        boolean hasAlliance = false;
        if (params != null) {
            hasAlliance = params.getBoolean("has_alliance");
        }
        updateAllianceVisibility(hasAlliance);

        bookmarksButton = addMenuItem(R.string.global_map_bookmarks, R.drawable.img_menu_bookmarks, 5);
        addMenuItem(R.string.global_map_boards, R.drawable.img_menu_boards, 6);
        addMenuItem(R.string.global_map_zones, R.drawable.img_menu_own, 7);

        empireIcon = (ImageView) menuBar.findViewById(R.id.footer_left_icon_empire);
        empireIcon.setTag(1);
        empireIcon.setOnClickListener(tabClickListener);
        empireIcon.setOnTouchListener(new ImageButtonTouchListener(this));

        empireIcon.setVisibility(View.VISIBLE);
        empireLabel = (TextView) menuBar.findViewById(R.id.label_empire);
        empireLabel.setVisibility(View.VISIBLE);

        messagesIcon = (ImageView) menuBar.findViewById(R.id.footer_right_icon_msg);
        messagesIcon.setTag(14);
        messagesIcon.setOnClickListener(tabClickListener);
        messagesIcon.setOnTouchListener(new ImageButtonTouchListener(this));

        messagesBadge = (TextView) menuBar.findViewById(R.id.messages_badge);
        int unreadMessages = 0;
        if (params != null) {
            unreadMessages = params.getInt("unread_messages");
        }
        updateMessagesBadge(unreadMessages);

        leftPanel = menuBar.findViewById(R.id.footer_left_panel);
        View leftPanelOrnament = menuBar.findViewById(R.id.footer_side_ornament_left);
        // Waits for a layout in which the ornament has a width. The first such layout animates
        // leftMargin from its current value to minus that width. Example: with a 40 px ornament
        // and a margin of 0, the margin runs from 0 to -40 over sideAnimDuration.
        final ViewTreeObserver viewTreeObserver = leftPanel.getViewTreeObserver();
        final LayoutListenerRegistrar leftLayoutListenerRegistrar = new LayoutListenerRegistrar(viewTreeObserver);
        leftLayoutListenerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean animationStarted = false;

            @Override
            public final void onGlobalLayout() {
                int offset = -leftPanelOrnament.getWidth();
                // A zero offset means the ornament has not been measured yet. The listener stays
                // registered and tries again on the next layout.
                if (!animationStarted && offset != 0) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) leftPanel.getLayoutParams();
                    final ValueAnimator valueAnimator = ValueAnimator.ofInt(marginLayoutParams.leftMargin, offset);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each frame writes into the panel's own LayoutParams object and
                            // requests layout; that is what moves the panel.
                            marginLayoutParams.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                            leftPanel.requestLayout();
                        }
                    });
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.setDuration(sideAnimDuration);
                    valueAnimator.start();
                    animationStarted = true;
                }
                // The listener is removed only after the animation has started, from the view's
                // current observer if the captured one is no longer alive. Until then it keeps
                // firing on every layout.
                if (animationStarted && leftLayoutListenerRegistrar.observer.isAlive()) {
                    leftLayoutListenerRegistrar.removeListener(this);
                } else if (animationStarted) {
                    new LayoutListenerRegistrar(leftPanel.getViewTreeObserver()).removeListener(this);
                }
            }
        });
        uiHidingHelper.register(3, leftPanel, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());

        rightPanel = menuBar.findViewById(R.id.footer_right_panel);
        uiHidingHelper.register(4, rightPanel, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        View rightPanelOrnament = menuBar.findViewById(R.id.footer_side_ornament_right);
        final ViewTreeObserver rightPanelTreeObserver = rightPanel.getViewTreeObserver();
        final LayoutListenerRegistrar rightLayoutListenerRegistrar = new LayoutListenerRegistrar(rightPanelTreeObserver);
        // Works like the left panel, using rightMargin and the right ornament.
        rightLayoutListenerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean animationStarted = false;

            @Override
            public final void onGlobalLayout() {
                int offset = -rightPanelOrnament.getWidth();
                if (!animationStarted && offset != 0) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rightPanel.getLayoutParams();
                    final ValueAnimator valueAnimator = ValueAnimator.ofInt(marginLayoutParams.rightMargin, offset);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            marginLayoutParams.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                            rightPanel.requestLayout();
                        }
                    });
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.setDuration(sideAnimDuration);
                    valueAnimator.start();
                    animationStarted = true;
                }
                if (animationStarted && rightLayoutListenerRegistrar.observer.isAlive()) {
                    rightLayoutListenerRegistrar.removeListener(this);
                } else if (animationStarted) {
                    new LayoutListenerRegistrar(rightPanel.getViewTreeObserver()).removeListener(this);
                }
            }
        });
    }

    /**
     * Every item shares tabClickListener, so the tag passed here is the value the click switch
     * dispatches on.
     */
    private View addMenuItem(int labelResId, int iconResId, int tag) {
        return menuBar.addMenuItem(labelResId, iconResId, tag, tabClickListener);
    }

    /**
     * The first refresh of a view disables the layout and reloads the images map, and onViewResult
     * later handles the GlobalMapImagesEntity. Later refreshes only recenter, and only when params
     * carry both x and y. The holding icon follows the current settlement type on every call.
     */
    @Override
    public void onRefreshUi() {
        if (needsRefresh) {
            disableLayout();
            controller.loadImagesMap();
        } else if (params != null && params.containsKey("x") && params.containsKey("y")) {
            int x = params.getInt("x");
            int y = params.getInt("y");
            // Setting params to null drops every other key as well, so the jump happens only once.
            params = null;
            mapView.centerOnTile(x, y);
        }
        needsRefresh = false;
        holdingIcon.setImageResource(IconResources.getVillageIcon(PelriRelV6App.getCurrentSettlementType()));
    }

    /**
     * Handles three cases. An empty id set just re-enables the layout. The same ids as the last
     * request, without forceRefresh, reuse the stored blocks with no controller call. Anything
     * else records the ids and lets the controller fetch them. Example: last request {4,5}; an
     * unforced {4,5} reuses the blocks, while {5,6} starts a fetch.
     */
    @Override
    public final void loadBlocks(Set<Integer> blocksIds, boolean forceRefresh) {
        if (blocksIds.isEmpty()) {
            enableLayout();
        } else if (loadedBlockIds != null && !forceRefresh && (loadedBlockIds.equals(blocksIds))) {
            mapView.setNewBlocks(blocks);
            // Checked here as well as in enableLayout, which also ignores the call while
            // inBackground is set.
            if (!inBackground) {
                enableLayout();
            }
        } else {
            loadedBlockIds = blocksIds;
            Log.d("GlobalMapView", "loading blocks: " + blocksIds);
            // Cancels the delayed progress bar before the controller request starts.
            stopLoader();
            controller.loadBlocks(blocksIds);
        }
    }

    /**
     * Entry point for controller results. The missions and BaseEntity checks run first. After that
     * the entity type selects one branch: map data, images map, a DialogDescriptor, or an
     * EntityDialog DialogAndModel. Branches that open a dialog leave the layout disabled until
     * that dialog closes.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle args) {
        // Runs for every result, including null, so any pending progress display is cancelled.
        stopLoader();
        if (entity instanceof DialogAndModel && ModelControllerDialog.class.isAssignableFrom(((DialogAndModel<?, ?>) entity).dialogClass)) {
            // A holding's popup of ModelControllerDialog type opens as its DialogDescriptor would.
            DialogAndModel<?, ?> dialogAndModel = (DialogAndModel<?, ?>) entity;
            entity = new DialogDescriptor((Class) dialogAndModel.dialogClass, dialogAndModel.entity, dialogAndModel.params);
        }
        if (entity != null) {
            if (entity instanceof DialogAndModel && ModelControllerDialog.class.isAssignableFrom(((DialogAndModel<?, ?>) entity).dialogClass)) {
                // The controller's other popups (the event tower, the camps) come as a DialogAndModel
                // too; they open as a DialogDescriptor's do.
                DialogAndModel<?, ?> dialogAndModel = (DialogAndModel<?, ?>) entity;
                entity = new DialogDescriptor((Class) dialogAndModel.dialogClass, dialogAndModel.entity, dialogAndModel.params);
            }
            // Any BaseEntity result shows its messages first, whichever branch follows.
            if (entity instanceof BaseEntity) {
                showModelMessages((BaseEntity) entity);
            }
            if (entity instanceof MissionsAbstractEntity) {
                MissionsAbstractEntity missionsAbstractEntity = (MissionsAbstractEntity) entity;

                // When there is an error, the messages are shown and the missions dialog keeps its
                // old model. Otherwise the open missions dialog, if there is one, gets the new
                // model.
                boolean hasActionableMessage = hasErrorMessage(missionsAbstractEntity);
                if (hasActionableMessage) {
                    showModelMessages(missionsAbstractEntity);
                } else {
                    MissionsDialog dialog = (MissionsDialog) getDialog2("MissionsDialog");
                    if (dialog != null) {
                        dialog.setModel(missionsAbstractEntity);
                    }
                }
            }
            if (entity instanceof GlobalMapEntity) {
                GlobalMapEntity mapEntity = (GlobalMapEntity) entity;
                // The home city coordinates are stored before updateNavigationWidget so the navigation
                // widget measures from the new position.
                PelriRelV6App.setUserCurrentCityX(mapEntity.cityX);
                PelriRelV6App.setUserCurrentCityY(mapEntity.cityY);
                mapView.updateNavigationWidget();

                if (mapEntity != null) {
                    // Counts and timer lengths stay 0 when missionsData is null, which hides all
                    // three mission layouts.
                    int incomingAttacks = 0;
                    int allianceAttacks = 0;
                    int personalMissions = 0;
                    long incomingAttacksLength = 0;
                    long allianceAttacksLength = 0;
                    long personalMissionsLength = 0;

                    MissionsData missionsData = mapEntity.getMissionsData();
                    if (missionsData != null) {
                        incomingAttacks = missionsData.getIncomingAttacks();
                        // The alliance count is the length of the alliance missions array. The
                        // personal count leaves out incoming attacks: 5 personal entries with 2
                        // incoming attacks give 3. A negative result hides the layout, as 0 does.
                        allianceAttacks = missionsData.getAllianceMissions() != null ? missionsData.getAllianceMissions().length : 0;
                        personalMissions = missionsData.getPersonalMissions() != null ? (missionsData.getPersonalMissions().length - incomingAttacks) : 0;
                        MissionsDialog missionsDialog = (MissionsDialog) getDialog2("MissionsDialog");
                        if (missionsDialog != null) {
                            missionsDialog.setModel(mapEntity);
                        }
                        // Each layout takes its countdown length from a different MissionsData
                        // getter: start time for incoming attacks, remaining time for alliance
                        // missions and end time for personal missions.
                        incomingAttacksLength = missionsData.getStartTime();
                        allianceAttacksLength = missionsData.getRemainingTime();
                        personalMissionsLength = missionsData.getEndTime();
                    }
                    // 80, 81 and 82 are the countdown ids of the three layouts, so each layout
                    // runs its own timer.
                    updateAttackBadge(incomingAttacks, incomingAttacksLength, 80, incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
                    updateAttackBadge(allianceAttacks, allianceAttacksLength, 81, allianceAttacksLayout, allianceAttacksBadge, allianceAttacksTimer);
                    updateAttackBadge(personalMissions, personalMissionsLength, 82, personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);
                }
                // Kept so that loadBlocks can hand the same set back when the next request asks
                // for the same ids.
                blocks = mapEntity.blocks;
                mapView.setNewBlocks(blocks);
                handleTutorialState((Serializable) mapEntity);
                handleTutorial((Serializable) mapEntity);
                updateMessagesBadge(mapEntity.unreadMessagesCount);

                updateAllianceVisibility(mapEntity.hasAlliance);

                // Re-enables the layout after the map result. The block below runs only while
                // initialized is still false.
                enableLayout();
                // If onViewReady has not set initialized yet, the map is paused. When a
                // CloudsDialog is still up, the map resumes only after the dialog's end animation.
                // Without a CloudsDialog, the map stays paused until some other call resumes it,
                // such as onDialogsDismissed or resumePendingDialogs.
                if (!initialized) {
                    initialized = true;
                    if (mapView != null) {
                        mapView.pause();
                    }
                    final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    final CloudsAnimationDialog cloudsAnimationDialog = (CloudsAnimationDialog) fragmentManager.findFragmentByTag("CloudsDialog");
                    if (cloudsAnimationDialog != null) {
                        cloudsAnimationDialog.playEndAnimationThen(new BaseDialog.ActionCallback() {
                            @Override
                            public final void onAction() {
                                if (mapView != null) {
                                    mapView.resume();
                                }
                            }
                        });
                    }
                }
            } else if (entity instanceof GlobalMapImagesEntity) {
                GlobalMapImagesEntity mapEntity = (GlobalMapImagesEntity) entity;
                // Object types are keyed by item.type. When two items share a type, the later one
                // replaces the earlier one.
                SparseArray<GlobalMapImagesEntity.ObjectsItem> objectTypes = new SparseArray<GlobalMapImagesEntity.ObjectsItem>();
                if (mapEntity.objects != null) {
                    for (GlobalMapImagesEntity.ObjectsItem item : mapEntity.objects) {
                        objectTypes.put(item.type, item);
                    }
                }
                mapView.setImagesMap(objectTypes);
                int locationX;
                int locationY;
                // A target passed in params wins once, and params is then cleared. Otherwise the
                // map centers on the home city.
                if (params != null && params.containsKey("x") && params.containsKey("y")) {
                    locationX = params.getInt("x");
                    locationY = params.getInt("y");
                    params = null;
                } else {
                    locationX = PelriRelV6App.getUserCurrentCityX();
                    locationY = PelriRelV6App.getUserCurrentCityY();
                }
                // startLoader only schedules the progress bar 500 ms ahead, so a stopLoader in the
                // meantime keeps it hidden.
                startLoader();
                mapView.centerOnTile(locationX, locationY);
            } else if (entity instanceof DialogDescriptor) {
                DialogDescriptor descriptor = (DialogDescriptor) entity;
                Class<? extends ModelControllerDialog<Serializable, Controller>> clazz = descriptor.dialogClass;

                // The controller is built from the dialog class and gets the activity as its
                // callback. The activity has to implement Controller.ControllerCallback, or the
                // cast throws.
                Controller ctrl = (Controller) ControllerFactory.createController(clazz);
                ctrl.setCallback((Controller.ControllerCallback) getActivity());

                Serializable model = descriptor.entity;

                // The new controller is cast to RefreshableController. Its update and refresh
                // results come back to this view.
                RefreshableController refreshableController = (RefreshableController) ctrl;
                refreshableController.setUpdateListener(this);
                refreshableController.setRefreshListener(this);
                BaseEntity baseEntity = (BaseEntity) model;
                showModelMessages(baseEntity);
                // When the model has an error message, only the messages are shown and this branch
                // does not re-enable the layout.
                if (!hasErrorMessage(baseEntity)) {
                    if (descriptor.params == null) {
                        descriptor.params = new Bundle();
                    }
                    Bundle dialogArgs = descriptor.params;
                    // The incoming args are merged into the descriptor's params. Where a key
                    // exists in both, putAll keeps the incoming value.
                    if (args != null) {
                        dialogArgs.putAll(args);
                    }
                    showModelControllerDialog(clazz, model, ctrl, dialogArgs);
                }
            } else if (entity instanceof DialogAndModel && EntityDialog.class.isAssignableFrom(((DialogAndModel<?, ?>) entity).dialogClass)) {
                // A holding's popup of EntityDialog type comes as a DialogAndModel; its controller
                // reports to this map as the DialogDescriptor's does.
                DialogAndModel<?, ?> dialogAndModel = (DialogAndModel<?, ?>) entity;
                // This branch uses the IOController callback instead of ControllerCallback. The
                // dialog goes under the shared tag dialog, the one onGoingBackground dismisses.
                AbstractDialogController ctrl = (AbstractDialogController) ControllerFactory.createController(dialogAndModel.dialogClass);
                ctrl.setCallback((IOController.IOControllerCallback) getActivity());
                ctrl.setUpdateListener(this);
                ctrl.setRefreshListener(this);
                BaseDialog dialog = DialogFactory.createEntityDialog((Class<EntityDialog>) dialogAndModel.dialogClass,
                        dialogAndModel.entity, ctrl, dialogAndModel.params, null);
                // In this branch, dismissing the entity dialog is what re-enables the map layout.
                dialog.addDismissListener(new BaseDialog.DialogDismissListener() {
                    @Override
                    public void onDismissed(DialogInterface dialogInterface) {
                        enableLayout();
                    }
                });
                dialog.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Keeps a map entity only when it carries tutorial data. An entity without tutorial data
     * leaves the previous tutorialMapEntity in place.
     */
    @Override
    public final void handleTutorial(Serializable model) {
        if (model instanceof GlobalMapEntity) {
            GlobalMapEntity entity = (GlobalMapEntity) model;
            if (entity.getGlobalData() != null && entity.getGlobalData().getTutorialData() != null) {
                tutorialMapEntity = entity;
            }
        }
        super.handleTutorial(model);
    }

    @Override
    public final void enableLayout() {
        // While in the background, every request to enable the layout is ignored.
        // resumePendingDialogs clears the flag.
        if (!inBackground) {
            super.enableLayout();
        }
    }

    /**
     * Replaces any fragment under the tag dialog within the same transaction, then shows the new
     * dialog. With no FragmentManager, the layout is re-enabled and no dialog opens.
     */
    private <E extends Serializable, C extends Controller> void showModelControllerDialog(Class<? extends ModelControllerDialog<E, C>> clazz, E model,
                                                                                          C controller, Bundle args) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            enableLayout();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(clazz, model, controller, args, this);
            // closed makes enableLayout run once, even if onClose fires more than once.
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

                private boolean closed = false;

                @Override
                public final void onClose() {
                    if (!closed) {
                        enableLayout();
                        closed = true;
                    }
                }
            });
            dialog.setRefreshListener(this);
            try {
                // show commits the transaction. If the activity has already saved its state, show
                // throws IllegalStateException, which is logged here.
                dialog.show(ft, "dialog");
            } catch (IllegalStateException e) {
                Log.e("GlobalMapView", e.getMessage());
            }
        }
    }

    private void handleParams() {
        // Every call forces a block reload with no delay, then handles the one-shot keys
        // freeDormelix and error_msg. Each key is removed once handled so it does not repeat on
        // later timer or refresh calls.
        mapView.reloadBlocks(true, 0L);
        if (this.params != null) {
            if (this.params.containsKey("freeDormelix")) {
                // getInt returns 0 when dormelixId is absent.
                final int dormelixId = this.params.getInt("dormelixId");
                if (OtherSettingsView.isConfirmationEnabled()) {
                    // Confirmation is asked only when OtherSettingsView enables it. Otherwise the
                    // dormelix is freed at once.
                    ConfigurableDialog confirmationDialog = DialogFactory.createConfirmationDialog(R.string.dormelix_free_message, new ConfigurableDialog.ButtonClickListener() {
                        @Override
                        public final void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                            switch (viewId) {
                                // Only button id 111 frees the dormelix. Other buttons do nothing,
                                // but the freeDormelix key is still removed below.
                                case 111:
                                    controller.freeDormelix(dormelixId, loadedBlockIds);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    confirmationDialog.show(getFragmentManager(), "");
                } else {
                    controller.freeDormelix(dormelixId, loadedBlockIds);
                }
                // Removed right after the dialog is shown, before any button is pressed, so a
                // later handleParams never asks again.
                this.params.remove("freeDormelix");
            }
            if (this.params.containsKey("error_msg")) {
                // The key is removed before the dialog is shown, so the message appears only once.
                String errorMsg = this.params.getString("error_msg");
                this.params.remove("error_msg");
                showErrorMessageDialog(errorMsg);
            }
        }
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // If every registered element is hidden, for example after hideAll in onGoingBackground,
        // all of them are shown again. A partial hide is left as it is.
        if (uiHidingHelper != null && uiHidingHelper.areAllHidden()) {
            uiHidingHelper.show(null);
        }
    }

    /**
     * Required by ConfigurableDialog.ButtonClickListener. Buttons of dialogs created with this
     * view as their listener do nothing here.
     */
    @Override
    public final void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer and sets avatarFailureRecorded. The bitmap pool and the pending avatar
        // requests are cleared only when both exist.
        this.mapView.stopTimer();
        mapView.avatarFailureRecorded = true;
        if (mapView.bitmapCache != null && mapView.imageCallbackHandler.pendingRequests != null) {
            mapView.bitmapCache.clearPool();
            mapView.imageCallbackHandler.pendingRequests.clear();
        }
    }

    /**
     * Lock handler for the bottom bar, returned by createWelleViaManager. It reports only the
     * BOOKMARKS feature and applies or lifts that lock on the bookmarks menu item. Other features
     * reach the default branch, and clearLocks does nothing.
     */
    private final class WelleViaHandler extends BottomBarLockHandler {

        @Override
        public final LevelsReward[] getFeatures() {
            return new LevelsReward[]{LevelsReward.BOOKMARKS,};
        }

        @Override
        public final void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean apply) {
            switch (feature) {
                case BOOKMARKS:
                    applyMenuItemLock(bookmarksButton, apply, feature, info, getFragmentManager(), tabClickListener);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void clearLocks() {
        }
    }

    /**
     * Map timer callback. handleParams runs only while the fragment is added and visible, so a
     * timer that fires while the fragment is detached or hidden is dropped.
     */
    @Override
    public final void onTimerFinished() {
        if (isAdded() && isVisible()) {
            handleParams();
        }
    }

    /**
     * Posts showProgressRunnable with a 500 ms delay instead of showing the bar at once. Example:
     * a result that arrives after 300 ms calls stopLoader, which removes the post, so the bar
     * never appears.
     */
    @Override
    public final void startLoader() {
        if (progressBar != null) {
            progressBar.postDelayed(showProgressRunnable, 500);
        }
    }

    @Override
    public final void stopLoader() {
        super.stopLoader();
        if (progressBar != null) {
            // Removes the pending post and hides the bar. When nothing is pending, removeCallbacks
            // has no effect.
            progressBar.removeCallbacks(showProgressRunnable);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 or less hides the badge with INVISIBLE, which keeps its space in the layout.
     * Any positive count is shown as text.
     */
    private void updateMessagesBadge(int unreadMessages) {
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Does nothing until initMenuBar has created the castles item.
     */
    private void updateAllianceVisibility(boolean hasAlliance) {
        if (castlesButton != null) {
            if (!hasAlliance) {
                castlesButton.setVisibility(View.GONE);
            } else {
                castlesButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A count of 1 shows the layout and timer but hides the number. Two or more also show the
     * number, so 3 shows "3". Zero or less hides all three views and removes the click listener,
     * so a hidden layout cannot open the missions dialog. When the countdown for timerId ends,
     * handleParams runs if the fragment is still added and visible.
     */
    private void updateAttackBadge(int attackCount, long attackLength, int timerId, RelativeLayout missionLayout, TextView missionBadge, TextView missionTimer) {
        if (attackCount > 0) {
            if (attackCount > 1) {
                missionBadge.setText(String.valueOf(attackCount));
                missionBadge.setVisibility(View.VISIBLE);
            } else {
                missionBadge.setVisibility(View.GONE);
            }
            missionTimer.setVisibility(View.VISIBLE);
            missionLayout.setVisibility(View.VISIBLE);
            missionLayout.setOnClickListener(tabClickListener);
            DismissListener timerFinishedCallback = new DismissListener() {

                @Override
                public final void onCountdownFinished() {
                    if (isAdded() && isVisible()) {
                        handleParams();
                    }
                }
            };
            startCountdown(attackLength, timerId, missionTimer, timerFinishedCallback);
        } else {
            missionLayout.setOnClickListener(null);
            missionBadge.setVisibility(View.GONE);
            missionTimer.setVisibility(View.GONE);
            missionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the hosted dialogs are gone. It resumes the map, repeats the tutorial check, and
     * then either opens the village once, when arg_open_village_on_refresh is set, or runs
     * handleParams.
     */
    @Override
    public final void onDialogsDismissed() {
        if (mapView != null) {
            mapView.resume();
        }
        handleTutorial(model);
        if (params != null && params.containsKey("arg_open_village_on_refresh")) {
            // The layout is disabled first because showCloudsDialog re-enables it when the dialog
            // cannot open.
            disableLayout();
            showCloudsDialog();
            params.remove("arg_open_village_on_refresh");
        } else {
            handleParams();
        }
    }

    /**
     * 26 is the id under which the mission icons were registered with uiHidingHelper.
     */
    @Override
    public final Integer[] getExitAnimations() {
        return new Integer[]{
                26
        };
    }

    @Override
    public final void onGoingBackground(String viewToEnter, ViewContract.Callback onGoingBackgroundCallback) {
        // The callback goes on below (once), when the panels have slid out.
        super.onGoingBackground(viewToEnter, null);
        inBackground = true;
        if (mapView != null) {
            mapView.cancelBlocksTask();
            mapView.pause();
        }
        // Only the fragment under the tag dialog is dismissed, the tag the holding dialogs use.
        // The missions and clouds dialogs use other tags.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag("dialog");
            if (dialog != null) {
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        stopLoader();
        disableLayout();

        // There are three ways out. Toward another view under MainGameActivity, the side panels
        // slide back to margin 0 and the callback proceeds when the left slide ends. Toward a
        // DispatcherActivity view, every registered element is hidden first. In any other case the
        // callback proceeds at once. A target named after this class skips the slide.
        Class<? extends DispatcherActivity> upperDispatcher = ActivityRouter.getDispatcherClass(viewToEnter);
        if (!getClass().getCanonicalName().equals(viewToEnter) && MainGameActivity.class.equals(upperDispatcher) && rightPanel != null && leftPanel != null) {
            slideElement(rightPanel, false, null);
            slideElement(leftPanel, true, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (onGoingBackgroundCallback != null) {
                        onGoingBackgroundCallback.proceed();
                    }

                }
            });
        } else if (DispatcherActivity.class.equals(upperDispatcher)) {
            final UIHidingHelper.Listener hideListener = new UIHidingHelper.Listener() {
                @Override
                public final void onFinished() {
                    if (onGoingBackgroundCallback != null) {
                        onGoingBackgroundCallback.proceed();
                    }

                }
            };
            // hideAll returns false when it started no hiding. The listener is then called
            // directly, so the callback still proceeds.
            boolean hidingTriggered = uiHidingHelper.hideAll(hideListener);
            if (!hidingTriggered) {
                hideListener.onFinished();
            }
        } else {
            if (onGoingBackgroundCallback != null) {
                onGoingBackgroundCallback.proceed();
            }
        }

    }

    @Override
    public final void resumePendingDialogs() {
        super.resumePendingDialogs();

        // The flag is cleared before enableLayout, because the override ignores that call while
        // the flag is set. The map resumes 300 ms later, and mapView is checked again when the
        // runnable runs.
        inBackground = false;
        enableLayout();
        if (mapView != null) {
            mapView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (mapView != null) {
                        mapView.resume();
                    }
                }
            }, 300);
        }
    }

    /**
     * Animates the left or right margin from its current value back to 0 on an accelerating curve,
     * reversing the slide-in from initMenuBar. Example: a margin of -40 moves to 0 over
     * sideAnimDuration. The optional listener is told when the animation ends.
     */
    private void slideElement(View element, final boolean left, Animator.AnimatorListener listener) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) element.getLayoutParams();

        int param = left ? marginLayoutParams.leftMargin : marginLayoutParams.rightMargin;

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(param, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (left) {
                    marginLayoutParams.leftMargin = (Integer) valueAnimator.getAnimatedValue();
                } else {
                    marginLayoutParams.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                }
                element.requestLayout();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(sideAnimDuration);
        valueAnimator.start();
    }

    /**
     * Leaving takes two calls within a second. A call more than 1000 ms after the last toast shows
     * the open-village toast and records the time. A call within 1000 ms of that toast opens the
     * clouds dialog. Example: toast at 0 ms, call at 600 ms, clouds open. Nothing happens while a
     * CloudsDialog is showing.
     */
    @Override
    public final void closeViewIfIdle() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CloudsAnimationDialog cloudsAnimationDialog = (CloudsAnimationDialog) fragmentManager.findFragmentByTag("CloudsDialog");
        if (cloudsAnimationDialog == null) {
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - lastVillageNotifyTime;
            if (deltaTime > 1000) {
                lastVillageNotifyTime = currentTime;
                ToastHelper.makeTextNoIcon(getActivity(), getStringRes(R.string.open_village_notify_text), 2000).show();
            } else {
                showCloudsDialog();
            }
        }

    }

    @Override
    public final void onTileTap(IsometricGlobalMapView.TileTapIsometricPoint point, Object tag) {
        MapTile tile = (MapTile) tag;
        playSoundFx();
        long tapTime = System.currentTimeMillis();
        // Taps within a second of the previous one are ignored.
        if (tapTime - lastTileTapTime < 1000) {
            // The clock moves on even for ignored taps. With taps at 0, 700 and 1500 ms, only the
            // first opens anything, because each later tap comes less than 1000 ms after the one
            // before it.
            lastTileTapTime = tapTime;
            enableLayout();
            return;
        }
        lastTileTapTime = tapTime;

        // category picks the dialog. subId is passed as the name only for NPC and barbarian camp
        // tiles.
        final int villageType = tile.category;
        final String avatarId = tile.id;
        final String name = tile.subId;
        final int x = tile.gridX;
        final int y = tile.gridY;

        // Taps outside the map bounds are ignored.
        if (y > 1010 || y < -1010 || x > 2020 || x < 0) {
            // Returns before disableLayout, so the layout is left as it was.
            return;
        }
        disableLayout();
        // The category selects the controller call. For types 1 to 5, mine means own holding,
        // ally means ally, and otherwise enemy. Types 3 to 5 also check the construction time to
        // route own holdings that are under construction. Every handled case returns with the layout still
        // disabled. Only unknown types reach enableLayout below.
        switch (villageType) {
            case 1:
                if (tile.mine) {
                    controller.showMyHoldingDialog(1, avatarId, x, y);
                } else if (tile.ally) {
                    controller.showAllyHoldingDialog(1, avatarId, x, y);
                } else {
                    controller.showEnemyHoldingDialog(1, avatarId, x, y);
                }
                return;
            case 2:
                if (tile.mine) {
                    controller.showMyHoldingDialog(2, avatarId, x, y);
                } else if (tile.ally) {
                    controller.showAllyHoldingDialog(2, avatarId, x, y);
                } else {
                    controller.showEnemyHoldingDialog(2, avatarId, x, y);
                }
                return;
            case 3:
                if (tile.mine) {
                    // An own holding with a non-zero countdown goes to the under-construction
                    // dialog.
                    if (tile.countdown != 0) {
                        controller.showUnderConstructionDialog(3, avatarId, x, y);
                    } else {
                        controller.showMyHoldingDialog(3, avatarId, x, y);
                    }
                } else if (tile.ally) {
                    controller.showAllyHoldingDialog(3, avatarId, x, y);
                } else {
                    controller.showEnemyHoldingDialog(3, avatarId, x, y);
                }
                return;
            case 4:
                if (tile.mine) {
                    if (tile.countdown != 0) {
                        controller.showUnderConstructionDialog(4, avatarId, x, y);
                    } else {
                        controller.showMyHoldingDialog(4, avatarId, x, y);
                    }
                } else if (tile.ally) {
                    controller.showAllyHoldingDialog(4, avatarId, x, y);
                } else {
                    controller.showEnemyHoldingDialog(4, avatarId, x, y);
                }
                return;
            case 5:
                if (tile.mine) {
                    if (tile.countdown != 0) {
                        controller.showUnderConstructionDialog(5, avatarId, x, y);
                    } else {
                        controller.showMyHoldingDialog(5, avatarId, x, y);
                    }
                } else if (tile.ally) {
                    controller.showAllyHoldingDialog(5, avatarId, x, y);
                } else {
                    controller.showEnemyHoldingDialog(5, avatarId, x, y);
                }
                return;
            case 6:
                if (tile.mine) {
                    // Dormelix tiles use their own controller calls, which take no category.
                    controller.showMyDormelixDialog(avatarId, x, y);
                } else if (tile.ally) {
                    controller.showAllyDormelixDialog(avatarId, x, y);
                } else {
                    controller.showEnemyDormelixDialog(avatarId, x, y);
                }
                return;
            case 7:
                controller.showNpcDialog(avatarId, x, y, name);
                return;
            case 8:
                controller.showBarbarianCamp(avatarId, x, y, name);
                return;
            case 9:
                controller.showEvlaVia(avatarId, x, y);
                return;
            case 10:
                // Terrain is the only type sent with the tapped point's coordinates instead of the
                // tile's grid place.
                int px = point.x;
                int py = point.y;
                controller.showTerrainDialog(avatarId, px, py);
                return;
            case 21:
                controller.showRallyPointDialog(avatarId, x, y);
                return;
            case 22:
                controller.showCastleDialog(avatarId, x, y);
                return;
            default:
                break;
        }
        enableLayout();
    }

    @Override
    public final void onNavigate(Point point1, Point point2) {
        // The distance is the Euclidean length between the two points, truncated to an int. At 10
        // or more the widget shows the distance and turns the arrow; below 10 it is hidden.
        // Example: from (0,0) to (6,8) gives 10, which is shown.
        int deltaX = point2.x - point1.x;
        int deltaY = point2.y - point1.y;
        int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

        if (distance >= 10) {
            if (navigationWidget.getVisibility() != View.VISIBLE) {
                navigationWidget.setVisibility(View.VISIBLE);
            }
            // The text puts the distance on one line and "im" on the next.
            navigationDistance.setText(String.format("%1$d\nim", distance));
            // The angle is atan2 with the x difference negated, converted to degrees, shifted by
            // 45 and wrapped into 0 to 360. Example: dy 8 and dx 6 give atan2(8, -6), about 126.9
            // degrees; adding 45 gives about 171.9 degrees.
            final double dstAngle = (Math.atan2(point2.y - point1.y, -(point2.x - point1.x)) * 180 / Math.PI + 45.0 + 360.0) % 360;

            navigationArrow.setRotation((float) dstAngle);
        } else if (navigationWidget.getVisibility() != View.GONE) {
            navigationWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    protected final LockStateListener createWelleViaManager() {
        // Gives the base class the WelleViaHandler, which locks the bookmarks item.
        return new WelleViaHandler();
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Marks the view initialized even before the first map result. That lets showCloudsDialog
        // proceed and skips the first-result pause in onViewResult.
        initialized = true;
    }
}
