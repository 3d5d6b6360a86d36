/*
 * When a watched view's size becomes known, this callback launches a coroutine in the fragment's
 * lifecycle scope that prepares the diamonds animation for that fragment. The reported width and
 * height are not used.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class SpecialOfferAnimationListener implements ViewUtils2.OnSizeReadyCallback {
    public final SpecialOfferFragment view;

    public SpecialOfferAnimationListener(SpecialOfferFragment view) {
        this.view = view;
    }

    @Override
    public void onSizeReady(int width, int height) {
        SpecialOfferFragment fragment = view;
        // The lifecycle scope cancels the coroutine when the fragment's lifecycle ends. The
        // unconfined dispatcher starts it on the calling thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    SpecialOfferAnimationsKt.prepareDiamondsAnimation(fragment);
                    return Unit.INSTANCE;
                });
    }
}
