package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width and height between two sizes. All fields must be set before it
 * starts, and the view must already have LayoutParams.
 */
public final class SizeAnimation extends Animation {
    public double fromHeight;
    public double fromWidth;
    public View view;
    public double toHeight;
    public double toWidth;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        double fromHeight = this.fromHeight;
        double toHeight = this.toHeight;
        double progress = interpolatedTime;
        double fromWidth = this.fromWidth;
        double toWidth = this.toWidth;
        View view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Interpolates linearly: progress 0 gives the "from" size, progress 1 the "to" size.
        layoutParams.height = (int) ((toHeight - fromHeight) * progress + fromHeight);
        // The cast truncates: from 100 to 40 at progress 0.33 gives 80.2, which is stored as 80.
        layoutParams.width = (int) ((toWidth - fromWidth) * progress + fromWidth);
        // Changed LayoutParams take effect only after a layout request.
        view.requestLayout();
    }
}
