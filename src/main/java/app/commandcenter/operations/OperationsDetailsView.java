package app.commandcenter.operations;

import app.commandcenter.operations.controller.OperationsDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with OperationsDetailsController.
 */
public abstract class OperationsDetailsView extends AbstractView<Serializable, OperationsDetailsController> {
}
