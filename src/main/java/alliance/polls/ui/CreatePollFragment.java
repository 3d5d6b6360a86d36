/*
 * Runs a poll-creation screen where the user enters a question, adds up to ten answer fields,
 * picks a duration of 12, 24 or 36 hours and a voting basis, then taps a footer button to submit.
 * One click listener handles every tap and chooses the action by view id. The picker dialogs get
 * listener objects built with this fragment. submitPoll checks the inputs and sends them through
 * an async service whose callback goes to the presenter. onResult shows the server's messages and,
 * if there is no error, reloads the current polls. onChildLayoutReady must run before any tap,
 * because it binds the views and sets the default duration and vote basis.
 */
package alliance.polls.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.ui3.PickerDialog;
import app.map.holdings.HoldingsController;

import alliance.polls.controller.AlliancePollsPresenter;
import alliance.polls.controller.ForwardResultCallback;
import alliance.polls.controller.PollViewCallback;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CreatePollFragment extends AbstractView<Serializable, AlliancePollsPresenter> implements HoldingsController.HoldingsResultListener {

    /**
     * The duration picker uses each option's array index as its value, and index 0 (12 hours) is
     * the default shown on load.
     */
    public static final int[] hourOptions = new int[]{12, 24, 36};
    public EditText questionEdit;
    public ViewGroup answersLayout;
    public Button addAnswerButton;
    public EditText durationEdit;
    public EditText voteByEdit;
    /**
     * Hours sent with the poll; onChildLayoutReady starts it at hourOptions[0].
     */
    public int duration;
    /**
     * Voting basis sent with the poll; it starts at 0, the count-of-players option, which matches
     * value 0 in the vote-by picker.
     */
    public int voteBy;
    public final CreatePollClickListener clickListener;

    /**
     * Chooses an action by view id; id 1 is the footer create button that inflateFooter builds by
     * hand.
     */
    public final class CreatePollClickListener extends SafeClickListener {
        @Override
        public final void onSafeClick(View view) {
            if (view.getId() == R.id.poll_add_answer) {
                View answerLayout = getLayoutInflater(null).inflate(R.layout.component_new_answer_field, null);
                ImageButton closeButton = (ImageButton) answerLayout.findViewById(R.id.answer_close);
                closeButton.setOnClickListener(clickListener);
                // The tag is set before addView, so the child count is still the index the new
                // field is about to take; with three fields present, the new one is tagged 3.
                closeButton.setTag(answersLayout.getChildCount());

                answersLayout.addView(answerLayout);
                // At most 10 answers can be added
                if (answersLayout.getChildCount() == 10) {
                    // The close branch turns this back on once the count drops below 10.
                    addAnswerButton.setEnabled(false);
                }
            } else if (view.getId() == R.id.poll_duration) {
                PickerDialogValue[] values = new PickerDialogValue[hourOptions.length];
                String hours = getString(R.string.common_hours);

                for (int i = 0; i < values.length; i++) {
                    // Each label pairs an hour count with its position, e.g. option 24 gets the
                    // text "24 " plus the hours string and the value 1.
                    values[i] = new PickerDialogValue(hourOptions[i] + " " + hours, i);
                }

                PickerDialog dialog = DialogFactory.createPickerDialogRes(R.string.alliance_polls_create_poll_duration_lbl, R.string.set, values, 0, new DurationPickerListener(CreatePollFragment.this));
                dialog.addDismissListener(new DurationDismissListener(CreatePollFragment.this));
                // The two pickers use different fragment tags, "select_duration" and
                // "select_vote_by", so the fragment manager keeps them apart.
                dialog.show(getFragmentManager(), "select_duration");
            } else if (view.getId() == R.id.poll_vote_by) {
                PickerDialogValue[] values = new PickerDialogValue[]{
                        new PickerDialogValue(getString(R.string.alliance_polls_create_poll_count_of_players_option), 0),
                        new PickerDialogValue(getString(R.string.alliance_polls_create_poll_net_points_option), 1)
                };

                PickerDialog dialog = DialogFactory.createPickerDialogRes(R.string.alliance_polls_create_poll_vote_by_lbl, R.string.set, values, 0, new VoteByPickerListener(CreatePollFragment.this));
                dialog.addDismissListener(new VoteByDismissListener(CreatePollFragment.this));
                dialog.show(getFragmentManager(), "select_vote_by");
            } else if (view.getId() == 1) {
                submitPoll(CreatePollFragment.this);
            } else if (view.getId() == R.id.answer_close) {
                // This tag matches the field's current position because every removal renumbers
                // the tags below.
                Integer childIndex = (Integer) view.getTag();

                // Rebuild the answers without the closed field
                View toRemove = null;
                // The children are copied out first because removeAllViews detaches them all
                // before they are added back in order.
                List<View> children = new LinkedList<>();
                for (int i = 0, n = answersLayout.getChildCount(); i < n; i++) {
                    children.add(answersLayout.getChildAt(i));
                    if (i == childIndex) {
                        toRemove = answersLayout.getChildAt(i);
                    }
                }

                // No child is null, so if no index matched, toRemove stays null and this removes
                // nothing.
                children.remove(toRemove);
                answersLayout.removeAllViews();
                int index = 0;
                for (View child : children) {
                    answersLayout.addView(child);
                    // Keep close button tags in step with the new child positions
                    View childClose = child.findViewById(R.id.answer_close);
                    if (childClose != null) {
                        // When field 1 of fields 0, 1 and 2 is closed, the old field 2 is tagged 1
                        // here.
                        childClose.setTag(index);
                    }
                    index++;
                }

                if (answersLayout.getChildCount() < 10) {
                    addAnswerButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Chooses the two-column footer layout that inflateFooter later fills with the create button.
     */
    public CreatePollFragment() {
        clickListener = new CreatePollClickListener();
        this.baseFooterLayout = R.layout.footer_two_columns;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this view with the presenter before any of its callbacks can arrive.
        this.controller.view = this;
        questionEdit = (EditText) view.findViewById(R.id.poll_question_edit_txt);
        answersLayout = (ViewGroup) view.findViewById(R.id.poll_answers_layout);
        addAnswerButton = (Button) view.findViewById(R.id.poll_add_answer);
        addAnswerButton.setOnClickListener(clickListener);

        String hours = getString(R.string.common_hours);
        durationEdit = (EditText) view.findViewById(R.id.poll_duration);
        durationEdit.setText(hourOptions[0] + " " + hours);
        duration = hourOptions[0];
        durationEdit.setOnClickListener(clickListener);

        voteByEdit = (EditText) view.findViewById(R.id.poll_vote_by);
        voteBy = 0;
        voteByEdit.setText(getString(R.string.alliance_polls_create_poll_count_of_players_option));
        voteByEdit.setOnClickListener(clickListener);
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
    public final void onRefreshUi() {
    }

    /**
     * Any params that arrive close the screen right after the base class has applied them.
     */
    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        closeView();
    }

    /**
     * Receives the create-poll response as a BaseEntity; it shows the messages first and reloads
     * the current polls through the presenter's callback only when there is no error message.
     */
    @Override
    public final void onResult(Bundle params, Object result) {
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (!hasErrorMessage(entity)){
            AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new PollViewCallback(controller.callback)).loadCurrentPolls();
        }
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup binding) {
        super.inflateFooter(inflater, binding);

        IOButton button = new IOButton(getActivity());
        // The click listener checks for this id to run submitPoll.
        button.setId(1);
        button.setText(getString(R.string.alliance_polls_create_poll_create_btn));
        button.setOnClickListener(clickListener);

        List<View> views = new LinkedList<>();
        views.add(button);
        ((TwoColumnsLayout) binding.findViewById(R.id.footer_views)).setViews(views);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Checks in order that the question has at least 2 characters, that every non-empty answer has
     * at least 2 (blank ones are skipped) and that there are at least two answers. The first
     * failure shows an error dialog and nothing is sent. With answers "Yes", "" and "N" it stops
     * on "N"; with "Yes" and "" it stops for having fewer than two answers.
     */
    public static void submitPoll(CreatePollFragment fragment) {
        String question = fragment.questionEdit.getText().toString();

        if (question.length() < 2) {
            fragment.showErrorDialog(fragment.getString(R.string.alliance_polls_create_poll_no_question_error));
            return;
        }

        List<AlliancePollsCurrentAsyncService.Items> answers = new LinkedList<>();
        for (int i = 0; i < fragment.answersLayout.getChildCount(); i++) {
            EditText editText;
            // Accepts both a bare EditText child and an inflated answer layout whose text field
            // has the id answer_edit_txt.
            if (fragment.answersLayout.getChildAt(i) instanceof EditText) {
                editText = (EditText) fragment.answersLayout.getChildAt(i);
            } else {
                editText = (EditText) fragment.answersLayout.getChildAt(i).findViewById(R.id.answer_edit_txt);
            }
            String answerValue = editText.getText().toString();
            int len = answerValue.length();
            if (len != 0) {
                if (len >= 2) {
                    answers.add(new AlliancePollsCurrentAsyncService.Items(answerValue));
                } else {
                    fragment.showErrorDialog(fragment.getString(R.string.alliance_polls_create_poll_short_answer_error));
                    return;
                }
            }
        }

        if (answers.size() < 2) {
            fragment.showErrorDialog(fragment.getString(R.string.alliance_polls_create_poll_no_answers_error));
            return;
        }

        AlliancePollsCurrentAsyncService.Items[] array = answers.toArray(new AlliancePollsCurrentAsyncService.Items[answers.size()]);
        AlliancePollsPresenter presenter = fragment.controller;
        // Sends the voteBy and duration chosen in the pickers; if they were never changed, these
        // are 0 and 12.
        AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new ForwardResultCallback(presenter, presenter.callback))
                .createPoll(question, array, fragment.voteBy, fragment.duration);
    }
}
