/*
 * Base fragment for a scrolling list of announcement messages with a text input and a send button.
 * The messages list feeds the rows: onRefreshUi refills it from the model, onResult puts each
 * further page in front, and loadItems turns it into the array that bindItemView draws row by row.
 * Paging goes through loadPage2 to the controller, starting at page 1, and isLoading2 reports the
 * model's hasMore flag. A RankingPlayersDialogEntity result opens a player dialog, and numeric
 * links in message text go to the subclass's openRalleNex.
 */
package tribune;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.mvc.view.ScrollToPositionRunnable;
import org.pelrirel.android.v6.util.ViewUtils;

import announcements.AnnouncementsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import playerdialog.PlayerDialogController;

public abstract class AnnouncementsBaseView<T extends Presenter & AnnouncementsController> extends EndlessScrollFragment implements HoldingsController.HoldingsResultListener, ViewUtils.LinkClickListener {
	public ArrayList messages;
	public EditText messageInput;

	/**
	 * Each of these three accessors returns the view's controller cast to Presenter; they differ
	 * only in name.
	 */
	public static Presenter controllerForSend(AnnouncementsBaseView view) {
		return (Presenter) view.controller;
	}

	public static Presenter controllerForClick(AnnouncementsBaseView view) {
		return (Presenter) view.controller;
	}

	public static Presenter controllerForInvite(AnnouncementsBaseView view) {
		return (Presenter) view.controller;
	}

	@Override
	public final int getVisibleItemCount() {
		return 10;
	}

	@Override
	public final boolean isLoading2() {
		// Returns the model's hasMore flag, which onResult updates from each newly loaded page.
		return ((TribuneAnnouncementsEntity) model).hasMore();
	}

	@Override
	public final void loadPage2(int page) {
		T controller = (T) this.controller;
		controller.loadPage(page);
	}

	@Override
	public final void onResult(Bundle inputData, Object result) {
		onLanguageChanged();
		BaseEntity entity = (BaseEntity) result;
		showModelMessages(entity);
		// Nothing more happens when the entity carries an error message; the line above has
		// already shown its messages.
		if (!AbstractView.hasErrorMessage(entity)) {
			if (result instanceof RankingPlayersDialogEntity) {
				RankingPlayersDialogEntity rankingPlayersDialogEntity = (RankingPlayersDialogEntity) result;
				BasePresenter presenter = (PlayerDialogController) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
				// The hosting activity must implement PresenterCallback, or this cast throws
				// ClassCastException.
				presenter.callback = (Presenter.PresenterCallback) getActivity();
				BaseLoadingDialog playerDialog = DialogFactory.newInstanceWithEntity(PlayerDialog.class, rankingPlayersDialogEntity, presenter, inputData, null);
				playerDialog.addDismissListener(new DismissListener(this));
				playerDialog.listener = new InviteResultListener(this);
				playerDialog.show(getFragmentManager(), "playerDialog");
			}

			if (result instanceof TribuneAnnouncementsEntity) {
				TribuneAnnouncementsEntity tribuneAnnouncementsEntity = (TribuneAnnouncementsEntity) result;
				// A type-1 message with no items clears the list and leaves the empty case to the
				// controller, returning before hasMore or the rows are refreshed.
				if (AbstractView.hasMessageOfType(tribuneAnnouncementsEntity, new int[]{1})) {
					if (tribuneAnnouncementsEntity.getItems() == null || tribuneAnnouncementsEntity.getItems().length == 0) {
						messages.clear();
						((AnnouncementsController) controller).handleEmptyResult();
						return;
					}
				}
				TribuneAnnouncementsEntity.ItemsItem[] itemsItem = tribuneAnnouncementsEntity.getItems();
				if (itemsItem != null && itemsItem.length > 0) {
					// Older messages go in front, keeping their order
					for (int i = itemsItem.length - 1; i >= 0; i--) {
						// Walking the page backwards and inserting at 0 keeps page order: page
						// [a,b] over list [x] gives [b,x], then [a,b,x].
						messages.add(0, itemsItem[i]);
					}
				}
				((TribuneAnnouncementsEntity) model).setHasMore(tribuneAnnouncementsEntity.hasMore());
				refreshData2();
			}
		}
	}

