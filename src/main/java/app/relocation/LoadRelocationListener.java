/*
 * Handles a tap on the create-location button by asking RelocationAsyncService to load relocation
 * data. The callback is built from the controller's callback field, so the loaded data returns
 * through the controller instead of to this listener.
 */
package app.relocation;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.RelocationAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import settings.RelocationLoadCallback;

public final class LoadRelocationListener extends AbstractView<RelocationEntity, RelocationController>.SafeClickListener {
    public final CreateLocationView footer;

    /**
     * The qualified super call makes the given view the enclosing AbstractView instance.
     */
    public LoadRelocationListener(CreateLocationView footer) {
        footer.super();
        this.footer = footer;
    }

    @Override
    public void onSafeClick(View view) {
        RelocationController controller = (RelocationController) CreateLocationView.getController(footer);
        AsyncServiceFactory.createAsyncService(RelocationAsyncService.class, new RelocationLoadCallback(controller.callback)).loadRelocation();
    }
}
