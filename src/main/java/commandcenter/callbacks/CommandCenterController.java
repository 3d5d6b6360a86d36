/*
 * Declares no members; command center callbacks reach BaseScreenController's updateListener
 * through it.
 */
package commandcenter.callbacks;

import app.controller.BaseScreenController;

public final class CommandCenterController extends BaseScreenController {
}
