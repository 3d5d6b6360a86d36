package app.alliance.bonuses.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceBonusesListView and AllianceBonusesInfoView screens.
 */
public class AllianceBonusesListController extends BaseScreenController {
}
