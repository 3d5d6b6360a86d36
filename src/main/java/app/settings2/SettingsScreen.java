/*
 * Builds the settings list from the model's flags, turns each tapped row into an async service
 * load or a navigation request, and runs a footer with a ticking server clock and incognito
 * countdowns. loadItems gives each row a numeric id, and onItemClicked switches on that id, so the
 * two must agree. onChildLayoutReady creates the two timers and the handler that onRefreshUi,
 * clockTicker and the countdown callback use, so it must run before them. onRefreshUi sets
 * secondsOfDay from the server time and posts clockTicker, which reposts itself each second until
 * something removes it.
 */
package app.settings2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.controller.NavigationRequest;
import app.settings.ChangePasswordView;
import app.settings3.SolbeliaLogCallback;
import app.settings3.BlockListCallback;
import app.settings3.BundleGenericCallback;
import app.settings3.ChangeUsernameCallback2;
import app.settings3.ConfirmEmailWithArgsCallback;
import app.settings3.CouncilOfPrincipalsBundleCallback;
import app.settings3.LoginLanguageCallback;
import app.settings3.OtherSettingsCallback;
import app.settings3.OtherSettingsController;
import app.settings3.PrivacyCallback;
import app.settings3.SettingsBundleCallback;
import app.settings3.SettingsCallback;
import app.settings3.SettingsWithArgsCallback;

import timer.CountdownTimer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ChangeUsernameService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.TermsOfUseAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaLogAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.util.StringFormatter;

