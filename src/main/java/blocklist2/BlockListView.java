/*
 * Shows two lists of blocked players, one for private messages and one for chat, filled from the
 * BlockListEntity model. onChildLayoutReady stores the two section layouts, and onRefreshUi has to
 * run after it because it looks up each section's title, empty text and row container inside them.
 * createPlayerRow builds each row, and the row's remove button sends an asynchronous request
 * through the view's controller callback. The chat flag decides which service call and which
 * callback class are used.
 */
package blocklist2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.blocklist.BlockListCallback;
import app.blocklist.BlockListResultCallback;
import app.blocklist.DefaultServiceCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

public class BlockListView extends AbstractView<BlockListEntity, DefaultServiceCallback> {
    public LinearLayout pmIgnoreLayout;
    public LinearLayout chatIgnoreLayout;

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
        // Both fields stay null until this runs, and onRefreshUi dereferences them without a
        // check.
        pmIgnoreLayout =  view.findViewById(R.id.pm_ignore_layout);
        chatIgnoreLayout =  view.findViewById(R.id.chat_ignore_layout);
    }

    @Override
    public final void onRefreshUi() {
        TextView title = pmIgnoreLayout.findViewById(R.id.pm_ignore_list_title);
        title.setText(getString(R.string.ignored_from_messages));
        TextView emptyView = pmIgnoreLayout.findViewById(R.id.empty_pm_ignore_list);
        LinearLayout ignoreList = pmIgnoreLayout.findViewById(R.id.from_messages_ignored_list);

        // Only a null array selects the empty text. A non-null array with no entries still hides
        // the empty text and shows a list with no rows.
        if(model.getPmIgnoredPlayers() != null) {
            emptyView.setVisibility(View.GONE);
            // Clearing first keeps repeated refreshes from stacking duplicate rows under the old
            // ones.
            ignoreList.removeAllViews();
            for (BlockListEntity.PlayersItem player : model.getPmIgnoredPlayers()) {
                ignoreList.addView(createPlayerRow(player, false));
            }
            ignoreList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setText(R.string.block_list_no_ignored_players);
            emptyView.setVisibility(View.VISIBLE);
            ignoreList.setVisibility(View.GONE);
        }

        title = chatIgnoreLayout.findViewById(R.id.chat_ignore_list_title);
        title.setText(getString(R.string.ignored_from_chat));
        emptyView = chatIgnoreLayout.findViewById(R.id.empty_chat_ignore_list);
        ignoreList = chatIgnoreLayout.findViewById(R.id.from_chat_ignored_list);

        // The chat section repeats the same steps with its own view ids and passes true, so its
        // rows remove players from the chat ignore list.
        if(model.getChatIgnoredPlayers() != null) {
            emptyView.setVisibility(View.GONE);
            ignoreList.removeAllViews();
            for (BlockListEntity.PlayersItem player : model.getChatIgnoredPlayers()) {
                ignoreList.addView(createPlayerRow(player, true));
            }
            ignoreList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setText(R.string.block_list_no_ignored_players);
            emptyView.setVisibility(View.VISIBLE);
            ignoreList.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    public final View createPlayerRow(final BlockListEntity.PlayersItem player, final boolean chat) {
        // Each call inflates a fresh row with no parent, so the caller must add it to a container
        // itself.
        View convertView = View.inflate(requireContext(), R.layout.list_item_block_list, null);
        String playerName = player.getName();
        ((TextView) convertView.findViewById(R.id.block_list_name)).setText(playerName);
        Button removeBtn = convertView.findViewById(R.id.block_list_button);
        removeBtn.setText(getStringRes(R.string.remove));
        removeBtn.setOnClickListener(v -> {
            playSoundFx();
            // The id is read from the captured player when the button is tapped, not when the row
            // is built.
            final int playerId = player.getId();
            // When chat is true the row calls removeIgnoreFromChat with a BlockListResultCallback;
            // when it is false it calls deleteBlockedPlayer with a BlockListCallback. Both wrap
            // the same controller's callback, so either result reaches the presenter that owns
            // this view.
            if (chat) {
                BasePresenter presenter = (DefaultServiceCallback) getControllerForChat(BlockListView.this);
                AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
                        new BlockListResultCallback(presenter.callback)).removeIgnoreFromChat(playerId);
            } else {
                BasePresenter presenter = (DefaultServiceCallback) getControllerForPm(BlockListView.this);
                AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
                        new BlockListCallback(presenter.callback)).deleteBlockedPlayer(playerId);
            }
        });
        return convertView;
    }

    /**
     * Both accessors return the same controller field cast to Presenter; the two names only mark
     * which remove path uses them.
     */
    public static Presenter getControllerForChat(BlockListView blockListView) {
        return (Presenter) blockListView.controller;
    }

    public static Presenter getControllerForPm(BlockListView blockListView) {
        return (Presenter) blockListView.controller;
    }
}
