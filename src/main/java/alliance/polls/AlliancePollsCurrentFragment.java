/*
 * Shows an alliance's current poll as a list of answers, with the question in a header and a
 * footer of action buttons, and picks one of four display states from the loaded model.
 * onRefreshUi sets pollState, which then decides both the row layout and how bindItemView fills
 * each row, and it rebuilds the footer for that state. Votes, removals, restores, finished
 * countdowns and error-free results all call AlliancePollsCurrentAsyncService. The radio buttons
 * gathered while binding are kept mutually exclusive by hand, and selectedAnswerId holds the
 * chosen answer id or -1.
 */
package alliance.polls;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.map.holdings.HoldingsController;

import timer.CountdownTimer;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.ui.fragment.BaseListTabFragment;
import controllers.AlliancePollsControllerImpl;
import controllers.AlliancePollsRemoveArgs;
import controllers.AlliancePollsServiceArgs;

public class AlliancePollsCurrentFragment extends BaseListTabFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		HoldingsController.HoldingsResultListener, CountdownTimer.CountdownListener {

	/**
	 * Display states for pollState; 0 means no refresh has run yet.
	 */
	private static final int VIEW_NO_POLLS = 1;
	private static final int VIEW_POLL_TO_VOTE = 2;
	private static final int VIEW_VOTED = 3;
	private static final int VIEW_POLL_FINISHED = 4;
	/**
	 * Answer id taken from the tag of the last clicked radio button; onRefreshUi and a sent vote
	 * reset it to -1, meaning nothing is chosen.
	 */
	public Integer selectedAnswerId = null;
	/**
	 * Filled by bindItemView in the to-vote state and cleared at each refresh, so it holds only
	 * rows bound since the last onRefreshUi.
	 */
	public final LinkedList<RadioButton> radioButtons = new LinkedList<>();
	public TextView questionText;
	public int pollState;
	public TwoColumnsLayout footerLayout;
	/**
	 * View ids given to the footer buttons built in code; onClick tells the buttons apart by these
	 * ids, after first checking the radio button resource id.
	 */
	private static final int CREATE_BTN_ID = 1;
	private static final int REMOVE_BTN_ID = 2;
	private static final int VOTE_BTN_ID = 3;
	public LayoutInflater inflater;
	/**
	 * Created on the first refresh in the voted state and reused after that; onDestroy cancels it.
	 */
	public CountdownTimer timer;

	@Override
	public final Object[] loadItems() {
		return ((AlliancePollsCurrentTabEntity) model).getAnswers();
	}

	@Override
	public final String getEmptyMessage() {
		return getString(R.string.alliance_polls_current_poll_empty_scr_msg);
	}

	@Override
	public final void onCountdownFinished(int requestCode) {
		// Reloads only while the fragment is visible, so a countdown that ends in the background
		// does not fetch polls.
		if (isVisible()) {
			BaseScreenController controller = (AlliancePollsControllerImpl) this.controller;
			((AlliancePollsCurrentAsyncService) AsyncServiceFactory.createAsyncService(
					AlliancePollsCurrentAsyncService.class,
					new AlliancePollsServiceArgs(controller.callback))).loadCurrentPolls();
		}
	}

