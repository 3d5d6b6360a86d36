package app.heroes.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HeroDetailsView and HeroSkillsView screens.
 */
public class HeroDetailsController extends BaseScreenController {
}
