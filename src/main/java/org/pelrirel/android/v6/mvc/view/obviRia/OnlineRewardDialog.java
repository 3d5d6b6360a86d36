/*
 * Shows a reward dialog that either counts down to an online reward or lets the player claim it.
 * newInstance stores the reward id and remaining seconds in the arguments and attaches a
 * controller, and onCreate registers the dialog as that controller's listener. onCreateView reads
 * the arguments and either starts the countdown or asks the service to open the reward right away.
 * Opening and claiming both go through ObviRiaAsyncService with the shared controller. onResult
 * handles the two result types: an opened reward refreshes the timer and the grid, and a
 * successful claim notifies the callback and closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.util.TimeUtils;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.dialogs.BaseLoadingDialog;

import app.animation2.FlashViewFactory;

import app.map.holdings.HoldingsController;

import onlinereward.OnlineRewardDialogController;
import onlinereward.OpenRewardCallback;
import onlinereward.TakeRewardCallback;

import timer.CountdownTimer;

import app.ui.widget.Toasts;

public class OnlineRewardDialog extends BaseLoadingDialog<OnlineRewardEntity, OnlineRewardDialogController> implements HoldingsController.HoldingsResultListener {

    /**
     * Created lazily by showTimer the first time a positive time is shown, and cancelled in
     * onDestroyView.
     */
    public CountdownTimer countdown;

    /**
     * Holds the last non-null reward array taken from an OnlineRewardEntity result in onResult.
     */
    public OnlineRewardEntity.OnlineReward[] rewards;

    public IOButton claimButton;
    public GridView rewardsGrid;
    public AnimationLayerImageView rewardImage;

    // The timer view together with its text view
    public View timerView;
    public TextView timerText;

    /**
     * Set only by newInstance; onResult checks it for null before calling it.
     */
    public Callback callback;

    /**
     * Told when the reward has been claimed.
     */
    public interface Callback {
        void onClaimed();
    }

    /**
     * A dialog for the reward of the given id, opened once timeLeft (seconds) has run out.
     */
    public static OnlineRewardDialog newInstance(int onlineRewardId, long timeLeft, Callback callback) {
        OnlineRewardDialog dialog = new OnlineRewardDialog();
        Bundle args = new Bundle();
        args.putLong("arg_time_left", timeLeft);
        args.putInt("arg_online_rewards_id", onlineRewardId);
        dialog.setArguments(args);
        dialog.callback = callback;
        // The controller is created here, and onCreate then points its listener back at this
        // dialog.
        dialog.config = new OnlineRewardDialogController();
        return dialog;
    }

    @Override
    public final Bundle buildArguments() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this dialog the receiver of the controller's results, which arrive in onResult.
        if (config != null) {
            config.listener = this;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (RelativeLayout) inflater.inflate(R.layout.online_rewards_dialog, null);
        // A tap on the root area outside the dialog frame dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        RelativeLayout dialogContentLayout = (RelativeLayout) view.findViewById(R.id.dialog_frame_layout);
        // The content views are made clickable so that they consume taps, which keeps taps inside
        // the frame from reaching the root's dismiss listener.
        dialogContentLayout.setClickable(true);
        AnimationLayerImageView rewardTitleImageView = (AnimationLayerImageView) view.findViewById(R.id.dialog_tutorial_reward_image);
        rewardTitleImageView.setClickable(true);
        RelativeLayout rewardContainer = (RelativeLayout) view.findViewById(R.id.bubble_message);
        rewardContainer.setClickable(true);

        claimButton = (IOButton) view.findViewById(R.id.dialog_claim_button);
        rewardsGrid = (GridView) view.findViewById(R.id.rewards_grid_view);

        Bundle args = getArguments();
        // A missing argument defaults to 0, which takes the no-timer path and opens the reward at
        // once.
        final long timeLeft = args.getLong("arg_time_left", 0);
        final int rewardId = args.getInt("arg_online_rewards_id", 0);

        rewardImage = view.findViewById(R.id.dialog_tutorial_reward_image);
        // One branch shows a static drawable at 0.85 scale, and the other plays a looping raw
        // animation at full scale; in both, the closed artwork is used while time remains.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            rewardImage.setScaleY(0.85F);
            rewardImage.setScaleX(0.85F);
            if (timeLeft > 0) {
                rewardImage.setImageResource(R.drawable.img_advisor_prize_closed);
            } else {
                rewardImage.setImageResource(R.drawable.img_advisor_prize);
            }
        } else {
            rewardImage.setScaleY(1.0F);
            rewardImage.setScaleX(1.0F);
            final int rawId;
            if (timeLeft > 0) {
                rawId = R.raw.tutorial_reward_closed;
            } else {
                rawId = R.raw.tutorial_girl_reward;
            }
            rewardImage.clearFlashAnimation();
            // The animation needs the view's real pixel size, so it is deferred until layout has
            // measured the image view.
            ViewUtils2.whenSizeKnown(rewardImage, new ViewUtils2.OnSizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    final FlashViewFactory.Options options = new FlashViewFactory.Options(rawId);
                    options.targetWidth = width;
                    options.targetHeight = height;
                    options.loop = true;
                    options.fps = 24;
                    rewardImage.startAnimation(options, null, -1);
                }
            });
        }

        timerView = view.findViewById(R.id.timer_view);
        timerText = view.findViewById(R.id.timer_text_view);
        if(timeLeft > 0) {
            showTimer(rewardId, timeLeft);
        } else {
            // With no time left the reward is opened immediately, and the resulting
            // OnlineRewardEntity then drives showTimer and the grid.
            AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class, new OpenRewardCallback(config, config.callback))
                    .openOnlineReward(rewardId);
        }

        ImageButton closeButton = (ImageButton) view.findViewById(R.id.close_id);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        IOButton claimButton = (IOButton) view.findViewById(R.id.dialog_claim_button);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a take request for the same id, and a successful claim reaches
                // onResult as an OnlineClaimedRewardEntity.
                AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class, new TakeRewardCallback(config, config.callback))
                        .takeOnlineReward(rewardId);
            }
        });

        return view;
    }

    /**
     * Switches between two states: while time remains it shows only the timer and schedules an
     * open when the countdown ends; otherwise it hides the timer and shows the claim button and
     * reward grid.
     */
    public final void showTimer(final int rewardId, long timeLeftInSeconds) {
        if(timeLeftInSeconds > 0) {
            timerView.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.GONE);
            rewardsGrid.setVisibility(View.GONE);

            // Seconds are converted to milliseconds for formatting and for the tick, so 90 seconds
            // becomes 90000.
            long timeLeft = timeLeftInSeconds * 1000;
            String formattedTime = TimeUtils.formatTimeSpan(timeLeft, true, true);
            timerText.setText(formattedTime);
            if(countdown == null) {
                countdown = new CountdownTimer(new CountdownTimer.CountdownListener() {
                    @Override
                    public final void onCountdownFinished(int countdownId) {
                        // When the countdown ends, the reward is opened, and its result comes back
                        // through onResult, which calls showTimer again with the new time.
                        AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class, new OpenRewardCallback(config, config.callback))
                                .openOnlineReward(rewardId);
                    }
                });
            }
            // The tick with the same id is removed before a new one is added, so repeated calls
            // keep only one running tick.
            countdown.remove(77);
            countdown.add(new CountdownTimer.CountdownTick(77, timeLeft, timerText));
        } else {
            timerView.setVisibility(View.GONE);
            claimButton.setVisibility(View.VISIBLE);
            rewardsGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroyView() {
        if(countdown != null) {
            // Stops the countdown so that it cannot fire an open request after the views are gone.
            countdown.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void onResult(Bundle savedState, Object result) {
        if (result instanceof OnlineRewardEntity) {
            OnlineRewardEntity entity = (OnlineRewardEntity) result;
            // The timer state is refreshed from each opened reward.
            showTimer(entity.onlineRewardId, entity.getTimeLeft());
            // A new adapter is set only when the entity carries rewards; otherwise the grid keeps
            // whatever it already shows.
            if ((rewards = entity.getRewards()) != null) {
                OnlineRewardEntity.OnlineReward[] rewards = this.rewards;
                RewardGridAdapter adapter = new RewardGridAdapter();
                adapter.rewards = rewards;
                rewardsGrid.setAdapter(adapter);
            }
        } else if (result instanceof OnlineClaimedRewardEntity) {
            OnlineClaimedRewardEntity e = (OnlineClaimedRewardEntity) result;
            // A failed claim does nothing, and the dialog stays open.
            if (e.isSuccess()) {
                Toasts.showToast(PelriRelV6App.instance, e.getMessage(), Toast.LENGTH_SHORT);
                if (callback != null) {
                    callback.onClaimed();
                }
                dismissAllowingStateLoss();
            }
        }
    }
}
