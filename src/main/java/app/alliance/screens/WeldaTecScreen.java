/*
 * Members screen built on WeldaTecView. It turns the base view's controls off at construction. On
 * each refresh it starts an async members load whose request carries the controller's callback.
 */
package app.alliance.screens;

import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;
import app.alliance.controller.MembersRequest;
import app.alliance.members.ForkedWeldaTecView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;

@ViewForked(ForkedWeldaTecView.class)
public class WeldaTecScreen extends WeldaTecView {

    public WeldaTecScreen() {
        // Setting this in the constructor means the flag is already false before any lifecycle
        // method of the base view runs.
        showControls = false;
    }

    @Override
    public final void onRefresh() {
        // The controller must be a WeldaTecController for the cast to succeed, because its
        // callback receives the loaded members.
        WeldaTecController controller = (WeldaTecController) this.controller;
        ((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new MembersRequest(controller.callback))).loadMembers();
    }
}
