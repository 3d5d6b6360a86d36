/*
 * Adds nothing to BaseScreenController. PresenterResultCallback reads its inherited
 * updateListener.
 */
package app.callbacks4;

import app.controller.BaseScreenController;

public final class SearchPresenter extends BaseScreenController {
}
