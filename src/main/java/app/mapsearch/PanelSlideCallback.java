/*
 * Places the sliding panel once its width is known, matching the stored open or closed preference.
 * Open puts the left margin at 0 with the arrow at 180 degrees. Closed pushes the margin to twice
 * the reported width with the arrow at 0, and a layout pass then applies the margin.
 */
package app.mapsearch;

import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class PanelSlideCallback implements ViewUtils2.OnSizeReadyCallback {

	public final AllianceHoldingsPresenter panel;

	public PanelSlideCallback(AllianceHoldingsPresenter panel) {
		this.panel = panel;
	}

	@Override
	public final void onSizeReady(int width, int height) {
		// The closed offset is double the measured width, e.g. width 300 gives a left margin of
		// 600.
		int realWidth = width * 2;
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.slidingPanel
				.getLayoutParams();
		boolean open = PreferenceHelper.isMapPanelOpen();
		if (open && params.leftMargin > 0) {
			params.leftMargin = 0;
			panel.arrowView.setRotation(180);
		} else if (!open && params.leftMargin < realWidth) {
			params.leftMargin = realWidth;
			panel.arrowView.setRotation(0);
		} else {
			if (open) {
				panel.arrowView.setRotation(180);
			} else {
				panel.arrowView.setRotation(0);
			}
		}
		panel.slidingPanel.requestLayout();
	}

}
