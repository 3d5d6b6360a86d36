package app.tournaments;

import app.tournaments.callbacks.TournamentDetailsLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TournamentDetailsLoader.
 */
public abstract class TournamentDetailsView extends AbstractView<Serializable, TournamentDetailsLoader> {
}
