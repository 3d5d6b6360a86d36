package app.alliance.diplomacy;

import app.controller.BaseScreenController;

/**
 * Adds nothing to BaseScreenController; AllianceIdControllerCallback and
 * ControllerDiplomacyCallback use its updateListener.
 */
public final class AllianceReceivedSentController extends BaseScreenController {
}
