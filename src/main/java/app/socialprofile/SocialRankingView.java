package app.socialprofile;

import app.socialprofile.controller.SocialRankingController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SocialRankingController.
 */
public abstract class SocialRankingView extends AbstractView<Serializable, SocialRankingController> {
}
