package app.roads;

import app.road.callback.ImperialRoadController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ImperialRoadController.
 */
public abstract class ImperialRoadEntity2 extends AbstractView<Serializable, ImperialRoadController> {
}
