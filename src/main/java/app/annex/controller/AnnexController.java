package app.annex.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AnnexDispatcherView, AnnexTerrainsView, AnnexModifiersView, AnnexProvinceView and AnnexCityView screens.
 */
public class AnnexController extends BaseScreenController {
}
