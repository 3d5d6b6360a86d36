/*
 * Adds nothing to MeldeNorProfileController; result callbacks reach its inherited updateListener.
 */
package caldevex;

import renlarel.MeldeNorProfileController;

public final class MeldeNorController extends MeldeNorProfileController {
}
