/*
 * Hosts the game's views as fragments and routes every navigation request among them. Top-level
 * views replace the content of main_container through startView and addViewFragment, which also
 * record pendingViewClass as the name that the restoreView calls here keep. Other views are
 * stacked over the current one by showFragment, and each push adds a back-stack entry named after
 * the view it covers. dispatchEntity and onNavigate choose between these paths, reuse the current
 * view when its class matches, and park single-top requests in PendingNavigation. The inherited
 * currentView is dereferenced without a null check in several methods, so one must be set before
 * navigation begins. The lifecycle callbacks keep the mute flag in step with the music volume,
 * schedule an offline push notification on pause and cancel it on resume, and on tablets fade a
 * foreground overlay.
 */
package org.pelrirel.android.v6.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.globalmap.GlobalMapFragment;

import app.zendazo.ZendaZoFragment;

import app.dialogs.BaseLoadingDialog;
import app.dialogs.CloudTransitionDialog;
import app.dialogs.DismissCallback;

import app.listeners.CrashHandler;

import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import app.mvc.model.NavigationRequest;

import app.mvc.view.TabHostFragment;

import app.session.SessionTracker;

import org.pelrirel.android.v6.tutorial2.TutorialStepAction;

import org.pelrirel.android.v6.tutorial2.TutorialRegistry;

import com.google.android.gms.internal.play_billing.SharedBitmapPool;
import com.google.android.gms.internal.measurement.PendingNavigation;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.CloudsAnimationDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.pushnotification.OfflinePushWorker;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.CrashReporter;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.MuteStateHolder;
import org.pelrirel.android.v6.util.PreferenceHelper;

import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;

import elvevik.TutorialManager;

/**
 * The main game activity
 *
 */
public class MainGameActivity extends DispatcherActivity {

    /**
     * Canonical name of the view that was current when shouldKeepView last returned false;
     * compared with the requested name on the next call.
     */
    public String lastScreenName;

    /**
     * Names in either registry list are handled as top-level views: clear the stack if asked, then
     * refresh the current view when its class has the requested name, or let the superclass open
     * it. Any other name is either parked in PendingNavigation, when single-top, or stacked over
     * the current view.
     */
    @Override
    public final <E extends Serializable> void dispatchEntity(NavigationRequest<E> intent) {
        String name = intent.viewName;
        E entity = intent.entity;
        Bundle arguments = intent.arguments;

        if (ActivityDispatchRegistry.villageActivityClassNames.contains(name) ||
                ActivityDispatchRegistry.mainGameCompatClassNames.contains(name)) {

            boolean clear = intent.clearStack;
            if (clear) {
                // Going back to the view named by pendingViewClass happens before the class
                // comparison below, so that comparison runs against whatever view remains after
                // the restore.
                restoreView(null, pendingViewClass);
            }

            if (currentView != null && currentView.getClass().getCanonicalName().equals(name)) {
                // A tab host that is already shown and has finished loading ignores a repeated
                // single-top request instead of being refreshed.
                if (currentView instanceof TabHostFragment && !((AbstractView) currentView).isLoading() && intent.singleTop) {
                    return;
                }
                // Same class: the existing fragment gets the new entity and arguments rather than
                // a fresh instance.
                updateCurrentView(entity, arguments);
            } else {
                super.dispatchEntity(intent);
            }
            return;
        }

        // A single-top request for a stacked view never opens anything here; when it matches, it
        // overwrites any earlier pendingRequest.
        if (intent.singleTop) {
            // keep the request only when it belongs to the awaited view
            if (name.equals((String) PendingNavigation.getInstance().loadingViewName)) {
                PendingNavigation pendingNavigation = PendingNavigation.getInstance();
                if (name.equals((String) pendingNavigation.loadingViewName)) {
                    pendingNavigation.pendingRequest = intent;
                }
            }
            return;
        }

        // Plain requests go on top of the current view with a back-stack entry.
        showFragment(arguments, entity, name);
    }

    /**
     * Returns true only when a name is given, the back stack holds more than one entry, and
     * lastScreenName is set and differs from the name. In every other case it records the current
     * view's name and returns false. Example: with 2 back-stack entries and lastScreenName "A",
     * name "B" gives true, while name "A" gives false and lastScreenName becomes the current
     * view's name.
     */
    @Override
    public final boolean shouldKeepView(final String name) {
        if (name != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 1 && lastScreenName != null) {
                if (!lastScreenName.equals(name)) {
                    return true;
                }
            }
        }

