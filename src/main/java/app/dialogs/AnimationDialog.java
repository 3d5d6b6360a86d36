/*
 * Plays a Flash animation inside a dialog fragment. onCreateView inflates an
 * AnimationLayerFrameLayout and waits for a layout pass, so the frame has its size before playback
 * starts. It then posts a PlayFlashAnimationRunnable that plays animationEntity with the options
 * in finishListener, reporting through an AnimationCallbackAdapter, which dismisses the dialog at
 * the end and relays events to callback.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;

import app.animation2.FlaView;
import app.animation2.FlashViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.PlayFlashAnimationRunnable;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class AnimationDialog extends BaseDialogFragment {
    /**
     * Read only when the layout listener fires, so it and finishListener must be set before the
     * view is laid out.
     */
    public FLAAnimationEntity animationEntity;
    /**
     * Optional. It receives relayed onFrame and onEnd events, and null simply means no relay.
     */
    public FlaView.Listener callback;
    public FlashViewFactory.Options finishListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final AnimationLayerFrameLayout frameLayout = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame,null);
        ViewUtils.addOnceGlobalLayoutListener(frameLayout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                FlashViewFactory.Options options = finishListener;
                AnimationCallbackAdapter adapter = new AnimationCallbackAdapter(AnimationDialog.this);
                FLAAnimationEntity animationEntity = AnimationDialog.this.animationEntity;
                frameLayout.post(new PlayFlashAnimationRunnable(frameLayout, options, animationEntity, adapter));
            }
        });
        return frameLayout;
    }

    @Override
    public final void setupDialog(Dialog mDialog, int style) {
        super.setupDialog(mDialog, style);
        Window window = mDialog.getWindow();
        // This replaces the SystemUiShowListener set by the super call. The non-focusable and
        // non-touchable window flags applied there stay set, and only the system UI visibility is
        // copied on show.
        mDialog.setOnShowListener(new WindowUiShowListener(this, window));
    }
}
