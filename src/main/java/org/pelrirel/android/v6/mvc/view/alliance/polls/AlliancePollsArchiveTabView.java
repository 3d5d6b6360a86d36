/*
 * Lists archived alliance polls as non-swipeable text rows taken from the model's archive array,
 * and shows a fixed message when there are none. Tapping a row runs the base click handling first,
 * then asks the controller to show that single poll by its id.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity.ArchivePollsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class AlliancePollsArchiveTabView extends TabListView<AlliancePollsArchiveTabEntity, AlliancePollsController, AlliancePollsArchiveTabEntity.ArchivePollsItem> {

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position, ArchivePollsItem item) {
		// Each row shows only the poll's text; its id is used only on click.
		TextView archivedMsg = (TextView) view.findViewById(R.id.polls_archive_text);
		archivedMsg.setText(item.getText());
	}

	@Override
	protected void dispatchListItemClick(View view, int position, ArchivePollsItem item) {
		super.dispatchListItemClick(view, position, item);
		
		int pollId = item.getId();
		controller.showSinglePoll(pollId);
	}
	
	@Override
	protected String getEmptyListMsg() {
		return getStringRes(R.string.alliance_polls_archive_no_elements);
	}

	@Override
	protected ArchivePollsItem[] getItems() {
		return model.getArchivePolls();
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.list_item_alliance_polls_archive;
	}
}
