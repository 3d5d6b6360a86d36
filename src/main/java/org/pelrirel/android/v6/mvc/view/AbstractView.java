/*
 * Base fragment for the game's screens: it pairs a Serializable model type E with a controller C
 * and builds a shared frame (root, header, footer, title bar, background, preloader) around the
 * child layout a subclass names in getViewId. onCreate makes the controller through
 * ControllerFactory, points a tutorial service at this view and picks the BaseViewBuilder kept in
 * state. onCreateView then inflates the frame that state names and waits for the first global
 * layout, which runs initUiOnce and the optional zoom-in. updateModel stores each accepted model
 * and draws it through renderModel; while the zoom runs, rendering and messages are held back and
 * onAnimationEnd replays them. Static helpers sort model messages, clear stored login data and
 * scan the obb folder, and checkDownloads and startDownloadTask fetch missing view modules before
 * passing supportedViews to the controller.
 */
package org.pelrirel.android.v6.mvc.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.analytics.AnalyticsTracker;
import org.pelrirel.android.v6.analytics.AdjustTracker;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import org.pelrirel.android.v6.custom.widget.KeyboardLayoutListener;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.LevelUpDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.distribution.Analytics;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.distribution.ConfirmDownloadDialog;
import org.pelrirel.android.v6.distribution.DownloadTask;
import org.pelrirel.android.v6.distribution.CallbackHolder;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.controller.TutorialCallback;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.StartupAsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceInvocationHandler;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.registration.EmailRegistrationView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationPasswordView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.login.splash.AbstractSplashView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.mvc.view.swipe.BaseViewBuilder;
import org.pelrirel.android.v6.mvc.view.swipe.RelativeRootViewProvider;
import org.pelrirel.android.v6.mvc.view.swipe.ScrollableBaseLayout;
import org.pelrirel.android.v6.mvc.view.swipe.SwipeableProvinceView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.util.ActivityRouter;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.VersionUtil;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.TypeArgumentResolver;
import org.pelrirel.android.v6.util.ViewChildUtils;

import app.mvc.model.Presenter;

