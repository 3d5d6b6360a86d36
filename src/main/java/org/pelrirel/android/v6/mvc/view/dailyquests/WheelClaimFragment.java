/*
 * Shows the prize from a wheel spin and lets the player claim it, respin, or watch a video ad to
 * multiply it. onCreateView reads the prize, respin cost and ad settings from the fragment
 * arguments and fades the result in. Button clicks go to a ClaimCallback, whose boolean answer
 * decides whether the screen stays blocked. Ad events reach the inner VideoAdsListener from
 * AdsManager, which gets it in onResume, and also through onActivityResult with request code 777.
 * A pending flag lets one finished ad call rescale the reward. The callback and controller fields
 * must be set before the fragment resumes or is clicked.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.text.NumberFormat;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ads.AdsListener;
import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelPrizeMagnifier;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextUtil;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * As the ViewResultListener, onViewResult starts ad initialization, and the ready or failed answer
 * then decides whether the ad row shows.
 */
public final class WheelClaimFragment extends Fragment implements View.OnClickListener,
        MessageActionsController.MapController.ViewResultListener {

    /**
     * Host-side actions. claim and respin return true when the screen should stay blocked while
     * they run. refresh is called after the ad row is shown or hidden, onResumeView on each
     * resume, and showProgress while ads initialize.
     */
    public interface ClaimCallback {
        void onResumeView();
        void showProgress();
        boolean claim(boolean adMode);
        boolean respin();
        void refresh();
    }

    private IORelativeLayout rootLayout;

    private Button claimButton;
    private Button respinButton;

    private WheelPrizeMagnifier magnifier;
    private TextView amountText;
    private TextView rewardDescriptionText;

    private View claimContent;
    private TextView respinCostText;

    /**
     * True while the ad-multiplier row is shown. It is first read from the arguments and later
     * overwritten by the ads-ready and ads-failed callbacks.
     */
    private boolean adMode;
    private TextView claimMessage;
    private View claimButtonContainer;
    private Button fyberButton;
    private View fyberContainer;
    private ProgressBar fyberProgress;
    /**
     * Factor that finishVideo applies to the reward. It is read from the arguments only when
     * adMode starts out true.
     */
    private int adMultiplier;
    private ImageView fyberIcon;
    ImageView adCheckedIcon;
    ImageView playIcon;
    /**
     * Unscaled prize, the base from which finishVideo counts up to the multiplied value.
     */
    private long rewardAmount;

    /**
     * Package-private and never assigned here, yet onResume and onClick dereference it, so it must
     * be set before the fragment resumes or receives a click.
     */
    ClaimCallback callback;
    WheelOfFortuneController controller;

    /**
     * Created with the fragment so that onCreateView can feed it a replayed result before onResume
     * registers it with AdsManager.
     */
    VideoAdsListener adListener = new VideoAdsListener();


    @Override
    @SuppressLint("StringFormatMatches")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (IORelativeLayout) inflater.inflate(R.layout.view_wheel_of_fortune_claim, container, false);
        // Block surroundings
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        claimButton = (Button) rootLayout.findViewById(R.id.wheel_button_claim);
        claimButton.setOnClickListener(this);
        respinButton = (Button) rootLayout.findViewById(R.id.wheel_button_respin);
        respinButton.setOnClickListener(this);

        claimContent = rootLayout.findViewById(R.id.wheel_claim_content);
        amountText = (TextView) rootLayout.findViewById(R.id.wheel_claim_amount);
        rewardDescriptionText = (TextView) rootLayout.findViewById(R.id.wheel_claim_reward_description);
        magnifier = (WheelPrizeMagnifier) rootLayout.findViewById(R.id.wheel_of_fortune_magnifier);
        respinCostText = (TextView) rootLayout.findViewById(R.id.tv_wheel_respin_cost);

        // Arguments are required, since they are dereferenced at once without a null check.
        final Bundle arguments = getArguments();
        Bitmap wheelBitmap = arguments.getParcelable("WHEEL_BITMAP");
        // The bitmap is removed from the arguments after it is read, so a view recreated from the
        // same arguments gets null here.
        arguments.remove("WHEEL_BITMAP");
        boolean canRespin = arguments.getBoolean("CAN_RESPIN");
        int respinCost = arguments.getInt("REPSIN_COST");
        rewardAmount = arguments.getLong("REWARD_AMOUNT");
        String rewardDescription = arguments.getString("arg_reward_description");

        // Compact form for the static label; finishVideo later rewrites the text with the full
        // NumberFormat while counting up.
        String amount = NumberFormatter.formatCompact(rewardAmount);
        amountText.setText(amount);
        rewardDescriptionText.setText(rewardDescription);

        respinCostText.setText(NumberFormatter.formatObject(respinCost));
        respinButton.setEnabled(canRespin);

        magnifier.setWheelBitmap(wheelBitmap);
        // Waits for the magnifier's first draw, so the amount and the content fade in 500 ms after
        // the wheel image appears. Each view is made visible when its 300 ms alpha animation
        // starts; returning true lets that draw go ahead.
        ViewUtils.runOnPreDraw(magnifier, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                amountText.animate().setStartDelay(500).setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                amountText.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1f);
                claimContent.animate().setStartDelay(500).setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                claimContent.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1f);
                return true;
            }
        });

        // The wobble, the progress range and the multiplier label are set up only when the
        // arguments flag ad mode.
        adMode = arguments.getBoolean("arg_ad_video_intent", false);
        claimMessage = (TextView) rootLayout.findViewById(R.id.wheel_claim_message);
        claimButtonContainer = rootLayout.findViewById(R.id.wheel_claim_btn_container);
        fyberContainer = rootLayout.findViewById(R.id.wheel_claim_fyber_container);
        fyberIcon = (ImageView) rootLayout.findViewById(R.id.wheel_of_fortune_fyber_icon);
        fyberButton = (Button) rootLayout.findViewById(R.id.wheel_of_fortune_btn_fyber);
        playIcon = (ImageView) rootLayout.findViewById(R.id.wheel_claim_fyber_iv_play);
        adCheckedIcon = (ImageView) rootLayout.findViewById(R.id.wheel_of_fortune_iv_ad_checked);
        fyberProgress = (ProgressBar) rootLayout.findViewById(R.id.wheel_claim_fyber_progress_fill);

        if (adMode) {
            ViewUtils.addOnceGlobalLayoutListener(fyberIcon, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() { AnimationsUtil.createWobble(fyberIcon, true, 1.15f, 3000).start(); }
            });
            // 1000 matches the end value the ad-button animation drives the progress to.
            fyberProgress.setMax(1000);

            fyberButton.setOnClickListener(this);

            adMultiplier = arguments.getInt("arg_ad_video_multiplier");
            fyberButton.setText(getString(R.string.claim_multiplier, adMultiplier));
        }

        // Shows or hides the ad row to match adMode before the screen is enabled.
        refreshFyberVisibility();
        rootLayout.setEnabled(true);

        // handle ad call "in progress"
        if (arguments != null && arguments.getBoolean("handled_by_village")) {
            arguments.remove("handled_by_village");
            adListener.onProviderDisabled(arguments.getString("provider"));
            Intent data = new Intent();
            data.putExtras(arguments);
            onActivityResult(777, Activity.RESULT_OK, data);
        }

        return rootLayout;
    }

    @Override
    public void onClick(View v) {
        // Unknown ids leave blockScreen false, which re-enables the root.
        boolean blockScreen = false;
        switch (v.getId()) {
            case R.id.wheel_button_claim:
                blockScreen = callback.claim(false);
                break;
            // The ad button always blocks the screen and runs a progress bar from 0 to 1000 over
            // the AdsManager timeout. FyberProgressEndListener is handed this fragment for when
            // the bar finishes.
            case R.id.wheel_of_fortune_btn_fyber:
                blockScreen = true;
                controller.sendFyberStatsDefault(2, 1, PelriRelV6App.getInstance(), 1);
                ObjectAnimator pro = ObjectAnimator.ofInt(fyberProgress, "progress", 0, 1000);
                pro.setDuration(AdsManager.getTimeout());
                pro.setInterpolator(new AccelerateInterpolator());
                pro.addListener(new FyberProgressEndListener(this));
                pro.start();
                break;
            case R.id.wheel_button_respin:
                blockScreen = callback.respin();
                break;
        }
        // The root's enabled state is the inverse of blockScreen; later the ad callbacks set it
        // back to true.
        rootLayout.setEnabled(!blockScreen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 777 with RESULT_OK is handled. ads_completed becomes the listener's
        // providerEnabled, which onProviderStatusChanged reads to choose between finishing and
        // aborting. A missing ads_result defaults to 4 and is treated as a status change, 6 takes
        // the error path with N/A for a missing message, and any other status is dropped.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 777) {
            String provider = data.getStringExtra("provider");
            int status = data.getIntExtra("ads_result", 4);
            boolean completed = data.getBooleanExtra("ads_completed", false);
            String message = data.getStringExtra("errorMessage");
            adListener.providerEnabled = completed;
            if (status == 4) {
                adListener.onProviderStatusChanged(provider);
            } else if (status == 6) {
                if (message == null)
                    message = "N/A";
                adListener.onProviderError(provider, message);
            }
        }
    }

    /**
     * Uses fyberProgress, which onCreateView looks up in every mode, so the ads-ready callback can
     * show the row too. Progress resets to 0 each time the row is shown.
     */
    private void refreshFyberVisibility() {
        if (adMode) {
            fyberContainer.setVisibility(View.VISIBLE);
            fyberProgress.setProgress(0);
        } else {
            fyberContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here sends ad events to this fragment's listener each time it resumes.
        AdsManager.setListener(adListener);
        callback.onResumeView();
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle outMessage) {
        // Blocks the screen and shows progress until onAdsReady or onAdsFailed answers the
        // initialization.
        rootLayout.setEnabled(false);
        callback.showProgress();
        controller.sendFyberStatsDefault(1, 1, PelriRelV6App.getInstance(), 1);
        AdsManager.initializeAds(getActivity(), null);
    }

    /**
     * Receives ad lifecycle events. pending starts true and only onProviderDisabled clears it, so
     * a status change or error is acted on only after that call, and only once.
     */
    final class VideoAdsListener extends AdsListener.DefaultAdsListener {
        volatile boolean pending = true;

        @Override
        public void onAdsReady() {
            super.onAdsReady();
            controller.sendFyberStatsDefault(3, 1, PelriRelV6App.getInstance(), 1);
            adMode = true;
            refreshFyberVisibility();
            callback.refresh();
            rootLayout.setEnabled(true);
        }

        @Override
        public void onAdsFailed() {
            super.onAdsFailed();
            controller.sendFyberStatsDefault(3, 2, PelriRelV6App.getInstance(), 1);
            adMode = false;
            refreshFyberVisibility();
            callback.refresh();
            rootLayout.setEnabled(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            super.onProviderDisabled(provider);
            pending = false;
        }

        @Override
        public void onProviderEnabled(String provider) {
            super.onProviderEnabled(provider);
        }

        @Override
        public void onProviderStatusChanged(String provider) {
            super.onProviderStatusChanged(provider);
            // When providerEnabled is set, meaning the video was completed, the reward is
            // multiplied. Otherwise the abort is reported with this screen attached and a toast is
            // shown.
            boolean callAllowed = consumePending();
            if (callAllowed) {
                if (providerEnabled) {
                    finishVideo(1);
                } else {
                    reportVideoStatus(2);
                    ToastHelper.makeTextNoIconFromResource(PelriRelV6App.getInstance(),
                            R.string.ads_video_aborted,
                            1000 * 2).show(); // 2 sec
                }
            }
        }

        @Override
        public void onProviderError(String provider, String errorMsg) {
            super.onProviderError(provider, errorMsg);
            // Even on error the reward is finished, with status 3. The message, or a generic one
            // if null, is then shown with an extra line appended.
            boolean callAllowed = consumePending();
            if (callAllowed) {
                finishVideo(3);
                if (errorMsg == null) {
                    errorMsg = getResources().getString(R.string.ui_unexpected_error);
                }
                errorMsg += TextUtil.NEWLINE + getResources().getString(R.string.video_ad_error_positive);
                ToastHelper.makeText(PelriRelV6App.getInstance(), errorMsg,
                        1000 * 3 + 500).show(); // 3.5 sec
            }
        }

        @SuppressLint("StringFormatMatches")
        private void finishVideo(int status) {
            reportVideoStatus(status);
            fyberButton.setEnabled(false);
            claimMessage.setText(getString(R.string.claim_multiplier_success_msg, adMultiplier));
            claimButtonContainer.setVisibility(View.GONE);
            respinCostText.setVisibility(View.GONE);
            long scaled = rewardAmount * adMultiplier;
            NumberFormat formatter = NumberFormatter.getNumberFormat();
            AnimationsUtil.animateTextRange(amountText, rewardAmount, scaled,
                    AnimationsUtil.mediumDuration, 500, new AccelerateInterpolator(), formatter,
                    new ClaimScaleOutListener(WheelClaimFragment.this));
        }

        private void reportVideoStatus(int status) {
            // Status 2 goes through sendFyberStatsForScreen with this fragment; every other status
            // uses the default report.
            if (status == 2) {
                // report also the view
                controller.sendFyberStatsForScreen(4,
                            status, PelriRelV6App.getInstance(), 1, WheelClaimFragment.this);
            } else {
                controller.sendFyberStatsDefault(4,
                            status, PelriRelV6App.getInstance(), 1);
            }
        }

        // Returns true only once for each pending ad call
        private synchronized boolean consumePending() {
            // Trace: while pending is true the call returns false and leaves it true. After
            // onProviderDisabled sets it false, the next call returns true and sets it back, so a
            // second result returns false. synchronized makes the check and reset atomic, and
            // volatile covers the unsynchronized write in onProviderDisabled.
            boolean consumed = !pending;
            pending = true;
            return consumed;
        }
    }
}
