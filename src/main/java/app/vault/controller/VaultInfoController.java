package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultInfoView screen.
 */
public class VaultInfoController extends BaseScreenController {
}
