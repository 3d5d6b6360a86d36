/*
 * Handles the Assign buttons of AllianceMemberAssignToGroupView. It takes the commander id from
 * the button's tag and the user id from the owner's params. It then sends the assignment through
 * WeldaTecAsyncService with an AssignToGroupCallback bound to the owner's controller.
 */
package app.alliance.screens;

import android.view.View;

import membercontrollers.AssignToGroupCallback;
import membercontrollers.AssignToGroupController;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class AssignClickListener extends AbstractView<AllianceMemberAssignToGroupEntity, AssignToGroupController>.SafeClickListener {

    public AssignClickListener(AllianceMemberAssignToGroupView view) {
        // The qualified super call makes view the enclosing instance of the inner
        // SafeClickListener.
        view.super();
        this.owner = view;
    }

    private final AllianceMemberAssignToGroupView owner;

    @Override
    public final void onSafeClick(View v) {
        // The tag must be an Integer, as set in bindItemView, for this unboxing cast to succeed.
        int commanderId = (int) v.getTag();
        // Bundle.getInt returns 0 when "userId" is missing.
        int userId = AllianceMemberAssignToGroupView.getParams(owner).getInt(
                "userId");
        AssignToGroupController controller = (AssignToGroupController) AllianceMemberAssignToGroupView.getController(owner);
        ((WeldaTecAsyncService) AsyncServiceFactory
                .createAsyncService(WeldaTecAsyncService.class,
                        new AssignToGroupCallback(controller, controller.callback)))
                .assign(userId, commanderId);
    }
}
