/*
 * A private-message list screen: it builds a footer with player search, options and mark-as-read
 * controls, binds each message row, and hands loading, paging and deletion to a
 * MessagesPrivateAsyncService. A fresh service is made for every request through
 * AsyncServiceFactory, with a callback that wraps the controller's callback. Row binding and
 * footer visibility both read the inherited messageItems and selectionMode state. inflateFooter
 * must run before updateOptionsVisibility, because it assigns the footer widgets used there.
 */
package app.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService.UserId;
import org.pelrirel.android.v6.util.ViewUtils;

import messagecontrollers.MessagesPrivateController;
import messagecontrollers.PrivateMessagesDeleteCallback;
import messagecontrollers.PrivateMessagesLoadCallback;
import messagecontrollers.PrivateMessagesPageCallback;

public class PrivateMessagesFragment2 extends
		PrivateMessagesFragment {

	/**
	 * These widgets are assigned only in inflateFooter, so they are null until the footer has been
	 * inflated.
	 */
	public ViewGroup footerLayout;
	public ImageButton optionsButton;
	public EditText playerSearchField;

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
		super.inflateFooter(inflater, footer);
		footerLayout = (ViewGroup) footer
				.findViewById(R.id.msg_search_player_footer_layout);
		optionsButton = (ImageButton) footer
				.findViewById(R.id.msg_options_btn);
		// The fragment itself is the click listener for the options button, the search field, the
		// search button and the mark-as-read button.
		optionsButton.setOnClickListener(this);
		playerSearchField = (EditText) footer
				.findViewById(R.id.msg_search_player_name);
		// The hint is the "new messages to" string resource with a colon passed to the concat
		// helper.
		String hint = androidx.concurrent.futures.ConcatAndColorHelpers.concat(
				getStringRes(R.string.messages_private_new_messages_to), ":");
		playerSearchField.setHint(hint);
		playerSearchField.setOnClickListener(this);
		((Button) footer.findViewById(R.id.msg_search_btn))
				.setOnClickListener(this);
		super.initOptionsFooter(footer);
		((Button) footer.findViewById(R.id.msg_mark_as_read_btn))
				.setOnClickListener(this);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_messages_private_footer;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_messages_private;
	}

	@Override
	public final void loadPage2(int page) {
		// Each page load creates its own service instance. The page callback gets both the
		// controller and its callback, while the initial-load callbacks get only the callback. The
		// cast throws ClassCastException if controller is not a MessagesPrivateController.
		MessagesPrivateController messagesController = (MessagesPrivateController) controller;
		((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new PrivateMessagesPageCallback(messagesController,
						messagesController.callback))).loadPrivate(page);
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.messages_private_empty_screen_msg);
	}

	@Override
	public final void deleteSelected() {
		// Builds one UserId, from user id and user type, per checked item. For example, four items
		// with the second and fourth checked yield an array of two. With nothing checked, an empty
		// array is still passed to deleteMsg.
		Iterator<IMessagePrivateItem> iter = messageItems.iterator();
		List<UserId> checkedMessageIds = new LinkedList<>();
		while (iter.hasNext()) {
			IMessagePrivateItem msg = iter.next();
			if (msg.isChecked()) {
				UserId uid = new UserId(msg.getUserId(),
						msg.getUserType());
				checkedMessageIds.add(uid);
			}
		}
		// The array is sized to the list, so toArray fills this array in place.
		UserId[] ids = new UserId[checkedMessageIds.size()];
		checkedMessageIds.toArray(ids);
		MessagesPrivateController messagesController = (MessagesPrivateController) controller;
		((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new PrivateMessagesDeleteCallback(messagesController,
						messagesController.callback))).deleteMsg(ids);
	}

	@Override
	public final void onItemClick5(View view, int position, Object item) {
		MessagesPrivateEntity.ItemsItem entry = (MessagesPrivateEntity.ItemsItem) item;
		// Only the user id is passed on when opening a conversation; the user type is not used
		// here.
		int uid = entry.getUserId();
		((MessagesPrivateController) controller).openConversation(uid);
	}

	@Override
	public final void bindItemView(View view, int position, Object holder) {
		MessagesPrivateEntity.ItemsItem item = (MessagesPrivateEntity.ItemsItem) holder;
		ImageView newDot = (ImageView) view
				.findViewById(R.id.msg_unread_msg_dot);
		if (item.isRead()) {
			// INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay
			// aligned.
			newDot.setVisibility(View.INVISIBLE);
		} else {
			newDot.setVisibility(View.VISIBLE);
		}
		CheckBox chBox = (CheckBox) view
				.findViewById(R.id.msg_options_check_box);
		// The tag and listener are set before setChecked below, so the change notification reaches
		// a listener tied to the item now bound to this row.
		chBox.setTag(item);
		chBox.setOnCheckedChangeListener(new MessageCheckListener());
		if (selectionMode) {
			chBox.setVisibility(View.VISIBLE);
			chBox.setChecked(item.isChecked());
		} else {
			// Outside selection mode the box is cleared before it is hidden.
			chBox.setChecked(false);
			chBox.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.msg_player_name))
				.setText(item.getPlayerName());
		((TextView) view.findViewById(R.id.msg_player_msg)).setText(ViewUtils
				.parseColoredHtml(item.getText()));
		((TextView) view.findViewById(R.id.msg_time)).setText(item.getTime());
		ImageView rightArrowImageView = (ImageView) view
				.findViewById(R.id.list_item_arrow);
		// The arrow shows only outside selection mode, the opposite of the checkbox.
		if (selectionMode) {
			rightArrowImageView.setVisibility(View.GONE);
		} else {
			rightArrowImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final Object[] loadItems() {
		// A typed array sized to the list is passed, so toArray returns ItemsItem elements rather
		// than Object.
		return messageItems
				.toArray(new MessagesPrivateEntity.ItemsItem[messageItems
						.size()]);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.messages_private_title);
	}

	@Override
	public final void applyParams(Bundle extras) {
		// Both the initial load and reloadConversation request page 1, which matches getStartPage;
		// later pages go through loadPage2.
		super.applyParams(extras);
		((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new PrivateMessagesLoadCallback(((MessagesPrivateController) controller).callback)))
				.loadPrivate(1);
	}

	@Override
	public final void reloadConversation() {
		((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new PrivateMessagesLoadCallback(((MessagesPrivateController) controller).callback)))
				.loadPrivate(1);
	}

	@Override
	public final boolean shouldHandleBack() {
		// Returning false means this fragment never consumes a back press itself.
		return false;
	}

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final void updateOptionsVisibility() {
		// In selection mode the options footer replaces the search footer. Otherwise the options
		// button is hidden when there are no messages to select.
		if (selectionMode) {
			optionsFooter.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.GONE);
		} else {
			if (messageItems.isEmpty()) {
				optionsButton.setVisibility(View.GONE);
			} else {
				optionsButton.setVisibility(View.VISIBLE);
			}
			optionsFooter.setVisibility(View.GONE);
			footerLayout.setVisibility(View.VISIBLE);
		}
	}
}
