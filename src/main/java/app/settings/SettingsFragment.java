/*
 * Builds the settings menu as a list whose entries depend on the model's account and session
 * flags, and sends each tapped entry either to an async service or straight to a navigation
 * request through the controller's navigation listener. Next to the list it runs a once-per-second
 * server clock on a Handler and two countdown timers that drive the era-end footer.
 * onChildLayoutReady must run before onRefreshUi, because it creates the handler and timers that
 * refresh, pause, close, destroy and countdown callbacks all use. onRefreshUi reseeds the clock
 * from the model and picks which footer layout is visible. A finished countdown, or a refresh flag
 * in params, reloads the settings through SettingsAsyncService.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ListItemsAndBundles;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.util.ArrayList;

import app.mvc.model.NavigationRequest;
import timer.CountdownTimer;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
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
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.util.LocaleManager;

import settings.LorleZoTabView;
import settings.SolbeliaLogListener;
import settings.BillingSetupListener;
import settings.BlockListListener;
import settings.BuyClickListener;
import settings.ConfirmEmailListener;
import settings.CouncilOfPrincipalsListener;
import settings.OtherSettingsListener;
import settings.PlayerListener;
import settings.PremiumTabHelper;
import org.pelrirel.android.v6.util.PreferenceHelper;
import app.settings.SettingsController;

public class SettingsFragment extends BaseListFragment2<SettingsEntity, SettingsController> implements CountdownTimer.CountdownListener {

    /**
     * Key set in the shared params bundle before the language screen is loaded, marking that it
     * was reached from settings.
     */
    private static final String PARAM_FROM_SETTINGS = "from_settings";
    /**
     * Key that makes onViewShown reload the settings; getViewParams sets it after a language
     * change and onViewShown removes it before reloading.
     */
    private static final String PARAM_REFRESH_VIEW = "refresh_view";

    /**
     * Length in seconds of the final era-end window: inside it the first footer layout and the
     * incognito button show, and before it the second layout counts down.
     */
    private static final int END_OF_ERA_TEMPLE_SECONDS = 180;

    /**
     * timerHelper1 carries countdown id 1, which writes into a text view; timerHelper2 carries id
     * 2, which has no view and only fires when the final window begins.
     */
    public CountdownTimer timerHelper1;
    public CountdownTimer timerHelper2;
    public Button incognitoButton;

    public LinearLayout settingsLayout1;
    public LinearLayout settingsLayout2;
    public TextView timeToEndText1;
    public TextView timeToEndText2;
    /**
     * Set in onDestroy and cleared in onChildLayoutReady; while it is still set, onViewShown
     * reloads the settings.
     */
    public boolean destroyed;

    public TextView serverTimeText;
    public Handler handler;
    /**
     * Server time as seconds since midnight, seeded from the model in onRefreshUi and advanced by
     * clockTicker.
     */
    public int secondsOfDay;

    public final ClickListener clickListener = new ClickListener(this);

    // Advances the displayed server clock once per second, wrapping at midnight.
    public final Runnable clockTicker = new Runnable() {
        @Override
        public final void run() {
            // The value is incremented before the test, so 86399 becomes 86400 and is reset to 0,
            // and the clock shows 00:00:00.
            if (++secondsOfDay == 24 * 3600) {
                secondsOfDay = 0;
            }

            // Example: 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 3725 - 3600
            // - 120 = 5, displayed as 01:02:05.
            int hoursOfDay = secondsOfDay / 3600 % 24;
            int minutes = (secondsOfDay - 3600 * (secondsOfDay / 3600)) / 60;
            int seconds = secondsOfDay - 3600 * (secondsOfDay / 3600) - 60 * minutes;

            serverTimeText.setText(LocaleManager.formatLocalized("%02d:%02d:%02d", hoursOfDay, minutes, seconds));

            // Reposting itself keeps the clock ticking until removeCallbacks is called on pause,
            // destroy, close, refresh, countdown end, or when the other or volume entries are
            // opened.
            handler.postDelayed(this, 1000);
        }
    };

    public SettingsFragment() {
    }

    /**
     * Shows the model's era-end message in a dialog tagged END_OF_ERA, with EndOfEraListener
     * attached to its dismissal; it does nothing while the model is null.
     */
    public static void openEndOfEraDialog(SettingsFragment parent) {
        if (parent.model != null) {
            String title = parent.getStringRes(R.string.settings_end_of_era);
            String message = parent.model.getEndOfEraMessage();
            MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, title, message, null);
            dialog.addDismissListener(new EndOfEraListener(parent));
            dialog.show(parent.getFragmentManager(), "END_OF_ERA");
        }
    }

    /**
     * Casts the inherited controller so that every click path can reach its navigation listener.
     */
    public static SettingsController getController(SettingsFragment parent) {
        return (SettingsController) parent.controller;
    }

    @Override
    public final void handleItemClick(View itemView, int position, ListItem item) {
        super.handleItemClick(itemView, position, item);
        Bundle params;
        switch (item.id) {
            case 2:      // Language
                // The language entry writes its flag into this fragment's own params bundle,
                // creating the bundle if needed, and the async service receives that same bundle.
                if (this.params == null) {
                    this.params = new Bundle();
                }
                params = this.params;
                params.putBoolean(PARAM_FROM_SETTINGS, true);
                AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new PreferencesUtils(params, getController(this).navigationListener)).load();
                break;
            case 3:          // Council of Principals
                AsyncServiceFactory.createAsyncService(CouncilOfPrincipalsAsyncService.class,
                        new CouncilOfPrincipalsListener(this.params, getController(this).navigationListener)).loadCouncil();
                break;
            case 4: {       // Change password
                SettingsController controller = getController(this);
                // Change password is the one account entry that opens its view directly with the
                // current params, with no async load first.
                Bundle params2 = this.params;
                NavigationRequest req = new NavigationRequest<>(ChangePasswordView.class, null, params2);
                controller.navigationListener.openView(req);
                break;
            }
            case 5:         // Confirm email
                AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
                        new ConfirmEmailListener(this.params, getController(this).navigationListener)).confirmEmail();
                break;
            case 7:
                AsyncServiceFactory.createAsyncService(SolbeliaInviteAsyncService.class,
                        new PremiumTabHelper(this.params, getController(this).navigationListener)).loadSolbeliaInvite();
                break;
            case 8:
                AsyncServiceFactory.createAsyncService(SolbeliaLogAsyncService.class,
                        new SolbeliaLogListener(this.params, getController(this).navigationListener)).loadSolbeliaLog();
                break;
            case 9: // Block list
                AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
                        new BlockListListener(this.params, getController(this).navigationListener)).loadBlockList();
                break;
            case 10:          // Other
                AsyncServiceFactory.createAsyncService(OtherSettingsAsyncService.class,
                        new OtherSettingsListener(getController(this).navigationListener)).loadOtherSettings();
                // Leaving for the other-settings screen stops the clock; only the next onRefreshUi
                // starts it again.
                handler.removeCallbacks(clockTicker);
                break;
            case 11:           // Volume control
                SettingsController controller3 = getController(this);

                // The volume screen opens synchronously with a fresh entity and no params, and the
                // clock is stopped as it goes.
                NavigationRequest req3 = new NavigationRequest<>(VolumeSettingsFragment.class, new VolumeSettingsEntity(), null);
                controller3.navigationListener.openView(req3);

                handler.removeCallbacks(clockTicker);
                break;
            case 12:          // Terms of Use
                AsyncServiceFactory.createAsyncService(TermsOfUseAsyncService.class,
                        new BuyClickListener(this.params, getController(this).navigationListener)).loadTermsOfUse("", true);
                break;
            case 15:         // Privacy policy
                AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                        new PlayerListener(getController(this).navigationListener)).loadPrivacy();

                break;
            case 16:          // Change username
                AsyncServiceFactory.createAsyncService(ChangeUsernameService.class,
                        new LorleZoTabView(this.params, getController(this).navigationListener)).loadChangeUsername();
                break;
            default:
                break;
        }
    }

    /**
     * With an era end and more than 180 seconds left, timer 1 counts the full remainder into the
     * second text view and timer 2 fires when the final window begins; for example, 300 seconds
     * gives ticks of 300000 ms and 120000 ms. Within 180 seconds, timer 1 counts into the first
     * text view. Without an era end, the first text view is released from the timer and shows a
     * formatted time span instead.
     */
    public final void updateTimeToEnd() {
        int timeToEndSeconds = ((SettingsEntity) model).getTimeToEnd();

        if (((SettingsEntity) model).isEndOfEra()) {
            if (timeToEndSeconds > END_OF_ERA_TEMPLE_SECONDS) {
                // Each tick id is removed before it is added again, so a repeated refresh replaces
                // the previous countdown for that id.
                timerHelper1.remove(1);
                timerHelper1.add(new CountdownTimer.CountdownTick(1,
                        timeToEndSeconds * 1000, timeToEndText2));
                timerHelper2.remove(2);
                timerHelper2.add(new CountdownTimer.CountdownTick(2,
                        (timeToEndSeconds - END_OF_ERA_TEMPLE_SECONDS) * 1000, null));
            } else {
                timerHelper1.remove(1);
                timerHelper1.add(new CountdownTimer.CountdownTick(1,
                        timeToEndSeconds * 1000, timeToEndText1));
            }
        } else {
            timerHelper1.release(timeToEndText1);
            String remtime = LogAndTimeFormat.formatTimeSpan(timeToEndSeconds, true, true);
            timeToEndText1.setText(remtime);
        }
    }

    @Override
    public final void closeView() {
        if (params == null || !params.containsKey("from_others")) {
            onTitleBarButtonClick();
        } else {
            super.closeView();
        }
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        serverTimeText = (TextView) v.findViewById(R.id.server_time);
        destroyed = false;
        // The timers and ticker of an earlier view of this instance are stopped first.
        if (timerHelper1 != null) {
            // timerHelper2 and the handler are cancelled without null checks because all three are
            // always assigned together below.
            timerHelper1.cancel();
            timerHelper2.cancel();
            handler.removeCallbacks(clockTicker);
        }
        // New timers are created and started on every layout, and this fragment receives their
        // onCountdownFinished callbacks.
        timerHelper1 = new CountdownTimer(this);
        timerHelper1.start();
        timerHelper2 = new CountdownTimer(this);
        timerHelper2.start();
        // The Handler is created only here, so onRefreshUi, onTitleBarButtonClick and
        // onCountdownFinished depend on this method having already run.
        handler = new Handler();
        hideFooter();
    }

    @Override
    public final void pauseView() {
        super.pauseView();
        if (handler != null) {
            handler.removeCallbacks(clockTicker);
        }

        if (timerHelper1 != null) {
            timerHelper1.cancel();
        }

        if (timerHelper2 != null) {
            timerHelper2.cancel();
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showFooter();

        handler.removeCallbacks(clockTicker);

        // In the tutorial the clock runs but the footer stays hidden; limited accounts get no
        // clock, header or footer.
        if (isInTutorial) {
            hideFooter();
            secondsOfDay = model.getServerTime();
            handler.post(clockTicker);
        } else if (!model.isLimitedAccount()) {
            secondsOfDay = model.getServerTime();
            handler.post(clockTicker);

            // With era end enabled and a full session, the footer shows the countdown. A limited
            // session hides the footer.
            if (model.isEraEndEnabled()) {
                if (!model.isLimitedSession()) {
                    updateTimeToEnd();

                    if (model.isEndOfEra()) {
                        // Examples: a time to end of 120 shows layout 1 and the incognito button;
                        // 181 or -1 shows layout 2 and hides the button.
                        if (model.getTimeToEnd() >= 0 && model.getTimeToEnd() <= END_OF_ERA_TEMPLE_SECONDS) {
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
            } else if (model.isEndOfEra()) {
                updateTimeToEnd();

                settingsLayout1.setVisibility(View.GONE);
                settingsLayout2.setVisibility(View.VISIBLE);
                incognitoButton.setVisibility(View.GONE);
            } else {
                hideFooter();
            }
        } else {
            hideFooter();
            hideHeader();
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();

        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();

        if (destroyed || (params != null && params.containsKey(PARAM_REFRESH_VIEW))) {
            if (params != null) {
                params.remove(PARAM_REFRESH_VIEW);
            }

            AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                    new BillingSetupListener(params, getController(this).navigationListener)).load();
        }

        scanObbFiles();
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_settings_footer;
    }

    @Override
    public final Object[] loadItems() {
        ArrayList<ListItem> items = new ArrayList<>();

        if (!model.isLimitedSession()) {
            ListItemsAndBundles.addListItem(R.string.volume_control, R.drawable.img_home_sound, 0, 11, items);
        }

        // The language entry is left out of the Google Play store build.
        if (!ReleaseConfigurations.Store.GOOGLE_PLAY.isCurrent()) {
            ListItemsAndBundles.addListItem(R.string.settings_language, R.drawable.img_home_language, 0, 2, items);
        }

        // Privacy is hidden in the tutorial and in night mode.
        if (!isInTutorial && !PelriRelV6App.isNightMode) {
            ListItemsAndBundles.addListItem(R.string.privacy, R.drawable.img_home_privacy, 0, 15, items);
        }

        // Account entries need a full account, a full session and no tutorial.
        if (!model.isLimitedAccount() && !model.isLimitedSession() && !isInTutorial) {
            if (model.isEmailNotVerified() || model.isEmailVerificationPending()) {

                ListItemsAndBundles.addListItem(R.string.verify_email, R.drawable.img_home_email, 0, 5, items);
            }

            if (model.isHasChangePassword()) {
                ListItemsAndBundles.addListItem(R.string.settings_change_password, R.drawable.img_home_change_password, 0, 4, items);
            }

            if (PelriRelV6App.sessionActive && !PelriRelV6App.isBabySitter() && model.canChangeUsername()) {
                ListItemsAndBundles.addListItem(R.string.settings_change_username, R.drawable.img_home_change_username, 0, 16, items);
            }

            if (model.isHasBabysit()) {
                ListItemsAndBundles.addListItem(R.string.settings_solbelia, R.drawable.img_home_solbelia, 0, 7, items);

                // A babysitter sees 0 on the log entry instead of the visit count.
                int logTotal = model.getBabysitterVisitCount();
                ListItemsAndBundles.addListItem(R.string.settings_solbelia_log, R.drawable.img_home_solbelia_log,
                        PelriRelV6App.isBabySitter() ? 0 : logTotal, 8, items);
            }

            // The block list entry is built directly with the same arguments the helper takes, so
            // it appears in the same place in the list.
            items.add(new ListItem(R.string.settings_blocked_list, R.drawable.img_home_block_list, 0, 9));

            ListItemsAndBundles.addListItem(R.string.settings_council_of_principals, R.drawable.img_home_council_of_principals, 0, 3, items);
        }

        // Terms of use need a full session, and the other entry also needs a full account.
        if (!model.isLimitedSession()) {
            ListItemsAndBundles.addListItem(R.string.settings_terms_of_use, R.drawable.img_home_notebook, 0, 12, items);

            if (!model.isLimitedAccount()) {
                ListItemsAndBundles.addListItem(R.string.settings_other, R.drawable.img_home_others, 0, 10, items);
            }
        }

        return items.toArray(new ListItem[items.size()]);
    }

    @Override
    public final void onTitleBarButtonClick() {
        returnToDispatcher();
        handler.removeCallbacks(clockTicker);
        timerHelper1.cancel();
        timerHelper2.cancel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseHeaderLayout = R.layout.view_settings_header;
    }

    @Override
    public final void onDestroy() {
        // The flag is set first, so if this instance is shown again, onViewShown reloads the
        // settings.
        destroyed = true;

        if (handler != null) {
            handler.removeCallbacks(clockTicker);
        }

        if (timerHelper1 != null) {
            timerHelper1.cancel();
        }

        if (timerHelper2 != null) {
            timerHelper2.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final void onCountdownFinished(int actionId) {
        handler.removeCallbacks(clockTicker);

        if (isAdded() && isVisible()) {
            AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                    new BillingSetupListener(params, getController(this).navigationListener)).load();
        }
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

        if (params.containsKey("languge_changed") && params.getBoolean("languge_changed")) {
            params.putBoolean(PARAM_REFRESH_VIEW, true);
        }

        return super.getViewParams();
    }

    @Override
    public final void onViewSetup(View v) {
        settingsLayout1 = ((LinearLayout) v.findViewById(R.id.settings_layout_1));
        settingsLayout2 = ((LinearLayout) v.findViewById(R.id.settings_layout_2));
        timeToEndText1 = ((TextView) v.findViewById(R.id.time_to_end_tv_1));
        timeToEndText2 = ((TextView) v.findViewById(R.id.time_to_end_tv_2));
        incognitoButton = ((Button) v.findViewById(R.id.settings_incognito_btn));
        incognitoButton.setOnClickListener(clickListener);
    }

}
