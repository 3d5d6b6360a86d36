package app.specialoffers;

import app.controller.BaseScreenController;

/**
 * Drives the SpecialOfferDetailView screen.
 */
public class SpecialOfferDetailController extends BaseScreenController {
}
