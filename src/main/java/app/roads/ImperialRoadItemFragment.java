package app.roads;

import app.road.callback.RoadItinerariesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RoadItinerariesController.
 */
public abstract class ImperialRoadItemFragment extends AbstractView<Serializable, RoadItinerariesController> {
}
