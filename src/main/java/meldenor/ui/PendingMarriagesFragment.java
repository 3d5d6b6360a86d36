/*
 * Pending-list screen whose action opens the marry screen for the selected person.
 * MarryAsyncService is called with the person's id, and MarryBundleRelayCallback carries the
 * current params on to the controller's callback.
 */
package meldenor.ui;

import app.meldenor.HeirController;
import app.meldenor.MarryBundleRelayCallback;
import app.mvc.model.BasePresenter;
import app.template.NamedItem;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;

public class PendingMarriagesFragment extends PendingListFragment {


    @Override
    public String getActionLabel() {
        return getStringRes(R.string.great_people_marry);
    }


    @Override
    public void onPersonSelected(NamedItem namedItem) {
        // The controller must be a HeirController, or this cast throws.
        BasePresenter controller = (HeirController) this.controller;
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MarryBundleRelayCallback(params, controller.callback)).openMarry(namedItem.getId());
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_marriages);
    }
}
