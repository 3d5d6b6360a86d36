/*
 * Presenter with no members of its own; CydaRioCallback reads its inherited updateListener.
 */
package selvovio;

import app.mvc.model.BasePresenter;

public final class CydaRioViewController extends BasePresenter {

}
