/*
 * Shows a rewarded-video screen: it loads the reward model through an async service, fills in the
 * reward amounts, and lets a tap on the play button or the top image launch a mediator activity
 * that plays the video. The result comes back through onActivityResult under request code 777,
 * either from that activity or replayed from params when the village screen hands it over in
 * onRefreshUi. The nested RewardState holds a consumed flag that tryClaim reads and sets, so each
 * launch or handover yields at most one reward report and toast. Lifecycle calls are forwarded to
 * every registered ad provider and to AdManager, whose static currentProvider and listener are
 * shared state.
 */
package app.fyber;

import util.DelayedAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.DestroyBundleFactory;

import org.pelrirel.android.v6.custom.view.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import ads.AdEvents;
import ads.AdManager;
import ads.IAdProvider;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import base.BaseViewController;
import rewards.RewardStatsCallback;

public class FyberRewardFragment extends AbstractView<FyberEntity, BaseViewController> implements View.OnClickListener,
        DestroyBundleFactory.AdFragmentHost {

    /**
     * Holds the claim flag and a weak back-reference to this fragment; refresh also registers it
     * as the AdManager listener.
     */
    public final RewardState rewardState = new RewardState();

    public ProgressBar progressBar;
    public TextView percentsText;
    public TextView goldRewardText;
    public TextView stoneRewardText;
    public TextView ironRewardText;
    public TextView woodRewardText;
    public IOButton playButton;
    public ImageView adImage;

    public LinearLayout firstRowLayout;
    public LinearLayout secondRowLayout;

    /**
     * Guards the one-time provider selection in refresh; it is only set false here, so the
     * selection runs once per fragment instance.
     */
    public boolean configApplied;

    public FyberRewardFragment() {
        super();
        // Starts as claimed, so tryClaim refuses every result until a video is launched or
        // refreshViewContent resets the flag for a village handover.
        rewardState.consumed = true;
        // Weak, so holding RewardState does not keep the fragment reachable; the result handlers
        // check the referent for null before using it.
        rewardState.activityRef = new WeakReference<>(this);
        configApplied = false;
    }

    @Override
    public final String getTitle() {
        return getStringResource(R.string.fyber_title);
    }

    @Override
    public final void loadData(Bundle savedInstanceState, Object tag) {
        // The response goes to a view callback bound to this class and the controller's navigation
        // listener; the current provider id is sent with the request.
        FyberAsyncService service = AsyncServiceFactory.createAsyncService(
                FyberAsyncService.class, new AsyncServiceCallbackForView(controller.navigationListener, FyberRewardFragment.class, null));
        service.loadFyberData(5, 1, "8.0.50", AdManager.currentProvider);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdManager.onActivityCreated(getActivity());
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A village handover turns off the zoom animation, and this is set before the super call
        // so it applies to this view creation.
        if (params != null && params.getBoolean("handled_by_village")) {
            setHasZoomAnimation(false);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final int getViewId() {
        return R.layout.fyber_view;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.video_loader);
        percentsText = (TextView) rootView.findViewById(R.id.percents_value);
        goldRewardText = (TextView) rootView.findViewById(R.id.fyber_reward_gold);
        stoneRewardText = (TextView) rootView.findViewById(R.id.fyber_reward_stone);
        ironRewardText = (TextView) rootView.findViewById(R.id.fyber_reward_iron);
        woodRewardText = (TextView) rootView.findViewById(R.id.fyber_reward_wood);
        firstRowLayout = (LinearLayout) rootView.findViewById(R.id.reward_first_row_layout);
        secondRowLayout = (LinearLayout) rootView.findViewById(R.id.reward_second_row_layout);

        playButton = (IOButton) rootView.findViewById(R.id.fyber_play_video);
        playButton.setOnClickListener(this);
        adImage = (ImageView) rootView.findViewById(R.id.fyber_top_image);
        adImage.setOnClickListener(this);
    }

    @Override
    public final boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        if (params != null && params.getBoolean("handled_by_village")) {
            // A result handed over by the village screen is replayed as an activity result
            params.remove("handled_by_village");

            params.getString("provider");
            // Both flags are cleared so the replayed result can be claimed once; completed is
            // overwritten from the ads_completed extra anyway.
            rewardState.completed = false;
            rewardState.consumed = false;

            Intent data = new Intent();
            data.putExtras(params);

            // The whole params bundle becomes the extras, so provider, ads_result, ads_completed
            // and errorMessage are read from it just as from the mediator's result.
            onActivityResult(777, Activity.RESULT_OK, data);
        } else {
            resetViews();
            // When viewing is not allowed, both tap targets are disabled and a DelayedAction is
            // posted to run after 1500 ms.
            if (model.isCanView()) {
                playButton.setEnabled(true);
                adImage.setOnClickListener(this);
            } else {
                playButton.setEnabled(false);
                adImage.setOnClickListener(null);
                new Handler().postDelayed(new DelayedAction(3, this), 1500L);
            }
            FyberEntity.Reward reward = model.getReward();
            // The reward rows are only made visible when the model carries a reward; otherwise
            // they keep the visibility set in the layout.
            if (reward != null) {
                firstRowLayout.setVisibility(View.VISIBLE);
                secondRowLayout.setVisibility(View.VISIBLE);

                goldRewardText.setText(NumberUtils.wholeFormat.format(reward.gold));
                stoneRewardText.setText(NumberUtils.wholeFormat.format(reward.stone));
                ironRewardText.setText(NumberUtils.wholeFormat.format(reward.iron));
                woodRewardText.setText(NumberUtils.wholeFormat.format(reward.wood));
            }
        }
    }

    /**
     * Returns the controls to idle: taps enabled, progress at zero, percentage text empty; the
     * unfinished-video path of onActivityResult also calls it through the weak reference.
     */
    public final void resetViews() {
        playButton.setEnabled(true);
        adImage.setOnClickListener(this);
        progressBar.setProgress(0);
        String amount = "";
        percentsText.setText(amount);
    }

    @Override
    public final void refresh() {
        super.refresh();

        // When the two store constants differ, provider id 4 is selected; configApplied keeps this
        // from running on later refreshes.
        if (!configApplied) {
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                AdManager.currentProvider = 4;
            }

            configApplied = true;
        }

        // The listener is registered before load starts, so events from this load reach
        // RewardState.
        AdManager.setListener(rewardState);
        AdManager.load(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        // Each registered provider gets the lifecycle call; every map value must be an
        // IAdProvider, or the cast throws ClassCastException.
        for (Object entry : AdManager.providers.entrySet()) {
            ((IAdProvider) ((Map.Entry) entry).getValue()).onCreate();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        getActivity();
        for (Object entry : AdManager.providers.entrySet()) {
            ((IAdProvider) ((Map.Entry) entry).getValue()).onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        getActivity();
        for (Object entry : AdManager.providers.entrySet()) {
            ((IAdProvider) ((Map.Entry) entry).getValue()).onStop();
        }
    }

    @Override
    public final void onDestroy() {
        AdManager.onDestroy(getActivity());
        super.onDestroy();
    }

    @Override
    public final void onBack() {
        AdManager.onBack(getActivity());
        super.onBack();
    }

    @Override
    public final void onClick(View v) {
        // The tap is reported as stats with a null callback before the video is launched.
        AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null).sendFyberStats(2, 1, "8.0.50",
                AdManager.currentProvider);

        // Both tap targets are disabled while the video runs; resetViews or onRefreshUi enables
        // them again.
        playButton.setEnabled(false);
        adImage.setOnClickListener(null);
        stopLoader();
        // The mediator activity shows the video; its result comes back under 777.
        Intent intent = new Intent(getActivity(), UnityAdsMediatorActivity.class);
        intent.putExtra("view_initializer", FyberRewardFragment.class.getCanonicalName());
        startActivityForResult(intent, 777);
        // Re-armed after the launch, so the video's result is claimed once.
        rewardState.consumed = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        IAdProvider provider = (IAdProvider) AdManager.providers.get(AdManager.currentProvider);
        // A busy provider leaves the view reset but with taps disabled, whatever result code
        // follows.
        if (provider.isBusy()) {
            resetViews();
            playButton.setEnabled(false);
            adImage.setOnClickListener(null);
        }

        // Only RESULT_OK under request 777 is handled; any other result ends after the busy check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 777) {
                String providerName = data.getStringExtra("provider");
                // A missing ads_result defaults to 4, so it takes the completed-or-unfinished
                // branch; 6 takes the error branch and any other status does nothing more.
                int adsStatus = data.getIntExtra("ads_result", 4);
                boolean adCompleted = data.getBooleanExtra("ads_completed", false);
                String errorMessage = data.getStringExtra("errorMessage");
                rewardState.completed = adCompleted;
                if (adsStatus == 4) {
                    // After onClick sets consumed to false, the first result finds old false and
                    // gets true, setting consumed; a second delivery of the same result finds it
                    // true and is skipped.
                    if (rewardState.tryClaim()) {
                        if (rewardState.completed) {
                            FyberRewardFragment fyberRewardFragment = rewardState.activityRef == null ? null :
                                    rewardState.activityRef.get();
                            if (fyberRewardFragment != null) {
                                // Status 1 marks a completed view; reportStats sends it with a
                                // RewardStatsCallback bound to the fragment.
                                RewardState.reportStats(fyberRewardFragment, 1);
                                int messageId = R.string.fyber_reward_given;
                                ToastHelper.showMessage(PelriRelV6App.instance, fyberRewardFragment.getStringResource(messageId));
                            }
                        } else {
                            FyberRewardFragment fyberRewardFragment = rewardState.activityRef == null ? null :
                                    rewardState.activityRef.get();
                            if (fyberRewardFragment != null) {
                                fyberRewardFragment.resetViews();
                                // Status 2 marks an unfinished video and is sent with a null
                                // callback after the view is reset.
                                RewardState.reportStats(fyberRewardFragment, 2);
                            }
                        }
                    }

                    // The same provider reselection as in refresh runs after every status-4
                    // result, claimed or not.
                    if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                        AdManager.currentProvider = 4;
                    }
                } else if (adsStatus == 6) {
                    if (errorMessage == null) {
                        // Falls back to the not-available string when the result carries no error
                        // text.
                        errorMessage = getString(R.string.not_available);
                    }

                    FyberRewardFragment fyberRewardFragment = rewardState.activityRef == null ? null : rewardState.activityRef.get();
                    // The error report is also guarded by tryClaim, so only the first error result
                    // after a launch produces stats and a toast.
                    if (fyberRewardFragment != null && rewardState.tryClaim()) {
                        RewardState.reportStats(fyberRewardFragment, 3);

                        String message = errorMessage == null
                                ? fyberRewardFragment.getStringResource(R.string.ui_unexpected_error) : errorMessage;

                        // The toast puts the error text and a second resource string on separate
                        // lines.
                        ToastHelper.showMessage(PelriRelV6App.instance, new StringBuilder(message).append('\n')
                                .append(fyberRewardFragment.getStringResource(R.string.video_ad_error_positive)).toString());
                    }
                }
            }
        }
    }

    /**
     * Extends the ad-events listener so AdManager can call it, and carries the claim flag shared
     * by onClick, onRefreshUi and onActivityResult.
     */
    public static final class RewardState extends AdEvents.Listener {
        /**
         * True once a result is claimed; false re-arms the next claim, and volatile makes the
         * plain writes in onClick and onRefreshUi visible to tryClaim.
         */
        public volatile boolean consumed;
        public WeakReference<FyberRewardFragment> activityRef;

        /**
         * Statuses 1 and 3 are sent with a RewardStatsCallback bound to the fragment and its
         * navigation listener; any other status is sent with a null callback.
         */
        public static void reportStats(FyberRewardFragment fyberRewardFragment, int status) {
            if (status == 1 || status == 3) {
                FyberAsyncService service = AsyncServiceFactory.createAsyncService(
                        FyberAsyncService.class, new RewardStatsCallback(
                                fyberRewardFragment.controller.navigationListener, fyberRewardFragment));
                service.sendFyberStats(4, status, "8.0.50", AdManager.currentProvider);
            } else {
                AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null).sendFyberStats(4, status, "8.0.50",
                        AdManager.currentProvider);
            }
        }

        // Returns true only for the first call after the state was reset
        public final synchronized boolean tryClaim() {
            // The synchronized read-and-set means two concurrent callers cannot both see false:
            // with consumed false the first call returns true and every later call returns false
            // until it is cleared.
            boolean old = consumed;
            consumed = true;
            return !old;
        }
    }
}
