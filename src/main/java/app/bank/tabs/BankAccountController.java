package app.bank.tabs;

import app.controller.BaseScreenController;

/**
 * Drives the BankLoansView, BankDepositsView and BankHistoryView screens.
 */
public class BankAccountController extends BaseScreenController {
}
