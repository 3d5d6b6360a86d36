/*
 * Eases the reveal layout back to rest during resetCards by scaling each current offset by the
 * animated value, rather than by a fixed target.
 */
package app.evderix.upgrade;

import android.animation.ValueAnimator;

public final class ScaleTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final EvderixRevealAnimator host;

    public ScaleTranslationUpdateListener(EvderixRevealAnimator host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Each frame multiplies the offset left by the previous frame, so the decay compounds: 100
        // px at value 0.5 becomes 50, then value 0.4 gives 20, and value 0 ends at exactly 0.
        // card5 and the frame's Y are not touched.
        float value = (Float) animation.getAnimatedValue();
        EvderixRevealAnimator ga = host;
        ga.frameLayout.setTranslationX(ga.frameLayout.getTranslationX() * value);
        ga.card1.setTranslationX(ga.card1.getTranslationX() * value);
        ga.card2.setTranslationX(ga.card2.getTranslationX() * value);
        ga.card3.setTranslationX(ga.card3.getTranslationX() * value);
        ga.card4.setTranslationX(ga.card4.getTranslationX() * value);

        ga.card1.setTranslationY(ga.card1.getTranslationY() * value);
        ga.card2.setTranslationY(ga.card2.getTranslationY() * value);
        ga.card3.setTranslationY(ga.card3.getTranslationY() * value);
        ga.card4.setTranslationY(ga.card4.getTranslationY() * value);
    }

}
