package app.enemylookup.controller;

import app.controller.BaseScreenController;

/**
 * Drives the EnemyLookupDialog and EnemyDetailsDialog screens.
 */
public class LeaderPresenter extends BaseScreenController {
}
