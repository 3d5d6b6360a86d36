package org.pelrirel.android.v6.mvc.view.swipe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

/**
 * Layout provider choosing the base layout by the premium and scrolling
 * settings
 * 
 */
public final class ScrollableBaseLayout implements BaseViewBuilder {

	/**
	 * Flag indicating if the view is scrollable
	 */
	private boolean scrollable;
	/**
	 * Flag indicating if the view is the premium type
	 */
	private boolean premium;

	/**
	 * Create layout provider with appropriate settings
	 * 
	 * @param isPremium
	 *            flag indicating if the view is of premium type
	 * @param shouldBeScrollable
	 *            flag indicating if the view should be scrollable
	 */
	public ScrollableBaseLayout(boolean isPremium, boolean shouldBeScrollable) {
		scrollable = shouldBeScrollable;
		premium = isPremium;
	}

	@Override
	public final View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {
		// With a root and attachToRoot set to true, LayoutInflater adds the layout to root and
		// returns root itself, so callers get root back rather than the layout's top view.
		View viewChild = inflater.inflate(viewLayoutId, root, true);
		return viewChild;
	}

	@Override
	public final int getLayoutId(boolean isTab) {
		// Premium overrides both other flags and ignores isTab; for example premium false,
		// scrollable false and isTab true give view_base_default_non_scrollable_tabview.
		return premium ? R.layout.view_base_premium : (scrollable ? (isTab ? R.layout.view_base_default_tabview
				: R.layout.view_base_default)
				: (isTab ? R.layout.view_base_default_non_scrollable_tabview
						: R.layout.view_base_default_non_scrollable));
	}

	@Override
	public final void setVisibility(View viewChild, int visibility) {
		viewChild.setVisibility(visibility);
	}
}
