/*
 * Provides a help tab where the player picks a question type from a picker dialog, enters a
 * subject and message, submits a ticket through the controller, and sees their existing tickets in
 * a list. The type field builds the picker from the model's form options. TypePickerListener
 * writes the chosen index and that option's id back into selectedTypeIndex and formId, and the
 * submit path sends formId to createTicket. onChildLayoutReady must run before the click handlers
 * and onRefreshUi, because it binds the fields and creates the adapter. Controller results arrive
 * in onViewResult, which replaces the model only when the result carries no error message.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.help.HelpActionsController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class AskQuestionView extends TabFragment<AskPlayerQuestionsEntity, HelpActionsController> implements
		View.OnClickListener, MapController.ViewResultListener {
	/**
	 * Package-private so TypePickerListener can write the chosen type into it.
	 */
	EditTextCustomBackButton typeField;
	private EditTextCustomBackButton messageField;
	private EditTextCustomBackButton subjectField;
	private IOButton submitButton;
	private ImageButton infoButton;
	private ListView questionsList;
	private TicketAdapter adapter;
	// index of the question type chosen in the picker dialog
	int selectedTypeIndex;
	/**
	 * Id of the chosen form option, set by TypePickerListener; it stays 0 until a type is picked,
	 * and 0 is then what createTicket receives.
	 */
	int formId;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		typeField = (EditTextCustomBackButton) view
				.findViewById(R.id.type_et);
		typeField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each picker value pairs an option's translation with its array index, so the
				// dialog returns the index rather than the option id; for example, picking the
				// third option yields value 2.
				PickerDialogValue[] choices = new PickerDialogValue[model.getFormOptions().length];
				for (int i = 0; i < choices.length; i++) {
					choices[i] = new PickerDialogValue(model.getFormOptions()[i].translation, i);
				}
				// Closing the dialog calls onTabStarted on this view through PickerCancelListener.
				ConfigurableDialog.CloseListener cancelListener = new PickerCancelListener(AskQuestionView.this);
				// selectedTypeIndex preselects the previously chosen entry, which is 0 on the
				// first open.
				ConfigurableDialog dialog = DialogFactory.createConfigurablePickerDialog(getStringRes(R.string.help_type_dialog_title),
						R.string.help_type_dialog_button_text, choices, selectedTypeIndex, new TypePickerListener(AskQuestionView.this));
				dialog.addCloseListener(cancelListener);
				dialog.show(getFragmentManager(), "picker_dialog");
			}
		});
		messageField = (EditTextCustomBackButton) view
				.findViewById(R.id.message_et);
		subjectField = (EditTextCustomBackButton) view
				.findViewById(R.id.subject_et);
		typeField.backButtonDisabled = true;
		messageField.backButtonDisabled = true;
		subjectField.backButtonDisabled = true;
		submitButton = (IOButton) view.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		infoButton = (ImageButton) view.findViewById(R.id.info_button);
		infoButton.setOnClickListener(this);
		questionsList = (ListView) view
				.findViewById(R.id.questions_container);
		questionsList.setOnItemClickListener(new QuestionItemClickListener(this));
		adapter = new TicketAdapter(getActivity());
		questionsList.setAdapter(adapter);
		Drawable divider = getResources().getDrawable(R.drawable.divider_simple);
		questionsList.setDivider(divider);
		ViewGroup footer = (ViewGroup) view.findViewById(R.id.footer);
		// The footer is emptied before inflating so that repeated layout setup leaves a single
		// copy of the type picker.
		footer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater(getArguments());
		// Passing footer as the root attaches the inflated layout to it, and inflate then returns
		// footer itself.
		baseViewFooter =
				(LinearLayout) inflater.inflate(R.layout.ask_question_type_picker_layout, footer);
		// Registers this view as the controller's update listener, so results can be delivered to
		// onViewResult.
		controller.setUpdateListener(this);
	}

	@Override
	public int getViewId() {
		return R.layout.ask_question_layout;
	}

	@Override
	public void onRefreshUi() {
		// The adapter receives the model's tickets as they are, even when the array is null.
		adapter.setItems(model.getTickets());
		TextView emptyTicketsList = (TextView) getView().findViewById(R.id.zero_questions_asked_tv);
		// A null array and an empty array both show the zero-questions text.
		if (model.getTickets() == null || model.getTickets().length == 0) {
			emptyTicketsList.setVisibility(View.VISIBLE);
		} else {
			emptyTicketsList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.info_button:
				DialogFactory.createResMessageDialog(DialogScreen.DialogType.NONE,
						R.string.help_info, R.string.help_ask_player_info)
						.show(getFragmentManager(), "ask_player_info");
				break;
			case R.id.submit_button:
				// trim() makes whitespace-only input count as empty, so in that case only the
				// toast appears and no ticket is sent.
				if (messageField.getText().toString().trim().isEmpty() || subjectField.getText().toString().trim().isEmpty()) {
					ToastHelper.makeTextNoIconFromResource(getActivity(),
							R.string.help_cant_create_ticket, 2000).show();
				} else {
					onTabStopped();
					// The untrimmed text is sent, and both fields are cleared only after
					// createTicket returns.
					String message = messageField.getText().toString();
					String subject = subjectField.getText().toString();
					controller.createTicket(subject, message, formId, false);
					messageField.getText().clear();
					subjectField.getText().clear();
				}
				break;
		}
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle extras) {
		stopLoader();
		showHeader2();
		// The result is cast to BaseEntity unconditionally, and its messages are shown before any
		// type check.
		BaseEntity baseEntity = (BaseEntity) entity;
		showModelMessages(baseEntity);
		// Only an AskPlayerQuestionsEntity without an error message replaces the model; other
		// results just show their messages.
		if (!hasErrorMessage(baseEntity) && entity instanceof AskPlayerQuestionsEntity) {
			updateModel((AskPlayerQuestionsEntity) entity);
		}
	}
}
