package app.alliance.create;

import app.alliance.create.controller.AllianceJoinController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceJoinController.
 */
public abstract class AllianceJoinView extends AbstractView<Serializable, AllianceJoinController> {
}
