/*
 * Shows a help ticket, with its question, date, subject and author in a list header and its
 * answers as list rows, and lets the user reply to the ticket or rate an answer. A footer button
 * opens either an answer dialog or a rating dialog, depending on the shared answerMode flag. That
 * flag is set by refreshes and by taps on the rate icons in the header and rows. The confirmed
 * input goes to HelpActionsController, whose results come back through onViewResult.
 * onChildLayoutReady must run before onRefreshUi and row binding, because both use the header and
 * button views it looks up.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.CloseListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.RateAnswerDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerCallback;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.help.HelpActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.controller.result.ViewResult.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity.TicketData;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

public class ViewTicketFragment extends BaseListFragment implements
		OnClickListener, ViewResultListener {

	private IOButton closeButton;
	/**
	 * Read from the fragment params on each refresh. It is passed to every create and rate call,
	 * and while it is true rating bars stay hidden.
	 */
	boolean cmTicket;
	/**
	 * When true, the footer button opens the answer dialog; when false, it opens the rating
	 * dialog.
	 */
	boolean answerMode;
	IOButton answerButton;
	/**
	 * Id of the answer whose rate icon was tapped last, sent by the rating dialog's confirm
	 * action.
	 */
	int ratedAnswerId;

	@Override
	public final void bindItemView(View v, int position, Object item) {
		final AnswerEntity answer = (AnswerEntity) item;
		ImageView image = (ImageView) v.findViewById(R.id.question_image);
		image.setBackgroundResource(R.drawable.img_system_messages_positive);
		TextView answerMessage = (TextView) v.findViewById(R.id.question);
		answerMessage.setText(answer.message);
		TextView answerDate = (TextView) v.findViewById(R.id.date);
		answerDate.setText(answer.date);
		if (answer.canRate) {
			final String answerId = answer.answerId;
			ImageView rateImage = (ImageView) v.findViewById(R.id.rate_image);
			rateImage.setVisibility(View.VISIBLE);
			rateImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					answerMode = false;
					answerButton
							.setText(R.string.help_rate_answer_button_text);
					showFooter();
					// parseInt throws NumberFormatException if the answer id string is not a plain
					// integer.
					ratedAnswerId = Integer.parseInt(answerId);
				}
			});
		} else {
			v.findViewById(R.id.rate_image).setVisibility(View.GONE);
		}
		// A rateable answer shows its stored rating read-only, except on tickets flagged as CM
		// tickets.
		if (answer.canRate && !cmTicket) {
			RatingBar bar = (RatingBar) v.findViewById(R.id.rate_bar);
			bar.setVisibility(View.VISIBLE);
			bar.setRating(answer.rating);
			// Swallow touches so the rating bar only displays the rating
			bar.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			bar.setOnClickListener(null);
		} else {
			v.findViewById(R.id.rate_bar).setVisibility(View.GONE);
		}
		String responder = answer.userName;
		// The responder name is shown only when it is non-null and non-empty; otherwise it is
		// hidden.
		if (responder != null && !responder.isEmpty()) {
			TextView playerName = (TextView) v.findViewById(R.id.player_name);
			playerName.setVisibility(View.VISIBLE);
			playerName.setText(responder);
		} else {
			v.findViewById(R.id.player_name).setVisibility(View.GONE);
		}
	}

	@Override
	public final Object[] loadItems() {
		// Supplies the model ticket's answers as the list items, one row per array element.
		return ((ViewTicketEntity) model).getTicketData().getAnswers();
	}

	@Override
	public final void onChildLayoutReady(View parent) {
		super.onChildLayoutReady(parent);

		ViewGroup headerContainer = (ViewGroup) parent
				.findViewById(R.id.listview_header);
		// inflate with a non-null root attaches the header and returns that root, so headerView is
		// the container itself, which must be a FrameLayout.
		headerView = (FrameLayout) getLayoutInflater(this.getArguments())
				.inflate(R.layout.view_ticket_header, headerContainer);
		answerButton = (IOButton) parent.findViewById(R.id.answer_button);
		answerButton.setOnClickListener(this);
		closeButton = (IOButton) parent.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
		listView.setSelector(R.drawable.listitem_non_selectable);
		// The footer stays hidden until a header or row rate icon is tapped.
		hideFooter();

		((HelpActionsController) controller).setUpdateListener(this);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.view_ticket_footer;
	}

	@Override
	public final void setupEmptyView(View parent) {
		TextView footer = (TextView) parent.findViewById(android.R.id.empty);
		footer.setText("");
		listView.setEmptyView(footer);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.component_ask_friend_questions_list_item;
	}

	protected final boolean isSelectable() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_polls_create_poll_question_lbl);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();

		cmTicket = params.getBoolean("is_cm_ticket");
		// CM tickets start in answer mode and others in rate mode, until a rate icon changes the
		// mode.
		answerMode = cmTicket;
		if (!answerMode) {
			answerButton.setText(R.string.help_rate_answer_button_text);
		}

		RelativeLayout ticketData = (RelativeLayout) headerView
				.findViewById(R.id.ticket_data);
		TextView question = (TextView) ticketData.findViewById(R.id.question);
		TicketData data = ((ViewTicketEntity) model).getTicketData();
		question.setText(data.getMessage());
		TextView time = (TextView) ticketData.findViewById(R.id.date);
		time.setText(data.getDate());
		// Only answerable tickets get a header icon, and tapping it switches the footer to answer
		// mode.
		if (data.isCanAnswer()) {
			ImageView rateImage = (ImageView) ticketData
					.findViewById(R.id.rate_image);
			rateImage.setVisibility(View.VISIBLE);
			rateImage.setOnClickListener(new ViewClickListener() {
				@Override
				public void onInnerClick(View v) {
					answerMode = true;
					answerButton
							.setText(R.string.help_answer_button_text);
					showFooter();
				}
			});
		}
		String replier = data.getUserName();
		if (replier != null && !replier.isEmpty()) {
			TextView playerName = (TextView) ticketData
					.findViewById(R.id.player_name);
			playerName.setVisibility(View.VISIBLE);
			playerName.setText(replier);
			final String userId = ((ViewTicketEntity) model).getTicketData().getUserId();
			// The author name becomes blue and tappable only when a user id exists. A
			// RankingPlayersDialogEntity result is then handled in onViewResult by opening a
			// PlayerDialog.
			if (userId != null) {
				playerName.setTextColor(getResources().getColor(
						R.color.TextColorBlue));
				playerName.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((HelpActionsController) controller)
								.openPlayer(Integer.parseInt(userId));
					}
				});
			}
		}
		((TextView) headerView.findViewById(R.id.subject_tv))
				.setText(((ViewTicketEntity) model).getTicketData().getSubject());
	}

	@Override
	public void onClick(View v) {
		// The answer button pauses the tab and hides the footer before opening a dialog, and each
		// dialog's close listener resumes the tab. The close button only hides the footer.
		switch (v.getId()) {
		case R.id.answer_button:
			onTabStopped();
			hideFooter();
			ConfigurableDialog dialog;
			if (answerMode) {
				dialog = DialogFactory.createDialog(
						CreateAnswerDialog.class,
						CreateAnswerDialog.buildArguments(),
						new ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle args,
									int buttonId) {
								switch (buttonId) {
								// Only button id 111 triggers an action; any other button id does
								// nothing.
								case 111:
									TicketData data = ((ViewTicketEntity) model).getTicketData();
									String answerMessage = args
											.getString("answer_message");
									// A null, empty or whitespace-only reply is not sent, and a
									// toast with duration argument 2000 is shown instead.
									if (answerMessage != null
											&& !answerMessage.trim().isEmpty()) {
										((HelpActionsController) controller)
												.createAnswer(data.getSubject(),
														answerMessage,
														Integer.parseInt(data.getTicketId()),
														cmTicket);
									} else {
										ToastHelper
												.makeTextNoIconFromResource(
														getActivity(),
														R.string.help_cant_create_answer,
														2000).show();
									}

									break;
								}
							}
						});
				dialog.addCloseListener(new CloseListener() {

					@Override
					public void onClose() {
						onTabStarted();
					}
				});
				dialog.show(getFragmentManager(), "answer dialog");
			} else {
				dialog = DialogFactory.createDialog(
						RateAnswerDialog.class,
						RateAnswerDialog.createArguments(),
						new ButtonClickListener() {

							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle args,
									int buttonId) {
								switch (buttonId) {
								case 111:
									// The rating is read from the dialog args with getInt, which
									// yields 0 if the key is absent. It is sent along with
									// ratedAnswerId from the last tapped row.
									TicketData data = ((ViewTicketEntity) model).getTicketData();
									((HelpActionsController) controller)
											.rateAnswer(
													ratedAnswerId,
													args.getInt("answer_rating"),
													Integer.parseInt(data.getTicketId()),
													cmTicket);
									break;
								}
							}
						});
				dialog.addCloseListener(new CloseListener() {

					@Override
					public void onClose() {
						onTabStarted();
					}
				});
				dialog.show(getFragmentManager(), "rate answer dialog");
			}
			break;
		case R.id.close_button:
			hideFooter();
			break;
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle inputExtra) {
		// Stops the loader and shows any model messages first, then drops the result if it carries
		// an error.
		stopLoader();
		BaseEntity postResult = (BaseEntity) update;
		showModelMessages(postResult);
		if (hasErrorMessage(postResult)) {
			return;
		}
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) update;

			// The player dialog gets its own controller, and the hosting activity must implement
			// ControllerCallback or the cast fails.
			PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			playerController
					.setCallback((ControllerCallback) getActivity());

			ConfigurableDialog playerDialog = DialogFactory
					.createModelControllerDialog(PlayerDialog.class,
							playerEntity, playerController, inputExtra, null);
			playerDialog.addCloseListener(new CloseListener() {

				@Override
				public void onClose() {
					onTabStarted();
				}
			});
			playerDialog.setButtonListener(new ButtonClickListener() {

				@Override
				public void onButtonClick(ConfigurableDialog dialog,
						Bundle args, int buttonId) {
					// Button 2 invites the user whose id the dialog put in its args, then closes
					// the dialog.
					if (buttonId == 2) {
						int id = args.getInt("userId");
						((HelpActionsController) controller).inviteUser(id);
						dialog.dismiss();
					}
				}
			});
			playerDialog.show(getFragmentManager(), "playerDialog");

		} else if (update instanceof ViewTicketEntity) {
			// A returned ticket entity replaces the current model.
			updateModel((ViewTicketEntity) update);
		}
	}
}
