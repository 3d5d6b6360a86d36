package org.pelrirel.android.v6.mvc.view.map.search;

import app.map.search.MapSearchHomeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MapSearchHomeController.
 */
public abstract class MapSearchHomeView extends AbstractView<Serializable, MapSearchHomeController> {
}
