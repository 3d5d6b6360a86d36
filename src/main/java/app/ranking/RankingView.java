package app.ranking;

import org.pelrirel.android.v6.mvc.controller.ranking.RankingController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingController.
 */
public abstract class RankingView extends AbstractView<Serializable, RankingController> {
}
