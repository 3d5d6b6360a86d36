package app.specialoffers;

import app.controller.BaseScreenController;

/**
 * Drives the BigThreePromotionView screen.
 */
public class BigThreePromotionController extends BaseScreenController {
}
