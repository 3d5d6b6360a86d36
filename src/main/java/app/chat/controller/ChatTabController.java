package app.chat.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ChatTabView screen.
 */
public class ChatTabController extends BaseScreenController {
}
