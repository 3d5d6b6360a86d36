/*
 * When the watched image's size becomes known, this callback launches a coroutine in the
 * fragment's lifecycle scope that starts the girl animation with that width, height and image.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class SpecialOfferImageSizeListener implements ViewUtils2.OnSizeReadyCallback {
    public final SpecialOfferFragment view;
    public final ImageView image;

    public SpecialOfferImageSizeListener(SpecialOfferFragment view, ImageView image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public void onSizeReady(int width, int height) {
        SpecialOfferFragment fragment = view;
        // The lifecycle scope cancels the coroutine when the fragment's lifecycle ends. The
        // unconfined dispatcher starts it on the calling thread, and the size values are captured
        // from this callback.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    SpecialOfferAnimationsKt.startGirlAnimation(fragment, width, height, image);
                    return Unit.INSTANCE;
                });
    }
}
