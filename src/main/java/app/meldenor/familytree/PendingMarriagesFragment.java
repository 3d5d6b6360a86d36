/*
 * Lists persons with a pending marriage. Choosing one opens the marry screen for that person's id
 * through the marry service, passing the current params to the callback. The marriage itself is
 * not made here.
 */
package app.meldenor.familytree;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;

import app.familytree.MarryDefaultCallback;
import app.people.PersonItem;

public class PendingMarriagesFragment extends PendingPersonsFragment {
    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_marriages);
    }

    @Override
    public String getActionTitle() {
        return getStringRes(R.string.great_people_marry);
    }

    @Override
    public void onPersonSelected(PersonItem person) {
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new MarryDefaultCallback(params, controller.navigationListener)).openMarry(person.getId());
    }
}
