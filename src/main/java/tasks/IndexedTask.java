package tasks;

import alliance3.AllianceInviteView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;

/**
 * A delayed job for a screen, posted to a Handler; the index says which job runs on the target.
 * Index 1 on an AllianceInviteView searches players by the text in its search field, the same
 * request the view sends after a reconnect.
 */
public final class IndexedTask implements Runnable {

    public final int index;
    public final Object target;

    public IndexedTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 1: {
                AllianceInviteView view = (AllianceInviteView) target;
                String keyword = view.searchEdit.getText().toString();
                AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(view.controller.controllerCallback, AllianceInviteView.class);
                AsyncServiceFactory.createAsyncService(AllianceInviteAsyncService.class, callback).searchPlayer(keyword);
                break;
            }
            default:
                break;
        }
    }
}
