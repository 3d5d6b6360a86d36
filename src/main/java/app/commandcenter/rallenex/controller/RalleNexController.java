package app.commandcenter.rallenex.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RalleNexFragment screen.
 */
public class RalleNexController extends BaseScreenController {
}
