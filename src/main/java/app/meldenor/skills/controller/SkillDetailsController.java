package app.meldenor.skills.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SkillDetailsView, SkillUpgradeView and SkillInfoView screens.
 */
public class SkillDetailsController extends BaseScreenController {
}
