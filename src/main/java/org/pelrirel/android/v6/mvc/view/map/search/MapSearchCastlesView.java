package org.pelrirel.android.v6.mvc.view.map.search;

import app.callbacks4.RankingPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingPresenter.
 */
public abstract class MapSearchCastlesView extends AbstractView<Serializable, RankingPresenter> {
}
