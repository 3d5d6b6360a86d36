/*
 * Runs the isometric world-map screen. It wires the map view's block-loading, tile-tap, timer and
 * navigation callbacks to itself, builds the footer menu and mission badges, and turns taps into
 * async service requests through the HoldingsController. Answers return through onResult, which
 * branches on the entity type: an image catalogue centres the map, a map entity refreshes badges,
 * blocks and tutorial state, and a ViewRequest opens a new dialog screen. The setup order is
 * onCreateView (layout disabled), then onChildLayoutReady (views and listeners), then onRefreshUi,
 * which loads the image catalogue once per view before any centring. A cloud transition dialog
 * covers entry and exit, gated by the cloudsReady flag, while the suspended flag blocks
 * enableLayout whenever another screen is taking over.
 */
package app.globalmap;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import app.dialogs.BaseLoadingDialog;
import app.dialogs.BaseDialogFragment;
import app.dialogs.CloudTransitionDialog;
import org.pelrirel.android.v6.dialog.CloudsAnimationDialog;
import app.dialogs.DismissWithCallback;
import app.drawable.MapImageCallbackHandler;
import app.map.holdings.AllyDormelixCallback;
import app.map.holdings.AllianceCastleCallback;
import app.map.holdings.BarbarianCampCallback;
import app.map.holdings.EnemyDormelixCallback;
import app.map.holdings.GlobalMapCallback;
import app.map.holdings.HoldingsCallback;
import app.map.holdings.HoldingsController;
import app.map.holdings.HoldingsForwardCallback;
import app.map.holdings.MyDormelixCallback;
import app.map.holdings.NpcCallback;
import app.map.holdings.RallyPointCallback;
import app.map.holdings.TerrainCallback;
import app.map.holdings.VillageResultCallback;
import app.map.holdings.EvlaViaCallback;
import app.map.render.BitmapPool;
import maptiles.MapTile;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.model.ScreenPresenter;
import app.mvc.model.ViewRequest;
import app.settings.OtherSettingsView;
import app.ui.widget.Toasts;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import wellevia.BottomBarWelleVia;
import wellevia.WelleViaCallbacks;
import missions.MissionData;
import viewtree.GlobalLayoutRegistrar;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.EvlaViaMapService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.AllianceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.BarbarianCampService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.NpcService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.login.ImageButtonTouchListener;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LevelsReward;

/**
 * Takes a Serializable model and a HoldingsController controller, and implements the map view's
 * listener interfaces so that the map view calls straight back into this fragment.
 */
@ViewForked(org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class)
public class GlobalMapFragment extends DialogHostFragment<Serializable, HoldingsController> implements MessageDialog.ButtonListener, IsometricGlobalMapView.BlocksLoader, HoldingsController.HoldingsResultListener, IsometricGlobalMapView.OnTileTapListener<MapTile>, IsometricGlobalMapView.OnTimerFinishedListener, IsometricGlobalMapView.OnNavigationWidgetListener {
    public HorizontalScrollMenu menuBar;
    public ImageView footerLeftIcon;
    public ImageView footerRightIcon;
    public ImageView zoomWidget;
    public FrameLayout navigationWidget;
    public ImageView navigationHoldingIcon;
    public TextView navigationDistance;
    public ImageView navigationIcon;
    public View progressBar;
    public IsometricGlobalMapView mapView;
    /**
     * Read from resources in onCreate and used as the length of every footer margin slide in
     * animateMarginSlide.
     */
    public int animDuration;
    public RelativeLayout incomingAttacksLayout;
    public TextView incomingAttacksBadge;
    public TextView incomingAttacksTimer;
    public RelativeLayout allianceAttacksLayout;
    public TextView allianceAttacksBadge;
    public TextView allianceAttacksTimer;
    public RelativeLayout personalMissionsLayout;
    public TextView personalMissionsBadge;
    public TextView personalMissionsTimer;
    public TextView messagesBadge;
    public View castlesMenuItem;
    public View bookmarksMenuItem;
    public View footerLeftPanel;
    public View footerRightPanel;
    /**
     * Becomes true on the first GlobalMapEntity result or on onFailure. Until then
     * showCloudsDialog opens nothing and only re-enables the UI.
     */
    public boolean cloudsReady;
    /**
     * Set by runCallback when another screen takes over and cleared in resumePendingDialogs. While
     * it is true, enableLayout does nothing.
     */
    public boolean suspended;
    /**
     * True on creation and again after onDestroyView, so each new view hierarchy requests the
     * image catalogue exactly once, on its first onRefreshUi.
     */
    public boolean needsImagesLoad = true;
    public TagClickListener clickListener;
    /**
     * The block set from the last map entity. loadBlocks hands it back to the map view when the
     * same block ids are requested again without force.
     */
    public HashSet<GlobalMapEntity.BlocksItem> newBlocks;
    /**
     * A copy of the block ids last sent to the server, compared by equals in loadBlocks to skip
     * repeated requests. It is also passed to GlobalMapCallback when a dormelix is freed.
     */
    public HashSet loadedBlockSet;
    /**
     * Read from the params on each refresh. When true, a category 9 tile tap goes ahead even from
     * a special settlement type.
     */
    public boolean isEternalCastle;
    /**
     * The time of the last tap that onTileTap handled or rejected, used for its one-second
     * debounce.
     */
    public long lastTapTime = 0L;

