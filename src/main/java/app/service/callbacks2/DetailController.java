/*
 * Screen controller that adds nothing to BaseScreenController; it is the target of the forward
 * callbacks here.
 */
package app.service.callbacks2;

import app.controller.BaseScreenController;

public final class DetailController extends BaseScreenController {}
