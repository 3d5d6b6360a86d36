/*
 * Runs the rewarded-video screen: each refresh fills the reward rows from the model and locks or
 * unlocks the play button and top image from the model's can-view flag. A tap sends a stats event,
 * locks both controls and starts UnityAdsMediatorActivity under request code 777; onActivityResult
 * reads the ad extras and reports reward, non-completion or error through
 * RewardHandler.reportReward. The shared claimed flag lets each launch report at most once. With
 * handled_by_village in params, onRefreshUi replays the stored extras through onActivityResult.
 * Lifecycle callbacks are passed on to LifecycleDispatcher's ad providers.
 */
package fyber.video;

import app.analytics.ServiceCallbackRunnable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import app.lifecycle.Lifecycle;
import app.lifecycle.AdProvider;
import app.lifecycle.LifecycleDispatcher;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.ui.widget.Toasts;
import fyber.FyberStatsController;
import fyber.FyberUpdateCallback;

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

/**
 * Rewarded video screen: shows the possible reward, starts the video ad and reports
 * the ad result to the server.
 */
public class FyberVideoFragment extends AbstractView<FyberEntity, FyberStatsController>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    /** Keeps the ad result state and reports the result for the fragment. */
    public static final class RewardHandler extends Lifecycle.LifecycleBase {
        /**
         * Written from several callers; tryClaim reads and sets it under the handler's lock, so
         * only one caller sees it unset.
         */
        public volatile boolean claimed;
        /**
         * Weak, so the handler alone does not keep the fragment reachable; once it is collected,
         * get returns null and the callers below report nothing.
         */
        public WeakReference<FyberVideoFragment> fragmentRef;

        public static void reportReward(FyberVideoFragment fyberVideoFragment, int adsEvent) {
            // Within this file 1 means the reward was earned, 2 that the video was not completed
            // and 3 an error; only 1 and 3 attach a FyberUpdateCallback bound to the fragment.
            if (adsEvent == 3 || adsEvent == 1) {
                // Error or success -> report with a callback that updates the fragment.
                BasePresenter presenter = fyberVideoFragment.controller;
                FyberAsyncService fyberAsyncService = AsyncServiceFactory
                        .createAsyncService(FyberAsyncService.class,
                                new FyberUpdateCallback(presenter.callback, fyberVideoFragment));
                fyberAsyncService.sendFyberStats(4, adsEvent, "8.0.55", 4);
            } else {
                // Other results -> report with no callback
                AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null)
                        .sendFyberStats(4, adsEvent, "8.0.55", 4);
            }
        }

        /** Returns true only for the first call after the state was reset. */
        public final synchronized boolean tryClaim() {
            // Example: after onClick sets claimed to false, the first result returns true and a
            // repeated result returns false.
            boolean wasUnclaimed = !this.claimed;
            this.claimed = true;
            return wasUnclaimed;
        }
    }

    public final RewardHandler rewardHandler = new RewardHandler();

    /**
     * Set true on the first onViewShown, so the block there runs at most once per fragment
     * instance.
     */
    public boolean registered = false;

    public ProgressBar progressBar;

    public TextView percentsText;

    public TextView goldText;

    public TextView stoneText;

    public TextView ironText;

    public TextView woodText;

    public LinearLayout firstRewardRow;

    public LinearLayout secondRewardRow;

    public IOButton playVideoButton;

    public ImageView topImage;

    public FyberVideoFragment() {
        // The handler starts claimed, so tryClaim returns false until claimed is set back to
        // false, as a video's launch and the village replay in refreshData do.
        this.rewardHandler.claimed = true;
        this.rewardHandler.fragmentRef = new WeakReference<>(this);
    }

    @Override
    public final int getViewId() {
        return R.layout.fyber_view;
    }


    @Override
    public final String getTitle() {
        return getStringRes(R.string.fyber_title);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.progressBar = (ProgressBar) view.findViewById(R.id.video_loader);
        this.percentsText = (TextView) view.findViewById(R.id.percents_value);
        this.goldText = (TextView) view.findViewById(R.id.fyber_reward_gold);
        this.stoneText = (TextView) view.findViewById(R.id.fyber_reward_stone);
        this.ironText = (TextView) view.findViewById(R.id.fyber_reward_iron);
        this.woodText = (TextView) view.findViewById(R.id.fyber_reward_wood);
        this.firstRewardRow = (LinearLayout) view.findViewById(R.id.reward_first_row_layout);
        this.secondRewardRow = (LinearLayout) view.findViewById(R.id.reward_second_row_layout);
        IOButton playVideoButton = (IOButton) view.findViewById(R.id.fyber_play_video);
        this.playVideoButton = playVideoButton;
        playVideoButton.setOnClickListener(this);
        ImageView topImage = (ImageView) view.findViewById(R.id.fyber_top_image);
        this.topImage = topImage;
        topImage.setOnClickListener(this);
    }

    @Override
    public final void pauseView() {
        LifecycleDispatcher.stopAll(getActivity());
        super.pauseView();
    }

    @Override
    public final void onRefreshUi() {
        Bundle bundle = this.params;
        // A missing Bundle or an unset flag means a normal refresh; only the village replay skips
        // to the end of the method.
        if (bundle == null || !bundle.getBoolean("handled_by_village")) {
            resetRewardViews();
            if (this.model.isCanView()) {
                // Server allows a reward video -> unlock both controls.
                this.playVideoButton.setEnabled(true);
                this.topImage.setOnClickListener(this);
            } else {
                // Not available yet -> lock both controls.
                this.playVideoButton.setEnabled(false);
                this.topImage.setOnClickListener(null);
                // Only while viewing is not allowed is a ServiceCallbackRunnable posted, 1500 ms
                // later, on a Handler of the current thread's looper.
                new Handler().postDelayed(new ServiceCallbackRunnable(1, this), 1500L);
            }
            FyberEntity.Reward reward = this.model.getReward();
            if (reward != null) {
                // Without a reward the rows keep whatever visibility they had.
                this.firstRewardRow.setVisibility(View.VISIBLE);
                this.secondRewardRow.setVisibility(View.VISIBLE);
                this.goldText.setText(NumberUtils.wholeFormat.format(reward.getGold()));
                this.stoneText.setText(NumberUtils.wholeFormat.format(reward.getStone()));
                this.ironText.setText(NumberUtils.wholeFormat.format(reward.getIron()));
                this.woodText.setText(NumberUtils.wholeFormat.format(reward.getWood()));
                return;
            }
            return;
        }
        // The ad was already handled by the village: clear the flag and replay its result here.
        this.params.remove("handled_by_village");
        this.params.getString("provider");
        // claimed is cleared so the replayed result can claim once; enabled is overwritten inside
        // onActivityResult from the ads_completed extra.
        this.rewardHandler.enabled = false;
        this.rewardHandler.claimed = false;
        Intent intent = new Intent();
        Bundle extras = this.params;
        intent.putExtras(extras);
        // -1 equals Activity.RESULT_OK, so with code 777 the replay passes the same check a real
        // launch must pass.
        onActivityResult(777, -1, intent);
    }

    /**
     * Unlocks both controls and clears the progress display; onActivityResult may lock the
     * controls again right after calling it.
     */
    public final void resetRewardViews() {
        this.playVideoButton.setEnabled(true);
        this.topImage.setOnClickListener(this);
        this.progressBar.setProgress(0);
        this.percentsText.setText("");
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (!this.registered) {
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            }
            this.registered = true;
        }
        LifecycleDispatcher.detachAll(this.rewardHandler);
        LifecycleDispatcher.destroyAll(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LifecycleDispatcher.pauseAll(getActivity());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Runs for every result, before the request code check: when the provider under key 4 is
        // ready, progress is cleared and both controls end up locked.
        if (LifecycleDispatcher.listeners.get(4).isReady()) {
            resetRewardViews();
            this.playVideoButton.setEnabled(false);
            this.topImage.setOnClickListener(null);
        }
        if (resultCode != Activity.RESULT_OK || requestCode != 777) {
            return;
        }

        intent.getStringExtra("provider");
        // A missing ads_result extra defaults to 4, so it takes the completion path below.
        int adsResult = intent.getIntExtra("ads_result", 4);
        boolean adsCompleted = intent.getBooleanExtra("ads_completed", false);
        String errorMessage = intent.getStringExtra("errorMessage");
        // enabled decides the report below: a completed video reports 1 and shows the reward
        // toast, otherwise the views are reset and 2 is reported.
        rewardHandler.enabled = adsCompleted;
        if (adsResult == 4) {
            // The claim is used up even when the fragment reference is gone and nothing gets
            // reported.
            boolean tryRewardOnceFlag = rewardHandler.tryClaim();
            if (tryRewardOnceFlag) {
                if (rewardHandler.enabled) {
                    FyberVideoFragment fragment = rewardHandler.fragmentRef == null ? null : rewardHandler.fragmentRef.get();
                    if (fragment != null) {
                        RewardHandler.reportReward(fragment, 1);
                        Toasts.showToast(PelriRelV6App.instance, fragment.getStringRes(R.string.fyber_reward_given), Toast.LENGTH_SHORT);
                    }
                } else {
                    FyberVideoFragment fragment2 = rewardHandler.fragmentRef == null ? null : rewardHandler.fragmentRef.get();
                    if (fragment2 != null) {
                        fragment2.resetRewardViews();
                        RewardHandler.reportReward(fragment2, 2);
                    }
                }
            }
            ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
            return;
        }
        // Results other than 4 and 6 report nothing and leave the claim untouched.
        if (adsResult != 6) {
            return;
        }
        if (errorMessage == null) {
            errorMessage = getString(R.string.not_available);
        }
        // On the error path a missing fragment returns before claiming, so a later result can
        // still claim.
        FyberVideoFragment rewardedFragment = rewardHandler.fragmentRef == null ? null : rewardHandler.fragmentRef.get();
        if (rewardedFragment == null) {
            return;
        }
        if (rewardHandler.tryClaim()) {
            RewardHandler.reportReward(rewardedFragment, 3);
            if (errorMessage == null) {
                errorMessage = rewardedFragment.getStringRes(R.string.ui_unexpected_error);
            }
            // The toast text is the error message, a newline, then the positive error string.
            Toasts.showToast(PelriRelV6App.instance, androidx.browser.browseractions.StringsAndLists.builderOf(errorMessage, "\n").append(rewardedFragment.getStringRes(R.string.video_ad_error_positive)).toString(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onClick(View view) {
        // Sent on every tap with no callback, before the controls are locked and the video is
        // launched.
        AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null).sendFyberStats(2, 1, "8.0.55", 4);
        // Both controls stay locked until resetRewardViews or the next onRefreshUi unlocks them.
        this.playVideoButton.setEnabled(false);
        this.topImage.setOnClickListener(null);
        onClaim();
        // The mediator activity shows the video; its result comes back under 777.
        Intent intent = new Intent(getActivity(), UnityAdsMediatorActivity.class);
        // Tells the mediator activity which view started it, by this class's canonical name.
        intent.putExtra("view_initializer", FyberVideoFragment.class.getCanonicalName());
        startActivityForResult(intent, 777);
        // Re-armed after the launch, so the video's result is claimed once.
        this.rewardHandler.claimed = false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getActivity();
        // Forwards onCreate to every listener; each map value must be an AdProvider or the cast
        // throws.
        Iterator it = LifecycleDispatcher.listeners.entrySet().iterator();
        while (it.hasNext()) {
            ((AdProvider) ((Map.Entry) it.next()).getValue()).onCreate();
        }
    }

    @Override
    public final void onDestroy() {
        LifecycleDispatcher.resumeAll(getActivity());
        super.onDestroy();
    }

    @Override
    public final void onResult(Bundle bundle, Object obj) {
        // The Bundle and object from the holdings result are not used; it only reloads the
        // screen's data with a callback bound to this view class.
        BasePresenter controller = this.controller;
        FyberAsyncService fyberAsyncService = AsyncServiceFactory.createAsyncService(
                FyberAsyncService.class, new AsyncServiceCallbackForView(controller.callback, FyberVideoFragment.class, null));
        fyberAsyncService.loadFyberData(5, 1, "8.0.55", 4);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getActivity();
        // Same forwarding as in onCreate, for onStart.
        Iterator it = LifecycleDispatcher.listeners.entrySet().iterator();
        while (it.hasNext()) {
            ((AdProvider) ((Map.Entry) it.next()).getValue()).onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        getActivity();
        // Same forwarding again, for onStop.
        Iterator it = LifecycleDispatcher.listeners.entrySet().iterator();
        while (it.hasNext()) {
            ((AdProvider) ((Map.Entry) it.next()).getValue()).onStop();
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        // For the village replay the zoom animation is turned off before the base class sets up
        // the view.
        if (this.params != null && this.params.getBoolean("handled_by_village")) {
            setZoomAnimation(false);
        }
        super.onViewCreated(view, bundle);
    }

}
