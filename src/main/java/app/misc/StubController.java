/*
 * A BasePresenter with an explicit no-argument constructor and no other members.
 */
package app.misc;

import app.mvc.model.BasePresenter;

public final class StubController extends BasePresenter {
    public StubController() {
    }
}
