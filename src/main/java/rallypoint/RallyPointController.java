package rallypoint;

import app.mvc.model.ScreenPresenter;

/**
 * Presenter of the rally point destroy dialog (app.map.destroy.DestroyRallyPointDialog). The dialog
 * sends the destroy itself with a {@link RallyPointDestroyCallback}, which hands the answer to
 * {@link #updateListener}.
 */
public final class RallyPointController extends ScreenPresenter {
}
