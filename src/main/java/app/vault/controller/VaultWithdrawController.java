package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultWithdrawView screen.
 */
public class VaultWithdrawController extends BaseScreenController {
}