    public ImageView barbarianSearchWidget;
    /**
     * Posted with a 500 ms delay by onClaim and removed by onLanguageChanged. The spinner
     * therefore appears only when an answer takes longer than half a second.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    // Dispatches clicks on the footer, menu and widget items by their integer tag or zoom state tag
    public static void onTagClicked(GlobalMapFragment view, Object tag) {
        // The sound and the UI lock come before any branch. Every branch then either starts an
        // async load or re-enables the layout itself, so a tap never leaves the screen locked
        // without a pending request.
        view.playSoundFx();
        view.disableLayout();
        if (tag instanceof Integer) {
            int id = (Integer) tag;
            // Tag 1 is the footer left icon set in setupFooter, which leaves the map for the
            // village through the clouds dialog.
            if (id == 1) {
                view.showCloudsDialog();
                return;
            }
            if (id == 2) {
                view.openMapSearch();
                return;
            }
            // Tags 3, 5 and 14 all follow one pattern. A service loads data, and
            // AsyncServiceCallbackForView hands the result to controller.callback together with
            // the view class that should show it.
            if (id == 3) {
                HoldingsController controller = view.controller;
                AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class,
                        new AsyncServiceCallbackForView(controller.callback, InfluenceCastlesView.class)).load();
                return;
            }
            if (id == 5) {
                HoldingsController controller = view.controller;
                AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
                        new AsyncServiceCallbackForView(controller.callback, BookmarksView.class)).loadPersonalBookmarks();
                return;
            }
            if (id == 6) {
                IsometricGlobalMapView mapView = view.mapView;
                // XOR with true flips the flag. No server call is involved, so the map is redrawn
                // and the layout re-enabled at once.
                mapView.showCards ^= true;
                mapView.invalidate();
                mapView.requestLayout();
                view.enableLayout();
                return;
            }
            if (id == 7) {
                IsometricGlobalMapView mapView = view.mapView;
                mapView.showExclusiveZones ^= true;
                mapView.invalidate();
                mapView.requestLayout();
                view.enableLayout();
                return;
            }
            if (id == 14) {
                HoldingsController controller = view.controller;
                AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
                        new AsyncServiceCallbackForView(controller.callback, MessagesHomeView.class)).load();
                return;
            }
            // The chat entry point. If a confirmation object exists and is not yet accepted, the
            // disclaimer dialog is shown first. Otherwise, including when there is no confirmation
            // at all, the selected tab opens directly.
            if (id == 741) {
                VillageEntity.ChatConfirmation confirmation = PelriRelV6App.chatConfirmation;
                if (confirmation != null && !confirmation.isAccepted()) {
                    String message = confirmation.getDisclaimer();
                    String cancelText = confirmation.getCheckBoxText();
                    String confirmText = confirmation.getButtonText();
                    MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION,
                            view.getString(R.string.dialog_title_notice), message, new ChatRulesDialogListener(view));
                    // These argument keys override the dialog's default button labels with the
                    // texts supplied by the confirmation object.
                    dialog.getArguments().putString("positive_bnt_txt", confirmText);
                    dialog.getArguments().putString("negative_btn_txt", cancelText);
                    dialog.addDismissListener(new SingleDismissListener(view));
                    dialog.show(view.getFragmentManager(), "ChatConfirmationDialogTag");
                    return;
                }
                view.controller.openSelectedTab();
                return;
            }
            if (id == 742) {
                HoldingsController controller = view.controller;
                Bundle bundle = new Bundle();
                // The "ASC" order is passed twice: in the bundle for the result view and as the
                // loadFastSearch argument, together with 1 as its first argument.
                bundle.putString("order", "ASC");
                AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                        new AsyncServiceCallbackForView(controller.callback, BarbarianFastSearchView.class, bundle))
                        .loadFastSearch(1, "ASC");
                return;
            }
            switch (id) {
                case 23:
                // Tags 23 and 25 open the missions dialog as it is. Tag 24 opens it with
                // open_alliance_tab set. A dismiss listener is attached before showing, and if
                // showDialogByTag returns false the layout and view root are unlocked here,
                // because no dismissal will do it.
                case 25: {
                    Bundle bundle = view.addMinimumPaddingArgs(null);
                    ((MissionsDialog) view.getDialog2("MissionsDialog")).addDismissListener(new OneShotDismissListener(view));
                    if (!view.showDialogByTag(bundle, "MissionsDialog")) {
                        view.enableLayout();
                        view.enableViewRoot();
                        return;
                    }
                    break;
                }
                case 24: {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("open_alliance_tab", true);
                    view.addMinimumPaddingArgs(bundle);
                    ((MissionsDialog) view.getDialog2("MissionsDialog")).addDismissListener(new OneShotDismissListener(view));
                    if (!view.showDialogByTag(bundle, "MissionsDialog")) {
                        view.enableLayout();
                        view.enableViewRoot();
                        return;
                    }
                    break;
                }
                // An unknown integer tag only undoes the disableLayout from the start of the
                // method.
                default:
                    view.enableLayout();
                    return;
            }
        } else if (tag instanceof IsometricGlobalMapView.ZoomState) {
            // The zoom widget's tag holds the current state, so a tap moves to the next one.
            // Ordinal 0 shows the zoom-out icon, ordinal 1 the zoom-in icon, and any other ordinal
            // resource 0.
            IsometricGlobalMapView.ZoomState zoomState = IsometricGlobalMapView.ZoomState.getNext((IsometricGlobalMapView.ZoomState) tag);
            view.zoomWidget.setTag(zoomState);
            int ordinal = zoomState.ordinal();
            int zoomWidgetImage = ordinal != 0 ? (ordinal != 1 ? 0 : R.drawable.widget_global_map_zoom_in)
                    : R.drawable.widget_global_map_zoom_out;
            view.zoomWidget.setImageResource(zoomWidgetImage);
            PelriRelV6App application = PelriRelV6App.instance;
            if (application != null) {
                // commit writes the new zoom id synchronously under pref_global_map_zoom, and
                // onChildLayoutReady reads it back as the initial state. The preference is skipped
                // when the application instance is null, but the map still switches.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
                editor.putInt("pref_global_map_zoom", zoomState.getId());
                editor.commit();
            }
            view.mapView.setZoomState(zoomState);
            view.enableLayout();
        }
    }

    @Nullable
    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final Integer[] getExitAnimations() {
        // The single exit animation id is 26, the same key under which onChildLayoutReady
        // registers the mission icons with uiHidingHelper.
        return new Integer[]{26};
    }

    public static Presenter getControllerForMissions(GlobalMapFragment view) {
        return (Presenter) view.controller;
    }

    /**
     * Returns the controller as a Presenter. showCloudsDialog uses it to reach the presenter
     * callback for loading the village.
     */
    public static Presenter getControllerForClouds(GlobalMapFragment view) {
        return (Presenter) view.controller;
    }

