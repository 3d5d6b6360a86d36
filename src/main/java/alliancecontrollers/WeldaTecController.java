package alliancecontrollers;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the alliance members screen. The screen starts each request with a callback of
 * this package; answers that change the shown list go to {@link #updateListener} (the screen),
 * the others open the member's screen through {@link #callback}.
 */
public final class WeldaTecController extends BasePresenter {
}
