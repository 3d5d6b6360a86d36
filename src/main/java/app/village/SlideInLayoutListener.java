/*
 * One-shot global layout listener that slides the left panel by animating its left margin from the
 * current value to minus the sword icon's width, then removes itself from the view tree observer.
 * The animation starts only when the icon has a non-zero width and at most once per listener. When
 * the animation ends, the fragment is asked to check its widget panels, and the duration comes
 * from the fragment.
 */
package app.village;

import village.VillageFragment;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

public final class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public SlideInLayoutListener(VillageFragment fragment, LayoutListenerRegistrar observerHelper)
    {
        animationStarted = false;
        this.fragment = fragment;
        this.observerHelper = observerHelper;
    }

    @Override
    public final void onGlobalLayout()
    {
        VillageFragment fragment = this.fragment;
        // An unmeasured icon has width 0, giving target 0, so no animation starts; a 48 px icon
        // gives -48, e.g. animating the margin from 0 to -48.
        int targetLeftMargin = -fragment.iconSword.getWidth();
        if (!animationStarted && targetLeftMargin != 0)
        {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.leftPanelView.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(params.leftMargin, targetLeftMargin);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    // Each frame writes the interpolated value into the same params object and
                    // requests layout so the new margin takes effect.
                    params.leftMargin = (Integer) animation.getAnimatedValue();
                    fragment.leftPanelView.requestLayout();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    // checkWidgetPanels runs only after the slide finishes, with the panel at its
                    // final margin.
                    fragment.checkWidgetPanels();
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(fragment.animationDuration);
            valueAnimator.start();
            // The flag stops a second animation if another layout pass calls in before removal
            // takes effect.
            animationStarted = true;
        }
        // the original observer may have died, so a fresh one is used to unregister
        LayoutListenerRegistrar currentObserverHelper = observerHelper;
        if (!observerHelper.observer.isAlive())
        {
            currentObserverHelper = new LayoutListenerRegistrar(fragment.leftPanelView.getViewTreeObserver());
        }
        // Removal happens on every call, including one where the width was still 0, so the
        // listener acts on at most one layout pass.
        currentObserverHelper.removeListener(this);
    }

    public final VillageFragment fragment;
    public final LayoutListenerRegistrar observerHelper;
    public boolean animationStarted;
}
