/*
 * Shows the blocked players held by the BlockListEntity model as a list, with one row per player
 * and a remove button in each row. The base list fragment takes the rows from loadItems, the row
 * layout from getLayoutResForViewType and the row contents from bindItemView, and shows
 * getEmptyMessage when there are none.
 */
package org.pelrirel.android.v6.mvc.view.blocklist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class BlockListView extends BaseListFragment {

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.block_list);
	}

	@Override
	public final int getLayoutResForViewType(final int itemType) {
		return R.layout.list_item_block_list;
	}

	@Override
	public final void bindItemView(View child, int position, Object item) {
		// The cast throws ClassCastException for any item that is not a PlayersItem.
		final BlockListEntity.PlayersItem playersItem = (BlockListEntity.PlayersItem) item;
		((TextView) child.findViewById(R.id.block_list_name)).setText(playersItem.playerName);
		Button removeBtn = (Button) child.findViewById(R.id.block_list_button);
		removeBtn.setText(getStringRes(R.string.remove));
		removeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// startLoader runs before the controller request, and playersItem is captured as
				// final so each button deletes the player of its own row.
				startLoader();
				((BlockListController) controller).deleteBlockedPlayer(playersItem.playerId);
			}
		});

	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.block_list_no_ignored_players);
	}

	@Override
	public final Object[] loadItems() {
		return ((BlockListEntity) model).players;
	}

}
