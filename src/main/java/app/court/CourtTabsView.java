package app.court;

import app.court.tabs.CourtTabsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CourtTabsController.
 */
public abstract class CourtTabsView extends AbstractView<Serializable, CourtTabsController> {
}
