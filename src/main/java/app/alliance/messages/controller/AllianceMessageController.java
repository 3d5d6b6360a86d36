package app.alliance.messages.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceMessageView, AllianceAnnouncementView, AllianceNewMessageView and
 * AllianceMessageHistoryView screens.
 */
public class AllianceMessageController extends BaseScreenController {
}
