/*
 * Shows a dialog for a timed online reward. While seconds remain, it shows a countdown and hides
 * the claim button and reward grid. When no time remains, it asks the async service to open the
 * reward. Models passed to onModelReceived drive the rest: an OnlineRewardEntity resets the timer
 * mode and fills the grid, and a claimed OnlineClaimedRewardEntity shows its message and closes
 * the dialog. When the countdown finishes, the same open request is sent again. The timer object
 * is shared between setupTimer and onDestroyView, which cancels it.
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

import animation.AnimationFactory;

import app.ui3.PlayerDialog;
import app.obviria.ControllerForwardCallback;
import app.obviria.ControllerForwardCallbackAlt;
import app.obviria.ObviRiaScreenBase;

import timer.CountdownTimer;

import ads.DestroyBundleFactory;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;
import org.pelrirel.android.v6.util.RecyclerUtils;
import view.widgets.Toaster;

public class OnlineRewardDialogFragment extends PlayerDialog<OnlineRewardEntity, ObviRiaScreenBase> implements DestroyBundleFactory.AdFragmentHost {

	public View timerLayout;
	public TextView timerText;
	
	public CountdownTimer timerManager;
	
	public OnlineRewardEntity.OnlineReward[] rewards;
	
	public AnimationLayerImageView tutorialImage;
	
	public IOButton claimButton;
	public GridView rewardsGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (controller == null) return;

		// Registers this dialog as the controller's view. This step is skipped when no controller
		// is attached.
		controller.view = this;
	}

	@Override
	public Bundle getResultBundle() {
		return null;
	}

	/**
	 * time is in seconds. A positive value switches to countdown mode and zero or below switches
	 * to claim mode. For example, time 90 is formatted from 90000 ms.
	 */
	public void setupTimer(final int itemId, long time){
		if (time > 0) {
			timerLayout.setVisibility(View.VISIBLE);
			claimButton.setVisibility(View.GONE);
			rewardsGrid.setVisibility(View.GONE);
			long millis = time * 1000;
			String lbl = org.pelrirel.android.v6.util.TimeUtils.formatTimeSpan(millis, true, true);
			timerText.setText(lbl);
			
			// The listener and timer are built only on the first call, so every later finish
			// reuses the itemId captured by that first call.
			if (timerManager == null) {
				CountdownTimer.CountdownListener listener = new CountdownTimer.CountdownListener() {

					@Override
					public void onCountdownFinished(int type) {
						AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
								new ControllerForwardCallback(controller, controller.navigationListener)).openOnlineReward(itemId);
					}
				};
				timerManager = new CountdownTimer(listener);
			}
			
			// Clears any tick under id 77 before adding the new one, so each call restarts the
			// countdown from the new millis value under the same id.
			timerManager.remove(77);
			
			CountdownTimer.CountdownTick timeTick = new CountdownTimer.CountdownTick(77, millis,
					timerText);
			timerManager.add(timeTick);
		} else {
			timerLayout.setVisibility(View.GONE);
			claimButton.setVisibility(View.VISIBLE);
			rewardsGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated without a parent. A tap on the root dismisses the dialog, while
		// the frame, tutorial image and bubble are made clickable so taps on them are consumed
		// there and do not reach the root's listener.
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.online_rewards_dialog, null);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		RelativeLayout dialogFrameLayout = view.findViewById(R.id.dialog_frame_layout);
		dialogFrameLayout.setClickable(true);

		AnimationLayerImageView tutorialImageImageView = view.findViewById(R.id.dialog_tutorial_reward_image);
		tutorialImageImageView.setClickable(true);

		RelativeLayout messageLayout = view.findViewById(R.id.bubble_message);
		messageLayout.setClickable(true);

		claimButton = view.findViewById(R.id.dialog_claim_button);
		rewardsGrid = view.findViewById(R.id.rewards_grid_view);

		// getArguments() must be non-null. The time left is read in seconds, and the id is passed
		// to every service call below.
		Bundle extras = getArguments();
		final long timeLeft = extras.getLong("arg_time_left");
		final int obviRiaId = extras.getInt("arg_online_rewards_id");

		tutorialImage = view.findViewById(R.id.dialog_tutorial_reward_image);
		// When the two store constants are equal, a static advisor image at 85% scale is shown,
		// closed while time remains. Otherwise an animated raw resource is chosen by the same rule
		// and played only once the view has a size, because the animation's target width and
		// height come from that size.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			tutorialImage.setScaleY(0.85f);
			tutorialImage.setScaleX(0.85f);

			if (timeLeft > 0) {
				tutorialImage.setImageResource(R.drawable.img_advisor_prize_closed);
			} else {
				tutorialImage.setImageResource(R.drawable.img_advisor_prize);
			}
		} else {
			tutorialImage.setScaleY(1.0f);
			tutorialImage.setScaleX(1.0f);
			final int resId = timeLeft > 0 ? R.raw.tutorial_reward_closed : R.raw.tutorial_girl_reward;
			tutorialImage.stopAnimation();
			RecyclerUtils.SizeChangeListener sizeChangeListener = (width, height) -> {
				AnimationFactory.AnimationParams params = new AnimationFactory.AnimationParams(resId);
				params.targetWidth = width;
				params.targetHeight = height;
				params.smooth = true;
				params.frameRate = 24;
				tutorialImage.playAnimation(params, null, -1);
			};
			RecyclerUtils.waitForSize(tutorialImage, sizeChangeListener);
		}

		timerLayout = view.findViewById(R.id.timer_view);
		timerText = view.findViewById(R.id.timer_text_view);
		
		// A positive time starts the local countdown; any other value requests the reward at once.
		if (timeLeft > 0) {
			setupTimer(obviRiaId, timeLeft);
		} else {
			AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
					new ControllerForwardCallback(controller, controller.navigationListener)).openOnlineReward(obviRiaId);
		}

		ImageButton closeButton = view.findViewById(R.id.close_id);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// This local shadows the field but finds the same view id. A tap asks the service to take
		// the reward for the id from the arguments.
		IOButton claimButton = view.findViewById(R.id.dialog_claim_button);
		claimButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
						new ControllerForwardCallbackAlt(controller, controller.navigationListener)).takeOnlineReward(obviRiaId);
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		// The tick writes into timerText, so it is stopped before the view hierarchy is released.
		if (timerManager != null) {
			timerManager.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onModelReceived(Bundle savedInstanceState, Object model) {

		if (model instanceof OnlineRewardEntity) {
			OnlineRewardEntity entity = (OnlineRewardEntity) model;
			// Passing the entity's time back to setupTimer switches between countdown and claim
			// mode. A null reward array leaves any earlier grid adapter in place.
			setupTimer(entity.getId(), entity.getTimeLeft());

			rewards = entity.getRewards();
			if (rewards != null) {
				final RewardsAdapter adapter = new RewardsAdapter();
				adapter.rewards = rewards;
				rewardsGrid.setAdapter(adapter);
			}
		} else if (model instanceof OnlineClaimedRewardEntity) {

			OnlineClaimedRewardEntity claimedRewardEntity = (OnlineClaimedRewardEntity) model;
			// An unclaimed result changes nothing and leaves the dialog open.
			if (claimedRewardEntity.isClaimed()) {
				String msg = claimedRewardEntity.getMessage();
				Toaster.showShortToast(PelriRelV6App.instance, msg);
				dismissAllowingStateLoss();
			}
		}
	}
}
