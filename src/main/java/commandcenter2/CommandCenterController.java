/*
 * Declares a screen controller that adds nothing to BaseScreenController.
 */
package commandcenter2;

import app.controller.BaseScreenController;

public final class CommandCenterController extends BaseScreenController {
}
