package org.pelrirel.android.v6.dialog;

import app.quests.ServiceRequestPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ServiceRequestPresenter.
 */
public abstract class ServiceRequestDialog extends AbstractView<Serializable, ServiceRequestPresenter> {
}
