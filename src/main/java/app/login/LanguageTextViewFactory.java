/*
 * Supplies the TextViews a ViewSwitcher swaps between: each makeView call builds a fresh
 * single-line view, full width and wrap-content height, ellipsized at the end, using the village
 * screen's context.
 */
package app.login;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class LanguageTextViewFactory implements ViewSwitcher.ViewFactory {
	public final BaseVillageFragment screen;

	public LanguageTextViewFactory(BaseVillageFragment screen) {
		this.screen = screen;
	}

	@Override
	public final View makeView() {
		TextView textView = new TextView(screen.getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		// Tablets align the text left and other devices center it both ways; the tablet check uses
		// the application instance, not the screen's context.
		textView.setGravity(DisplayUtils.isTablet(PelriRelV6App.getInstance()) ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textView.setMaxLines(1);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}
}
