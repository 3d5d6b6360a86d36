/*
 * Shows one private conversation with a single player as a scrolling list, with a footer for
 * writing and sending messages. The other player's id comes from the "userId" screen param, which
 * applyParams and onRefreshUi read. Page loads, reloads and deletions all go through the async
 * service factory, and each request gets the controller and its callback. loadItems decides for
 * each message whether its sender name is shown, and bindItemView uses that flag and selection
 * mode to set up each recycled row. Player dialog data and plain request results are handled here,
 * and every other result goes to the base class, which merges fetched messages.
 */
package app.messages;

import android.os.Bundle;
import app.chat.ui.RankingPlayersDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import java.util.Iterator;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.ranking.callbacks.RankingSubcontroller;
import app.dialogs.BaseLoadingDialog;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import app.messages.controller.DeleteMessagesRequest;
import messagecontrollers.MessagesPrivateController;
import app.messages.controller.RalleNexRequest;
import messagecontrollers.OpenThreadRequest;

public class PrivateConversationFragment extends PrivateMessagesFragment<MessagesPrivateConversationEntity,
		MessagesPrivateController, MessagesPrivateConversationEntity.ItemsItem> implements ViewUtils.LinkClickListener {

	/**
	 * Id of the other player in this thread. applyParams and onRefreshUi take it from the "userId"
	 * param, and page loads and reloads use it.
	 */
	public int userId;
	public EditText messageInput;
	public ViewGroup searchFooter;
	public ImageButton optionsButton;
	/**
	 * Sender name of the previous item while loadItems walks the list. It is reset at the start of
	 * loadItems and onRefreshUi, so a name left from an earlier pass cannot hide the first item's
	 * name.
	 */
	public String lastSenderName = "";

	// Controller access for the click listener of the player name
	public static Presenter getControllerForClick(PrivateConversationFragment fragment) {
		return (Presenter) fragment.controller;
	}

	// Controller access for the button listener of the player dialog
	public static Presenter getControllerForDialog(PrivateConversationFragment fragment) {
		return (Presenter) fragment.controller;
	}

	/**
	 * Requests the given page of the thread with userId. The OpenThreadRequest receives the
	 * controller and its callback to deal with the response.
	 */
	@Override
	public final void loadPage2(int page) {
		AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
				new OpenThreadRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
				.openPrivateMessageThread(userId, page);
	}

	@Override
	public final int getStartPage() {
		// Pages of this thread are numbered from 1.
		return 1;
	}

	@Override
	public final TextView getMessageField() {
		return messageInput;
	}

	@Override
	public final void deleteSelected() {
		// Collects message ids, the same values the report action sends.
		Iterator<MessagesPrivateConversationEntity.ItemsItem> iterator = messageItems.iterator();
		// Holds the id of every selected item in list order. If nothing is selected, the delete
		// request is still sent, with an empty array.
		LinkedList<Integer> senderIds = new LinkedList<>();
		while (iterator.hasNext()) {
			MessagesPrivateConversationEntity.ItemsItem m = iterator.next();
			if (m.isSelected()) {
				senderIds.add(m.getMessageId());
			}
		}
		// The base class's delete confirmation saves the list's scroll position before it calls
		// this method.
		AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
				new DeleteMessagesRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).callback))
				.deleteMsg(senderIds.toArray((Integer[]) new Integer[senderIds.size()]));
	}

	/**
	 * The base onResult calls this after any successful result that is not a message page, so the
	 * thread for the same userId is fetched again.
	 */
	@Override
	public final void reloadConversation() {
		((MessagesPrivateController) controller).loadConversation(userId);
	}

	@Override
	public final void updateOptionsVisibility() {
		// In selection mode the options footer replaces the search and compose footer. Outside it,
		// the options button is shown only when there is at least one message, so an empty thread
		// offers no selection.
		if (selectionMode) {
			optionsFooter.setVisibility(View.VISIBLE);
			searchFooter.setVisibility(View.GONE);
		} else {
			if (messageItems.isEmpty()) {
				optionsButton.setVisibility(View.GONE);
			} else {
				optionsButton.setVisibility(View.VISIBLE);
			}
			optionsFooter.setVisibility(View.GONE);
			searchFooter.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void reloadScreen() {
		// The skip_view flag is always passed to the base reload. A Bundle is created first if
		// none was given.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("skip_view", true);
		super.reloadScreen();
	}

	@Override
	public final void onResult(Bundle params, Object result) {
		// Neither of these result types reaches the base onResult, which would otherwise display
		// the model messages, so that step is done here.
		if (result instanceof RankingPlayersDialogEntity || result instanceof RequestResultEntity) {
			onLanguageChanged();
			showModelMessages((BaseEntity) result);
		}

		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			// A new presenter is built for the dialog, with the hosting activity as its callback.
			// The cast requires the activity to implement Presenter.PresenterCallback.
			RankingSubcontroller subcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
			subcontroller.callback = (Presenter.PresenterCallback) getActivity();
			BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity,
					subcontroller, params, null);
			// Both the dismiss listener and the invite listener keep a reference to this fragment.
			dialog.addDismissListener(new PlayerDialogDismissListener(this));
			dialog.listener = new InviteDialogListener(this);
			dialog.show(getFragmentManager(), "playerDialog");
		} else if (!(result instanceof RequestResultEntity)) {
			super.onResult(params, result);
		}
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup rootView) {
		super.inflateFooter(inflater, rootView);
		searchFooter = rootView.findViewById(R.id.msg_search_player_footer_layout);
		messageInput = rootView.findViewById(R.id.msg_text_field);
		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Long press on the input is turned off unless the reported density bucket is 3.
		if (DisplayUtils.getDensityBucket() != 3) {
			messageInput.setLongClickable(false);
		}
		optionsButton = rootView.findViewById(R.id.msg_options_btn);
		optionsButton.setOnClickListener(this);
		rootView.findViewById(R.id.msg_send_btn).setOnClickListener(this);
		// The base class wires the options footer buttons, and every footer button, including
		// report, sends its clicks to the shared onClick.
		super.initOptionsFooter(rootView);
		rootView.findViewById(R.id.msg_report_btn).setOnClickListener(this);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		hideList();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		lastSenderName = "";
		// The screen cannot refresh without a peer id, so a missing "userId" throws. The title is
		// taken from the model's player name.
		if (params == null || !params.containsKey("userId")) {
			throw new IllegalArgumentException("Missing param");
		}
		userId = params.getInt("userId");

		setTitle(model.getPlayerName());
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.messages_private_conversation_empty_screen);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_private_messages_conversation_footer;
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// If the new params carry no "userId", the previous value is kept. The conversation is
		// then always loaded for that id.
		if (params != null && params.containsKey("userId")) {
			userId = params.getInt("userId");
		}
		((MessagesPrivateController) controller).loadConversation(userId);
	}

	@Override
	public final Object[] loadItems() {
		lastSenderName = "";
		// Shows the player name on the first item of each run with the same sender name and hides it
		// on the rest. Example: senders A, A, B, A give true, false, true, true.
		for (MessagesPrivateConversationEntity.ItemsItem item : messageItems) {
			String senderName = item.getPlayerName();
			if (!lastSenderName.equals(senderName)) {
				lastSenderName = senderName;
				item.setShowPlayerName(true);
			} else {
				item.setShowPlayerName(false);
			}
		}
		// The array has the same size as the list, so toArray fills it in place.
		MessagesPrivateConversationEntity.ItemsItem[] messagesArray =
				new MessagesPrivateConversationEntity.ItemsItem[messageItems.size()];
		return messageItems.toArray(messagesArray);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_messages_private_conversation;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		final MessagesPrivateConversationEntity.ItemsItem privateMessageItem = (MessagesPrivateConversationEntity.ItemsItem) item;
		TextView playerNameTextView = convertView.findViewById(R.id.message_player_name);
		// The name is shown only when the item has a non-null name and loadItems set its show
		// flag. Otherwise the name view is hidden.
		if (privateMessageItem.getPlayerName() != null && privateMessageItem.isShowPlayerName()) {
			playerNameTextView.setVisibility(View.VISIBLE);
			// The name is clickable only for another player's message. Otherwise the listener, paint flags
			// and color left over from an earlier binding are reset, since rows are recycled.
			if (!privateMessageItem.isMine()) {
				int playerId = privateMessageItem.getPlayerId();
				// The sender's player id is handed to the click listener that is set on the name.
				ViewUtils.setClickableStyle(getActivity(), playerNameTextView, new PlayerOpenListener(this, playerId), true);
			} else {
				playerNameTextView.setOnClickListener(null);
				playerNameTextView.setPaintFlags(0);
				playerNameTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			}
			playerNameTextView.setText(privateMessageItem.getPlayerName());
		} else {
			playerNameTextView.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.message_time)).setText(privateMessageItem.getTime());
		// The message text is parsed as colored HTML, and its link spans are routed to this
		// fragment's onLinkClick.
		Spanned baseText = ViewUtils.parseColoredHtml(privateMessageItem.getText());
		TextView text = convertView.findViewById(R.id.message_text);
		ViewUtils.setLinkSpans(text, baseText, this);
		FrameLayout letterImage = convertView.findViewById(R.id.letter);
		// Unread messages show the letter icon in white text, and read ones hide it and use the
		// default-background color. Both branches set both values, because rows are recycled.
		if (privateMessageItem.isRead()) {
			letterImage.setVisibility(View.GONE);
			text.setTextColor(this.getResources().getColor(R.color.TextColorInDefaultBackground));
		} else {
			letterImage.setVisibility(View.VISIBLE);
			text.setTextColor(this.getResources().getColor(R.color.TextColorWhite));
		}
		CheckBox checkBox = convertView.findViewById(R.id.msg_check_box);
		// The tag ties the checkbox to its item so the check listener can update that item. A new
		// listener is set on every bind.
		checkBox.setTag(privateMessageItem);
		checkBox.setOnCheckedChangeListener(new ConversationCheckListener());
		if (selectionMode) {
			checkBox.setVisibility(View.VISIBLE);
			// The box takes the item's saved selection, which keeps checks in place when rows
			// scroll and are rebound.
			checkBox.setChecked(privateMessageItem.isSelected());
		} else {
			checkBox.setVisibility(View.GONE);
			// Leaving selection mode clears the selection on the item as well as on the box, so entering it
			// again starts with nothing checked.
			privateMessageItem.setSelected(false);
			checkBox.setChecked(false);
		}
	}

	@Override
	public final void onLinkClick(URLSpan urlSpan) {
		BasePresenter presenter = (MessagesPrivateController) controller;
		// The link URL must be a bare integer report id, or parseInt throws NumberFormatException.
		// The id is put in the bundle under military_report_id and is also passed to
		// loadRalleNexResult.
		int reportId = Integer.parseInt(urlSpan.getURL());
		Bundle bundle = androidx.browser.trusted.IntBundles.withInt(reportId, "military_report_id");
		AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
				new RalleNexRequest(bundle, presenter.callback))
				.loadRalleNexResult(reportId);
	}
}
