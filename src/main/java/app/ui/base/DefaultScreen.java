/*
 * Screen controller that adds nothing to BaseScreenController's behaviour.
 */
package app.ui.base;

import app.controller.BaseScreenController;

public final class DefaultScreen extends BaseScreenController {
}
