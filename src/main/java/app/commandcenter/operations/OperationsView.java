package app.commandcenter.operations;

import app.commandcenter.operations.controller.OperationsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with OperationsController.
 */
public abstract class OperationsView extends AbstractView<Serializable, OperationsController> {
}
