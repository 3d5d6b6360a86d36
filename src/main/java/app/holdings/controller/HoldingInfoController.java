package app.holdings.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HoldingInfoView screen.
 */
public class HoldingInfoController extends BaseScreenController {
}
