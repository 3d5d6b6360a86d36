/*
 * Shows one private conversation as a scrolling list of message rows, with a footer for typing,
 * sending, reporting and deleting. onRefreshUi reads the partner id from the "userId" param and
 * sets the title from the loaded model. onRefresh and setRequestState request page 1 of the
 * conversation from the controller, and loadPage requests later pages through openThread. Before
 * the rows are bound, loadItems marks which rows show a sender name. The inherited optionsMode
 * flag switches the rows and footer between typing and selecting, and deleteSelected sends the ids
 * of the checked rows to the controller.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Also receives controller results through onViewResult and message link taps through onLinkClick.
 */
public class PrivateConversationFragment extends AbstractPrivateMessagesView implements MapController.ViewResultListener, ViewUtils.LinkClickListener {
    private EditText messageField;
    private ImageButton optionsButton;
    private ViewGroup searchFooterLayout;
    /**
     * Name of the previous row, used only while loadItems walks the list; it is reset to empty so
     * the first row with a non-empty name shows that name.
     */
    private String lastPlayerName = "";

    /**
     * Filled from the "userId" param in onRefreshUi, then used for every conversation request and
     * page load.
     */
    private int partnerId;

    @Override
    public final void bindItemView(View convertView, int pos, Object data) {
        // Rows are recycled, so every visual property set in one branch below is reset in the
        // other branch.
        final MessagesPrivateConversationEntity.ItemsItem itemsItem = (MessagesPrivateConversationEntity.ItemsItem) data;
        final TextView sender = (TextView) convertView.findViewById(R.id.message_player_name);
        // hasPlayerName comes from loadItems, so only the first row of each run by the same sender
        // shows the name.
        if (itemsItem.playerName != null && itemsItem.hasPlayerName) {
            sender.setVisibility(View.VISIBLE);
            // A tap on another player's name asks the controller to open that player, using the id
            // captured for this row; your own name is not clickable.
            if (!itemsItem.isMine) {
                final int playerId = itemsItem.playerId;
                PrivateConversationFragment.ViewClickListener playerClickListener = new PrivateConversationFragment.ViewClickListener() {
                    @Override
                    public void onInnerClick(View view) {
                        ((PrivateMessagesController) controller).openPlayer(playerId);
                    }
                };
                ViewUtils.setClickableStyle(getActivity(), sender, playerClickListener, true);
            } else {
                // Undoes the listener, paint flags and colour that an earlier binding of this
                // recycled view as another player's row may have left.
                sender.setOnClickListener(null);
                sender.setPaintFlags(0);
                sender.setTextColor(getResources().getColor(R.color.TextColorWhite));
            }
            sender.setText(itemsItem.playerName);
        } else {
            sender.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.message_time)).setText(itemsItem.time);
        // Text goes through the markup parser before linkifying. Link clicks come back to
        // onLinkClick.
        final Spanned markup = ViewUtils.parseColoredHtml(itemsItem.text);
        final TextView message = (TextView) convertView.findViewById(R.id.message_text);
        ViewUtils.setLinkSpans(message, markup, this);
        FrameLayout letter = (FrameLayout) convertView.findViewById(R.id.letter);
        // Unread messages show the letter frame and white text, while read ones hide the frame and
        // use the default text colour.
        if (itemsItem.isRead) {
            letter.setVisibility(View.GONE);
            Resources res = getResources();
            //noinspection deprecation
            message.setTextColor(res.getColor(R.color.TextColorInDefaultBackground));
        } else {
            letter.setVisibility(View.VISIBLE);
            Resources res = getResources();
            //noinspection deprecation
            message.setTextColor(res.getColor(R.color.TextColorWhite));
        }

