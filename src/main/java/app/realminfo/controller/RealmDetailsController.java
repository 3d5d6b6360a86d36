package app.realminfo.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RealmDetailsView, RealmRulesView and RealmRewardsView screens.
 */
public class RealmDetailsController extends BaseScreenController {
}
