package app.alliance.home;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BuildScreenController.
 */
public abstract class AllianceInfoScreen extends AbstractView<Serializable, BuildScreenController> {
}
