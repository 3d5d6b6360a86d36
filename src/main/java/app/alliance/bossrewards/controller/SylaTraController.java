package app.alliance.bossrewards.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BossRewardView and SylaTraFragment2 screens.
 */
public class SylaTraController extends BaseScreenController {
}
