/*
 * Shows the prize claim panel after a wheel spin. It reads the reward, respin terms, wheel bitmap
 * and ad options from its arguments and routes claim, respin and ad-button taps to a weakly held
 * WheelListener. The ad path fills a progress bar, after which AdResultListener opens the ad
 * activity with request 777. The result comes back through handleActivityResult, which
 * onCreateView also calls when the arguments carry a result. The nested AdState's completed flag
 * lets each launched ad apply at most one result. On success the reward grows in a count-up that
 * ClaimAnimationListener finishes.
 */
package app.wheel;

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
import android.widget.Toast;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import app.lifecycle.AdProvider;
import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleDispatcher;
import app.map.holdings.HoldingsController;
import app.ui.widget.Toasts;
import dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelPrizeMagnifier;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.OnceOnPreDrawListener;
import org.pelrirel.android.v6.util.ViewUtils;

public class WheelClaimFragment extends Fragment implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    /**
     * Read from the arguments only when the ad video is enabled; it goes into the success message
     * and multiplies the reward in applyMultiplier.
     */
    public int multiplier;
    /**
     * Held weakly, so getListener returns null when no listener was set or it has been collected;
     * every caller checks for null.
     */
    public WeakReference<WheelListener> listenerRef;
    /**
     * Decides whether the ad button gets a click listener, the progress bar and the multiplier
     * text, and whether the ad container is shown.
     */
    public boolean adVideoEnabled;
    public Button claimButton;
    public Button respinButton;
    public View claimContent;
    public TextView claimAmount;
    public TextView rewardDescription;
    public WheelPrizeMagnifier prizeMagnifier;
    /**
     * Base reward from REWARD_AMOUNT; applyMultiplier counts the amount text from this value up to
     * reward times multiplier.
     */
    public long reward;
    public TextView orLabel;
    public TextView respinCostLabel;
    public View fyberContainer;
    public ImageView fyberIcon;
    public Button fyberButton;
    /**
     * Only looked up when adVideoEnabled is true, so it stays null otherwise; every use is behind
     * that flag or a null check.
     */
    public ProgressBar fyberProgress;
    public ImageView fyberPlayIcon;
    public ImageView adCheckedIcon;
    public TextView claimMessage;
    public View claimButtonContainer;
    public IORelativeLayout rootLayout;
    public WheelOfFortuneController videoAdManager;
    /**
     * Created in the instance initializer together with its weak back-reference to this fragment.
     */
    public final AdState adState;

    /**
     * Holds the ad-result state for one fragment. completed true means no result is awaited; it
     * starts true, goes false when the ad activity is launched, and the first result handler sets
     * it true again. enabled records the ad's ads_completed value.
     */
    public static final class AdState extends Lifecycle.LifecycleBase {

        /**
         * Weak back-reference; applyMultiplier and notifyAdEvent do nothing once it is cleared.
         */
        public WeakReference fragmentRef;
        /**
         * Volatile because some writes happen outside the lock, in the instance initializer,
         * AdResultListener and onCreateView.
         */
        public volatile boolean completed;

        /**
         * Atomic test-and-set. With completed false it returns true and sets the flag, so a second
         * call for the same ad returns false and is ignored.
         */
        public final synchronized boolean tryBeginClaim() {
            boolean g = !completed;
            completed = true;
            return g;
        }

        /**
         * n is forwarded to notifyAdEvent as the stats code. handleActivityResult passes 1 for a
         * completed ad and 3 for the error result. It then locks the ad button and hides the claim
         * container and respin cost.
         */
        @SuppressLint({"StringFormatMatches"})
        public final void applyMultiplier(int n) {
            WheelClaimFragment wheelClaimFragment = null;
            if (this.fragmentRef != null) {
                wheelClaimFragment = (WheelClaimFragment) this.fragmentRef.get();
            }
            if (wheelClaimFragment != null) {
                notifyAdEvent(n);
                wheelClaimFragment.fyberButton.setEnabled(false);
                wheelClaimFragment.claimMessage.setText(wheelClaimFragment.getString(R.string.claim_multiplier_success_msg, wheelClaimFragment.multiplier));
                wheelClaimFragment.claimButtonContainer.setVisibility(View.GONE);
                wheelClaimFragment.respinCostLabel.setVisibility(View.GONE);
                long n2 = wheelClaimFragment.reward;
                // The int multiplier is widened to long, so, for example, a reward of 1500 with
                // multiplier 2 counts from 1500 to 3000 without int overflow.
                long n3 = n2 * wheelClaimFragment.multiplier;
                NumberFormat numberFormat = NumberUtils.compactFormat;
                AnimationsUtil.animateTextRange(wheelClaimFragment.claimAmount, n2, n3, 450, 500, new AccelerateInterpolator(), numberFormat, new ClaimAnimationListener(wheelClaimFragment));
            }
        }

        /**
         * Sends stats with first argument 4 and the given code; only code 2 passes the fragment as
         * the third argument, every other code passes null.
         */
        public final void notifyAdEvent(int videoStatsName) {
            WheelClaimFragment wheelClaimFragment = null;
            if (this.fragmentRef != null) {
                wheelClaimFragment = (WheelClaimFragment) this.fragmentRef.get();
            }
            if (wheelClaimFragment != null) {
                if (videoStatsName == 2) {
                    wheelClaimFragment.videoAdManager.sendStats(4, videoStatsName, wheelClaimFragment);
                } else {
                    wheelClaimFragment.videoAdManager.sendStats(4, videoStatsName, null);
                }
            }
        }
    }

    {
        // completed starts true, so a result that arrives before this instance has launched an ad
        // is dropped by handleActivityResult.
        this.adState = new AdState();
        this.adState.completed = true;
        this.adState.fragmentRef = new WeakReference<>(this);
    }


    /**
     * Callbacks to the host. onRespin's return decides whether the root is disabled.
     * onClaimFinished gets false after a plain claim and true after the ad sequence.
     */
    public interface WheelListener {

        void onClaim();

        boolean onRespin();

        void onClaimFinished(boolean fromAd);

        void onResumeLayout();
    }


    @Override
    public final void onResult(Bundle bundle, Object o) {
        WheelListener wheelListener = getListener();
        if (wheelListener != null) {
            rootLayout.setEnabled(false);
            wheelListener.onClaim();
            videoAdManager.sendStats(1, 1, null);
        }
    }

    @Override
    public void onClick(View view) {
        // disableRoot controls the root's enabled state at the end. Respin disables it only when onRespin
        // returns true. A tap on the ad button always disables it. Claim leaves it enabled.
        boolean disableRoot = false;
        WheelListener wheelListener = getListener();
        int id = view.getId();
        if (id == R.id.wheel_button_respin) {
            if (wheelListener != null) {
                disableRoot = wheelListener.onRespin();
            }
        } else if (id == R.id.wheel_button_claim) {
            if (wheelListener != null) {
                // The listener captured at tap time is called only after the magnifier has faded
                // out over 500 ms.
                prizeMagnifier.animate().alpha(0.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        wheelListener.onClaimFinished(false);
                    }
                }).start();
            }
        } else if (id == R.id.wheel_of_fortune_btn_fyber) {
            disableRoot = true;
            // Without the ad video the tap still disables the root but starts no fill and no ad.
            if (adVideoEnabled) {
                videoAdManager.sendStats(2, 1, null);
                // Fills from 0 to 1000, matching the max set in onCreateView.
                ObjectAnimator ofInt = ObjectAnimator.ofInt(fyberProgress, "progress", 0, 1000);
                // The fill duration comes from the AdProvider stored under key 4 in
                // LifecycleDispatcher.listeners.
                ofInt.setDuration(((AdProvider) LifecycleDispatcher.listeners.get(4)).getLoadingDuration());
                ofInt.setInterpolator(new AccelerateInterpolator());
                // When the fill ends, AdResultListener launches the ad activity.
                ofInt.addListener(new AdResultListener(this));
                ofInt.start();
            }
        }
        rootLayout.setEnabled(!disableRoot);
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout comes from getLayoutId, so an override must supply a layout with the same
        // view ids.
        rootLayout = (IORelativeLayout) layoutInflater.inflate(this.getLayoutId(), viewGroup, false);
        // swallows clicks so they do not reach the views underneath
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        claimButton = rootLayout.findViewById(R.id.wheel_button_claim);
        claimButton.setOnClickListener(this);
        respinButton = rootLayout.findViewById(R.id.wheel_button_respin);
        respinButton.setOnClickListener(this);
        claimContent = rootLayout.findViewById(R.id.wheel_claim_content);
        claimAmount = rootLayout.findViewById(R.id.wheel_claim_amount);
        rewardDescription = rootLayout.findViewById(R.id.wheel_claim_reward_description);
        prizeMagnifier = rootLayout.findViewById(R.id.wheel_of_fortune_magnifier);
        respinCostLabel = rootLayout.findViewById(R.id.tv_wheel_respin_cost);
        // Arguments must be set before the view is created; every value below is read from them.
        Bundle arguments = getArguments();
        Bitmap bitmap = arguments.getParcelable("WHEEL_BITMAP");
        // The bitmap and zoom point are removed after reading, so a later onCreateView on the same
        // arguments receives null for both.
        arguments.remove("WHEEL_BITMAP");
        PointF pointF = arguments.getParcelable("zoom_pos");
        arguments.remove("zoom_pos");
        boolean canRespin = arguments.getBoolean("CAN_RESPIN");
        int respinCost = arguments.getInt("REPSIN_COST");
        this.reward = arguments.getLong("REWARD_AMOUNT");
        String string = arguments.getString("arg_reward_description");
        // The first display uses the abbreviated format; the ad count-up later uses compactFormat.
        String formatAbbreviated = NumberUtils.formatAbbreviated(this.reward);
        claimAmount.setText(formatAbbreviated);
        rewardDescription.setText(string);
        this.respinCostLabel.setText(NumberUtils.wholeFormat.format(respinCost));
        this.respinButton.setEnabled(canRespin);
        this.prizeMagnifier.setWheelBitmap(bitmap);
        View view2 = this.prizeMagnifier;
        // On the magnifier's pre-draw, the amount and content are faded in after 500 ms over 300
        // ms; returning true lets the frame draw.
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                WheelClaimFragment.this.claimAmount.animate().setStartDelay(500).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        WheelClaimFragment.this.claimAmount.setVisibility(View.VISIBLE);
                    }
                }).alpha(1.0f);
                WheelClaimFragment.this.claimContent.animate().setStartDelay(500).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        WheelClaimFragment.this.claimContent.setVisibility(View.VISIBLE);
                    }
                }).alpha(1.0f);
                return true;
            }
        };
        ViewTreeObserver.OnPreDrawListener onPreDrawListener2 = onPreDrawListener;
        ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new OnceOnPreDrawListener(viewTreeObserver, view2, onPreDrawListener2));
        // Defaults to false, so the ad section stays hidden unless the caller asks for it.
        this.adVideoEnabled = arguments.getBoolean("arg_ad_video_intent", false);
        this.claimMessage = rootLayout.findViewById(R.id.wheel_claim_message);
        this.orLabel = rootLayout.findViewById(R.id.wheel_tv_or);
        this.claimButtonContainer = rootLayout.findViewById(R.id.wheel_claim_btn_container);
        // Without a respin only the claim path remains, so the message, respin button, cost and
        // the "or" label are all hidden.
        if (!canRespin) {
            this.claimMessage.setVisibility(View.GONE);
            this.respinButton.setVisibility(View.GONE);
            this.respinCostLabel.setVisibility(View.GONE);
            this.orLabel.setVisibility(View.GONE);
        }
        this.fyberContainer = rootLayout.findViewById(R.id.wheel_claim_fyber_container);
        this.fyberIcon = rootLayout.findViewById(R.id.wheel_of_fortune_fyber_icon);
        this.fyberButton = rootLayout.findViewById(R.id.wheel_of_fortune_btn_fyber);
        this.fyberPlayIcon = rootLayout.findViewById(R.id.wheel_claim_fyber_iv_play);
        this.adCheckedIcon = rootLayout.findViewById(R.id.wheel_of_fortune_iv_ad_checked);
        if (this.adVideoEnabled) {
            // The wobble starts once the icon has been laid out.
            ViewUtils.addOnceGlobalLayoutListener(this.fyberIcon, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    AnimationsUtil.createWobble(WheelClaimFragment.this.fyberIcon, true, 1.15f, 3000).start();
                }
            });
            this.fyberProgress = rootLayout.findViewById(R.id.wheel_claim_fyber_progress_fill);
            // 1000 steps give the fill a fine grain and match the animator's end value.
            this.fyberProgress.setMax(1000);
            this.fyberButton.setOnClickListener(this);
            this.multiplier = arguments.getInt("arg_ad_video_multiplier");
            this.fyberButton.setText(getString(R.string.claim_multiplier, new Object[]{Integer.valueOf(this.multiplier)}));
        }
        // The container may be absent from the layout, hence the null check; when shown, the
        // progress is reset to 0 for a fresh fill.
        if (this.fyberContainer != null) {
            if (this.adVideoEnabled) {
                this.fyberContainer.setVisibility(View.VISIBLE);
                if (this.fyberProgress != null) {
                    this.fyberProgress.setProgress(0);
                }
            } else {
                this.fyberContainer.setVisibility(View.GONE);
            }
        }
        // Re-enables the root on every view creation, undoing any disable left by earlier taps.
        rootLayout.setEnabled(true);
        // An ad result may arrive through the arguments instead. The key is removed so it is
        // handled only once. completed is cleared first so handleActivityResult accepts the
        // replayed result as RESULT_OK with request 777.
        if (arguments.getBoolean("handled_by_village")) {
            arguments.remove("handled_by_village");
            AdState adState2 = adState;
            Intent intent = new Intent();
            arguments.getString("provider");
            // enabled is reset here, and handleActivityResult then sets it from ads_completed.
            adState2.enabled = false;
            adState2.completed = false;
            // The whole argument bundle becomes the extras, so ads_result, ads_completed and
            // errorMessage are read straight from the arguments.
            intent.putExtras(arguments);
            handleActivityResult(777, Activity.RESULT_OK, intent);
        }
        return rootLayout;
    }

    public int getLayoutId() {
        return R.layout.view_wheel_of_fortune_claim;
    }

    /**
     * Returns null both when no listener was set and when it has been collected.
     */
    public final WheelListener getListener() {
        if (listenerRef != null) {
            return (WheelListener) listenerRef.get();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleDispatcher.detachAll(adState);
        WheelListener wheelListener = getListener();
        if (wheelListener != null) {
            // Lets the host redo its layout on each resume.
            wheelListener.onResumeLayout();
        }
    }

    /**
     * Acts only on RESULT_OK with request 777, and then needs a non-null intent. ads_result 4 with
     * ads_completed true applies the multiplier. A second identical result finds completed true
     * and is dropped. ads_result 4 with ads_completed false reports code 2 and shows the aborted
     * toast. 6 takes the error path. Any other value only records enabled.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean alreadyCompleted;
        boolean claimStarted = true;
        AdState adState2 = adState;
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            intent.getStringExtra("provider");
            // A missing ads_result counts as 4.
            int adsResult = intent.getIntExtra("ads_result", 4);
            boolean adsCompleted = intent.getBooleanExtra("ads_completed", false);
            String errorMessage = intent.getStringExtra("errorMessage");
            // enabled is set before branching, for both result codes.
            adState2.enabled = adsCompleted;
            if (adsResult == 4) {
                // The same locked test-and-set as tryBeginClaim, so only the first result after a
                // launch goes on.
                synchronized (adState2) {
                    alreadyCompleted = adState2.completed;
                    adState2.completed = true;
                }
                if (!alreadyCompleted) {
                    if (adState2.enabled) {
                        adState2.applyMultiplier(1);
                        return;
                    }
                    adState2.notifyAdEvent(2);
                    Toasts.showToastWithResId(PelriRelV6App.instance, R.string.ads_video_aborted, Toast.LENGTH_LONG);
                    return;
                }
                return;
            }
            if (adsResult == 6) {
                // A missing error message falls back to the not_available string.
                String errorText = errorMessage != null ? errorMessage : getString(R.string.not_available);
                if (!adState2.tryBeginClaim()) {
                    claimStarted = false;
                }
                if (claimStarted) {
                    adState2.applyMultiplier(3);
                    WheelClaimFragment wheelClaimFragment = null;
                    if (adState2.fragmentRef != null) {
                        wheelClaimFragment = (WheelClaimFragment) adState2.fragmentRef.get();
                    }
                    if (wheelClaimFragment != null) {
                        if (errorText == null) {
                            errorText = wheelClaimFragment.getResources().getString(R.string.ui_unexpected_error);
                        }
                        String string = wheelClaimFragment.getResources().getString(R.string.video_ad_error_positive);
                        // The toast shows the error text, a line break and then the
                        // video_ad_error_positive string.
                        StringBuilder e = androidx.browser.browseractions.StringsAndLists.builderOf(errorText, "\n");
                        e.append(string);
                        Toasts.showToast(PelriRelV6App.instance, e.toString(), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }
}
