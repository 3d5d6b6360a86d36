/*
 * Slides a layout once it has a measured width by animating the owner's diamondLayout right margin
 * from its current value to minus that width. It then unregisters itself from the global layout
 * registrar.
 */
package app.login;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class SlideInLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final VillageBaseFragment owner;
	public final GlobalLayoutRegistrar watcher;
	public boolean done;
	public final View diamondLayout;

	public SlideInLayoutListener2( VillageBaseFragment owner, View diamondLayout, final GlobalLayoutRegistrar watcher )
	{
		this.owner = owner;
		this.diamondLayout = diamondLayout;
		this.watcher = watcher;
		this.done = false;
	}

	public final void onGlobalLayout()
	{
		int startPos = -this.diamondLayout.getWidth();
		// Width is zero before measurement, so the animation waits for a later layout pass; e.g. a
		// width of 240 animates the margin to -240 over the owner's animDuration.
		if( ( !done ) && ( startPos != 0 ) )
		{
			final ViewGroup.MarginLayoutParams params = ( (ViewGroup.MarginLayoutParams) owner.diamondLayout.getLayoutParams() );

			ValueAnimator animator = ValueAnimator.ofInt( new int[] {
					params.rightMargin,
					startPos } );

			animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
			{
				public void onAnimationUpdate( ValueAnimator anim )
				{
					int margin = ( (Integer) anim.getAnimatedValue() ).intValue();
					params.rightMargin = margin;
					owner.diamondLayout.requestLayout();
				}
			} );
			animator.setInterpolator( new DecelerateInterpolator() );
			animator.setDuration( this.owner.animDuration );
			animator.start();

			done = true;
		}
		if( done )
		{
			// Unregistering stops later layout passes from reaching this listener; done also
			// prevents a second animation if removal is skipped because the observer is no longer
			// alive.
			if( watcher.viewTreeObserver.isAlive() )
			{
				watcher.removeListener( this );
			}
		}
	}
}
