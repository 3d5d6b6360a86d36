/*
 * Screen controller that declares nothing and takes all its behaviour from BaseScreenController.
 */
package app.economy;

import app.controller.BaseScreenController;

public final class EconomyModule extends BaseScreenController {
}
