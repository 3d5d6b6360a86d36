package app.shell.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ShellScreen screen.
 */
public class ShellScreenController extends BaseScreenController {
}
