package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultUpgradeView screen.
 */
public class VaultUpgradeController extends BaseScreenController {
}
