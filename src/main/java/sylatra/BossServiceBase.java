/*
 * Declares no members; all behaviour comes from BasePresenter.
 */
package sylatra;

import app.mvc.model.BasePresenter;

public final class BossServiceBase extends BasePresenter {
}
