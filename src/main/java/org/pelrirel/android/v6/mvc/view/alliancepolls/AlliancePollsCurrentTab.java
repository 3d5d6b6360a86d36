/*
 * A tab that shows the alliance's current poll, lets a member vote on it or remove it, or offers
 * to create a new one. onRefreshUi reads the poll from the model and derives a state. That state
 * decides whether the question header shows, which footer views go into footerLayout, and which
 * row layout bindItemView fills for each answer returned by loadItems. Clicks are routed by view
 * id to the AlliancePollsController. The controller's results come back through onViewResult,
 * which reloads the polls when there are no errors; a countdown expiry also reloads them.
 * onChildLayoutReady has to run before the first refresh, because it sets questionView and
 * inflater.
 */
package org.pelrirel.android.v6.mvc.view.alliancepolls;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AlliancePollsCurrentTab extends TabContentFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, CountdownManager.ExpiryListener, ViewResultListener {

	// 1 = no poll, 2 = poll open for voting, 3 = already voted, 4 = poll expired
	private int state;
	private TextView questionView;
	/**
	 * The value -1 means no answer is chosen; the vote button checks for it before calling the
	 * controller.
	 */
	private Integer selectedAnswerId = null;
	private TwoColumnsLayout footerLayout;
	protected LayoutInflater inflater;
	protected CountdownManager timer;
	/**
	 * Holds the radio buttons of the rows bound so far, so that one selection can uncheck all the
	 * others; it is emptied on each refresh.
	 */
	private List<RadioButton> radioButtons = new LinkedList<RadioButton>();

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		radioButtons.clear();
		// A refresh always discards any pending choice, so a vote can't carry over an answer id
		// from a poll that was reloaded.
		selectedAnswerId = -1;
		// Only the first refresh sees state 0, so every later refresh sets the flag; the row
		// layout depends on state, which may change below.
		if (state != 0) {
			forceRecreateViews = true;
		}
		AlliancePollsCurrentTabEntity.Poll poll = ((AlliancePollsCurrentTabEntity) model).poll;
		if (poll != null) {
			if (poll.isExpired) {
				state = 4;
			} else {
				state = ((AlliancePollsCurrentTabEntity) model).poll.isUserVoted ? 3 : 2;
			}
		} else {
			state = 1;
		}
		// Only state 1 has no poll, and so no question to show in the second header.
		if (state != 1) {
			questionView.setText(((AlliancePollsCurrentTabEntity) model).question);
			showHeader2();
		} else {
			hideHeader2();
		}
		
		List<View> footerButtonsList = new LinkedList<View>();
		switch (state) {
		// With no poll, the footer appears only for members who may create one; otherwise it stays
		// hidden.
		case 1:
			if (((AlliancePollsCurrentTabEntity) model).hasRightsToCreate) {
				addCreatePollButton(footerButtonsList);
				showFooter();
			} else {
				hideFooter();
			}
			break;

		case 2:
			showFooter();
			addRemovePollButton(footerButtonsList);
			Button voteBtn = new IOButton(getActivity());
			voteBtn.setText(getString(R.string.alliance_polls_vote_btn));
			voteBtn.setId(3);
			voteBtn.setOnClickListener(this);
			footerButtonsList.add(voteBtn);
			break;
		case 3:
			showFooter();
			addRemovePollButton(footerButtonsList);
			AlliancePollsCurrentTabEntity.Poll poll1 = ((AlliancePollsCurrentTabEntity) model).poll;
			int membersVotedCount = poll1.membersVotedCount;
			int totalMemberCount = poll1.totalMemberCount;
			long duration = poll1.duration;
			// The manager is created once and cleared on each later refresh, so countdowns from an
			// earlier poll don't keep running.
			if (timer == null) {
				timer = new CountdownManager(this);
			} else {
				timer.clear();
			}
			LinearLayout container = new LinearLayout(getActivity());
			container.setOrientation(LinearLayout.VERTICAL);
			container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			TextView text = new TextView(getActivity());
			// For example, 3 of 10 members having voted gives "3 / 10" followed by the footer
			// text.
			text.setText(LanguageUtils.formatText("%d / %d %s", membersVotedCount, totalMemberCount,
					getString(R.string.alliance_polls_current_poll_footer_text)));
			text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			container.addView(text);
			String title = String.format("%s: ",
					getString(R.string.alliance_polls_current_poll_footer_text_duration));
			View timerRow = inflater.inflate(R.layout.alliance_poll_timer, null);

			TextView basicTextDesc = (TextView) timerRow.findViewById(R.id.text_in_basic_row);
			basicTextDesc.setText(title + "");
			TextView textViewforday = (TextView) timerRow.findViewById(R.id.text_view_for_days);
			TextView textView = (TextView) timerRow.findViewById(R.id.amount_in_basic_row);
			// Whole days are shown as text and only the remainder counts down. For example, a
			// duration of 200000 gives 2 days (plural label) and a countdown of 27200 seconds. A
			// duration of exactly 86400 is not greater than 86400, so it counts down in full and
			// the days label is hidden.
			if (duration > 86400) {
				int loopLength = (int) Math.floor(duration / 86400);
				String daysText = (loopLength > 1) ? getStringRes(R.string.alliance_casle_days) : getStringRes(R.string.alliance_casle_day );
				textViewforday.setText(String.format("%d %s", loopLength, daysText));
				textViewforday.setVisibility(View.VISIBLE);
				startCountdown(duration - 86400 * loopLength, textView);
				
			} else {
				startCountdown(duration, textView);
				textViewforday.setVisibility(View.GONE);
			}
			LinearLayout textAndTimerContainer = new LinearLayout(getActivity());
			textAndTimerContainer.setGravity(Gravity.CENTER);
			textAndTimerContainer.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(timerRow);

			footerButtonsList.add(container);
			break;
		case 4:
			showFooter();
			addCreatePollButton(footerButtonsList);
			break;
		}
		footerLayout.setViews(footerButtonsList);
	}

	/**
	 * Takes the duration in seconds and passes it to the Subscriber multiplied by 1000. It always
	 * uses key 1 and unsubscribes that key first, so each refresh leaves at most one countdown
	 * bound to the text view; onExpired later receives this key.
	 */
	private void startCountdown(long duration, TextView text) {
		int key = 1;
		timer.unsubscribe(key);
		CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(duration * 1000, key, text);
		timer.subscribe(subscriber);
	}

	/**
	 * Checks the create right again because state 4 calls this without checking. In that state the
	 * footer is shown even when no button is added.
	 */
	private void addCreatePollButton(List<View> footerButtonsList) {
		if (((AlliancePollsCurrentTabEntity) model).hasRightsToCreate) {
			Button createPollBtn = new IOButton(getActivity());
			createPollBtn.setText(getString(R.string.alliance_polls_create_btn));
			createPollBtn.setId(1);
			createPollBtn.setOnClickListener(this);
			footerButtonsList.add(createPollBtn);
		}

	}

	/**
	 * Adds the remove button only when the poll grants the right. It is wrapped in a full-width
	 * LinearLayout so it is centred within its footer column.
	 */
	private void addRemovePollButton(List<View> footerButtonsList) {
		AlliancePollsCurrentTabEntity.Poll poll = ((AlliancePollsCurrentTabEntity) model).poll;
		if (poll.hasRightsToRemove) {
			Button removePollBtn = (SoundButton) getLayoutInflater(null).inflate(R.layout.button_negative, null);
			removePollBtn.setText(getString(R.string.alliance_polls_remove_btn));
			removePollBtn.setId(2);
			removePollBtn.setOnClickListener(this);
			LinearLayout ll = new LinearLayout(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			ll.addView(removePollBtn, lp);
			footerButtonsList.add(ll);
		}
	}

	/**
	 * Registers this tab as the controller's listener, so vote, remove and reload results arrive
	 * in onViewResult. It also captures the question view and the inflater that onRefreshUi uses.
	 */
	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		((AlliancePollsController) controller).setUpdateListener(this);
		questionView = (TextView) view.findViewById(R.id.question_text_v);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return state == 2 ? R.layout.list_item_alliance_polls_to_vote : R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	public final void bindItemView(View view, int position, Object entry) {

		AlliancePollsCurrentTabEntity.AnswersItem item = (AlliancePollsCurrentTabEntity.AnswersItem) entry;
		if (state == 2) {
			final RadioButton radio = (RadioButton) view.findViewById(R.id.answer_radio_btn);
			radio.setOnClickListener(this);
			radio.setTag(item.id);
			radio.setChecked(selectedAnswerId.equals(item.id));
			// Rows can be bound more than once, so the check keeps each button in the list only
			// once.
			if (!radioButtons.contains(radio)) {
				radioButtons.add(radio);
			}
			((TextView) view.findViewById(R.id.answer_text)).setText(item.text);
		} else {
			((TextView) view.findViewById(R.id.answer_text)).setText(item.text);
			((TextView) view.findViewById(R.id.vote_percents)).setText(String.format("%s%%", item.percent));
			TextView count = (TextView) view.findViewById(R.id.answer_voters_count);
			// The unit label depends on voteType: 0 shows the votes string and any other value
			// shows net points.
			String papt = ((AlliancePollsCurrentTabEntity) model).voteType == 0 ? getString(R.string.alliance_polls_current_poll_item_votes) : getString(R.string.alliance_polls_net_points);
			// The percent is printed with a literal sign, for example "45%".
			count.setText(String.format("(%s %s)", NumberFormatter.formatObject(item.voteCount), papt));
		}
	}

	/**
	 * When a button becomes checked, its tag becomes the selected answer and every other tracked
	 * button is unchecked, so only one answer stays selected.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			selectedAnswerId = (Integer) buttonView.getTag();
			for(RadioButton radioBtn : radioButtons){
				if(!radioBtn.getTag().equals(selectedAnswerId)){
					radioBtn.setChecked(false);
				}
			}				
		} 
	}

	@Override
	public final Object[] loadItems() {
		return ((AlliancePollsCurrentTabEntity) model).answers;
	}

	@Override
	public final String getEmptyMessage() {
		return getString(R.string.alliance_polls_current_poll_empty_scr_msg);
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
	protected final void inflateFooter(LayoutInflater layoutInflater, ViewGroup container) {
		super.inflateFooter(layoutInflater, container);
		footerLayout = (TwoColumnsLayout) container.findViewById(R.id.footer_views);
	}

	/**
	 * Ids 1, 2 and 3 are the ones given to the create, remove and vote buttons in the footer
	 * builders above. The last case handles the answer radio buttons set up in bindItemView.
	 */
	@Override
	public void onClick(View view) {
		playSoundFx();
		switch (view.getId()) {
		case 1:
			((AlliancePollsController) controller).openCreatePollView();
			break;
		case 2:
			// Removal waits for confirmation. It runs in onDialogPrimary.
			showConfirmationMessage(getStringRes(R.string.alliance_polls_remove_poll_confirm_msg));
			break;
		case 3:
			if (selectedAnswerId == -1) {
				showErrorMessageDialog(getString(R.string.alliance_polls_current_poll_no_answer_selected));
			} else {
				// The id is copied before the selection is reset, and all radios are unchecked, so
				// a second tap before the reload finds -1 and shows the error instead of voting
				// twice.
				int answerId = selectedAnswerId;
				selectedAnswerId = -1;
				for (RadioButton radioBtn : radioButtons) {
					radioBtn.setChecked(false);
				}
				((AlliancePollsController) controller).vote(answerId);
			}
			break;
		case R.id.answer_radio_btn:
			selectedAnswerId = (Integer) view.getTag();
			for(RadioButton radioBtn : radioButtons){
				if(!radioBtn.getTag().equals(selectedAnswerId)){
					radioBtn.setChecked(false);
				}
			}				
			break;
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		super.onDialogPrimary(dialog);
		((AlliancePollsController) controller).removePoll();
	}

	/**
	 * Runs after any controller action this tab started. When the returned entity carries no
	 * error, the polls are reloaded, which leads to the next onRefreshUi.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
		stopLoader();
		showModelMessages((BaseEntity) update);
		if (!hasErrorMessage((BaseEntity) update)) {
			((AlliancePollsController) controller).loadCurrentPolls();
		}
	}

	/**
	 * When the poll's countdown ends, the polls are reloaded only if the tab is visible, so the
	 * state can move on, for example to expired.
	 */
	@Override
	public final void onExpired(int key) {
		if (isVisible()) {
			((AlliancePollsController) controller).loadCurrentPolls();
		}
	}

	/**
	 * Clears any countdown that is still subscribed so it does not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.clear();
		}
	}

	/**
	 * Any refresh request fetches the current polls again through the controller.
	 */
	@Override
	public final void onRefresh(Bundle param) {
		super.onRefresh(param);
		((AlliancePollsController) controller).loadCurrentPolls();
	}

}
