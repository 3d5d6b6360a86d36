/*
 * Single click handler for the notebook list's toolbar and selection controls, dispatched on view
 * id. The options button swaps the main view for the selection view, and cancel swaps back and
 * clears every selection. Select-all marks every note, and delete hands off to
 * NotebookListFragment.deleteSelected. The note field or button opens an empty note editor through
 * the controller's callback.
 */
package app.notebook2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import messages3.NotebookController;

public final class NotebookClickListener extends AbstractView<NotebookListEntity, NotebookController>.SafeClickListener {

    private final NotebookListFragment fragment;

    public NotebookClickListener(NotebookListFragment fragment) {
        // This qualified super call passes the fragment in as the enclosing AbstractView instance
        // of the inner SafeClickListener class.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        int id = v.getId();
        if (id == R.id.options) {
            fragment.mainView.setVisibility(View.GONE);
            fragment.optionsView.setVisibility(View.VISIBLE);
            fragment.enableViewRoot();
        } else if (v.getId() == R.id.write_note || v.getId() == R.id.write_note_button) {
            BasePresenter controller = (NotebookController) NotebookListFragment.getController(fragment);
            // Opens the note editor (NotebookNoteView) empty, with no parameters.
            NavigationRequest request = new NavigationRequest(NotebookNoteView.class, null, null);
            controller.callback.openView(request);
        } else if (v.getId() == R.id.select_all) {
            fragment.setAllSelected(true);
        } else if (v.getId() == R.id.delete) {
            NotebookListFragment.deleteSelected(fragment);
        } else if (v.getId() == R.id.cancel) {
            fragment.mainView.setVisibility(View.VISIBLE);
            fragment.optionsView.setVisibility(View.GONE);
            // Clearing the selection also rebinds the list through notifyDataSetChanged. Because
            // the options view is already gone, bindItemView then hides the checkboxes and shows
            // the arrows again.
            fragment.setAllSelected(false);
            fragment.enableViewRoot();
        }
    }
}
