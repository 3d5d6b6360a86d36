package org.pelrirel.android.v6.mvc.view.map.search;

import app.callbacks4.MapSearchLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MapSearchLoader.
 */
public abstract class MapSearchResultsFragment extends AbstractView<Serializable, MapSearchLoader> {
}
