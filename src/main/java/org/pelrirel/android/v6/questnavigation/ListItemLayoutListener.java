/*
 * One-shot global layout listener that finds the list child at a given index and glows its
 * listItemBuild layout. On its first callback it unregisters itself, using the API that matches
 * the platform version. If no child exists at that index, it only moves the selection and draws no
 * glow, and this class does not register itself again.
 */
package org.pelrirel.android.v6.questnavigation;

import org.pelrirel.android.v6.util.VersionUtil;
import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.util.DeviceUtils;

public final class ListItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ListView listView;
    final QuestNavigationHelper helper;
    final int position;
	final IORelativeLayout layout;
	final SparseArray animations;
	
	public ListItemLayoutListener(final QuestNavigationHelper glowHelper,
			final ListView listView, final int position,
			final IORelativeLayout viewRoot, final SparseArray animations) {
        this.helper = glowHelper;
        this.listView = listView;
		this.position = position;
		this.layout = viewRoot;
		this.animations = animations;
	}

	@Override
	public final void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists from Jelly Bean onward. Older releases have only the
		// deprecated removeGlobalOnLayoutListener.
		if (VersionUtil.hasJellyBean()) {
            this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
		else {
            this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
		// getChildAt indexes the child views that are currently attached, not adapter rows, so
		// position is used here as a child index.
		final View childAt = this.listView.getChildAt(this.position);
		if (childAt == null) {
            // Selects the row before the target, or row 0 for the first one. For example, position
            // 3 selects row 2, and position 0 selects row 0.
            if (this.position > 0) {
                this.listView.setSelection(this.position - 1);
            }
            else {
                this.listView.setSelection(this.position);
            }
        }
		else {
            // The row layout must contain a LinearLayout with id listItemBuild. Its current width
            // and height set the size of the glow.
            final LinearLayout linearLayout = (LinearLayout)childAt.findViewById(R.id.listItemBuild);
            this.helper.showGlowAnimation(linearLayout.getWidth(), linearLayout.getHeight(), linearLayout, this.layout, this.animations);
        }
	}

}
