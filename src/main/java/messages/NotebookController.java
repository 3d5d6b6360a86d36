/*
 * Empty subclass: all behaviour is inherited from BaseScreenController.
 */
package messages;

import app.controller.BaseScreenController;

public final class NotebookController extends BaseScreenController {
}
