package app.alliance.shop.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceShopView screen.
 */
public class AllianceShopController extends BaseScreenController {
}
