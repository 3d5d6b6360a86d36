package app.alliance.messages;

import app.controller.BaseScreenController;

/**
 * Adds nothing to BaseScreenController; MessageMissionCallback reads its updateListener and
 * navigationListener.
 */
public final class MessageMissionController extends BaseScreenController {
}
