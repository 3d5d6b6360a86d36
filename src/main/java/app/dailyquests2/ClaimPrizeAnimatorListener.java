/*
 * Sends the prize claim once an animation ends. With useAd set, the claim carries a hash built
 * from the spin config's seed key and suffix. Without useAd, or when hashing returns null, the
 * plain claimPrize call is used instead.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dailyquests.WheelOfFortunePresenter;
import org.pelrirel.android.v6.util.HashUtils;

public final class ClaimPrizeAnimatorListener extends AnimatorListenerAdapter {

    public final SpinListener spin;
    public final boolean useAd;

    public ClaimPrizeAnimatorListener(SpinListener spinListener, boolean useAd) {
        this.spin = spinListener;
        this.useAd = useAd;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (useAd) {
            // the claim is signed with a hash of the seed data and a salt
            String word = spin.config.getSeed().getKey() + spin.config.getSeedSuffix() + "SALT_PLACEHOLDER";
            WheelOfFortunePresenter presenter = (WheelOfFortunePresenter) SpinListener.getPrizePresenter(spin);
            String seed = HashUtils.hash(word);
            // A null hash falls back to the unsigned claim rather than failing.
            if (seed != null) {
                presenter.getAsyncService().claimPrize(1, seed);
            } else {
                presenter.getAsyncService().claimPrize();
            }
        } else {
            // Without an ad, the presenter comes from a different SpinListener accessor, but the
            // same plain claim is sent.
            WheelOfFortunePresenter presenter = (WheelOfFortunePresenter) SpinListener.getFallbackPresenter(spin);
            presenter.getAsyncService().claimPrize();
        }
    }
}
