/*
 * A settings screen that builds its menu from a SettingsEntity model, sends taps to
 * SettingsController, and runs a header clock and an incognito footer. The model's server time
 * seeds clockTicker, a Handler loop that ticks once a second. Two CountdownManager instances, both
 * created with this fragment as listener, drive the visible incognito countdown (key 1) and a
 * reload when 180 seconds remain (key 2); on expiry, onExpired asks the controller to reload
 * settings. onChildLayoutReady creates the handler and timers that onRefreshUi uses, and pause,
 * close and destroy stop the clock and clear both timers.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.os.Bundle;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.TimeUtils;

public class SettingsFragment extends ListScreen implements CountdownManager.ExpiryListener {

    private Button incognitoButton;
    private ImageButton infoButton;
    private LinearLayout settingsLayout1;
    private LinearLayout settingsLayout2;
    private TextView timeToEndTv1;
    private TextView timeToEndTv2;
    private CountdownManager countdownTimer;
    private CountdownManager reloadTimer;
    private TextView serverTimeText;
    private int serverTime;
    private Handler handler;
    private boolean isPaused;
    /**
     * Handles the info and incognito buttons; the info dialog is only built once a model exists,
     * and closing it calls onTabStarted.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            switch (v.getId()) {
                case R.id.ibInfo:
                    if (model != null) {
                        final ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.NONE, getStringRes(R.string.settings_end_of_era), ((SettingsEntity) model).endOfEraMessage, null);
                        dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                onTabStarted();
                            }
                        });
                        dialog.show(getFragmentManager(), "END_OF_ERA");
                    }
                    break;
                case R.id.settings_incognito_btn:
                    ((SettingsController) controller).loadIncognito();
                    break;
            }
        }
    };

    /**
     * The last ListItem argument is the id that onItemClick switches on. Vacation mode drops every
     * entry except language, so with vacation on and forceLanguage false the result is just item
     * 2, and with forceLanguage true it is empty.
     */
    @Override
    public final ListItem[] loadItems() {
        List<ListItem> itemList = new ArrayList<ListItem>();
        if (!((SettingsEntity) model).isInVacationMode && ((SettingsEntity) model).inviteFriendLink != null) {
            itemList.add(new ListItem(R.string.title_invite_friend, R.drawable.img_home_invite_friend, 13));
        }
        if (!((SettingsEntity) model).isInVacationMode) {
            itemList.add(new ListItem(R.string.volume_control, R.drawable.img_home_sound, 11));
        }
        boolean forceLanguage = ReleaseConfigurations.store.forceLanguage;
        if (!forceLanguage) {
            itemList.add(new ListItem(R.string.settings_language, R.drawable.img_home_language, 2));
        }
        // Account entries need the era still running, no vacation mode and no tutorial.
        if (!((SettingsEntity) model).eraIsOver && !((SettingsEntity) model).isInVacationMode && !isInTutorial) {
            if (((SettingsEntity) model).isHasChangeEmail()) {
                itemList.add(new ListItem(R.string.settings_email, R.drawable.img_home_email, 5));
            }
            if (((SettingsEntity) model).hasChangePassword) {
                itemList.add(new ListItem(R.string.settings_change_password, R.drawable.img_home_change_password, 4));
            }
            if (((SettingsEntity) model).hasBabysit) {
                itemList.add(new ListItem(R.string.settings_solbelia, R.drawable.img_home_solbelia, 7));
                int babysitterLogCount = ((SettingsEntity) model).babysitterVisitCount;
                // The babysitter log entry still appears in this case, but with 0 passed as its
                // count.
                if (PelriRelV6App.isBabySitter()) {
                    babysitterLogCount = 0;
                }
                itemList.add(new ListItem(R.string.settings_solbelia_log, R.drawable.img_home_solbelia_log, babysitterLogCount, 8));
            }
            itemList.add(new ListItem(R.string.settings_blocked_list, R.drawable.img_home_block_list, 9));
            itemList.add(new ListItem(R.string.settings_council_of_principals, R.drawable.img_home_council_of_principals, 3));
        }
        if (!((SettingsEntity) model).isInVacationMode) {
            itemList.add(new ListItem(R.string.settings_terms_of_use, R.drawable.img_home_notebook, 12));
            itemList.add(new ListItem(R.string.settings_other, R.drawable.img_home_others, 10));
        }
        return itemList.toArray(new ListItem[itemList.size()]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseHeaderLayout = R.layout.view_settings_header;
    }

    protected final boolean isOptionEnabled() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.settings);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_settings_footer;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        serverTimeText = (TextView) rootView.findViewById(R.id.server_time);
        infoButton = (ImageButton) rootView.findViewById(R.id.ibInfo);
        infoButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.settings_info_button_selector));
        infoButton.setOnClickListener(clickListener);
        isPaused = false;
        countdownTimer = new CountdownManager(this);
        countdownTimer.scheduleTick();
        reloadTimer = new CountdownManager(this);
        reloadTimer.scheduleTick();
        // A Handler built with no arguments uses the current thread's looper, so clockTicker runs
        // on that thread.
        handler = new Handler();
        hideFooter();
    }

    @Override
    public final void onViewSetup(View rootView) {
        super.onViewSetup(rootView);
        settingsLayout1 = (LinearLayout) rootView.findViewById(R.id.settings_layout_1);
        settingsLayout2 = (LinearLayout) rootView.findViewById(R.id.settings_layout_2);
        timeToEndTv1 = (TextView) rootView.findViewById(R.id.time_to_end_tv_1);
        timeToEndTv2 = (TextView) rootView.findViewById(R.id.time_to_end_tv_2);
        incognitoButton = (Button) rootView.findViewById(R.id.settings_incognito_btn);
        incognitoButton.setOnClickListener(clickListener);
    }

    @Override
    public final void onExpired(int key) {
        handler.removeCallbacks(clockTicker);
        if (isAdded() && isVisible()) {
            ((SettingsController) controller).loadSettings(params);
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showFooter();
        handler.removeCallbacks(clockTicker);
        // The tutorial gets the clock but no footer.
        if (isInTutorial) {
            hideFooter();
            serverTime = ((SettingsEntity) model).serverTime;
            handler.post(clockTicker);
        } else if (!((SettingsEntity) model).eraIsOver) {
            serverTime = ((SettingsEntity) model).serverTime;
            handler.post(clockTicker);
            if (((SettingsEntity) model).canActivateIncognito) {
                if (!((SettingsEntity) model).isInVacationMode) {
                    startIncognitoTimer();
                    if (((SettingsEntity) model).incognitoIsOn) {
                        // The 0 to 180 window matches the threshold in startIncognitoTimer, so the
                        // reload at 180 seconds moves the screen from layout 2 to layout 1.
                        if (((SettingsEntity) model).incognitoTime >= 0 && ((SettingsEntity) model).incognitoTime <= 180) {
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
                // Incognito cannot be switched on from here, but if it is already on, its
                // countdown is shown in layout 2 without the button.
                if (((SettingsEntity) model).incognitoIsOn) {
                    startIncognitoTimer();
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

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onItemClick(View view, int position, ListItem item) {
        super.onItemClick(view, position, item);
        switch (item.itemId) {
            case 4:
                ((SettingsController) controller).showChangePassword(params);
                break;
            case 2:
                // params may be null until something creates it, so it is created before the flag
                // is added.
                if (params == null) {
                    params = new Bundle();
                }
                params.putBoolean("from_settings", true);
                ((SettingsController) controller).loadLoginLanguage(params);
                break;
            case 5:
                ((SettingsController) controller).confirmEmail(params);
                break;
            case 7:
                ((SettingsController) controller).loadSolbeliaInvite(params);
                break;
            case 8:
                ((SettingsController) controller).loadSolbeliaLog(params);
                break;
            case 9:
                ((SettingsController) controller).loadBlockList(params);
                break;
            case 3:
                ((SettingsController) controller).loadCouncil(params);
                break;
            case 12:
                ((SettingsController) controller).loadTermsOfUse2(params);
                break;
            case 10:
                ((SettingsController) controller).loadOtherSettings();
                handler.removeCallbacks(clockTicker);
                break;
            case 11:
                ((SettingsController) controller).showVolumeSettings();
                handler.removeCallbacks(clockTicker);
                break;
            case 13:
                // The invite link goes into params under InviteFriendsView.linkArgument only when
                // the model has one.
                if (params == null) {
                    params = new Bundle();
                }
                if (((SettingsEntity) model).inviteFriendLink != null)
                    params.putString(InviteFriendsView.linkArgument, ((SettingsEntity) model).inviteFriendLink);
                ((SettingsController) controller).showSettings(params);
                break;
        }
    }

    /**
     * Increments before drawing, so the first post shows serverTime + 1, and wraps at 86400 back
     * to 0. Example: serverTime 3725 becomes 3726, giving hours 1, minutes (3726 - 3600) / 60 = 2,
     * seconds 126 - 120 = 6, shown as "01:02:06". It reposts itself every 1000 ms until
     * removeCallbacks is called.
     */
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            serverTime++;
            if (serverTime == 24 * 3600)
                serverTime = 0;
            int hours = serverTime / (60 * 60) % 24;
            int minutes = (serverTime - hours * 3600) / 60;
            int seconds = serverTime - hours * 3600 - minutes * 60;
            serverTimeText.setText(LanguageUtils.formatText("%02d:%02d:%02d", hours, minutes, seconds));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * incognitoTime is in seconds and is turned into milliseconds for the subscribers. Example:
     * 300 seconds runs a 300000 ms countdown on timeToEndTv2 and a 120000 ms reload subscriber.
     */
    private void startIncognitoTimer() {
        int timeLeft = ((SettingsEntity) model).incognitoTime;
        int timeForTimer = timeLeft * 1000;
        if (((SettingsEntity) model).incognitoIsOn) {
            if (timeLeft > 180) {
                startCountdown(timeForTimer, timeToEndTv2);
                // Reload the screen once the remaining time drops to 180 seconds
                timeForTimer = (timeLeft - 180) * 1000;
                // Key 2 is unsubscribed before the new subscriber is added, the same pattern
                // startCountdown uses with key 1.
                reloadTimer.unsubscribe(2);
                CountdownManager.Subscriber reloadSubscriber = new CountdownManager.Subscriber(timeForTimer, 2, null);
                reloadTimer.subscribe(reloadSubscriber);
            } else {
                startCountdown(timeForTimer, timeToEndTv1);
            }
        } else {
            // With incognito off, the remaining time is shown as fixed text rather than a running
            // countdown.
            countdownTimer.disableView(timeToEndTv1);
            String timerString = TimeUtils.formatDurationWithSeconds(timeLeft, true);
            timeToEndTv1.setText(timerString);
        }
    }

    /**
     * Both footer layouts share key 1; only the target TextView differs.
     */
    private void startCountdown(int timeForTimer, TextView tv) {
        countdownTimer.unsubscribe(1);
        CountdownManager.Subscriber timerSubscriber = new CountdownManager.Subscriber(timeForTimer, 1, tv);
        countdownTimer.subscribe(timerSubscriber);
    }

    @Override
    public final void closeView() {
        super.closeView();
        handler.removeCallbacks(clockTicker);
        countdownTimer.clear();
        reloadTimer.clear();
    }

    @Override
    public final void closeViewIfIdle() {
        if (params != null && params.containsKey("from_others")) {
            super.closeViewIfIdle();
        } else {
            closeView();
        }
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        isPaused = true;
        if (handler != null)
            handler.removeCallbacks(clockTicker);
        if (countdownTimer != null)
            countdownTimer.clear();
        if (reloadTimer != null)
            reloadTimer.clear();
    }

    @Override
    public void onDestroy() {
        isPaused = true;
        if (handler != null)
            handler.removeCallbacks(clockTicker);
        if (countdownTimer != null)
            countdownTimer.clear();
        if (reloadTimer != null)
            reloadTimer.clear();
        super.onDestroy();
    }

    @Override
    public final void onViewResumed() {
        super.onViewResumed();
        Bundle params = getActivity().getIntent().getExtras();
        if (isPaused || ((params != null) && (params.containsKey("refresh_view")))) {
            // Removing "refresh_view" from the intent keeps that extra from forcing another reload
            // on a later resume.
            if (params != null) {
                getActivity().getIntent().removeExtra("refresh_view");
            }
            ((SettingsController) controller).loadSettings(this.params);
        }
        scanObbFiles();
    }

    @Override
    protected final Bundle getViewParams() {
        if (params == null) {
            params = new Bundle();
        }
        if (params.containsKey("languge_changed")) {
            boolean isLanguageChanged = params.getBoolean("languge_changed");
            if (isLanguageChanged) {
                params.putBoolean("refresh_view", true);
            }
        }
        return super.getViewParams();
    }
}
