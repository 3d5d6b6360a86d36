/*
 * Saves the edited description by reading the edit field's current text and passing it to
 * DalnoToEditAsyncService.doDescriptionEdit. The request's result goes through a LifecycleCallback
 * built from the edit view's controller and that controller's callback.
 */
package dalnoTo;

import android.view.View;

import controllers.ItemDialogDismissListener;
import controllers.LifecycleCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToEditAsyncService;

/**
 * Save description click listener
 */
public final class DescriptionSaveClickListener implements View.OnClickListener {
    public final DalnoToEditView editView;

    public DescriptionSaveClickListener(DalnoToEditView aView) {
        editView = aView;
    }

    @Override
    public final void onClick(View v) {
        editView.playSoundFx();
        // toString keeps only the characters, so any styling spans in the field are not sent.
        String post = editView.editText.getText().toString();
        ItemDialogDismissListener controller =
                (ItemDialogDismissListener) DalnoToEditView.controllerOf(editView);
        Object aService = AsyncServiceFactory.createAsyncService(DalnoToEditAsyncService.class,
                new LifecycleCallback(controller, controller.callback));

        ((DalnoToEditAsyncService)aService).doDescriptionEdit(post);
    }
}
