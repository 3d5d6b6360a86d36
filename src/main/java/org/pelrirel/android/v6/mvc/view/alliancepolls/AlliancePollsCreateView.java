/*
 * Builds the alliance poll creation screen, where the user enters a question, answer rows, a
 * duration in hours and a vote-by mode. onChildLayoutReady binds the views and sets defaults, and
 * inflateFooter adds the create button. One shared ClickListener dispatches every click by view
 * id: it validates input and calls controller.createPoll, adds or removes answer rows, or opens
 * picker dialogs. Those dialogs write the duration and voteBy fields that createPoll later reads.
 * The controller reports back through onViewResult, which reloads current polls when the result
 * carries no error.
 */
package org.pelrirel.android.v6.mvc.view.alliancepolls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class AlliancePollsCreateView extends
		AbstractView<Serializable, AlliancePollsController> implements
		MessageActionsController.ViewResultListener {

	private EditText questionEdit;
	private ViewGroup answersLayout;
	private Button addAnswerButton;

	/**
	 * A single instance serves the create, add-answer, close-row, duration and vote-by views, so
	 * its switch on view id decides the action.
	 */
	private ClickListener clickListener = new ClickListener();

	/**
	 * Duration choices in hours; the picker stores an index into this array, not the hours
	 * themselves.
	 */
	static final int[] durationOptions = { 12, 24, 36 };
	EditText durationEdit;
	/**
	 * Hours passed to createPoll; onChildLayoutReady sets it to durationOptions[0] (12) so it
	 * matches the default text.
	 */
	int duration;
	EditText voteByEdit;
	/**
	 * 0 matches the count-of-players option and 1 the net-points option, as labelled in the
	 * vote-by picker.
	 */
	int voteBy;

	public AlliancePollsCreateView() {
		baseFooterLayout = R.layout.footer_two_columns;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_polls_create_poll_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_polls_create_poll;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Registers this view with the controller so createPoll results arrive in onViewResult.
		controller.setUpdateListener(this);
		questionEdit = (EditText) view
				.findViewById(R.id.poll_question_edit_txt);
		answersLayout = (ViewGroup) view.findViewById(R.id.poll_answers_layout);
		addAnswerButton = (Button) view.findViewById(R.id.poll_add_answer);

		addAnswerButton.setOnClickListener(clickListener);

		durationEdit = (EditText) view.findViewById(R.id.poll_duration);
		String hours = getString(R.string.common_hours);
		durationEdit.setText(String.format("%s %s", durationOptions[0], hours));
		duration = durationOptions[0];
		durationEdit.setOnClickListener(clickListener);

		voteByEdit = (EditText) view.findViewById(R.id.poll_vote_by);
		// Default 0 pairs with the count-of-players text set on the next line, keeping field and
		// label consistent.
		voteBy = 0;
		voteByEdit.setText(getString(R.string.alliance_polls_create_poll_count_of_players_option));
		voteByEdit.setOnClickListener(clickListener);
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup parent) {
		super.inflateFooter(inflater, parent);

		Button createPollBtn = new IOButton(getActivity());
		// Id 1 is what case 1 in ClickListener matches, so both must change together.
		createPollBtn.setId(1);
		createPollBtn.setText(getString(R.string.alliance_polls_create_poll_create_btn));

		createPollBtn.setOnClickListener(clickListener);

		List<View> viewList = new LinkedList<>();
		viewList.add(createPollBtn);

		TwoColumnsLayout twoColumnsLayout = (TwoColumnsLayout) parent.findViewById(R.id.footer_views);
		twoColumnsLayout.setViews(viewList);
	}

	@Override
	public final void onRefreshUi() {
	}

	@Override
	public final <E extends java.io.Serializable, C extends Controller> void onViewResult(
			Object result, Bundle resultBundle) {
		stopLoader();
		// The result is cast to BaseEntity; its messages are shown whether or not they are errors.
		showModelMessages((BaseEntity) result);
		if (!hasErrorMessage((BaseEntity) result)) {
			// Only an error-free result triggers a reload of current polls.
			controller.loadCurrentPolls();
		}
	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
		closeViewIfIdle();
	}

	private final class ClickListener extends
			AbstractView<Serializable, AlliancePollsController>.ViewClickListener {
		@Override
		public final void onInnerClick(View view) {
			switch (view.getId()) {
			case 1:
				String question = questionEdit.getText().toString();
				// Questions shorter than two characters are rejected, so "A" fails and "Ok"
				// passes.
				if (question.length() < 2) {
					showErrorMessageDialog(getString(R.string.alliance_polls_create_poll_no_question_error));
					break;
				}
				LinkedList<AlliancePollsCurrentAsyncService.Items> answerItems = new LinkedList<>();
				for (int i = 0; i < answersLayout.getChildCount(); i++) {
					EditText answer = null;
					// A child may be a bare EditText or an inflated row whose text field has id
					// answer_edit_txt.
					if (answersLayout.getChildAt(i) instanceof EditText) {
						answer = (EditText) answersLayout.getChildAt(i);
					} else {
						answer = (EditText) answersLayout.getChildAt(i)
								.findViewById(R.id.answer_edit_txt);
					}
					String answerText = answer.getText().toString();
					int len = answerText.length();
					// Blank rows are skipped, but a one-character answer aborts the whole create
					// with return, so "Yes", "" and "N" stops at "N".
					if (len == 0) {
						continue;
					}
					if (len < 2) {
						showErrorMessageDialog(getString(R.string.alliance_polls_create_poll_short_answer_error));
						return;
					}
					answerItems
							.add(new AlliancePollsCurrentAsyncService.Items(answerText));
				}
				// At least two non-blank answers are needed; blank rows do not count.
				if (answerItems.size() < 2) {
					showErrorMessageDialog(getString(R.string.alliance_polls_create_poll_no_answers_error));
					break;
				}

				AlliancePollsCurrentAsyncService.Items[] items = answerItems
						.toArray(new AlliancePollsCurrentAsyncService.Items[answerItems
								.size()]);

				controller.createPoll(question, items, voteBy, duration);
				break;
			case R.id.poll_add_answer:
				View newAnswer = getLayoutInflater(null).inflate(
						R.layout.component_new_answer_field, null);
				ImageButton deleteAnswerButton = (ImageButton) newAnswer
						.findViewById(R.id.answer_close);
				deleteAnswerButton.setOnClickListener(clickListener);
				// the tag holds the row's index in the answers layout
				deleteAnswerButton.setTag(answersLayout.getChildCount());
				// The tag was read before addView, so it equals the new row's index.
				answersLayout.addView(newAnswer);
				// The cap counts every child, including any that are not removable rows, and
				// reaching ten disables further additions.
				if (answersLayout.getChildCount() == 10) {
					addAnswerButton.setEnabled(false);
				}
				break;
			case R.id.answer_close:
				// The tag holds the row index assigned at the last add or renumbering.
				Integer rowId = (Integer) view.getTag();
				LinkedList<View> rows = new LinkedList<>();
				View current = null;
				for (int i = 0, len = answersLayout.getChildCount(); i < len; i++) {
					rows.add(answersLayout.getChildAt(i));
					if (i == rowId) {
						current = answersLayout.getChildAt(i);
					}
				}
				// current stays null when no index matches the tag, and then no row is removed
				// before the rebuild.
				rows.remove(current);
				answersLayout.removeAllViews();
				// Re-adding the rows renumbers each close-button tag to its new index, e.g.
				// removing row 1 of rows 0, 1 and 2 gives the old row 2 tag 1. Stale tags would
				// make later removals hit the wrong row.
				for (View row : rows) {
					answersLayout.addView(row);
					View closeButton = row.findViewById(R.id.answer_close);
					if (closeButton != null) {
						closeButton.setTag(answersLayout.getChildCount() - 1);
					}
				}
				// Removing a row drops the count below ten, so adding is allowed again.
				if (answersLayout.getChildCount() < 10) {
					addAnswerButton.setEnabled(true);
				}
				break;
			case R.id.poll_duration:
				// Array length 3 equals durationOptions.length, so the loop fills every slot.
				PickerDialogValue[] durations = new PickerDialogValue[3];
				String hours = getString(R.string.common_hours);
				for (int i = 0; i < durationOptions.length; i++) {
					durations[i] = new PickerDialogValue(String.format("%s %s",
							durationOptions[i], hours), i);
				}
				ConfigurableDialog dialog = DialogFactory
						.createConfigurablePickerDialog(
								getStringRes(R.string.alliance_polls_create_poll_duration_lbl),
								R.string.set, durations, 0,
								new ConfigurableDialog.ButtonClickListener() {

									@Override
									public void onButtonClick(
											ConfigurableDialog dialog,
											Bundle bundle, int buttonId) {
										PickerDialogValue value = bundle
												.getParcelable("result");
										// The picked value is an index, so index 2 gives 36 hours,
										// and the displayed text is copied from the picker entry.
										int selectedOption = value.value;
										duration = durationOptions[selectedOption];
										durationEdit.setText(value.text);
									}
								});
				dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						// onTabStarted runs when the dialog closes.
						onTabStarted();
					}
				});
				dialog.show(getFragmentManager(), "select_duration");
				break;
			case R.id.poll_vote_by:
				ConfigurableDialog voteByDialog = DialogFactory
						.createConfigurablePickerDialog(
								getStringRes(R.string.alliance_polls_create_poll_vote_by_lbl),
								R.string.set,
								new PickerDialogValue[] {
										new PickerDialogValue(
												getString(R.string.alliance_polls_create_poll_count_of_players_option),
												0),
										new PickerDialogValue(
												getString(R.string.alliance_polls_create_poll_net_points_option),
												1) }, 0,
								new ConfigurableDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(
											ConfigurableDialog dialog,
											Bundle bundle, int buttonId) {
										PickerDialogValue value = bundle
												.getParcelable("result");
										int newVoteBy = value.value;
										// Any nonzero picker value maps to 1, so voteBy is always
										// 0 or 1.
										voteBy = newVoteBy == 0 ? 0 : 1;
										voteByEdit.setText(value.text);
									}
								});
				voteByDialog
						.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								onTabStarted();
							}
						});
				voteByDialog.show(getFragmentManager(), "select_vote_by");
				break;
			}
		}
	}
}
