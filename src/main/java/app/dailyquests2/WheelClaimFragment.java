/*
 * Shows the prize won on the wheel of fortune and lets the player claim it, respin, or watch a
 * rewarded ad to multiply it. onCreateView reads the reward, respin cost and ad options from the
 * arguments, wires the buttons to onClick, and fades the amount in before the first draw. The ad
 * path runs from the fyber button's progress animation through FyberProgressListener to the ad
 * provider. Results come back through onAdResult into AdClaimHandler, which guards against
 * handling a result twice and animates the multiplied amount. Outcomes are reported to a weakly
 * held WheelClaimListener.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.ads.AdCallbacks;
import app.ads.AdManager;
import app.lifecycle.AdProvider;
import app.controllers.WheelClaimController;
import app.dailyquests.WheelOfFortunePresenter;
import app.fragments.DestroyBundleFactory;
import view.widgets.Toaster;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelPrizeMagnifier;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreDrawRegistration;

@ViewForked(WheelClaimController.class)
public class WheelClaimFragment extends Fragment implements View.OnClickListener, DestroyBundleFactory.AdFragmentHost {

    /**
     * There is one handler per fragment. It holds the fragment only weakly and is registered with
     * AdManager on every resume.
     */
    public final AdClaimHandler adHandler = new AdClaimHandler();

    public TextView messageView;
    public TextView orText;

    public Button fyberButton;
    public ImageView fyberIcon;
    public ImageView playIcon;
    public ImageView checkIcon;
    public ProgressBar fyberProgress;

    public Button claimButton;
    public Button respinButton;

    public View claimButtonContainer;

    public WheelPrizeMagnifier magnifier;
    public IORelativeLayout rootLayout;
    public TextView respinCostView;
    public TextView claimAmount;
    public View claimContent;
    public TextView rewardDescription;
    public View fyberContainer;

    /**
     * rewardAmount is the prize before any multiplier. adMultiplier is read from the arguments
     * only when ad video is enabled, and stays 0 otherwise.
     */
    public long rewardAmount;
    public boolean adVideoEnabled;
    public int adMultiplier;

    public WheelOfFortunePresenter presenter;

    @Nullable
    public WeakReference<WheelClaimListener> listenerRef;

    public int getLayoutId() {
        return R.layout.view_wheel_of_fortune_claim;
    }

    public WheelClaimFragment() {
        // Starting with adInProgress true makes tryBeginAd refuse any result until the ad is
        // actually shown or a village-handled result is replayed.
        adHandler.adInProgress = true;
        adHandler.fragmentRef = new WeakReference<>(this);
    }

    public final WheelClaimListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    // 777 is the request code used when starting the ad mediator activity
    public final void onAdResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) reply to request 777 is handled; anything else, including a
        // cancelled activity, is ignored. A missing "ads_result" extra defaults to 4.
        if (resultCode == -1 && requestCode == 777) {
            data.getStringExtra("provider");
            int result = data.getIntExtra("ads_result", 4);
            boolean completed = data.getBooleanExtra("ads_completed", false);
            String errorMsg = data.getStringExtra("errorMessage");

            adHandler.adCompleted = completed;

            // Result 4 with a completed ad applies the multiplier with status 1. Result 4 with an
            // incomplete ad reports status 2 and tells the player the video was aborted. Result 6
            // runs the multiplier path with status 3 and toasts the error message followed by a
            // second string. Any other result value changes nothing but adCompleted.
            if (result == 4) {
                // tryBeginAd lets only the first result after adInProgress was cleared get
                // through; a duplicate delivery gets false and is dropped.
                if (adHandler.tryBeginAd()) {
                    if (adHandler.adCompleted) {
                        adHandler.onMultiplierResult(1);
                    } else {
                        adHandler.notifyAdStatus(2);
                        Toaster.showToastRes(PelriRelV6App.instance, R.string.ads_video_aborted, 1);
                    }
                }
            } else if (result == 6) {
                if (errorMsg == null) {
                    errorMsg = getString(R.string.not_available);
                }
                if (adHandler.tryBeginAd()) {
                    adHandler.onMultiplierResult(3);
                    if (adHandler.fragmentRef != null) {
                        WheelClaimFragment fragment = adHandler.fragmentRef.get();
                        if (fragment != null) {
                            String error = errorMsg == null ? fragment.getResources().getString(R.string.ui_unexpected_error) : errorMsg;
                            String errorString = error + "\n" + fragment.getResources().getString(R.string.video_ad_error_positive);
                            Toaster.showShortToast(PelriRelV6App.instance, errorString);
                        }
                    }
                }
            }
        }
    }

    /**
     * Disables the root layout so no more clicks are taken, tells the listener the claim started,
     * and sends request 1 to the presenter. With no listener, nothing happens at all.
     */
    @Override
    public final void startClaim(Bundle args, Object data) {
        final WheelClaimListener listener = getListener();
        if (listener != null) {
            rootLayout.setEnabled(false);
            listener.onClaimStarted();
            presenter.sendRequest(1, 1, null);
        }
    }

    @Override
    public void onClick(View v) {
        final WheelClaimListener listener = getListener();
        // handled decides the root layout's enabled state at the end. A respin leaves it to
        // onRespin's answer, the claim button leaves the layout enabled, and the fyber button
        // always disables it, even when ad video is off.
        boolean handled = false;
        if (v.getId() == R.id.wheel_button_respin) {
            if (listener != null) {
                handled = listener.onRespin();
            }
        } else if (v.getId() == R.id.wheel_button_claim) {
            if (listener != null) {
                // The magnifier fades out over 500 ms before onClaimFinished(false) runs, so the
                // listener acts only after the wheel image is gone.
                magnifier.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .withEndAction(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onClaimFinished(false);
                                    }
                                }
                        )
                        .start();
            }
        } else if (v.getId() == R.id.wheel_of_fortune_btn_fyber) {
            if (adVideoEnabled) {
                // Request 2 goes out before the ad. The progress bar then fills from 0 to 1000,
                // matching the max set in onCreateView, over the current provider's delay.
                // FyberProgressListener shows the ad when the fill ends.
                presenter.sendRequest(2, 1, null);
                ObjectAnimator progressAnim = ObjectAnimator.ofInt(fyberProgress, "progress", 0, 1000);

                AdProvider adNetworkWrapper = (AdProvider) AdManager.providers.get(AdManager.currentProvider);
                progressAnim.setDuration(adNetworkWrapper.getDelay());
                progressAnim.setInterpolator(new AccelerateInterpolator());
                progressAnim.addListener(new FyberProgressListener(this));
                progressAnim.start();

            }
            handled = true;
        }

        rootLayout.setEnabled(!handled);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (IORelativeLayout) inflater.inflate(getLayoutId(), container, false);
        // An empty click listener makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views behind the fragment.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        claimButton = rootLayout.findViewById(R.id.wheel_button_claim);
        claimButton.setOnClickListener(this);

        respinButton = rootLayout.findViewById(R.id.wheel_button_respin);
        respinButton.setOnClickListener(this);

        claimContent = rootLayout.findViewById(R.id.wheel_claim_content);
        claimAmount = rootLayout.findViewById(R.id.wheel_claim_amount);
        rewardDescription = rootLayout.findViewById(R.id.wheel_claim_reward_description);

        magnifier = rootLayout.findViewById(R.id.wheel_of_fortune_magnifier);

        respinCostView = (TextView) rootLayout.findViewById(R.id.tv_wheel_respin_cost);

        Bundle args = getArguments();
        // The bitmap and zoom position are removed from the arguments after reading, so a later
        // onCreateView on the same arguments gets null for both.
        Bitmap wheelBitmap = args.getParcelable("WHEEL_BITMAP");
        args.remove("WHEEL_BITMAP");

        PointF zoomPos = args.getParcelable("zoom_pos");
        args.remove("zoom_pos");

        boolean canRespin = args.getBoolean("CAN_RESPIN");
        int respinCost = args.getInt("REPSIN_COST");
        rewardAmount = args.getLong("REWARD_AMOUNT");


        String desc = args.getString("arg_reward_description");

        String amount = NumberUtils.formatReward(rewardAmount);
        claimAmount.setText(amount);
        rewardDescription.setText(desc);

        respinCostView.setText(NumberUtils.wholeFormat.format(respinCost));
        respinButton.setEnabled(canRespin);

        magnifier.setWheelBitmap(wheelBitmap);


        // Before the magnifier's first draw, the amount and content views are queued for a 300 ms
        // fade to full opacity after a 500 ms delay. Each view becomes visible when its fade
        // starts. Returning true lets that draw go ahead.
        ViewTreeObserver.OnPreDrawListener callback = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                claimAmount.animate()
                        .setStartDelay(500)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                claimAmount.setVisibility(View.VISIBLE);
                            }
                        })
                        .alpha(1f);

                claimContent.animate()
                        .setStartDelay(500)
                        .setDuration(300)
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
        };

        ViewTreeObserver viewTreeObserver = magnifier.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new PreDrawRegistration(viewTreeObserver, magnifier, callback));

        adVideoEnabled = args.getBoolean("arg_ad_video_intent", false);
        messageView = rootLayout.findViewById(R.id.wheel_claim_message);
        orText = rootLayout.findViewById(R.id.wheel_tv_or);
        claimButtonContainer = rootLayout.findViewById(R.id.wheel_claim_btn_container);

        // Without respin, the whole respin row is removed from the layout: its message, cost and
        // the "or" separator.
        if (!canRespin) {
            messageView.setVisibility(View.GONE);
            respinButton.setVisibility(View.GONE);
            respinCostView.setVisibility(View.GONE);
            orText.setVisibility(View.GONE);
        }

        fyberContainer = rootLayout.findViewById(R.id.wheel_claim_fyber_container);
        fyberIcon = rootLayout.findViewById(R.id.wheel_of_fortune_fyber_icon);
        fyberButton = rootLayout.findViewById(R.id.wheel_of_fortune_btn_fyber);
        playIcon = rootLayout.findViewById(R.id.wheel_claim_fyber_iv_play);
        checkIcon = rootLayout.findViewById(R.id.wheel_of_fortune_iv_ad_checked);

        // The fyber icon's rotation starts only after its first global layout, once it has a size.
        // The progress bar, click handling and multiplier label are set up only here, so
        // fyberProgress stays null when ad video is off.
        if (adVideoEnabled) {
            ViewUtils.addOnceGlobalLayoutListener(fyberIcon, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AnimationsUtil.createRotation(fyberIcon, 3000, true).start();
                }
            });
            fyberProgress = rootLayout.findViewById(R.id.wheel_claim_fyber_progress_fill);
            fyberProgress.setMax(1000);
            fyberButton.setOnClickListener(this);
            adMultiplier = args.getInt("arg_ad_video_multiplier");
            fyberButton.setText(getString(R.string.claim_multiplier, adMultiplier));
        }

        // The fyber container may be absent from the layout, hence the null check. The progress
        // bar is reset to 0 whenever the container is shown.
        if (fyberContainer != null) {
            if (adVideoEnabled) {
                fyberContainer.setVisibility(View.VISIBLE);
                if (fyberProgress != null) {
                    fyberProgress.setProgress(0);
                }
            } else {
                fyberContainer.setVisibility(View.GONE);
            }
        }

        rootLayout.setEnabled(true);

        // When the ad result was already handled elsewhere and passed in the arguments, it is
        // replayed through onAdResult as a RESULT_OK reply to 777. Both flags are cleared first so
        // tryBeginAd accepts it. adCompleted is then taken from the "ads_completed" extra.
        if (args.getBoolean("handled_by_village")) {
            // The flag is removed so that re-creating the view does not replay the same result.
            args.remove("handled_by_village");
            args.getString("provider");
            adHandler.adCompleted = false;
            adHandler.adInProgress = false;
            Intent data = new Intent();
            data.putExtras(args);
            onAdResult(777, Activity.RESULT_OK, data);
        }

        return rootLayout;
    }

    @Override
    public final void onResume() {
        super.onResume();

        AdManager.registerHandler(adHandler);
        WheelClaimListener listener = getListener();
        if (listener != null) {
            listener.onFragmentResumed();
        }
    }

    /**
     * Receives ad outcomes for the fragment. It reaches the fragment only through a weak
     * reference, so the methods that touch the fragment do nothing once it is gone.
     */
    public static final class AdClaimHandler extends AdCallbacks.AdResultHandler {

        public WeakReference<WheelClaimFragment> fragmentRef;
        /**
         * adInProgress is volatile so that a write from any thread is seen by tryBeginAd. It is
         * cleared by FyberProgressListener after showing the ad and by the village replay.
         */
        public volatile boolean adInProgress;

        /**
         * Reports the status, disables the fyber button, swaps the message for the success text,
         * and hides the claim buttons and respin cost. It then counts the amount up to the
         * multiplied value; for example, a 250 reward with multiplier 3 animates from 250 to 750.
         * ClaimRevealListener finishes the sequence.
         */
        @SuppressLint("StringFormatMatches")
        public final void onMultiplierResult(int status) {
            WheelClaimFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                notifyAdStatus(status);
                fragment.fyberButton.setEnabled(false);
                fragment.messageView.setText(fragment.getString(R.string.claim_multiplier_success_msg, fragment.adMultiplier));
                fragment.claimButtonContainer.setVisibility(View.GONE);
                fragment.respinCostView.setVisibility(View.GONE);
                final long multiplied = fragment.adMultiplier * fragment.rewardAmount;
                AnimationsUtil.animateValue(fragment.claimAmount, fragment.rewardAmount, multiplied, 450, 500, new AccelerateInterpolator(), NumberUtils.wholeFormat, new ClaimRevealListener(fragment));
            }
        }

        /**
         * Test-and-set under the handler's lock. It returns true only when no ad was in progress
         * and always leaves adInProgress true, so of two racing results only one proceeds.
         */
        public final synchronized boolean tryBeginAd() {
            boolean canBegin = !adInProgress;
            adInProgress = true;
            return canBegin;
        }

        public final void notifyAdStatus(int status) {
            WheelClaimFragment fragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (fragment != null) {
                // Both branches send request 4. Status 2 passes the fragment as the request's
                // extra argument; every other status passes null.
                switch (status) {
                    case 2: {
                        fragment.presenter.sendRequest(4, status, fragment);
                        break;
                    }
                    default: {
                        fragment.presenter.sendRequest(4, status, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * onClaimFinished gets true after the ad reveal sequence and false after a plain claim.
     * onRespin's result decides whether the root layout is disabled.
     */
    public interface WheelClaimListener {
        void onClaimStarted();

        void onClaimFinished(boolean revealPrize);

        boolean onRespin();

        void onFragmentResumed();
    }
}
