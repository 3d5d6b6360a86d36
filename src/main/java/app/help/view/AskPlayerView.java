/*
 * A help-ticket screen: the player picks a ticket type, fills in a subject and a message, submits
 * a ticket, and sees a list of their existing tickets. onChildLayoutReady binds the fields,
 * buttons, list and footer, then registers the fragment as the controller's update listener.
 * Submitting sends subject, message and typeId through HelpAsyncService. onResult re-enables the
 * screen and, when an error-free AskPlayerQuestionsEntity arrives, swaps it in as the model.
 * refreshViewContent fills the list from model.getTickets() and shows an empty-state label when
 * there are none. The type picker is built from model.getFormOptions().
 */
package app.help.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.map.holdings.HoldingsController;
import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PickerDialog;
import help.HelpTicketController;
import help.HelpTicketReplyCallback;
import view.widgets.Toaster;

public class AskPlayerView extends BaseMvcFragment<AskPlayerQuestionsEntity, HelpTicketController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public ListView questionsList;
    public EditTextCustomBackButton messageField;
    public EditTextCustomBackButton typeField;
    public EditTextCustomBackButton subjectField;
    public AskFriendQuestionsAdapter questionsAdapter;
    /**
     * Position in model.getFormOptions() that the type picker preselects when it opens.
     */
    public int typeIndex;
    /**
     * Passed as the type argument of createTicket on submit.
     */
    public int typeId;

    /**
     * Builds one picker entry per form option, labelled with its translation and valued by its
     * index, so three options give values 0, 1 and 2. The model must already hold form options.
     * getFormOptions() is called again on every loop pass.
     */
    public static void showTypePicker(AskPlayerView view) {
        int formOptionsLength = view.model.getFormOptions().length;
        PickerDialogValue[] pickerData = new PickerDialogValue[formOptionsLength];
        for (int i = 0; i < formOptionsLength; i++) {
            String value = view.model.getFormOptions()[i].translation;
            pickerData[i] = new PickerDialogValue(value, i);
        }
        // view.typeIndex becomes the initially selected entry, so it must lie inside 0 to length -
        // 1.
        PickerDialog dialog = DialogFactory.createPickerDialogRes(R.string.help_type_dialog_title, R.string.help_type_dialog_button_text, pickerData, view.typeIndex, new TypePickerResultListener2(view));
        dialog.addDismissListener(new PickerDismissListener(view));
        dialog.show(view.getFragmentManager(), "picker_dialog");
    }

    /**
     * Static accessors that expose the fragment's model and controller to helper objects.
     */
    public static Serializable modelOf(AskPlayerView view) {
        return view.model;
    }

    public static ScreenNavigator controllerOf(AskPlayerView view) {
        // Throws ClassCastException if the controller is not also a ScreenNavigator.
        return (ScreenNavigator) view.controller;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onResult(Bundle nextScreenParams, Object result) {
        // The loader is stopped and the root re-enabled before any check, so the screen is
        // unlocked even when the result carries an error.
        stopLoader();
        enableViewRoot();
        // Assumes every result is a BaseEntity; any other type throws ClassCastException here.
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        // On an error the model is left unchanged after its messages are shown.
        if (AbstractView.hasErrorMessage(entity)) {
            return;
        }
        if (result instanceof AskPlayerQuestionsEntity) {
            updateModel((AskPlayerQuestionsEntity) result);

        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // The check uses trimmed text, so whitespace-only input is rejected. The text that
                // is sent is not trimmed: "  hi  " passes and goes out as "  hi  ".
                if (messageField.getText().toString().trim().isEmpty() || subjectField.getText().toString().trim().isEmpty()) {
                    Toaster.showToastRes(getActivity(), R.string.help_cant_create_ticket, Toast.LENGTH_LONG);
                } else {
                    // The root stays disabled while the request runs; onResult re-enables it.
                    disableViewRoot();
                    String message = messageField.getText().toString();
                    String subject = subjectField.getText().toString();
                    AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new HelpTicketReplyCallback(controller, controller.navigationListener)).createTicket(subject, message, typeId, false);
                    // Both fields are cleared as soon as the request is issued, not when the reply
                    // arrives.
                    messageField.getText().clear();
                    subjectField.getText().clear();
                }
                break;
            case R.id.info_button:
                DialogFactory.createResMessageDialog(DialogScreen.DialogType.NONE, R.string.help_info, R.string.help_ask_player_info).show(getFragmentManager(), "ask_player_info");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        typeField = (EditTextCustomBackButton) view.findViewById(R.id.type_et);
        typeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskPlayerView.showTypePicker(AskPlayerView.this);
            }
        });
        messageField = (EditTextCustomBackButton) view.findViewById(R.id.message_et);
        subjectField = (EditTextCustomBackButton) view.findViewById(R.id.subject_et);
        typeField.backButtonDisabled = true;
        messageField.backButtonDisabled = true;
        subjectField.backButtonDisabled = true;
        IOButton submitButton = (IOButton) view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        ImageButton infoButton = (ImageButton) view.findViewById(R.id.info_button);
        infoButton.setOnClickListener(this);

        questionsList = (ListView) view.findViewById(R.id.questions_container);
        questionsList.setOnItemClickListener(new QuestionItemClickListener2(this));
        // The adapter starts with no items; refreshViewContent supplies the tickets.
        questionsAdapter = new AskFriendQuestionsAdapter(getActivity(), null);
        questionsList.setAdapter(questionsAdapter);
        questionsList.setDivider(getResources().getDrawable(R.drawable.divider_simple));

        ViewGroup footerViewGroup = (ViewGroup) view.findViewById(R.id.footer);
        // Clearing the footer first keeps a second layout pass from stacking a second picker
        // layout.
        footerViewGroup.removeAllViews();
        LayoutInflater inflater = getLayoutInflater(getArguments());
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // baseViewFooter is the footer group cast to LinearLayout.
        baseViewFooter = (LinearLayout) inflater.inflate(R.layout.ask_question_type_picker_layout, footerViewGroup);

        // Without this registration, controller results would not reach onResult.
        controller.setUpdateListener(this);
    }

    @Override
    public final int getViewId() {
        return R.layout.ask_question_layout;
    }

    @Override
    public final void refreshViewContent() {
        // The adapter may receive null here when the model has no tickets.
        questionsAdapter.setItems(model.getTickets());
        TextView zeroQuestionsAskedTextView = (TextView) getView().findViewById(R.id.zero_questions_asked_tv);
        if (model.getTickets() == null || model.getTickets().length == 0) {
            zeroQuestionsAskedTextView.setVisibility(View.VISIBLE);
        } else {
            zeroQuestionsAskedTextView.setVisibility(View.GONE);
        }
    }
}