    public static Presenter getControllerForTiles(GlobalMapFragment view) {
        return (Presenter) view.controller;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View contentView) {
        // The controller is pointed back at this fragment before any listener or request is set
        // up, so results produced during setup already have a view to reach.
        controller.view = this;

        // The listener must exist before setupFooter runs, because setupFooter passes it to every
        // menu item and footer icon.
        clickListener = new TagClickListener(this);

        setupFooter(contentView);

        mapView = (IsometricGlobalMapView) contentView.findViewById(R.id.map_main_view);
        mapView.setBlocksLoader(this);
        mapView.setGlobalMapOnTileTapListener(this);
        mapView.setOnGlobalMapTimerFinishedListener(this);
        mapView.setOnGlobalMapNavigationWidgetListener(this);
        View missionIcons = contentView.findViewById(R.id.global_map_mission_icons);
        // The mission icons hide and show with left-side slide animations under key 26, the same
        // id returned by getExitAnimations.
        uiHidingHelper.register(26, missionIcons, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
        incomingAttacksLayout = (RelativeLayout) contentView.findViewById(R.id.global_map_incoming_attacks_layout);
        incomingAttacksBadge = (TextView) contentView.findViewById(R.id.global_map_incoming_attacks_badge);
        incomingAttacksTimer = (TextView) contentView.findViewById(R.id.global_map_incoming_attacks_timer);
        // Tags 23, 24 and 25 select the missions dialog cases in onTagClicked. The click listener
        // itself is attached only by updateMissionBadge, and only while that badge has a positive
        // count.
        incomingAttacksLayout.setTag(Integer.valueOf(23));
        allianceAttacksLayout = (RelativeLayout) contentView.findViewById(R.id.global_map_alliance_attacks_layout);
        allianceAttacksBadge = (TextView) contentView.findViewById(R.id.global_map_alliance_attacks_badge);
        allianceAttacksTimer = (TextView) contentView.findViewById(R.id.global_map_alliance_attacks_timer);
        allianceAttacksLayout.setTag(Integer.valueOf(24));
        personalMissionsLayout = (RelativeLayout) contentView.findViewById(R.id.global_map_personal_missions_layout);
        personalMissionsBadge = (TextView) contentView.findViewById(R.id.global_map_personal_missions_badge);
        personalMissionsTimer = (TextView) contentView.findViewById(R.id.global_map_personal_missions_timer);
        personalMissionsLayout.setTag(Integer.valueOf(25));

        progressBar = contentView.findViewById(R.id.map_progress_bar);

        zoomWidget = (ImageView) contentView.findViewById(R.id.global_map_widget_zoom);

        // A logged-in user defaults to ZOOM_IN and anyone else to ZOOM_OUT. A stored preference
        // always wins over this default.
        boolean isAndroidVillager = UserSingleton.getInstance().loggedIn;

        final PelriRelV6App application = PelriRelV6App.instance;
        IsometricGlobalMapView.ZoomState zoomState = IsometricGlobalMapView.ZoomState.ZOOM_OUT;

        if (application != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
            IsometricGlobalMapView.ZoomState def = isAndroidVillager ? IsometricGlobalMapView.ZoomState.ZOOM_IN : IsometricGlobalMapView.ZoomState.ZOOM_OUT;
            int key = defaultSharedPreferences.getInt("pref_global_map_zoom", def.getId());
            // A stored id of 1 keeps the initial ZOOM_OUT and an id of 2 selects ZOOM_IN. When the
            // application instance is null, no preference is read and ZOOM_OUT stays.
            if (key != 1) {
                if (key != 2) {
                    zoomState = null;
                } else {
                    zoomState = IsometricGlobalMapView.ZoomState.ZOOM_IN;
                }
            }
        }

        // The icon mapping matches onTagClicked. The tag stores the current state so the click
        // handler can compute the next one.
        zoomWidget.setTag(zoomState);
        int ordinal = zoomState.ordinal();
        int zoomWidgetImage = ordinal != 0 ? (ordinal != 1 ? 0 : R.drawable.widget_global_map_zoom_in)
                : R.drawable.widget_global_map_zoom_out;
        zoomWidget.setImageResource(zoomWidgetImage);
        zoomWidget.setOnClickListener(clickListener);

        navigationWidget = (FrameLayout) contentView.findViewById(R.id.global_map_navigation_widget);
        navigationHoldingIcon = (ImageView) contentView.findViewById(R.id.global_map_navigation_holding_icon);
        navigationDistance = (TextView) contentView.findViewById(R.id.global_map_navigation_distance);
        navigationIcon = (ImageView) contentView.findViewById(R.id.global_map_navigation_icon);
        navigationIcon.setOnClickListener(new MapSizeClickListener(this));

        barbarianSearchWidget = (ImageView) contentView.findViewById(R.id.barbarian_search_widget);
        barbarianSearchWidget.setOnClickListener(clickListener);
        // Tag 742 makes a widget tap start the ascending fast barbarian search in onTagClicked.
        barbarianSearchWidget.setTag(Integer.valueOf(742));
        animateBarbarianSearchIn();

        // The missions dialog is created here with the current model, so the later
        // getDialog2("MissionsDialog") lookups in onResult and onTagClicked can find it.
        showDialog(MissionsDialog.class, "MissionsDialog", model);

    }

    @Override
    public final void onLanguageChanged() {
        super.onLanguageChanged();
        if (progressBar != null) {
            // Used in many places as a spinner reset rather than only for language changes. It
            // cancels a pending delayed show and hides the bar, and it runs at the start of every
            // result and before new block, clouds or screen transitions.
            progressBar.removeCallbacks(progressRunnable);
            progressBar.setVisibility(View.GONE);
        }
    }

    public GlobalMapEntity lastEntity;

    @Override
    public final void handleTutorial(Serializable serializable) {
        // Only a map entity that carries tutorial data is remembered in lastEntity. Every
        // serializable, including that one, is still passed on to the superclass.
        if (serializable instanceof GlobalMapEntity) {
            final GlobalMapEntity mapEntity = (GlobalMapEntity) serializable;
            final GlobalData globalData = mapEntity.getGlobalData();
            if (globalData != null && globalData.getTutorialData() != null) {
                lastEntity = mapEntity;
            }
        }
        super.handleTutorial(serializable);
    }

    @Override
    public void onRefreshUi() {
        // isEternalCastle is re-read on each refresh while params exist, so it follows the latest
        // arguments.
        if (params != null) {
            isEternalCastle = params.getBoolean("isEternalCastle");
        }

        // On the first refresh the image catalogue is loaded and centring waits for the
        // GlobalMapImagesEntity branch of onResult. Later refreshes centre at once when both x and
        // y are present.
        if (needsImagesLoad) {
            disableLayout();
            AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new HoldingsForwardCallback(controller, controller.callback)).loadImagesMap();
        } else if (params != null && params.containsKey("x") && params.containsKey("y")) {
            int x = params.getInt("x");
            int y = params.getInt("y");
            // Clearing params after reading x and y also drops any other keys it held, such as
            // freeDormelix or error_msg, before processPendingParams can see them.
            params = null;
            mapView.centerOnTile(x, y);
        }

        needsImagesLoad = false;

        // The navigation widget's icon follows the type of the currently selected village.
        navigationHoldingIcon.setImageResource(IconResources.getHoldingIcon(PelriRelV6App.currentVillageType));
    }

    @Override
    public final void onClaim() {
        if (progressBar != null) {
            // For example, if the answer arrives 300 ms after this call, onResult calls
            // onLanguageChanged first, the runnable is removed, and the spinner never shows.
            progressBar.postDelayed(progressRunnable, 500L);
        }
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int buttonId) {
    }

