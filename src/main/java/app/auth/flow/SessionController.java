/*
 * Screen controller that adds nothing to BaseScreenController and inherits all its behaviour.
 */
package app.auth.flow;

import app.controller.BaseScreenController;

public final class SessionController extends BaseScreenController {}
