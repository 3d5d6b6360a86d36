package app.tournaments;

import app.tournaments.callbacks.TournamentRankingLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TournamentRankingLoader.
 */
public abstract class TournamentRankingView extends AbstractView<Serializable, TournamentRankingLoader> {
}
