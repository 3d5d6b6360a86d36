/*
 * Shows a small frameless, non-focusable dialog that places an animated tutorial arrow at given
 * window coordinates, with an optional circle marking the target. The static factory puts
 * position, arrow drawable and circle flag into the arguments Bundle and the two listeners into
 * plain fields. onCreateView reads the Bundle, picks the animation and margins from the arrow
 * drawable, positions the window, and lays the circle on the side the arrow points to. Taps on the
 * whole view either show a tutorial balloon or notify the click listener, depending on which
 * targets are set.
 */
package app.tutorial2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.tutorial.SliderMaxValueCallback;
import app.tutorial.TutorialStepAction;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.TutorialStepRegistry;

/**
 * Only the Bundle values are restored if the system recreates the fragment; clickListener and
 * balloonTarget are plain fields and come back null in that case.
 */
public class TutorialArrowDialog extends DialogFragment {

    /**
     * When null, a visible circle gets a touch forwarder instead of a click forwarder.
     */
    public ArrowClickListener clickListener;

    /**
     * Read back as a TutorialStepAction.StepCallback in the root click handler, so it is expected
     * to hold that type.
     */
    public BalloonArrowTarget balloonTarget;

    public interface ArrowClickListener {
        void onTargetClicked();
    }

    public interface BalloonArrowTarget {
    }

    /**
     * For example, x=120.7 and y=300.2 are later truncated to window offsets 120 and 300 in
     * onCreateView.
     */
    public static TutorialArrowDialog newInstance(float x, float y, int arrowResId, boolean showCircle,
                                                  TutorialStepAction.StepCallback stepCallback,
                                                  ArrowClickListener clickListener) {
        TutorialArrowDialog instance = new TutorialArrowDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("arg_x", x);
        bundle.putFloat("arg_y", y);
        bundle.putInt("arg_arrow_res_id", arrowResId);
        bundle.putString("arg_baloon_key", null);
        bundle.putBoolean("arg_circle_visible", showCircle);
        instance.setArguments(bundle);
        instance.balloonTarget = stepCallback;
        instance.clickListener = clickListener;
        return instance;
    }

    @Override
    public final void dismiss() {
        // dismissAllowingStateLoss avoids the exception plain dismissal throws after the host has
        // saved its state; with no fragment manager the call does nothing.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ImperiaTutorialArrowDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int arrowResId = args.getInt("arg_arrow_res_id");
        final boolean circleVisible = args.getBoolean("arg_circle_visible");

        View result = inflater.inflate(R.layout.dialog_tutorial_arrow, container, false);
        ImageView imageView = (ImageView) result.findViewById(R.id.tutorial_arrow);
        imageView.setImageResource(arrowResId);

        // True only for the four tutorial_arrow_* drawables; the img_tutorial_arrow_* variants
        // give false and get the plain animations.
        boolean isQuestionMark = arrowResId == R.drawable.tutorial_arrow_down || arrowResId == R.drawable.tutorial_arrow_left || arrowResId == R.drawable.tutorial_arrow_right || arrowResId == R.drawable.tutorial_arrow_up;

        int animResource = isQuestionMark ?
                R.anim.tutorial_arrow_qmark_vertical : R.anim.tutorial_arrow_vertical;

        // A horizontal check overrides the vertical default, so tutorial_arrow_left that counts as
        // horizontal gets tutorial_arrow_qmark_horizontal.
        if (TutorialStepRegistry.isHorizontalArrow(arrowResId)) {
            animResource = isQuestionMark ?
                    R.anim.tutorial_arrow_qmark_horizontal : R.anim.tutorial_arrow_horizontal;
        }

        Animation arrowAnimation = AnimationUtils.loadAnimation(getActivity(), animResource);
        imageView.setAnimation(arrowAnimation);

        Bundle coordsBundle = getArguments();
        float x = coordsBundle.getFloat("arg_x");
        float y = coordsBundle.getFloat("arg_y");

        Window window = getDialog().getWindow();
        // A non-focusable window leaves key input with the activity and lets touches outside it
        // reach the window behind.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|LEFT gravity, params.x and params.y are pixel offsets from the window's
        // top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Clears only FLAG_DIM_BEHIND and keeps every other flag.
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = (int) x;
        params.y = (int) y;
        // The window sizes to its content.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Five density-independent pixels in screen pixels, for example 10 at density 2.0,
        // truncated to an int.
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, PelriRelV6App.instance.getResources().getDisplayMetrics());

        // The margin is added along the arrow's axis, on both sides, so the bounce animation has
        // room to move.
        if (TutorialStepRegistry.isHorizontalArrow(arrowResId)) {
            arrowLayoutParams.leftMargin = margin;
            arrowLayoutParams.rightMargin = margin;
        } else {
            arrowLayoutParams.topMargin = margin;
            arrowLayoutParams.bottomMargin = margin;
        }

        if (circleVisible) {
            View circleView = result.findViewById(R.id.tutorial_circle);
            circleView.setVisibility(View.VISIBLE);
            // The forwarder gets the dialog's own x and y so it can relate a touch on the circle
            // to the screen position.
            if (clickListener == null) {
                circleView.setOnTouchListener(new CircleTouchForwarder(this, circleView, x, y));
            } else {
                circleView.setOnClickListener(new CircleClickForwarder(this));
            }

            RelativeLayout.LayoutParams circleLayoutParams = (RelativeLayout.LayoutParams) circleView.getLayoutParams();

            // Each branch places the circle on the side the arrow points to: below a down arrow,
            // left of a left arrow, right of a right arrow, above an up arrow. Any other drawable
            // adds no rule.
            if (arrowResId == R.drawable.tutorial_arrow_down || arrowResId == R.drawable.img_tutorial_arrow_down) {
                circleLayoutParams.addRule(RelativeLayout.BELOW, R.id.tutorial_arrow);
            } else if (arrowResId == R.drawable.tutorial_arrow_left || arrowResId == R.drawable.img_tutorial_arrow_left) {
                arrowLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_circle);
            } else if (arrowResId == R.drawable.tutorial_arrow_right || arrowResId == R.drawable.img_tutorial_arrow_right) {
                circleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_arrow);
            } else if (arrowResId == R.drawable.tutorial_arrow_up || arrowResId == R.drawable.img_tutorial_arrow_up) {
                arrowLayoutParams.addRule(RelativeLayout.BELOW, R.id.tutorial_circle);
            }
            circleView.setLayoutParams(circleLayoutParams);
        }

        imageView.setLayoutParams(arrowLayoutParams);

        result.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Measuring here gives the root a size before the dialog is shown.
        result.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final String baloonKey = args.getString("arg_baloon_key");

        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balloon path needs both a target and a key; it returns even when no message
                // exists for the key, so the click listener is not called then.
                if (balloonTarget != null && baloonKey != null) {
                    TutorialStepAction.StepCallback callback = (TutorialStepAction.StepCallback) balloonTarget;
                    TutorialStepAction stepAction = callback.stepAction;
                    AbstractView abstractView = callback.abstractView;
                    String balloonMessage = (String) callback.source.balloons.get(baloonKey);
                    if (balloonMessage != null) {
                        stepAction.showBalloon(balloonMessage, abstractView);
                    }
                    return;
                }

                // Reached only when the balloon path did not apply.
                if (clickListener != null) {
                    ((SliderMaxValueCallback) clickListener).onTargetClicked();
                }
            }
        });

        return result;
    }
}
