package app.specialoffers;

import app.controller.BaseScreenController;

/**
 * Drives the SpecialOfferView screen.
 */
public class SpecialOfferController extends BaseScreenController {
}
