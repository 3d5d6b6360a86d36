/*
 * Toggles the sliding panel between open (left margin 0) and closed (margin twice the content
 * width) with an animated margin change. The new state is saved to preferences right away, even
 * when the closing animation waits until the content size is known.
 */
package app.mapsearch;

import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class PanelToggleListener implements View.OnClickListener {

	public final AllianceHoldingsPresenter panel;

	public PanelToggleListener(AllianceHoldingsPresenter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.slidingPanel
				.getLayoutParams();
		int leftMargin = params.leftMargin;
		// A zero margin means open, so this branch closes the panel. It needs panelContent's width
		// first, e.g. 250 animates the margin from 0 to 500.
		if (leftMargin == 0) {
			ViewUtils2.whenSizeKnown(panel.panelContent,
					new ViewUtils2.OnSizeReadyCallback() {
						@Override
						public final void onSizeReady(int width, int height) {
							int realWidth = width * 2;
							AllianceHoldingsPresenter.animateMargin(panel, params, 0, realWidth);
						}
					});
			PreferenceHelper.setMapPanelOpen(false);
		} else {
			// Animation starts from the current margin, which could sit partway through an earlier
			// animation, and ends at 0.
			AllianceHoldingsPresenter.animateMargin(panel, params, leftMargin, 0);
			PreferenceHelper.setMapPanelOpen(true);
		}
	}

}
