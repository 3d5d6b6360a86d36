package app.alliance.bank.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AllianceBankView screen.
 */
public class AllianceBankController extends BaseScreenController {
}
