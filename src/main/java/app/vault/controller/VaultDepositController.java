package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultDepositView screen.
 */
public class VaultDepositController extends BaseScreenController {
}
