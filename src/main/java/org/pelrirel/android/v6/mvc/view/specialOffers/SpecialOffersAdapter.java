/*
 * Extends the item adapter so that each card position plays a back and a front card animation once
 * its back-card view has been measured. The first bind of a position registers a size listener.
 * When that listener fires, both shared animation parameter sets take the measured width and
 * height. The back animation then starts at once and the front one 300 ms later.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.HashSet;

import animation.AnimationFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.RecyclerUtils;

public final class SpecialOffersAdapter extends ItemsAdapter {

    /**
     * Positions that have already registered a size listener; entries are never removed, so each
     * position sets up its animation at most once during this adapter's life.
     */
    public final HashSet<Integer> boundPositions = new HashSet<>();
    /**
     * Both parameter objects are shared by all positions, so each measurement overwrites the
     * target size used by every card that plays afterwards.
     */
    public final AnimationFactory.AnimationParams frontCard = new AnimationFactory.AnimationParams(R.raw.special_offer_card_front);
    public final AnimationFactory.AnimationParams backCard;

    public SpecialOffersAdapter(ItemSelectionListener listener) {
        super(listener);
        frontCard.offsetX = 0.0f;
        frontCard.offsetY = 0.0f;
        frontCard.frameRate = 30;
        frontCard.smooth = false;
        backCard = new AnimationFactory.AnimationParams(R.raw.special_offer_card_back);
        backCard.offsetX = 0.0f;
        backCard.offsetY = 0.0f;
        backCard.frameRate = 30;
        backCard.smooth = false;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Each position gets its card animation only once, after its first measurement
        if (!boundPositions.contains(position)) {
            boundPositions.add(position);
            // The listener is registered before the superclass binds the holder, and it waits for
            // the back-card view's size instead of animating at bind time.
            RecyclerUtils.observeSize(holder.backCardView, new CardSizeListener(this, holder));
        }
        super.onBindViewHolder(holder, position);
    }

    private static final class CardSizeListener implements RecyclerUtils.SizeChangeListener {

        private final SpecialOffersAdapter adapter;
        private final ItemViewHolder cardHolder;

        CardSizeListener(SpecialOffersAdapter listener, ItemViewHolder holder) {
            adapter = listener;
            cardHolder = holder;
        }

        @Override
        public void onSizeMeasured(int width, int height) {
            final AnimationFactory.AnimationParams backCard = adapter.backCard;
            backCard.targetWidth = width;
            backCard.targetHeight = height;
            cardHolder.backCardView.play(backCard, null, -1);

            final AnimationFactory.AnimationParams frontCard = adapter.frontCard;
            frontCard.targetWidth = width;
            frontCard.targetHeight = height;
            // The runnable reads the shared frontCard when it runs, 300 ms after the back card
            // starts, so another position measured within that window changes the size this front
            // card plays at.
            cardHolder.frontCardView.postDelayed(new DelayedCardAnimation(this), 300);
        }

        private static final class DelayedCardAnimation implements Runnable {

            private final CardSizeListener cardSizeListener;

            DelayedCardAnimation(CardSizeListener listener) {
                cardSizeListener = listener;
            }

            @Override
            public void run() {
                cardSizeListener.cardHolder.frontCardView.play(cardSizeListener.adapter.frontCard, null, -1);
            }
        }
    }
}