        lastScreenName = currentView.getClass().getCanonicalName();
        return false;
    }

    /**
     * Names that resolve to this activity are top-level views. Asking for the home view while the
     * village is not shown restores the village instead of creating the view. Otherwise the new
     * view is built at once, but the current view decides through runCallback when proceed swaps
     * it in. Names for other activities go to the superclass.
     */
    @Override
    public final <E extends Serializable> void startView(String name, final E entity, Bundle arguments, boolean clearStack) {
        Class<?> clazz = ActivityDispatchRegistry.getActivityClassFor(name);
        if (MainGameActivity.class.equals(clazz)) {
            Class villageClazz = ActivityDispatchRegistry.getVillageClass();
            // The home view depends on the session flag: AllianceHoldingsPresenter while a session
            // is active, GlobalMapFragment otherwise.
            if (name.equals((PelriRelV6App.sessionActive ?
                    AllianceHoldingsPresenter.class :
                    GlobalMapFragment.class).getCanonicalName()) && !currentView.getClass().equals(villageClazz)) {
                restoreView(arguments, villageClazz.getCanonicalName());
            } else {
                SharedBitmapPool.clear();

                // The entity reaches the new view through the shared pendingEntity field, not
                // through createView's arguments, so it is set before the view is created.
                pendingEntity = entity;

                final ViewContract view = createView(arguments, name);
                final String finalName = name;
                // the currently shown view decides when the new view replaces it
                currentView.runCallback(finalName, new ViewContract.Callback() {
                    @Override
                    public void proceed() {
                        // Runs only when the current view calls proceed; if it never does, the new
                        // view is never attached.
                        addViewFragment(view, finalName, getSafeFragmentManager());
                    }
                });
            }
        } else {
            super.startView(name, entity, arguments, clearStack);
        }
    }

    /**
     * The keyboard is hidden and the window set to pan before the superclass restores the stack,
     * and the overlay is undimmed afterwards.
     */
    @Override
    public final void restoreView(Bundle arguments, String viewNameToBeKept) {
        Window window = getWindow();
        if (window != null) {
            // The window pans instead of resizing, and any open soft keyboard is hidden for the
            // next view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.restoreView(arguments, viewNameToBeKept);
        animateOverlay(false);
    }

    @Override
    public final void prepareTransaction(FragmentManager fm) {
        if (fm != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously; with an
            // empty stack nothing happens.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The village check runs after the superclass call, on whatever currentView holds by then, so
     * the overlay is cleared only once a village-type view is showing again.
     */
    @Override
    public final void handleBackNavigation(Bundle arguments) {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.handleBackNavigation(arguments);
        String viewName = currentView.getClass().getCanonicalName();
        if (ActivityDispatchRegistry.villageActivityClassNames.contains(viewName)) {
            animateOverlay(false);
        }
    }

    @Override
    public final void restartToLogin() {
        // The stack is first unwound to the top-level view, then the superclass performs the
        // restart.
        restoreView(null, pendingViewClass);
        super.restartToLogin();
    }

    /**
     * When the village is current, the arguments gain is_village_changed = true; a null Bundle is
     * replaced by a new one so the flag is never lost.
     */
    @Override
    public final <E extends Serializable> void updateCurrentView(E entity, Bundle args) {
        if (ActivityDispatchRegistry.getVillageClass().equals(currentView.getClass())) {
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean("is_village_changed", true);
        }
        super.updateCurrentView(entity, args);
    }

    /**
     * Opens the global map at the position the params carry ("x", "y"), as the map search does:
     * the stack is cleared, so the map becomes the only view.
     */
    public final void navigateWithParams(Bundle params) {
        NavigationRequest request = new NavigationRequest<>(GlobalMapFragment.class, null, params);
        request.clearStack = true;
        openView(request);
    }

    /**
     * Adds the specified view on top of the current one
     *
     * @param arguments - the arguments for the created view
     * @param entity    - the entity for the created view(optional)
     * @param name      - the name of the class that we created
     */
    public final void showFragment(Bundle arguments, Serializable entity, String name) {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // The current view is notified with a null callback, so, unlike startView, the new
        // fragment is added right away without waiting for it.
        currentView.runCallback(name, null);

        final ViewContract view = createView(arguments, name);

        final ActivityFragmentManager afm = getSafeFragmentManager();
        // When createView returns null or no fragment manager is available, nothing changes:
        // pendingEntity and currentView keep their old values.
        if (view != null && afm != null) {

            pendingEntity = entity;

            final FragmentTransaction ft = afm.beginTransaction();
            // only zoom in when the view is spawned from the village
            String currentViewName = currentView.getClass().getCanonicalName();
            if (ActivityDispatchRegistry.villageActivityClassNames.contains(currentViewName)) {
                ((AbstractView) view).setZoomAnimation(true);
            }

            int containerId = R.id.main_screen_container;
            // On the split layout only the pop-exit animation is set, so a view fades out when it
            // is popped; the premium diamonds view goes into its own container instead of the main
            // screen one.
            if (useSplitLayout) {
                ft.setCustomAnimations(0, 0, 0, R.anim.screen_fade_out_animation);

                if (name.equals(PremiumBuyDiamondsView2.class.getCanonicalName())) {
                    containerId = R.id.premium_screen_container;
                }

            } else {
                ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            }
            ft.add(containerId, (Fragment) view, name);

            // The covered view is paused and hidden only when its shouldHandleBack says so; the
            // back-stack entry takes its name, so popping that entry returns to it.
            if (currentView != null) {
                currentView.pauseView();
                if (currentView.shouldHandleBack()) {
                    ft.hide((Fragment) currentView);
                }
                ft.addToBackStack(currentView.getClass().getCanonicalName());
            }

            // currentView switches before the commit, and executePendingTransactions makes the add
            // take effect before the method returns.
            currentView = view;
            ft.commit();
            afm.executePendingTransactions();
        }
    }

    /**
     * Last state requested through animateOverlay; it is tracked together with the drawable's
     * alpha to decide whether to animate.
     */
    public boolean overlayDimmed;

    /**
     * Works only on the split layout with a foreground drawable, which init installs on tablets.
     * Dimming animates alpha to 100 at once; undimming waits 200 ms and then animates to 0, each
     * over 100 ms. Example: a restore at alpha 100 runs 100 to 0 after the delay. A call matching
     * both the current alpha and the flag does nothing.
     */
    public final void animateOverlay(final boolean dim) {
        if (useSplitLayout && mainContainer != null && mainContainer.getForeground() != null) {
            int newAlpha = dim ? 100 : 0;
            int delay = dim ? 0 : 200;
            int oldAlpha = DrawableCompat.getAlpha(mainContainer.getForeground());
            if (oldAlpha != newAlpha || overlayDimmed != dim) {
                overlayDimmed = dim;
                ObjectAnimator anim = ObjectAnimator.ofInt(mainContainer.getForeground(), "alpha", oldAlpha, newAlpha);
                anim.setDuration(100);
                anim.setStartDelay(delay);
                anim.start();
            }
        }
    }

    /**
     * Looks the fragment up by the canonical-name tag that showFragment and addViewFragment use,
     * so a hidden fragment still counts as added.
     */
    public final boolean isFragmentAdded(Class clazz) {
        String fragmentTag = clazz.getCanonicalName();
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(fragmentTag) != null;
    }

    /**
     * Replaces everything in main_container with the view and runs the transaction at once. It
     * records the name as pendingViewClass, the view that the restoreView calls in this class
     * keep.
     */
    @Override
    public final <E extends Serializable> void addViewFragment(ViewContract<Serializable, ?> view, String name, FragmentManager fm) {
        if (view != null && fm != null) {

            pendingViewClass = name;

            currentView = view;

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main_container, (Fragment) view, name);
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    /**
     * The device counts as muted when the music stream volume is 1 or less, or when no
     * AudioManager is available. Example: volume 1 gives mute, volume 2 gives unmuted. The holder
     * and the stored mute_device_state preference are written only when the value changes; apply
     * saves asynchronously.
     */
    public final void updateMuteState() {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean mute = true;
        if (audio != null) {
            int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            mute = volume <= 1;
        }

        if (MuteStateHolder.isSilenced(null) != mute) {
            MuteStateHolder.muted = mute;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance).edit();
            editor.putBoolean("mute_device_state", MuteStateHolder.muted);
            editor.apply();
        }
    }

    @Override
    public final void init() {
        super.init();
        // On tablets a fully transparent black foreground is laid over the main container;
        // animateOverlay later fades its alpha to dim the views beneath.
        if (DisplayUtils.isTablet(this)) {
            Drawable overlay = new ColorDrawable(Color.BLACK);
            ColorDrawable cd = (ColorDrawable) overlay;
            cd.setAlpha(0);
            mainContainer.setForeground(overlay);
        }
    }

    /**
     * ZendaZoFragment is always passed to the superclass; a request for the view already shown is
     * ignored. For any other view the current one is left and PendingNavigation is reset to wait
     * for the new name, so dispatchEntity keeps only single-top requests for this view; then the
     * view is stacked.
     */
    @Override
    public final void onNavigate(Bundle arguments, String name) {
        if (name != null) {
            if (name.equals(ZendaZoFragment.class.getCanonicalName())) {
                super.onNavigate(arguments, name);
            } else if (!name.equals(currentView.getClass().getCanonicalName())) {   //prevent navigation to same view
                leaveCurrentView();
                PendingNavigation tempContainer = PendingNavigation.getInstance();
                tempContainer.pendingRequest = null;
                tempContainer.loadingViewName = null;
                PendingNavigation.getInstance().loadingViewName = name;
                showFragment(arguments, null, name);
            }
        }
    }

    /**
     * Back is handed entirely to the current view; the superclass's default handling is not
     * called.
     */
    @Override
    public final void onBackPressed() {
        currentView.closeView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once the flag is true it stays true, and the stored preference is not read again.
        if (!CrashReporter.loggingEnabled) {
            CrashReporter.loggingEnabled = PreferenceHelper.getBoolean("EXCEPTION_HANDLER_KEY", false);
        }
        if (CrashReporter.loggingEnabled) {
            CrashHandler handler = new CrashHandler();
            // The handler holds the activity only weakly, so installing it as the process-wide
            // default does not keep this activity in memory.
            handler.activityRef = new WeakReference<>(this);
            Log.d("TESTA", "handler enabled");
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        int buildType = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
    }

    @Override
    public final void onDestroy() {
        int buildType = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
        super.onDestroy();
    }

    /**
     * After the superclass handles the failure, any dialog tagged CloudsDialog is wound down: a
     * CloudsAnimationDialog plays its end animation, and a CloudTransitionDialog is closed with a
     * callback. The two type checks are independent of each other.
     */
    @Override
    public final void onFailure() {
        super.onFailure();
        FragmentManager fm = getSupportFragmentManager();
        Fragment clouds = fm.findFragmentByTag("CloudsDialog");
        // the mvc map's clouds (not the app map's) open as they do once the next screen is there
        if (clouds instanceof CloudsAnimationDialog) {
            ((CloudsAnimationDialog) clouds).playEndAnimation();
        }
        CloudTransitionDialog fragment = clouds instanceof CloudTransitionDialog ? (CloudTransitionDialog) clouds : null;
        if (fragment != null) {
            fragment.closeWithCallback(new DismissCallback(fragment));
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                Window w = dialog.getWindow();
                if (w != null) {
                    // While the transition dialog closes, its window takes neither key focus nor
                    // touches, so input reaches the activity beneath it.
                    w.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    w.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys recompute the mute state; the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            updateMuteState();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra reads as -1; only source 2 unwinds the stack to the top-level view.
        int source = intent.getIntExtra("arg_refresh_source", -1);
        if (source == 2) {
            restoreView(null, pendingViewClass);
        }
    }

    /**
     * Session tracking is paused and a one-time notification job is scheduled. The delay is given
     * in seconds and converted to milliseconds: 3600 becomes 3,600,000 ms. A null title or
     * message, or a negative delay, schedules nothing, and any exception while scheduling is
     * printed and ignored.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SessionTracker.pause();
        int buildType = ReleaseConfigurations.buildType;

        // The title is taken from one of four app-name string resources according to the store
        // configuration, with app_name as the fallback.
        String title;

        if (ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) ||
                ReleaseConfigurations.Store.GAMGOS_IRAN_APPS.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
            title = getString(R.string.app_name_ko_cafebazaar);
        } else if (ReleaseConfigurations.Store.CAFE_BAZAAR.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
            title = getString(R.string.app_name_pars_imperia);
        } else if (ReleaseConfigurations.Store.CARTOON_GEN_ONE.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
            title = getString(R.string.app_name_cartoon_gen_one);
        } else {
            title = getString(R.string.app_name);
        }

        String message = PelriRelV6App.getOfflinePushMessage();
        long time = PelriRelV6App.getOfflinePushDelay() * DateUtils.SECOND_IN_MILLIS;

        if (title != null && message != null && time >= 0) {
            try {
                // Every scheduled notification carries the same id, 100.
                int noteId = 100;
                Data data = new Data.Builder()
                        .putString("title", title)
                        .putString("message", message)
                        .putInt("noteId", noteId)
                        .build();

                // The tag lets onResume cancel every job scheduled here in a single call.
                OneTimeWorkRequest notificationWork =
                        new OneTimeWorkRequest.Builder(OfflinePushWorker.class)
                                .setInitialDelay(time, TimeUnit.MILLISECONDS)
                                .setInputData(data)
                                .addTag("message_type_offline")
                                .build();
                WorkManager workManager = WorkManager.getInstance();
                if (workManager != null) {
                    workManager.enqueue(notificationWork);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling by tag removes any notification job still waiting, so it only fires if the
     * activity stays paused for the whole delay.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SessionTracker.resume();

        try {
            WorkManager workManager = WorkManager.getInstance();
            if (workManager != null) {
                workManager.cancelAllWorkByTag("message_type_offline");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // On API 27 and later, on devices in DeviceUtils' list A, stopping while the village is
        // the top-level view and the screen is off stops the music and moves the task to the back;
        // true does this even when this activity is not the task's root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && DeviceUtils.isOnListA()) {
            if (pendingViewClass != null
                    && pendingViewClass.equals(ActivityDispatchRegistry.getVillageClass().getCanonicalName())
                    && !DeviceUtils.isScreenOn()) {
                stopSoundService();
                moveTaskToBack(true);
            }
        }
    }

    /**
     * When the global map loses focus to its loading dialog, that dialog may carry tutorial data.
     * Only version 2 tutorials are run: the step is looked up by name and started on the dialog,
     * and TutorialManager's currentKey is set to the step name beforehand. Steps with no
     * registered action are skipped.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentView instanceof GlobalMapFragment) {
            if (!hasFocus) {
                GlobalMapFragment currentView = (GlobalMapFragment) this.currentView;
                FragmentManager fm = currentView.getFragmentManager();
                Fragment dialogFragment = fm.findFragmentByTag("dialog");
                if (dialogFragment instanceof BaseLoadingDialog) {
                    BaseLoadingDialog loadingDialog = (BaseLoadingDialog) dialogFragment;
                    if (loadingDialog.hasTutorial && loadingDialog.data instanceof BaseEntity) {
                        BaseEntity entity = (BaseEntity) loadingDialog.data;
                        TutorialData tutorialData = entity.getGlobalData().getTutorialData();
                        TutorialManager tutorialManager = TutorialManager.getInstance();
                        if (tutorialData != null && 2 == tutorialData.tutorialVersion) {
                            String tutorialId = tutorialData.stepName;
                            TutorialStepAction action = TutorialRegistry.getStep(tutorialId);
                            if (action != null) {
                                tutorialManager.currentKey = tutorialId;
                                action.onScreenStep(tutorialData, loadingDialog);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The mute state is refreshed before the superclass hook runs. Volume settings are applied
     * only while the screen is on, and a missing PowerManager counts as screen off. Clearing
     * restarted, which onRestart sets, completes the restart cycle.
     */
    @Override
    public final void onSoundServiceConnected() {
        updateMuteState();
        super.onSoundServiceConnected();
        if (soundService != null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null ? pm.isScreenOn() : false) {
                soundService.applyVolumeSettings();
            }
        }

        // reset the restart flag
        restarted = false;
    }
}
