/*
 * Click handler for a quest row that calls expand(position) on its adapter when built with expand
 * true, and collapse(position, true) otherwise.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
	public final boolean expand;
	public final QuestsListFragment.QuestAdapter holder;
	public final int position;

	public ExpandClickListener(QuestsListFragment.QuestAdapter holder, boolean expand, int position) {
		this.holder = holder;
		this.expand = expand;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (expand) {
			this.holder.expand(position);
		} else {
			this.holder.collapse(position, true);
		}
	}
}
