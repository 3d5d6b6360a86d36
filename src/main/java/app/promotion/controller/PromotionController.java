package app.promotion.controller;

import app.controller.BaseScreenController;

/**
 * Drives the PromotionView and PromotionRewardsView screens.
 */
public class PromotionController extends BaseScreenController {
}
