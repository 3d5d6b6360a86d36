package app.messages.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MessagesNewMessageFragment screen.
 */
public class NewMessageController extends BaseScreenController {
}
