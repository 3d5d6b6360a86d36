package app.generals.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SelectGeneralInDefenseFragment and SelectGovernorFragment screens.
 */
public class SelectGreatPersonController extends BaseScreenController {
}
