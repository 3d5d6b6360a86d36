package app.meldenor.skills.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SkillsFragment, SkillsTabView, SkillsMilitaryView, SkillsEconomyView,
 * SkillsAdministrationView and SkillsBonusView screens.
 */
public class SkillsController extends BaseScreenController {
}
