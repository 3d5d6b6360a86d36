/*
 * Ends the footer press effect by scaling the button back to full size once the shrink animation
 * finishes.
 */
package app.caldenor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

public final class ScaleResetListener extends AnimatorListenerAdapter
{
    private final WeakReference<ImageButton> buttonRef;

    public ScaleResetListener(WeakReference<ImageButton> buttonRef)
    {
        super();
        this.buttonRef = buttonRef;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        // The button may have been collected because only a weak reference is held; in that case
        // nothing happens.
        if(buttonRef != null && buttonRef.get() != null)
        {
            // Clearing the listener stops this restore animation from calling onAnimationEnd
            // again, since the view's animator keeps the listener.
            buttonRef.get().animate().scaleX(1f).scaleY(1f).setDuration(70)
                    .setListener(null).start();
        }
    }
}
