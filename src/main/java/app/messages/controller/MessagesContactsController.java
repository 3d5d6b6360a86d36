package app.messages.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MessagesContactsView screen.
 */
public class MessagesContactsController extends BaseScreenController {
}
