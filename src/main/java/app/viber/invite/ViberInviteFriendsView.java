package app.viber.invite;

import app.viber.invite.controller.ViberInviteFriendsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ViberInviteFriendsController.
 */
public abstract class ViberInviteFriendsView extends AbstractView<Serializable, ViberInviteFriendsController> {
}
