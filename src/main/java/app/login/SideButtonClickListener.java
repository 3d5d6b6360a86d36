/*
 * Click listener that BaseVillageView shares with its side buttons; it routes each click by the
 * view's Integer tag. Tag -1, the diamond layout, plays a fade on the diamond icon, and every
 * other tag goes to onSideButtonClicked.
 */
package app.login;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class SideButtonClickListener extends AbstractView.SafeClickListener {
    public final BaseVillageView owner;

    public SideButtonClickListener(BaseVillageView baseVillageView) {
        // SafeClickListener is an inner class of AbstractView, so it is created on the owning view
        // instance.
        baseVillageView.super();
        this.owner = baseVillageView;
    }

    @Override
    public final void onSafeClick(View v) {
        // Views without an Integer tag are ignored and leave the layout enabled.
        if (v.getTag() instanceof Integer) {
            int id = ((Integer) v.getTag()).intValue();
            // The whole layout is disabled before any action; BaseVillageView.applyParams enables
            // it again.
            this.owner.disableLayout();
            if (id == -1) {
                // The diamond icon fades from 20% to full opacity over 300 ms, and
                // AnimationEndListener receives the end of the fade.
                Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new AnimationEndListener(this.owner));
                this.owner.diamondIcon.startAnimation(alphaAnimation);
                return;
            }
            this.owner.onSideButtonClicked(id);
        }
    }
}
