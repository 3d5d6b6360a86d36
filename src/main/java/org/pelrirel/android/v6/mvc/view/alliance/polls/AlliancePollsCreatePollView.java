/*
 * Shows a form for composing an alliance poll with a question, up to ten answer rows, a duration
 * in hours and a vote-by type, then submits it through the controller. One shared click listener
 * routes each click by view id to a handler that adds or removes an answer row, opens a picker
 * dialog, or validates and submits. Picker callbacks write selectedDuration or selectedVoteByType
 * together with the matching text field, and submission reads those two fields. The view registers
 * itself as the controller's update listener in onChildLayoutReady, so the result of createPoll
 * arrives in updateReceived.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.content.DialogInterface;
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
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class AlliancePollsCreatePollView extends AbstractView<Serializable, AlliancePollsController> implements GlobalMapController.OnUpdateReceivedListener{

	/**
	 * A single instance serves every clickable view here, including the footer button and each
	 * inflated close button, and tells them apart only by view id.
	 */
	private CreatePollOnClickListener listener;
	
	private EditText questionTxtV;
	private ViewGroup answersLayout;
	private Button addAnswerBtn;
	private EditText durationEditTxt;
	private EditText voteByEditTxt;
	
	/**
	 * Holds the hour value itself, not a picker index; picking index 1 stores 24.
	 */
	private int selectedDuration;
	/**
	 * Uses 0 for count of players and 1 for net points, the same values the vote-by picker options
	 * carry.
	 */
	private int selectedVoteByType;
	
	private static final int LAYOUT_R_ID = R.layout.view_alliance_polls_create_poll;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;
	
	private static final int NEW_ANSWER_LAYOUT_R_ID = R.layout.component_new_answer_field;
	
	/**
	 * Assigned to the footer button created in code; the listener's switch reaches
	 * handleCreatePoll only through this id.
	 */
	private static final int CREATE_POLL_BTN = 1;
	
	/**
	 * Hours offered by the duration picker; index 0 is the default shown before any pick.
	 */
	private static final int[] DURATION_VALUES = {12, 24, 36};
	
	public AlliancePollsCreatePollView(){
		listener = new CreatePollOnClickListener();
		// Chosen in the constructor because inflateFooter later looks up R.id.footer_views inside
		// this footer layout.
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
	}
	
	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.alliance_polls_create_poll_title);
	}

	@Override
	public int getViewId() {
		return LAYOUT_R_ID;
	}

	@Override
	public void onChildLayoutReady(View mainView) {
		// Registering here lets the response to createPoll come back to updateReceived.
		controller.setUpdateReceivedListener(this);
		
		questionTxtV = (EditText) mainView.findViewById(R.id.poll_question_edit_txt);		
		
		answersLayout = (ViewGroup) mainView.findViewById(R.id.poll_answers_layout);
		
		addAnswerBtn = (Button) mainView.findViewById(R.id.poll_add_answer);
		addAnswerBtn.setOnClickListener(listener);
		
		durationEditTxt = (EditText) mainView.findViewById(R.id.poll_duration);
		String hours = getString(R.string.common_hours);
		// Text and field are set together, so submitting without opening the picker sends 12
		// hours.
		durationEditTxt.setText(String.format("%s %s", DURATION_VALUES[0], hours));
		selectedDuration = DURATION_VALUES[0];
		durationEditTxt.setOnClickListener(listener);
		
		voteByEditTxt = (EditText) mainView.findViewById(R.id.poll_vote_by);
		// The default type 0 is paired with its matching label so the field and the shown text
		// agree.
		selectedVoteByType = 0;
		voteByEditTxt.setText(getString(R.string.alliance_polls_create_poll_count_of_players_option));
		voteByEditTxt.setOnClickListener(listener);
	}
	
	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup baseFooterLayout) {
		super.inflateFooter(inflater, baseFooterLayout);
		
		// Built in code rather than in a layout so it can take the CREATE_POLL_BTN id the listener
		// checks for.
		Button createPollBtn = new Button(getActivity());
		createPollBtn.setId(CREATE_POLL_BTN);
		createPollBtn.setText(getString(R.string.alliance_polls_create_poll_create_btn));
		createPollBtn.setOnClickListener(listener);
		
		List<View> viewList = new LinkedList<View>();
		viewList.add(createPollBtn);
		
		TwoColumnsLayout layout = (TwoColumnsLayout) baseFooterLayout.findViewById(R.id.footer_views);
		layout.setViews(viewList);
	}

	@Override
	public void onRefreshUi() {
	}
	
	/**
	 * Checks run in order and stop at the first failure: question of at least 2 characters, every
	 * non-empty answer of at least 2 characters, then at least two answers. Empty rows are
	 * skipped, so "Yes", "", "No" gives two items, while "Yes", "N" fails on the short answer.
	 */
	private void handleCreatePoll(){

		String questionText = questionTxtV.getText().toString();
		if (questionText.length() < 2) {
			showErrorDialog(getString(R.string.alliance_polls_create_poll_no_question_error));
			return;
		}

		List<AlliancePollsCurrentAsyncService.Items> answerItemsList = new LinkedList<AlliancePollsCurrentAsyncService.Items>();

		for (int i = 0; i < answersLayout.getChildCount(); i++) {

			EditText answer;
			// Children are either plain EditTexts or inflated answer rows whose text field is
			// R.id.answer_edit_txt.
			if(answersLayout.getChildAt(i) instanceof EditText){
				answer = (EditText) answersLayout.getChildAt(i);
			}else{
				answer = (EditText) answersLayout.getChildAt(i).findViewById(R.id.answer_edit_txt);
			}
			
			String answerText = answer.getText().toString();
			int textLength = answerText.length();
			if (textLength != 0) {
				if (textLength < 2) {
					showErrorDialog(getString(R.string.alliance_polls_create_poll_short_answer_error));
					return;
				}
				AlliancePollsCurrentAsyncService.Items item = new AlliancePollsCurrentAsyncService.Items(answerText);
				answerItemsList.add(item);
			}
		}
		
		if(answerItemsList.size() < 2){
			showErrorDialog(getString(R.string.alliance_polls_create_poll_no_answers_error));
			return;
		}

		AlliancePollsCurrentAsyncService.Items[] itemsArr = answerItemsList.toArray(new AlliancePollsCurrentAsyncService.Items[answerItemsList.size()]);
		// Sends the stored hour value and vote type, not the text shown in their fields.
		controller.createPoll(questionText, itemsArr, selectedVoteByType, selectedDuration);
	}
	
	private void openVoteByDialog(){
		
		PickerDialogValue[] pickerOptions = {
				new PickerDialogValue(getString(R.string.alliance_polls_create_poll_count_of_players_option), 0),
				new PickerDialogValue(getString(R.string.alliance_polls_create_poll_net_points_option), 1)
		};
		
		// The picker always opens at index 0, whatever type is currently selected.
		BaseDialog selectVoteByDialog = DialogFactory.createPickerDialog(R.string.alliance_polls_create_poll_vote_by_lbl, R.string.set, pickerOptions, 0, new BaseDialog.DialogButtonListener() {
			
			@Override
			public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				PickerDialogValue selected = (PickerDialogValue) resultBundle.getParcelable("result");
				int selectedPosition = selected.value;
				
				// Any picked value other than 0 is stored as 1.
				selectedVoteByType = selectedPosition == 0 ? 0 : 1;
				voteByEditTxt.setText(getString(selectedVoteByType == 0 ? R.string.alliance_polls_create_poll_count_of_players_option : R.string.alliance_polls_create_poll_net_points_option));
			}
		});
		
		// Re-enables the layout on every dismissal, whether or not a value was set.
		selectVoteByDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		
		selectVoteByDialog.show(getFragmentManager(), "select_vote_by");
	}
	
	private void openDurationPicker(){
		
		int len = DURATION_VALUES.length;
		PickerDialogValue[] pickerOptions = new PickerDialogValue[len];

		String hours = getString(R.string.common_hours);
		
		for(int i = 0; i < len; i++){
			String text = String.format("%s %s", DURATION_VALUES[i], hours);
			pickerOptions[i] = new PickerDialogValue(text, i);
		}
		
		BaseDialog selectDurationDialog = DialogFactory.createPickerDialog(R.string.alliance_polls_create_poll_duration_lbl, R.string.set, pickerOptions, 0, new BaseDialog.DialogButtonListener() {
			
			@Override
			public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				PickerDialogValue selected = (PickerDialogValue) resultBundle.getParcelable("result");
				int selectedPosition = selected.value;
				
				// The option value is the array index because the options were built with i, so
				// index 2 gives 36 hours.
				selectedDuration = DURATION_VALUES[selectedPosition];
				durationEditTxt.setText(String.format("%s %s", selectedDuration, getString(R.string.common_hours)));
			}
		});
		
		selectDurationDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		
		selectDurationDialog.show(getFragmentManager(), "select_duration");
	}
	
	/**
	 * Each new row is tagged with the child count before it is added, which is its position;
	 * adding stops being possible once the layout holds 10 children, counting any rows it started
	 * with.
	 */
	private void handleAddAnswer() {
		View newAnser = getLayoutInflater(null).inflate(NEW_ANSWER_LAYOUT_R_ID, null);
		
		ImageButton closeBtn = (ImageButton) newAnser.findViewById(R.id.answer_close);
		closeBtn.setOnClickListener(listener);
		// handleRemoveAnswer reads this tag to find which child to drop.
		closeBtn.setTag(answersLayout.getChildCount());
		
		answersLayout.addView(newAnser);
		
		if(answersLayout.getChildCount() == 10){
			addAnswerBtn.setEnabled(false);
		}
	}
	
	private class CreatePollOnClickListener extends AbstractOnClickListener{
		
		@Override
		public void onInnerClick(View v) {
			switch (v.getId()) {
			case CREATE_POLL_BTN:
				handleCreatePoll();
				break;
				
			case R.id.poll_add_answer:
				handleAddAnswer();
				break;
				
			case R.id.answer_close:
				handleRemoveAnswer(v);
				break;
				
			case R.id.poll_duration:
				openDurationPicker();
				break;
				
			case R.id.poll_vote_by:
				openVoteByDialog();
				break;

			default:
				break;
			}
			
		}
		
		/**
		 * Rebuilds the layout instead of removing one child, so every remaining close button can
		 * be retagged with its new position. With tagged rows at 2, 3 and 4, removing 3 re-adds
		 * the former row 4 with tag 3.
		 */
		private void handleRemoveAnswer(View v) {
			Integer childToRemoveIndex = (Integer) v.getTag();
			
			List<View> childrenList = new LinkedList<View>();
			View childToRemove = null;
			
			int childCount = answersLayout.getChildCount();
			for(int i = 0; i < childCount; i++){
				childrenList.add(answersLayout.getChildAt(i));
				// The Integer tag is unboxed for this comparison.
				if(i == childToRemoveIndex){
					childToRemove = answersLayout.getChildAt(i);
				}
			}
			
			childrenList.remove(childToRemove);
			answersLayout.removeAllViews();
			
			for(View child : childrenList){
				View childCloseBtn = child.findViewById(R.id.answer_close);
				// Children without a close button are re-added untagged.
				if(childCloseBtn != null){
					// keep the tag in sync with the child's new position
					childCloseBtn.setTag(answersLayout.getChildCount());
				}
				answersLayout.addView(child);
			}
			
			// Removing any row drops the count below the cap, so adding is enabled again.
			if(answersLayout.getChildCount() < 10){
				addAnswerBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Runs after createPoll replies; the update is treated as a BaseEntity, and only an error-free
	 * result moves on to the poll list.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle additionalParams) {
		
		stopLoader();
		
		showModelMessages((BaseEntity)update);
		
		if(!hasError((BaseEntity) update)){
			controller.openPolls();
		}
		
	}
	
	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		
		closeView();
	}
}
