package app.zalraNo;

import renlarel.MeldeNorProfileController;

/**
 * Reuses MeldeNorProfileController unchanged.
 */
public final class ZalraNoController extends MeldeNorProfileController {
}
