/*
 * Lists an alliance's archived polls as a tab of rows, one layout per row. `loadItems` takes the
 * `archivePolls` array from the tab's model. `bindItemView` writes each item's text into its row.
 * A click asks `AlliancePollsController` to open that poll by its id.
 */
package org.pelrirel.android.v6.mvc.view.alliancepolls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;

public class AlliancePollsArchiveView extends TabContentFragment {

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getLayoutResForViewType(int position) {
		return R.layout.list_item_alliance_polls_archive;
	}

	@Override
	public final Object[] loadItems() {
		// The model must be an `AlliancePollsArchiveTabEntity`, or this cast throws.
		AlliancePollsArchiveTabEntity model = (AlliancePollsArchiveTabEntity) this.model;
		return model.archivePolls;
	}

	@Override
	public final String getEmptyMessage() {
		// Message text for an archive with no polls.
		return getStringRes(R.string.alliance_polls_archive_no_elements);
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		AlliancePollsArchiveTabEntity.ArchivePollsItem typedItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;	
		TextView textView = (TextView) view.findViewById(R.id.polls_archive_text);
		textView.setText(typedItem.text);
	}
	
	@Override
	public final void onItemClicked(View view, int position, Object item) {
		AlliancePollsArchiveTabEntity.ArchivePollsItem typedItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;	
		// The base click handling runs first, and only then is the single poll opened with the
		// item's `id`.
		super.onItemClicked(view, position, item);
		int id = typedItem.id;
		AlliancePollsController controller = (AlliancePollsController) this.controller;
		controller.showSinglePoll(id);
	}
}
