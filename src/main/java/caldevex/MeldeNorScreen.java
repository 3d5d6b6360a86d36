package caldevex;

import renlarel.MeldeNorProfileController;

/**
 * Adds nothing to MeldeNorProfileController; all behaviour is inherited.
 */
public final class MeldeNorScreen extends MeldeNorProfileController {
}
