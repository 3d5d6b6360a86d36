/*
 * Declares a final subclass of BaseScreenController with no members of its own.
 */
package app.login.callbacks;

import app.controller.BaseScreenController;

public final class LoginBaseController extends BaseScreenController {
}
