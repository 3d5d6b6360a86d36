package app.zalbetec;

import android.view.animation.Animation;

import app.zalbetec.AnimationEndListener;

public final class HideLanguageAnimationListener extends AnimationEndListener {
    public final LanguageDialogHolder holder;

    public HideLanguageAnimationListener(LanguageDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The button is set to GONE only after the hide animation ends, so the animation stays
        // visible.
        this.holder.langButton.setVisibility(8);
    }
}
