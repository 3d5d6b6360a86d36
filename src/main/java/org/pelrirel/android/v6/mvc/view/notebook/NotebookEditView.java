/*
 * A notebook screen that shows one note read-only or edits a new or existing note, switching
 * between the two modes by toggling view visibility rather than changing layouts. Setup picks the
 * starting mode from whether a note id was passed; onRefreshUi then fills both the read-only text
 * and the editor from the loaded model and switches the footer to view mode. Footer and text
 * clicks go to the controller (create, edit, delete, open neighbour) or into edit mode, and each
 * MessageEntity result shows its messages and reloads the note through the controller.
 */
package org.pelrirel.android.v6.mvc.view.notebook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.notebook.NotebookController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;

public class NotebookEditView extends
		AbstractView<NotebookEntity, NotebookController> implements
		TextWatcher,
		MapController.ViewResultListener {

	ViewGroup editView;

	TextView contentView;

	EditText titleEdit;
	EditText contentEdit;

	private TextView charsLeftView;

	// Footer View
	private ViewGroup footer;
	ViewGroup editFooter;
	ViewGroup viewFooter;
	private ImageButton previousButton;
	private ImageButton nextButton;

	/**
	 * Stays 0 when no note_id was passed, and save uses that 0 to choose create over edit.
	 */
	int noteId;

	// ------------------------------
	// Life Cycle
	// ------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.component_note_header;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {

		controller.setUpdateListener(this);

		// Setup Views
		editView = (ViewGroup) childLayout.findViewById(R.id.edit_view);

		contentView = (TextView) childLayout.findViewById(R.id.view_view);
		contentView.setOnClickListener(clickListener);

		titleEdit = (EditText) childLayout.findViewById(R.id.et_title);
		// The title is capped at 30 characters and the content at 500, the same 500 the character
		// counter displays.
		titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				30) });
		contentEdit = (EditText) childLayout.findViewById(R.id.et_content);
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				500) });
		// Registers this view's onTextChanged so the character counter follows every edit of the
		// content.
		contentEdit.addTextChangedListener(this);

		// Get and setup FooterView
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footer = (ViewGroup) inflater.inflate(R.layout.notebook_footer,
				baseViewFooter);

		// Set up un UI for Edit or View depending on whether is new note or we
		// are viewing existing one
		if (params != null && params.containsKey("note_id")) {
			noteId = params.getInt("note_id");
			hideHeader();
			editView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		} else {// new note
			contentView.setVisibility(View.GONE);
			showHeader();
			editView.setVisibility(View.VISIBLE);
		}

		// Setup Footer View
		editFooter = (ViewGroup) footer.findViewById(R.id.edit_note_footer);
		viewFooter = (ViewGroup) footer.findViewById(R.id.view_note_footer);

		charsLeftView = (TextView) footer.findViewById(R.id.chars_left);
		String s = getStringRes(R.string.notebook_char_left);
		// The counter is formatted with the current length and the limit, so 120 typed characters
		// give the arguments 120 and 500.
		int length = contentEdit.getText().toString().length();
		charsLeftView.setText(String.format(s, length, 500));
		((Button) footer.findViewById(R.id.save_note))
				.setOnClickListener(clickListener);
		((Button) footer.findViewById(R.id.delete_note))
				.setOnClickListener(clickListener);
		previousButton = (ImageButton) footer.findViewById(R.id.previous_note);
		previousButton.setOnClickListener(clickListener);
		nextButton = (ImageButton) footer.findViewById(R.id.next_note);
		nextButton.setOnClickListener(clickListener);

		// The edit footer shows first even in view mode; onRefreshUi swaps in the view footer once
		// a model is present.
		editFooter.setVisibility(View.VISIBLE);
		viewFooter.setVisibility(View.GONE);

		showFooter();
	}

	// ------------------------------
	// Updates
	// ------------------------------

	@Override
	public final void onRefreshUi() {
		if (model != null) {
			String noteText = model.text;
			// The editor is filled here so that switching into edit mode later already holds the
			// note text.
			contentEdit.setText(noteText);
			// Blank or whitespace-only text shows a centred placeholder instead of the note.
			if (noteText.trim().equals("")) {
				String emptyContent = getStringRes(R.string.notebook_empty_content);
				contentView.setText(emptyContent);
				contentView.setGravity(Gravity.CENTER);
			} else {
				contentView.setText(noteText);

				// Non-empty text is aligned to the top and to the reading side given by
				// LanguageUtils.rightToLeft.
				if (LanguageUtils.rightToLeft) {
					contentView.setGravity(Gravity.TOP | Gravity.RIGHT);
				} else {
					contentView.setGravity(Gravity.TOP | Gravity.LEFT);
				}
			}
			setTitle(model.title);

			editFooter.setVisibility(View.GONE);
			viewFooter.setVisibility(View.VISIBLE);
			// A neighbour id of 0 means there is no such note, so its navigation button is hidden.
			if (model.previousNoteId == 0) {
				previousButton.setVisibility(View.GONE);
			} else {
				previousButton.setVisibility(View.VISIBLE);
			}
			if (model.nextNoteId == 0) {
				nextButton.setVisibility(View.GONE);
			} else {
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// ------------------------------
	// Listener Impl.
	// ------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle flowParams) {
		// The loader stops for any result, but only a MessageEntity shows messages and triggers a
		// reload.
		stopLoader();
		if (result != null) {
			if (result instanceof MessageEntity) {
				MessageEntity entity = (MessageEntity) result;
				showModelMessages(entity);
				controller.load();
			}
		}
	}

	private AbstractView<NotebookEntity, NotebookController>.ViewClickListener clickListener = new AbstractView.ViewClickListener() {
		@Override
		public final void onInnerClick(View view) {
			switch (view.getId()) {
			case R.id.save_note:
				String title = titleEdit.getText().toString();
				String content = contentEdit.getText().toString();
				// An empty title blocks saving with an error dialog; empty content is still
				// accepted.
				if (title == null || title.equals("")) {
					showErrorMessageDialog(getStringRes(R.string.notebook_note_no_title_error));
				} else {
					if (noteId != 0) {
						controller.edit(noteId, title, content);
					} else {
						controller.create(title, content);
					}
				}
				break;
			case R.id.delete_note:
				// Passes noteId as held, which is 0 when the screen was opened without a note_id.
				controller.delete(noteId);
				break;
			// Tapping the read-only text switches to edit mode and reads model.title, so it
			// expects the model to be loaded.
			case R.id.view_view:
				editView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
				showHeader();
				titleEdit.setText(model.title);

				editFooter.setVisibility(View.VISIBLE);
				viewFooter.setVisibility(View.GONE);

				setTitle(getStringRes(R.string.notebook_note_edit_title));
				onTabStarted();
				break;
			case R.id.previous_note:
				// These buttons are visible only when the matching neighbour id is non-zero, so
				// the id passed here is a real note.
				controller.open(model.previousNoteId);
				break;
			case R.id.next_note:
				controller.open(model.nextNoteId);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count comes from the edit field's full text rather than the changed range in the
		// arguments.
		String lenghtInfo = getStringRes(R.string.notebook_char_left);
		int currLenght = contentEdit.getText().toString().length();
		charsLeftView.setText(String.format(lenghtInfo, currLenght, 500));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public final String getTitle() {
		String title;
		// A passed title wins; otherwise the new-note title string is used.
		if (params != null && params.containsKey("title")) {
			title = params.getString("title");
		} else {
			title = getStringRes(R.string.notebook_new_title);
		}
		return title;
	}

	@Override
	public final int getViewId() {
		return R.layout.note_view;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}
}
