package app.familytree;

import app.meldenor.callbacks.MeldeNorProfileController;

/**
 * Profile controller for the family tree; adds nothing to MeldeNorProfileController.
 */
public final class FamilyTreePresenter extends MeldeNorProfileController {
}
