/*
 * Lists blocked players, one row per player, each showing the player's name and a remove button.
 * The base list view takes the rows from the model's players array through getItems and calls
 * prepareItem for each row. A tap on remove passes that row's player id to the controller's
 * deleteBlockedPlayer.
 */
package org.pelrirel.android.v6.mvc.view.settings.blocklist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class BlockListView extends
		AbstractListView<BlockListEntity, BlockListController, BlockListEntity.PlayersItem> {

	@Override
	public String getTitle() {
		return getStringRes(R.string.block_list);
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.list_item_block_list;
	}

	@Override
	protected void prepareItem(final View view, int position, final BlockListEntity.PlayersItem item) {
		prepareBlockedPlayerName(view, item);
		prepareRemoveButton(view, item);
	}

	/**
	 * A new listener is set each time the row is prepared, so it holds the item now bound to that
	 * row and not one from an earlier binding.
	 */
	private void prepareRemoveButton(final View view, final BlockListEntity.PlayersItem item) {
		final Button removeButton = (Button) view.findViewById(R.id.block_list_button);
		String buttonText = getStringRes(R.string.remove);
		removeButton.setText(buttonText);
		removeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int playerId = item.getPlayerId();
				controller.deleteBlockedPlayer(playerId);
			}
		});
	}

	private void prepareBlockedPlayerName(final View view, final BlockListEntity.PlayersItem item) {
		final TextView blockedPlayerName = (TextView) view.findViewById(R.id.block_list_name);
		String name = item.getPlayerName();
		blockedPlayerName.setText(name);
	}

	@Override
	protected BlockListEntity.PlayersItem[] getItems() {
		// Rows come straight from the model's players field.
		return model.players;
	}

	@Override
	protected String getEmptyListMsg() {
		return "";
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}
}
