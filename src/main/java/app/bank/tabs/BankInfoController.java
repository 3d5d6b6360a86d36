package app.bank.tabs;

import app.controller.BaseScreenController;

/**
 * Drives the BankInfoView screen.
 */
public class BankInfoController extends BaseScreenController {
}
