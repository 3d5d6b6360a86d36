package zalrano;

import app.meldenor.callbacks.MeldeNorProfileController;

/**
 * Empty subclass; all its behaviour comes from MeldeNorProfileController.
 */
public final class ZalraNoScreen extends MeldeNorProfileController {
}
