/*
 * Screen controller that adds nothing to BaseScreenController; all its behaviour is inherited.
 */
package app.build;

import app.controller.BaseScreenController;

public final class BuildScreenHandler extends BaseScreenController {
}