public class SettingsScreen extends LockedListFragment<SettingsEntity, OtherSettingsController>
        implements CountdownTimer.CountdownListener {

    /**
     * Counts down the whole remaining incognito time under tick id 1; replaced in
     * onChildLayoutReady and cancelled by closeView and stopCountdown.
     */
    public CountdownTimer timerOne;
    /**
     * Holds tick id 2, which has no view and only marks the moment 180 seconds remain; both timers
     * report to onCountdownFinished, which does not check the id.
     */
    public CountdownTimer timerTwo;
    /**
     * Created in onChildLayoutReady and null before it, which is why stopCountdown checks it; it
     * runs clockTicker.
     */
    public Handler handler;
    /**
     * Set in onDestroy and cleared in onChildLayoutReady; while it is true, onViewShown reloads
     * the settings instead of keeping the current model.
     */
    public boolean destroyed;

    /**
     * Shows the countdown when 180 seconds or fewer remain, and the static remaining time when
     * incognito is off.
     */
    public TextView timeToEndTv1;

    /**
     * Shows the countdown while more than 180 seconds of incognito remain.
     */
    public TextView timeToEndTv2;

    public Button incognitoButton;

    public LinearLayout settingsLayout1;

    public LinearLayout settingsLayout2;

    public TextView serverTimeView;

    /**
     * Server clock as seconds since midnight, set from model.getServerTime() in onRefreshUi and
     * advanced once per tick by clockTicker.
     */
    public int secondsOfDay;
    public final ClickListener clickListener = new ClickListener();

    @Override
    public final ListItem[] loadItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        if (!model.isInVacationMode) {
            items.add(new ListItem(R.string.volume_control, R.drawable.img_home_sound, 0, 11));
        }

        // Language selection is not offered in Google Play builds
        if (!ReleaseConfigurations.Store.GOOGLE_PLAY.isCurrent()) {
            items.add(new ListItem(R.string.settings_language, R.drawable.img_home_language, 0, 2));
        }
        if (!isInTutorial && !PelriRelV6App.isNightMode) {
            items.add(new ListItem(R.string.privacy, R.drawable.img_home_privacy, 0, 15));
        }
        // Account rows need a running era, no vacation mode and no tutorial; a model in vacation
        // mode gets neither these rows nor volume, terms or other settings.
        if (!model.eraIsOver && !model.isInVacationMode && !isInTutorial) {
            if (model.isHasConfirmEmail() || model.isHasChangeEmail()) {
                items.add(new ListItem(R.string.verify_email, R.drawable.img_home_email, 0, 5));
            }
            if (model.isHasChangePassword()) {
                items.add(new ListItem(R.string.settings_change_password, R.drawable.img_home_change_password, 0, 4));
            }
            if (PelriRelV6App.isLoggedIn && !PelriRelV6App.isBabySitter()
                    && model.isHasPayedChangeName()) {
                items.add(new ListItem(R.string.settings_change_username, R.drawable.img_home_change_username, 0, 16));
            }
            if (model.isHasBabysit()) {
                items.add(
                        new ListItem(
                                R.string.settings_solbelia,
                                R.drawable.img_home_solbelia,
                                0, 7));
                // A babysitter sees 0 on the log row; other users see the visit count.
                int babysitterLogs = model.getBabysitterVisitCount();
                items.add(
                        new ListItem(
                                R.string.settings_solbelia_log,
                                R.drawable.img_home_solbelia_log,
                                PelriRelV6App.isBabySitter() ? 0 : babysitterLogs, 8));
            }
            items.add(new ListItem(R.string.settings_blocked_list, R.drawable.img_home_block_list, 0, 9));
            items.add(new ListItem(R.string.settings_council_of_principals, R.drawable.img_home_council_of_principals, 0, 3));
        }
        if (!model.isInVacationMode) {
            items.add(new ListItem(R.string.settings_terms_of_use, R.drawable.img_home_notebook, 0, 12));
            // Terms of use only needs vacation mode to be off, but other settings also need the
            // era to be running.
            if (!model.eraIsOver) {
                items.add(new ListItem(R.string.settings_other, R.drawable.img_home_others, 0, 10));
            }
        }
        return items.toArray(new ListItem[items.size()]);
    }

    @Override
    public final void onItemClicked(View root, int position, ListItem item) {
        super.onItemClicked(root, position, item);
        switch (item.rewardId) {
            case 2:
                // The Bundle is created here because the language flow needs "from_settings"
                // stored in it; once created, the same params object is passed to later callbacks
                // as well.
                if (params == null) params = new Bundle();
                params.putBoolean("from_settings", true);
                AsyncServiceFactory.createAsyncService(
                        LoginLanguageAsyncService.class,
                        new LoginLanguageCallback(params, controller.navigationListener)).load();
                break;
            case 3:
                AsyncServiceFactory.createAsyncService(
                        CouncilOfPrincipalsAsyncService.class,
                        new CouncilOfPrincipalsBundleCallback(params, controller.navigationListener)).loadCouncil();
                break;
            case 4:
                controller.navigationListener.onResult(
                        new NavigationRequest(ChangePasswordView.class, null, params));
                break;
            case 5:
                AsyncServiceFactory.createAsyncService(
                        ConfirmEmailAsyncService.class,
                        new ConfirmEmailWithArgsCallback(params, controller.navigationListener)).confirmEmail();
                break;
            case 7:
                AsyncServiceFactory.createAsyncService(
                        SolbeliaInviteAsyncService.class,
                        new BundleGenericCallback(params, controller.navigationListener)).loadSolbeliaInvite();
                break;
            case 8:
                AsyncServiceFactory.createAsyncService(
                        SolbeliaLogAsyncService.class,
                        new SolbeliaLogCallback(params, controller.navigationListener)).loadSolbeliaLog();
                break;
            case 9:
                AsyncServiceFactory.createAsyncService(
                        BlockListAsyncService.class,
                        new BlockListCallback(params, controller.navigationListener)).loadBlockList();
                break;
            case 10:
                AsyncServiceFactory.createAsyncService(
                        OtherSettingsAsyncService.class,
                        new OtherSettingsCallback(controller.navigationListener)).loadOtherSettings();
                // Only the other-settings and volume rows stop the clock on leaving; the other
                // rows leave clockTicker posted.
                handler.removeCallbacks(clockTicker);
                break;
            case 11:
                controller.navigationListener.onResult(
                        new NavigationRequest<>(VolumeScreen.class, new VolumeSettingsEntity(), null));
                handler.removeCallbacks(clockTicker);
                break;
            case 12:
                AsyncServiceFactory.createAsyncService(
                        TermsOfUseAsyncService.class,
                        new SettingsBundleCallback(params, controller.navigationListener)).loadTermsOfUse("", true);
                break;
            case 15:
                AsyncServiceFactory.createAsyncService(
                        SettingsAsyncService.class,
                        new PrivacyCallback(controller.navigationListener)).loadPrivacy();
                break;
            case 16:
                AsyncServiceFactory.createAsyncService(ChangeUsernameService.class, new ChangeUsernameCallback2(params, controller.navigationListener)).loadChangeUsername();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCountdownFinished(int id) {
        handler.removeCallbacks(clockTicker);
        if (isAdded() && isVisible()) {
            AsyncServiceFactory.createAsyncService(
                    SettingsAsyncService.class,
                    new SettingsWithArgsCallback(params, controller.navigationListener)).load();
        }
    }

    /**
     * Example: incognito on with incognitoTime 300 gives timerOne 300000 ms shown in timeToEndTv2
     * and timerTwo 120000 ms with no view. When timerTwo ends with 180 seconds left,
     * onCountdownFinished reloads, and onRefreshUi then shows layout 1, where timeToEndTv1 counts
     * the rest. Each id is removed before it is added again, so a timer holds only one tick per
     * id.
     */
    public final void updateTimeToEnd() {
        int timeLeftInSeconds = model.incognitoTime;
        // The product is an int, so it stays correct up to 2147483 seconds.
        int timeLeftInMilis = timeLeftInSeconds * 1000;
        if (model.incognitoIsOn) {
            if (timeLeftInSeconds > 180) {
                timerOne.remove(1);
                timerOne.add(new CountdownTimer.CountdownTick(1, timeLeftInMilis, timeToEndTv2));
                timerTwo.remove(2);
                // The second countdown has no view; it only reports its end
                timerTwo.add(new CountdownTimer.CountdownTick(2, (timeLeftInSeconds - 180) * 1000, null));
            } else {
                timerOne.remove(1);
                timerOne.add(new CountdownTimer.CountdownTick(1, timeLeftInMilis, timeToEndTv1));
            }
        } else {
            // With incognito off, timerOne.release is given timeToEndTv1 before that view is set
            // to a fixed formatted time.
            timerOne.release(timeToEndTv1);
            String timeLeft = com.google.gson.internal.TimeSpanFormat.formatTimeSpan(timeLeftInSeconds, true, true);
            timeToEndTv1.setText(timeLeft);
        }
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_settings_footer;
    }

    /** The settings show their footer (the era's end, incognito), unlike the other home-style lists. */
    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final void onViewSetup(View view) {
        settingsLayout1 = (LinearLayout) view.findViewById(R.id.settings_layout_1);
        settingsLayout2 = (LinearLayout) view.findViewById(R.id.settings_layout_2);
        timeToEndTv1 = (TextView) view.findViewById(R.id.time_to_end_tv_1);
        timeToEndTv2 = (TextView) view.findViewById(R.id.time_to_end_tv_2);
        incognitoButton = (Button) view.findViewById(R.id.settings_incognito_btn);
        incognitoButton.setOnClickListener(clickListener);
    }

    @Override
    public final void onTitleBarButtonClick() {
        // Only a screen opened with a "from_others" key takes the superclass behaviour; every
        // other case goes through closeView, which also stops the clock and timers.
        if (params != null && params.containsKey("from_others")) {
            super.onTitleBarButtonClick();
        } else {
            closeView();
        }
    }

    /**
     * Closing must also stop the clock, both timers and the countdown, since they are not tied to
     * the view.
     */
    @Override
    public final void closeView() {
        super.closeView();
        handler.removeCallbacks(clockTicker);
        timerOne.cancel();
        timerTwo.cancel();
        stopCountdown();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.settings);
    }

    @Override
    public final Bundle getViewParams() {
        if (params == null) {
            params = new Bundle();
        }
        // A true "languge_changed" flag becomes "refresh_view", which onViewShown later treats as
        // a request to reload the settings.
        if (params.containsKey("languge_changed") && params.getBoolean("languge_changed")) {
            params.putBoolean("refresh_view", true);
        }
        return super.getViewParams();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the header layout is in place before the view is built.
        baseHeaderLayout = R.layout.view_settings_header;
    }

    @Override
    public final void onDestroy() {
        // The flag is set before cleanup so that a later onViewShown on this instance takes the
        // reload path.
        destroyed = true;
        stopCountdown();
        super.onDestroy();
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        serverTimeView = (TextView) v.findViewById(R.id.server_time);

        destroyed = false;
        // Cancels timers and the clock left from an earlier layout before they are replaced, so
        // old ticks stop instead of running on beside the new ones.
        stopCountdown();
        timerOne = new CountdownTimer(this);
        timerOne.start();
        timerTwo = new CountdownTimer(this);
        timerTwo.start();
        handler = new Handler();

        // The footer starts hidden; onRefreshUi shows it again and then decides what it contains.
        hideFooter();
    }

    /**
     * Each step is null-checked because it can run from onDestroy or onChildLayoutReady before any
     * timer or handler exists. It cancels but keeps the objects.
     */
    private void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(clockTicker);
        }
        if (timerOne != null) {
            timerOne.cancel();
        }
        if (timerTwo != null) {
            timerTwo.cancel();
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The extras come from the activity intent, not from params; "refresh_view" is removed
        // from both so it does not trigger again.
        final Bundle bundle = getActivity().getIntent().getExtras();
        // Settings are reloaded when a refresh was requested or the screen was destroyed meanwhile
        if (!destroyed && (params == null || !params.containsKey("refresh_view"))) {
            // Without a reload request, only scanObbFiles runs; the reload branch calls it as
            // well, after starting the service.
            scanObbFiles();
        } else {
            if (bundle != null) {
                bundle.remove("refresh_view");
            }
            if (params != null) {
                params.remove("refresh_view");
            }
            AsyncServiceFactory.createAsyncService(
                    SettingsAsyncService.class,
                    new SettingsWithArgsCallback(params, controller.navigationListener)).load();
            scanObbFiles();
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showFooter();
        // Removing before posting keeps a single clockTicker chain, since onRefreshUi can run many
        // times.
        handler.removeCallbacks(clockTicker);
        // The tutorial keeps the clock ticking but hides the footer, and the era and incognito
        // checks are skipped.
        if (isInTutorial) {
            hideFooter();
            secondsOfDay = model.getServerTime();
            handler.post(clockTicker);
        } else if (!model.eraIsOver) {
            secondsOfDay = model.getServerTime();
            handler.post(clockTicker);
            // Example: incognito on with 120 seconds left shows the button and layout 1. With 300
            // seconds left it shows layout 2 and hides the button. A negative time also lands in
            // that second branch.
            if (model.canActivateIncognito) {
                if (!model.isInVacationMode) {
                    updateTimeToEnd();
                    if (model.incognitoIsOn) {
                        if (model.incognitoTime >= 0 && model.incognitoTime <= 180) {
                            incognitoButton.setVisibility(View.VISIBLE);
                            settingsLayout1.setVisibility(View.VISIBLE);
                            settingsLayout2.setVisibility(View.GONE);
                        } else {
                            incognitoButton.setVisibility(View.GONE);
                            settingsLayout1.setVisibility(View.GONE);
                            settingsLayout2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        settingsLayout1.setVisibility(View.GONE);
                        settingsLayout2.setVisibility(View.GONE);
                    }
                } else {
                    hideFooter();
                }
            } else {
                // Without incognito activation, a running incognito still shows its countdown in
                // layout 2, but the button stays hidden.
                if (model.incognitoIsOn) {
                    updateTimeToEnd();
                    settingsLayout1.setVisibility(View.GONE);
                    settingsLayout2.setVisibility(View.VISIBLE);
                    incognitoButton.setVisibility(View.GONE);
                } else {
                    hideFooter();
                }
            }
        } else {
            // Once the era is over, header and footer are hidden and the clock is not started.
            hideFooter();
            hideHeader();
        }
    }

    // Advances the server clock by one second, wrapping at midnight
    public final Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            secondsOfDay++;
            if (secondsOfDay == 24 * 60 * 60) {
                secondsOfDay = 0;
            }

            int hours = secondsOfDay / (60 * 60);
            int minutes = (secondsOfDay - hours * 60 * 60) / 60;
            int seconds = secondsOfDay - hours * 60 * 60 - minutes * 60;
            hours = hours % 24;
            String timeString = StringFormatter.format("%02d:%02d:%02d", hours, minutes, seconds);
            serverTimeView.setText(timeString);
            // The runnable reposts itself, so the clock runs until removeCallbacks is called on
            // the handler.
            handler.postDelayed(this, 1 * 1000);
        }
    };

    /**
     * Sends the info button to the end-of-era dialog and the incognito button to loadIncognito;
     * ids it does not know are ignored.
     */
    public final class ClickListener extends SafeClickListener {

        @Override
        public final void onSafeClick(View view) {
            if (view.getId() == R.id.ibInfo) {
                showEndOfEraDialog(SettingsScreen.this);
            } else if (view.getId() == R.id.settings_incognito_btn){
                AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new SettingsCallback(controller.navigationListener)).loadIncognito();
            }
        }
    }

    /**
     * Static, so the screen is passed in explicitly. Nothing is shown while the model is null. The
     * dialog is tagged "END_OF_ERA" and gets a dismiss listener bound to this screen.
     */
    public static void showEndOfEraDialog(SettingsScreen screen) {
        if (screen.model != null) {
            String title = screen.getStringRes(R.string.settings_end_of_era);
            String message = screen.model.getEndOfEraMessage();
            BaseDialog dialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message, null);
            dialog.addDismissListener(new EndOfEraDismissListener(screen));
            dialog.show(screen.getFragmentManager(), "END_OF_ERA");
        }
    }
}
