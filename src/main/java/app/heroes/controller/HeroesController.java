package app.heroes.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HeroesView screen.
 */
public class HeroesController extends BaseScreenController {
}
