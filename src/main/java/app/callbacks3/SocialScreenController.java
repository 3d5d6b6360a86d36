/*
 * Screen controller that only extends BaseScreenController, adding no state or behavior.
 */
package app.callbacks3;

import app.controller.BaseScreenController;

public final class SocialScreenController extends BaseScreenController {}
