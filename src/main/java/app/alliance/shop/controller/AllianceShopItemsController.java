package app.alliance.shop.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceShopItemsView screen.
 */
public class AllianceShopItemsController extends BaseScreenController {
}
