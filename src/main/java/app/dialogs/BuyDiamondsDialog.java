/*
 * Frameless, non-cancelable dialog that plays the buy-diamonds animation once while village
 * animation is paused. The layer is inflated here. BuyDiamondsLayoutListener,
 * AnimationStartRunnable and AnimationEndCallback then carry it from first layout through playback
 * to dismissal. Dismissal resumes village animation and runs doneCallback.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import app.animation2.FlashViewFactory;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;

public class BuyDiamondsDialog extends BaseDialogFragment {
    public static BuyDiamondsDialog newInstance(BaseDialogFragment.OnCompleteListener doneCallback) {
        // Village animation is paused as soon as the instance is built, before it is shown;
        // onDismiss resumes it.
        IOVillage.setIsAnimationPaused(true);
        BuyDiamondsDialog dialog = new BuyDiamondsDialog();
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
        dialog.animationEntity = FlaAnimationCache.getAnimation(R.raw.buy_diamonds);
        dialog.doneCallback = doneCallback;
        return dialog;
    }

    public BaseDialogFragment.OnCompleteListener doneCallback;
    public FLAAnimationEntity animationEntity;

    public AnimationLayerFrameLayout animationLayer;
    public FlashViewFactory.Options animationRequest;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        animationLayer = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, null);
        // Start waits for the layer's layout, because the request is sized from the layer's width
        // and height.
        ViewUtils.addOnceGlobalLayoutListener(animationLayer, new BuyDiamondsLayoutListener(this));
        return animationLayer;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        IOVillage.setIsAnimationPaused(false);
        // This runs on every dismissal, including the one AnimationEndCallback triggers right
        // after its own doneCallback call.
        if (null != doneCallback) {
            doneCallback.onComplete();
        }
    }
}
