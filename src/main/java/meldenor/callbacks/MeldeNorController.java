/*
 * Declares no members and adds nothing to BaseScreenController.
 */
package meldenor.callbacks;

import app.controller.BaseScreenController;

public final class MeldeNorController extends BaseScreenController {
}
