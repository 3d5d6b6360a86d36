/*
 * Runs after ChestDialog's short delay and swaps the looping glow for the claim animation. It
 * measures the chest image on screen, builds animation options at that position and size at 30
 * fps, and shows them in a separate, non-cancelable, frameless animation dialog. When the
 * animation ends, ClaimAnimationCallback completes the claim; if no fragment manager is available,
 * the claim is completed at once in the same way.
 */
package app.items;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

import app.animation2.FlaView;
import app.animation2.FlashViewFactory;
import app.dialogs.AnimationDialog;

public final class ClaimAnimationRunnable implements Runnable {
    public final ChestDialog dialog;
    public final int buttonId;

    public ClaimAnimationRunnable(ChestDialog dialog, int buttonId) {
        this.dialog = dialog;
        this.buttonId = buttonId;
    }

    @Override
    public final void run() {
        final ChestDialog dialog = this.dialog;
        // The glow is stopped so it doesn't keep playing under the claim animation.
        dialog.chestImage.stopAnimation();

        final FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.hoard_chest_claim);
        int[] location = new int[2];
        // These are screen coordinates; an image at (120, 600) gives pivot (120, 600), so the
        // animation is placed at the chest's on-screen position rather than inside the dialog.
        dialog.chestImage.getLocationOnScreen(location);
        float width = dialog.chestImage.getWidth();
        float height = dialog.chestImage.getHeight();
        options.targetWidth = width;
        options.targetHeight = height;
        float x = location[0];
        float y = location[1];
        options.pivotX = x;
        options.pivotY = y;
        options.fps = 30;
        final FlaView.Listener listener = new ClaimAnimationCallback(this);

        // Fetched earlier in ChestDialog.onCreateView, when animations were allowed.
        FLAAnimationEntity animationEntity = dialog.claimAnimation;

        AnimationDialog animationDialog = new AnimationDialog();
        // Making it non-cancelable keeps the end callback, and with it the claim, from being
        // skipped by a back press.
        animationDialog.setCancelable(false);
        animationDialog.callback = listener;
        animationDialog.options = options;
        animationDialog.animationEntity = animationEntity;
        animationDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CloudsDialog);
        FragmentManager fragmentManager = dialog.getFragmentManager();
        if (fragmentManager != null) {
            animationDialog.show(fragmentManager, "ClaimRewardAnimationDialog");
        } else {
            // No fragment manager means no animation can be shown, so claiming is cleared and the
            // listener gets the press right away, and the claim still happens.
            dialog.claiming = false;
            dialog.listener.onDialogButton(dialog, dialog.extras, buttonId);
        }
    }
}
