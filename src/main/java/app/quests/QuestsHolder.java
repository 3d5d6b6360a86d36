/*
 * A final BaseScreenController subtype that declares no members of its own.
 */
package app.quests;

import app.controller.BaseScreenController;

public final class QuestsHolder extends BaseScreenController {
}
