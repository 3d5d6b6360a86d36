/*
 * Lists persons waiting to join the court. Choosing one sends an accept-to-court request for that
 * person's id, with a callback built from the current params and the controller's navigation
 * listener. The title and action label come from string resources.
 */
package app.meldenor.familytree;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;

import app.familytree.PendingCallback;
import app.people.PersonItem;

public class PendingCourtFragment extends PendingPersonsFragment {
    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_court);
    }

    @Override
    public String getActionTitle() {
        return getStringRes(R.string.great_people_accept);
    }

    @Override
    public void onPersonSelected(PersonItem person) {
        AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new PendingCallback(params, controller.navigationListener)).acceptToCourt(person.getId());
    }
}
