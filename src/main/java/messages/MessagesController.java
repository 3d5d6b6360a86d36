/*
 * Declares no fields or methods, so every behaviour comes from BaseScreenController.
 */
package messages;

import app.controller.BaseScreenController;

public final class MessagesController extends BaseScreenController {
}
