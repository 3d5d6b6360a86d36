/*
 * Screen controller for bank loans that adds nothing to BaseScreenController beyond a public
 * no-argument constructor.
 */
package app.bank.tabs;

import app.controller.BaseScreenController;

public final class BankLoansController extends BaseScreenController{

    public BankLoansController() {
        super();
    }
}
