/*
 * Screen controller that adds nothing to BaseScreenController.
 */
package app.sylatra;

import app.controller.BaseScreenController;

public final class SylaTraPresenter extends BaseScreenController {
}