public abstract class AbstractView<E extends Serializable, C extends Controller> extends Fragment implements Animator.AnimatorListener, PelriRelV6App.LocaleListener, IORelativeLayout.KeyboardListener, TutorialRewardDialog.OnRewardTakenListener, SwipeableProvinceView.ProvinceChangeListener, ScreenContract<E, C>, ViewContract<E, Presenter> {
    /**
     * Static and volatile, so a value written on one thread is seen by reads on any other; it is
     * shared by every view instance.
     */
    public static volatile String currentViewKey;
    /**
     * Key of the bundle flag that makes onRefresh rebuild the view through refreshView;
     * refreshView and handleLoginReset also put it into the intent of the restarted activity.
     */
    private static final String REFRESH_VIEW = "refresh_view";
    /**
     * The last model that updateModel stored; renderModel, showPendingMessages, getMusicGroup and
     * the deferred render after the zoom animation all read this field rather than a parameter.
     */
    public E model;
    /**
     * Created in onCreate by ControllerFactory from this view's class; many actions below cast it
     * to BaseController, BasePresenter or BaseScreenController, so its kind decides which of them
     * work.
     */
    public C controller;
    /**
     * Gets getViewParams() through popBackStack when the view closes; while it is null,
     * notifyViewClosed and closeViewIfIdle do nothing.
     */
    public ViewContract.BundleCallback onViewClosedListener;
    /**
     * Told through onModelReady on the first global layout, right after initUiOnce and the loading
     * state update.
     */
    public ViewContract.ResultCallback onViewCreatedListener;
    /**
     * The view's arguments: onRefresh merges incoming bundles into it, the province handlers pass
     * it to the controller, and getViewParams hands it, or an empty bundle, to the close listener.
     */
    public Bundle params;
    public QuestNavigationHelper navHelper;
    /**
     * Taken from the hosting BaseActivity in onAttach; most dialogs of this class are shown
     * through it rather than the plain fragment manager.
     */
    public BaseActivity.SafeFragmentManager mCallbackSafeFragmentManager;
    /**
     * Resolved in the constructor from the subclass's first type argument. When null, updateModel
     * accepts any entity, and releaseController and cancelRequests skip marking the type as
     * cancelled.
     */
    public final Class<E> modelClass;
    /**
     * Module name mapped to (type mapped to version), filled by scanObbFiles from the obb folder
     * and handed to the controller's updateRealmViews and to AssetsManager.
     */
    public Map<String, Map<String, String>> supportedViews;
    /**
     * True from onViewResumed to onViewPaused; SizeCallback plays a new title animation at once
     * only while it is set, onKeyboardHidden acts only then, and isActive reports it.
     */
    public boolean isVisible;
    /**
     * Set by screens that run embedded in another screen (a tab) or on their own; the views that
     * use it read it themselves (for example to decide whether they show a title bar).
     */
    public boolean lifecycleEnabled;
    /**
     * Keeps error dialogs from stacking: showNoConnection and showErrorResDialog show only while
     * it is false and then set it; the close or dismiss paths of those dialogs clear it.
     */
    public boolean isErrorMessageShown;
    /**
     * Listeners are held weakly, so registering here does not keep them alive; observeLayout calls
     * each one still reachable on the first global layout only.
     */
    public Set<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> globalLayoutListeners = new HashSet<>();
    /**
     * The frame builder chosen in onCreate; it gives the frame's layout id, inflates the child
     * layout and sets the child's visibility, so it must exist before onCreateView runs.
     */
    public BaseViewBuilder state;
    /**
     * When true, updateLoadingState shows the preloader and hides the container and footer; change
     * it through setLoading so the widgets follow.
     */
    public boolean loading;
    /**
     * Handed to DownloadTask and AssetsManager; a finished download, successful or not, replaces
     * it with the config the task reports.
     */
    public ZendaZoEntity.ViewConfig viewConfig;
    protected ImageButton titleBarButton;
    public ImageButton titleDiamondButton;
    public View viewBackground;
    public ViewGroup viewContainer;
    public IORelativeLayout viewRoot;
    public View viewAndFooterBackgroundContainer;
    private View viewHeadersContainer;
    private ViewGroup tabletFrame;
    public ImageView preloader;
    private AnimationDrawable preloadAnimation;
    public FrameLayout baseViewHeader;
    public ViewGroup baseViewFooter;
    public FrameLayout tabBarContainer;
    public int baseFooterLayout;
    public int baseHeaderLayout;
    public TextView viewTitle;
    public TextView settlementInfo;
    /**
     * Made by createWelleViaManager, null by default; its locks are cleared on the first layout
     * and updated from the app's locked features on each render.
     */
    public LockStateListener welleViaManager;
    /**
     * Created lazily by setupBugWorkaround; its layoutListener is attached to the background
     * container on resume and removed again on pause.
     */
    public KeyboardPaddingAdjuster androidBug5497Workaround;
    /**
     * Set by handleTutorialState when the model carries tutorial data of a version other than 2;
     * this class never clears it.
     */
    public boolean isInTutorialOne;
    /**
     * True while the current model carries version 2 tutorial data; handleTutorialState resets it
     * for every model, and its change from true to false ends the tutorial.
     */
    public boolean isInTutorial;
    protected View viewTopBarDefault;
    public View childLayout;
    /**
     * Set when a model arrives during the zoom animation; onAnimationEnd clears it and renders the
     * stored model instead of only showing the child layout.
     */
    protected boolean isUpadateUIRequested;
    /**
     * Set when showPendingMessages is called during the zoom animation; onAnimationEnd clears it
     * and shows the messages then.
     */
    private boolean isMessageAndErrorsRequested;
    protected RelativeLayout titleBar;
    private View titleBarBackground;
    /**
     * True while the zoom-in runs (from onViewCreated or onAnimationStart until onAnimationEnd);
     * rendering, messages and closeViewIfIdle wait while it is set.
     */
    public boolean isAnimating;
    /**
     * Set through setZoomAnimation before the view is created; onViewCreated, observeLayout and
     * restoreChildLayout all read it, and refreshView turns it off.
     */
    public boolean hasZoomAnimation;
    /**
     * Drives the loader shown by the host: startLoader and stopLoader call it, and closeViewIfIdle
     * keeps the view open while its loader runs.
     */
    public ViewContract.Marker onLoaderListener;
    /**
     * Playback controls keyed by raw resource id, such as the title glow; made lazily by
     * getFlaViews, played on resume, paused on pause and emptied in onDestroyView.
     */
    private SparseArray<PlaybackControl> animations;
    private SoundFxComponent soundFxComponent;
    /**
     * True from each onCreateView until initUiOnce has run, so every new view hierarchy, including
     * one rebuilt by refreshView, is initialised exactly once.
     */
    private boolean needUIInit = true;
    /**
     * Set by the first initUiOnce and never reset; until then updateModel ignores every model.
     */
    public boolean isInitUIInvoked;
    /**
     * Built once by showNoConnection and reused; it is not cancelable, so it leaves through its
     * own close, the dismissal in onViewResumed or onConnectionRestored.
     */
    private ConfigurableDialog noInternetConnectionDialog;
    /**
     * Set by onRewardTaken or enableTutorialWait so that the next tutorial service answer closes
     * the view instead of refreshing it.
     */
    private boolean waitingForTutorialRewardResult;
    /**
     * Posted by onAnimationEnd when a model came in during the zoom: it shows the activity's
     * overlay and renders the stored model; onDestroyView removes it so it cannot run on a
     * destroyed view.
     */
    private Runnable postAnimationUpdateRunnable = new Runnable() {
        @Override
        public final void run() {
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainGameActivity) {
                    ((MainGameActivity) activity).animateOverlay(true);
                }
                renderModel(model);
            }
        }
    };
    /**
     * Posted by onAnimationEnd when no model came in during the zoom: it shows the overlay and
     * makes the child layout visible, which inflateChildLayout started hidden.
     */
    private Runnable postAnimationRunnable = new Runnable() {
        @Override
        public final void run() {
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainGameActivity) {
                    ((MainGameActivity) activity).animateOverlay(true);
                }
                if (childLayout != null) {
                    state.setVisibility(childLayout, View.VISIBLE);
                }
            }
        }
    };
    /**
     * Receives the tutorial service's answers for this view, as wired in onCreate; opening views
     * and the async start and finish events are ignored here.
     */
    private final Controller.ControllerCallback tutorialCallback = new Controller.ControllerCallback() {
        @Override
        public void onOpenView(String targetView, Bundle params) {
        }

        @Override
        public <TE extends Serializable> void onViewAndModel(ViewAndModel<TE> viewAndModel) {
            // A pending reward claim turns the answer into a close; clearing the flag afterwards
            // lets the next answer refresh the view again.
            if (waitingForTutorialRewardResult) {
                notifyViewClosed();
                waitingForTutorialRewardResult = false;
                return;
            }
            // A normal answer re-enables the view through onRefresh without params and then shows
            // any pending level-up dialog.
            onRefresh(null);
            showLevelUpDialog();
        }

        @Override
        public void onAsyncStart() {
        }

        @Override
        public void onAsyncFinish() {
        }

        @Override
        public void onAsyncFailure() {
            // A failed call only matters while a reward claim is pending: the view closes and the
            // flag is cleared, otherwise nothing happens.
            if (waitingForTutorialRewardResult) {
                notifyViewClosed();
                waitingForTutorialRewardResult = false;
            }
        }
    };

    /**
     * Reads E from the concrete subclass's generic signature, so every subclass has to bind the
     * type arguments for modelClass to be set.
     */
    public AbstractView() {
        Class<?>[] resolvedTypes = TypeArgumentResolver.resolveTypeArguments(AbstractView.class, getClass());
        // A null result or the resolver's FallbackType both mean the type could not be found, and
        // modelClass stays null.
        if (resolvedTypes != null && !TypeArgumentResolver.FallbackType.class.equals(resolvedTypes[0])) {
            modelClass = (Class<E>) resolvedTypes[0];
        } else {
            modelClass = null;
        }
    }

    /**
     * Any error on the entity answers true at once, whatever types are asked; otherwise the answer
     * is whether some message's type is in messageTypes, and a null entity gives false. Example:
     * no error and messages of types 2 and 6; asked for {6} it gives true, asked for {1} false.
     */
    public static boolean hasMessageOfType(final BaseEntity entityModel, final int[] messageTypes) {
        if ((entityModel != null) && (entityModel.hasError())) {
            return true;
        }
        boolean hasMessage = false;
        if ((entityModel != null) && (entityModel.hasMessages())) {
            for (final Message message : entityModel.getMessages()) {
                for (final int messageType : messageTypes) {
                    if (message.type == messageType) {
                        hasMessage = true;
                        break;
                    }
                }
            }
        }
        return hasMessage;
    }

    public static boolean hasErrorMessage(BaseEntity entityModel) {
        // These are the types that showModelMessages turns into a warning (3), an error dialog
        // (5), a notice dialog (6), a blocking error (7) or a session reset (9).
        return hasMessageOfType(entityModel, new int[]{3, 5, 6, 7, 9});
    }

    /**
     * Because hasMessageOfType answers true for any error, this is also true for an entity with an
     * error; renderModel stops before refreshing the widgets when it is.
     */
    public static boolean hasNoticeMessage(BaseEntity entityModel) {
        return hasMessageOfType(entityModel, new int[]{6});
    }

    /**
     * Type 8, which showModelMessages turns into the upgrade dialog; like the notice check it also
     * stops renderModel before the widgets refresh.
     */
    private static boolean hasUpgradeMessage(BaseEntity entityModel) {
        return hasMessageOfType(entityModel, new int[]{8});
    }

    /**
     * Type 1, which showModelMessages shows as a toast.
     */
    public static boolean hasToastMessage(BaseEntity entityModel) {
        return hasMessageOfType(entityModel, new int[]{1});
    }

    /**
     * Gives an empty string until the model class and an activity are both known, for example
     * before the fragment is attached.
     */
    @Override
    public String toString() {
        if (getClass() != null && modelClass != null && getActivity() != null) {
            return "view: " + getClass().getSimpleName() + " | model: " + modelClass.getCanonicalName() + " | activity: "
                    + getActivity().getClass().getSimpleName();
        }
        return "";
    }

    /**
     * Plays the click sound unless the default preferences hold true for "mute_settings"; without
     * an activity nothing plays. soundFxComponent is made in onCreate, so this needs onCreate to
     * have run.
     */
    public void playSoundFx() {
        if (getActivity() != null) {
            boolean isMute = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("mute_settings", false);
            if (!isMute) {
                soundFxComponent.playSound();
            }
        }
    }

    /**
     * Runs on every resume and attaches the keyboard padding listener to
     * view_and_footer_background_container. The registration, email, map, popup and village views
     * are skipped by type, and views tagged as village, missions or holdings by tag.
     */
    protected void setupBugWorkaround() {
        if (!(this instanceof RegistrationUsernameView)
                && !(this instanceof RegistrationPasswordView)
                && !(this instanceof EmailRegistrationView)
                && !(this instanceof GlobalMapView)
                && !(this instanceof PopupView)
                && !(this instanceof VillageFragment)) {
            String viewTag = getTag();
            String villageTag = VillageFragment.class.getSimpleName();
            String missionsViewTag = "missions_view_tag";
            String holdingsViewTag = "holdings_view_tag";
            if (viewTag != null && (viewTag.equals(villageTag) || viewTag.equals(missionsViewTag) || viewTag.equals(holdingsViewTag))) {
                return;
            }
            // The adjuster is made once per fragment and reused; each resume gives it a fresh
            // layout listener, which onViewPaused removes.
            if (this.androidBug5497Workaround == null) {
                this.androidBug5497Workaround = new KeyboardPaddingAdjuster(this);
            }
            KeyboardPaddingAdjuster androidBug5497Workaround = this.androidBug5497Workaround;
            if (this != null) {
                View view = getView().findViewById(R.id.view_and_footer_background_container);
                if (view != null) {
                    WeakReference<View> observedView = new WeakReference<>(view);
                    // The listener holds the container only weakly, so it does not keep the view
                    // hierarchy alive once the view is destroyed.
                    androidBug5497Workaround.layoutListener = new KeyboardLayoutListener(androidBug5497Workaround, observedView);
                    view.getViewTreeObserver().addOnGlobalLayoutListener(androidBug5497Workaround.layoutListener);
                }
            }
        }
    }

    /**
     * A hidden fragment, such as a tab not in front, skips onViewResumed here; the host reaches it
     * through onViewShown once it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onViewResumed();
        }
    }

    /**
     * Marks the view visible and the app busy, dismisses a no-connection dialog left open if the
     * network is back, attaches the keyboard listener and starts the animations half a second
     * later.
     */
    @Override
    public void onViewResumed() {
        isVisible = true;
        // onConnectionRestored dismisses the no-connection dialog only while the app is busy;
        // onViewPaused clears the mark.
        PelriRelV6App.setBusy();
        // A no-connection dialog still on screen is closed on resume once the network reports
        // connected and the flag shows it was put up, and the layout it left disabled takes taps
        // again.
        if (noInternetConnectionDialog != null) {
            if (noInternetConnectionDialog.isVisible() && isNetworkConnected()) {
                if (isErrorMessageShown) {
                    noInternetConnectionDialog.dismiss();
                    enableLayout();
                    isErrorMessageShown = false;
                }
            }
        }

        setupBugWorkaround();

        if (viewRoot != null) {
            // The 500 ms delay lets the view settle first; getFlaViews is read when the runnable
            // runs, so controls added by SizeCallback in between are started too.
            viewRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getFlaViews().size(); i++) {
                        PlaybackControl playbackControl = getFlaViews().valueAt(i);

                        playbackControl.play();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Mirrors onResume: a hidden view only passes the pause on, while a shown one runs
     * onViewPaused, which calls super.onPause itself.
     */
    @Override
    public void onPause() {
        if (isHidden()) {
            super.onPause();
        } else {
            onViewPaused();
        }
    }

    /**
     * Stops animations, cancels a settlement load still running in the swipe frame, detaches the
     * keyboard listener, closes any quest arrow dialog, then clears the visible and busy marks.
     */
    @Override
    public void onViewPaused() {
        pauseFlaViews();
        if (state instanceof SwipeableProvinceView) {
            SwipeableProvinceView swipeableProvinceView = (SwipeableProvinceView) state;
            if (swipeableProvinceView.loadTask != null) {
                swipeableProvinceView.loadTask.cancel(true);
            }
        }
        if (this.androidBug5497Workaround != null) {
            KeyboardPaddingAdjuster androidBug5497Workaround = this.androidBug5497Workaround;
            if (this != null && androidBug5497Workaround.layoutListener != null) {
                View view = getView().findViewById(R.id.view_and_footer_background_container);
                if (view != null) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // removeOnGlobalLayoutListener exists from Jelly Bean on; older releases
                        // only have the deprecated removeGlobalOnLayoutListener.
                        if (VersionUtil.hasJellyBean()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(androidBug5497Workaround.layoutListener);
                        } else {
                            viewTreeObserver.removeGlobalOnLayoutListener(androidBug5497Workaround.layoutListener);
                        }
                    }
                }
            }
            // Clearing the listener and setting the stored height to -1 leaves the adjuster ready
            // for the fresh listener the next resume attaches.
            androidBug5497Workaround.layoutListener = null;
            androidBug5497Workaround.lastVisibleHeight = -1;
        }

        QuestNavigationHelper.dismissArrowDialog(getActivity(), navHelper);

        super.onPause();
        isVisible = false;
        PelriRelV6App.clearBusy();
    }

    /**
     * Pauses every registered playback control; with none registered nothing happens.
     */
    public final void pauseFlaViews() {
        for (int i = 0; i < getFlaViews().size(); i++) {
            PlaybackControl playbackControl = getFlaViews().valueAt(i);

            playbackControl.pause();
        }
    }

    @Override
    public final void setOnViewClosedListener(final ViewContract.BundleCallback onViewClosedListener) {
        this.onViewClosedListener = onViewClosedListener;
    }

    @Override
    public final void setOnViewCreatedListener(final ViewContract.ResultCallback onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }

    @Override
    public void setParams(final Bundle params) {
        this.params = params;
    }

    /**
     * The host has to be a BaseActivity, since its safe fragment manager is taken here; any other
     * activity makes the cast throw.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mCallbackSafeFragmentManager = ((BaseActivity) activity).getSafeFragmentManager();
    }

    /**
     * The order matters: the controller must exist before the tutorial service is attached to it,
     * and state must be chosen here because onCreateView asks it for the layout id.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.controller = (C) ControllerFactory.createController(getClass());
        // The controller reports to the activity, which therefore has to implement
        // ControllerCallback or the cast throws; only the tutorial service's answers are sent to
        // this view instead.
        this.controller.setCallback((Controller.ControllerCallback) getActivity());

        final Class tutorialServiceClass = TutorialService.class;
        // Non-null only when the controller is a BaseController; the other kinds are matched by
        // the chain below.
        BaseController controller = this.controller instanceof BaseController ? (BaseController) this.controller : null;
        Controller.ControllerCallback tutorialCallback = this.tutorialCallback;
        // Tutorial service results go to tutorialCallback on this view rather than to the
        // activity. Each controller kind keeps the service in its own tutorialService field
        // (AbstractController makes its own).
        TutorialService tutorialService = (TutorialService) AsyncServiceFactory.createAsyncService(tutorialServiceClass,
                new TutorialCallback(controller, tutorialCallback, tutorialCallback));
        // The first matching kind wins: BaseController, then BaseScreenController, then
        // BasePresenter take the service in their field, while AbstractController only gets
        // tutorialCallback wrapped as its target.
        if (controller != null) {
            controller.tutorialService = tutorialService;
        } else if (this.controller instanceof BaseScreenController) {
            ((BaseScreenController) this.controller).tutorialService = tutorialService;
        } else if (this.controller instanceof BasePresenter) {
            ((BasePresenter) this.controller).tutorialService = tutorialService;
        } else if (this.controller instanceof AbstractController) {
            ((AbstractController) this.controller).setTutorialCallback(ServiceCallbackTarget.of(tutorialCallback));
        }
        BaseViewBuilder builder;

        // Only the diamond shop on a tablet gets the tablet variant of the scrollable frame.
        final boolean isPremiumTablet = DisplayUtils.isTablet(getActivity()) && (getClass().equals(PremiumBuyDiamondsView2.class));

        // Three frames: a custom root when usesCustomState is true; the swipeable frame for a
        // settlement view without a custom layout whose player has more than one to swipe through
        // (for settlement types 1, 2 and 3 provinces count, for any other type holdings);
        // otherwise the scrollable frame.
        if (usesCustomState()) {
            builder = new RelativeRootViewProvider(getActivity());
        } else if (!isCustomLayout() && isSettlementView()
                && (PelriRelV6App.getCurrentSettlementType() != 3 && PelriRelV6App.getCurrentSettlementType() != 2
                && PelriRelV6App.getCurrentSettlementType() != 1 ? PelriRelV6App.hasMultipleHoldings() : PelriRelV6App.hasMultipleProvinces())) {
            builder = new SwipeableProvinceView(this, this, usesSpecialState());
        } else {
            builder = new ScrollableBaseLayout(isPremiumTablet, isStateTransitionEnabled());
        }
        state = builder;
        // Null unless the subclass overrides createWelleViaManager, in which case locks are
        // handled on layout and render.
        welleViaManager = createWelleViaManager();
        isInTutorial = false;

        // Must exist before playSoundFx, which every ViewClickListener calls.
        soundFxComponent = new SoundFxComponent(getActivity(), null);
    }

    /**
     * Teardown order: the controller stops delivering, animations stop and are dropped, the
     * post-animation runnables are taken off the view's queue, then the locale listener and the
     * drawable callbacks are released.
     */
    @Override
    public void onDestroyView() {
        releaseController();
        pauseFlaViews();
        getFlaViews().clear();
        final View view = getView();
        if (view != null) {
            if (postAnimationRunnable != null) {
                view.removeCallbacks(postAnimationRunnable);
            }
            if (postAnimationUpdateRunnable != null) {
                view.removeCallbacks(postAnimationUpdateRunnable);
            }
        }
        super.onDestroyView();
        // Matches the registration in initUiOnce; both depend on isEventBusRegistered, so an
        // override must answer the same for the view's whole life.
        if (isEventBusRegistered()) {
            PelriRelV6App.getInstance().removeLocaleListener(this);
        }
        if (viewBackground != null) {
            // Unhooking the callback keeps the background drawable from pointing back at the
            // destroyed view.
            Drawable drawable = ((ImageView) viewBackground).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
        if (viewAndFooterBackgroundContainer != null) {
            Drawable drawable = viewAndFooterBackgroundContainer.getBackground();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Clears the controller's update listener and sets its cancel callback, then marks the model
     * type as cancelled, as cancelRequests does.
     */
    protected void releaseController() {
        if (controller != null) {
            controller.clearUpdateListener();
            controller.setCancelCallback();
        }
        if (modelClass != null) {
            AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
        }
    }

    /**
     * Returning true keeps even a settlement view off the swipeable frame.
     */
    protected boolean isCustomLayout() {
        return false;
    }

    /**
     * Passed to SwipeableProvinceView when that frame is built; the other frames ignore it.
     */
    protected boolean usesSpecialState() {
        return false;
    }

    /**
     * Whether the view takes the special (phone) route of the login screens; such a view sets up
     * its route in onCreateView through setupSpecialRoute.
     */
    public boolean isSpecialRoute() {
        return false;
    }

    /**
     * Sets up the special route on the view's root: binds the root's preloader.
     */
    public void setupSpecialRoute(ViewGroup root) {
        setupPreloader(root);
    }

    /**
     * Drops the answers still pending for this view's model type before the view switches to
     * other requests; views without such requests override it with an empty body.
     */
    public void cancelRequests() {
        if (modelClass != null) {
            AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
        }
    }

    /**
     * The callback-safe fragment manager of the view's activity, for dialogs shown from callbacks.
     */
    public BaseActivity.SafeFragmentManager getCallbackFragmentManager() {
        return mCallbackSafeFragmentManager;
    }

    /**
     * Stores the entity's locked features app-wide. An entity without global data or without
     * locked features leaves the current ones in place.
     */
    public void updateGlobalData(BaseEntity entity) {
        // The entity must not be null; only non-null locked features overwrite
        // PelriRelV6App.lockedFeatures.
        GlobalData globalData = entity.getGlobalData();
        if (globalData != null && globalData.getLockedFeatures() != null) {
            PelriRelV6App.lockedFeatures = globalData.getLockedFeatures();
        }
    }

    /**
     * Passed to ScrollableBaseLayout when onCreate builds that frame.
     */
    protected boolean isStateTransitionEnabled() {
        return true;
    }

    /**
     * A non-zero layout id from state means the full frame: root, ids, header, footer, child
     * layout, background, preloader and title are set up in that order, since the header and
     * footer need bindViews and inflateChildLayout needs viewContainer. With id 0 the child layout
     * is the whole view and must itself contain view_root, which setupViewRoot looks up.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A hierarchy rebuilt by refreshView's detach and attach gets its one-time init again.
        needUIInit = true;

        ViewGroup view;
        if (state.getLayoutId(hasStaticLayout()) != 0) {
            int layoutId = state.getLayoutId(hasStaticLayout());
            view = null;
            if (layoutId != 0) {
                view = (ViewGroup) inflater.inflate(layoutId, container, false);
            }
            setupViewRoot(view);
            bindViews(view);
            inflateHeader(inflater, view);
            inflateFooter(inflater, view);
            inflateChildLayout(inflater);
            setupBackground(view);
            setupPreloader(view);
            setupTitle(view);
            // The looping title glow is built at most once per view: only when allowed by
            // AnimationSettings, not for popups, and not when one is already registered under
            // title_glow; SizeCallback builds it once the container has a size.
            if (shouldPlayTitleAnimation() && !(this instanceof PopupView)) {
                if (getFlaViews().get(R.raw.title_glow) == null) {
                    if (AnimationSettings.isAnimationAllowed()) {
                        AnimationLayerFrameLayout videoView = (AnimationLayerFrameLayout) view.findViewById(R.id.view_title_container);
                        ViewChildUtils.onSizeProvided(videoView, new SizeCallback(videoView));
                    }
                }
            }
            // The settlement line starts shown or hidden by shouldShowSettlementInfo;
            // updateSettlementInfo fills it on each render.
            settlementInfo = (TextView) view.findViewById(R.id.view_settlement_info);
            if (settlementInfo != null) {
                if (shouldShowSettlementInfo()) {
                    settlementInfo.setVisibility(View.VISIBLE);
                } else {
                    settlementInfo.setVisibility(View.GONE);
                }
            }

            // The close button takes the icon of getCloseIconResId and goes through
            // ViewClickListener, so a press plays the sound, disables the root and then calls
            // onTitleBarButtonClick.
            titleBarButton = (ImageButton) view.findViewById(R.id.view_button_close);
            if (titleBarButton != null) {
                titleBarButton.setImageResource(getCloseIconResId());
                titleBarButton.setOnClickListener(new ButtonClickListener());
            }

            // The diamond button asks the controller to buy diamonds after the same click steps.
            titleDiamondButton = (ImageButton) view.findViewById(R.id.view_button_diamond);
            if (titleDiamondButton != null) {
                titleDiamondButton.setOnClickListener(new DiamondClickListener());
            }
            // Both branches wait for the first global layout before the one-time init runs.
            observeLayout(view);
        } else {
            view = (ViewGroup) inflateChildLayout(inflater);
            setupViewRoot(view);
            observeLayout(view);
        }
        return view;
    }

    /**
     * With a zoom animation the view starts invisible and marked animating, so models and messages
     * arriving before the animation ends are held back; onAnimationStart makes it visible.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasZoomAnimation) {
            isAnimating = true;
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The layout must contain an IORelativeLayout with id view_root. Turning off motion event
     * splitting keeps two children from taking touches at once; the root reports keyboard changes
     * to this view and starts enabled.
     */
    @TargetApi(11)
    public final void setupViewRoot(final ViewGroup view) {
        viewRoot = (IORelativeLayout) view.findViewById(R.id.view_root);
        if (VersionUtil.hasHoneycomb()) {
            viewRoot.setMotionEventSplittingEnabled(false);
        }

        viewRoot.setOnKeyboardChanged(this);

        onTabStarted();
        enableLayout();
    }

    /**
     * The child goes into viewContainer with getDefaultVisibility (GONE by default), except on
     * login views, and becomes visible when a model renders or after the zoom-in.
     */
    protected View inflateChildLayout(final LayoutInflater inflater) {
        final int viewLayoutId = getViewId();
        childLayout = state.inflateView(inflater, viewContainer, viewLayoutId);
        if (!ActivityRouter.isLoginView(getClass().getCanonicalName())) {
            state.setVisibility(childLayout, getDefaultVisibility());
        }
        return childLayout;
    }

    protected int getDefaultVisibility() {
        return View.GONE;
    }

    protected boolean hasStaticLayout() {
        return false;
    }

    /**
     * Whether the view shows its footer (baseFooterLayout); views without one answer false.
     */
    protected boolean hasFooter() {
        return true;
    }

    /**
     * Both 0 and -1 in baseFooterLayout leave the footer empty, as does hasFooter returning false;
     * the footer container is still looked up.
     */
    protected void inflateFooter(final LayoutInflater inflater, final ViewGroup view) {
        baseViewFooter = (ViewGroup) view.findViewById(R.id.footer);
        if (baseFooterLayout != 0 && baseFooterLayout != -1 && hasFooter()) {
            inflater.inflate(baseFooterLayout, baseViewFooter);
            showFooter();
        }
    }

    /**
     * Whether the view shows its header (baseHeaderLayout); views without one answer false.
     */
    protected boolean isHeaderEnabled() {
        return true;
    }

    /**
     * A zero baseHeaderLayout or isHeaderEnabled returning false leaves the header empty and keeps
     * its visibility as in the layout.
     */
    protected void inflateHeader(final LayoutInflater inflater, final ViewGroup view) {
        baseViewHeader = (FrameLayout) view.findViewById(R.id.header);
        if (baseHeaderLayout != 0 && isHeaderEnabled()) {
            inflater.inflate(baseHeaderLayout, baseViewHeader);
            showHeader();
        }
    }

    /**
     * Binds the frame's ids, loads the frame background unless the view is transparent, and hides
     * the top bar and title bar when the view asks for that.
     */
    public void bindViews(final ViewGroup view) {
        viewHeadersContainer = view.findViewById(R.id.view_header);
        viewAndFooterBackgroundContainer = view.findViewById(R.id.view_and_footer_background_container);
        // If the background bitmap is recycled while the fragment is still added, the listener
        // loads a fresh bitmap and hands itself to the new drawable, so the reload repeats for
        // every later recycle.
        if (viewAndFooterBackgroundContainer != null && shouldLoadBackground()) {
            final Bitmap viewAndFooterBackgroundBitmap = BitmapLoader.loadBitmapById(getResources(), R.drawable.img_bgr_frame, false, 0, 0);
            final RecycleAwareBitmapDrawable drawable = new RecycleAwareBitmapDrawable(viewAndFooterBackgroundBitmap);
            // Reloads the background when its bitmap gets recycled
            drawable.setRecycleListener(new RecycleAwareBitmapDrawable.RecycleListener() {
                @Override
                public void onRecycled() {
                    // isAdded guards getResources, which throws on a detached fragment; an
                    // IllegalStateException in the reload is printed and the old drawable stays.
                    try {
                        if (isAdded() && getResources() != null && viewAndFooterBackgroundContainer != null) {
                            final Bitmap backupViewAndFooterBackgroundBitmap = BitmapLoader.loadBitmapById(getResources(), R.drawable.img_bgr_frame, false, 0, 0);
                            final RecycleAwareBitmapDrawable backupDrawable = new RecycleAwareBitmapDrawable(backupViewAndFooterBackgroundBitmap);
                            backupDrawable.setRecycleListener(this);
                            ImageUtil.setDrawableAtImageView(viewAndFooterBackgroundContainer, backupDrawable);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageUtil.setDrawableAtImageView(viewAndFooterBackgroundContainer, drawable);
        }
        viewTopBarDefault = view.findViewById(R.id.top_bar_default);
        titleBar = (RelativeLayout) view.findViewById(R.id.view_title_bar);
        titleBarBackground = view.findViewById(R.id.view_title_bar_background);
        tabBarContainer = (FrameLayout) view.findViewById(R.id.tab_bar);
        viewContainer = (ViewGroup) view.findViewById(R.id.view_container);
        tabletFrame = (ViewGroup) view.findViewById(R.id.view_tablet_frame);
        // Both bars are hidden right after binding, before the header, footer and title are set
        // up.
        if (!showsTopBar()) {
            hideTopBarDefault();
        }
        if (!supportsTitleBar()) {
            hideTitleBar();
        }
    }

    /**
     * Whether the default top bar shows; true unless a view says otherwise.
     */
    public boolean showsTopBar() {
        return true;
    }

    /**
     * Whether the view shows the title bar; true unless a view says otherwise.
     */
    public boolean supportsTitleBar() {
        return true;
    }

    /**
     * A transparent view loads no frame background, so what lies behind it shows.
     */
    protected boolean shouldLoadBackground() {
        return !isTransparent();
    }

    /**
     * Whether the view has no background frame of its own, so what lies behind it shows.
     */
    public boolean isTransparent() {
        return false;
    }

    protected boolean shouldPlayTitleAnimation() {
        return true;
    }

    /**
     * Same reload scheme as the frame background: a recycled bitmap is replaced while the fragment
     * is added, and the listener moves to each new drawable.
     */
    public void setupBackground(final ViewGroup view) {
        viewBackground = view.findViewById(R.id.view_background);
        if (viewBackground != null) {
            final Bitmap viewBackgroundBitmap = BitmapLoader.loadBitmapById(getResources(), R.drawable.img_default_bgr, false, 0, 2);
            final RecycleAwareBitmapDrawable drawable = new RecycleAwareBitmapDrawable(viewBackgroundBitmap);
            drawable.setRecycleListener(new RecycleAwareBitmapDrawable.RecycleListener() {
                @Override
                public void onRecycled() {
                    if (isAdded() && getResources() != null && viewBackground != null) {
                        final Bitmap viewBackgroundBitmapBackup = BitmapLoader.loadBitmapById(getResources(), R.drawable.img_default_bgr, false, 0, 2);
                        final RecycleAwareBitmapDrawable backupdrawable = new RecycleAwareBitmapDrawable(viewBackgroundBitmapBackup);
                        backupdrawable.setRecycleListener(this);
                        ((ImageView) viewBackground).setImageDrawable(backupdrawable);
                    }
                }
            });
            ((ImageView) viewBackground).setImageDrawable(drawable);
        }
    }

    /**
     * The preloader's drawable has to be an AnimationDrawable; updateLoadingState starts and stops
     * it.
     */
    protected void setupPreloader(final ViewGroup view) {
        preloader = (ImageView) view.findViewById(R.id.view_preloader);
        if (preloader != null) {
            preloadAnimation = (AnimationDrawable) preloader.getDrawable();
        }
    }

    protected void setupTitle(final ViewGroup view) {
        viewTitle = (TextView) view.findViewById(R.id.view_title);
        if (viewTitle != null) {
            String title = getTitle();
            viewTitle.setText(title);
        }
    }

    /**
     * Settlement views show the line only when there is more than one to switch between: for
     * settlement types 1, 2 and 3 that means more than one province, for any other type more than
     * one holding.
     */
    protected boolean shouldShowSettlementInfo() {
        if (isSettlementView()) {
            int currentSettlementType = PelriRelV6App.getCurrentSettlementType();
            return currentSettlementType != 2 && currentSettlementType != 1 && currentSettlementType != 3
                    ? PelriRelV6App.hasMultipleHoldings()
                    : PelriRelV6App.hasMultipleProvinces();
        }

        return false;
    }

    /**
     * The listener runs once, on the first global layout after onCreateView, then removes itself;
     * the zoom-in starts last, after the init and listeners.
     */
    public final void observeLayout(final View view) {
        final ViewTreeObserver vto = view.getViewTreeObserver();

        // LayoutListenerRegistrar wraps the observer taken now, which can die when the view is
        // attached to a new window.
        final LayoutListenerRegistrar vtoCompat = new LayoutListenerRegistrar(vto);
        vtoCompat.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initUiOnce(view);
                updateLoadingState();
                if (onViewCreatedListener != null) {
                    onViewCreatedListener.onModelReady();
                }

                // Extra listeners registered through addGlobalLayoutListener run here once; those
                // already collected are skipped.
                for (WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listener : globalLayoutListeners) {
                    ViewTreeObserver.OnGlobalLayoutListener target = listener.get();
                    if (target != null) {
                        target.onGlobalLayout();
                    }
                }
                // Removing through a dead ViewTreeObserver throws IllegalStateException, so in
                // that case the view's current observer is used.
                LayoutListenerRegistrar newVtoCompat;
                if (vtoCompat.observer.isAlive()) {
                    newVtoCompat = vtoCompat;
                } else {
                    newVtoCompat = new LayoutListenerRegistrar(view.getViewTreeObserver());
                }
                newVtoCompat.removeListener(this);

                animateZoomIn(view);
            }
        });
    }

    /**
     * Subclasses return another drawable to change the close button's icon; onCreateView applies
     * it.
     */
    protected int getCloseIconResId() {
        return R.drawable.button_navigationbar_close_selector;
    }

    public void closeView() {
        notifyViewClosed();
    }

    /**
     * The title bar's button was pressed: closes the view unless a subclass does otherwise (as
     * closeView does by default; the views whose closeView, their back, goes through here close so).
     */
    protected void onTitleBarButtonClick() {
        notifyViewClosed();
    }

    public void showFooter() {
        if (baseViewFooter != null) {
            baseViewFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides the keyboard through openDispatcher before hiding the footer.
     */
    public void hideFooter() {
        openDispatcher();
        if (baseViewFooter != null) {
            baseViewFooter.setVisibility(View.GONE);
        }
    }

    public void showHeader() {
        if (baseViewHeader != null) {
            baseViewHeader.setVisibility(View.VISIBLE);
        }
    }

    public final void hideHeader() {
        if (baseViewHeader != null) {
            baseViewHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Closes through the listener unless the swipe frame is still loading a settlement, except
     * during the tutorial. Example: a swipeable view with a load running and isInTutorial false
     * stays open; with isInTutorial true it closes.
     */
    @Override
    public void notifyViewClosed() {
        if (onViewClosedListener != null && (!(state instanceof SwipeableProvinceView) || !((SwipeableProvinceView) state).isLoading() || (isInTutorial))) {
            Bundle data = getViewParams();
            onViewClosedListener.popBackStack(data);
        }
    }

    /**
     * This implementation never returns null, so the close listener always gets a bundle.
     */
    protected Bundle getViewParams() {
        return params == null ? (new Bundle()) : params;
    }

    /**
     * viewTitle has to be an AutoResizeTextView, or the cast throws; its size is set to 17 sp
     * before the text.
     */
    public void setTitle(String title) {
        ((AutoResizeTextView) viewTitle).setTextSizeInSp(17);
        viewTitle.setText(title);
    }

    /**
     * isInitUIInvoked is set first so the updateModel call below is accepted.
     */
    public void initUiOnce(final View view) {
        isInitUIInvoked = true;
        if (needUIInit) {
            onChildLayoutReady(view);

            if (welleViaManager != null) {
                welleViaManager.clearLocks();
            }
            // updateModel stores models only after the first init, so for a hierarchy rebuilt by
            // refreshView this draws the kept model into the new widgets.
            if (model != null) {
                updateModel(model);
            }
            // Paired with the removal in onDestroyView; a rebuilt hierarchy registers again after
            // that removal.
            if (isEventBusRegistered()) {
                PelriRelV6App.getInstance().addLocaleListener(this);
            }
            needUIInit = false;
        }
    }

    /**
     * Drops the model until initUiOnce has run, while the fragment is detached, or when it is not
     * an instance of modelClass; null is accepted. Any exception while handling it is logged and
     * treated as a crash through handleLoginReset(true).
     */
    @Override
    public void updateModel(final E entity) {
        if (isInitUIInvoked) {
            if (getActivity() != null && isAdded()
                    && ((entity == null) || (modelClass == null) || (modelClass.isInstance(entity)))) {
                try {
                    setLoading(false);

                    // Runs before the model is stored so isInTutorial already reflects this model.
                    handleTutorialState(entity);
                    // While in the tutorial, models carrying an advice are not stored
                    boolean hasNoTutorialAdvice = true;
                    // During the tutorial a model carrying an advice is not stored; a model
                    // without tutorial state is always stored.
                    if (entity instanceof BaseEntity) {
                        BaseEntity baseEntity = (BaseEntity) entity;
                        if (isInTutorial) {
                            hasNoTutorialAdvice = baseEntity.getGlobalData().getTutorialData().advice == null;
                        }
                    }
                    if (hasNoTutorialAdvice) {
                        this.model = entity;
                    }
                    // During the zoom only the request is noted; onAnimationEnd renders this.model
                    // afterwards.
                    if (isAnimating) {
                        isUpadateUIRequested = true;
                    } else {
                        updateSettlementInfo();
                        renderModel(entity);
                    }
                } catch (Exception ex) {
                    Log.e("AbstractView", "An unexpected error occurred", ex);
                    handleLoginReset(true);
                }
            } else {
                Log.w(ClassNameUtil.simpleNameOf(this),
                        "Trying to update a view either with a model of inappropriate type or while it's not added to an activity");
            }
        }
    }

    /**
     * Enables the root and layout, then stops early for an entity with a notice or upgrade
     * message, or with any error, leaving widgets and child layout as they were. Otherwise it
     * refreshes the widgets, shows the child layout, any level-up dialog and the locks, and in the
     * tutorial runs handleTutorial after the next layout pass.
     */
    protected final void renderModel(final E entity) {
        onTabStarted();
        enableLayout();
        if (entity instanceof BaseEntity) {
            // The login screen also refreshes itself with its params when the model carries an
            // error or upgrade message.
            if (this instanceof LoginFragment2 && (hasErrorMessage((BaseEntity) entity) || hasUpgradeMessage((BaseEntity) entity))) {
                onRefresh(params);
            }
            // The notice and error checks also answer true for any error, so such an entity ends
            // here and showModelMessages shows it instead.
            if (hasNoticeMessage((BaseEntity) entity) || hasUpgradeMessage((BaseEntity) entity)) {
                return;
            }
        }
        onRefreshUi();
        if (childLayout != null) {
            state.setVisibility(childLayout, View.VISIBLE);
        }
        // Called on every render, so level-up data still held by the app shows again on the next
        // render.
        showLevelUpDialog();
        if (welleViaManager != null) {
            welleViaManager.updateLocks(PelriRelV6App.getLockedFeatures());
        }
        // The tutorial step runs after the next global layout, when the widgets refreshed just
        // above have been laid out.
        if (isInTutorial && viewRoot != null) {
            ViewTreeObserver viewTreeObserver = viewRoot.getViewTreeObserver();
            final LayoutListenerRegistrar tutorialRegistrar = new LayoutListenerRegistrar(viewTreeObserver);
            tutorialRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // the observer taken before the root was attached may be dead: the live one is
                    // taken from the root then, as observeLayout does
                    (tutorialRegistrar.observer.isAlive() ? tutorialRegistrar
                            : new LayoutListenerRegistrar(viewRoot.getViewTreeObserver())).removeListener(this);
                    handleTutorial(entity);
                }
            });
        }
    }

    /**
     * Shows the level-up dialog through the safe manager whenever the app holds level-up data,
     * with this view's controller.
     */
    protected final void showLevelUpDialog() {
        LevelData levelData = PelriRelV6App.getLevelUpData();
        if (levelData != null) {
            LevelUpDialog levelUpDialog = DialogFactory.createModelControllerDialog(LevelUpDialog.class, levelData, controller, null, null);
            levelUpDialog.show(mCallbackSafeFragmentManager, ClassNameUtil.simpleNameOf(LevelUpDialog.class));
        }
    }

    /**
     * Shows the current settlement's pictogram and name in the title bar, when the view shows
     * them. Subclasses call this; updateSettlementInfo is a name many of them use for other things.
     */
    protected final void refreshSettlementInfo() {
        updateSettlementInfo();
    }

    /**
     * Does nothing when the layout has no settlement line.
     */
    private void updateSettlementInfo() {
        if (settlementInfo != null) {
            boolean hasSettlementInfo = shouldShowSettlementInfo();
            if (hasSettlementInfo) {
                int pictogramResId = IconResources.getVillageIcon(PelriRelV6App.getCurrentSettlementType());
                // In right-to-left languages the pictogram goes on the right of the name,
                // otherwise on the left.
                if (LanguageUtils.rightToLeft) {
                    settlementInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, pictogramResId, 0);
                } else {
                    settlementInfo.setCompoundDrawablesWithIntrinsicBounds(pictogramResId, 0, 0, 0);
                }
                String settlementName = PelriRelV6App.getCurrentSettlementName();
                settlementInfo.setText(settlementName);
                settlementInfo.setVisibility(View.VISIBLE);
            } else if (settlementInfo != null) {
                settlementInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the tutorial data to TutorialManager to run the current step on this view, then to
     * onTutorialData; a model without global data does neither.
     */
    public void handleTutorial(E entity) {
        if (entity instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) entity;
            GlobalData globalData = baseEntity.getGlobalData();
            if (globalData != null) {
                TutorialData data = globalData.getTutorialData();
                TutorialManager.getInstance().runStep(data, this);
                onTutorialData(data);
            }
        }
    }

    public void onTutorialData(TutorialData data) {
    }

    /**
     * Reports the finish to the tracker classes, disables the layout and asks the controller to
     * claim the reward; the flag set below makes tutorialCallback close the view on the answer.
     */
    public void onRewardTaken() {
        AppsFlyerTracker.trackEvent("TutorialFinished", PelriRelV6App.getInstance());
        AdjustTracker.trackAdjustEvent("YOUR_EVENT_TOKEN");
        disableLayout();
        // tutorialCallback checks this flag to close the view once claimReward answers, whether
        // it succeeds or fails. The layout stays disabled until then.
        waitingForTutorialRewardResult = true;
        controller.claimReward();
    }

    public final void triggerControllerAction() {
        controller.runCurrentStep();
    }

    public final void setProtection(boolean protection) {
        controller.activateBeginnerProtection(protection);
    }

    /**
     * Recomputes isInTutorial from the model: version 2 data sets it, other versions set
     * isInTutorialOne instead, and no data leaves both as they come out.
     */
    public void handleTutorialState(E entity) {
        boolean prevTutorialState = isInTutorial;
        isInTutorial = false;
        if (entity != null && entity instanceof BaseEntity) {
            BaseEntity data = (BaseEntity) entity;
            GlobalData globalData = data.getGlobalData();
            if (globalData != null) {
                TutorialData tutorialData = globalData.getTutorialData();
                if (tutorialData != null) {
                    if (tutorialData.tutorialVersion == 2) {
                        isInTutorial = true;
                    } else {
                        isInTutorialOne = true;
                    }
                }
            }
        }
        // The tutorial ends when a model without version 2 data follows one with it: the current
        // step's finish runs, the registration reward preference is set and the finish events are
        // sent, once per such change.
        if (prevTutorialState && !isInTutorial) {
            TutorialManager tutorialManager = TutorialManager.getInstance();
            if (tutorialManager.currentStep != null) {
                TutorialStepAction step = TutorialRegistry.getStep(tutorialManager.currentStep);
                if (step != null) {
                    step.finish(this);
                }
            }
            PreferenceHelper.putBoolean("PREF_REGISTRATION_REWARD", true);
            AppsFlyerTracker.trackEvent("TutorialFinished", PelriRelV6App.getInstance());
            AnalyticsTracker.sendEvent("Tutorial", "TutorialFinished");
        }
    }

    /**
     * Re-enables the root that onTabStopped or a click disabled; does nothing when the root is
     * already enabled or missing.
     */
    @Override
    public void onTabStarted() {
        if (viewRoot != null && !viewRoot.isEnabled()) {
            viewRoot.setEnabled(true);
        }
    }

    /**
     * Only entities can carry messages; during the zoom they are shown from onAnimationEnd
     * instead.
     */
    @Override
    public void showPendingMessages() {
        if (model instanceof BaseEntity) {
            if (isAnimating) {
                isMessageAndErrorsRequested = true;
            } else {
                showModelMessages((BaseEntity) model);
            }
        }
    }

    /**
     * An error with non-empty text wins and no message is shown. Otherwise only the first message
     * counts: type 1 toast, 2 closable notice, 3 warning, 4 confirmation, 5 error, 6 notice
     * dialog, 7 blocking error, 8 upgrade, 9 session reset; other types do nothing.
     */
    public void showModelMessages(BaseEntity model) {
        boolean hasError = model.hasError();
        if (hasError) {
            org.pelrirel.android.v6.mvc.entity.Error error = model.getError();
            String errorMessage = error.message;
            // An error with an empty or null text falls through to the messages.
            if (errorMessage != null && !errorMessage.equals("")) {
                showErrorMessageDialog(errorMessage);
                return;
            }
        }
        if (model.hasMessages()) {
            // Messages after the first one are ignored.
            Message message = model.getMessages()[0];
            int type = message.type;
            String text = message.text;
            switch (type) {
                case 1:
                    showToast(text);
                    break;
                case 2:
                    showNoticeMessage(text);
                    break;
                case 3:
                    showWarningDialog(text);
                    break;
                case 4:
                    showConfirmDialog(text, null);
                    break;
                case 5:
                    showErrorDialog(text);
                    break;
                case 6:
                    showNoticeDialog(text);
                    break;
                case 7:
                    showBlockingError(text);
                    break;
                case 8:
                    showUpgradeDialog(text, false);
                    break;
                case 9:
                    // The stored session id is emptied before the non-crash reset, which also
                    // clears the stored login.
                    PreferenceHelper.putString("sessionId", "");
                    handleLoginReset(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Disables the root and shows an error whose closing presses back on the activity; its other
     * close listener enables the root and layout again.
     */
    @Override
    public final void showBlockingError(final String message) {
        onTabStopped();
        ConfigurableDialog.CloseListener onCloseListener = new BackPressListener();
        showErrorWithListener(message, onCloseListener);
    }

    /**
     * Shown only while the fragment is resumed; the container is emptied so stale content is not
     * left behind the dialog. This uses the plain fragment manager, not the safe one.
     */
    public final void showNoticeDialog(final String message) {
        if (isResumed()) {
            if (viewContainer != null) {
                viewContainer.removeAllViews();
            }
            ConfigurableDialog dialogFragment = DialogFactory.createErrorTextDialog(message);
            dialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {

                @Override
                public void onClose() {
                    enableLayout();
                    // Closing leaves the activity through back for the top-level map, search,
                    // village, vacation, splash and login screens; any other view closes through
                    // closeViewIfIdle, so it stays open while animating or loading.
                    boolean shouldFinishActivity = AbstractView.this instanceof GlobalMapView
                            || AbstractView.this instanceof MapSearchDetailsView
                            || AbstractView.this instanceof VillageFragment
                            || AbstractView.this instanceof VacationModeView
                            || AbstractView.this instanceof ZalbeTecView
                            || AbstractView.this instanceof LoginFragment2;
                    if (shouldFinishActivity) {
                        getActivity().onBackPressed();
                    } else {
                        closeViewIfIdle();
                    }
                }
            });
            dialogFragment.show(getFragmentManager(), "notice_dialog");
        }
    }

    /**
     * Closing resets the login as a non-crash, which clears the stored login and restarts the
     * login screen.
     */
    @Override
    public void showErrorDialog(String message) {
        ConfigurableDialog dialogFragment = DialogFactory.createErrorTextDialog(message);
        dialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                handleLoginReset(false);
            }
        });
        dialogFragment.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    public final void showConfirmationMessage(String message) {
        showConfirmDialog(message, null);
    }

    /**
     * Button 111 calls onDialogPrimary and 112 onDialogSecondary; params travel as the dialog's
     * resultArgs and closing enables the layout.
     */
    public void showConfirmDialog(final String message, final Bundle params) {
        ConfigurableDialog configurableDialogFragment = DialogFactory
                .createConfirmationTextDialog(message,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
                                switch (viewId) {
                                    case 111:
                                        onDialogPrimary(dialog);
                                        break;
                                    case 112:
                                        onDialogSecondary(dialog);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        configurableDialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                enableLayout();
            }
        });
        configurableDialogFragment.resultArgs = params;
        configurableDialogFragment.show(mCallbackSafeFragmentManager, "confirmation_dialog");
    }

    public void onDialogSecondary(final ConfigurableDialog dialog) {

    }

    public void onDialogPrimary(final ConfigurableDialog dialog) {

    }

    /**
     * Receives a key code forwarded from the hosting screen; views with keyboard shortcuts override
     * it, the others ignore the key.
     */
    public void onKeyDown(int keyCode) {
    }

    /**
     * The caller's listener is added first and a second one restarts the tab and enables the
     * layout, so the view becomes usable again however the caller reacts.
     */
    public final void showErrorWithListener(String message, ConfigurableDialog.CloseListener onCloseListener) {
        ConfigurableDialog dialogFragment = DialogFactory.createErrorTextDialog(message);
        dialogFragment.addCloseListener(onCloseListener);
        dialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }
        });
        dialogFragment.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    /**
     * Shows an error alert; the listener, when given, hears when the alert is dismissed.
     */
    public void showErrorAlert(String message, MessageDialog.DismissListener dismissListener) {
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, null, message, null);
        if (dismissListener != null) {
            dialog.addDismissListener(dismissListener);
        }
        dialog.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    /**
     * Type 3 messages: an error dialog with only the re-enabling close listener.
     */
    public void showWarningDialog(String message) {
        showErrorWithListener(message, null);
    }

    protected void showNoticeMessage(String message) {
        showClosableNotice(message);
    }

    /**
     * Shows a notice that the player closes; closing it restarts the tab and re-enables the layout.
     */
    public void showClosableNotice(String message) {
        ConfigurableDialog dialogFragment = DialogFactory.createNoticeTextDialog(message, null);
        dialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }

        });
        dialogFragment.show(mCallbackSafeFragmentManager, "notice_dialog");
    }

    /**
     * The retry listener is added next to the one that restarts the tab and enables the layout.
     */
    public final void showErrorRetry(String errorMessage, ConfigurableDialog.CloseListener retryListener) {
        ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMessage);
        errorDialog.addCloseListener(retryListener);
        errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }

        });
        errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    public void showErrorMessageDialog(String errorMessage) {
        showErrorRetry(errorMessage, null);
    }

    /**
     * Shows a success message in a dialog with one close button.
     */
    public void showSuccessDialog(String message) {
        Bundle args = new Bundle();
        args.putString("msg_txt", message);
        DialogFactory.createTypedDialog(DialogScreen.DialogType.SUCCESS, args, null)
                .show(mCallbackSafeFragmentManager, "success_dialog");
    }

    /**
     * Shows the feature-lock dialog (as the locked feature screens build it) with the message as
     * its description.
     */
    public void showWelleViaDialog(final String message) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.dialog_feature_lock);
        DialogFactory.createTypedDialog(DialogScreen.DialogType.FEATURE_LOCK, args,
                new ConfigurableDialog.ViewCreatedListener() {
                    @Override
                    public void onViewCreated2(View dialogView) {
                        TextView descriptionTextView = (TextView) dialogView.findViewById(R.id.dialog_feature_lock_tv_description);
                        descriptionTextView.setText(message);
                    }

                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle buttonArgs, int buttonClicked) {
                    }
                }).show(mCallbackSafeFragmentManager, "feature_lock_dialog");
    }

    /**
     * Needs an attached activity; no active network gives false.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Builds the dialog once and shows it only when it is not on screen and no error dialog
     * guarded by isErrorMessageShown is up; its close restarts the tab and enables the layout.
     */
    @Override
    public void showNoConnection() {
        if (noInternetConnectionDialog == null) {
            Bundle args = new Bundle();
            args.putInt("msg_txt_id", R.string.no_connection);
            args.putBoolean("dont_dismiss_onpause", true);
            noInternetConnectionDialog = DialogFactory.createTypedDialog(
                    DialogScreen.DialogType.ERROR, args, null);
            noInternetConnectionDialog.setCancelable(false);
            noInternetConnectionDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                    enableLayout();
                }
            });
        }

        // Repeated failures while the dialog is up do not show it again.
        if (!noInternetConnectionDialog.isVisible() && !isErrorMessageShown) {
            noInternetConnectionDialog.show(mCallbackSafeFragmentManager, "NO CONNECTION");
            isErrorMessageShown = true;
        }
    }

    /**
     * Acts only while the dialog is visible and a view is resumed (the app busy); the safe manager
     * does the dismissal, then the flag is cleared and the layout enabled.
     */
    @Override
    public void onConnectionRestored() {
        if (noInternetConnectionDialog != null) {
            if (noInternetConnectionDialog.isVisible() && PelriRelV6App.isBusy()) {
                mCallbackSafeFragmentManager.dismissDialog(noInternetConnectionDialog, new BaseActivity.ActionCallback() {
                    @Override
                    public void onAction() {
                        isErrorMessageShown = false;
                        enableLayout();
                    }
                });
            }
        }
    }

    /**
     * Merges the given params into this.params, creating it when null, then enables the root and
     * layout, stops the loader and, when the bundle carries REFRESH_VIEW, removes that key from it
     * and rebuilds the view.
     */
    @Override
    public void onRefresh(final Bundle params) {
        // Bundle does not override equals, so only the very same instance is skipped. Example:
        // this.params {a=1} and params {b=2} give {a=1, b=2}; passing this.params itself changes
        // nothing.
        if ((params != null) && !params.equals(this.params)) {
            if (this.params == null) {
                this.params = new Bundle();
            }
            this.params.putAll(params);
        }
        onTabStarted();
        enableLayout();
        stopLoader();
        if ((params != null) && params.containsKey(REFRESH_VIEW)) {
            params.remove(REFRESH_VIEW);
            refreshView(params);
        }
    }

    /**
     * Rebuilds the view: inside the game activity by detaching and re-attaching the fragment,
     * elsewhere by restarting the activity.
     */
    public void refreshView(Bundle params) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainGameActivity) {
            hasZoomAnimation = false;
            FragmentManager fragmentManager = ((MainGameActivity) activity).getSupportFragmentManager();
            // Detach and attach rerun onCreateView on the same fragment without the zoom
            // animation; executePendingTransactions makes it happen at once.
            fragmentManager.beginTransaction().detach(this).attach(this).commit();
            fragmentManager.executePendingTransactions();
        } else {
            // The activity restarts with its own intent, marked with REFRESH_VIEW and carrying
            // params as "view_params", with no transition animation.
            Intent intent = getActivity().getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(REFRESH_VIEW, true);
            intent.putExtra("view_params", params);
            getActivity().finish();
            startActivity(intent);
        }
    }

    public final void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        if (titleBarBackground != null) {
            titleBarBackground.setVisibility(View.GONE);
        }
    }

    public final void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        if (titleBarBackground != null) {
            titleBarBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show loader
     **/
    @Override
    public void startLoader() {
        if (onLoaderListener != null) {
            onLoaderListener.onLoaderStart();
        }
    }

    /**
     * Hide loader
     **/
    @Override
    public void stopLoader() {
        FragmentActivity a = getActivity();

        if ((a != null) && (onLoaderListener != null)) {
            onLoaderListener.onLoaderStop();
        }
    }

    /**
     * Shows message in toast
     */
    public void showToast(final String message) {
        if (getActivity() != null) {
            final Toast toast = new Toast(getActivity());

            final View toastLayout = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
            final TextView toastText = (TextView) toastLayout.findViewById(R.id.toast_text);

            toastText.setText(message);
            toast.setView(toastLayout);
            // The offset is the dp20 dimension plus a 0 dp extra, so the toast sits dp20 below the
            // top, centred.
            final int marginFromTop = (int) getResources().getDimension(R.dimen.dp20) + DisplayUtils.dpToPx(0.0F, getActivity());
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, marginFromTop);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Shows the text with the pictogram through showCustomToast at the base top offset.
     */
    public final void showImageToast(String message, int drawableId, int additionalMargin) {
        showCustomToast(getActivity(), message, drawableId, 0);
    }

    /**
     * A drawableId of 0 shows no pictogram; otherwise it goes on the right of the text in
     * right-to-left languages and on the left otherwise.
     */
    public static void showCustomToast(Activity activity, String message, int drawableId, int additionalMargin) {
        final Toast toast = new Toast(activity);
        final View toastLayout = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView toastText = (TextView) toastLayout.findViewById(R.id.toast_text);
        if (drawableId != 0) {
            if (LanguageUtils.rightToLeft) {
                toastText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
            } else {
                toastText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            }
        }
        toastText.setText(message);
        toast.setView(toastLayout);
        // Example: dp20 is 40 px at density 2, and 10 dp extra gives 20 px more, so the toast sits
        // 60 px from the top.
        final int marginFromTop = (int) activity.getResources().getDimension(R.dimen.dp20) + DisplayUtils.dpToPx(additionalMargin, activity);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, marginFromTop);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows the text in a short toast placed just below the given view (the tapped pictogram).
     */
    public void showToastPopup(View anchor, String text) {
        // Nothing shows without an activity or anchor.
        if (getActivity() == null || anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        // The toast's left edge lines up with the anchor and its top with the anchor's bottom edge
        // on screen.
        toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
        toast.show();
    }

    public final void showToastRes(final int stringResId) {
        String message = getStringRes(stringResId);
        showToast(message);
    }

    /**
     * A new dialog is built on each call but shown only while isErrorMessageShown is false, so a
     * second call during one is dropped; closing clears the flag and enables the root and layout.
     */
    @Override
    public void showErrorResDialog(int messageId) {
        ConfigurableDialog dialogFragment = DialogFactory.createErrorTextDialog(getString(messageId));
        dialogFragment.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                isErrorMessageShown = false;
                onTabStarted();
                enableLayout();
            }

        });
        if (!isErrorMessageShown) {
            isErrorMessageShown = true;
            dialogFragment.show(mCallbackSafeFragmentManager, "error dialog");
        }
    }

    /**
     * Get string value from strings file like R.string.
     *
     * @param stringResId string resource Id
     * @return string value
     **/
    @Override
    public final String getStringRes(final int stringResId) {
        return isAdded() ? getString(stringResId) : PelriRelV6App.getInstance().getString(stringResId);
    }

    /**
     * Selects the next holding app-wide and runs the controller's init with params; nothing
     * happens without a controller.
     */
    @Override
    public void onNextProvince() {
        if (controller != null) {
            PelriRelV6App.selectNextHolding();
            controller.init(params);
        }

    }

    /**
     * Selects the previous holding and runs the controller's refresh, not init as onNextProvince
     * does.
     */
    @Override
    public void onPreviousProvince() {
        if (controller != null) {
            PelriRelV6App.selectPreviousHolding();
            controller.refresh(params);
        }
    }

    /**
     * Stricter than notifyViewClosed: it also waits out the zoom animation and a running loader,
     * and makes no exception for the tutorial.
     */
    @Override
    public void closeViewIfIdle() {
        if (!isAnimating && (onViewClosedListener != null) && (!(state instanceof SwipeableProvinceView) || !((SwipeableProvinceView) state).isLoading()) && ((onLoaderListener == null) || !onLoaderListener.isLoaderRunning())) {
            final Bundle data = getViewParams();
            onViewClosedListener.popBackStack(data);
        }
    }

    /**
     * Lets an inner scrolling view keep its own gesture: a touch on it asks its parents not to
     * intercept, a touch elsewhere in the container allows interception again; both return false
     * so the views still get the events.
     */
    protected void setupScrollable(int viewId) {
        final View scrollView = viewContainer.findViewById(viewId);
        if (scrollView != null) {
            viewContainer.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            scrollView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    /**
     * Needs an attached activity; a null view hides nothing.
     */
    public final void hideKeyboard(View view) {
        final InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            final IBinder windowToken = view.getWindowToken();
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Hides the soft keyboard from this view's window.
     */
    public final void hideKeyboard() {
        hideKeyboard(getView());
    }

    /**
     * The music group of the current model. Can be null.
     */
    @Override
    public final String getMusicGroup() {
        String musicGroup = null;
        if (model != null && model instanceof BaseEntity) {
            GlobalData globalData = ((BaseEntity) model).getGlobalData();
            if (globalData != null) {
                musicGroup = globalData.getMusicGroup();
            }
        }
        return musicGroup;
    }

    /**
     * Disables the root; onTabStarted enables it again.
     */
    public void onTabStopped() {
        if (viewRoot != null && viewRoot.isEnabled()) {
            viewRoot.setEnabled(false);
        }
    }

    public final TextView getViewTitle() {
        return viewTitle;
    }

    /**
     * A normal reset clears the stored login; a crash reset keeps it and lets the splash sign in
     * automatically. The controller then logs out, and the ending either refreshes the login
     * splash itself or restarts the login activity on the splash.
     */
    public void handleLoginReset(final boolean isCrash) {
        if (!isCrash) {
            clearLoginPrefs();
        } else {
            AbstractSplashView.setSkipAutoSignIn(false);
        }
        final MapController.ViewResultListener loggedOut = new MapController.ViewResultListener() {
            @Override
            public <E extends Serializable, C extends Controller>
            void onViewResult(Object update, final Bundle param) {
                Bundle bundle = null;
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        bundle = intent.getExtras();
                    }
                }
                if (bundle == null) {
                    bundle = new Bundle();
                }

                PelriRelV6App.resetGameUrl();

                // On the login splash itself the activity's extras, or an empty bundle, refresh
                // the view in place.
                if (app.login.LoginSplashFragment.class.equals(AbstractView.this.getClass())) {
                    onRefresh(bundle);
                } else {

                    // Any other view resets the session and restores the default language before
                    // LoginActivity starts on the splash, marked as a logout and, for a crash,
                    // with "extra_app_crash".
                    PelriRelV6App.resetSessionState();
                    SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
                    String systemLanguage = defaultPreferences.getString("newDefaultLanguage", LanguageUtils.toSupportedLanguage(Locale.getDefault().getLanguage()));
                    PelriRelV6App.setLanguage(systemLanguage);
                    LanguageUtils.applyLocale(systemLanguage, PelriRelV6App.getRealmType());

                    Intent mStartActivity = new Intent(getActivity(), LoginActivity.class);
                    mStartActivity.putExtra("view_class", app.login.LoginSplashFragment.class.getCanonicalName());
                    if (isCrash) {
                        mStartActivity.putExtra("extra_app_crash", true);
                    }
                    mStartActivity.putExtra("is_logout", true);

                    Bundle refreshBundle = new Bundle();
                    refreshBundle.putBoolean(REFRESH_VIEW, true);
                    mStartActivity.putExtras(refreshBundle);
                    Bundle logoutBundle = new Bundle();
                    logoutBundle.putBoolean("is_logout", true);
                    mStartActivity.putExtra("view_params", logoutBundle);
                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                    // LoginActivity in the task.
                    mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().overridePendingTransition(0, 0);
                    startActivity(mStartActivity);
                    getActivity().finish();
                }
            }
        };
        // A presenter's and a screen controller's screens log out through their own call, with the same ending.
        HoldingsController.HoldingsResultListener ending = new HoldingsController.HoldingsResultListener() {
            @Override
            public void onResult(Bundle arguments, Object result) {
                loggedOut.onViewResult(result, arguments);
            }
        };
        // Presenter and screen controller log out through their own call, with the ending wrapped;
        // any other controller must be a BaseController or the cast throws.
        if (controller instanceof BasePresenter) {
            ((BasePresenter) controller).logout(true, ending);
        } else if (controller instanceof BaseScreenController) {
            ((BaseScreenController) controller).logout(true, ending);
        } else {
            ((BaseController) controller).logout(true, loggedOut);
        }
    }

    /**
     * Resets the session, drops this view as locale listener, restores the default language and
     * empties every tutorial step held in TutorialRegistry, then resets the login as a non-crash.
     */
    public final void logout() {
        PelriRelV6App.resetSessionState();
        PelriRelV6App.getInstance().removeLocaleListener(this);
        restoreDefaultLanguage();
        TutorialRegistry.beginTutorial = null;
        TutorialRegistry.hirePopulation = null;
        TutorialRegistry.buildPalace = null;
        TutorialRegistry.researchMedicine = null;
        TutorialRegistry.researchMelee = null;
        TutorialRegistry.buildArcherBarracks = null;
        TutorialRegistry.recruitSwordsmen = null;
        TutorialRegistry.mobilizeArmy = null;
        TutorialRegistry.garrisonArmy = null;
        TutorialRegistry.selectEmperorSkill = null;
        TutorialRegistry.findUser = null;
        TutorialRegistry.endTutorial = null;
        handleLoginReset(false);
    }

    /**
     * Restores default language from locale from shared preferences
     */
    public static void restoreDefaultLanguage() {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
        // The stored "newDefaultLanguage" wins; without it the device's language is mapped to a
        // supported one.
        String systemLanguage = defaultPreferences.getString("newDefaultLanguage", LanguageUtils.toSupportedLanguage(Locale.getDefault().getLanguage()));
        PelriRelV6App.setLanguage(systemLanguage);
        LanguageUtils.applyLocale(systemLanguage, PelriRelV6App.getRealmType());
    }

    /**
     * Clears partner and forced sign-in flags and sets the login type back to normal.
     */
    public static void clearLoginPrefs() {
        PreferenceHelper.setViberSignIn(false);
        PreferenceHelper.removePreference("has_partner_login");

        // clears the login data on all stores except Cafe Bazaar, Joy Game and Kingdoms
        if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)
                && !ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            // The stored username, password and guest name go everywhere except on the three
            // stores in the condition, where they stay and only automatic sign-in is skipped.
            PreferenceHelper.removePreference("username");
            PreferenceHelper.removePreference("password");
            PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
        } else {
            AbstractSplashView.setSkipAutoSignIn(true);
        }
        PreferenceHelper.setViberForceSignIn(false);
        UserSingleton.getInstance().loginType = UserSingleton.LoginType.NORMAL;
    }

    /**
     * Uses the system density, so no context is needed; the cast truncates. Example: 16 dp at
     * density 2.0 gives 32, and 0.5 dp at 1.5 gives 0.
     */
    public static int dpToPx(final float dp) {
        return (int) ((Resources.getSystem().getDisplayMetrics().density) * dp);
    }

    /**
     * Hides the soft keyboard through DispatcherActivity; nothing happens without an activity.
     */
    public final void openDispatcher() {
        Activity activity = getActivity();
        if (activity != null) {
            DispatcherActivity.hideKeyboard(getActivity());

        }
    }

    /**
     * Scan obb files and lists the supported views
     */
    public final void scanObbFiles() {
        // A fresh map replaces supportedViews, so modules whose files are gone disappear.
        supportedViews = new HashMap<String, Map<String, String>>();
        loadSupportedViews(supportedViews);
    }

    /**
     * Fills the given map with the view modules of the obb files: module -> (type -> version).
     */
    public static void loadSupportedViews(Map<String, Map<String, String>> supportedViews) {
        String obbPath = ObbHelper.getObbDirectory(PelriRelV6App
                .getInstance());
        File obbsFolder = new File(obbPath);
        for (File obbFile : obbsFolder.listFiles()) {
            // A file name splits on dots into module, type and version. Example:
            // "village.7.3_80.obb" gives module village, type 7 and version 3_80.
            String[] splitted = obbFile.getName().split("\\.");
            if (splitted != null) {
                String moduleName = splitted[0];
                String type = null;
                String version = null;
                if (splitted.length > 1) {
                    type = splitted[1];
                }
                if (splitted.length > 2) {
                    version = splitted[2];
                }
                // Files of the "main" and "download" modules are not view modules and are skipped.
                if (!moduleName.equals("main") && !moduleName.equals("download")) {
                    boolean isVillage = moduleName.equals("village");
                    // A village file with "_80" in its version is renamed without it, and its
                    // version is stored without it. Example: "village.7.3_80.obb" becomes
                    // "village.7.3.obb", recorded as village mapped to {7 mapped to 3}.
                    if (isVillage && version.contains("_80")) {
                        String newFileName = obbFile.getName().replace("_80",
                                "");
                        version = version.replace("_80", "");
                        File renameTo = new File(obbsFolder, newFileName);
                        obbFile.renameTo(renameTo);
                    }
                    Map<String, String> typeVersion = new HashMap<String, String>();
                    typeVersion.put(type, version);
                    // Files of the same module add their type to one inner map; a repeated type
                    // keeps the last version read.
                    if (supportedViews.containsKey(moduleName)) {
                        supportedViews.get(moduleName)
                                .put(type, version);
                    } else {
                        supportedViews.put(moduleName, typeVersion);
                    }
                }
            }
        }
    }

    /**
     * Collects the items whose obb file is missing, then downloads at once, asks first, or goes on
     * with the known views; null or empty items do nothing.
     */
    public final void checkDownloads(VillageEntity.DownloadItem[] downloadItems, long mandatoryDownloadSize) {
        if ((downloadItems != null) && (downloadItems.length != 0)) {
            List<String> pathsArr = new LinkedList<String>();
            List<String> namesArr = new LinkedList<String>();

            boolean shouldForceDownload = false;
            for (VillageEntity.DownloadItem downloadItem : downloadItems) {
                String module = downloadItem.getModule();
                String imagePackId = downloadItem.getImagePackId();

                // On the two stores in this check only items with image pack id "101" count, and
                // any such item makes the download start without the confirm dialog.
                if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                        || ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                    if (!"101".equals(imagePackId)) {
                        continue;
                    }
                    shouldForceDownload = true;
                }
                // Village versions get "_80" appended, matching the names that loadSupportedViews
                // later strips.
                String version = downloadItem.getVersion();
                //Adds "_80" to distinct the non-default build images from default images
                boolean isVillage = module.equals("village");
                if (isVillage) {
                    version = version + "_80";
                }

                // Example: module village, pack 7, version 3 gives "village.7.3_80.obb"; the next
                // line adds no second ".obb" since the name already ends with it.
                String filename = module + "." + imagePackId + "." + version + ".obb";
                FragmentActivity activity = getActivity();
                String obbName = !filename.endsWith(".obb") ? filename + ".obb" : filename;
                String obbDirectory = ObbHelper.getObbDirectory(activity);
                if (!new File(obbDirectory + "/" + obbName).exists()) {
                    String path = downloadItem.getPath();
                    // A village path also gets "_80" before ".obb", except on a build that
                    // AppVersionInfo reports as non-default.
                    if (isVillage && !AppVersionInfo.hasNonDefaultBuild(getActivity())) {
                        path = path.replace(".obb", "_80" + ".obb");
                    }

                    pathsArr.add(path);
                    namesArr.add(filename);
                }
            }
            // The layout takes taps again before any dialog or download starts.
            enableLayout();

            final String[] paths = pathsArr.toArray(new String[pathsArr.size()]);
            final String[] names = namesArr.toArray(new String[namesArr.size()]);
            // A forced download starts even with no missing files.
            if (shouldForceDownload) {
                startDownloadTask(paths, names, mandatoryDownloadSize);
            } else {
                boolean preferenceShowDownloadImagesValue = PreferenceHelper.getBoolean("show_download_images", true);
                // The confirm dialog appears only when something is missing and the
                // "show_download_images" preference, true by default, allows it; otherwise the
                // controller goes on with supportedViews.
                boolean shouldShowDialog = (paths.length > 0) && (names.length > 0) && (preferenceShowDownloadImagesValue);
                if (shouldShowDialog) {
                    ConfigurableDialog confirmDownloadDialog = DialogFactory.createDialog(ConfirmDownloadDialog.class, ConfirmDownloadDialog.newInstance(mandatoryDownloadSize), new DownloadChoiceListener(paths, names, mandatoryDownloadSize));
                    confirmDownloadDialog.addCloseListener(new DownloadDialogCloseListener());
                    confirmDownloadDialog.show(mCallbackSafeFragmentManager, "ConfirmDownloadDialog");
                } else {
                    ((BaseController) controller).updateRealmViews(supportedViews);
                }
            }
        }
    }

    /**
     * Goes on into the realm with the views it supports, as checkDownloads does when nothing has to
     * be downloaded.
     */
    public static void reinitialize(AbstractView<?, ?> view) {
        ((BaseController) view.controller).updateRealmViews(view.supportedViews);
    }

    /**
     * Runs the download in DownloadTask with the paths as parameters; on success and on failure
     * the obb folder is rescanned, and on failure an error dialog comes first, the controller
     * going on once it closes.
     */
    private void startDownloadTask(String[] paths, String[] names, long mandatoryDownloadSize) {
        DownloadTask downloadTask = new DownloadTask((BaseActivity) getActivity(),
                new DownloadTask.DownloadResultListener() {
                    @Override
                    public void onDownloadSuccess(ZendaZoEntity.ViewConfig config) {
                        // The download reports the config it ended with, which later calls use for
                        // assets.
                        viewConfig = config;
                        scanObbFiles();
                        ((BaseController) controller).updateRealmViews(supportedViews);
                    }

                    @Override
                    public void onDownloadFailure(ZendaZoEntity.ViewConfig config) {
                        viewConfig = config;
                        scanObbFiles();
                        String errorMessage = getStringRes(R.string.confirm_download_error);
                        showErrorRetry(errorMessage, new ConfigurableDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                ((BaseController) controller).updateRealmViews(supportedViews);
                            }
                        });
                    }
                }, names, mandatoryDownloadSize, viewConfig);
        downloadTask.execute(paths);
    }

    /**
     * Mounts the realm's view assets (viewConfig, supportedViews); the listener opens the village
     * once they can be used.
     */
    public final void manageAssets(AssetsManager.AssetListener listener) {
        AssetsManager assetsManager =
                new AssetsManager(getActivity(), viewConfig, supportedViews);
        assetsManager.setAssetListener(listener);
        assetsManager.startUnmounting();
    }

    /**
     * Disables the layout and rescans first, so the listener already sees the new supportedViews.
     */
    public final void onDownloadReady(CallbackHolder.Callback listener) {
        disableLayout();
        scanObbFiles();
        listener.call();
    }

    /**
     * Turns off the root's layout-enabled flag; enableLayout turns it back on. This flag is
     * separate from the enabled state onTabStarted and onTabStopped switch.
     */
    public final void disableLayout() {
        if (viewRoot != null) {
            viewRoot.setLayoutEnabled(false);
        }
    }

    public void enableLayout() {
        if (viewRoot != null) {
            viewRoot.setLayoutEnabled(true);
        }
    }

    /**
     * A footer that was never bound counts as hidden.
     */
    public final boolean isFooterHidden() {
        return ((baseViewFooter == null) || (baseViewFooter.getVisibility() == View.GONE));
    }

    /**
     * Shows the preloader and hides the content while loading, and the reverse afterwards, then
     * updates the footer to match.
     */
    protected void updateLoadingState() {
        if (loading) {
            if (preloader != null) {
                preloader.setVisibility(View.VISIBLE);
                preloadAnimation.start();
            }
            // A GONE container stays GONE; only a shown or invisible one is toggled, so views that
            // hide their container themselves are not shown by loading.
            if (viewContainer != null && viewContainer.getVisibility() != View.GONE) {
                viewContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            if (viewContainer != null && viewContainer.getVisibility() != View.GONE) {
                viewContainer.setVisibility(View.VISIBLE);
            }
            if (preloader != null) {
                preloader.setVisibility(View.INVISIBLE);
                preloadAnimation.stop();
            }
        }
        updateFooterVisibility();
    }

    /**
     * A GONE footer stays GONE; a shown footer turns invisible while loading and visible
     * afterwards.
     */
    public final void updateFooterVisibility() {
        if ((baseViewFooter != null) && (isFooterHidden() == false)) {
            int visibility = loading ? View.INVISIBLE : View.VISIBLE;
            baseViewFooter.setVisibility(visibility);
        }
    }

    /**
     * Whether the view should show preloader and hide its content
     */
    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final void setLoading(boolean loading) {
        this.loading = loading;
        updateLoadingState();
    }

    /**
     * Proceeds at once; views that must finish work before the app goes to another view override
     * it.
     */
    @Override
    public void onGoingBackground(String viewToEnter, ViewContract.Callback onGoingBackgroundCallback) {
        if (onGoingBackgroundCallback != null) {
            onGoingBackgroundCallback.proceed();
        }
    }

    /**
     * Only listeners added before the first global layout are ever called; since they are held
     * weakly, the caller has to keep its own reference.
     */
    public final void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        globalLayoutListeners.add(new WeakReference<ViewTreeObserver.OnGlobalLayoutListener>(layoutListener));
    }

    public final void hideTopBarDefault() {
        if (viewTopBarDefault != null) {
            viewTopBarDefault.setVisibility(View.GONE);
        }
    }

    public final void hideTabBar() {
        if (tabBarContainer != null) {
            tabBarContainer.setVisibility(View.GONE);
        }
    }

    /** Shows the tab bar again after hideTabBar (nothing happens when the layout has none). */
    public final void showTabBar() {
        if (tabBarContainer != null) {
            tabBarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void resetBackgroundPadding() {
        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(0, 0, 0, 0);
        }
    }

    public final void resetTabletPadding() {
        if (tabletFrame != null) {
            tabletFrame.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Needs an attached activity; the footer view is inflated without a parent and handed to
     * addFooterView.
     */
    public final void setFooterLayout(int resourceId) {
        final View footer = getActivity().getLayoutInflater().inflate(resourceId, null);
        addFooterView(footer);
    }

    /**
     * The footer keeps its first two children and replaces the rest with the new one. Example:
     * with 4 children the last 2 go and the new view becomes the third.
     */
    public final void addFooterView(View child) {
        if (baseViewFooter != null) {
            final int footerCount = baseViewFooter.getChildCount();
            if (footerCount > 2) {
                baseViewFooter.removeViews(2, footerCount - 2);
            }
            baseViewFooter.addView(child);
        }
    }

    /**
     * Builds the upgrade dialog with the title and an upgrade button; closing enables the layout.
     */
    public final void showUpgradeDialog(String message, boolean dialogCancelable) {
        String title = getStringRes(R.string.upgrade_necessary);

        Bundle args = new Bundle();

        args.putInt("positive_bnt_txt_id", R.string.upgrade);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", title);
        args.putString("msg_txt", message);


        ConfigurableDialog confirmationDialog = DialogFactory.createDialog(ConfigurableDialog.class, args, new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
                // Button 111 opens the store page of the configured store's provider; the dialog
                // stays up unless closed.
                if (viewId == 111) {
                    ReleaseConfigurations.store.getProvider().openStorePage(getActivity());
                }
            }
        });
        // With false the dialog cannot be dismissed by back or by a tap outside.
        confirmationDialog.setCancelable(dialogCancelable);
        confirmationDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                enableLayout();
            }
        });
        confirmationDialog.show(getFragmentManager(), "UpgradeDialog");
    }

    protected boolean usesCustomState() {
        return false;
    }

    @Override
    public void onLocaleChanged(Locale newLocale) {

    }

    /**
     * Returning true registers the view as locale listener in initUiOnce and removes it in
     * onDestroyView and logout.
     */
    protected boolean isEventBusRegistered() {
        return false;
    }

    /**
     * Button 111 buys diamonds through the controller; 112 and any close restart the tab and
     * enable the layout.
     */
    public final void showNotEnoughDiamonds(long diamonds, long cost) {
        Class dialogClass = BuyDiamondsDialog.class;
        // The entities keep diamond balances as long; the dialog shows them as int.
        Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs((int) diamonds, (int) cost);

        ConfigurableDialog notEnoughDiamondsDialog = DialogFactory.createDialog(dialogClass, args, new ConfigurableDialog.ButtonClickListener() {

            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int which) {
                switch (which) {
                    case 111:
                        controller.buyDiamonds();
                        break;
                    case 112:
                        onTabStarted();
                        enableLayout();
                        break;
                    default:
                        break;
                }
            }
        });
        notEnoughDiamondsDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    /**
     * The arguments of the login error dialog: the message ending in a colon, "Forgot password"
     * (button 111, left out for one store) and "Try again" (112).
     */
    private static Bundle loginErrorArgs(String error) {
        // The "Forgot password" button is left out for one store; "Try again" is always there.
        Bundle args = new Bundle();
        if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
            args.putInt("positive_bnt_txt_id", R.string.forgot_password);
            args.putBoolean("positive_bnt", true);
        }
        args.putInt("negative_btn_txt_id", R.string.try_again);
        args.putBoolean("negative_bnt", true);

        String text;
        // A trailing full stop is swapped for the colon. Example: "Wrong password." and "Wrong
        // password" both become "Wrong password:".
        if (error.endsWith(".")) {
            text = LanguageUtils.formatText("%s:", new Object[]{error.substring(0, error.length() - 1)});
        } else {
            text = LanguageUtils.formatText("%s:", new Object[]{error});
        }

        args.putString("msg_txt", text);
        args.putBoolean("remove_bottom_divider", true);
        return args;
    }

    /**
     * The login error dialog of the sign-in screens that run on a presenter: "Forgot password"
     * opens the forgot-password screen, "Try again" closes the dialog so the player can retry on
     * the login screen (viewClass) that shows it.
     */
    public final void showLoginErrorDialog(String error, final app.flow.LoginPresenter presenter, Class<?> viewClass) {
        ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, loginErrorArgs(error),
                new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
                // Both buttons dismiss first; only 111 opens the forgot-password screen through
                // the presenter's callback.
                dialog.dismiss();
                if (viewId == 111) {
                    presenter.callback.openView(new app.mvc.model.NavigationRequest<>(
                            org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView.class, null, null));
                }
            }
        });
        dialog.show(mCallbackSafeFragmentManager, "login_error_dialog");
    }

    /**
     * The login error dialog of the sign-in screens that run on a LoginController: 111 shows the
     * forgot-password screen, 112 logs out and retries the login screen clazz.
     */
    public final void showLoginError(String error, final LoginController loginController, final Class<? extends ScreenContract> clazz) {
        Bundle args = loginErrorArgs(error);
        ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, args, new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
                switch (viewId) {
                    case 111:
                        dialog.dismiss();
                        loginController.showForgotPassword();
                        break;
                    case 112:
                        dialog.dismiss();
                        // The stored username is put into params under "arg_login_screen_username"
                        // so the retried screen can fill it in.
                        if (params == null) {
                            params = new Bundle();
                        }
                        String usernameArg = PreferenceHelper.getString("username", null);
                        params.putString("arg_login_screen_username", usernameArg);

                        // The logout is a non-crash; RetryLoginListener opens clazz with params
                        // once it ends.
                        loginController.logout(false, loginController.new RetryLoginListener(clazz, params));
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }
        });
        dialog.show(getFragmentManager(), "ERROR");
    }

    public final View getViewRootView() {
        return viewRoot;
    }

    protected LockStateListener createWelleViaManager() {
        return null;
    }

    /**
     * On phones, when the keyboard closes over a visible view that is not a tab host, the
     * activity's saved system UI flags are applied again.
     */
    @Override
    public final void onKeyboardHidden() {
        if ((isVisible) && !(this instanceof TabHostFragment)) {
            Activity activity = getActivity();
            if ((activity != null) && (activity instanceof BaseActivity)) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (!DisplayUtils.isTablet(activity)) {
                    baseActivity.applySystemUiFlags(baseActivity.systemUiVisibility);
                }
            }
        }
    }

    /**
     * Only a DispatcherActivity host takes the setting; otherwise nothing happens.
     */
    public final void setSkipLoadDialog(boolean skipDialog) {
        Activity activity = getActivity();
        if (activity == null || !(activity instanceof DispatcherActivity)) {
            return;
        }
        ((DispatcherActivity) activity).suppressLoadingDialog = skipDialog;
    }

    /**
     * Never returns null; the map is made on first use, so callers may run before any animation
     * exists.
     */
    public final SparseArray<PlaybackControl> getFlaViews() {
        if (animations == null) {
            animations = new SparseArray<PlaybackControl>();
        }
        return animations;
    }

    @Override
    public void onViewReady() {
    }

    /**
     * Scales the view from 0 to 1 with a linear curve and this view as listener: its start makes
     * the view visible, its end replays what waited.
     */
    protected final void animateZoomIn(View view) {
        if (hasZoomAnimation) {
            int duration;
            int startDellay;
            // Phones animate 300 ms with no delay; tablets set scale 0 at once and animate 290 ms
            // after 10 ms.
            if (!DisplayUtils.isTablet(getActivity())) {
                duration = 300;
                startDellay = 0;
            } else {
                view.setScaleX(0.0F);
                view.setScaleY(0.0F);
                duration = 290;
                startDellay = 10;
            }
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0F, 1.0F);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0F, 1.0F);

            ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(view,
                    holder1, holder2);

            scaleX.setInterpolator(new LinearInterpolator());
            scaleX.setDuration(duration);
            scaleX.setStartDelay(startDellay);
            scaleX.addListener(this);
            scaleX.start();
        }

    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    /**
     * Removes itself as listener, then either renders the model that arrived during the zoom or
     * shows the child layout, and last shows messages held back.
     */
    @Override
    public void onAnimationEnd(Animator arg0) {
        arg0.removeListener(this);
        isAnimating = false;
        // The render is posted so it runs after the current frame; an exception from the
        // settlement line is handled as a crash through handleLoginReset(true).
        if (isUpadateUIRequested) {
            isUpadateUIRequested = false;
            try {
                updateSettlementInfo();
                View view = getView();
                if (view != null) {
                    view.post(postAnimationUpdateRunnable);
                }
            } catch (Exception ex) {
                Log.e("AbstractView", "An unexpected error occurred", ex);
                handleLoginReset(true);
            }
        } else if (childLayout != null) {
            View view = getView();
            if (view != null) {
                view.post(postAnimationRunnable);
            }
        }

        // Messages held back by showPendingMessages are shown now that isAnimating is false.
        if (isMessageAndErrorsRequested) {
            isMessageAndErrorsRequested = false;
            showPendingMessages();
        }

    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    /**
     * Makes the view visible again, as onViewCreated hid it.
     */
    @Override
    public void onAnimationStart(Animator arg0) {
        isAnimating = true;
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call before the view is created; onViewCreated and observeLayout read the flag then.
     */
    public final void setZoomAnimation(boolean hasZoomAnimation) {
        this.hasZoomAnimation = hasZoomAnimation;
    }

    @Override
    public final void setOnLoaderListener(ViewContract.Marker onLoaderListener) {
        this.onLoaderListener = onLoaderListener;
    }

    /**
     * Exit animations on tablets for views without a static layout are chosen here; phones,
     * entering views and static layouts get the default.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // In a DispatcherActivity the view leaves with an empty zero-length Animation, unless a
        // LoginActivity has a back stack pop pending.
        if (!enter && !hasStaticLayout() && DisplayUtils.isTablet(getActivity())) {
            Activity activity = getActivity();
            // With a pop pending, or outside a DispatcherActivity, the default is used; when it
            // has none and nextAnim is set, that animation is loaded and a LoginActivity's flag is
            // cleared.
            if (activity != null && (activity instanceof DispatcherActivity) && !(activity instanceof LoginActivity && ((LoginActivity) activity).backStackPending)) {
                anim = new Animation() {
                };
                anim.setDuration(0L);
            } else {
                anim = super.onCreateAnimation(transit, enter, nextAnim);
                if (anim == null && nextAnim != 0 && activity != null) {
                    if ((activity instanceof DispatcherActivity)) {
                        if (activity instanceof LoginActivity) ((LoginActivity) activity).backStackPending = false;
                    }
                    anim = AnimationUtils.loadAnimation(activity, nextAnim);
                }
            }
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    /**
     * Answers true, so back reaches this view.
     */
    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    /**
     * Whether a screen lies under this one in the activity's back stack, so that back returns to
     * it instead of leaving the activity.
     */
    public boolean canGoBack() {
        return getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Whether the view is shown inside the game's activity (MainGameActivity, with the game's bar and
     * its back navigation); the login and dispatcher activities show views full screen without one.
     */
    public boolean hasActionBar() {
        return getActivity() instanceof MainGameActivity;
    }

    /**
     * Shows the child layout unless a zoom animation is set, because onAnimationEnd shows it then.
     */
    @Override
    public final void restoreChildLayout() {
        if (childLayout != null && !hasZoomAnimation) {
            state.setVisibility(childLayout, View.VISIBLE);
        }
    }

    /**
     * Restores what the view saved; views that keep state override it.
     */
    @Override
    public void onRestoreState(Bundle savedState) {
    }

    // The host activities drive the view through ViewContract; each call goes to the view's own
    // method of the same purpose.

    @Override
    public void applyParams(Bundle params) {
        onRefresh(params);
    }

    /**
     * Reports the isVisible field, not Fragment.isVisible().
     */
    @Override
    public boolean isActive() {
        return isVisible;
    }

    @Override
    public void onViewShown() {
        onViewResumed();
    }

    @Override
    public void showNoInternetDialog() {
        showNoConnection();
    }

    @Override
    public void enableViewRoot() {
        enableLayout();
    }

    @Override
    public void pauseView() {
        onViewPaused();
    }

    @Override
    public void processPendingMessages() {
        showPendingMessages();
    }

    @Override
    public void onClaim() {
        onTabStopped();
    }

    @Override
    public void showErrorAndLogout(String errorMessage) {
        showBlockingError(errorMessage);
    }

    @Override
    public void showErrorCodeDialog(int errorCode) {
        showErrorResDialog(errorCode);
    }

    /**
     * A failure only calls onViewReady, which is empty unless overridden.
     */
    @Override
    public void onFailure() {
        onViewReady();
    }

    @Override
    public void showErrorAndDismiss(String errorMessage) {
        showNoticeDialog(errorMessage);
    }

    @Override
    public void onResumeLayout() {
        restoreChildLayout();
        enableLayout();
    }

    @Override
    public void runCallback(String viewToEnter, ViewContract.Callback callback) {
        onGoingBackground(viewToEnter, callback);
    }

    /** Leaves this screen and those under it for the game's first screen (the village), with this screen's params. */
    @Override
    public void returnToDispatcher() {
        openDispatcher();
        // Only a DispatcherActivity opens the main game; other hosts only lose the keyboard.
        if (getActivity() instanceof DispatcherActivity) {
            ((DispatcherActivity) getActivity()).openMainGame(params);
        }
    }

    @Override
    public void onLanguageChanged() {
        stopLoader();
    }

    @Override
    public String getGlobalName() {
        return getMusicGroup();
    }

    /**
     * The fragment manager that defers dialog transactions while the activity is paused.
     */
    public BaseActivity.SafeFragmentManager getSafeFragmentManager() {
        return mCallbackSafeFragmentManager;
    }

    /**
     * A dialog of this view was confirmed (button 111, see DialogResultListener); nothing by default.
     */
    public void onDialogDismissed(BaseDialog dialog) {
    }

    /**
     * A dialog of this view answered with its second button (112); nothing by default.
     */
    public void onDialogAttached(BaseDialog dialog) {
    }

    /**
     * Leaves the screen the plain way, without a subclass's own closing steps.
     */
    public void showEmpty() {
        notifyViewClosed();
    }

    /**
     * Re-enables the layout after an action disabled it.
     */
    public void resetState() {
        enableLayout();
    }

    /**
     * Called by the views as a result arrives, before its messages are shown: ends the loading
     * indicator (as stopLoader does in the views' onViewResult).
     */
    public void showProgress() {
        stopLoader();
    }

    /**
     * Hides the loading indicator.
     */
    public void hideLoading() {
        stopLoader();
    }

    /**
     * Shows an error message in a dialog.
     */
    public void showError(String errorMessage) {
        showErrorMessageDialog(errorMessage);
    }

    /**
     * The string of the given resource in the game's current language.
     */
    public String getLocalizedString(int stringResId) {
        return getStringRes(stringResId);
    }

    /**
     * Sends the device's model, screen size and language to the server (the startup call, 4000),
     * then ends the session once it answers or fails: with restart the player is logged out and the
     * login starts over (see logout()), else only the session state is reset (the login screen stays).
     */
    public void sendDeviceDataAndLogout(final boolean restart) {
        // Builds the device report: maker and model, pixel size, release and screen diagonal.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        HashMap<String, Integer> resolution = new HashMap<>();
        resolution.put("width", dm.widthPixels);
        resolution.put("height", dm.heightPixels);
        // Diagonal in inches from pixels and dpi. Example: 1080 px at 400 dpi is 2.7 in and 1920
        // px is 4.8 in, giving sqrt(7.29 + 23.04), about 5.5 in.
        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        // Either the answer or a failure ends the session, so the logout happens even when the
        // report cannot be sent.
        AsyncServiceFactory.createAsyncService(StartupAsyncService.class, new AsyncService.AsyncServiceCallback() {
            @Override
            public void onServiceCallStart() {
            }

            @Override
            public <T extends Serializable> void onServiceResult(T result) {
                endSession();
            }

            @Override
            public void onServiceCallFinish() {
            }

            @Override
            public void onServiceCallFailed() {
                endSession();
            }

            // With restart the full logout runs, which restarts the login; otherwise only the
            // session state is reset.
            private void endSession() {
                if (restart) {
                    logout();
                } else {
                    PelriRelV6App.resetSessionState();
                }
            }
        }).sendInitialData(Build.MANUFACTURER + " " + Build.MODEL, resolution, Build.VERSION.RELEASE,
                screenInches, PelriRelV6App.getLanguage(), "", "", "", "");
    }

    /**
     * Logs out and starts over at the login; a crash restart keeps the stored login (see handleLoginReset).
     */
    public void logoutAndRestart(boolean isCrash) {
        // A crash reset keeps the stored login; a plain logout clears it along with the tutorial
        // state.
        if (isCrash) {
            handleLoginReset(true);
        } else {
            logout();
        }
    }

    /**
     * The counterpart of enableViewRoot: the layout takes no taps until it is enabled again.
     */
    public void disableViewRoot() {
        disableLayout();
    }

    /**
     * A dialog of this view was dismissed: the tab restarts and the layout takes taps again.
     */
    public void onDialogDismissed() {
        onTabStarted();
        enableLayout();
    }

    /**
     * The next tutorial service result closes the view instead of refreshing it (as after a taken
     * reward).
     */
    public void enableTutorialWait() {
        waitingForTutorialRewardResult = true;
    }

    /**
     * A user action on the view. Order: click sound, disable the root against further taps, hide
     * the keyboard. The root is enabled again by onTabStarted, for example when a dialog closes or
     * a model renders.
     */
    public void onUserAction() {
        playSoundFx();
        onTabStopped();
        openDispatcher();
    }

    /**
     * Whether the view belongs to one settlement, so that it can be swiped to the next one.
     */
    public boolean isSettlementView() {
        return false;
    }

    /**
     * The text of the title bar; none by default.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Binds the widgets of the child layout; runs once, when the view is first laid out.
     */
    public void onChildLayoutReady(View view) {
    }

    /**
     * Shows the current model in the widgets.
     */
    public void onRefreshUi() {
    }

    public abstract int getViewId();

    /**
     * Each click first runs onUserAction (sound, root disabled, keyboard hidden) and then the
     * subclass's action; the root stays disabled until something calls onTabStarted.
     */
    public abstract class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The root is disabled before the action, so a second tap cannot start it again.
            onUserAction();
            onInnerClick(v);
        }

        public abstract void onInnerClick(View v);

    }

    /**
     * A click listener that runs its action the safe way of ViewClickListener.
     */
    public abstract class SafeClickListener extends ViewClickListener {

        @Override
        public void onInnerClick(View v) {
            onSafeClick(v);
        }

        protected abstract void onSafeClick(View v);
    }

    /**
     * A click listener of the same kind whose action is onClickInternal.
     */
    public abstract class AbstractOnClickListener extends ViewClickListener {

        @Override
        public void onInnerClick(View v) {
            onClickInternal(v);
        }

        protected void onClickInternal(View v) {
        }
    }

    /**
     * The close button's listener; onTitleBarButtonClick closes the view unless a subclass changes
     * it.
     */
    private class ButtonClickListener extends ViewClickListener {

        @Override
        public void onInnerClick(final View v) {
            onTitleBarButtonClick();
        }
    }

    /**
     * The diamond button's listener; the controller starts the purchase.
     */
    private class DiamondClickListener extends ViewClickListener {

        @Override
        public void onInnerClick(View v) {
            controller.buyDiamonds();
        }
    }

    /**
     * Built once the title container has a size; it registers the looping glow under
     * R.raw.title_glow, which keeps onCreateView from building a second one.
     */
    private class SizeCallback implements ViewChildUtils.OnSizeProvidedListener {

        private ViewGroup container;

        SizeCallback(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onSizeProvided(int width, int height) {
            AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(R.raw.title_glow)
                    .setSize(width, height);
            builder.loopEnabled = true;

            PlaybackControl playbackControl = builder.build(container);

            // Plays at once only if the view is already visible; otherwise onViewResumed starts
            // it.
            getFlaViews().put(R.raw.title_glow, playbackControl);
            if (isVisible) {
                playbackControl.play();
            }
        }

    }

    /**
     * Presses back on the activity when the blocking error closes; it needs the fragment to still
     * be attached.
     */
    private class BackPressListener implements ConfigurableDialog.CloseListener {

        @Override
        public void onClose() {
            getActivity().onBackPressed();
        }
    }

    /**
     * Button 111 starts the download of the missing files, 112 skips it and goes on with the views
     * already known.
     */
    private class DownloadChoiceListener implements ConfigurableDialog.ButtonClickListener {

        private String[] paths;
        private String[] names;
        private long obbSize;

        DownloadChoiceListener(String[] paths, String[] names, long obbSize) {
            this.paths = paths;
            this.names = names;
            this.obbSize = obbSize;
        }

        @Override
        public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
            switch (viewId) {
                case 111:
                    startDownloadTask(paths, names, obbSize);
                    break;

                case 112:
                    ((BaseController) controller).updateRealmViews(supportedViews);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Closing the download question restarts the tab and enables the layout, whatever was chosen.
     */
    private class DownloadDialogCloseListener implements ConfigurableDialog.CloseListener {

        @Override
        public void onClose() {
            onTabStarted();
            enableLayout();
        }
    }
}
