/*
 * Screen controller with no members of its own; all its behaviour comes from BaseScreenController.
 */
package politics;

import app.controller.BaseScreenController;

public final class PoliticsController extends BaseScreenController {
}
