package app.dynasty.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DynastyView screen.
 */
public class DynastyController extends BaseScreenController {
}
