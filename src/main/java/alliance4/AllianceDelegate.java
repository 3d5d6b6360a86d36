/*
 * Declares no members; all its behavior comes from BasePresenter.
 */
package alliance4;

import app.mvc.model.BasePresenter;

public final class AllianceDelegate extends BasePresenter {
}
