/*
 * Shows a star-rating dialog, in a full or compact form chosen at creation, that can send the
 * player to the app's store page. newInstance fills the argument Bundle that the base dialog reads
 * for its title, layout and buttons. initViews builds the RatingBar in code, keeps the positive
 * button disabled until a star is picked, and in full mode fills in resource amounts from data. In
 * full mode, onDialogShown builds a chest animation and repeats it through the main-thread handler
 * until onDestroyView removes the callback. A confirmed rating goes to villageView, and a
 * full-mode top rating also opens the store.
 */
package rating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.google.android.gms.internal.firebase_auth_api.ProjectionUtils;

import java.util.HashMap;
import java.util.Map;

import app.dialogs.BaseLoadingDialog;
import app.misc.StubController;
import app.mvc.model.Presenter;
import app.ui.widget.Toasts;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.RTLRatingBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

public class RateUsDialog extends BaseLoadingDialog<SimpleResourcesEntity, StubController> implements MessageDialog.ViewListener, RatingBar.OnRatingBarChangeListener {
    public RatingBar ratingBar;
    public FrameLayout rateBarHolder;
    public ImageView chestView;
    public Button positiveButton;
    /**
     * Posts repeatRunnable on the main looper, the thread the AnimatorSet is started on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AnimatorSet animationSet = new AnimatorSet();
    /**
     * Compact mode hides the chest and resource amounts, drops the close button, uses a different
     * RatingBar style and never opens the store.
     */
    public boolean compact;
    /**
     * Starts the chest animation and then reposts itself every 5000 ms, so it keeps running until
     * onDestroyView removes it. onDialogShown posts the first run.
     */
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            animationSet.start();
            handler.postDelayed(repeatRunnable, 5000);
        }
    };
    public VillageView villageView;

    public RateUsDialog() {
        super();
    }

    /**
     * Use this factory instead of the constructor. It creates the dialog through DialogFactory,
     * sets compact before the views are built and stores callback in config.
     */
    public static RateUsDialog newInstance(SimpleResourcesEntity model, boolean compact, Presenter.PresenterCallback callback) {
        final RateUsDialog dialog = (RateUsDialog) DialogFactory.createDialog(RateUsDialog.class, model, (StubController) ProjectionUtils.createController(RateUsDialog.class), null, null);
        dialog.owner = dialog;
        dialog.compact = compact;
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.dialog_rate_us_title);
        args.putInt("layout_r_id", R.layout.dialog_rate_us);
        args.putBoolean("dont_dismiss_onpause", true);
        args.putInt("positive_bnt_txt_id", R.string.dialog_rate_us_btn_positive);
        args.putBoolean("positive_bnt", true);
        // Negative button arguments are added only in full mode, so the compact form shows just
        // the positive button.
        if(!dialog.compact) {
            args.putInt("negative_btn_txt_id", R.string.ui_close);
            args.putBoolean("negative_bnt", true);
        }
        dialog.setArguments(args);
        dialog.config.callback = callback;
        return dialog;
    }

    @Override
    public Bundle buildArguments() {
        return null;
    }

    @Override
    public void initViews(View v) {
        TextView textView = v.findViewById(R.id.dialog_message);
        textView.setGravity(Gravity.CENTER);
        // The positive button is found by id 111, the same value onDialogButton handles as a click
        // type. It stays disabled until onRatingChanged sees a rating above zero.
        positiveButton = v.findViewById(111);
        positiveButton.setEnabled(false);

        rateBarHolder = v.findViewById(R.id.rate_us_bar_holder);

        Context rateBarContext;
        if (compact){
            rateBarContext = new ContextThemeWrapper(getActivity(), R.style.ImperialRatingBarTick);
        } else {
            rateBarContext = new ContextThemeWrapper(getActivity(), R.style.ImperialRatingBar);
        }

        // The RatingBar is built in code so that its theme can depend on compact. It is created as
        // an RTLRatingBar when the locale runs right to left.
        if (LocaleManager.isRtl) {
            ratingBar = new RTLRatingBar(rateBarContext, null, 0);
        } else {
            ratingBar = new RatingBar(rateBarContext, null, 0);
        }
        ratingBar.setOnRatingBarChangeListener(this);
        // Five stars with a step of 1 keep the rating a whole number from 0 to 5.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        rateBarHolder.addView(ratingBar);


        chestView = v.findViewById(R.id.rate_us_chest);
        if (compact) {
            chestView.setVisibility(View.GONE);
            final View resourcesGroup = v.findViewById(R.id.rate_us_resources);
            resourcesGroup.setVisibility(View.GONE);
        }

        // Resource amounts are filled in only in full mode, and only when a model was passed.
        if(data != null && !compact) {
            TextView textGold = v.findViewById(R.id.textGold);
            ViewUtils.setNumberText(data.getGold(), textGold);

            TextView textIron = v.findViewById(R.id.textIron);
            ViewUtils.setNumberText(data.getIron(), textIron);

            TextView textStone = v.findViewById(R.id.textStone);
            ViewUtils.setNumberText(data.getStone(), textStone);

            TextView textWood = v.findViewById(R.id.textWood);
            ViewUtils.setNumberText(data.getWood(), textWood);
        }
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle customData, int clickType) {
        switch (clickType) {
            case 111:
                // A rating of zero does nothing and leaves the dialog open. The positive button is
                // normally disabled in that case.
                float rating = ratingBar.getRating();
                if (rating > 0) {
                    Context context = dialog.getActivity();
                    // The dialog may no longer be attached to an activity, so the application
                    // context is used in its place.
                    if (context == null) {
                        context = PelriRelV6App.appContext;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("Rating", String.valueOf(rating));
                    // Only the top rating in full mode opens the store: with 5 stars, a rating of
                    // 5.0 opens it and 4.0 does not.
                    if (rating == ratingBar.getNumStars() && !compact) {
                        boolean isToastEnabled = Toasts.enabled;
                        Toasts.showShortToast(context, context.getResources().getText(R.string.dialog_rate_us_store_message));
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK. This happens when the application context was
                        // used.
                        if (!(context instanceof Activity)) {
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                    if (villageView != null) {
                        // Math.ceil rounds any fractional rating up; with a step of 1 the rating
                        // is already whole, so 4.0 is passed as 4. The second argument is true in
                        // full mode.
                        villageView.onRateSelected((int) Math.ceil(rating), !compact);
                    }
                }
                break;
            case 112:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the callback ends the 5000 ms repost loop. Without it, the loop would keep
        // starting animationSet after the view is gone.
        if (handler != null && repeatRunnable != null) {
            handler.removeCallbacks(repeatRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        positiveButton.setEnabled(rating > 0);
    }

    @Override
    public void onDialogShown(MessageDialog dialog, View v) {
        // One cycle scales the chest up for 400 ms, rotates it for 990 ms (45 ms, then 10 plays of
        // 90 ms, then 45 ms) and scales it back for 300 ms, 1690 ms in all. The first cycle starts
        // 2500 ms after the dialog shows and each later one 5000 ms after the previous start,
        // which leaves about 3310 ms of rest between cycles.
        if (!compact) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(chestView, "scaleX", 1.0f, 1.15f);
            scaleXAnimator.setDuration(400);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(chestView, "scaleY", 1.0f, 1.15f);
            scaleYAnimator.setDuration(400);

            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);

            ObjectAnimator rotationAnimator1 = ObjectAnimator.ofFloat(chestView, "rotation", 0f, 6f);
            rotationAnimator1.setDuration(45);

            ObjectAnimator rotationAnimator2 = ObjectAnimator.ofFloat(chestView, "rotation", -6f, 0f);
            rotationAnimator2.setDuration(45);

            ObjectAnimator rotationAnimator3 = ObjectAnimator.ofFloat(chestView, "rotation", 6f, -6f);
            rotationAnimator3.setDuration(90);
            // A repeat count of 9 gives 10 plays, and REVERSE makes them swing back and forth
            // between 6 and -6 degrees.
            rotationAnimator3.setRepeatCount(9);
            rotationAnimator3.setRepeatMode(ValueAnimator.REVERSE);
            rotationAnimator3.setInterpolator(new LinearInterpolator());


            AnimatorSet rotationAnimatorSet = new AnimatorSet();
            rotationAnimatorSet.playSequentially(rotationAnimator1, rotationAnimator3, rotationAnimator2);

            ObjectAnimator backScaleXAnimator = ObjectAnimator.ofFloat(chestView, "scaleX", 1.15f, 1.0f);
            backScaleXAnimator.setDuration(300);

            ObjectAnimator backScaleYAnimator = ObjectAnimator.ofFloat(chestView, "scaleY", 1.15f, 1.0f);
            backScaleYAnimator.setDuration(300);

            AnimatorSet backScaleAnimatorSet = new AnimatorSet();
            backScaleAnimatorSet.playTogether(backScaleXAnimator, backScaleYAnimator);

            animationSet.playSequentially(scaleAnimatorSet, rotationAnimatorSet, backScaleAnimatorSet);
            handler.postDelayed(repeatRunnable, 2500);
        }
    }
}
