package app.alliance.shop.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceShopHistoryView screen.
 */
public class AllianceShopHistoryController extends BaseScreenController {
}
