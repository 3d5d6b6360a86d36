/*
 * Renders a block list screen with two sections, a PM ignore list and a chat ignore list, each
 * filled from an array on the model. onChildLayoutReady must run before onRefreshUi, because it
 * stores the two section layouts that onRefreshUi searches for its title, empty text and row
 * container. Each player becomes a row from buildIgnoreRow, whose remove button sends the player's
 * id to BlockListAsyncService and picks the chat or PM removal call by the isChat flag. A
 * non-empty list is rebuilt from scratch on each refresh.
 */
package app.blocklist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import app.blocklist.controller.DeleteBlockedPlayerCallback;
import app.blocklist.controller.RemoveChatIgnoreCallback;

public class BlockListFragment extends AbstractView<BlockListEntity, BlockListController> {

    /**
     * Both fields stay null until onChildLayoutReady sets them, and onRefreshUi dereferences them
     * without a check.
     */
    public LinearLayout pmIgnoreLayout;
    public LinearLayout chatIgnoreLayout;

    // region Overrides of AbstractView

    @Override
    public final int getViewId() {
        return R.layout.view_block_list;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.block_list);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        pmIgnoreLayout = (LinearLayout) view.findViewById(R.id.pm_ignore_layout);
        chatIgnoreLayout = (LinearLayout) view.findViewById(R.id.chat_ignore_layout);
    }

    @Override
    public final void onRefreshUi() {
        // PM Ignore List
        ((TextView) pmIgnoreLayout.findViewById(R.id.pm_ignore_list_title)).setText(getString(R.string.ignored_from_messages));
        TextView pmEmpty = (TextView) pmIgnoreLayout.findViewById(R.id.empty_pm_ignore_list);
        LinearLayout pmList = (LinearLayout) pmIgnoreLayout.findViewById(R.id.from_messages_ignored_list);

        // A null or empty list shows the "no ignored players" text. Otherwise the rows are shown
        // and the empty text is hidden.
        if(model.getPlayers() != null && model.getPlayers().length > 0) {
            pmEmpty.setVisibility(View.GONE);
            // Clearing first keeps repeated refreshes from appending duplicate rows; for example,
            // two refreshes with three players leave three rows, not six.
            pmList.removeAllViews();
            for(BlockListEntity.PlayersItem user : model.getPlayers()) {
                pmList.addView(buildIgnoreRow(user, false));
            }
            pmList.setVisibility(View.VISIBLE);
        } else {
            pmEmpty.setText(org.pelrirel.android.v6.R.string.block_list_no_ignored_players);
            pmEmpty.setVisibility(View.VISIBLE);
            // Old rows are only hidden here, not removed; the next non-empty refresh clears them.
            pmList.setVisibility(View.GONE);
        }

        // Chat Ignore List
        ((TextView) chatIgnoreLayout.findViewById(R.id.chat_ignore_list_title)).setText(getString(R.string.ignored_from_chat));
        TextView chatEmpty = (TextView) chatIgnoreLayout.findViewById(R.id.empty_chat_ignore_list);
        LinearLayout chatList = (LinearLayout) chatIgnoreLayout.findViewById(R.id.from_chat_ignored_list);

        // The chat list follows the same rule as the PM list: null or zero length shows the empty
        // text.
        if(model.getPlayersChat() != null && model.getPlayersChat().length > 0) {
            chatEmpty.setVisibility(View.GONE);
            chatList.removeAllViews();

            for(BlockListEntity.PlayersItem user : model.getPlayersChat()) {
                // Passing true makes each row's button call the chat removal service instead of
                // the PM one.
                chatList.addView(buildIgnoreRow(user, true));
            }

            chatList.setVisibility(View.VISIBLE);
        } else {
            chatEmpty.setText(org.pelrirel.android.v6.R.string.block_list_no_ignored_players);
            chatEmpty.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isHeaderEnabled() { return false; }

    // endregion

    public final View buildIgnoreRow(final BlockListEntity.PlayersItem item, final boolean isChat) {
        // The row is inflated with a null parent, so the caller must attach it; onRefreshUi adds
        // it to the matching list container.
        View view = View.inflate(requireContext(), R.layout.list_item_block_list, null);

        final String userText = item.getName();
        ((TextView) view.findViewById(R.id.block_list_name)).setText(userText);

        Button actionBtn = (Button) view.findViewById(R.id.block_list_button);
        actionBtn.setText(getStringRes(org.pelrirel.android.v6.R.string.remove));
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The sound plays before the request starts, on every tap.
                playSoundFx();
                // The id is read at click time from the item captured when the row was built.
                int playerId = item.getId();
                if(isChat) {
                    // A new service and callback are created on each tap, and the callback is
                    // given the controller's navigationListener to handle the result.
                    AsyncServiceFactory.createAsyncService(BlockListAsyncService.class, new RemoveChatIgnoreCallback(controller.navigationListener))
                                        .removeIgnoreFromChat(playerId);
                } else {
                    // PM rows take this branch and call deleteBlockedPlayer with the same id.
                    AsyncServiceFactory.createAsyncService(BlockListAsyncService.class, new DeleteBlockedPlayerCallback(controller.navigationListener))
                                        .deleteBlockedPlayer(playerId);
                }
            }
        });

        return view;
    }
}
