/*
 * Builds and starts an IOButton's click glow one message-queue pass after ClickGlowListener posts
 * it, then forwards the click. The animation resource follows the button's diamond state and the
 * player runs on its own FrameLoop. ButtonGlowEndListener clears it on end, and
 * ButtonGlowTimeoutRunnable clears it after 2000 ms if it is still set.
 */
package org.pelrirel.android.v6.custom.view;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;
import app.animation2.FrameLoop;

public final class GlowStartRunnable implements Runnable {

	final ClickGlowListener clickListener;
	final private View clickedView;

	public GlowStartRunnable(final ClickGlowListener clickListener, final View clickedView) {
		this.clickListener = clickListener;
		this.clickedView = clickedView;
	}

	@Override
	public final void run() {
		int animationId = IOButton.getAnimationIdOf(clickListener.button);
		FlashViewFactory.Options options = new FlashViewFactory.Options(animationId);
		// Only the two lightning glows get a margin. The target shrinks by twice the margin in
		// width and once in height: a 4 px margin on a 200×80 button gives a 192×76 target with
		// pivot (4, 2).
		int marginDp = 0;
		if (animationId == R.raw.button_lightning_glow_blue
				|| animationId == R.raw.button_lightning_glow_green) {
			ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
			if (store.equals(ReleaseConfigurations.Store.VIBER)) {
				marginDp = -1 * clickListener.button.getResources().getDimensionPixelSize(R.dimen.dp3);
			} else {
				marginDp = clickListener.button.getResources().getDimensionPixelSize(R.dimen.dp2);
			}
		}
		options.targetWidth = clickListener.button.getWidth() - 2 * marginDp;
		options.targetHeight = clickListener.button.getHeight() - marginDp;
		options.pivotX = marginDp;
		options.pivotY = marginDp / 2;
		clickListener.button.glowAnimation = (FlaAnimationPlayer) options.createFor(clickListener.button);
		// The player and its symbol tree (setFrameIndex sets the frame rate) are both set to 60 fps.
		clickListener.button.glowAnimation.frameRate = 60;
		clickListener.button.glowAnimation.rootFrame.setFrameIndex(60);
		clickListener.button.glowAnimation.setStartFrame(40);
		clickListener.button.glowAnimation.listener = new ButtonGlowEndListener(this);
		clickListener.button.glowAnimation.rootFrame.reset();
		// A loop is created only if the player has none; the unpause below runs in both cases.
		if (clickListener.button.glowAnimation.frameLoop == null) {
			FrameLoop loop = new FrameLoop(clickListener.button.glowAnimation);
			clickListener.button.glowAnimation.frameLoop = loop;
			loop.setRunning(true);
			loop.post(loop);
		}
		clickListener.button.glowAnimation.frameLoop.paused = false;

		clickListener.button.postDelayed(new ButtonGlowTimeoutRunnable(this), 2000);

		// The wrapped listener hears the click only after the glow is set up, and nothing is
		// forwarded when it is null.
		if (clickListener.listener != null) {
			clickListener.listener.onClick(clickedView);
		}
	}
}
