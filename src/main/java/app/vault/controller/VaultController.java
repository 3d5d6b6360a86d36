package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultFragment screen.
 */
public class VaultController extends BaseScreenController {
}
