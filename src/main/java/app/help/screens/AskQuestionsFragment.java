/*
 * Screen for creating help tickets and listing the tickets already created. applyParams requests
 * the ticket list. onResult shows the entity's messages and, when there is no error and the entity
 * is an AskPlayerQuestionsEntity, takes it as the new model. onRefreshUi then fills the list and
 * toggles the empty label. Tapping the type field opens a picker whose listener stores the chosen
 * option's id and index back on this fragment. Submit checks the subject and message, then sends
 * them with that type id.
 */
package app.help.screens;

import android.os.Bundle;
import org.pelrirel.android.v6.PelriRelV6App;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.PickerDialog;
import app.help.controller.CmTicketsRequest;
import app.help.controller.CreateTicketRequest;
import app.help.controller.HelpHomeController;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.ui.widget.Toasts;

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

public class AskQuestionsFragment extends AbstractView<AskPlayerQuestionsEntity, HelpHomeController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public AskFriendQuestionsAdapter questionsAdapter;
    public ListView questionsList;
    public EditTextCustomBackButton typeField;
    public EditTextCustomBackButton messageField;
    public EditTextCustomBackButton subjectField;
    /**
     * Id of the chosen form option, sent with createTicket. It stays 0 until the picker has been
     * used.
     */
    public int selectedTypeId;
    /**
     * Position of the chosen option in getFormOptions. It is passed to the picker as its selected
     * index and defaults to 0.
     */
    public int selectedTypeIndex;

    /**
     * Builds one picker entry per form option, using its translation as text and its array index
     * as value. With three options the values are 0, 1 and 2, and TypePickerListener turns that
     * index back into an option id. The dismiss listener re-enables the view root when the picker
     * closes.
     */
    public static void showTypePicker(AskQuestionsFragment fragment) {
        int nOptions = fragment.model.getFormOptions().length;
        PickerDialogValue[] typeOptions = new PickerDialogValue[nOptions];
        for (int i = 0; i < nOptions; i++) {
            String typeText = fragment.model.getFormOptions()[i].translation;
            int optionValue = i;
            typeOptions[i] = new PickerDialogValue(typeText, optionValue);
        }
        PickerDialog typePicker = DialogFactory.createMessagePickerDialog(PelriRelV6App.instance.getString(R.string.help_type_dialog_title), R.string.help_type_dialog_button_text, typeOptions, fragment.selectedTypeIndex, new TypePickerListener(fragment));
        typePicker.addDismissListener(new TypeDialogDismissListener(fragment));
        typePicker.show(fragment.getFragmentManager(), "picker_dialog");
    }

    /**
     * These static accessors let the listener classes reach the controller and the model.
     * getController casts the controller to Presenter.
     */
    public static Presenter getController(AskQuestionsFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getModel(AskQuestionsFragment fragment) {
        return fragment.model;
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // Messages are shown for every result. The model changes only for an error-free
        // AskPlayerQuestionsEntity, so any other result leaves the list as it is.
        onLanguageChanged();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        if (!AbstractView.hasErrorMessage(entity)) {
            if (result instanceof AskPlayerQuestionsEntity) {
                updateModel((AskPlayerQuestionsEntity) result);
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        typeField = view.findViewById(R.id.type_et);
        // Tapping the type field opens the type picker instead of allowing free text to be
        // entered.
        typeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AskQuestionsFragment.showTypePicker(AskQuestionsFragment.this);
            }
        });
        messageField = view.findViewById(R.id.message_et);
        subjectField = view.findViewById(R.id.subject_et);
        typeField.backButtonDisabled = true;
        messageField.backButtonDisabled = true;
        subjectField.backButtonDisabled = true;
        ((IOButton) view.findViewById(R.id.submit_button)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.info_button)).setOnClickListener(this);
        questionsList = view.findViewById(R.id.questions_container);
        questionsList.setOnItemClickListener(new QuestionItemClickListener(this));
        // The adapter starts with no items; onRefreshUi supplies the tickets.
        questionsAdapter = new AskFriendQuestionsAdapter(getActivity(), null);
        questionsList.setAdapter(questionsAdapter);
        questionsList.setDivider(getResources().getDrawable(R.drawable.divider_simple));
        ViewGroup footerParent = view.findViewById(R.id.footer);
        // The footer is emptied and then filled with the type picker layout. With a non-null
        // parent, inflate attaches the layout and returns the parent itself, so baseViewFooter is
        // the footer container and must be a LinearLayout.
        footerParent.removeAllViews();
        baseViewFooter = (LinearLayout) getLayoutInflater(getArguments()).inflate(R.layout.ask_question_type_picker_layout, footerParent);
        ((HelpHomeController) this.controller).updateListener = this;
    }

    @Override
    public final void onRefreshUi() {
        // A null or empty ticket array shows the zero-questions label; otherwise the label is
        // hidden.
        questionsAdapter.setItems(((AskPlayerQuestionsEntity) this.model).getTickets());
        TicketEntity[] tickets = ((AskPlayerQuestionsEntity) this.model).getTickets();
        TextView emptyView = getView().findViewById(R.id.zero_questions_asked_tv);
        if (tickets == null || tickets.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.ask_question_layout;
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // Every applyParams call requests the ticket list again through the controller's callback.
        HelpHomeController controller = this.controller;
        ((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new CmTicketsRequest(controller, controller.callback))).loadCMTickets();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.submit_button) {
            // Both subject and message must contain non-whitespace text. For example, a subject of
            // three spaces counts as empty and only produces a toast.
            boolean isMessageEmpty = messageField.getText().toString().trim().isEmpty();
            boolean isSubjectEmpty = subjectField.getText().toString().trim().isEmpty();
            if (isMessageEmpty || isSubjectEmpty) {
                Toasts.showToastWithResId(getActivity(), R.string.help_cant_create_ticket, Toast.LENGTH_LONG);
            } else {
                // The layout is disabled before the async create request starts. The fields are
                // cleared right after the request begins, not when it completes, and
                // selectedTypeId is still 0 if no type was picked.
                disableLayout();
                String message = messageField.getText().toString();
                String subject = subjectField.getText().toString();
                HelpHomeController controller = this.controller;
                ((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new CreateTicketRequest(controller, controller.callback))).createTicket(subject, message, selectedTypeId, true);
                messageField.getText().clear();
                subjectField.getText().clear();
            }
        } else if (v.getId() == R.id.info_button) {
            // The info button only opens a plain message dialog and does not touch the form.
            DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, R.string.help_info, R.string.help_ask_cm_info).show(getFragmentManager(), "ask_cm_info");
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.help_ask_cm);
    }
}
