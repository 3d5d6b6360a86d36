/*
 * Hides the language button of a LoginLanguageDialog once an animation finishes; GONE removes the
 * button from layout as well as from sight.
 */
package app.zalbetec;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class HideOnAnimationEndListener extends AnimationListenerAdapter {
    public final LoginLanguageDialog panel;

    public HideOnAnimationEndListener(LoginLanguageDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.langButton.setVisibility(View.GONE);
    }
}
