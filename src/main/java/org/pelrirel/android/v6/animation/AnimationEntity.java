/*
 * Bundles what is needed to start an animation later: the builder that creates it, the listener
 * told about playback, and the frame where playback ends.
 */
package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

public final class AnimationEntity {
	AnimationFactory.AnimationBuilder builder;
	PlaybackControl.PlaybackListener listener;
	int endFrame;

	public AnimationEntity(AnimationFactory.AnimationBuilder builder, PlaybackControl.PlaybackListener onFlaViewListener, int endFrame) {
		this.listener = onFlaViewListener;
		this.builder = builder;
		this.endFrame = endFrame;
	}
}
