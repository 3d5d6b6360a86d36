/*
 * A final BasePresenter with no members; ResultForwardCallback reads its inherited updateListener.
 */
package social;

import app.mvc.model.BasePresenter;

public final class SocialController extends BasePresenter {
}
