/*
 * Dispatches taps on the note screen by the id of the tapped view. Tapping the text view switches
 * to editing, save and delete act on the current note, and the previous/next arrows open the
 * neighbouring note. Editing and saving go to static helpers on NotebookNoteView. Delete, previous
 * and next each start a NotebookAsyncService call whose callback wraps the view's controller and
 * that controller's callback field, so the result comes back through the controller rather than to
 * this listener.
 */
package app.notebook2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import messages3.MessagesController;
import messages3.NotebookCallback;
import messages3.TertiaryForwardingCallback;

/**
 * Inner-class listener tied to one note view, which supplies the enclosing instance.
 */
public final class NoteClickListener extends AbstractView<NotebookEntity, MessagesController>.SafeClickListener {
    public final NotebookNoteView notebookView;

    public NoteClickListener(NotebookNoteView notebookView) {
        // The qualified super call makes the given view the enclosing AbstractView instance of
        // this listener.
        notebookView.super();
        this.notebookView = notebookView;
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.view_view) {
            NotebookNoteView.showEditMode(notebookView);
        } else if (view.getId() == R.id.save_note) {
            NotebookNoteView.saveNote(notebookView);
        } else if (view.getId() == R.id.delete_note) {
            MessagesController controller = (MessagesController) NotebookNoteView.getControllerForDelete(notebookView);
            // delete takes an array of ids; here it holds one, the id read from the "note_id"
            // param, or 0 if none was given.
            Integer[] ids = new Integer[1];
            ids[0] = notebookView.noteId;
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new TertiaryForwardingCallback(controller, controller.callback)).delete(ids);
        } else if (view.getId() == R.id.previous_note) {
            NotebookEntity note = (NotebookEntity) NotebookNoteView.getModelForPrevious(notebookView);
            // onRefreshUi hides this arrow when the previous id is 0, so a tap normally arrives
            // only with a nonzero id.
            int id = note.getPreviousNoteId();
            MessagesController controller = (MessagesController) NotebookNoteView.getControllerForPrevious(notebookView);
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new NotebookCallback(controller.callback)).open(id);
        } else if (view.getId() == R.id.next_note) {
            NotebookEntity note = (NotebookEntity) NotebookNoteView.getModelForNext(notebookView);
            int id = note.getNextNoteId();
            MessagesController controller = (MessagesController) NotebookNoteView.getControllerForNext(notebookView);
            AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new NotebookCallback(controller.callback)).open(id);
        }
    }
}