	@Override
	public final int getLayoutResForViewType(int position) {
		// Only the to-vote state uses selectable rows; voted, finished and any other state share
		// the results layout.
		return pollState == VIEW_POLL_TO_VOTE ? R.layout.list_item_alliance_polls_to_vote
				: R.layout.list_item_alliance_polls_current_voted;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void bindItemView(View view, int position, Object item) {
		AlliancePollsCurrentTabEntity.AnswersItem answerItem = (AlliancePollsCurrentTabEntity.AnswersItem) item;
		// Each radio button carries its answer id as its tag, which onClick and onCheckedChanged
		// compare to uncheck the others.
		if (pollState == VIEW_POLL_TO_VOTE) {
			RadioButton radioButton = (RadioButton) view
					.findViewById(R.id.answer_radio_btn);
			radioButton.setOnClickListener(this);
			radioButton.setTag(answerItem.getId());
			radioButtons.add(radioButton);
			TextView answerText = (TextView) view
					.findViewById(R.id.answer_text);
			answerText.setText(answerItem.getText());
		} else {
			// Results row: the percent with a "%" suffix, then the vote count followed by a votes
			// label when getVotingSystem() is 0, or a points label for any other value.
			TextView answerText = (TextView) view.findViewById(R.id.answer_text);
			answerText.setText(answerItem.getText());
			((TextView) view.findViewById(R.id.vote_percents))
					.setText(answerItem.getPercent()+"%");
			((TextView) view.findViewById(R.id.answer_voters_count))
					.setText(String.format(
							"(%s %s)",
							NumberUtils.wholeFormat.format(answerItem.getVotes()),
							((AlliancePollsCurrentTabEntity) model).getVotingSystem() == 0 ? getString(R.string.alliance_polls_current_poll_item_votes) : getString(R.string.alliance_polls_net_points)));
		}
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_alliance_polls_current_header;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_two_columns;
	}

	@Override
	public final void initFooter(LayoutInflater inflater, ViewGroup fContentView) {
		super.initFooter(inflater, fContentView);
		footerLayout = (TwoColumnsLayout) fContentView
				.findViewById(R.id.footer_views);
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored, so the unchecks this loop performs do not re-enter it and
		// change the selection.
		if (!isChecked) {
			return;
		}
		selectedAnswerId = (Integer) buttonView.getTag();
		for (RadioButton rb : radioButtons) {
			if (!rb.getTag().equals(selectedAnswerId)) {
				rb.setChecked(false);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// Selecting an answer only records it here; nothing is sent until the vote button is
		// pressed.
		if (v.getId() == R.id.answer_radio_btn) {
			selectedAnswerId = (Integer) v.getTag();
			for (RadioButton rb : radioButtons) {
				if (!rb.getTag().equals(selectedAnswerId)) {
					rb.setChecked(false);
				}
			}
		} else if (v.getId() == CREATE_BTN_ID) {
			// Opens the poll creation screen through the controller's navigation callback.
			BaseScreenController controller = (AlliancePollsControllerImpl) this.controller;
			NavigationRequest request = new NavigationRequest<>(AlliancePollsCreateFragment.class, null, null);
			controller.callback.open(request);
		} else if (v.getId() == VOTE_BTN_ID) {
			// -1 marks that no answer has been chosen since the last refresh or vote, so an error
			// is shown instead of sending.
			if (selectedAnswerId == -1) {
				showErrorWithListener(
						getString(R.string.alliance_polls_current_poll_no_answer_selected),
						null);
				return;
			}
			BaseScreenController controller = (AlliancePollsControllerImpl) this.controller;
			// The id is copied before the selection and checks are reset, so the request sends the
			// chosen answer while the screen returns to no selection.
			int answerId = selectedAnswerId;
			selectedAnswerId = -1;
			for (RadioButton rb : radioButtons) {
				rb.setChecked(false);
			}
			AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
					new AlliancePollsServiceArgs(controller.callback)).vote(answerId);
		} else if (v.getId() == REMOVE_BTN_ID) {
			// No removal is sent here; the remove request goes out from onDialogDismissed.
			showConfirmationDialog(null,
					getStringRes(R.string.alliance_polls_remove_poll_confirm_msg));
		}
	}

	@Override
	public final void onDialogDismissed(BaseDialog dialog) {
		// Unlike the load and vote calls, the remove args also receive the controller itself.
		AlliancePollsControllerImpl controller = (AlliancePollsControllerImpl) this.controller;
		((AlliancePollsCurrentAsyncService) AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class,
				new AlliancePollsRemoveArgs(controller, controller.callback))).remove();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops pending countdown ticks so none reach onCountdownFinished after the fragment is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public final void onResult(Bundle savedInstanceState, Object data) {
		// Shows the model messages, and reloads the current poll only when the entity carries no
		// error message.
		showProgress();
		BaseEntity entity = (BaseEntity) data;
		showModelMessages(entity);
		if (!AbstractView.hasErrorMessage(entity)) {
			BaseScreenController controller = (AlliancePollsControllerImpl) this.controller;
			((AlliancePollsCurrentAsyncService) AsyncServiceFactory.createAsyncService(
					AlliancePollsCurrentAsyncService.class,
					new AlliancePollsServiceArgs(controller.callback))).loadCurrentPolls();
		}
	}

	@Override
	public final void onViewReady(View view) {
		// Registers this fragment as the controller's view, and keeps the inflater needed for the
		// timer row built in the voted state.
		super.onViewReady(view);
		((AlliancePollsControllerImpl) controller).view = this;
		questionText = (TextView) view.findViewById(R.id.question_text_v);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		LinkedList<View> footerViews = new LinkedList<View>();
		// Bound rows are dropped and the selection is reset to -1 before the new state is chosen
		// and the rows are bound again.
		radioButtons.clear();
		selectedAnswerId = -1;
		// pollState is 0 only before the first refresh; after that forceRebind is raised, because
		// row layout and binding depend on pollState, which may change below.
		if (pollState != 0) {
			forceRebind = true;
		}
		AlliancePollsCurrentTabEntity.Poll currentPoll = ((AlliancePollsCurrentTabEntity) model).getPoll();
		// Order matters: a finished poll shows as finished even if the user has voted, and
		// otherwise voted wins over to-vote. A null poll means no poll exists.
		if (currentPoll != null) {
			pollState = currentPoll.isFinished() ? VIEW_POLL_FINISHED
					: (((AlliancePollsCurrentTabEntity) model).getPoll().hasVoted() ? VIEW_VOTED
							: VIEW_POLL_TO_VOTE);
		} else {
			pollState = VIEW_NO_POLLS;
		}
		if (pollState != VIEW_NO_POLLS) {
			questionText.setText(((AlliancePollsCurrentTabEntity) model)
					.getQuestion());
			if (headerView != null) {
				headerView.setVisibility(View.VISIBLE);
			}
		} else {
			hideHeader2();
		}
		switch (pollState) {
		case VIEW_NO_POLLS:
			// The create button appears only if the model allows creating; otherwise the footer is
			// hidden altogether.
			if (((AlliancePollsCurrentTabEntity) model).canCreatePoll()) {
				addCreateButton(footerViews);
				showFooter();
			} else {
				hideFooter();
			}
			break;
		case VIEW_POLL_TO_VOTE:
			showFooter();
			addRemoveButton(footerViews);
			// The vote button follows the optional remove button in the footer.
			IOButton voteBtn = new IOButton(getActivity());
			voteBtn.setText(getString(R.string.alliance_polls_vote_btn));
			voteBtn.setId(VOTE_BTN_ID);
			voteBtn.setOnClickListener(this);
			footerViews.add(voteBtn);
			break;
		case VIEW_VOTED:
			showFooter();
			addRemoveButton(footerViews);
			AlliancePollsCurrentTabEntity.Poll polls = ((AlliancePollsCurrentTabEntity) model).getPoll();
			
			int voted = polls.getVotedCount();
			int from = polls.getTotalCount();
			long duration = polls.getTimeLeft();
			
			// Cancelling a reused timer stops the ticks of the previous refresh before the new
			// tick is added.
			if (timer == null) {
				timer = new CountdownTimer(this);
			} else {
				timer.cancel();
			}
			LinearLayout thisLayout = new LinearLayout(getActivity());
			thisLayout.setOrientation(LinearLayout.VERTICAL);
			thisLayout.setGravity(Gravity.CENTER);
			
			TextView view = new TextView(getActivity());
            // Prints the votes cast out of the total, for example "3 / 10", then the footer label.
            String format = StringFormatter.format("%d / %d %s", voted, from,
                    getString(R.string.alliance_polls_current_poll_footer_text));
            view.setText(format);
            view.setGravity(Gravity.CENTER);
            thisLayout.addView(view);
			
            String durationText = getString(R.string.alliance_polls_current_poll_footer_text_duration);
            durationText += ": ";
			View row = inflater.inflate(R.layout.alliance_poll_timer, null);
    		((TextView) row.findViewById(R.id.text_in_basic_row)).setText(durationText + "");
    		TextView daysTV = (TextView) row.findViewById(R.id.text_view_for_days);
    		TextView durationTV = ((TextView) row.findViewById(R.id.amount_in_basic_row));
    		
    		// Whole days are shown as text, the countdown runs on the remaining seconds
    		if (duration > 86400) {
    			// Time left is counted in seconds. For 200000, realDays is 2, the label is plural,
    			// and the tick counts down 200000 − 172800 = 27200 s, that is 27200000 ms. A value
    			// of exactly 86400 goes to the else branch and counts down the whole day with no
    			// days label.
    			int realDays = (int) Math.floor(duration / 86400);
    			
    			String daysText;
    			if (realDays > 1) {
    				daysText = getStringRes(R.string.alliance_casle_days);
    			} else {
    				daysText = getStringRes(R.string.alliance_casle_day);
    			}
    			
    			daysTV.setText(String.format("%d %s", realDays, daysText));
    			daysTV.setVisibility(View.VISIBLE);
    			// Any tick under request code 1 is removed before the new tick for this row is
    			// added under the same code.
    			timer.remove(1);
    			CountdownTimer.CountdownTick countdownTick = new CountdownTimer.CountdownTick(1, (duration - (realDays * 86400)) * 1000, durationTV);
    			timer.add(countdownTick);
    		} else {
    			// Under a day, the full time left in milliseconds is counted down and the days
    			// label is hidden.
    			timer.remove(1);
    			CountdownTimer.CountdownTick countdownTick = new CountdownTimer.CountdownTick(1, duration * 1000, durationTV);
    			timer.add(countdownTick);
    			daysTV.setVisibility(View.GONE);
    		}
    		LinearLayout newLl = new LinearLayout(getActivity());
    		newLl.setGravity(Gravity.CENTER);
    		newLl.setOrientation(LinearLayout.HORIZONTAL);
    		
    		thisLayout.addView(row);
    		
            footerViews.add(thisLayout);
			break;
		case VIEW_POLL_FINISHED:
			showFooter();
			addCreateButton(footerViews);
			break;
		default:
			break;
		}
		footerLayout.setViews(footerViews);
	}

	public final void addRemoveButton(LinkedList<View> footerViews) {
		// Adds nothing when the poll may not be removed, leaving only the vote button or the timer
		// in the footer. It is called only in states where getPoll() is non-null.
		if (!((AlliancePollsCurrentTabEntity) model).getPoll().canRemove()) {
			return;
		}
		SoundButton removeBtn = (SoundButton) getLayoutInflater(null).inflate(
				R.layout.button_negative, null);
		removeBtn.setText(getString(R.string.alliance_polls_remove_btn));
		removeBtn.setId(REMOVE_BTN_ID);
		removeBtn.setOnClickListener(this);
		// The negative button is wrapped in a full-width layout with centered gravity before it
		// goes into the footer.
		LinearLayout lay = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		lay.addView(removeBtn, params);
		footerViews.add(lay);
	}

	public final void addCreateButton(LinkedList<View> footerViews) {
		// Checks canCreatePoll again itself, since the finished state calls it without checking
		// first.
		if (!((AlliancePollsCurrentTabEntity) model).canCreatePoll()) {
			return;
		}
		IOButton createBtn = new IOButton(getActivity());
		createBtn.setText(getString(R.string.alliance_polls_create_btn));
		createBtn.setId(CREATE_BTN_ID);
		createBtn.setOnClickListener(this);
		footerViews.add(createBtn);
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// After the base class restores its state, the current poll is always fetched again.
		BaseScreenController controller = (AlliancePollsControllerImpl) this.controller;
		((AlliancePollsCurrentAsyncService) AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class,
				new AlliancePollsServiceArgs(controller.callback))).loadCurrentPolls();
	}
	
}
