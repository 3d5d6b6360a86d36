/*
 * Screen controller with no members of its own. Callbacks in this package use its inherited
 * navigationListener and updateListener.
 */
package talrivel;

import app.controller.BaseScreenController;

public final class MilitaryController extends BaseScreenController {
}
