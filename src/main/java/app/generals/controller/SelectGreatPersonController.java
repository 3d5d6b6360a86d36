package app.generals.controller;

import app.meldenor.callbacks.MeldeNorProfileController;

/**
 * Drives the SelectGeneralInDefenseFragment and SelectGovernorFragment screens.
 */
public class SelectGreatPersonController extends MeldeNorProfileController {
}
