package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Brings the panel margin and arrow in line with the stored preference once the size is known. The
 * target margin is twice fromValue, for example 90 to 180.
 */
public final class ArrowSlideListener implements ViewUtils2.OnSizeReadyCallback {

	public final BaseMvcFragment owner;

	public ArrowSlideListener(BaseMvcFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onSlide(int fromValue, int toValue) {
		final int finalMargin = 2 * fromValue;
		BaseMvcFragment baseMvcFragment = owner;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseMvcFragment.assistantPanel.getLayoutParams();
		boolean hideAssistantArrow = PreferenceHelper.shouldHideAssistantArrow();
		// A margin already above the target is left as it is when shown.
		if (hideAssistantArrow && layoutParams.leftMargin > 0) {
			// If the arrow is hidden and the left margin is shown. Hide the margin
			layoutParams.leftMargin = 0;
			baseMvcFragment.assistantArrow.setRotation(180);
		} else if (!hideAssistantArrow && layoutParams.leftMargin < finalMargin) {
			// If the arrow is shown and margin is hidden. Show the margin
			layoutParams.leftMargin = finalMargin;
			baseMvcFragment.assistantArrow.setRotation(0);
		} else if (hideAssistantArrow) {
			baseMvcFragment.assistantArrow.setRotation(180);
		} else {
			baseMvcFragment.assistantArrow.setRotation(0);
		}

		// The params are changed in place, so a layout pass is needed to apply them.
		baseMvcFragment.assistantPanel.requestLayout();
	}
}
