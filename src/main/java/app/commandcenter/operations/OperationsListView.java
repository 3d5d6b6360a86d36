package app.commandcenter.operations;

import app.commandcenter.operations.controller.OperationsListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with OperationsListController.
 */
public abstract class OperationsListView extends AbstractView<Serializable, OperationsListController> {
}
