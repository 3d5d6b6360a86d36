/*
 * Adds nothing to ScreenPresenter; the callbacks here read its inherited updateListener.
 */
package app.alvira;

import app.mvc.model.ScreenPresenter;

public final class ControllerHolder extends ScreenPresenter {
}
