package app.alliance.shop.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceShopOffersView screen.
 */
public class AllianceShopOffersController extends BaseScreenController {
}
