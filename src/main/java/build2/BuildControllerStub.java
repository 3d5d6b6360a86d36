/*
 * Declares a ScreenPresenter subclass that adds no members and inherits all its behaviour.
 */
package build2;

import app.mvc.model.ScreenPresenter;

public final class BuildControllerStub extends ScreenPresenter {
}
