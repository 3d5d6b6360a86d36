package app.deployment;

import app.deployment.controller.DeploymentListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DeploymentListController.
 */
public abstract class DeploymentListView extends AbstractView<Serializable, DeploymentListController> {
}
