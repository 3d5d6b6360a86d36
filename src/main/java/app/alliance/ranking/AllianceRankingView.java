package app.alliance.ranking;

import org.pelrirel.android.v6.mvc.controller.rankings.AllianceRankingController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceRankingController.
 */
public abstract class AllianceRankingView extends AbstractView<Serializable, AllianceRankingController> {
}
