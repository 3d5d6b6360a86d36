package app.service.callbacks2;

import app.controller.BaseScreenController;

 /**
  * Adds no members to BaseScreenController; the system message callbacks read its listeners.
  */
 public final class MessagesSystemController extends BaseScreenController {
}
