package app.familytree;

import app.meldenor.callbacks.MeldeNorProfileController;

/**
 * Profile controller for offsprings; adds nothing to MeldeNorProfileController.
 */
public final class OffspringsPresenter extends MeldeNorProfileController {
}
