package alliance.controller;

import app.mvc.model.BasePresenter;
import dalnoTo.DalnoToEditView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToEditAsyncService;

/**
 * Presenter of the alliance description screen. The screen starts its own loads with the
 * callbacks of this package; the presenter opens the description editor, and hands the answers
 * that refresh the open screen to its update listener.
 */
public final class AllianceDescriptionController extends BasePresenter {

    /**
     * Loads the editable description and opens the editor with it.
     */
    public final void openEditDescription() {
        AsyncServiceFactory.createAsyncService(DalnoToEditAsyncService.class,
                new AsyncServiceCallbackForView(callback, DalnoToEditView.class)).loadDescriptionEdit();
    }
}