    @Override
    public void onResult(Bundle resultData, Object entity) {
        // Any pending spinner is cancelled as soon as any result arrives, whatever its type.
        onLanguageChanged();
        if (entity != null) {

            // Messages are shown here for every BaseEntity except a missions entity with an error.
            // That case is shown in the branch below, so each message appears once.
            if (entity instanceof BaseEntity
                    && !(entity instanceof MissionsAbstractEntity && AbstractView.hasErrorMessage((BaseEntity) entity))) {
                showModelMessages((BaseEntity) entity);
            }

            if (entity instanceof MissionsAbstractEntity) {
                MissionsAbstractEntity missionsAbstractEntity = (MissionsAbstractEntity) entity;
                if (AbstractView.hasErrorMessage(missionsAbstractEntity)) {
                    showModelMessages((BaseEntity) entity);
                } else {
                    MissionsDialog missionsDialog = (MissionsDialog) getDialog2("MissionsDialog");
                    if (missionsDialog != null) {
                        missionsDialog.entity = missionsAbstractEntity;
                        if (missionsDialog.missionsFragment != null) {
                            missionsDialog.missionsFragment.updateModel(missionsAbstractEntity);
                        }
                    }
                }
            }

            if (entity instanceof GlobalMapEntity) {
                GlobalMapEntity mapEntity = (GlobalMapEntity) entity;

                // The city coordinates are stored app-wide. The image branch later uses them as
                // the default centre when no x and y params are present.
                PelriRelV6App.setUserCurrentCityX(mapEntity.cityX);
                PelriRelV6App.setUserCurrentCityY(mapEntity.cityY);

                mapView.updateNavigationWidget();

                int completedMissionsNum = 0;
                int attacksMissionsNum = 0;
                int personalMissionsNum = 0;
                long incomingEndTime = 0;
                long attacksTime = 0;
                long serverTime = 0;

                final MissionData missionData = mapEntity.getMissions();
                if (missionData != null) {
                    final GlobalMapEntity.Missions missions = ((GlobalMapEntity.Missions) missionData);
                    // Null arrays count as 0. Personal missions are the active ones minus the
                    // attack count; for example, 5 active missions with a mission count of 2 give
                    // 3 personal missions.
                    attacksMissionsNum = missions.getMissionCount();
                    completedMissionsNum = missions.getCompletedMissions() != null ? missions.getCompletedMissions().length : 0;
                    personalMissionsNum = missions.getActiveMissions() != null ? missions.getActiveMissions().length - attacksMissionsNum : 0;

                    // Notify the missions dialog that new data has arrived
                    MissionsDialog missionsDialog = (MissionsDialog) getDialog2("MissionsDialog");
                    if (missionsDialog != null) {
                        missionsDialog.entity = mapEntity;
                        if (missionsDialog.missionsFragment != null) {
                            missionsDialog.missionsFragment.updateModel(mapEntity);
                        }
                    }

                    serverTime = missions.getServerTime();
                    incomingEndTime = missions.getEndTime();
                    attacksTime = missions.getStartTime();
                }

                // The pairings are fixed here. The attack count goes with serverTime and tag 80,
                // the completed count goes with endTime into the alliance layout under tag 81, and
                // the personal count goes with startTime and tag 82.
                updateMissionBadge(attacksMissionsNum, serverTime, 80, incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
                updateMissionBadge(completedMissionsNum, incomingEndTime, 81, allianceAttacksLayout, allianceAttacksBadge, allianceAttacksTimer);
                updateMissionBadge(personalMissionsNum, attacksTime, 82, personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);

                // The block set is kept so that loadBlocks can hand it back without a request when
                // the visible block ids have not changed.
                newBlocks = mapEntity.blocks;
                mapView.setNewBlocks(newBlocks);

                handleTutorialState(mapEntity);
                handleTutorial(mapEntity);

                int unreadMessages = mapEntity.unreadMessagesCount;
                if (unreadMessages > 0) {
                    messagesBadge.setText(String.valueOf(unreadMessages));
                    messagesBadge.setVisibility(View.VISIBLE);
                } else {
                    messagesBadge.setVisibility(View.INVISIBLE);
                }

                // The same rule setupFooter applies from the has_alliance param, now driven by the
                // server answer.
                boolean showCastles = mapEntity.hasAlliance;
                if (castlesMenuItem != null) {
                    if (!showCastles) {
                        castlesMenuItem.setVisibility(View.GONE);
                    } else {
                        castlesMenuItem.setVisibility(View.VISIBLE);
                    }
                }

                updateBarbarianSearchVisibility(mapEntity);

                // The layout is unlocked only after all views are updated, and only when no other
                // screen has suspended this one.
                enableLayout();

                // Runs only for the first map entity. The clouds dialog shown on entry is closed,
                // drawing stops while it animates away, and IsometricMapRefreshListener runs
                // through DismissWithCallback once it is dismissed.
                if (!cloudsReady) {
                    cloudsReady = true;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        CloudTransitionDialog clouds = (CloudTransitionDialog) activity.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
                        if (clouds != null) {
                            if (mapView != null) {
                                mapView.stopDrawThread();
                            }
                            IsometricMapRefreshListener refreshMapRunnable = new IsometricMapRefreshListener(this);
                            clouds.closeWithCallback(new DismissWithCallback(clouds, refreshMapRunnable));

                            // let touches pass through the clouds dialog
                            Dialog dialog = clouds.getDialog();
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // Each setFlags call changes only the bit in its own mask, so
                                    // after both calls the window is neither focusable nor
                                    // touchable and the map underneath gets touches during the
                                    // closing animation.
                                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        }
                    }
                }
            } else if (entity instanceof GlobalMapImagesEntity) {

                GlobalMapImagesEntity imagesEntity = (GlobalMapImagesEntity) entity;

                // Image objects are keyed by their type. If a type appears twice, the later item
                // replaces the earlier one, and a null array leaves the map empty.
                SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap = new SparseArray<>();
                GlobalMapImagesEntity.ObjectsItem[] objectsItems = imagesEntity.getObjects();
                if (objectsItems != null) {
                    for (GlobalMapImagesEntity.ObjectsItem objectsItem : objectsItems) {
                        imagesMap.put(objectsItem.type, objectsItem);
                    }
                }
                mapView.setImagesMap(imagesMap);

                int x;
                int y;

                // Explicit x and y params win and are consumed together with the rest of params.
                // Otherwise the map centres on the city stored from the last map entity.
                if (params != null && params.containsKey("x") && params.containsKey("y")) {
                    x = params.getInt("x");
                    y = params.getInt("y");
                    params = null;
                } else {
                    x = PelriRelV6App.getUserCurrentCityX();
                    y = PelriRelV6App.getUserCurrentCityY();
                }

                // The delayed spinner is armed before centring, so it shows only if the next
                // result takes more than 500 ms.
                onClaim();
                mapView.centerOnTile(x, y);

            } else if (entity instanceof ViewRequest) {

                ViewRequest viewRequest = (ViewRequest) entity;

                Class viewClass = viewRequest.viewClass;
                // A presenter is created for the requested view class. Its callback is taken from
                // the activity, so the activity must implement PresenterCallback or this cast
                // throws ClassCastException.
                final ScreenPresenter newController = (ScreenPresenter) PresenterAndIsometricHelpers.newPresenter(viewClass);
                newController.callback = (Presenter.PresenterCallback) getActivity();
                newController.updateListener = this;
                newController.screen = this;

                BaseEntity baseEntity = viewRequest.entity;
                showModelMessages(baseEntity);
                // The target screen opens only when the entity has no error. Error messages were
                // already shown on the line above.
                if (!AbstractView.hasErrorMessage(baseEntity)) {
                    if (viewRequest.arguments == null) {
                        viewRequest.arguments = new Bundle();
                    }
                    Bundle arguments = viewRequest.arguments;
                    // Keys in resultData overwrite same-named keys already present in the
                    // request's arguments.
                    if (resultData != null) {
                        arguments.putAll(resultData);
                    }

                    FragmentManager fragmentManager = getFragmentManager();
                    // Without a fragment manager no dialog can be shown, so the layout is unlocked
                    // to keep the map usable.
                    if (fragmentManager == null) {
                        enableLayout();
                        return;
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Removing the earlier "dialog" fragment in the same transaction keeps at most
                    // one screen dialog under that tag.
                    Fragment prev = fragmentManager.findFragmentByTag("dialog");
                    if (prev != null) {
                        transaction.remove(prev);
                    }
                    BaseLoadingDialog loadingDialog = DialogFactory.createDialog(viewClass, baseEntity, newController, arguments, this);

                    loadingDialog.addDismissListener(new OneShotDismissListener(this));

                    // Showing after the state has been saved throws IllegalStateException. It is
                    // logged, and that screen is then not shown.
                    try {
                        loadingDialog.show(transaction, "dialog");
                    } catch (IllegalStateException e) {
                        Log.e("GlobalMapView", e.getMessage());
                    }
                }
            }

        }
    }

    public final void updateMissionBadge(int number, long endTime, final int tag, RelativeLayout layout, TextView badge, TextView timer) {
        // With a count of 3 the badge reads "3". With a count of exactly 1 the badge is hidden but
        // the timer and layout stay visible. With 0 or less everything is hidden and taps are
        // detached.
        if (number > 0) {
            if (number > 1) {
                badge.setText(String.valueOf(number));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
            timer.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(clickListener);
            startCountdown(endTime, tag, timer, new DismissListener() {
                @Override
                public void onCountdownFinished() {
                    GlobalMapFragment view = GlobalMapFragment.this;
                    // The countdown may end after the fragment has left the screen, so pending
                    // work runs only while it is still added and visible.
                    if (view.isAdded() && view.isVisible()) {
                        processPendingParams();
                    }
                }
            });
        } else {
            layout.setOnClickListener(null);
            badge.setVisibility(View.GONE);
            timer.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
    }

    public void updateBarbarianSearchVisibility(GlobalMapEntity entity) {
        // A missing widget makes this a no-op. Otherwise visibility follows the entity's
        // hasBarbarianSearch flag.
        if (barbarianSearchWidget != null) {
            if (entity.hasBarbarianSearch) {
                barbarianSearchWidget.setVisibility(View.VISIBLE);
                return;
            }
            barbarianSearchWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final WelleViaCallbacks createWelleViaManager() {
        return new BookmarksWelleVia();
    }

    @Override
    public final void enableLayout() {
        // While suspended, unlock requests from late results are dropped. resumePendingDialogs
        // clears the flag first and then unlocks.
        if (!suspended) {
            super.enableLayout();
        }
    }

    public long lastNotifyTime;

    @Override
    public final void closeView() {
        // Nothing happens while a clouds dialog is already showing. The first back press shows a
        // toast; a second one within 1000 ms opens the clouds. For example, presses at 0 s and 0.6
        // s leave the map, while presses at 0 s and 1.5 s show the toast twice.
        CloudTransitionDialog clouds = (CloudTransitionDialog) getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        if (clouds == null) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastNotifyTime > 1000) {
                lastNotifyTime = currentTime;
                Toasts.showToast(getActivity(), getStringRes(R.string.open_village_notify_text), Toast.LENGTH_LONG);
            } else {
                showCloudsDialog();
            }
        }
    }

    public final void showCloudsDialog() {
        // Before cloudsReady, or while a clouds dialog exists, only the view root and layout are
        // unlocked, so the tap that locked them does not leave the UI frozen.
        if (cloudsReady && getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null) {
            // Block loading and drawing stop before the clouds cover the map, and the spinner is
            // reset.
            if (mapView.blocksLoadTask != null) {
                mapView.blocksLoadTask.cancel(true);
            }
            mapView.stopDrawThread();
            onLanguageChanged();
            CloudTransitionDialog.newInstance(0, 17, 17, new BaseDialogFragment.OnCancelListener() {
                // Guards against the curtains' done call firing more than once, so the current
                // village is requested a single time.
                public boolean done = false;

                @Override
                public void onCancel() {
                    if (!done) {
                        done = true;
                        GlobalMapFragment view = GlobalMapFragment.this;
                        BasePresenter presenter = (HoldingsController) getControllerForClouds(view);
                        // The current village is requested through VillageResultCallback. The
                        // bitmap pool is then cleared because the map is being left.
                        AsyncServiceFactory.getVillageAsyncService(new VillageResultCallback(presenter.callback)).loadCurrentVillage();
                        BitmapPool bitmapCache = view.mapView.bitmapCache;
                        if (bitmapCache != null) {
                            try {
                                // An IllegalStateException from clearing the pool is printed and
                                // ignored, so the transition continues.
                                bitmapCache.clearPool();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).show(getActivity().getSupportFragmentManager(), "CloudsDialog");
            return;
        }
        enableViewRoot();
        enableLayout();
    }

    /**
     * Forces a reload of visible blocks, then handles one-shot params: a dormelix free request and
     * an error message. Each key is removed so it acts only once.
     */
    public final void processPendingParams() {
        mapView.reloadVisibleBlocks(true);
        if (params != null) {
            if (params.containsKey("freeDormelix")) {
                // The holding id comes from "dormelixId", not from the "freeDormelix" key.
                int holdingId = params.getInt("dormelixId");
                // With confirmations enabled the player is asked first through
                // DormelixFreeDialogListener. Otherwise the free request is sent at once, with
                // loadedBlockSet passed to the callback.
                if (OtherSettingsView.isConfirmationsEnabled()) {
                    DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, R.string.dormelix_free_message, new DormelixFreeDialogListener(this, holdingId)).show(getFragmentManager(), "");
                } else {
                    AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class, new GlobalMapCallback(controller, controller.callback, loadedBlockSet)).freeDormelix(holdingId);
                }
                // The key is removed so that the free action happens once per params, even though
                // this method also runs from timers and dismissals.
                params.remove("freeDormelix");
            }

            if (params.containsKey("error_msg")) {
                String message = params.getString("error_msg");
                // The key is removed before the dialog is shown, so a later call does not show the
                // same error again.
                params.remove("error_msg");
                showErrorWithListener(message, null);
            }
        }
    }

    /**
     * A map timer ran out: while the fragment is attached and visible, the visible blocks are
     * reloaded and the pending params handled, as when a mission countdown ends.
     */
    @Override
    public final void onTimerFinished() {
        if (isAdded() && isVisible()) {
            processPendingParams();
        }
    }

    /**
     * Points the navigation widget from the screen centre back to the player's village, with the
     * distance in tiles; under 10 tiles the widget hides.
     */
    @Override
    public final void onNavigate(Point village, Point center) {
        int deltaX = center.x - village.x;
        int deltaY = center.y - village.y;
        // The distance is the integer part of the Euclidean tile distance. Deltas of 30 and 40
        // give 50, while deltas of 7 and 7 give sqrt(98), about 9.9, which truncates to 9 and
        // hides the widget.
        int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (distance >= 10) {
            if (navigationWidget.getVisibility() != View.VISIBLE) {
                navigationWidget.setVisibility(View.VISIBLE);
            }
            // The widget shows the distance number on one line and a fixed suffix on the next.
            navigationDistance.setText(String.format("%1$d\nim", distance));
            // A compass angle with x negated, plus 45 degrees for the arrow image, kept in [0, 360).
            double angle = (Math.atan2(deltaY, -deltaX) * 180 / Math.PI + 45.0 + 360.0) % 360;
            // For example, a deltaX of -10 and a deltaY of 0 give atan2(0, 10) = 0 degrees, so the
            // arrow is rotated 45 degrees. A deltaX of 0 and a deltaY of 10 give 90 + 45 = 135
            // degrees.
            navigationIcon.setRotation((float) angle);
        } else if (navigationWidget.getVisibility() != View.GONE) {
            navigationWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewId() {
        // The same layout that onCreateView inflates directly.
        return R.layout.view_global_map;
    }

    @Override
    public final void onDialogsDismissed() {
        if (mapView != null) {
            // Drawing resumes as soon as the last dialog closes, and tutorial handling re-runs on
            // the current model.
            mapView.startDrawThread();
        }

        handleTutorial(model);

        // A one-shot arg_open_village_on_refresh sends the player straight back to the village
        // through the clouds. Otherwise pending params are processed and the visible blocks
        // reload.
        if (params != null && params.containsKey("arg_open_village_on_refresh")) {
            disableLayout();
            showCloudsDialog();
            params.remove("arg_open_village_on_refresh");
        } else {
            processPendingParams();
        }
    }

    public final boolean isCloseable() {
        return false;
    }

    @Override
    public final void resumePendingDialogs() {
        super.resumePendingDialogs();
        // The flag is cleared before enableLayout, because the overridden enableLayout ignores
        // calls while suspended.
        suspended = false;
        enableLayout();
        if (mapView != null) {
            mapView.setShouldSkipNotifyForDraw(false);
            // Drawing restarts 300 ms later. mapView is checked again when the runnable runs,
            // since it can change in the meantime.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mapView != null) {
                        mapView.startDrawThread();
                    }
                }
            }, 300L);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide duration comes from a resource integer and is fixed for the life of the
        // fragment.
        animDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and initialised once. onViewCreatedListener
        // learns the model is ready only after the UI has been disabled.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_global_map, null);
        initUiOnce(layout);
        disableLayout(); //disable the UI completely
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onModelReady();
        }
        return layout;
    }

    public void animateBarbarianSearchIn() {
        ImageView view = barbarianSearchWidget;
        // Only registers the widget with uiHidingHelper, keyed by its view id, so it hides and
        // shows with the right-side slide animations.
        uiHidingHelper.register(R.id.barbarian_search_widget, view, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
    }

    @Override
    public final void onDestroyView() {
        // All map listeners are detached so the map view can no longer call into a fragment whose
        // views are gone. The block load is cancelled, the bitmap pool cleared and the countdown
        // ticker removed.
        if (mapView != null) {
            mapView.setBlocksLoader(null);
            mapView.setGlobalMapOnTileTapListener(null);
            mapView.setOnGlobalMapTimerFinishedListener(null);
            mapView.setOnGlobalMapNavigationWidgetListener(null);
            if (mapView.blocksLoadTask != null) {
                mapView.blocksLoadTask.cancel(true);
            }
            if (mapView.bitmapCache != null) {
                try {
                    mapView.bitmapCache.clearPool();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if (mapView.handler != null) {
                mapView.handler.removeCallbacks(mapView.countdownTicker);
            }
        }
        // The next view hierarchy must fetch the image catalogue again before centring.
        needsImagesLoad = true;
        super.onDestroyView();
    }

    @Override
    public final void onFailure() {
        // Even when loading fails, the clouds dialog can still be used to leave the map.
        cloudsReady = true;
    }

    @Override
    public void onViewShown() {
        super.onViewShown();

        // If everything was hidden, for example by hideAll in runCallback, the registered elements
        // are shown again when the view returns.
        if (uiHidingHelper != null && uiHidingHelper.areAllHidden()) {
            uiHidingHelper.show(null);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The countdown ticker is removed and avatarFailureRecorded is set on the map view when
        // the fragment stops.
        if (mapView.handler != null) {
            mapView.handler.removeCallbacks(mapView.countdownTicker);
        }
        mapView.avatarFailureRecorded = true;

        // Each pending image request is cancelled in Picasso by its tag and the map is then
        // emptied. Iterating a ConcurrentHashMap key set does not throw if entries change during
        // the loop.
        ConcurrentHashMap<String, MapImageCallbackHandler.PicassoTargetAdapter> pendingLoaders = mapView.imageCallbackHandler.pendingRequests;

        Set<String> pendingAvatarIds = pendingLoaders.keySet();
        for (String tag : pendingAvatarIds) {
            Picasso.get().cancelTag(tag);
        }
        pendingLoaders.clear();
    }

    public final Bundle addMinimumPaddingArgs(Bundle arguments) {
        // A null argument gets a new bundle. In either case the bundle is filled and returned: 150
        // dp of top padding and the footer height as bottom padding.
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putInt("MINIMUM_PADDING_TOP_KEY", DisplayUtils.dpToPx(150.0F, getActivity()));
        arguments.putInt("MINIMUM_PADDING_BOTTOM_KEY", getFooterHeight());
        return arguments;
    }

    public int getFooterHeight() {
        // Returns 0 when the menu bar is missing or has not been laid out yet.
        return menuBar != null ? menuBar.getHeight() : 0;
    }

    public void setupFooter(View contentView) {
        menuBar = (HorizontalScrollMenu) contentView.findViewById(R.id.menu_bar);
        View scrollView = menuBar.findViewById(R.id.scroll_view);
        // The uiHidingHelper keys here are 1 to 4: the scroll view, the centre panel, and the left
        // and right panels.
        uiHidingHelper.register(1, scrollView, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());

        View footerCenterPanel = menuBar.findViewById(R.id.footer_center);
        uiHidingHelper.register(2, footerCenterPanel, R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());

        // The menu item tags 2, 3, 5, 6 and 7 select the search, castles, bookmarks, boards and
        // zones branches of onTagClicked.
        menuBar.addMenuItem(R.string.global_map_search, R.drawable.img_menu_search, 2, clickListener);
        castlesMenuItem = menuBar.addMenuItem(R.string.global_map_castles, R.drawable.img_menu_castles, 3, clickListener);
        // Missing params mean no alliance, so the castles item starts hidden until a map entity
        // reports hasAlliance.
        boolean hasAlliance = params == null ? false : params.getBoolean("has_alliance");
        if (castlesMenuItem != null) {
            if (!hasAlliance) {
                castlesMenuItem.setVisibility(View.GONE);
            } else {
                castlesMenuItem.setVisibility(View.VISIBLE);
            }
        }

        bookmarksMenuItem = menuBar.addMenuItem(R.string.global_map_bookmarks, R.drawable.img_menu_bookmarks, 5, clickListener);
        menuBar.addMenuItem(R.string.global_map_boards, R.drawable.img_menu_boards, 6, clickListener);
        menuBar.addMenuItem(R.string.global_map_zones, R.drawable.img_menu_own, 7, clickListener);

        footerLeftIcon = (ImageView) menuBar.findViewById(R.id.footer_left_icon_empire);
        footerLeftIcon.setTag(Integer.valueOf(1));
        footerLeftIcon.setOnClickListener(clickListener);
        footerLeftIcon.setOnTouchListener(new ImageButtonTouchListener(this));
        footerLeftIcon.setVisibility(View.VISIBLE);

        TextView footerLabelLeft = (TextView) menuBar.findViewById(R.id.label_empire);
        footerLabelLeft.setVisibility(View.VISIBLE);

        footerRightIcon = (ImageView) menuBar.findViewById(R.id.footer_right_icon_msg);
        footerRightIcon.setTag(Integer.valueOf(14));
        footerRightIcon.setOnClickListener(clickListener);
        footerRightIcon.setOnTouchListener(new ImageButtonTouchListener(this));
        messagesBadge = (TextView) menuBar.findViewById(R.id.messages_badge);
        // The starting badge count comes from the params. Later map entities overwrite it in
        // onResult.
        int unreadMessages = params == null ? 0 : params.getInt("unread_messages");
        if (unreadMessages > 0) {
            messagesBadge.setText(String.valueOf(unreadMessages));
            messagesBadge.setVisibility(View.VISIBLE);
        } else {
            messagesBadge.setVisibility(View.INVISIBLE);
        }

        footerLeftPanel = menuBar.findViewById(R.id.footer_left_panel);
        View ornamentLeft = menuBar.findViewById(R.id.footer_side_ornament_left);
        ViewTreeObserver leftPanelTreeObserver = footerLeftPanel.getViewTreeObserver();
        // Each side panel gets a listener through GlobalLayoutRegistrar, built with the panel's
        // ViewTreeObserver and a side ornament view.
        GlobalLayoutRegistrar leftPanelLayoutRegistrar = new GlobalLayoutRegistrar(leftPanelTreeObserver);
        leftPanelLayoutRegistrar.addListener(new DrawerSlideLeftListener(this, ornamentLeft, leftPanelLayoutRegistrar));
        uiHidingHelper.register(3, footerLeftPanel, R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());

        footerRightPanel = menuBar.findViewById(R.id.footer_right_panel);
        uiHidingHelper.register(4, footerRightPanel, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        View ornamentRight = menuBar.findViewById(R.id.footer_side_ornament_right);
        ViewTreeObserver rightPanelTreeObserver = footerRightPanel.getViewTreeObserver();
        GlobalLayoutRegistrar rightPanelLayoutRegistrar = new GlobalLayoutRegistrar(rightPanelTreeObserver);
        rightPanelLayoutRegistrar.addListener(new DrawerSlideRightListener(this, ornamentRight, rightPanelLayoutRegistrar));

    }

    @Override
    public final void loadBlocks(Set<Integer> set, boolean force) {
        // An empty set means nothing is visible to load, so only the layout is unlocked.
        if (set.isEmpty()) {
            enableLayout();
            return;
        }

        // For example, if blocks {3, 4} are requested twice without force, the second call
        // re-supplies the cached newBlocks and sends no request. With force true, the blocks are
        // always fetched again.
        if (loadedBlockSet != null && !force && loadedBlockSet.equals(set)) {
            mapView.setNewBlocks(newBlocks);
            if (!suspended) {
                enableLayout();
            }
            return;
        }

        // A copy is stored so later changes to the caller's set do not affect the next comparison.
        loadedBlockSet = new HashSet(set);

        Log.d("GlobalMapView", "loading blocks: " + set);
        onLanguageChanged();
        AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new HoldingsCallback(controller, controller.callback)).load(set);
    }

    @Override
    public final void onTileTap(IsometricGlobalMapView.TileTapIsometricPoint position, Object tappedTile) {
        MapTile tile = (MapTile) tappedTile;
        playSoundFx();
        long currentTime = System.currentTimeMillis();
        // A tap inside the window also moves the window on. For taps at 0 s, 0.8 s and 1.5 s, the
        // second is ignored, and so is the third, since it comes only 0.7 s after the second.
        if (currentTime - lastTapTime < 1000) {
            // ignore taps that follow the previous one within a second
            lastTapTime = currentTime;
            enableLayout();
            return;
        }
        lastTapTime = currentTime;
        int dataType = tile.category;
        String name = tile.title;
        String ownerId = tile.ownerId;
        int x = tile.gridX;
        int y = tile.gridY;
        // Tiles outside x 0..2020 or y -1010..1010 are ignored. This check comes before
        // disableLayout, so the layout is left as it was.
        if (y > 1010 || y < -1010 || x > 2020 || x < 0) {
            return;
        }
        disableLayout();
        switch (dataType) {
            // For holdings categories, mine is checked before ally, so a tile flagged as both
            // opens as the player's own.
            case 1:
                if (tile.mine) {
                    controller.loadMyHoldings(1, x, y, name);
                } else if (tile.ally) {
                    controller.loadAllyHoldings(1, x, y, name);
                } else {
                    controller.loadEnemyHoldings(1, x, y, name);
                }
                break;
            case 2:
                if (tile.mine) {
                    controller.loadMyHoldings(2, x, y, name);
                } else if (tile.ally) {
                    controller.loadAllyHoldings(2, x, y, name);
                } else {
                    controller.loadEnemyHoldings(2, x, y, name);
                }
                break;
            case 3:
                // In categories 3 to 5, the player's own tile with a nonzero countdown opens the
                // under-construction screen instead of the holdings screen.
                if (tile.mine) {
                    if (tile.countdown != 0) {
                        controller.loadUnderConstruction(3, x, y, name);
                    } else {
                        controller.loadMyHoldings(3, x, y, name);
                    }
                } else if (tile.ally) {
                    controller.loadAllyHoldings(3, x, y, name);
                } else {
                    controller.loadEnemyHoldings(3, x, y, name);
                }
                break;
            case 4:
                if (tile.mine) {
                    if (tile.countdown != 0) {
                        controller.loadUnderConstruction(4, x, y, name);
                    } else {
                        controller.loadMyHoldings(4, x, y, name);
                    }
                } else if (tile.ally) {
                    controller.loadAllyHoldings(4, x, y, name);
                } else {
                    controller.loadEnemyHoldings(4, x, y, name);
                }
                break;
            case 5:
                if (tile.mine) {
                    if (tile.countdown != 0) {
                        controller.loadUnderConstruction(5, x, y, name);
                    } else {
                        controller.loadMyHoldings(5, x, y, name);
                    }
                } else if (tile.ally) {
                    controller.loadAllyHoldings(5, x, y, name);
                } else {
                    controller.loadEnemyHoldings(5, x, y, name);
                }
                break;
            case 6:
                if (tile.mine) {
                    AsyncServiceFactory.getDormelixService(new MyDormelixCallback(controller, controller.callback, name, x, y)).loadMyDormelix(name, x, y);
                } else if (tile.ally) {
                    AsyncServiceFactory.getDormelixService(new AllyDormelixCallback(controller, controller.callback, name, x, y)).loadAllyDormelix(name, x, y);
                } else {
                    AsyncServiceFactory.getDormelixService(new EnemyDormelixCallback(controller, controller.callback, name, x, y)).loadEnemyDormelix(name, x, y);
                }
                break;
            case 7:
                AsyncServiceFactory.createAsyncService(NpcService.class, new NpcCallback(controller, controller.callback, name, x, y, ownerId)).load(name, x, y);
                break;
            case 8:
                AsyncServiceFactory.createAsyncService(BarbarianCampService.class, new BarbarianCampCallback(controller, controller.callback, name, x, y, ownerId)).load(name, x, y);
                break;
            case 9:
                // Category 9 is refused from a special settlement type unless the params marked
                // the view as an eternal castle. The refusal shows an error and unlocks the UI
                // itself.
                if (!PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType) || isEternalCastle) {
                    AsyncServiceFactory.createAsyncService(EvlaViaMapService.class, new EvlaViaCallback(controller, controller.callback, name, x, y)).load(name, x, y);
                } else {
                    showErrorWithListener(getString(R.string.boss_attack_from_alliance_holding), null);
                    enableLayout();
                    enableViewRoot();
                }
                break;
            case 10:
                // Terrain info uses the tap position's x and y, not the tile's grid coordinates
                // used by the other categories.
                final int tileX = position.x;
                final int tileY = position.y;
                AsyncServiceFactory.getTerrainService(new TerrainCallback(controller, controller.callback, name, tileX, tileY)).loadTerrainInfo(name, tileX, tileY);
                break;
            case 21:
                AsyncServiceFactory.createAsyncService(RallyPointsService.class,
                        new RallyPointCallback(controller, controller.callback, name, x, y)).load(name, x, y);
                break;
            case 22:
                AsyncServiceFactory.createAsyncService(AllianceCastlesAsyncService.class,
                        new AllianceCastleCallback(controller, controller.callback, name, x, y)).load(name, x, y);
                break;
            default:
                enableLayout();
                break;
        }
    }

    @Override
    public final void runCallback(String validActivityClassName, final ViewContract.Callback callback) {
        // The superclass receives no callback. This method keeps the callback and runs it after
        // its own exit animation.
        super.runCallback(validActivityClassName, null);
        // From here on, late results cannot unlock the layout until resumePendingDialogs clears
        // the flag.
        suspended = true;
        if (mapView != null) {
            // In the tutorial the map stops notifying draws and is invalidated once. Then block
            // loading and the draw thread stop whether or not the tutorial is active.
            if (isInTutorial) {
                mapView.setShouldSkipNotifyForDraw(true);
                mapView.postInvalidate();
            }
            if (mapView.blocksLoadTask != null) {
                mapView.blocksLoadTask.cancel(true);
            }
            mapView.stopDrawThread();
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("dialog");
            if (dialogFragment != null) {
                try {
                    // Any open screen dialog is dismissed even if the state is already saved. An
                    // IllegalStateException is printed and ignored.
                    dialogFragment.dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        onLanguageChanged();
        disableLayout();
        Class dispatchClass = ActivityDispatchRegistry.getActivityClassFor(validActivityClassName);
        // When the target dispatches to MainGameActivity and both panels exist, both footer
        // margins slide to 0 and the callback runs when the left slide ends. For
        // DispatcherActivity, all registered elements hide first; when hideAll returns false, the
        // listener is finished immediately.
        if (!getClass().getCanonicalName().equals(validActivityClassName)
                && MainGameActivity.class.equals(dispatchClass)
                && footerRightPanel != null && footerLeftPanel != null) {
            animateMarginSlide(footerRightPanel, false, null);
            animateMarginSlide(footerLeftPanel, true, new AnimationEndListener(callback));
        } else if (DispatcherActivity.class.equals(dispatchClass)) {
            HidingCompleteListener c = new HidingCompleteListener(callback);
            if (!uiHidingHelper.hideAll(c)) {
                c.onFinished();
            }
        } else if (callback != null) {
            // In every other case the callback proceeds at once. A null callback means nothing
            // further happens.
            callback.proceed();
        }
    }

    public final void animateMarginSlide(View v, boolean isLeftMargin, AnimationEndListener animationEndListener) {
        // The view must use MarginLayoutParams or this cast throws. Only the chosen margin
        // animates from its current value to 0; for example, a left margin of 120 shrinks to 0
        // over animDuration, speeding up.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        ValueAnimator va;
        if (isLeftMargin) {
            va = ValueAnimator.ofInt(layoutParams.leftMargin, 0);
        } else {
            va = ValueAnimator.ofInt(layoutParams.rightMargin, 0);
        }

        va.addUpdateListener(new MarginAnimationUpdateListener(isLeftMargin, layoutParams, v));
        if (animationEndListener != null) {
            va.addListener(animationEndListener);
        }
        va.setInterpolator(new AccelerateInterpolator());
        va.setDuration(animDuration);
        va.start();
    }

    public final void openMapSearch() {
        // Search details are loaded, and the result is handed to the presenter callback together
        // with MapSearchFragment as the view to show.
        AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class, new AsyncServiceCallbackForView(controller.callback, MapSearchFragment.class)).mapSearchDetails(true);
    }

    /**
     * Only the bookmarks reward is tracked, and its lock state is applied to the bookmarks menu
     * item.
     */
    public final class BookmarksWelleVia extends BottomBarWelleVia {
        @Override
        public final LevelsReward[] loadRewards() {
            return new LevelsReward[]{LevelsReward.BOOKMARKS};
        }

        @Override
        public final void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo info, boolean locked) {
            // Only a reward with ordinal 20 reaches applyBottomBarLock, with the bookmarks item,
            // fragment manager and shared click listener.
            if (reward.ordinal() != 20) {
                return;
            }
            GlobalMapFragment view = GlobalMapFragment.this;
            applyBottomBarLock(view.bookmarksMenuItem, locked, reward, info, view.getFragmentManager(), view.clickListener);
        }

        @Override
        public final void init() {
        }
    }

}
