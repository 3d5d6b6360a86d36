package app.village.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VillageDetailsView screen.
 */
public class VillageDetailsController extends BaseScreenController {
}
