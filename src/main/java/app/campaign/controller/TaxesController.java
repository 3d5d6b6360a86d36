package app.campaign.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TaxesDialog screen.
 */
public class TaxesController extends BaseScreenController {
}
