/*
 * A final BaseScreenController subtype with no members; CraftingTargetCallback reads its inherited
 * updateListener.
 */
package app.crafting;

import app.controller.BaseScreenController;

public final class CraftingTargetHolder extends BaseScreenController {
}
