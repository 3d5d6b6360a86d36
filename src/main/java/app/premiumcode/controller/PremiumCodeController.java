package app.premiumcode.controller;

import app.controller.BaseScreenController;

/**
 * Drives the PremiumCodeResultFragment screen.
 */
public class PremiumCodeController extends BaseScreenController {
}
