package app.servicerequest;

import app.quests.ServiceRequestPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ServiceRequestPresenter.
 */
public abstract class ServiceRequestView extends AbstractView<Serializable, ServiceRequestPresenter> {
}
