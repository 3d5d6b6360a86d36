package app.crafting.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RelicInfoDialog screen.
 */
public class RelicInfoController extends BaseScreenController {
}
