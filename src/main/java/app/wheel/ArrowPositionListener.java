package app.wheel;

import android.view.View;
import android.view.ViewTreeObserver;

import viewtree.GlobalLayoutRegistrar;

/**
 * Records the tab container's Y position (never below zero) once the layout has been measured,
 * then unregisters itself from the {@link GlobalLayoutRegistrar}.
 */
public final class ArrowPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final WheelOfFortuneFragment.Tab holder;
	public final GlobalLayoutRegistrar watcher;

	public ArrowPositionListener(WheelOfFortuneFragment.Tab holder,
						  GlobalLayoutRegistrar watcher) {
		this.holder = holder;
		this.watcher = watcher;
	}

	@Override
	public final void onGlobalLayout() {
		if (holder != null && holder.container != null) {
			float y = holder.container.getY();
			// A negative Y is stored as zero.
			holder.baseY = y < 0 ? 0 : y;
		}
		// Removal is attempted only while the observer is alive. Otherwise the listener is left
		// registered.
		if (watcher.viewTreeObserver.isAlive()) {
			watcher.removeListener(this);
		}
	}
}
