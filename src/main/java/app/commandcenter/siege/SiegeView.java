package app.commandcenter.siege;

import app.commandcenter.siege.controller.SiegeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SiegeController.
 */
public abstract class SiegeView extends AbstractView<Serializable, SiegeController> {
}
