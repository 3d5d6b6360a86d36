package app.ranking;

import app.ranking.controller.RankingLeaguesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingLeaguesController.
 */
public abstract class RankingLeaguesView extends AbstractView<Serializable, RankingLeaguesController> {
}
