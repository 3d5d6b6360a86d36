/*
 * Screen controller with no members of its own, relying wholly on BaseScreenController.
 */
package peltetix;

import app.controller.BaseScreenController;

public final class PelveTorController extends BaseScreenController {

}
