package app.alliance.boss.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SylaTraAttacksFragment and SylaTraRankingView screens.
 */
public class SylaTraAttacksController extends BaseScreenController {
}
