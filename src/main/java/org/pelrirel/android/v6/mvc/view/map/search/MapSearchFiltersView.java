package org.pelrirel.android.v6.mvc.view.map.search;

import app.map.search.MapSearchFiltersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MapSearchFiltersController.
 */
public abstract class MapSearchFiltersView extends AbstractView<Serializable, MapSearchFiltersController> {
}
