/*
 * Hides the language button only after its hide animation has finished, so the animation plays on
 * a visible view and the button then leaves the layout as GONE.
 */
package app.zalbetec;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class HideLanguageAnimationListener extends AnimationListenerAdapter {
    public final LanguageDialogHolder holder;

    public HideLanguageAnimationListener(LanguageDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.holder.languageButton.setVisibility(View.GONE);
    }
}
