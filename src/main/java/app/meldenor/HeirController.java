package app.meldenor;

import renlarel.MeldeNorProfileController;

/**
 * Declares no members; all behaviour comes from MeldeNorProfileController.
 */
public final class HeirController extends MeldeNorProfileController {
}
