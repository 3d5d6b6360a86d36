package app.premium.callbacks;

import app.controller.BaseScreenController;

/**
 * Drives the PremiumOffersView screen.
 */
public class PremiumOffersController extends BaseScreenController {
}
