package app.meldenor;

import renlarel.MeldeNorProfileController;

/**
 * Adds nothing to MeldeNorProfileController. Being final, it cannot be subclassed.
 */
public final class MeldeNorBaseController extends MeldeNorProfileController {

}
