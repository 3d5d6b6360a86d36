/*
 * Shows a form for filing a help ticket above a list of the tickets already filed, and sends the
 * form through the help async service. onChildLayoutReady binds the layout and registers the
 * fragment as the controller's update listener. Answers then arrive in onResult, where an
 * AskPlayerQuestionsEntity without error messages replaces the model, and onRefreshUi fills the
 * list from model.getTickets(). onRestoreState starts a ticket load whose callback is built from
 * the same controller. The type picker is built from model.getFormOptions() and opens on
 * typeIndex, while typeId is the value createTicket sends.
 */
package app.help.view;

import app.map.holdings.HoldingsController;
import android.os.Bundle;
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
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.ui3.PickerDialog;
import help.HelpTicketController;
import help.HelpTicketReplyCallback;
import help.HelpTicketStatusCallback;
import app.controller.ScreenNavigator;
import view.widgets.Toaster;

public class AskQuestionFragment extends AbstractView<AskPlayerQuestionsEntity, HelpTicketController>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public EditTextCustomBackButton typeEdit;
    public EditTextCustomBackButton messageEdit;
    public EditTextCustomBackButton subjectEdit;
    public ListView questionsList;
    public AskFriendQuestionsAdapter questionsAdapter;
    /**
     * Index into model.getFormOptions() that the type picker opens with; it starts at 0.
     */
    public int typeIndex;
    /**
     * Sent as the ticket type in onClick; nothing in this class assigns it, so it stays 0 unless
     * another class sets it.
     */
    public int typeId;
    
    public AskQuestionFragment() {

    }

    // Give the listener classes of this package access to the controller and model.
    public static ScreenNavigator getController(AskQuestionFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static Serializable getModel(AskQuestionFragment fragment) {
        return fragment.model;
    }

    @Override
    public final int getViewId() {
        return R.layout.ask_question_layout;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        typeEdit = (EditTextCustomBackButton) view.findViewById(R.id.type_et);
        typeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One picker entry per form option, each carrying its array index as its value;
                // three options give values 0, 1 and 2.
                int valuesLength = model.getFormOptions().length;
                PickerDialogValue[] values = new PickerDialogValue[valuesLength];
                for (int i = 0; i < valuesLength; i++) {
                    String title = model.getFormOptions()[i].translation;
                    PickerDialogValue gov = new PickerDialogValue(title, i);
                    values[i] = gov;
                }
                TypePickerResultListener listener = new TypePickerResultListener(AskQuestionFragment.this);
                // The picker opens with typeIndex preselected; both its result listener and its
                // dismiss listener hold this fragment.
                PickerDialog dlg = DialogFactory.createPickerDialogRes(R.string.help_type_dialog_title,
                        R.string.help_type_dialog_button_text, values, typeIndex, listener);

                dlg.addDismissListener(new AskDismissListener(AskQuestionFragment.this));
                dlg.show(getFragmentManager(), "picker_dialog");
            }
        });
        messageEdit = (EditTextCustomBackButton) view.findViewById(R.id.message_et);
        subjectEdit = (EditTextCustomBackButton) view.findViewById(R.id.subject_et);
        typeEdit.backButtonDisabled = true;
        messageEdit.backButtonDisabled = true;
        subjectEdit.backButtonDisabled = true;
        ((IOButton)view.findViewById(R.id.submit_button)).setOnClickListener(this);
        ((ImageButton)view.findViewById(R.id.info_button)).setOnClickListener(this);
        questionsList = (ListView) view.findViewById(R.id.questions_container);
        questionsList.setOnItemClickListener(new QuestionItemClickListener(this));
        // The adapter starts with no items until onRefreshUi hands it the model's tickets.
        questionsAdapter = new AskFriendQuestionsAdapter(getActivity(), null);
        questionsList.setAdapter(questionsAdapter);
        questionsList.setDivider(getResources().getDrawable(R.drawable.divider_simple));
        // The footer is emptied before inflating, so a repeated layout pass does not stack a
        // second picker layout; inflate with a non-null root attaches the views and returns that
        // root, so baseViewFooter is the footer group itself.
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.footer);
        viewGroup.removeAllViews();
        baseViewFooter = (LinearLayout) getLayoutInflater(getArguments()).inflate(R.layout.ask_question_type_picker_layout, viewGroup);
        // The controller's answers come back to this fragment's onResult.
        controller.setUpdateListener(this);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // The loader is stopped first, so it stops even for error results or results of other
        // types.
        stopLoader();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        // Messages are shown before this check; on an error the model is kept, and non-error
        // results of other types change nothing further.
        if (AbstractView.hasErrorMessage(entity)) {
            return;
        }
        if (result instanceof AskPlayerQuestionsEntity) {
            updateModel((AskPlayerQuestionsEntity) result);
        }
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        // Every restore creates a new service and issues a fresh loadCMTickets request, with the
        // callback given the controller and its navigation listener.
        super.onRestoreState(savedInstanceState);
        ((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                new HelpTicketStatusCallback(controller, controller.navigationListener))).loadCMTickets();
    }

    @Override
    public final void onRefreshUi() {
        // The adapter gets the model's array as is, which may be null; the empty-state text shows
        // when that array is null or has length 0.
        questionsAdapter.setItems(model.getTickets());
        TicketEntity[] questions = model.getTickets();
        TextView zeroQuestionsText = (TextView)getView().findViewById(R.id.zero_questions_asked_tv);
        if(questions != null && questions.length != 0)
            zeroQuestionsText.setVisibility(View.GONE);
        else
            zeroQuestionsText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            // Both fields need some non-whitespace text; a subject of only spaces counts as empty
            // and gives the toast, yet the text sent below is the untrimmed original.
            boolean emptyMessage = messageEdit.getText().toString().trim().isEmpty();
            boolean emptySubject = subjectEdit.getText().toString().trim().isEmpty();
            if(!emptyMessage && !emptySubject) {
                // Input is disabled before the request; this method does not enable it again.
                disableLayout();
                String message = messageEdit.getText().toString();
                String subject = subjectEdit.getText().toString();
                // Every ticket created here is sent with this flag set to true.
                boolean is_construction = true;
    
                HelpTicketReplyCallback callback = new HelpTicketReplyCallback(controller, controller.navigationListener);
                HelpAsyncService service = AsyncServiceFactory.createAsyncService(HelpAsyncService.class, callback);
                service.createTicket(subject, message, typeId, is_construction);
                // The fields are cleared as soon as the request is issued, before any answer
                // arrives.
                messageEdit.getText().clear();
                subjectEdit.getText().clear();
            }
            else {
                Toaster.showToastRes(this.getActivity(), R.string.help_cant_create_ticket, Toast.LENGTH_LONG);
            }
        }
        else if(view.getId() == R.id.info_button) {
            // The info button opens a plain message dialog with no special dialog type.
            DialogFactory.createResMessageDialog(
                    DialogScreen.DialogType.NONE,
                    R.string.help_info,
                    R.string.help_ask_cm_info).show(
                        getFragmentManager(), "ask_cm_info");
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.help_ask_cm);
    }
}
