/*
 * Shows the alliance's current poll as a tab. The async poll service is asked for the current
 * polls when parameters arrive, after an action result without errors, and when the vote countdown
 * ends, and the presenter's callback hands back the loaded entity. onRefreshUi turns that entity
 * into a poll state (1 no poll, 2 can vote, 3 voted, 4 finished), and the state picks the row
 * layout, how bindItemView fills each answer row, and which buttons or vote summary go into the
 * footer. While voting, the picked answer id lives in selectedAnswerId, and the radio buttons
 * gathered in answerButtons are kept to one checked button. onClick dispatches voting, creating
 * and removing by view id, and removal first asks for confirmation through a dialog.
 */
package alliance.polls.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.LinkedList;

import app.mvc.model.NavigationRequest;
import app.mvc.view.BaseTabChild;
import alliance.polls.controller.AlliancePollsPresenter;
import alliance.polls.controller.ForwardRemoveResultCallback;
import alliance.polls.controller.PollViewCallback;
import timer.CountdownTimer;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class AlliancePollsCurrentFragment extends BaseTabChild implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, HoldingsController.HoldingsResultListener, CountdownTimer.CountdownListener {
    public TwoColumnsLayout footerViews;
    public TextView questionText;
    /**
     * Stays null until the first refresh, which sets it to -1 for "nothing picked". onClick checks
     * for -1 before sending a vote.
     */
    public Integer selectedAnswerId = null;
    /**
     * Stays 0 until the first refresh sets it to 1 to 4. getLayoutResForViewType and bindItemView
     * read it, so the rows follow the state of the last refresh.
     */
    public int pollState;
    /**
     * Holds the radio buttons of rows bound in voting state, so a new pick can uncheck all the
     * others.
     */
    public final LinkedList<RadioButton> answerButtons = new LinkedList<>();
    public LayoutInflater inflater;
    /**
     * Created lazily on the first refresh in voted state and reused after that. It is cancelled on
     * later voted-state refreshes and in onDestroy.
     */
    public CountdownTimer countdownTimer;

    @Override
    public String getEmptyMessage() {
        return getString(R.string.alliance_polls_current_poll_empty_scr_msg);
    }

    /**
     * Handles the result of an action sent with a bundle. It re-applies language-dependent text
     * and shows the entity's messages. Only when none of those messages is an error does it reload
     * the current poll, so the tab shows the changed state.
     */
    @Override
    public void onResult(Bundle bundle, Object result) {
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity)) {
            AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                    new PollViewCallback(((AlliancePollsPresenter) controller).callback)).loadCurrentPolls();
        }
    }

    /**
     * Each time parameters are applied, the current poll is requested again. The answer comes back
     * through the presenter's callback.
     */
    @Override
    public void applyParams(Bundle parameters) {
        super.applyParams(parameters);
        AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                new PollViewCallback(((AlliancePollsPresenter) controller).callback)).loadCurrentPolls();
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.footer_two_columns;
    }

    @Override
    public void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        super.inflateFooter(inflater, container);
        footerViews = container.findViewById(R.id.footer_views);
    }

    /**
     * Only the voting state uses the row layout with a radio button. The no-poll, voted and
     * finished states all use the results layout.
     */
    @Override
    public int getLayoutResForViewType(int viewType) {
        return pollState == 2 ?
                R.layout.list_item_alliance_polls_to_vote : R.layout.list_item_alliance_polls_current_voted;
    }

    @Override
    public Object[] loadItems() {
        return ((AlliancePollsCurrentTabEntity) model).getAnswers();
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.component_alliance_polls_current_header;
    }

    /**
     * Stores this fragment as the presenter's view and caches the header's question text. It also
     * keeps a layout inflater, which the voted state later uses to inflate the timer row.
     */
    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((AlliancePollsPresenter) controller).view = this;
        questionText = view.findViewById(R.id.question_text_v);
        inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // bindItemView collects each row's radio button once, so the list is emptied before rows
        // are bound again. A value of -1 means no answer has been picked yet.
        answerButtons.clear();
        selectedAnswerId = -1;
        // On every refresh after the first, the inherited forceRecreateViews flag is set so rows
        // can be rebuilt for a state that may have changed.
        if (pollState != 0) {
            forceRecreateViews = true;
        }

        // Poll states: 1 no poll, 2 can vote, 3 voted, 4 finished
        AlliancePollsCurrentTabEntity.Poll poll = ((AlliancePollsCurrentTabEntity) model).getPoll();
        // A finished poll is state 4 even if the user voted. hasVoted only decides between 3 and 2
        // while the poll is still running.
        if (poll != null) {
            if (poll.isFinished()) {
                pollState = 4;
            } else {
                pollState = ((AlliancePollsCurrentTabEntity) model).getPoll().hasVoted() ? 3 : 2;
            }
        } else {
            pollState = 1;
        }

        // The question and header appear in every state except "no poll".
        if (pollState != 1) {
            questionText.setText(((AlliancePollsCurrentTabEntity) model).getQuestion());
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            hideHeader();
        }

        // Collects the footer views in display order. They are all handed to the two-column footer
        // in one call at the end.
        LinkedList<View> bottomButtons = new LinkedList<>();
        switch (pollState) {
            case 1:
                // With no poll, the footer is hidden unless the user may create one. In that case
                // the footer holds only the create button.
                if (((AlliancePollsCurrentTabEntity) model).canCreatePoll()) {
                    addCreateButton(bottomButtons);
                    showFooter();
                } else {
                    hideFooter();
                }
                break;
            case 2:
                showFooter();
                addRemoveButton(bottomButtons);
                IOButton btnVote = new IOButton(getActivity());
                btnVote.setText(getString(R.string.alliance_polls_vote_btn));
                // Button ids 1, 2 and 3 are plain numbers that onClick matches: 1 is create, 2 is
                // remove, 3 is vote.
                btnVote.setId(3);
                btnVote.setOnClickListener(this);
                bottomButtons.add(btnVote);
                break;
            case 3:
                showFooter();
                addRemoveButton(bottomButtons);
                AlliancePollsCurrentTabEntity.Poll poll1 = ((AlliancePollsCurrentTabEntity) model).getPoll();
                int votes = poll1.getVotesCount();
                int voters = poll1.getVotersCount();
                // The time left is treated as seconds, because it is multiplied by 1000 when the
                // countdown tick is built.
                long seconds = poll1.getTimeLeft();

                if (countdownTimer == null) {
                    countdownTimer = new CountdownTimer(this);
                } else {
                    // Cancelling the reused timer stops ticks from an earlier refresh before a new
                    // tick is added.
                    countdownTimer.cancel();
                }

                LinearLayout footerContainer = new LinearLayout(getActivity());
                footerContainer.setOrientation(LinearLayout.VERTICAL);
                footerContainer.setGravity(Gravity.CENTER);
                TextView footerText = new TextView(getActivity());
                // For example, 5 votes out of 20 voters reads "5 / 20 " followed by the localized
                // footer text.
                String votersOverTotal = "%d / %d %s";
                String localizedVotersOverTotal = LocaleManager.formatLocalized(votersOverTotal, votes, voters,
                        getString(R.string.alliance_polls_current_poll_footer_text));
                footerText.setText(localizedVotersOverTotal);
                footerText.setGravity(Gravity.CENTER);

                footerContainer.addView(footerText);
                String textInBasicRow = getString(R.string.alliance_polls_current_poll_footer_text_duration);
                textInBasicRow = androidx.concurrent.futures.ConcatAndColorHelpers.concat(textInBasicRow, ": ");

                View inflaterView = inflater.inflate(R.layout.alliance_poll_timer, null);
                TextView textViewTimer = inflaterView.findViewById(R.id.text_in_basic_row);
                textViewTimer.setText(textInBasicRow.concat(""));
                TextView textViewDays = inflaterView.findViewById(R.id.text_view_for_days);
                TextView textViewForTimer = inflaterView.findViewById(R.id.amount_in_basic_row);

                // Anything over one day shows whole days separately and counts down only the
                // remainder. For example, 200000 s gives days = 2, since integer division
                // truncates, and a tick of (200000 - 172800) * 1000 = 27200000 ms. Exactly 86400 s
                // goes to the else branch, where the whole value is counted down and the days view
                // is hidden.
                if (seconds > 86400L) {
                    int days = (int) Math.floor(seconds / 86400L);
                    String stringFormat = "%d %s";
                    String day = days > 1 ? getStringRes(R.string.alliance_casle_days)
                            : getStringRes(R.string.alliance_casle_day);
                    textViewDays.setText(String.format(stringFormat, days, day));
                    textViewDays.setVisibility(View.VISIBLE);
                    // Any tick with request code 1 is removed before the new one is added, so at
                    // most one countdown writes to this footer's timer text.
                    countdownTimer.remove(1);
                    CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1,
                            (seconds - days * 86400) * 1000L, textViewForTimer);
                    countdownTimer.add(tick);
                } else {
                    countdownTimer.remove(1);
                    CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(1,
                            seconds * 1000L, textViewForTimer);
                    countdownTimer.add(tick);
                    textViewDays.setVisibility(View.GONE);
                }
                LinearLayout timer = new LinearLayout(getActivity());
                timer.setGravity(Gravity.CENTER);
                timer.setOrientation(LinearLayout.HORIZONTAL);
                footerContainer.addView(inflaterView);
                bottomButtons.add(footerContainer);

                break;
            case 4:
                showFooter();
                addCreateButton(bottomButtons);
                break;
        }

        // footerViews comes from inflateFooter, so the footer must be inflated before the UI is
        // refreshed.
        footerViews.setViews(bottomButtons);
    }

    /**
     * Adds the create button (id 1) only when the entity allows creating a poll. In the no-poll
     * state this repeats the check made by the caller.
     */
    public final void addCreateButton(LinkedList<View> bottomButtons) {
        if (((AlliancePollsCurrentTabEntity) model).canCreatePoll()) {
            IOButton btnCreate = new IOButton(getActivity());
            btnCreate.setText(getString(R.string.alliance_polls_create_btn));
            btnCreate.setId(1);
            btnCreate.setOnClickListener(this);
            bottomButtons.add(btnCreate);
        }
    }

    /**
     * Reads getPoll(), so it is called only in states 2 and 3, where a poll exists. The
     * negative-styled remove button (id 2) is added only when the poll can be removed. It is
     * wrapped in its own LinearLayout with full width and centred gravity.
     */
    public final void addRemoveButton(LinkedList<View> bottomButtons) {
        boolean leader = ((AlliancePollsCurrentTabEntity) model).getPoll().canRemove();
        if (leader) {
            SoundButton btnRemove = (SoundButton) getLayoutInflater(null).inflate(R.layout.button_negative, null);
            btnRemove.setText(getString(R.string.alliance_polls_remove_btn));
            btnRemove.setId(2);
            btnRemove.setOnClickListener(this);
            LinearLayout wrapperForBtn = new LinearLayout(getActivity());
            bottomButtons.add(wrapperForBtn);
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            buttonsParams.gravity = Gravity.CENTER;
            wrapperForBtn.addView(btnRemove, buttonsParams);
        }
    }

    /**
     * In voting state, each radio button is tagged with its answer id and checked only if that id
     * equals selectedAnswerId, so binding a row again keeps the pick. The contains check stops a
     * rebound row from adding its button twice. In other states the row shows text, a percentage
     * and a vote count. The suffix is the votes text for poll type 0 and net points for any other
     * type, for example "(12 " + votes text + ")".
     */
    @Override
    public void bindItemView(View view, int position, Object item) {
        AlliancePollsCurrentTabEntity.AnswersItem answersItem = (AlliancePollsCurrentTabEntity.AnswersItem) item;
        if (pollState == 2) {
            RadioButton btnAnswer = view.findViewById(R.id.answer_radio_btn);
            btnAnswer.setOnClickListener(this);
            btnAnswer.setTag(answersItem.getId());
            btnAnswer.setChecked(Integer.valueOf(answersItem.getId()).equals(selectedAnswerId));
            if (!answerButtons.contains(btnAnswer)) {
                answerButtons.add(btnAnswer);
            }
            TextView textAnswer = view.findViewById(R.id.answer_text);
            textAnswer.setText(answersItem.getText());
        } else {
            TextView answer = view.findViewById(R.id.answer_text);
            answer.setText(answersItem.getText());
            TextView percents = view.findViewById(R.id.vote_percents);
            percents.setText(answersItem.getPercent() + "%");
            TextView votersCount = view.findViewById(R.id.answer_voters_count);
            String suffix = ((AlliancePollsCurrentTabEntity) model).getPollType() == 0 ?
                    getString(R.string.alliance_polls_current_poll_item_votes) :
                    getString(R.string.alliance_polls_net_points);
            Integer voters = answersItem.getVotes();
            String t = androidx.concurrent.futures.ConcatAndColorHelpers.concat("(", NumberUtils.wholeFormat.format(voters), " ", suffix, ")");
            votersCount.setText(t);
        }
    }

    /**
     * When a button becomes checked, its tag becomes the selected answer id and every other
     * collected button is unchecked. An unchecked event changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedAnswerId = (Integer) buttonView.getTag();
            for (RadioButton btn : answerButtons) {
                if (!btn.getTag().equals(selectedAnswerId)) {
                    btn.setChecked(false);
                }
            }
        }
    }

    /**
     * Reloads only while the fragment is visible, so a countdown that ends on a hidden tab does
     * not start a request.
     */
    @Override
    public void onCountdownFinished(int requestCode) {
        if (isVisible()) {
            AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                    new PollViewCallback(((AlliancePollsPresenter) controller).callback)).loadCurrentPolls();
        }
    }

    /**
     * The sound plays before dispatch, so every click plays it, whatever the id. Radio buttons are
     * told apart by their layout id, and footer buttons by the numeric ids set when they were
     * built.
     */
    @Override
    public void onClick(View v) {
        playSoundFx();
        if (v.getId() == R.id.answer_radio_btn) {
            selectedAnswerId = (Integer) v.getTag();
            for (RadioButton btn : answerButtons) {
                if (!btn.getTag().equals(selectedAnswerId)) {
                    btn.setChecked(false);
                }
            }
        } else if (v.getId() == 1) {
            // Opens the poll creation screen through the presenter's callback.
            NavigationRequest request = new NavigationRequest<>(CreatePollFragment.class, null, null);
            ((AlliancePollsPresenter) controller).callback.openView(request);
        } else if (v.getId() == 3) {
            // A vote without a pick (-1) shows an error dialog instead of sending the vote.
            if (selectedAnswerId == -1) {
                showErrorDialog(getString(R.string.alliance_polls_current_poll_no_answer_selected));
            } else {
                AsyncServiceFactory.createAsyncService(
                        AlliancePollsCurrentAsyncService.class,
                        new PollViewCallback(((AlliancePollsPresenter) controller).callback)
                ).vote(selectedAnswerId);
            }
        } else if (v.getId() == 2) {
            String title = null;
            String message = getStringRes(R.string.alliance_polls_remove_poll_confirm_msg);
            // Removal only asks for confirmation here. The request itself is sent in
            // onDialogPrimary.
            showConfirmDialog(message, null);
        }
    }

    /**
     * Cancels the countdown so it does not keep ticking after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Confirming the dialog sends the removal request. Its result goes to
     * ForwardRemoveResultCallback, which gets both the presenter and its callback.
     */
    @Override
    public void onDialogPrimary(ConfigurableDialog dialog) {
        AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
                new ForwardRemoveResultCallback(
                        (AlliancePollsPresenter) controller, ((AlliancePollsPresenter) controller).callback
                )).remove();
    }
}
