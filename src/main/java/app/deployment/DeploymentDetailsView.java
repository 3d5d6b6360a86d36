package app.deployment;

import app.deployment.controller.DeploymentDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DeploymentDetailsController.
 */
public abstract class DeploymentDetailsView extends AbstractView<Serializable, DeploymentDetailsController> {
}
