package app.commandcenter.garrison;

import app.commandcenter.garrison.controller.GarrisonController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with GarrisonController.
 */
public abstract class GarrisonView extends AbstractView<Serializable, GarrisonController> {
}
