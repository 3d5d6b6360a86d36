/*
 * Adds nothing to BaseScreenController; DiplomacyIdCallback passes its results through this
 * controller's updateListener.
 */
package app.alliance.diplomacy;

import app.controller.BaseScreenController;

public final class AllianceDiplomacyController extends BaseScreenController {
}
