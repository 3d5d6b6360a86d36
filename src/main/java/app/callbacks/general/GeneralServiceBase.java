/*
 * Empty final subclass of MeldeNorProfileController that adds no members.
 */
package app.callbacks.general;

import renlarel.MeldeNorProfileController;

public final class GeneralServiceBase extends MeldeNorProfileController {
}
