/*
 * Declares the screen controller whose updateListener receives forwarded service results.
 */
package commandcenter2;

import app.controller.BaseScreenController;

public final class GameController extends BaseScreenController {
}
