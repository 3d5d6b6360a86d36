package app.leaderboard;

import app.leaderboard.controller.LeaderboardController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LeaderboardController.
 */
public abstract class LeaderboardView extends AbstractView<Serializable, LeaderboardController> {
}
