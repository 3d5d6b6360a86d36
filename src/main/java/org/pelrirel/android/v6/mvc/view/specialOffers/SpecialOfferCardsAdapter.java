/*
 * An items adapter that plays a two-part animation on each card position, but only the first time
 * that position is bound. The back animation starts as soon as the back view's size is known, and
 * the front animation follows 300 ms later on the front view. The constructor configures both
 * option objects from raw resources: pivot at the top-left corner, 30 fps, play once. Every card
 * shares these two objects, and the size callback writes each card's measured size into them just
 * before starting.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.HashSet;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.animation2.FlashViewFactory;

public final class SpecialOfferCardsAdapter extends ItemsAdapter {
    /**
     * Holds the positions that have already animated. A position is added before its animation is
     * scheduled, so rebinding it after recycling or scrolling back does not replay the animation.
     * No code in this class removes entries.
     */
    public final HashSet<Integer> animatedPositions = new HashSet<>();

    public final FlashViewFactory.Options frontCardParams =
            new FlashViewFactory.Options(R.raw.special_offer_card_front);
    public final FlashViewFactory.Options backCardParams;

    public SpecialOfferCardsAdapter(SpecialOfferFragment owner) {
        super(owner);

        frontCardParams.pivotX = 0.0f;
        frontCardParams.pivotY = 0.0f;
        frontCardParams.fps = 30;
        frontCardParams.loop = false;

        backCardParams = new FlashViewFactory.Options(R.raw.special_offer_card_back);
        backCardParams.pivotX = 0.0f;
        backCardParams.pivotY = 0.0f;
        backCardParams.fps = 30;
        backCardParams.loop = false;
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The card animation starts only on the first bind of each position.
        if (!animatedPositions.contains(position)) {
            animatedPositions.add(position);
            // The animation waits for the back view's measured size, because that size becomes the
            // target size of both animations.
            ViewUtils2.whenSizeKnown(holder.backAnimationView,
                    new CardBindListener(this, holder));
        }
        // The base binding runs on every call, whether or not an animation was scheduled.
        super.onBindViewHolder(holder, position);

    }

    public final class CardBindListener implements ViewUtils2.OnSizeReadyCallback {
        private final SpecialOfferCardsAdapter cardsAdapter;
        private final ItemViewHolder holder;

        public CardBindListener(SpecialOfferCardsAdapter cardsAdapter, ItemViewHolder holder) {
            this.cardsAdapter = cardsAdapter;
            this.holder = holder;
        }

        @Override
        public void onSizeReady(int width, int height) {
            SpecialOfferCardsAdapter cardsAdapter = this.cardsAdapter;
            FlashViewFactory.Options backCardParams = cardsAdapter.backCardParams;
            // The shared back options get this card's size just before the back animation starts
            // on it.
            backCardParams.targetWidth = width;
            backCardParams.targetHeight = height;
            this.holder.backAnimationView.startAnimation(backCardParams, null, -1);

            FlashViewFactory.Options frontCardParams = cardsAdapter.frontCardParams;
            frontCardParams.targetWidth = width;
            frontCardParams.targetHeight = height;
            // The front animation is delayed 300 ms so it starts after the back one. The runnable
            // reads the shared front options only when it runs.
            this.holder.frontAnimationView.postDelayed(new CardDelayRunnable(this), 300L);
        }

        public final class CardDelayRunnable implements Runnable {
            private final CardBindListener bindListener;

            public CardDelayRunnable(CardBindListener bindListener) {
                this.bindListener = bindListener;
            }

            @Override
            public void run() {
                CardBindListener cardBindListener = this.bindListener;
                cardBindListener.holder.frontAnimationView.startAnimation(cardBindListener.cardsAdapter.frontCardParams, null, -1);
            }
        }
    }
}
