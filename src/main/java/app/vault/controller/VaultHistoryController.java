package app.vault.controller;

import app.controller.BaseScreenController;

/**
 * Drives the VaultHistoryView screen.
 */
public class VaultHistoryController extends BaseScreenController {
}