	@Override
	public final void onChildLayoutReady(View root) {
		super.onChildLayoutReady(root);
		((Presenter) controller).setUpdateListener(this);
		listView.setDivider(null);
		// The list is created here, so onRefreshUi and onResult depend on this method running
		// first; of the methods that read the list, only loadItems checks it for null.
		messages = new ArrayList();
		messageInput = (EditText) root.findViewById(R.id.tribune_announcements_write_message);
		Button sendButton = (Button) root.findViewById(R.id.tribune_announcements_send_button);
		sendButton.setOnClickListener(new SendClickListener(this));
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		// Rebuilds the list from the model's items alone, so pages that onResult put in front,
		// which are not stored in the model, are dropped.
		messages.clear();
		if (((TribuneAnnouncementsEntity) model).getItems() != null) {
			for (TribuneAnnouncementsEntity.ItemsItem itemsItem : ((TribuneAnnouncementsEntity) model).getItems()) {
				messages.add(itemsItem);
			}
		}
		super.onRefreshUi();
		if (!messages.isEmpty() && ((TribuneAnnouncementsEntity) model).getItems() != null) {
			// Scrolls to the last model item after 200 ms; for example, 12 items scroll to
			// position 11.
			int scrollTo = ((TribuneAnnouncementsEntity) model).getItems().length - 1;
			listView.postDelayed(new ScrollToPositionRunnable(this, scrollTo), 200L);
		}
		if (((TribuneAnnouncementsEntity) model).isFooterVisible()) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_tribune_announcements;
	}

	@Override
	public final Object[] loadItems() {
		// An empty or missing list yields an empty array rather than null.
		if (messages == null || messages.size() == 0) {
			return new TribuneAnnouncementsEntity.ItemsItem[0];
		}
		return (TribuneAnnouncementsEntity.ItemsItem[]) messages.toArray(new TribuneAnnouncementsEntity.ItemsItem[messages.size()]);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_messages_private_conversation;
	}

	@Override
	public final void bindItemView(View view, int position, Object o) {
		TribuneAnnouncementsEntity.ItemsItem itemsItem = (TribuneAnnouncementsEntity.ItemsItem) o;
		TextView sentOnTextView = (TextView) view.findViewById(R.id.message_time);
		sentOnTextView.setText(itemsItem.getTime());
		TextView messageFromTextView = (TextView) view.findViewById(R.id.message_player_name);
		String from = itemsItem.getPlayerName();
		if (from != null) {
			messageFromTextView.setVisibility(View.VISIBLE);
			messageFromTextView.setText(from);
			final int playerId = itemsItem.getPlayerId();
			// A disabled link or a player id of 0 gets plain white text with no listener and
			// cleared paint flags, so a reused row keeps none of the clickable style.
			if (itemsItem.isPlayerLinkDisabled() || playerId == 0) {
				messageFromTextView.setOnClickListener(null);
				messageFromTextView.setPaintFlags(0);
				messageFromTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			} else {
				ViewUtils.setClickableStyle(getActivity(), messageFromTextView, new PlayerNameClickListener(this, playerId), true);
			}
		} else {
			messageFromTextView.setVisibility(View.GONE);
		}
		TextView msgText = (TextView) view.findViewById(R.id.message_text);
		msgText.setMovementMethod(LinkMovementMethod.getInstance());
		String text = itemsItem.getText();
		if (text != null) {
			// The text is styled, and its link spans report to onLinkClick on this view.
			ViewUtils.setLinkText(msgText, ViewUtils.toStyledText(text), this);
		} else {
			msgText.setText(null);
		}
		FrameLayout letterLayout = (FrameLayout) view.findViewById(R.id.letter);

		// Unread messages show the letter icon and white text; read ones hide the icon and use the
		// default-background text color.
		if (itemsItem.isRead()) {
			letterLayout.setVisibility(View.GONE);
			msgText.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		} else {
			letterLayout.setVisibility(View.VISIBLE);
			msgText.setTextColor(getResources().getColor(R.color.TextColorWhite));
		}
	}

	public abstract void openRalleNex(int reportId);

	@Override
	public final void onLinkClick(URLSpan urlSpan) {
		int reportId = 0;
		try {
			// The link URL is read as a report id, and a non-numeric URL leaves the id at 0: "42"
			// opens report 42, while text or "0" re-enables the view root and layout instead.
			reportId = Integer.parseInt(urlSpan.getURL());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (reportId != 0) {
			openRalleNex(reportId);
		} else {
			enableViewRoot();
			enableLayout();
		}
	}

	@Override
	public final int getStartPage() {
		return 1;
	}
}
