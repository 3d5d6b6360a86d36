/*
 * Adds nothing to BaseScreenController. CastleControllerCallback and PlayerBundleCallback deliver
 * to its update listener.
 */
package app.spy.callback;

import app.controller.BaseScreenController;

public final class CastleSpyController extends BaseScreenController {
}
