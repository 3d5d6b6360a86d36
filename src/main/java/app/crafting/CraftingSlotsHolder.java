/*
 * A final BaseScreenController subtype that declares no members of its own.
 */
package app.crafting;

import app.controller.BaseScreenController;

public final class CraftingSlotsHolder extends BaseScreenController {
}
