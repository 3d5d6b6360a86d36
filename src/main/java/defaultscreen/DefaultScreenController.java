/*
 * Declares a screen controller that only inherits BaseScreenController behaviour.
 */
package defaultscreen;

import app.controller.BaseScreenController;

public final class DefaultScreenController extends BaseScreenController {
}
