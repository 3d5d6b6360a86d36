/*
 * Hosts one view fragment at a time and routes navigation requests between views and activities.
 * Requests from controllers, presenters, new intents and returned results reach openView. If the
 * requested view is already shown and its model is ready, openView feeds the entity into it in
 * place. Otherwise it hands the request to dispatchEntity and startView, which launch the activity
 * that ActivityDispatchRegistry maps the view class to, with the view class, entity and params as
 * extras. The launched activity rebuilds the view from those extras in onCreate, and onModelReady
 * delivers any waiting request or entity. The PendingNavigation singleton, the static
 * sResumedInstance and a delayed Handler runnable for the loading dialog are the state shared
 * across these steps.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.zendazo.ZendaZoFragment;
import app.zendazo.ZendaZoLanguageFragment;
import app.dialogs.LoadingDialogFragment;
import app.globalmap.GlobalMapFragment;
import app.listeners.DispatcherReceiver;
import app.login.LoginSplashFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import app.mvc.model.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import app.mvc.model.Presenter;
import app.mvc.view.TabHostFragment;

import com.google.android.gms.internal.measurement.PendingNavigation;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;

public class DispatcherActivity extends SoundFxActivity implements
        ScreenNavigator.AsyncCallListener, Controller.ControllerCallback, IOController.IOControllerCallback,
        ViewContract.ResultCallback, ViewContract.BundleCallback, ViewContract.Marker {

    /**
     * Set by onCreate when the game URL is null or empty. It is consumed by the next startView
     * that opens the village view in MainGameActivity, which resets it and adds NEW_TASK and
     * CLEAR_TASK so that one launch starts a fresh task.
     */
    public static boolean sClearTaskOnNextOpen = false;
    /**
     * Whether the signed-in session is kept for the next start; a sign-in button click on the login
     * splash clears it before its flow runs.
     */
    public static boolean saveSessionToggle = true;
    /**
     * True on tablets, set at the start of onCreate. It decides the container ZendaZoFragment is
     * added to and which window pixel format onCreate applies.
     */
    public boolean useSplitLayout;

    /**
     * Bundle key written by withRefreshSource. The shown code stores 1 when a result goes back to
     * the caller (popBackStack, handleBackNavigation) and 2 when the main game is reopened or a
     * view is restored.
     */
    private static final String REFRESH_SOURCE = "arg_refresh_source";
    // Flag that determines if we should show loading dialog.
    public boolean showLoadingDialog;
    /**
     * Created at the end of onCreate. Until then onLoaderStart and onLoaderStop skip posting and
     * removing the delayed dialog runnable.
     */
    public Handler handler;
    /**
     * Assigned in onResumeFragments and not cleared here, so it holds the last activity whose
     * fragments resumed. Volatile, so setLoading reads the latest assignment from any thread.
     */
    public static volatile DispatcherActivity sResumedInstance;
    public LoadingDialogFragment loadingDialog;

    /**
     * Writes into the caller's bundle when one is given and returns that same object, so the
     * caller sees the added key. With null it returns a new bundle holding only the key. Example:
     * withRefreshSource(2, null) gives a bundle with arg_refresh_source = 2.
     */
    public static Bundle withRefreshSource(int refreshSource, Bundle params) {
        Bundle result;
        if (params != null) {
            result = params;
        } else {
            result = new Bundle();
        }
        result.putInt(REFRESH_SOURCE, refreshSource);
        return result;
    }

    /**
     * The view that receives entities, params and lifecycle calls. It is set by addViewFragment,
     * restoreView and handleBackNavigation. openView, onNavigate, onModelReady, updateCurrentView
     * and startView read it without a null check, so they need a view to be attached first.
     */
    public ViewContract<Serializable, ?> currentView;

    // Pending entity passed from outside the activity
    public Serializable pendingEntity;

    public FrameLayout mainContainer;
    public boolean restoringFromBackStack;
    /**
     * Becomes true in onModelReady and is not reset here. Only after that does openView update the
     * shown view in place instead of dispatching.
     */
    public boolean modelReady = false;

    /**
     * Posted by onLoaderStart with a 500 ms delay. When it runs, a set suppressLoadingDialog skips
     * this one show and is cleared. Otherwise the dialog is shown only if loading is still wanted
     * and no dialog exists yet. The dialog object is kept in loadingDialog even when no fragment
     * manager is available, so no second one is created until onLoaderStop clears the field.
     */
    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (suppressLoadingDialog) {
                suppressLoadingDialog = false;
            } else if (showLoadingDialog) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialogFragment();
                    // Non-cancelable, so back presses and outside taps do not close it;
                    // onLoaderStop is the path that dismisses it.
                    loadingDialog.setCancelable(false);
                    ActivityFragmentManager fragmentManager = getSafeFragmentManager();
                    if (fragmentManager != null) {
                        loadingDialog.show(fragmentManager,
                                "loading_dialog_id");
                    }
                }
            }
        }
    };

    /**
     * The back-stack tag that openMainGame passes to restoreView when this activity is a
     * MainGameActivity.
     */
    public String pendingViewClass;
    /**
     * Registered by onFailure while offline. The null check there keeps it to one instance, and
     * onStop unregisters and clears it.
     */
    public DispatcherReceiver connectivityReceiver;
    /**
     * True only when the runtime class is exactly DispatcherActivity, not a subclass.
     */
    public boolean isDispatcherRoot;
    /**
     * When set, the next run of showLoadingRunnable shows nothing and clears the flag, so it skips
     * exactly one show.
     */
    public boolean suppressLoadingDialog;
    /**
     * Tablet-only receiver registered in startView. It is cleared when it receives its broadcast,
     * when replaced, or in onDestroy.
     */
    private BroadcastReceiver multiPaneReceiver;

    public DispatcherActivity() {
    }

    /**
     * Inflated by init. The layout needs a main_container view, and for split layout with
     * ZendaZoFragment also a main_screen_container view.
     */
    public int getLayoutResId() {
        return R.layout.activity_base;
    }

    /**
     * Non-singleTop requests start a view. SingleTop requests only replace the PendingNavigation's pendingRequest,
     * and only when its loadingViewName equals the requested view name; otherwise they are dropped.
     */
    public <E extends Serializable> void dispatchEntity(NavigationRequest<E> navRequest) {
        String navViewName = navRequest.viewName;
        Bundle navParams = navRequest.arguments;
        // clearStack travels to startView as shouldPopBackStack. startView stores it in the
        // should_pop_back_stack extra, which onNewIntent of a reused target reads back.
        if (!navRequest.singleTop) {
            startView(navViewName, navRequest.entity, navParams, navRequest.clearStack);
        } else {
            // If the view is in a pending state
            if (navViewName.equals((String) PendingNavigation.getInstance().loadingViewName)) {
                // Replace the pending request.
                PendingNavigation loadingState = PendingNavigation.getInstance();
                if (navViewName.equals((String) loadingState.loadingViewName)) {
                    loadingState.pendingRequest = navRequest;
                }
            }
        }
    }

    /**
     * Always false here; subclasses can override it.
     */
    public boolean shouldKeepView(String viewClass) {
        return false;
    }

    /**
     * Rebuilds the view from the view_class and view_params extras that startView put on the
     * intent. createView returns null on failure, and addViewFragment then adds nothing and leaves
     * currentView unchanged.
     */
    public void openInitialView(View root) {
        Intent intent = getIntent();
        String viewClassName = intent.getStringExtra("view_class");
        Bundle bundle = intent.getBundleExtra("view_params");
        ViewContract viewContract = createView(bundle, viewClassName);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Hook for subclasses to act on the fragment manager before the first view is added; empty
        // here.
        prepareTransaction(fragmentManager);

        // Add view fragment
        addViewFragment(viewContract, viewClassName, fragmentManager);
    }

    /**
     * False when there is no active network at all, as well as when the active one is not
     * connected.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Picks the target activity by view class name and chooses its flags and animation. The
     * current view then decides, through runCallback, whether to go on. The extras are filled and
     * the activity is started only inside proceed, with request code 13, whose RESULT_OK result
     * onActivityResult forwards to the current view.
     */
    public <E extends Serializable> void startView(String viewClazz, E entity, Bundle params,
                                                   boolean shouldPopBackStack) {
        Class<?> clazz = ActivityDispatchRegistry.getActivityClassFor(viewClazz);
        Intent intent = new Intent(DispatcherActivity.this, clazz);
        int[] flagsToAdd;

        // Flag choice: login splash gets CLEAR_TOP and SINGLE_TOP, so a running instance is reused
        // and gets onNewIntent. The village view in MainGameActivity gets the same flags, plus
        // NEW_TASK and CLEAR_TASK once after a session reset. Any other view gets no flags and a
        // new activity instance.
        if (LoginSplashFragment.class.getCanonicalName().equals(viewClazz)) {
            flagsToAdd = new int[]{
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            };
        } else if (MainGameActivity.class.equals(clazz)
                && ActivityDispatchRegistry.getVillageClass().getCanonicalName().equals(viewClazz)) {
            if (sClearTaskOnNextOpen) {
                sClearTaskOnNextOpen = false;
                flagsToAdd = new int[]{
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                };
            } else {
                flagsToAdd = new int[]{
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                };
            }
        } else {
            flagsToAdd = new int[]{};
        }

        for (int flag : flagsToAdd) {
            intent.addFlags(flag);
        }
        // Only the presence of the key is checked; its value is never read.
        if (params != null && params.containsKey("no_transition_animation")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
        }
        // The zoom-in animation applies only when leaving the village view for another
        // DispatcherActivity. Otherwise it stays 0, which overridePendingTransition treats as no
        // custom enter animation.
        int animationStarted = 0;
        if (ActivityDispatchRegistry.getVillageClass().equals(currentView.getClass()) && clazz.equals(DispatcherActivity.class)) {
            animationStarted = R.anim.screen_zoom_in_appear_animation;
        }
        final int finalAnimationType = animationStarted;

        // True whenever the target is DispatcherActivity itself, whatever the current view is.
        boolean leavingLogin = DispatcherActivity.class.equals(clazz);
        // The receiver unregisters itself when "on_next_view_shown" arrives, and is otherwise
        // unregistered when replaced or at destroy. onModelReady sends that from a root
        // DispatcherActivity on tablets.
        if (isDispatcherRoot && leavingLogin && DisplayUtils.isTablet(DispatcherActivity.this)) {
            // The old receiver is removed before a new one is made, so repeated calls leave at
            // most one registered.
            if (multiPaneReceiver != null) {
                unregisterReceiver(multiPaneReceiver);
            }
            multiPaneReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, final Intent intent) {
                    unregisterReceiver(this);
                    // The identity check keeps a receiver that was already replaced from clearing
                    // its successor.
                    if (multiPaneReceiver == this) {
                        multiPaneReceiver = null;
                    }
                }
            };
            IntentFilter filter = new IntentFilter("on_next_view_shown");
            registerReceiver(multiPaneReceiver, filter);
        }

        // Nothing is started unless the current view calls proceed; whether and when it does is up
        // to that view's runCallback.
        currentView.runCallback(viewClazz, new ViewContract.Callback() {
            @Override
            public void proceed() {
                // Prefer a pending request for the same view class over the
                // passed entity and params.
                Serializable localEntity = entity;
                Bundle localParams = params;

                PendingNavigation loadingState = PendingNavigation.getInstance();
                final NavigationRequest navRequest;
                if (viewClazz.equals((String) loadingState.loadingViewName)) {
                    navRequest = (NavigationRequest) loadingState.pendingRequest;
                } else {
                    navRequest = null;
                }
                // The pending request was stored by dispatchEntity for a singleTop request naming
                // this view. Clearing both fields after use means it is delivered once, and the
                // new activity's onModelReady finds nothing left for it.
                if (navRequest != null) {
                    localEntity = navRequest.entity;

                    localParams = navRequest.arguments;

                    // Clear the pending request and pending view name.
                    PendingNavigation clearedState = PendingNavigation.getInstance();
                    clearedState.pendingRequest = null;
                    clearedState.loadingViewName = null;

                }
                // openInitialView, deliverPendingEntity and onNewIntent read these four extras
                // back under the same keys.
                intent.putExtra("view_class", viewClazz);
                intent.putExtra("entity", localEntity);
                intent.putExtra("view_params", localParams);
                intent.putExtra("should_pop_back_stack", shouldPopBackStack);
                startActivityForResult(intent, 13);
                overridePendingTransition(finalAnimationType, 0);
                // On phones the current activity closes after starting the next one in two cases:
                // the params carry finish_current_activity, or the current view is
                // ZendaZoLanguageFragment. The key is removed first so it is not acted on
                // again. Tablets keep the activity.
                if (!DisplayUtils.isTablet(DispatcherActivity.this)) {
                    boolean timerFinished = localParams != null && localParams.containsKey("finish_current_activity");
                    if (timerFinished) {
                        localParams.remove("finish_current_activity");
                        finish();
                        return;
                    }
                    if (currentView != null && ZendaZoLanguageFragment.class.getCanonicalName().equals(currentView.getClass().getCanonicalName())) {
                        finish();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sends the extras of a returned result to the current view.
     */
    public void forwardExtras(Intent data) {
        // Extras may be null for a result without extras; they are passed to applyParams
        // unchanged.
        if (currentView != null && data != null) {
            Bundle extras = data.getExtras();
            currentView.applyParams(extras);
        }
    }

    /**
     * Inside MainGameActivity it restores pendingViewClass from the back stack. Elsewhere it
     * brings MainGameActivity forward with CLEAR_TOP and SINGLE_TOP, with params plus refresh
     * source 2 as top-level extras. With no view_class among them, this class's onNewIntent hands
     * those extras to the current view. Tablets also fade out this screen.
     */
    public final void openMainGame(Bundle params) {
        if (this instanceof MainGameActivity) {
            restoreView(params, pendingViewClass);
        } else {
            Intent intent = new Intent(this, MainGameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(withRefreshSource(2, params));
            startActivity(intent);
            if (DisplayUtils.isTablet(this)) {
                overridePendingTransition(0,
                        R.anim.screen_fade_out_animation);
            }
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view; with nothing focused there is no
     * keyboard to hide.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard first; a throwaway View stands in when nothing has focus. The fragment
     * tagged viewClass is looked up before popping, then the named entry and every entry above it
     * are popped. The found view is shown and given params with refresh source 2. Any exception is
     * printed and swallowed, so a failed restore keeps whatever state it had reached.
     */
    public void restoreView(Bundle params, String viewClass) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        if (viewClass != null) {
            try {
                restoringFromBackStack = true;
                FragmentManager fragmentManager = getSupportFragmentManager();
                ViewContract viewContract = (ViewContract) fragmentManager.findFragmentByTag(viewClass);
                if (viewContract != null) {
                    currentView = viewContract;
                }
                // The immediate pop plus executePendingTransactions settle the fragment manager
                // before onViewShown runs on the restored view.
                fragmentManager.popBackStackImmediate(viewClass,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.executePendingTransactions();
                params = withRefreshSource(2, params);
                if (viewContract != null) {
                    currentView.onViewShown();
                    currentView.applyParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void prepareTransaction(FragmentManager fragmentManager) {
    }

    /**
     * Used by openView when the requested view is already shown and its model is ready. Params are
     * set before updateModel, and pending messages are processed last.
     */
    public <E extends Serializable> void updateCurrentView(E entity, Bundle params) {
        currentView.setParams(params);
        currentView.updateModel(entity);
        currentView.processPendingMessages();
    }

    /**
     * Takes the entity from pendingEntity first, else from the intent's entity extra. Either
     * source is cleared after reading, so a later call does not deliver the same entity twice.
     * With no entity, views other than the login splash, global map and map search views only get
     * onResumeLayout. Those listed views still receive updateModel(null).
     */
    public <E extends Serializable> void deliverPendingEntity() {
        // Deliver the pending model.
        if (currentView != null) {
            currentView.onLanguageChanged();

            // The pending model is already in a field.
            Serializable entity;
            if (pendingEntity != null) {
                entity = pendingEntity;
                pendingEntity = null;
            } else {
                // The model is in the intent's extras.
                Intent intent = getIntent();
                entity = intent.getSerializableExtra("entity");
                intent.removeExtra("entity");
            }
            // check if current view is already initialized
            if (currentView != null) {
                if (entity == null) {
                    String currentViewClass = currentView.getClass().getCanonicalName();
                    HashSet<String> loginViewClasses = ActivityDispatchRegistry.loginActivityClassNames;
                    if (!LoginSplashFragment.class.getCanonicalName().equals(currentViewClass)
                            && !GlobalMapFragment.class.getCanonicalName().equals(currentViewClass)
                            && !(currentView instanceof org.pelrirel.android.v6.mvc.view.map.GlobalMapView)
                            && !MapSearchFragment.class.getCanonicalName().equals(currentViewClass)) {
                        currentView.onResumeLayout();
                        return;
                    }
                }
                currentView.updateModel(entity);
                currentView.processPendingMessages();
            }
        }
    }

    @Override
    public final void onFinish() {
        if (currentView != null) {
            currentView.onLanguageChanged();
        }
    }

    @Override
    public final <E extends Serializable> void openView(NavigationRequest<E> navRequest) {
        currentView.onLanguageChanged();
        String navViewName = navRequest.viewName;
        E navEntity = navRequest.entity;
        if (navEntity instanceof BaseEntity
                && ((BaseEntity) navEntity).getGlobalData() != null) {
            String musicGroup = ((BaseEntity) navEntity).getGlobalData().getMusicGroup();
            if (musicGroup != null && soundService != null) {
                soundService.setMusicGroup(musicGroup);
            }
        }
        if (navEntity instanceof BaseEntity
                && ((BaseEntity) navEntity).hasMessages()
                && ((BaseEntity) navEntity).getMessages()[0].getType() == 5) {
            currentView.showErrorAndLogout(((BaseEntity) navEntity).getMessages()[0].getText());
            return;
        } else if (navEntity instanceof BaseEntity
                && ((BaseEntity) navEntity).hasMessages()
                && ((BaseEntity) navEntity).getMessages()[0].getType() == 7) {
            String errorMessage = ((BaseEntity) navEntity).getMessages()[0].getText();
            // A missing text becomes an empty string here. The type 5 branch passes its text on as
            // is.
            if (errorMessage == null) {
                errorMessage = "";
            }
            currentView.showErrorAndDismiss(errorMessage);
            return;
        }
        // if the view is ready to initialize (and bind) the entity
        Bundle navParams = navRequest.arguments;
        String currentViewClass = currentView.getClass().getCanonicalName();
        // Example: the current view is X and its model is ready. A request for X updates it in
        // place, except a singleTop request to a TabHostFragment that is not loading, which is
        // ignored. A request for Y, or any request before onModelReady, goes to dispatchEntity.
        if ((currentViewClass).equals(navViewName) && modelReady) {
            if (!(currentView instanceof TabHostFragment)
                    || ((AbstractView) currentView).isLoading()
                    || !navRequest.singleTop) {
                updateCurrentView(navEntity, navParams);
            }
        } else {
            dispatchEntity(navRequest);
        }
    }

    /**
     * Called when an async call starts and before navigating away. The village view is never
     * claimed.
     */
    public final void leaveCurrentView() {
        if (currentView != null && !currentView.getClass().equals(ActivityDispatchRegistry.getVillageClass())) {
            currentView.onClaim();
        }
    }

    /**
     * The controllers' callbacks (ControllerCallback, IOControllerCallback) are this activity's
     * presenter callback under other names: each is handed on to it.
     */
    @Override
    public final <E extends Serializable> void onViewAndModel(ViewAndModel<E> viewAndModel) {
        // The constructor takes params, entity and view class name in that order; singleTop keeps
        // its default.
        NavigationRequest<E> request = new NavigationRequest<E>(viewAndModel.params, viewAndModel.entity, viewAndModel.viewClassName);
        // the controllers' forceNewScreen is the presenters' clearStack
        request.clearStack = viewAndModel.forceNewScreen;
        openView(request);
    }

    @Override
    public final <E extends Serializable> void onResult(ViewAndModel<E> result) {
        onViewAndModel(result);
    }

    /**
     * Same as onNavigate, with the two arguments in the opposite order.
     */
    @Override
    public final void onOpenView(String viewClassName, Bundle bundle) {
        onNavigate(bundle, viewClassName);
    }

    /**
     * These async callbacks map to three actions: start leaves the current view, finish refreshes
     * its language, and failure runs onFailure.
     */
    @Override
    public final void onAsyncStart() {
        leaveCurrentView();
    }

    @Override
    public final void onStartAsyncCall() {
        leaveCurrentView();
    }

    @Override
    public final void onAsyncFinish() {
        onFinish();
    }

    @Override
    public final void onFinishAsyncCall() {
        onFinish();
    }

    @Override
    public final void onAsyncFailure() {
        onFailure();
    }

    /**
     * Shows the loading dialog after a short delay, so quick requests show none.
     */
    @Override
    public void onLoaderStart() {
        // The flag is set before the post, so the runnable sees the request. Removing the earlier
        // post first restarts the 500 ms wait instead of stacking posts. Example: starts at 0 ms
        // and 300 ms with no stop show the dialog at 800 ms.
        showLoadingDialog = true;
        if (handler != null) {
            handler.removeCallbacks(showLoadingRunnable);
            handler.postDelayed(showLoadingRunnable, 500);
        }
    }

    /**
     * Cancels a pending show and hides the loading dialog, so the next start shows a new one.
     */
    @Override
    public void onLoaderStop() {
        // dismissAllowingStateLoss lets a stop that arrives after the state is saved still close
        // the dialog. Clearing the field lets the next start create a new one.
        showLoadingDialog = false;
        if (handler != null) {
            handler.removeCallbacks(showLoadingRunnable);
        }
        if (loadingDialog != null) {
            if (loadingDialog.isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Shows (after the usual delay) or hides the loading dialog of the resumed activity; with no
     * activity resumed yet there is nothing to toggle.
     */
    public static void setLoading(boolean loading) {
        DispatcherActivity activity = sResumedInstance;
        if (activity != null) {
            if (loading) {
                activity.onLoaderStart();
            } else {
                activity.onLoaderStop();
            }
        }
    }

    @Override
    public boolean isLoaderRunning() {
        // True from onLoaderStart on, even while the dialog is still waiting out its delay.
        return showLoadingDialog;
    }

    /**
     * The content view must be set before main_container is looked up and before openInitialView
     * adds the first fragment.
     */
    public void init() {
        setContentView(getLayoutResId());
        mainContainer = findViewById(R.id.main_container);

        openInitialView(getWindow().getDecorView().getRootView());
    }

    @Override
    public void onNavigate(Bundle arguments, String className) {
        if (className != null) {
            // Navigating to the view already shown does nothing. Otherwise the pending request is
            // dropped and className becomes the pending view. A singleTop request for it that
            // arrives before the model is ready then replaces the PendingNavigation's pendingRequest and is delivered by
            // startView or onModelReady.
            if (!className.equals(currentView.getClass().getCanonicalName())) {
                leaveCurrentView();
                PendingNavigation loadingState = PendingNavigation.getInstance();
                loadingState.pendingRequest = null;
                loadingState.loadingViewName = null;
                // Set only after both fields are cleared, so an older pending request never pairs
                // with the new view name.
                PendingNavigation.getInstance().loadingViewName = className;
                startView(className, null, arguments, false);
            }
        }
    }

    @Override
    public void popBackStack(Bundle params) {
        // MainGameActivity goes back within its own fragment stack. Any other activity finishes
        // with RESULT_OK and refresh source 1. If it was started by startView with code 13, the
        // caller's forwardExtras passes that to its current view.
        final boolean mainGameActivity = this instanceof MainGameActivity;
        if (mainGameActivity) {
            // try to pop the back stack
            handleBackNavigation(params);
        } else {
            Intent result = new Intent();
            result.putExtras(withRefreshSource(1, params));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 13 is this class's own startView launch. The listed codes go straight to the
        // current view's fragment, and any other code falls through to the superclass.
        switch (requestCode) {
            case 13:
                if (RESULT_OK == resultCode) {
                    forwardExtras(data);
                }
                break;
            case 602:
            case 777:
            case 3002:
            case 9001:
            case 25857:
                if (currentView != null) {
                    ((Fragment) currentView).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so with no current view the back key does nothing; otherwise
        // closeView decides what happens.
        if (currentView != null) {
            currentView.closeView();
        }
    }

    /**
     * Pops the back-stack entry named viewName and every entry above it; nothing happens when no
     * entry has that name.
     */
    @Override
    public void removeScreen(Bundle arguments, String viewName) {
        getSupportFragmentManager().popBackStack(viewName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The tag (view class name) of the top back-stack entry, as handleBackNavigation reads it;
     * null when the stack is empty.
     */
    public String getCurrentTag() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        return count > 0 ? fragmentManager.getBackStackEntryAt(count - 1).getName() : null;
    }

    public void handleBackNavigation(Bundle params) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This is the index of the top entry, so -1 means the stack is empty. Example: one entry
        // gives index 0 and a back step; no entries finish the activity with a result. While not
        // resumed, a non-empty stack is left alone.
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount() - 1;
        if (backStackEntryCount > -1) {
            if (resumed) {
                try {
                    final String viewClass = fragmentManager.getBackStackEntryAt(backStackEntryCount)
                            .getName();

                    // Restore the previous fragment
                    currentView = (ViewContract) fragmentManager.findFragmentByTag(viewClass);

                    // The fragment tagged with the top entry's name becomes currentView before
                    // super.onBackPressed pops the stack. It is then shown and given the params.
                    super.onBackPressed();
                    currentView.onViewShown();
                    currentView.applyParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent result = new Intent();
            result.putExtras(withRefreshSource(1, params));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useSplitLayout = DisplayUtils.isTablet(this);
        isDispatcherRoot = DispatcherActivity.class.equals(this.getClass());
        // The theme is chosen before init inflates the layout, since a theme set after inflation
        // does not restyle views already built. Login view classes get AppThemeLogin and all
        // others ThemeDispatcher. setTheme runs only when the manifest theme differs. A failed
        // lookup leaves theme at 0, which matches no resource id, so setTheme then always runs.
        if (isDispatcherRoot) {
            Intent startIntent = getIntent();
            String className = startIntent.getStringExtra("view_class");
            int theme = 0;

            try {
                ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
                theme = activityInfo.theme;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (!ActivityDispatchRegistry.loginActivityClassNames.contains(className)) {
                if (R.style.ThemeDispatcher != theme) {
                    setTheme(R.style.ThemeDispatcher);
                }
            } else {
                if (R.style.AppThemeLogin != theme) {
                    setTheme(R.style.AppThemeLogin);
                }
            }
        }
        // A null or empty game URL resets the session and marks the next village launch to clear
        // the task. It restores the saved language, defaulting to the device language, then
        // restarts at login. onCreate does not return here, so init and the handler setup still
        // run.
        if (null == PelriRelV6App.getGameUrl()
                || "".equals(PelriRelV6App.getGameUrl())) {
            PelriRelV6App.resetSessionState();
            PelriRelV6App.resetGameUrl();
            sClearTaskOnNextOpen = true;
            PelriRelV6App app = PelriRelV6App.instance;
            if (app != null) {
                // The chained assignment stores the language in the static field and in the local
                // used for applyLanguage.
                String language = PelriRelV6App.language = PreferenceManager.getDefaultSharedPreferences(app)
                        .getString("newDefaultLanguage",
                                LocaleManager.normalizeLanguageCode(Locale.getDefault().getLanguage()));
                LocaleManager.applyLanguage(PelriRelV6App.getRealmType(), language);
            }
            restartToLogin();
        }
        init();
        // Phones use RGB_565 and a tablet root DispatcherActivity is transparent; tablet
        // subclasses keep the default format.
        if (!useSplitLayout) {
            getWindow().setFormat(PixelFormat.RGB_565);
        } else if (isDispatcherRoot) {
            getWindow().setFormat(PixelFormat.TRANSPARENT);
        }
        handler = new Handler();
    }

    /**
     * Opens LoginActivity on the login splash with the extra_app_crash and refresh_view extras.
     * setFlags replaces any flags with CLEAR_TOP alone. This activity finishes with no animation.
     * Any exception is printed and swallowed.
     */
    public void restartToLogin() {
        try {
            Intent intent = new Intent(
                    PelriRelV6App.instance,
                    LoginActivity.class);
            intent.putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
            intent.putExtra("extra_app_crash", true);
            Bundle b = new Bundle();
            b.putBoolean("refresh_view", true);
            intent.putExtras(b);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // Resets the view's failure state and re-enables its root first. Offline, it shows the
        // no-internet dialog and registers one connectivity receiver, which onStop removes;
        // online, it shows a generic error.
        if (currentView != null) {
            currentView.onFailure();
            currentView.onLanguageChanged();
            currentView.enableViewRoot();
            if (!isNetworkConnected()) {
                currentView.showNoInternetDialog();
                if (connectivityReceiver == null) {
                    connectivityReceiver = new DispatcherReceiver(this);
                    IntentFilter filter = new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(connectivityReceiver, filter);
                }
            } else {
                currentView.showErrorCodeDialog(
                        R.string.ui_unexpected_error);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a view shown, only back and volume keys reach the superclass; every other key
        // returns true and is consumed.
        if (currentView == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Consume other key events.
        return keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                ? super.onKeyDown(keyCode, event) : true;
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Low memory empties the shared bitmap pool; onTrimMemory does the same for the
        // running-state levels.
        SharedBitmapPool.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reached when a CLEAR_TOP and SINGLE_TOP launch reuses this activity. With a view class,
        // the request gets update_on_new_intent in its params and follows openView's rules.
        // Without one, all intent extras go to the current view.
        super.onNewIntent(intent);
        String newViewClassName = intent.getStringExtra("view_class");
        Bundle newParams = intent.getBundleExtra("view_params");
        final Serializable entity = intent.getSerializableExtra("entity");
        boolean shouldPopBackStack = intent.getBooleanExtra("should_pop_back_stack", false);
        if (newViewClassName != null) {
            if (newParams == null) {
                newParams = new Bundle();
            }
            newParams.putBoolean("update_on_new_intent", true);
            NavigationRequest navigationRequest = new NavigationRequest(
                    newParams,
                    entity,
                    newViewClassName);
            navigationRequest.clearStack = shouldPopBackStack;
            openView(navigationRequest);
        } else {
            if (currentView != null) {
                currentView.applyParams(intent.getExtras());
            }
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Every activity whose fragments resume becomes the target of the static setLoading.
        sResumedInstance = this;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy so it does not outlive the activity; the
        // connectivity receiver is handled earlier, in onStop.
        if (multiPaneReceiver != null) {
            unregisterReceiver(multiPaneReceiver);
            multiPaneReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {

        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                // receiver wasn't registered
            }
            connectivityReceiver = null;
        }
        super.onStop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // An outside touch always returns true, even with no view; with a view it calls
        // returnToDispatcher first.
        if (MotionEvent.ACTION_OUTSIDE == MotionEventCompat.getActionMasked(event)) {
            if (null != currentView) {
                currentView.returnToDispatcher();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        // Intentionally empty.
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-state trim levels call SharedBitmapPool.clear(); background levels are ignored.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                SharedBitmapPool.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSoundServiceConnected() {
        if (currentView != null) {
            String globalName = currentView.getGlobalName();
            if (soundService != null) {
                soundService.setMusicGroup(globalName);
            }
        }

        if (restarted) {
            if (soundService != null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean shouldUpdateVolume = powerManager != null ? powerManager.isScreenOn() : false;
                if (shouldUpdateVolume) {
                    soundService.applyVolumeSettings();
                }
            }
            restarted = false;
        }
    }

    @Override
    public final void onModelReady() {
        // modelReady is set before openView, so a pending request for this view takes openView's
        // in-place update branch. Example: a singleTop request for X arrives while X's activity
        // loads. X's onModelReady finds it, openView sees the matching class, and
        // updateCurrentView applies it. Both PendingNavigation fields are then cleared whether or
        // not a request was found.
        modelReady = true;

        PendingNavigation loadingState = PendingNavigation.getInstance();
        String currentViewClass = currentView.getClass().getCanonicalName();
        NavigationRequest pendingRequest = null;
        // get the pending navigation request for this view class, if any
        if (currentViewClass.equals((String) loadingState.loadingViewName)) {
            pendingRequest = (NavigationRequest) loadingState.pendingRequest;
        }

        if (null != pendingRequest) {
            NavigationRequest<Serializable> castedRequest = pendingRequest;

            openView(castedRequest);
        } else {
            deliverPendingEntity();
        }
        PendingNavigation clearedState = PendingNavigation.getInstance();
        clearedState.pendingRequest = null;
        clearedState.loadingViewName = null;
        // Only a tablet root DispatcherActivity sends this; it ends the receiver registered in
        // startView.
        if (isDispatcherRoot) {
            if (DisplayUtils.isTablet(DispatcherActivity.this)) {
                sendBroadcast(new Intent("on_next_view_shown"));
            }
        }
    }

    /**
     * The fragment is tagged with its view class name, which restoreView and handleBackNavigation
     * later look up. currentView is set before the commit. executePendingTransactions attaches the
     * fragment before the method returns. A null fragment or fragment manager adds nothing and
     * leaves currentView unchanged.
     */
    public <E extends Serializable> void addViewFragment(
            ViewContract<Serializable, ?> baseFragment
            , String viewClassName
            , FragmentManager fragmentManager) {
        if (baseFragment != null) {
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // In split layout, ZendaZoFragment goes into main_screen_container instead of
                // main_container.
                if (useSplitLayout && viewClassName.equals(ZendaZoFragment.class.getCanonicalName())) {
                    transaction.add(R.id.main_screen_container, (Fragment) baseFragment, viewClassName);
                } else {
                    transaction.add(R.id.main_container, (Fragment) baseFragment, viewClassName);
                }
                currentView = baseFragment;
                transaction.commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    /**
     * Registers this activity as the view's created, closed and loader listener, and marks it
     * loading when params hold waiting_for_model true. Any failure is logged and yields null.
     */
    public final ViewContract createView(Bundle params, String viewClassName) {
        try {
            ViewContract viewContract = ViewContract.ViewCreator.create(viewClassName);
            viewContract.setOnViewCreatedListener(this);
            viewContract.setOnViewClosedListener(this);
            viewContract.setOnLoaderListener(this);
            viewContract.setParams(params);
            boolean isLoading = params != null && params.getBoolean("waiting_for_model", false);
            viewContract.setLoading(isLoading);
            return viewContract;
        } catch (Exception e) {
            Log.e("DispatcherActivity", "Error while creating an instance of the requested view class!!! " + e.getMessage(), e);
            return null;
        }
    }

}
