package app.dailyquests2;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;

import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Once the progress bar's width is known, adds an update listener to the given animator and starts
 * it. Each frame, the animated value sets the bar's progress and moves the progress label's left
 * margin to follow the bar. The value is read as thousandths of the bar width, and offset as
 * thousandths of the label width to pull the label back from that point.
 */
public final class SlideMarginAnimator implements ViewUtils2.OnSizeReadyCallback {
    public final ValueAnimator animator;
    public final int offset;
    public final DailyQuestsFragment host;
    public final ViewGroup.MarginLayoutParams marginParams;

    public SlideMarginAnimator(DailyQuestsFragment host, ValueAnimator animator, int offset, ViewGroup.MarginLayoutParams marginParams) {
        this.host = host;
        this.animator = animator;
        this.offset = offset;
        this.marginParams = marginParams;
    }

    @Override // org.pelrirel.android.v6.util.ViewUtils2.OnSizeReadyCallback
    public final void onSizeReady(final int width, int i) {
        final class Updater implements ValueAnimator.AnimatorUpdateListener {
            public final int minMargin;
            /**
             * The right limit keeps the label inside the bar; it uses the label width at the
             * moment the updater is built.
             */
            public final int maxMargin = width - SlideMarginAnimator.this.host.wheelProgressText.getWidth();

            Updater() {
                SlideMarginAnimator.this.host.getClass();
                // The left limit is 5 density-independent pixels, e.g. 10 px at density 2.0.
                this.minMargin = (int) (5.0f * Resources.getSystem().getDisplayMetrics().density);
            }

            // Moves the progress label along with the bar, clamped to the bar's bounds.
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // Example: width 1000, progress 500, offset 500 and label width 100 give round(500
                // - 50) = 450, centring the label on the bar's position.
                int n = Math.round((width / 1000.0f * progress) - (SlideMarginAnimator.this.offset / 1000.0f * SlideMarginAnimator.this.host.wheelProgressText.getWidth()));

                SlideMarginAnimator.this.host.getClass();
                n = Math.min(n, this.maxMargin);

                // The minimum is applied last, so it wins when the bar is narrower than the label.
                n = Math.max(this.minMargin, n);

                SlideMarginAnimator.this.marginParams.setMargins(n, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
                // The layout params are set again so the margin change is laid out.
                SlideMarginAnimator.this.host.wheelProgressText.setLayoutParams(marginParams);
                SlideMarginAnimator.this.host.wheelProgressBar.setProgress(progress);
            }
        }
        this.animator.addUpdateListener(new Updater());
        this.animator.start();
    }
}
