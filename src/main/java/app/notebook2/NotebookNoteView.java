/*
 * Shows one notebook note, in read mode for an existing note or in edit mode for a new one, and
 * sends create and edit requests. onChildLayoutReady picks the mode from the "note_id" param,
 * wires every button to one NoteClickListener and inflates the footer. onRefreshUi then fills the
 * text from the model and switches to the read footer. noteId is the shared state that decides
 * between create and edit on save. Service results arrive in onResult, which shows the returned
 * message and reloads the notebook list.
 */
package app.notebook2;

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
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import messages3.ForwardingCallback;
import messages3.MessagesController;
import messages3.NotebookListCallback;
import messages3.SecondaryForwardingCallback;

public class NotebookNoteView extends AbstractView<NotebookEntity, MessagesController> implements TextWatcher, HoldingsController.HoldingsResultListener {
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView textView;
    public TextView charsLeftView;
    public ViewGroup editView;
    public ViewGroup viewFooter;
    public ViewGroup editFooter;
    public ViewGroup footerView;
    /**
     * Stays 0 unless the params carry "note_id"; saveNote treats 0 as a new note.
     */
    public int noteId;
    public ImageButton previousButton;
    public ImageButton nextButton;
    /**
     * One listener serves the text view and all footer buttons and tells them apart by view id.
     */
    public final NoteClickListener clickListener = new NoteClickListener(this);

    @Override
    public final int getViewId() {
        return R.layout.note_view;
    }

