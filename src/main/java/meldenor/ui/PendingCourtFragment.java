/*
 * Pending-list screen whose action accepts the selected person to the court. The person's id goes
 * to OtherSetsAsyncService, and the result is passed through PendingCallback, with the current
 * params, to the controller's callback.
 */
package meldenor.ui;

import app.meldenor.HeirController;
import app.meldenor.PendingCallback;
import app.mvc.model.BasePresenter;
import app.template.NamedItem;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;

public class PendingCourtFragment extends PendingListFragment {


    @Override
    public String getActionLabel() {
        return getStringRes(R.string.great_people_accept);
    }


    @Override
    public void onPersonSelected(NamedItem namedItem) {
        // The controller must be a HeirController, or this cast throws.
        BasePresenter controller = (HeirController) this.controller;
        AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class, new PendingCallback(params, controller.callback)).acceptToCourt(namedItem.getId());
    }


    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_court);
    }
}
