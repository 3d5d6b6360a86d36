/*
 * Declares no members; everything comes from BaseScreenController.
 */
package jaldenex;

import app.controller.BaseScreenController;

public final class PelveTorEconomyExtraScreen extends BaseScreenController {
}