    @Override
    public final void onRefreshUi() {
        // Nothing is drawn until a model with non-null text exists, so the read footer stays
        // hidden until then.
        if (model != null && model.getText() != null) {
            String content = model.getText();
            contentEdit.setText(content);

            // Whitespace-only content counts as empty: "   " shows the placeholder string centred
            // instead of blank text.
            if (content.trim().equals("")) {
                String emptyText = getStringRes(R.string.notebook_empty_content);
                textView.setText(emptyText);
                textView.setGravity(Gravity.CENTER);
            }else{
                textView.setText(content);
                // Non-empty text is aligned to the top and to the reading side of the current
                // locale.
                if (LocaleManager.isRtl) {
                    textView.setGravity(Gravity.RIGHT | Gravity.TOP);
                }else{
                    textView.setGravity(Gravity.LEFT | Gravity.TOP);
                }
            }
            setTitle(model.getTitle());
            // A loaded note swaps the edit footer set in onChildLayoutReady for the read footer.
            editFooter.setVisibility(View.GONE);
            viewFooter.setVisibility(View.VISIBLE);

            // An id of 0 means there is no neighbouring note, so the arrow is hidden; any other id
            // shows it.
            if (model.getPreviousNoteId() == 0) {
                previousButton.setVisibility(View.GONE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
            }

            if (model.getNextNoteId() == 0) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        MessagesController c = controller;
        // Registers this view as the controller's update listener; the view implements
        // HoldingsResultListener, whose onResult is below.
        c.updateListener = this;
        editView = (ViewGroup) view.findViewById(R.id.edit_view);
        textView = (TextView) view.findViewById(R.id.view_view);
        textView.setOnClickListener(clickListener);
        titleEdit = (EditText) view.findViewById(R.id.et_title);
        // The input filter caps titles at 30 characters and content at 500; the counter uses the
        // same 500.
        titleEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });
        contentEdit = (EditText) view.findViewById(R.id.et_content);
        contentEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(500)
        });
        contentEdit.addTextChangedListener(this);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a non-null root attaches the layout to baseViewFooter and returns that
        // root, so later lookups search the whole base footer.
        footerView = (ViewGroup) inflater.inflate(R.layout.notebook_footer, baseViewFooter);
        // An existing note opens in read mode with the header hidden; without a note id the screen
        // opens in edit mode for a new note.
        if (params != null && params.containsKey("note_id")) {
            noteId = params.getInt("note_id");
            hideHeader();
            editView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.GONE);
            showHeader();
            editView.setVisibility(View.VISIBLE);
        }
        editFooter = (ViewGroup) footerView.findViewById(R.id.edit_note_footer);
        viewFooter = (ViewGroup) footerView.findViewById(R.id.view_note_footer);
        charsLeftView = (TextView) footerView.findViewById(R.id.chars_left);
        String charsLeft = getStringRes(R.string.notebook_char_left);
        // Primes the counter with the current length; empty text gives the format arguments 0 and
        // 500. onTextChanged keeps it current.
        int charsWritten = contentEdit.getText().toString().length();
        String text = String.format(charsLeft, charsWritten, 500);
        charsLeftView.setText(text);
        Button saveButton = (Button) footerView.findViewById(R.id.save_note);
        saveButton.setOnClickListener(clickListener);
        Button deleteButton = (Button) footerView.findViewById(R.id.delete_note);
        deleteButton.setOnClickListener(clickListener);
        previousButton = (ImageButton) footerView.findViewById(R.id.previous_note);
        previousButton.setOnClickListener(clickListener);
        nextButton = (ImageButton) footerView.findViewById(R.id.next_note);
        nextButton.setOnClickListener(clickListener);
        // Both modes start on the edit footer; onRefreshUi swaps to the read footer once a model
        // is shown.
        editFooter.setVisibility(View.VISIBLE);
        viewFooter.setVisibility(View.GONE);
        showFooter();
    }

    @Override
    public final String getTitle() {
        // An explicit "title" param wins; otherwise the new-note title string is used.
        if (params != null && params.containsKey("title")) {
            return params.getString("title");
        }
        return getStringRes(R.string.notebook_new_title);
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // Runs on every result, including null and non-message ones.
        onLanguageChanged();
        // Only MessageEntity results show a message and reload the list; other results stop after
        // the language refresh.
        if(result != null && result instanceof MessageEntity) {
            MessageEntity message = (MessageEntity) result;
            showModelMessages(message);
            // Reload the notebook after the operation result arrives
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new NotebookListCallback(controller.callback)).load();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the note header layout is the value the base view holds
        // afterwards.
        baseHeaderLayout =  R.layout.component_note_header;
    }

    /**
     * Called when the read-mode text is tapped. It needs a loaded model, because it reads the
     * title from it. It relies on contentEdit already holding the text set in onRefreshUi.
     */
    public static void showEditMode(NotebookNoteView view) {
        view.editView.setVisibility(View.VISIBLE);
        view.textView.setVisibility(View.GONE);
        view.showHeader();
        String title = view.model.getTitle();
        view.titleEdit.setText(title);
        view.editFooter.setVisibility(View.VISIBLE);
        view.viewFooter.setVisibility(View.GONE);
        view.setTitle(view.getStringRes(R.string.notebook_note_edit_title));
        view.enableViewRoot();
    }

    public static void saveNote(NotebookNoteView view) {
        String title = view.titleEdit.getText().toString();
        String content = view.contentEdit.getText().toString();
        // Only an empty title is rejected; a title of "  " passes this check and is saved.
        if (title == null || title.equals("")){
            view.showErrorWithListener(view.getStringRes(R.string.notebook_note_no_title_error), null);
            return;
        }
        int noteId = view.noteId;
        // A note id of 0 means the note does not exist yet
        if (noteId == 0) {
            // Create and edit use different callback classes, both wrapping the controller and its
            // callback.
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new ForwardingCallback(view.controller, view.controller.callback)).create(title, content);

        } else {
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new SecondaryForwardingCallback(view.controller, view.controller.callback)).edit(noteId, title, content);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is read from the edit field rather than from the arguments; with the 500
        // filter it stays between 0 and 500.
        String charsLeft = getStringRes(R.string.notebook_char_left);
        int charsWritten = contentEdit.getText().toString().length();
        String text = String.format(charsLeft, charsWritten, 500);
        charsLeftView.setText(text);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    /**
     * These static accessors each return the same controller or model; callers cast the result
     * back to MessagesController or NotebookEntity.
     */
    public static Presenter getControllerForDelete(NotebookNoteView view){
        return (Presenter) view.controller;
    }

    public static Serializable getModelForPrevious(NotebookNoteView view){
        return view.model;
    }

    public static Presenter getControllerForPrevious(NotebookNoteView view){
        return (Presenter) view.controller;
    }

    public static Serializable getModelForNext(NotebookNoteView view){
        return view.model;
    }

    public static Presenter getControllerForNext(NotebookNoteView view){
        return (Presenter) view.controller;
    }
}
