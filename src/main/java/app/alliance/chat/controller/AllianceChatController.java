package app.alliance.chat.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceChatView screen.
 */
public class AllianceChatController extends BaseScreenController {
}
