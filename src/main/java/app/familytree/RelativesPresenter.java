package app.familytree;

import app.meldenor.callbacks.MeldeNorProfileController;

/**
 * Profile controller for relatives; adds nothing to MeldeNorProfileController.
 */
public final class RelativesPresenter extends MeldeNorProfileController {
}
