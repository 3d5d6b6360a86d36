/*
 * Routes clicks on the profile screen's alliance text and footer buttons to actions, keyed by view
 * id: the alliance text's id and ids 1 to 5, which ProfileMilitaryView assigns when it builds its
 * footer. Most actions call static helpers on the owning view. The message and invite actions
 * build an async service here and pair it with a callback that carries the controller's callback.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import social.PrivateConversationCallback;
import social.ResultForwardCallback;
import social.SocialController;

public final class ProfileButtonClickListener extends AbstractView<MyProfileTabEntity, SocialController>.SafeClickListener {

    private final ProfileMilitaryView owner;

    public ProfileButtonClickListener(ProfileMilitaryView owner) {
        // SafeClickListener is an inner class of AbstractView, so its constructor must be called
        // on an enclosing instance; the owner view is that instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public final void onSafeClick(View v) {
        // The user id is read before the id dispatch, although only the message and invite
        // branches use it.
        MyProfileTabEntity model = (MyProfileTabEntity) ProfileMilitaryView.getModelForInvite(owner);
        int userId = model.getUserId();
        if (v.getId() == R.id.player_profile_tv_alliance) {
            ProfileMilitaryView.loadWeldaTec(owner);
        } else if (v.getId() == 1) {
            ProfileMilitaryView.showFamilyTree(owner);
        } else if (v.getId() == 2) {
            // Another player's name and id go into PrivateConversationCallback, so the opened
            // thread can be tied to this player.
            String userName = ((MyProfileTabEntity) ProfileMilitaryView.getModelForReport(owner)).getUserName();
            SocialController controller = (SocialController) ProfileMilitaryView.getControllerForMessage(owner);
            MessagesPrivateAsyncService service = (MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new PrivateConversationCallback(userId,
                    userName, controller.callback));
            service.openPrivateMessageThread(userId, 1);
        } else if (v.getId() == 3) {
            ProfileMilitaryView.showOnMap(owner);
        } else if (v.getId() == 4) {
            SocialController controller = (SocialController) ProfileMilitaryView.getControllerForInvite(owner);
            Bundle params = ProfileMilitaryView.getParamsForInvite(owner);
            // ResultForwardCallback gets the controller, its callback and the screen params, and
            // the invite result is routed through them.
            ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new ResultForwardCallback(controller, controller.callback, params));
            service.invite(userId);
        } else if (v.getId() == 5) {
            // An id that matches none of these branches does nothing.
            ProfileMilitaryView.showReportDialog(owner);
        }
    }
}
