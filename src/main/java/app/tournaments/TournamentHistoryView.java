package app.tournaments;

import app.tournaments.callbacks.TournamentRewardsLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TournamentRewardsLoader.
 */
public abstract class TournamentHistoryView extends AbstractView<Serializable, TournamentRewardsLoader> {
}
