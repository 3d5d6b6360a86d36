/*
 * Screen controller with no members of its own; it relies entirely on BaseScreenController.
 */
package app.shell;

import app.controller.BaseScreenController;

public final class HomeScreen extends BaseScreenController {
}
