/*
 * Callback that runs once a target view's size is known. It scrolls the ScrollView so the view is
 * in sight if it is not already, then asks QuestNavigationHelper to draw the glow animation over
 * the view at that size. The constructor captures every field, and they are passed on unchanged.
 */
package org.pelrirel.android.v6.questnavigation;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;

import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.util.ViewChildUtils;

public final class GlowLayoutSizeListener implements ViewChildUtils.OnSizeProvidedListener
{
	final ScrollView scrollView;
    final QuestNavigationHelper helper;
    final View view;
	final IORelativeLayout layout;
	/**
	 * Shared with the helper, which stores the running glow here under its raw resource id. A
	 * stored entry stops another glow from starting.
	 */
	final SparseArray animations;
	
	public GlowLayoutSizeListener(final QuestNavigationHelper glowHelper,
			final View view, final ScrollView scrollView,
			final IORelativeLayout viewRoot, final SparseArray animations) {
        this.helper = glowHelper;
        this.view = view;
		this.scrollView = scrollView;
		this.layout = viewRoot;
		this.animations = animations;
	}

	@Override
	public final void onSizeProvided(int width, int height) {
		// The scroll target is the view's top within the ScrollView's content.
		if (!ViewChildUtils.isViewVisibleIn(this.view, this.scrollView)) {
            final Rect rect = new Rect();
            // The drawing rect is in the view's own coordinates, and the offset call converts it
            // into the ScrollView's coordinates so that top can be used directly.
            this.view.getDrawingRect(rect);
            this.scrollView.offsetDescendantRectToMyCoords(this.view, rect);
            this.scrollView.scrollTo(0, rect.top);
        }
        // Runs whether or not a scroll happened.
        this.helper.showGlowAnimation(width, height, this.view, this.layout, this.animations);
	}
}
