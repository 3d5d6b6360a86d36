package app.alliance.polls;

import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AlliancePollsController.
 */
public abstract class AlliancePollsListView extends AbstractView<Serializable, AlliancePollsController> {
}
