/*
 * Shared click handler for village screens. It acts only on views whose tag is an Integer; any
 * other click is ignored without disabling the layout. A tagged click first disables the
 * fragment's layout. Tag -1 fades the diamond icon from 0.2 to full alpha over 300 ms with a
 * ForgotPasswordAnimationListener attached, and every other tag is passed to onMenuItemClicked.
 */
package app.login;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class VillageClickListener extends AbstractView.SafeClickListener {

    public final VillageBaseFragment fragment;

    public VillageClickListener(VillageBaseFragment fragment) {
        // Qualified superclass constructor call that binds the fragment as the enclosing
        // AbstractView of this inner SafeClickListener.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View view) {
        Object tag = view.getTag();
        boolean isItemTag = tag instanceof Integer;
        if (isItemTag) {
            Integer tagInt = (Integer) tag;
            int itemRef = tagInt.intValue();

            final VillageBaseFragment bff = fragment;
            bff.disableLayout();

            // the diamond layout is tagged with -1
            int diamondTag = -1;
            {
                if (itemRef == diamondTag) {
                    final float alphaFrom = 0.2f;
                    final float alphaTo = 1.0f;
                    final AlphaAnimation animation = new AlphaAnimation(alphaFrom, alphaTo);
                    final long duration = 300;
                    animation.setDuration(duration);
                    final Animation.AnimationListener listener = new ForgotPasswordAnimationListener(bff);
                    animation.setAnimationListener(listener);
                    final ImageView diamondIcon = bff.diamondIcon;
                    diamondIcon.startAnimation(animation);
                } else {
                    bff.onMenuItemClicked(itemRef);
                }
                return;
            }
        }
    }
}
