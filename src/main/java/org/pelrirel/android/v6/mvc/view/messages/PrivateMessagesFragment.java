/*
 * Shows the list of private conversations, one row per partner, with a footer for starting a new
 * message and an options mode for bulk actions, backed by PrivateMessagesController. Refresh and
 * setRequestState load page 1 through loadPrivate, and later pages come from loadPrivatePage.
 * Tapping a row asks the controller to open that partner's conversation at page 1. While the base
 * view's optionsMode flag is set, rows show checkboxes instead of arrows and the options footer
 * with the mark-as-read button replaces the search footer. deleteSelected then sends the checked
 * rows to deleteConversations.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.util.ViewUtils;

public class PrivateMessagesFragment extends AbstractPrivateMessagesView {
    private ViewGroup footerLayout;
    private EditText searchPlayerField;
    private ImageButton optionsButton;

    @Override
    public final void bindItemView(View convertView, int pos, Object data) {
        final MessagesPrivateEntity.ItemsItem itemsItem = (MessagesPrivateEntity.ItemsItem) data;
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows keep the same
        // layout.
        ImageView unread = (ImageView) convertView.findViewById(R.id.msg_unread_msg_dot);
        if (itemsItem.isRead) {
            unread.setVisibility(View.INVISIBLE);
        } else {
            unread.setVisibility(View.VISIBLE);
        }
        CheckBox check = (CheckBox) convertView.findViewById(R.id.msg_options_check_box);
        // The tag is set before setChecked so the listener writes isSelected on this row's item
        // even when the view is recycled.
        check.setTag(itemsItem);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                MessagesPrivateEntity.ItemsItem item = (MessagesPrivateEntity.ItemsItem) buttonView.getTag();
                item.isSelected = isChecked;
            }
        });
        if (optionsMode) {
            check.setVisibility(View.VISIBLE);
            check.setChecked(itemsItem.isSelected);
        } else {
            // When the box was checked, unchecking it fires the listener, which clears isSelected
            // on the item, so a later options mode starts with nothing selected.
            check.setChecked(false);
            check.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.msg_player_name)).setText(itemsItem.playerName);
        ((TextView) convertView.findViewById(R.id.msg_player_msg)).setText(ViewUtils.parseColoredHtml(itemsItem.text));
        ((TextView) convertView.findViewById(R.id.msg_time)).setText(itemsItem.time);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
        // Arrows and checkboxes swap: arrows show only outside options mode.
        if (optionsMode) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onItemClicked(View view, int position, Object data) {
        MessagesPrivateEntity.ItemsItem messageItem = (MessagesPrivateEntity.ItemsItem) data;
        // The base handler runs first, then the controller opens the tapped partner's conversation
        // from page 1.
        super.onItemClicked(view, position, messageItem);
        int userId = messageItem.playerId;
        ((PrivateMessagesController) controller).openConversation(userId, 1);
    }

    @Override
    public final Object[] loadItems() {
        // Rows are shown in messageItems order with no regrouping.
        return messageItems.toArray(new MessagesPrivateEntity.ItemsItem[messageItems.size()]);
    }

    @Override
    public final int getLayoutResForViewType(int type) {
        return R.layout.list_item_messages_private;
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_messages_private_footer;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.messages_private_title);
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.messages_private_empty_screen_msg);
    }

    @Override
    protected final void bindFooter(ViewGroup view) {
        super.bindFooter(view);
        Button markAsRead = (Button) view.findViewById(R.id.msg_mark_as_read_btn);
        markAsRead.setOnClickListener(this);
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        ((PrivateMessagesController) controller).loadPrivate(1);
    }

    @Override
    public final void loadPage(int pageNumber) {
        ((PrivateMessagesController) controller).loadPrivatePage(pageNumber);
    }

    @Override
    protected final void inflateFooter(LayoutInflater inflater, ViewGroup view) {
        super.inflateFooter(inflater, view);
        footerLayout = (ViewGroup) view.findViewById(R.id.msg_search_player_footer_layout);
        optionsButton = (ImageButton) view.findViewById(R.id.msg_options_btn);
        optionsButton.setOnClickListener(this);
        searchPlayerField = (EditText) view.findViewById(R.id.msg_search_player_name);
        // The hint is the messages_private_new_messages_to string with a colon appended.
        String text = String.format("%s:", getStringRes(R.string.messages_private_new_messages_to));
        searchPlayerField.setHint(text);
        // Taps on the name field and on the search button both go to this view's click handler.
        searchPlayerField.setOnClickListener(this);
        Button offerSearch = (Button) view.findViewById(R.id.msg_search_btn);
        offerSearch.setOnClickListener(this);
        bindFooter(view);
    }

    @Override
    protected final void refreshOptionsView() {
        if (optionsMode) {
            optionsFooterLayout.setVisibility(View.VISIBLE);
            // In options mode the options footer replaces the search footer; otherwise the options
            // button is hidden while there are no conversations.
            footerLayout.setVisibility(View.GONE);
        } else {
            if (messageItems.isEmpty()) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }
            optionsFooterLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getFirstPageIndex() {
        return 1;
    }

    @Override
    protected final void setRequestState(int openTabIndex) {
        ((PrivateMessagesController) controller).loadPrivate(1);
    }

    @Override
    protected final void deleteSelected() {
        List<MessagesPrivateAsyncService.UserId> userIds = new LinkedList<MessagesPrivateAsyncService.UserId>();
        for (IMessagePrivateItem item : (List<IMessagePrivateItem>) messageItems) {
            if (item.isSelected()) {
                MessagesPrivateAsyncService.UserId userId = new MessagesPrivateAsyncService.UserId(item.getPlayerId(), item.getMessageId());
                userIds.add(userId);
            }
        }
        MessagesPrivateAsyncService.UserId[] array = userIds.toArray(new MessagesPrivateAsyncService.UserId[userIds.size()]);
        ((PrivateMessagesController) controller).deleteConversations(array);
    }
}
