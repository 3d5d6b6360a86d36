/*
 * Size callback that, once the view's size is known, passes the fragment's lifecycle scope,
 * kotlinx.coroutines.h0_2.b and a new SpecialOffer$initAnimations$2$1 block to
 * kotlinx.coroutines.e.a. It does not pass on the measured width and height.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import androidx.lifecycle.LifecycleOwnerKt;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class SpecialOfferAnimationListener implements ViewUtils2.OnSizeReadyCallback {
    public final SpecialOfferFragment view;

    public SpecialOfferAnimationListener(SpecialOfferFragment view) {
        this.view = view;
    }

    @Override
    public void onSizeReady(int width, int height) {
        SpecialOfferFragment fragment = view;
        kotlinx.coroutines.e.a(LifecycleOwnerKt.getLifecycleScope(fragment),
                kotlinx.coroutines.h0_2.b, new SpecialOffer$initAnimations$2$1(fragment, null), 2);
    }
}
