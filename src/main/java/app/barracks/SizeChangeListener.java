/*
 * When the measured size is ready, sets the owner's maxGroupHeight to twice the reported height (a
 * height of 300 gives 600); the width is ignored.
 */
package app.barracks;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class SizeChangeListener implements ViewUtils2.OnSizeReadyCallback {
	public final BarracksTrainingsView owner;

	public SizeChangeListener(BarracksTrainingsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onSizeReady(int width, int height) {
		this.owner.maxGroupHeight = (int) (2.0F * (float) height);
	}
}
