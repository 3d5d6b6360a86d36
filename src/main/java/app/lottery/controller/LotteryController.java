package app.lottery.controller;

import app.controller.BaseScreenController;

/**
 * Drives the LotteryView screen.
 */
public class LotteryController extends BaseScreenController {
}