        CheckBox check = (CheckBox) convertView.findViewById(R.id.msg_check_box);
        // The tag is set before the listener and setChecked, so any change event writes the
        // selection into the item bound now, not into an item this view held before.
        check.setTag(itemsItem);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                MessagesPrivateConversationEntity.ItemsItem item = (MessagesPrivateConversationEntity.ItemsItem) buttonView.getTag();
                item.isSelected = isChecked;
            }
        });
        // Outside options mode the item's selection is cleared, so leaving options mode drops
        // earlier picks.
        if (!optionsMode) {
            check.setVisibility(View.GONE);
            itemsItem.isSelected = false;
            check.setChecked(false);
        } else {
            check.setVisibility(View.VISIBLE);
            check.setChecked(itemsItem.isSelected);
        }
    }

    @Override
    public final Object[] loadItems() {
        // Example: rows by A, A, B, A get hasPlayerName true, false, true, true, because only a
        // change from the previous row counts.
        lastPlayerName = "";
        for (MessagesPrivateConversationEntity.ItemsItem item : (List<MessagesPrivateConversationEntity.ItemsItem>) (List) messageItems) {
            String currentName = item.playerName;
            if (!lastPlayerName.equals(currentName)) {
                lastPlayerName = currentName;
                item.hasPlayerName = true;
            } else {
                item.hasPlayerName = false;
            }
        }
        // Returns the same item objects in list order, so the flags just set stay visible to
        // bindItemView.
        return messageItems.toArray(new MessagesPrivateConversationEntity.ItemsItem[messageItems.size()]);
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        // Each time the layout is ready it jumps to the newest message.
        scrollToBottom();
    }

    /**
     * Shows the last row, the newest message of the conversation.
     */
    public void scrollToBottom() {
        // Selects the last list position, count minus one.
        listView.setSelection(listView.getCount() - 1);
    }

    @Override
    protected final void bindFooter(ViewGroup view) {
        super.bindFooter(view);
        Button report = (Button) view.findViewById(R.id.msg_report_btn);
        // The report button's clicks go to this fragment's click handler, like the send and
        // options buttons.
        report.setOnClickListener(this);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_private_messages_conversation_footer;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        lastPlayerName = "";
        // Throws IllegalArgumentException if params are null or lack "userId".
        if (null != params && params.containsKey("userId")) {
            partnerId = params.getInt("userId");
        } else {
            throw new IllegalArgumentException("Missing param");
        }
        // The title comes from the conversation model's player name; getTitle returns null.
        super.setTitle(((MessagesPrivateConversationEntity) model).playerName);
    }

    @Override
    public final int getLayoutResForViewType(int type) {
        return R.layout.list_item_messages_private_conversation;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final void loadPage(int pageNumber) {
        ((PrivateMessagesController) controller).openThread(partnerId, pageNumber);
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        ((PrivateMessagesController) controller).openConversation(partnerId, 1);
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.messages_private_conversation_empty_screen);
    }

    @Override
    protected final void inflateFooter(LayoutInflater inflater, ViewGroup view) {
        super.inflateFooter(inflater, view);
        searchFooterLayout = (ViewGroup) view.findViewById(R.id.msg_search_player_footer_layout);
        messageField = (EditText) view.findViewById(R.id.msg_text_field);
        // The window resizes when the keyboard opens and keeps the keyboard hidden when the screen
        // appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Long press on the message field stays enabled only when the density bucket is 3.
        if (DisplayUtils.getDensityBucket() != 3) {
            messageField.setLongClickable(false);
        }
        optionsButton = (ImageButton) view.findViewById(R.id.msg_options_btn);
        optionsButton.setOnClickListener(this);
        // The send button's clicks go to this fragment's click handler.
        Button offerSearch = (Button) view.findViewById(R.id.msg_send_btn);
        offerSearch.setOnClickListener(this);
        // Runs after the footer views are looked up, so bindFooter can find the report button in
        // the same view.
        bindFooter(view);
    }

    @Override
    protected final TextView getMessageInput() {
        return messageField;
    }

    @Override
    protected final void refreshOptionsView() {
        // The options footer and the typing footer are never visible together.
        if (optionsMode) {
            optionsFooterLayout.setVisibility(View.VISIBLE);
            searchFooterLayout.setVisibility(View.GONE);
        } else {
            // With no messages there is nothing to select, so the options button is hidden.
            if (messageItems.isEmpty()) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }
            optionsFooterLayout.setVisibility(View.GONE);
            searchFooterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getFirstPageIndex() {
        // Matches the page 1 used by onRefresh and setRequestState.
        return 1;
    }

    @Override
    protected final void setRequestState(int openTabIndex) {
        ((PrivateMessagesController) controller).openConversation(partnerId, 1);
    }

    @Override
    protected final void deleteSelected() {
        // Collects the ids of the selected items in list order; with none selected, an empty array
        // is sent to the controller.
        List<Integer> ids = new LinkedList<Integer>();
        for (IMessagePrivateItem item : (List<IMessagePrivateItem>) messageItems) {
            if (item.isSelected()) {
                ids.add(item.getMessageId());
            }
        }

        Integer[] messageIds = ids.toArray(new Integer[ids.size()]);
        ((PrivateMessagesController) controller).deleteMessages(messageIds);
    }

    @Override
    public final void closeViewIfIdle() {
        // Creates a params bundle if there is none, then sets "skip_view" to true before the base
        // close logic runs.
        if (null == params) {
            params = new Bundle();
        }
        params.putBoolean("skip_view", true);
        super.closeViewIfIdle();
    }

    @Override
    public final void onViewResult(Object origin, Bundle params) {
        // Every result first stops the loader and shows the model's messages, whatever its type.
        stopLoader();
        showModelMessages((BaseEntity) origin);
        if (origin instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity model = (RankingPlayersDialogEntity) origin;
            // A player entity opens the player dialog with its own controller, whose callback is
            // the hosting activity.
            PlayerProfileController dialogControler = (PlayerProfileController) ControllerFactory
                    .createController(PlayerDialog.class);
            // The cast requires the hosting activity to implement Controller.ControllerCallback,
            // or it throws ClassCastException.
            dialogControler.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
                    PlayerDialog.class, model, dialogControler, params, null);
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    // Closing the dialog calls onTabStarted on this fragment.
                    onTabStarted();
                }
            });
            dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int id) {
                    // Only the button with id 2 acts here: it invites the player whose id is in
                    // the bundle's "userId" and dismisses the dialog; other ids are ignored.
                    if (id == 2) {
                        int playerId = bundle.getInt("userId");
                        ((PrivateMessagesController) controller).inviteUser(playerId);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show(getFragmentManager(), "playerDialog");
        } else if (!(origin instanceof RequestResultEntity)) {
            super.onViewResult(origin, params);
        }
    }

    @Override
    public final void onLinkClick(URLSpan link) {
        // The link URL must be a decimal integer, such as "42", which gives 42; otherwise parseInt
        // throws NumberFormatException.
        String openmilreportId = link.getURL();
        int reportId = Integer.parseInt(openmilreportId);
        ((PrivateMessagesController) controller).loadRalleNex(reportId);
    }
}
