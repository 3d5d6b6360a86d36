/*
 * Shows the current poll and lets the player answer it, collect the reward or confirm their email;
 * the model's buttonType (0, 1 or 2) chooses which. onChildLayoutReady binds the views and
 * attaches the keyboard and character-count listeners, so it has to run before onRefreshUi,
 * onClick or any text change. onRefreshUi builds the answer widgets and stores answerMode together
 * with the created radio buttons or checkboxes. onClick later reads these to collect the chosen
 * answer ids and starts the matching service call. onResult, the HoldingsResultListener method,
 * redraws results or the greeting.
 */
package polls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callbacks.ChoiceAnswerCallback;
import app.callbacks.ConfirmEmailCallback;
import callbacks.OpenAnswerCallback;
import callbacks.RewardCallback;
import app.callbacks.ServiceCallbackHolder;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.LocaleManager;

public class PollsFragment extends AbstractView<PollsEntity, ServiceCallbackHolder>
    implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public TextView greetingText;
    public TextView questionText;
    public RadioGroup answersContainer;
    public LayoutInflater layoutInflater;
    public TextView diamondRewardText;
    public TextView goldRewardText;
    public ColonTextView charsLeftText;
    public TextView charsNumText;
    public Button voteButton;
    /**
     * Copy of poll.answersType set in onRefreshUi. onClick treats 1 as checkboxes and any other
     * value as radio buttons, while onRefreshUi builds radio buttons only for 0.
     */
    public int answerMode;
    public final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public EditText openAnswerInput;

    /**
     * Chooses the polls footer layout for the AbstractView base.
     */
    public PollsFragment() {
        this.baseFooterLayout = R.layout.footer_polls_view;
    }

    /**
     * All three getters return the same model; KeyboardVisibilityListener uses them to reach it
     * from outside the fragment.
     */
    public static Serializable getPollModelForLayout(PollsFragment fragment) {
        return fragment.model;
    }

    public static Serializable getPollModelForPoll(PollsFragment fragment) {
        return fragment.model;
    }

    public static Serializable getPollModelForType(PollsFragment fragment) {
        return fragment.model;
    }

    @Override
    public final void onChildLayoutReady(View root) {
        // Stores this view, a HoldingsResultListener, in the controller's updateListener; onResult
        // is the method that listener type implements here.
        controller.updateListener = this;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);

        // The keyboard listener fires on each layout pass, possibly before a poll is loaded, and
        // checks the model for null itself.
        root.getViewTreeObserver()
            .addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));

        Activity activity = getActivity();
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        greetingText = root.findViewById(R.id.polls_greeting_text);
        questionText = root.findViewById(R.id.polls_question);
        answersContainer = root.findViewById(R.id.polls_answers_radio_container);
        openAnswerInput = root.findViewById(R.id.polls_open_answer);
        // The watcher calls updateCharsLeft on each edit, and that method reads model.poll, so
        // editing before a poll is loaded would fail there.
        openAnswerInput.addTextChangedListener(new CharsLeftWatcher(this));

        diamondRewardText = root.findViewById(R.id.polls_diamond_reward);
        goldRewardText = root.findViewById(R.id.polls_gold_reward);
        charsLeftText = root.findViewById(R.id.polls_chars_left);
        charsNumText = root.findViewById(R.id.polls_chars_num);

        voteButton = root.findViewById(R.id.polls_vote_btn);
        voteButton.setOnClickListener(this);
    }

    /**
     * Redraws from the model: results or greeting first, then the controls for the current
     * buttonType. Only stage 0 with an empty message fills the question and answers. When the
     * message is non-empty, showGreeting has already hidden those views.
     */
    @Override
    public final void onRefreshUi() {
        PollsEntity.Poll poll = model.getPoll();
        if (model.hasResults) {
            showResults(poll);
        } else {
            showGreeting(model);
        }

        int status = model.buttonType;
        switch (status) {
            case 0:
                String message = model.getMessage();
                // A null or empty message is the only path that fills the question and answers.
                if (message == null || message.length() == 0) {
                    String question = poll.question;
                    questionText.setText(question);
                    int type = poll.type;
                    // Poll types 0 and 2 are choice polls and type 1 is an open text answer; any
                    // other type leaves the answer area untouched.
                    switch (type) {
                        case 0:
                        case 2:
                            answerMode = poll.answersType;
                            PollsEntity.Poll.Answers[] answers = poll.answers;
                            // answersType 0 builds radio buttons and 1 builds checkboxes; any
                            // other value adds no widgets, so onClick then finds nothing checked
                            // in radioButtons and shows the no-answer message.
                            if (answerMode == 0) {
                                if (answers != null && answers.length != 0) {
                                    for (int i = 0; i < answers.length; i++) {
                                        RadioButton radioButton = new RadioButton(getActivity());
                                        radioButton.setLayoutParams(
                                                (LinearLayout.LayoutParams) answersContainer.getLayoutParams());
                                        // In right-to-left locales the stock radio mark is made
                                        // transparent and the selector drawable, sized to dp30, is
                                        // drawn on the right side instead.
                                        if (LocaleManager.isRtl) {
                                            // Set different selected state image
                                            Drawable d = getResources().getDrawable(R.drawable.radio_button_selector);
                                            int size = getResources().getDimensionPixelSize(R.dimen.dp30);
                                            d.setBounds(0, 0, size, size);
                                            radioButton.setButtonDrawable(android.R.color.transparent);
                                            radioButton.setCompoundDrawables(null, null, d, null);
                                        }
                                        // The answer id stored as the tag is what onClick sends
                                        // back, casting it to Integer.
                                        radioButton.setTag(answers[i].id);
                                        radioButton.setText(answers[i].text);
                                        radioButton.setTextColor(
                                            getResources().getColor(R.color.TextColorInDefaultBackground));
                                        answersContainer.addView(radioButton);
                                        // A delimiter line follows each answer, so the container
                                        // holds two children per answer.
                                        answersContainer.addView(
                                            layoutInflater.inflate(R.layout.basic_line_delimiter, null));
                                        radioButtons.add(radioButton);
                                    }
                                }
                            } else {
                                if (answerMode == 1) {
                                    if (answers != null && answers.length != 0) {
                                        for (int i = 0; i < answers.length; i++) {
                                            CheckBox checkBox = new CheckBox(getActivity());
                                            checkBox.setTag(answers[i].id);
                                            checkBox.setText(answers[i].text);
                                            checkBox.setTextColor(
                                                getResources().getColor(R.color.TextColorInDefaultBackground));
                                            answersContainer.addView(checkBox);
                                            answersContainer.addView(
                                                layoutInflater.inflate(R.layout.basic_line_delimiter, null));
                                            checkBoxes.add(checkBox);
                                        }
                                    }
                                }
                            }
                            // The diamond text stays visible only when the poll's diamond reward
                            // is positive and the model allows showing it; e.g. rewardDiamond 5
                            // with shouldShowDiamondReward false is still hidden.
                            boolean shouldShowDiamondReward = model.shouldShowDiamondReward();
                            if (poll.rewardDiamond > 0) {
                                diamondRewardText.setText(String.format("%d", poll.rewardDiamond));
                            } else {
                                diamondRewardText.setVisibility(View.GONE);
                            }
                            if (!shouldShowDiamondReward) {
                                diamondRewardText.setVisibility(View.GONE);
                            }
                            goldRewardText.setText(
                                NumberUtils.wholeFormat.format(poll.rewardGold));
                            voteButton.setText(getStringRes(R.string.polls_vote));
                            break;
                        // Open answer: hides the choice container, shows the text field and starts
                        // the counter at the full limit.
                        case 1:
                            answersContainer.setVisibility(View.GONE);
                            openAnswerInput.setVisibility(View.VISIBLE);
                            if (poll.rewardDiamond > 0) {
                                diamondRewardText.setText(String.format("%d", poll.rewardDiamond));
                            } else {
                                diamondRewardText.setVisibility(View.GONE);
                            }
                            goldRewardText.setVisibility(View.GONE);
                            voteButton.setText(getStringRes(R.string.polls_replay));
                            charsNumText.setText(String.format("%d", poll.openPollMaxSymbols));

                            // LengthFilter caps typed text at openPollMaxSymbols, which keeps the
                            // count in updateCharsLeft from going below zero while typing.
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(poll.openPollMaxSymbols);
                            openAnswerInput.setFilters(FilterArray);
                            break;
                    }
                    return;
                }
                return;
            // Stage 1, a reward to collect: the gold text is hidden, the button becomes a collect
            // button and the diamond text is set to the fixed "1".
            case 1:
                goldRewardText.setVisibility(View.GONE);
                voteButton.setText(getStringRes(R.string.polls_collect_reward));
                diamondRewardText.setText("1");
                showFooter();
                return;
            // Stage 2: both reward texts are hidden and the button asks for email confirmation.
            case 2:
                diamondRewardText.setVisibility(View.GONE);
                goldRewardText.setVisibility(View.GONE);
                voteButton.setText(getStringRes(R.string.polls_confirm_email));
                showFooter();
                return;
            default:
                return;
        }
    }

    /**
     * Acts only on a non-empty message: it hides the question, answers and text field, centres the
     * message and hides the footer. With no message nothing changes.
     */
    public final void showGreeting(PollsEntity data) {
        String message = data.getMessage();
        if (message != null && message.length() != 0) {
            answersContainer.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
            openAnswerInput.setVisibility(View.GONE);
            greetingText.setText(message);
            greetingText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ((LinearLayout) greetingText.getParent()).setGravity(
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            hideFooter();
        }
    }

    /**
     * Replaces the answer area with one row per result showing its text and value, then hides the
     * footer. poll.results is looped without a null check, so a model with hasResults set has to
     * carry it.
     */
    public final void showResults(PollsEntity.Poll poll) {
        // Clearing first removes any answer widgets or earlier result rows, so repeated calls
        // don't stack rows.
        answersContainer.removeAllViews();
        greetingText.setText(model.getMessage());
        greetingText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        String question = poll.question;
        questionText.setText(question);
        openAnswerInput.setVisibility(View.GONE);
        PollsEntity.Poll.Results[] results = poll.results;
        for (int i = 0; i < results.length; i++) {
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout resultItem = (LinearLayout) layoutInflater.inflate(R.layout.item_polls_result,
                null);
            resultItem.setLayoutParams(lparams);
            TextView textResult = resultItem.findViewById(R.id.polls_text_result);
            textResult.setText(results[i].text);
            TextView textValue = resultItem.findViewById(R.id.polls_text_value);
            textValue.setText(String.format("%d", results[i].value));
            answersContainer.addView(resultItem);
            answersContainer.addView(layoutInflater.inflate(R.layout.basic_line_delimiter, null));
        }
        hideFooter();
    }

    /**
     * Plays the click sound, then acts on the current buttonType: 0 submits the answer, 1 claims
     * the reward, 2 requests email confirmation and leaves the screen.
     */
    @Override
    public final void onClick(View v) {
        playSoundFx();
        int stage = model.buttonType;
        PollsEntity.Poll poll = model.getPoll();
        switch (stage) {
            case 0:
                int pollType = poll.type;
                int pollId = poll.id;
                List<Integer> selectedAnswers = new ArrayList<>();
                // Open poll: empty text shows an error dialog and sends nothing; otherwise the
                // text is sent with the poll type and id.
                if (pollType == 1) {
                    String text = openAnswerInput.getText().toString();
                    if (text.length() == 0) {
                        showErrorCodeDialog(R.string.polls_no_answer_open_msg);
                    } else {
                        AsyncServiceFactory
                            .createAsyncService(PollsAsyncService.class,
                                new OpenAnswerCallback(controller, controller.callback))
                            .sendAnswer(pollType, pollId, text);
                    }
                } else {
                    // Checked items are gathered in widget order; e.g. checkboxes tagged 4, 7 and
                    // 9 with the first and last checked send [4, 9].
                    if (answerMode == 1) {
                        for (CheckBox checkBox : checkBoxes) {
                            if (checkBox.isChecked()) {
                                selectedAnswers.add((Integer) checkBox.getTag());
                            }
                        }
                    } else {
                        for (RadioButton radioButton : radioButtons) {
                            if (radioButton.isChecked()) {
                                selectedAnswers.add((Integer) radioButton.getTag());
                            }
                        }
                    }
                    // With nothing checked an error dialog is shown and no request is made.
                    if (selectedAnswers.isEmpty()) {
                        showErrorCodeDialog(R.string.polls_no_answer_msg);
                    } else {
                        // toArray fills the presized array and returns it, so arr holds the ids in
                        // the order they were gathered.
                        Integer[] arr = new Integer[selectedAnswers.size()];
                        arr = selectedAnswers.toArray(arr);
                        AsyncServiceFactory
                            .createAsyncService(PollsAsyncService.class,
                                new ChoiceAnswerCallback(controller, controller.callback))
                            .sendAnswer(pollType, pollId, arr);
                    }
                }
                break;
            case 1:
                AsyncServiceFactory
                    .createAsyncService(PollsAsyncService.class,
                        new RewardCallback(controller, controller.callback))
                    .receiveReward();
                break;
            case 2:
                AsyncServiceFactory
                    .createAsyncService(ConfirmEmailAsyncService.class,
                        new ConfirmEmailCallback(controller.callback))
                    .confirmEmail();
                // Returns to the dispatcher right after starting the request, without waiting for
                // its result.
                returnToDispatcher();
                break;
            default:
                break;
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_polls;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.polls);
    }

    @Override
    public final void onResult(Bundle bundle, Object data) {
        // onLanguageChanged runs before anything else, then any model messages are shown. The poll
        // is redrawn only when the entity has no error message and is a PollsEntity.
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) data;
        showModelMessages(entity);
        if (!hasErrorMessage(entity) && data instanceof PollsEntity) {
            PollsEntity pollsData = (PollsEntity) data;
            // With results, a toast shows the message and the results from this response replace
            // the answer area. Otherwise the greeting is shown and the view returns to the
            // dispatcher.
            if (pollsData.hasResults) {
                showToast(pollsData.getMessage());
                showResults(pollsData.poll);
            } else {
                showGreeting(pollsData);
                returnToDispatcher();
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Called by CharsLeftWatcher on every text change. It shows the limit minus the current
     * length, e.g. a limit of 200 with 35 typed shows 165, formatted through LocaleManager. It
     * reads model.poll, so the model must already hold a poll.
     */
    public static void updateCharsLeft(PollsFragment fragment) {
        int input = fragment.openAnswerInput.getText()
            .toString()
            .length();
        String charsLeft = LocaleManager.formatLocalized("%d",
            fragment.model.poll
                .openPollMaxSymbols - input);
        fragment.charsNumText.setText(charsLeft);
    }
}
