package app.promo.controller;

import app.controller.BaseScreenController;

/**
 * Drives the PromoBonusesFragment screen.
 */
public class PromoBonusesController extends BaseScreenController {
}
