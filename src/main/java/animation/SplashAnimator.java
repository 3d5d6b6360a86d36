/*
 * Animates three splash figures with endless drifting property animators. init decodes the figure
 * bitmaps into their views and reads the display width. It then builds one AnimatorSet whose
 * movement ranges are fractions of that width. On tablets the set is richer, adding vertical
 * bobbing and a one-off zoom of the center figure. start plays the set and stop cancels it; both
 * need init to have run with a non-null container.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class SplashAnimator implements AnimationController {
    /**
     * Rebuilt by each init call that gets a non-null container. start and stop need it set, so
     * they must follow such an init.
     */
    public AnimatorSet animatorSet;

    @Override
    public void start() {
        // The looping animators keep running until stop cancels the set.
        animatorSet.start();
    }

    @Override
    public void init(View container) {
        // A null container leaves animatorSet as it was, and nothing is built.
        if (container != null) {
            Context context = container.getContext();
            Resources resources = context.getResources();
            ImageView leftFigureView = container.findViewById(R.id.left_figure);
            leftFigureView.setImageBitmap(BitmapLoader.decodeRawResource(resources, R.drawable.splash_cartoon_left,
                    1));
            ImageView centerView = container.findViewById(R.id.center_figure);
            centerView.setImageBitmap(BitmapLoader.decodeRawResource(resources, R.drawable.splash_cartoon_center,
                    1));
            ImageView rightView = container.findViewById(R.id.right_figure);
            rightView.setImageBitmap(BitmapLoader.decodeRawResource(resources, R.drawable.splash_cartoon_right, 1));
            // Hardware layers go on the three figures only when DeviceUtils.isScreenOn() returns
            // false.
            boolean isScreenOn = DeviceUtils.isScreenOn();
            if (!isScreenOn) {
                leftFigureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                centerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                rightView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            // Width of the default display in pixels. Without a WindowManager it falls back to 0,
            // which makes every translation range 0, so only the tablet scaling still changes
            // anything.
            int screenWidth;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
            } else {
                screenWidth = 0;
            }

            boolean isTablet = DisplayUtils.isTablet(context);
            animatorSet = new AnimatorSet();
            if (isTablet) {
                // Tablet left figure: the horizontal range is 7% of the width, e.g. 2048 px gives
                // 143.36 px. Its vertical bob is a quarter of that, 35.84 px.
                final float maxWidth = screenWidth * 0.07f;
                // Keyframes 0, +max, 0, -max make one 56 s pass. REVERSE plays the next pass
                // backwards starting from -max, so the path never jumps between repeats.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(leftFigureView, View.TRANSLATION_X, 0, maxWidth,
                        0, -maxWidth);
                objectAnimator1.setDuration(56000);
                objectAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);

                final float maxHeight = maxWidth * 0.25f;
                ObjectAnimator objectAnimator1_1 = ObjectAnimator.ofFloat(leftFigureView, View.TRANSLATION_Y,
                        0, -maxHeight, 0, maxHeight);
                objectAnimator1_1.setDuration(56000);
                objectAnimator1_1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator1_1.setRepeatCount(ObjectAnimator.INFINITE);

                // The center figure drifts by 3% of the width, e.g. 61.44 px at 2048 px, in 40 s
                // passes.
                final float screenScalePart = screenWidth * 0.03f;
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(centerView, View.TRANSLATION_X, 0, screenScalePart,
                        0, -screenScalePart);
                objectAnimator2.setDuration(40000);
                objectAnimator2.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);

                // resize
                ObjectAnimator objectAnimator2_1 = ObjectAnimator.ofFloat(centerView, View.SCALE_X, 1, 1.2f);
                // The two scale animators have no repeat count. They run once, for 10 s, from 1 to
                // 1.2, and the center figure then stays enlarged while the others keep looping.
                objectAnimator2_1.setDuration(10000);
                ObjectAnimator objectAnimator2_2 = ObjectAnimator.ofFloat(centerView, View.SCALE_Y, 1, 1.2f);
                objectAnimator2_2.setDuration(10000);

                // The right figure starts toward negative X, opposite to the others. 5% of 2048 px
                // is 102.4 px, and its vertical range is 30% of that, 30.72 px.
                final float maxRightWidth = screenWidth * 0.05f;
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rightView, View.TRANSLATION_X, 0, -maxRightWidth,
                        0, maxRightWidth);
                objectAnimator3.setDuration(48000);
                objectAnimator3.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator3.setRepeatCount(ObjectAnimator.INFINITE);

                final float maxRightHeight = maxRightWidth * 0.3f;
                ObjectAnimator objectAnimator3_1 = ObjectAnimator.ofFloat(rightView, View.TRANSLATION_Y,
                        0, -maxRightHeight, 0, maxRightHeight);
                objectAnimator3_1.setDuration(48000);
                objectAnimator3_1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator3_1.setRepeatCount(ObjectAnimator.INFINITE);

                // All seven animators start at the same moment when the set starts.
                animatorSet.playTogether(objectAnimator1, objectAnimator1_1, objectAnimator2_1, objectAnimator2_2, objectAnimator2, objectAnimator3, objectAnimator3_1);
            } else {
                // Phone ranges at 1080 px, for example: left 108 px, center 32.4 px, right 75.6
                // px. Passes last 28 s, 20 s and 24 s, with no vertical motion or scaling.
                final float maxLeftXTranslate = screenWidth * 0.1f;
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(leftFigureView, View.TRANSLATION_X,
                        0, maxLeftXTranslate, 0, -maxLeftXTranslate);
                objectAnimator1.setDuration(28000);
                objectAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator1.setRepeatCount(ObjectAnimator.INFINITE);

                final float maxCenterXTranslate = screenWidth * 0.03f;
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(centerView, View.TRANSLATION_X,
                        0, maxCenterXTranslate, 0, -maxCenterXTranslate);
                objectAnimator2.setDuration(20000);
                objectAnimator2.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);

                final float maxRightXTranslate = screenWidth * 0.07f;
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rightView, View.TRANSLATION_X,
                        0, -maxRightXTranslate, 0, maxRightXTranslate);
                objectAnimator3.setDuration(24000);
                objectAnimator3.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator3.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
            }
        }
    }

    @Override
    public void stop() {
        // cancel stops every animator at its current value, so the figures stay where they were.
        animatorSet.cancel();
    }
}
