package app.map.zone;

import app.map.search.MapSearchController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MapSearchController.
 */
public abstract class ZoneDetailDialog extends AbstractView<Serializable, MapSearchController> {
}
