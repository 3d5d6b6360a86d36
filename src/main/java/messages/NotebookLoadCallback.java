/*
 * Chains two service calls. When the first finishes, its result is ignored and a fresh notebook
 * list load is started, whose answer NotebookListLoadCallback turns into navigation to the list
 * screen.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NotebookLoadCallback extends AbstractAsyncServiceCallback {
    /**
     * Supplies the navigationListener given to the second callback, so the list screen is opened
     * through this controller.
     */
    public final MessagesController handler;

    public NotebookLoadCallback(MessagesController handler, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.handler = handler;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Reload the notebook list once the request has completed
        NotebookAsyncService notebookService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
                new NotebookListLoadCallback(handler.navigationListener));
        // A new service and a new callback are created on each result, so every completed call
        // triggers its own separate list load.
        notebookService.load();
    }
}
