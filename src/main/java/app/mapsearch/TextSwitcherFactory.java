/*
 * ViewSwitcher factory that makes each TextView the switcher alternates between, so every child
 * shares one style: full width, single line and an ellipsis at the end.
 */
package app.mapsearch;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class TextSwitcherFactory implements ViewSwitcher.ViewFactory {

	public final AllianceHoldingsPresenter panel;

	public TextSwitcherFactory(AllianceHoldingsPresenter panel) {
		this.panel = panel;
	}

	@Override
	public final View makeView() {
		TextView newTextView = new TextView(panel.getContext());
		// ViewSwitcher is a FrameLayout, so its children take FrameLayout params, set to fill the
		// width and wrap the height.
		ViewGroup.LayoutParams tvParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		newTextView.setLayoutParams(tvParams);
		newTextView
				.setGravity(DisplayUtils.isTablet(PelriRelV6App.instance) ? Gravity.LEFT
						: Gravity.CENTER);
		// Long text stays on one line and is cut with an ellipsis at the end rather than wrapping.
		newTextView.setMaxLines(1);
		newTextView.setEllipsize(TextUtils.TruncateAt.END);
		return newTextView;
	}

}
