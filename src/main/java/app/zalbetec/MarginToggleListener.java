/*
 * Click handler that toggles the assistant panel between collapsed and expanded by animating its
 * left margin, and saves whether the arrow is hidden.
 */
package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class MarginToggleListener implements View.OnClickListener {

	public final BaseMvcFragment owner;

	public MarginToggleListener(BaseMvcFragment baseMvcFragment) {
		owner = baseMvcFragment;
	}

	@Override
	public final void onClick(View view) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.assistantPanel.getLayoutParams();
		final int leftMargin = layoutParams.leftMargin;
		// When collapsed, the target margin is twice the first value whenSizeKnown passes back for
		// the content view, so 120 gives 240; otherwise the margin animates to 0.
		if (leftMargin == 0) {
			ViewUtils2.whenSizeKnown(owner.assistantContent, new ViewUtils2.OnSizeReadyCallback() {
				@Override
				public void onSlide(int fromB, int toValue) {
					BaseMvcFragment.animateLeftMargin(owner, layoutParams, leftMargin, 2 * fromB);
				}
			});
			PreferenceHelper.setHideAssistantArrow(false);
		} else {
			BaseMvcFragment.animateLeftMargin(owner, layoutParams, leftMargin, 0);
			PreferenceHelper.setHideAssistantArrow(true);
		}

	}
}
