/*
 * Screen controller with no members of its own; all its behaviour comes from BaseScreenController.
 */
package help;

import app.controller.BaseScreenController;

public final class HelpContactController extends BaseScreenController {
}
