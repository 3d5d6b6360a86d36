/*
 * Spreads the reveal cards out from rest by scaling fixed targets with the animated value.
 * Horizontally, cards 1 and 3 move by offsetX and cards 2 and 4 by offsetY; vertically, cards 1
 * and 2 move down by spreadY while cards 3 and 4 move up. The frame slides left by spreadX.
 */
package app.evderix.upgrade;

import android.animation.ValueAnimator;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final EvderixRevealAnimator host;
    public final float offsetX;
    public final float offsetY;
    public final float spreadY;
    public final float spreadX;

    public TranslateUpdateListener(EvderixRevealAnimator host, float offsetX, float offsetY, float spreadY, float spreadX) {
        this.host = host;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.spreadY = spreadY;
        this.spreadX = spreadX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The offsets are absolute on each frame, so value 0.5 with spreadY 40 puts card1 at +20
        // and card3 at -20, and value 0 returns every view to rest.
        float value = (Float) animation.getAnimatedValue();

        EvderixRevealAnimator ga = host;
        ga.card1.setTranslationX(offsetX * value);
        ga.card2.setTranslationX(offsetY * value);
        ga.card3.setTranslationX(offsetX * value);
        ga.card4.setTranslationX(offsetY * value);

        ga.card1.setTranslationY(spreadY * value);
        ga.card2.setTranslationY(spreadY * value);
        ga.card3.setTranslationY(-spreadY * value);
        ga.card4.setTranslationY(-spreadY * value);

        ga.frameLayout.setTranslationX(-spreadX * value);
    }

}
