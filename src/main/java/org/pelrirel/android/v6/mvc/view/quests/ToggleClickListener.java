/*
 * Click listener that collapses or expands one row of the quests adapter. The select flag,
 * captured at construction, decides which: true collapses and false expands. It reflects the row's
 * state when the listener was made.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
	public final int position;
	public final boolean select;
	public final ExpandableQuestsFragment.QuestsExpandableAdapter holder;

	public ToggleClickListener(ExpandableQuestsFragment.QuestsExpandableAdapter holder, boolean s, int position) {
		this.holder = holder;
		this.select = s;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (select) {
			holder.collapse(position);
		} else {
			holder.expand(position, true);
		}
	}
}
