/*
 * Dialog fragment that plays an FLA animation in an inflated AnimationLayerFrameLayout. Callers
 * set animationCallback, layerCallback and animationEntity before the view is laid out. After the
 * global layout, a FlaStartAnimationTask built from those values and an AnimationCallbackAdapter
 * is posted to the frame; the adapter dismisses the dialog when the animation finishes.
 */
package app.ui3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;

import animation.AnimationBaseView;
import animation.AnimationFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.FlaStartAnimationTask;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class AnimationDialog extends BaseDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final AnimationLayerFrameLayout frameLayout = (AnimationLayerFrameLayout) inflater
                .inflate(R.layout.animation_layer_frame, null);
        ViewUtils.addOnceGlobalLayoutListener(frameLayout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The fields are read when layout happens, not when the view is created, so values
                // assigned between onCreateView and layout are the ones used.
                final AnimationFactory.AnimationParams animationCallback = AnimationDialog.this.animationCallback;
                AnimationCallbackAdapter adapter = new AnimationCallbackAdapter(AnimationDialog.this);
                FLAAnimationEntity animationEntity = AnimationDialog.this.animationEntity;

                frameLayout.post(new FlaStartAnimationTask(frameLayout, animationCallback, animationEntity, adapter));
            }
        });
        return frameLayout;
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        // This replaces the SystemUiOnShowListener that BaseDialogFragment.setupDialog installed,
        // since a Dialog keeps a single show listener; the window flags set by the superclass stay
        // in place.
        dialog.setOnShowListener(new WindowShowListener(this, window));
    }

    public AnimationFactory.AnimationParams animationCallback;
    public AnimationBaseView.AnimationCallback layerCallback;
    public FLAAnimationEntity animationEntity;
}
