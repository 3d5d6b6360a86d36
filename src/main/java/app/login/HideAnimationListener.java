/*
 * Removes the language button from layout when its hide animation ends, so the button stays gone
 * instead of reappearing after the animation.
 */
package app.login;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class HideAnimationListener extends AnimationListenerAdapter {

    public final LanguageView owner;

    public HideAnimationListener(LanguageView owner) {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation) {
        owner.languageButton.setVisibility( View.GONE );
    }
}
