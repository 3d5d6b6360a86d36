/*
 * A final screen controller that adds nothing to BaseScreenController.
 */
package app.callbacks;

import app.controller.BaseScreenController;

public final class DefaultCallback extends BaseScreenController {
}
