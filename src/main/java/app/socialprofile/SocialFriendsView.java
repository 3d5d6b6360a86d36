package app.socialprofile;

import app.socialprofile.controller.SocialFriendsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SocialFriendsController.
 */
public abstract class SocialFriendsView extends AbstractView<Serializable, SocialFriendsController> {
}
