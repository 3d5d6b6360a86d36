/*
 * Declares an empty screen controller that inherits all its behavior from BaseScreenController.
 */
package app.premium;

import app.controller.BaseScreenController;

public final class PremiumRedeemHandler extends BaseScreenController {
}
