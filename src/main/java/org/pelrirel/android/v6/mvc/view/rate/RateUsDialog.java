/*
 * Asks the player to rate the game with a five-star bar and, for returning raters, shows a
 * resource reward with an animated chest. newInstance configures the dialog through argument keys,
 * onContentCreated builds the rating bar into its holder, and onButtonClick logs the rating, may
 * open the store, dismisses, and reports to Listener. New raters get no close button, no reward
 * view and no chest animation. The animation is built once in onViewCreated2 and replayed by
 * repeatRunnable on a main-thread handler until onDestroyView stops it.
 */
package org.pelrirel.android.v6.mvc.view.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.RTLRatingBar;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.distribution.Analytics;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.quests.BaseDailyQuestsController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class RateUsDialog extends ModelControllerDialog<SimpleResourcesEntity, BaseDailyQuestsController> implements RatingBar.OnRatingBarChangeListener, ConfigurableDialog.ViewCreatedListener {
    public Listener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AnimatorSet animator = new AnimatorSet();
    private RatingBar ratingBar;
    private ImageView chest;
    private Button submitButton;
    private FrameLayout holder;
    private boolean isNewRater;
    /**
     * Starts the chest animation and reposts itself every 5000 ms. One pass lasts about 1690 ms,
     * so each pass ends before the next one starts.
     */
    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            animator.start();
            handler.postDelayed(repeatRunnable, 5000);
        }
    };

    public static RateUsDialog newInstance(SimpleResourcesEntity reward, boolean isNewRater) {
        RateUsDialog instance = DialogFactory.createModelControllerDialog(RateUsDialog.class, reward, (BaseDailyQuestsController) ControllerFactory.createController(RateUsDialog.class), null, null);
        // The dialog is its own button listener, so both buttons arrive in onButtonClick as ids
        // 111 and 112.
        instance.setButtonListener(instance);
        instance.isNewRater = isNewRater;
        instance.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.dialog_rate_us_title);
        bundle.putInt("layout_r_id", R.layout.dialog_rate_us);
        bundle.putBoolean("dont_dismiss_onpause", true);
        bundle.putInt("positive_bnt_txt_id", R.string.dialog_rate_us_btn_positive);
        bundle.putBoolean("positive_bnt", true);
        // Only returning raters get a close button. New raters can still leave by cancelling,
        // because setCancelable(true) is set above.
        if (!instance.isNewRater) {
            bundle.putInt("negative_btn_txt_id", R.string.ui_close);
            bundle.putBoolean("negative_bnt", true);
        }
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public Bundle getInitArguments() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Controller.ControllerCallback, or this cast throws
        // ClassCastException.
        controller.setCallback((Controller.ControllerCallback) activity);
    }

    @Override
    public void onContentCreated(View content) {
        super.onContentCreated(content);
        ((TextView) content.findViewById(R.id.dialog_message)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // 111 is the positive button
        submitButton = (Button) content.findViewById(111);
        // Submit stays disabled until onRatingChanged sees a rating above 0.
        submitButton.setEnabled(false);
        holder = (FrameLayout) content.findViewById(R.id.rate_us_bar_holder);
        // New raters get the tick style and others the plain style. The bar is built in code so
        // the theme and the right-to-left variant can be chosen at run time.
        Context context = isNewRater ? new ContextThemeWrapper(getActivity(), R.style.ImperialRatingBarTick) : new ContextThemeWrapper(getActivity(), R.style.ImperialRatingBar);
        if (LanguageUtils.rightToLeft) {
            ratingBar = new RTLRatingBar(context, null, 0);
        } else {
            ratingBar = new RatingBar(context, null, 0);
        }
        ratingBar.setOnRatingBarChangeListener(this);
        ratingBar.setNumStars(5);
        // A step size of 1 keeps ratings whole, so the later Math.ceil leaves them unchanged: 4.0
        // gives 4.
        ratingBar.setStepSize(1.0f);
        holder.addView(ratingBar);
        chest = (ImageView) content.findViewById(R.id.rate_us_chest);
        if (isNewRater) {
            chest.setVisibility(View.GONE);
            content.findViewById(R.id.rate_us_resources).setVisibility(View.GONE);
        }
        // Reward amounts are filled in only for returning raters, and only when a model was
        // passed.
        if (null != model && !isNewRater) {
            ViewUtils.setNumberText(Integer.valueOf(model.gold), (TextView) content.findViewById(R.id.textGold));
            ViewUtils.setNumberText(Integer.valueOf(model.iron), (TextView) content.findViewById(R.id.textIron));
            ViewUtils.setNumberText(Integer.valueOf(model.stone), (TextView) content.findViewById(R.id.textStone));
            ViewUtils.setNumberText(Integer.valueOf(model.wood), (TextView) content.findViewById(R.id.textWood));
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        submitButton.setEnabled(rating > 0.f);
    }

    @Override
    public void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int btn) {
        Context context;
        switch (btn) {
            case 111: // positive button
                float ratingValue = ratingBar.getRating();
                // A rating of 0 leaves the dialog open and sends nothing.
                if (ratingValue > 0.f) {
                    context = dialog.getActivity();
                    // The dialog may already be detached from its activity, in which case the
                    // application context is used instead.
                    if (null == context) {
                        context = PelriRelV6App.getInstance();
                    }
                    Map<String, String> outParams = new HashMap<>();
                    outParams.put("Rating", String.valueOf(ratingValue));
                    Analytics.logEventWithParams("AppRated", outParams);
                    // The store opens only for a full five-star rating from a returning rater. For
                    // example, a returning rater's 4 stars logs the event and reports onRated(4,
                    // true) without opening the store.
                    if (ratingValue == ratingBar.getNumStars() && !isNewRater) {
                        ToastHelper.makeTextFromResource(context, R.string.dialog_rate_us_store_message, Toast.LENGTH_LONG).show();
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // No app on the device handles store links.
                        }
                    }
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRated((int) Math.ceil(ratingValue), !isNewRater);
                    }
                }
                break;
            case 112: // negative button
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated2(View view) {
        if (!isNewRater) {
            // The chest scales up to 1.15 over 400 ms, shakes, then scales back over 300 ms.
            ObjectAnimator first = ObjectAnimator.ofFloat(chest, "scaleX", 1f, 1.15f);
            first.setDuration(400);
            ObjectAnimator second = ObjectAnimator.ofFloat(chest, "scaleY", 1f, 1.15f);
            second.setDuration(400);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(first, second);
            first = ObjectAnimator.ofFloat(chest, "rotation", 0, 6);
            first.setDuration(45);
            second = ObjectAnimator.ofFloat(chest, "rotation", -6, 0);
            second.setDuration(45);
            ObjectAnimator wobble = ObjectAnimator.ofFloat(chest, "rotation", 6, -6);
            wobble.setDuration(90);
            // Nine repeats give ten 90 ms swings, 900 ms in all. With the 45 ms lead-in and
            // lead-out the shake takes 990 ms, and the whole sequence takes 1690 ms.
            wobble.setRepeatCount(9);
            wobble.setRepeatMode(ObjectAnimator.REVERSE);
            wobble.setInterpolator(new LinearInterpolator());
            AnimatorSet set2 = new AnimatorSet();
            set2.playSequentially(first, wobble, second);
            first = ObjectAnimator.ofFloat(chest, "scaleX", 1.15f, 1f);
            first.setDuration(300);
            second = ObjectAnimator.ofFloat(chest, "scaleY", 1.15f, 1f);
            second.setDuration(300);
            AnimatorSet set3 = new AnimatorSet();
            set3.playTogether(first, second);
            animator.playSequentially(set, set2, set3);
            // The first play comes 2500 ms after the view is created, and later plays follow from
            // repeatRunnable.
            handler.postDelayed(repeatRunnable, 2500);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending runs are removed and any running animation is cancelled, so nothing touches the
        // chest after its view is gone.
        handler.removeCallbacks(repeatRunnable);
        animator.cancel();
        super.onDestroyView();
    }

    public interface Listener {
        void onRated(int rating, boolean askForReview);
    }
}
