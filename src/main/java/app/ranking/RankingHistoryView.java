package app.ranking;

import app.ranking.controller.RankingHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingHistoryController.
 */
public abstract class RankingHistoryView extends AbstractView<Serializable, RankingHistoryController> {
}
