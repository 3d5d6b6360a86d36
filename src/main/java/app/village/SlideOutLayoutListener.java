/*
 * One-shot global layout listener that animates the second bottom bar's right margin from its
 * current value to minus the cloud icon's width, then removes itself. The animation needs a
 * measured, non-zero icon width and starts at most once. Unlike SlideInLayoutListener, it has no
 * end action.
 */
package app.village;

import village.VillageFragment;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

public final class SlideOutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public SlideOutLayoutListener(VillageFragment fragment, LayoutListenerRegistrar observerHelper)
    {
        animationStarted = false;
        this.fragment = fragment;
        this.observerHelper = observerHelper;
    }

    @Override
    public final void onGlobalLayout()
    {
        VillageFragment fragment = this.fragment;
        // The target is applied to the right margin, not the left: a 40 px icon gives -40.
        int targetLeftMargin = -fragment.cloudIcon.getWidth();
        if (!animationStarted && targetLeftMargin != 0)
        {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.bottomBar2.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(params.rightMargin, targetLeftMargin);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    // Each frame updates the shared params and requests layout so the bar moves.
                    params.rightMargin = (Integer) animation.getAnimatedValue();
                    fragment.bottomBar2.requestLayout();
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(fragment.animationDuration);
            valueAnimator.start();
            // The flag stops a repeat animation if another layout pass arrives before removal.
            animationStarted = true;
        }
        // the original observer may have died, so a fresh one is used to unregister
        LayoutListenerRegistrar currentObserverHelper = observerHelper;
        if (!observerHelper.observer.isAlive())
        {
            currentObserverHelper = new LayoutListenerRegistrar(fragment.bottomBar2.getViewTreeObserver());
        }
        // The listener is removed on its first call even when no animation started.
        currentObserverHelper.removeListener(this);
    }

    public final VillageFragment fragment;
    public final LayoutListenerRegistrar observerHelper;
    public boolean animationStarted;
}
