/*
 * A final BaseScreenController subtype with no members; CraftingRequestCallback reads its
 * inherited updateListener.
 */
package app.crafting;

import app.controller.BaseScreenController;

public final class CraftingCallbackHolder extends BaseScreenController {
}
