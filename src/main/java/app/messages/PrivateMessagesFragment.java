/*
 * Holds the shared logic for private message screens. It keeps the displayed messages in one list,
 * merges fetched pages into it and runs selection mode with its bulk actions. onRefreshUi rebuilds
 * the list from the model, and onResult puts later pages in front; items of a
 * MessagesPrivateEntity are reversed, while other entities keep their order. onClick checks that
 * something is selected and opens a confirm dialog tagged with a confirm_type, and
 * onNoticeConfirmed reads that type back and sends the matching mark-read, ignore, delete or
 * report request. Subclasses supply the message field, deletion, reload and footer visibility.
 */
package app.messages;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.mvc.view.ScrollToPositionRunnable;

import app.map.holdings.HoldingsController;
import app.map.search.PlayerSearchFragment;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import app.messages.controller.IgnoreMessagesRequest;
import app.messages.controller.MarkAsReadRequest;
import messagecontrollers.MessagesPrivateController;
import app.messages.controller.ReportMessagesRequest;
import messagecontrollers.SendMessageCallback;

public abstract class PrivateMessagesFragment<E extends IMessagesPrivateEntity, C extends MessagesPrivateController,
		F extends IMessagePrivateItem> extends EndlessScrollFragment<E, C, F> implements View.OnClickListener,
		HoldingsController.HoldingsResultListener {

	/**
	 * Messages in display order. Rows are bound from this list, and selection state is kept on its
	 * items.
	 */
	public final LinkedList<F> messageItems = new LinkedList<>();
	/**
	 * List position saved before a deletion. onRefreshUi restores it with a delayed scroll.
	 */
	public int firstVisiblePosition = 0;
	/**
	 * True while the last page received is not the final one. onResult and onRefreshUi set it from
	 * isLast, and isLoading2 returns it.
	 */
	public boolean hasMoreMessages;
	/**
	 * While this is true, rows show checkboxes and the options footer is shown. A cancel or a
	 * refresh that leaves the list empty clears it.
	 */
	public boolean selectionMode;
	public ViewGroup optionsFooter;

    @Override
	public final int getVisibleItemCount() {
		return 10;
	}

    @Override
	public final boolean isLoading2() {
		return hasMoreMessages;
	}

    /**
     * Returns null here, but the send action calls getText on the result, so any subclass with a
     * send button must override it.
     */
    public TextView getMessageField() {
		return null;
	}

    @SuppressWarnings("unchecked")
	public abstract void reloadConversation();

    @SuppressWarnings("unchecked")
	public abstract void deleteSelected();

    /**
     * The root view must contain the options footer and its four buttons, and each button's clicks
     * go to onClick.
     */
    public void initOptionsFooter(ViewGroup rootView) {
		optionsFooter = rootView.findViewById(R.id.msg_options_footer_layout);
		rootView.<Button> findViewById(R.id.msg_select_all_btn).setOnClickListener(this);
		rootView.<Button> findViewById(R.id.msg_ignore_btn).setOnClickListener(this);
		rootView.<Button> findViewById(R.id.msg_delete_btn).setOnClickListener(this);
		rootView.<Button> findViewById(R.id.msg_cancel_btn).setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	public abstract void updateOptionsVisibility();

    @SuppressWarnings("unchecked")
	public final boolean checkSelectionOrWarn() {
		for (Iterator<F> iterator = messageItems.iterator(); iterator.hasNext(); ) {
			F item = iterator.next();

			if (item.isSelected()) {
				return false;
			}
		}

		showErrorWithListener(getStringRes(R.string.messages_private_options_no_message_selected), null);
		return true;
	}

	@Override
	public void onResult(Bundle params, Object result) {
		// Model messages are shown first. A result that carries an error stops here and leaves the
		// list unchanged.
		onLanguageChanged();
		showModelMessages((BaseEntity) result);
		if (AbstractView.hasErrorMessage((BaseEntity) result)) {
			return;
		}
		// Any successful result that is not a message page triggers a full reload.
		if (!(result instanceof IMessagesPrivateEntity)) {
			reloadConversation();
			return;
		}
		IMessagesPrivateEntity entity = (IMessagesPrivateEntity) result;
		hasMoreMessages = !entity.isLast();
		@SuppressWarnings("unchecked")
		F[] items = ((F[]) entity.getItems());
		int length;
		// New items go to the front of the list. Example: a MessagesPrivateEntity page a, b, c is
		// inserted one by one at index 0 and ends as c, b, a before the existing items. Other
		// pages are walked from the end, so a, b, c stays a, b, c.
		if (items != null && (length = items.length) != 0) {
			if (result instanceof MessagesPrivateEntity) {
				for (int i = 0; i < length; ++i) {
					messageItems.add(0, items[i]);
				}
			} else {
				length--;
				for (int i = length; i >= 0; --i) {
					messageItems.add(0, items[i]);
				}
			}
			refreshData2();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onNoticeConfirmed(MessageDialog dialog) {
		BaseBundle params = dialog.getExtras();
		if (params == null) {
			return;
		}
		// onClick stored this type when it opened the confirm dialog: 1 mark as read, 2 ignore, 3
		// delete, 4 report. Any other value does nothing.
		int type = params.getInt("confirm_type");
		LinkedList<Integer> senderIds;
		Iterator<F> iterator;
		switch (type) {
			case 1:
				// Collects the player ids of selected items, including your own messages. The
				// request is sent even when that list is empty.
				iterator = messageItems.iterator();
				senderIds = new LinkedList<>();
				while (iterator.hasNext()) {
					F m = iterator.next();
					if (m.isSelected()) {
						senderIds.add(m.getPlayerId());
					}
				}
				//noinspection RedundantCast
				AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
						new MarkAsReadRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
						.markAsRead(1, senderIds.toArray((Integer[]) new Integer[senderIds.size()]));
				break;
			case 2:
				iterator = messageItems.iterator();
				senderIds = new LinkedList<>();
				while (iterator.hasNext()) {
					F m = iterator.next();
					// Your own messages are skipped, and no request is sent when only your own
					// messages were selected.
					if (m.isSelected() && !m.isMine()) {
						senderIds.add(m.getPlayerId());
					}
				}
				if (!senderIds.isEmpty()) {
					//noinspection RedundantCast
					AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
							new IgnoreMessagesRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
							.ignoreMsg(senderIds.toArray((Integer[]) new Integer[senderIds.size()]));
				}
				break;
			case 3:
				// The scroll position is saved before deleting so onRefreshUi can scroll back to
				// it.
				firstVisiblePosition = listView.getFirstVisiblePosition();
				deleteSelected();
				break;
			case 4:
				iterator = messageItems.iterator();
				senderIds = new LinkedList<>();
				while (iterator.hasNext()) {
					F m = iterator.next();
					if (m.isSelected() && !m.isMine()) {
						// Collects message ids here, where the ignore case collects player ids.
						senderIds.add(m.getMessageId());
					}
				}

				if (!senderIds.isEmpty()) {
					//noinspection RedundantCast
					AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
							new ReportMessagesRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
							.reportMsg(senderIds.toArray((Integer[]) new Integer[senderIds.size()]));
				}
				break;
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		// After the base setup, the controller is given a reference to this fragment.
		super.onChildLayoutReady(view);
		((MessagesPrivateController) controller).fragment = this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRefreshUi() {
		// Rebuilds the list from the model from scratch, using the same ordering as onResult:
		// MessagesPrivateEntity items are reversed and other items keep their order.
		hasMoreMessages = !((IMessagesPrivateEntity) model).isLast();
		messageItems.clear();
		F[] items = ((F[]) ((IMessagesPrivateEntity) model).getItems());
		if (items != null) {
			if (model instanceof MessagesPrivateEntity) {
				for (F item : items) {
					messageItems.add(0, item);
				}
			} else {
				for (F item : items) {
					messageItems.add(item);
				}
			}
		}
		if (!messageItems.isEmpty()) {
			// The scroll is posted with a 200 ms delay so it runs after the rest of this method,
			// including the base refresh. An empty list ends selection mode instead.
			listView.postDelayed(new ScrollToPositionRunnable(this, firstVisiblePosition), 200L);
		} else {
			selectionMode = false;
		}
		super.onRefreshUi();
		// Footer visibility is updated last, after selectionMode may have been cleared above.
		updateOptionsVisibility();
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public final void onClick(View v) {
		playSoundFx();
		if (v.getId() == R.id.msg_options_btn) {
			// Rows are redrawn so checkboxes appear, and then the footers are swapped.
			selectionMode = true;
			refreshData2();
			updateOptionsVisibility();
			openDispatcher();
		} else if ((v.getId() == R.id.msg_search_btn) || (v.getId() == R.id.msg_search_player_name)) {
			BasePresenter presenter = (MessagesPrivateController) controller;
			Bundle bundle = new Bundle();
			bundle.putInt("arg_from", 7);
			// Navigation goes through the controller's callback, with arg_from in the bundle.
			presenter.callback.navigate(new NavigationRequest<>(PlayerSearchFragment.class, null, bundle));
		} else if (v.getId() == R.id.msg_report_btn) {
			if (!checkSelectionOrWarn()) {
				showConfirmDialog(androidx.browser.trusted.IntBundles.withInt(4, "confirm_type"),
						getStringRes(R.string.messages_private_report_confirm));
			}
		} else if (v.getId() == R.id.msg_select_all_btn) {
			// Selects every item, then redraws so the checkboxes match.
			Iterator iterator = messageItems.iterator();
			while (iterator.hasNext()) {
				F m = (F) iterator.next();
				m.setSelected(true);
			}
			refreshData2();
		} else if (v.getId() == R.id.msg_mark_as_read_btn) {
			if (!checkSelectionOrWarn()) {
				showConfirmDialog(androidx.browser.trusted.IntBundles.withInt(1, "confirm_type"),
						getStringRes(R.string.messages_private_mark_as_read_confirm));
			}
		} else if (v.getId() == R.id.msg_ignore_btn) {
			if (!checkSelectionOrWarn()) {
				showConfirmDialog(androidx.browser.trusted.IntBundles.withInt(2, "confirm_type"),
						getStringRes(R.string.messages_private_ignore_confirm));
			}
		} else if (v.getId() == R.id.msg_delete_btn) {
			if (!checkSelectionOrWarn()) {
				showConfirmDialog(androidx.browser.trusted.IntBundles.withInt(3, "confirm_type"),
						getStringRes(R.string.messages_private_delete_confirm));
			}
		} else if (v.getId() == R.id.msg_cancel_btn) {
			// When rows are rebound after this, bindItemView also clears each item's selected
			// flag.
			selectionMode = false;
			refreshData2();
			updateOptionsVisibility();
		} else if (v.getId() == R.id.msg_send_btn) {
			// Sending requires "userId" in the params and throws otherwise. The field is cleared
			// as soon as the request starts, without waiting for the reply.
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing param");
			}
			int userId = params.getInt("userId");
			TextView messageField = getMessageField();
			String message = messageField.getText().toString();
			//noinspection RedundantCast
			AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
					new SendMessageCallback((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
					.sendMessage(userId, message);
			messageField.setText("");
		}
	}
}
