/*
 * Abstract screen controller with no members. It is the parent of AllianceScreenController and
 * PlayerScreenController.
 */
package app.callbacks3;

import app.controller.BaseScreenController;

public abstract class ScreenControllerBase extends BaseScreenController {
}
