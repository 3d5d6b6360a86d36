/*
 * Shows a rewarded-video screen: a play button and top image start an ad, a progress bar animates
 * while it is ready, and the reward rows show the gold, stone, iron and wood amounts from the
 * model. Clicks go to AdsManager, whose callbacks arrive in VideoAdCallback; playback results come
 * back through onActivityResult with request code 777. That code is either real or synthesized in
 * onRefreshUi when the params flag "handled_by_village" is set. A result is reported only if
 * onProviderDisabled armed the callback first, and reports with status 1 or 3 come back through
 * onViewResult, which reloads the data.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ads.AdsListener;
import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextUtil;

public class FyberView extends AbstractView<FyberEntity, FyberController> implements View.OnClickListener,
		ViewResultListener {

	private LinearLayout firstRowLayout;
	private LinearLayout secondRowLayout;
	private IOButton playButton;
	private ProgressBar progressBar;
	TextView percentsView;
	private TextView goldView;
	private TextView stoneView;
	private TextView ironView;
	private TextView woodView;
	private ImageView topImage;

	/**
	 * Single listener instance, registered with AdsManager on every resume; its rewardHandled flag
	 * is shared state between onRefreshUi, onActivityResult and the ad callbacks.
	 */
	VideoAdCallback adCallback = new VideoAdCallback();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// When the village already handled the ad, the zoom animation is turned off before super
		// runs, so it is set before the base class builds the view.
		if (params != null && params.getBoolean("handled_by_village")) {
			setZoomAnimation(false);
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.fyber_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.fyber_view;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.video_loader);

		percentsView = (TextView) view.findViewById(R.id.percents_value);

		goldView = (TextView) view.findViewById(R.id.fyber_reward_gold);
		stoneView = (TextView) view.findViewById(R.id.fyber_reward_stone);
		ironView = (TextView) view.findViewById(R.id.fyber_reward_iron);
		woodView = (TextView) view.findViewById(R.id.fyber_reward_wood);

		firstRowLayout = (LinearLayout) view.findViewById(R.id.reward_first_row_layout);
		secondRowLayout = (LinearLayout) view.findViewById(R.id.reward_second_row_layout);

		playButton = (IOButton) view.findViewById(R.id.fyber_play_video);
		playButton.setOnClickListener(this);

		topImage = (ImageView) view.findViewById(R.id.fyber_top_image);
		topImage.setOnClickListener(this);
	}

	/**
	 * Re-enables the controls and clears the progress bar and percent text, ready for a new video.
	 */
	private void resetReward() {
		updateSettlementInfo();
		progressBar.setProgress(0);
		percentsView.setText("");
	}

	/**
	 * Removing the image listener, not just disabling the button, stops both click targets from
	 * starting a second ad while one is loading or playing.
	 */
	private void disableControls() {
		playButton.setEnabled(false);
		topImage.setOnClickListener(null);
	}

	private void updateSettlementInfo() {
		playButton.setEnabled(true);
		topImage.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		// The village path arms the callback and then replays the result extras stored in params
		// as a 777 result. The flag is removed first, so a later refresh takes the normal branch.
		// Example: extras with ads_result 4 and ads_completed true give the reward toast.
		if (params != null && params.getBoolean("handled_by_village")) {
			params.remove("handled_by_village");
			adCallback.onProviderDisabled(params.getString("provider"));
			Intent intent = new Intent();
			intent.putExtras(params);
			onActivityResult(777, Activity.RESULT_OK, intent);
		} else {
			resetReward();
			if (model.canView) {
				updateSettlementInfo();
			} else {
				disableControls();
				// When viewing is not allowed yet, controls stay off and a retry is posted after
				// 1.5 seconds.
				new Handler().postDelayed(new DelayedRetryRunnable(this), 1500l);
			}
			FyberEntity.Reward reward = model.reward;
			// With no reward the rows keep whatever visibility they already have.
			if (reward != null) {
				firstRowLayout.setVisibility(View.VISIBLE);
				secondRowLayout.setVisibility(View.VISIBLE);

				goldView.setText(NumberFormatter.formatObject(reward.gold));
				stoneView.setText(NumberFormatter.formatObject(reward.stone));
				ironView.setText(NumberFormatter.formatObject(reward.iron));
				woodView.setText(NumberFormatter.formatObject(reward.wood));
			}
		}
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that AdsManager consumes also reset and lock the UI; the 777 check below still
		// runs independently.
		if (AdsManager.handleActivityResult(requestCode, resultCode, data)) {
			resetReward();
			disableControls();
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 777) {
			String providerString = data.getStringExtra("provider");
			// A missing ads_result defaults to 4, which is treated as a status change, and a
			// missing ads_completed counts as not completed. Values other than 4 or 6 are ignored.
			int adsResult = data.getIntExtra("ads_result", 4);
			boolean adsCompleted = data.getBooleanExtra("ads_completed", false);
			String errorMessage = data.getStringExtra("errorMessage");
			// Must be set before onProviderStatusChanged, which reads providerEnabled to decide
			// between reward and reset.
			adCallback.providerEnabled = adsCompleted;
			if (adsResult == 4) {
				adCallback.onProviderStatusChanged(providerString);
			} else if (adsResult == 6) {
				if (errorMessage == null) {
					errorMessage = "N/A";
				}
				adCallback.onProviderError(providerString, errorMessage);
			}
		}
	}

	@Override
	public void onClick(View view) {
		FyberController.sendFyberStats(2, 1,
				PelriRelV6App.getInstance());
		disableControls();
		startLoader();
		AdsManager.initializeAds(getActivity(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsManager.onStart(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AdsManager.onResume(getActivity());
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// Platform 4 is selected only on the first resume. Listener and activity are set again on
		// each resume so AdsManager calls back into this instance.
		if (!adRequested) {
			AdsManager.setActivePlatformId(4);
			adRequested = true;
		}
		AdsManager.setListener(adCallback);
		AdsManager.setActivity(getActivity());
	}

	private boolean adRequested = false;

	@Override
	public final void onViewPaused() {
		AdsManager.onPause(getActivity());
		super.onViewPaused();
	}

	@Override
	public void onStart() {
		super.onStart();
		AdsManager.onStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		AdsManager.onStop(getActivity());
	}

	@Override
	public void onDestroy() {
		AdsManager.onDestroy(getActivity());
		super.onDestroy();
	}

	@Override
	public final void closeViewIfIdle() {
		super.closeViewIfIdle();
	}

	final class VideoAdCallback extends AdsListener.DefaultAdsListener {

		/**
		 * Starts true, so nothing is reported until onProviderDisabled clears it; volatile because
		 * callbacks may arrive off the main thread.
		 */
		volatile boolean rewardHandled = true;

		private VideoAdCallback() {
		}

		@Override
		public final void onAdsReady() {
			super.onAdsReady();
			FyberController.sendFyberStats(3, 1,
					PelriRelV6App.getInstance());
			disableControls();
			stopLoader();
			// The bar fills 0 to 100 over AdsManager's timeout, decelerating; the attached
			// listeners update the percent text and handle the end of the animation.
			ObjectAnimator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
			progressAnim.setDuration(AdsManager.getTimeout());
			progressAnim.setInterpolator(new DecelerateInterpolator());
			progressAnim.addUpdateListener(new PercentsUpdateListener(FyberView.this));
			progressAnim.addListener(new RewardAnimationListener(FyberView.this));
			progressAnim.start();
		}

		@Override
		public final void onAdsFailed() {
			super.onAdsFailed();
			// Uses the listener variant, so onViewResult reloads the data after the failure is
			// recorded.
			controller.sendFyberStatsWithListener(3,
					2,
					PelriRelV6App.getInstance(), FyberView.this);
			ToastHelper.makeTextNoIcon(PelriRelV6App.getInstance(),
					getStringRes(R.string.fyber_no_videos_available), 3500).show();
			AdsManager.setActivePlatformId(4);
		}

		@Override
		public final void onProviderDisabled(String provider) {
			super.onProviderDisabled(provider);
			rewardHandled = false;
		}

		@Override
		public final void onProviderStatusChanged(String provider) {
			super.onProviderStatusChanged(provider);
			// Reports at most once per armed video. An incomplete video resets the UI and reports
			// status 2, which takes the static stats path without a reload.
			boolean canEmit = tryClaimResult();
			if (canEmit) {
				if (providerEnabled) {
					reportVideoEnd(1);
					ToastHelper.makeText(PelriRelV6App.getInstance(),
							getStringRes(R.string.fyber_reward_given), 3500).show();
				} else {
					resetReward();
					reportVideoEnd(2);
				}
			}
			AdsManager.setActivePlatformId(4);
		}

		@Override
		public final void onProviderEnabled(String provider) {
			super.onProviderEnabled(provider);
		}

		@Override
		public final void onProviderError(String provider, String errorMessage) {
			super.onProviderError(provider, errorMessage);
			boolean canEmit = tryClaimResult();
			if (canEmit) {
				reportVideoEnd(3);
				if (errorMessage == null) {
					// A null message falls back to the generic error text; the positive follow-up
					// line is appended either way.
					errorMessage = getStringRes(R.string.ui_unexpected_error);
				}
				errorMessage += TextUtil.NEWLINE + getStringRes(R.string.video_ad_error_positive);
				ToastHelper.makeText(PelriRelV6App.getInstance(), errorMessage,
						3500).show();
			}
		}

		// Returns true only for the first result after a video was started.
		private synchronized boolean tryClaimResult() {
			// Synchronized so two callbacks racing for one result cannot both see false.
			boolean canEmit = !rewardHandled;
			rewardHandled = true;
			return canEmit;
		}

		private void reportVideoEnd(int videoEndStatus) {
			// Statuses 1 (completed) and 3 (error) report with this view as listener, which
			// triggers a data reload; any other status is sent without a callback.
			switch (videoEndStatus) {
				case 3:
				case 1:
					controller.sendFyberStatsWithListener(4, videoEndStatus,
							PelriRelV6App.getInstance(), FyberView.this);
					break;
				default:
					FyberController.sendFyberStats(4, videoEndStatus,
							PelriRelV6App.getInstance());
					break;
			}
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object o, Bundle bundle) {
		controller.loadFyberData(5, 1, PelriRelV6App.getInstance());
	}
}
