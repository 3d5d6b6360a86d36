package app.chests.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ChestPage, ChestRewardsView, ChestOpenView, ChestListView, ChestPurchaseView and
 * ChestInfoView screens.
 */
public class ChestPageController extends BaseScreenController {
}
