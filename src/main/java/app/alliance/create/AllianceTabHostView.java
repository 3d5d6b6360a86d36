package app.alliance.create;

import app.alliance.presenter.AllianceTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceTabController.
 */
public abstract class AllianceTabHostView extends AbstractView<Serializable, AllianceTabController> {
}
