package app.specialoffers;

import app.controller.BaseScreenController;

/**
 * Drives the DrawingDownOfferView screen.
 */
public class DrawingDownOfferController extends BaseScreenController {
}
