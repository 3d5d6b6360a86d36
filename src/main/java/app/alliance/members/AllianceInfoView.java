package app.alliance.members;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvcfork.controller.alliance.profile.AllianceInfoController;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceInfoController.
 */
public abstract class AllianceInfoView extends AbstractView<Serializable, AllianceInfoController> {
}
