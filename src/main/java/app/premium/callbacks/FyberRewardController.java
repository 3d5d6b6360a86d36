package app.premium.callbacks;

import app.controller.BaseScreenController;

/**
 * Drives the AnimationEndListener and PremiumCodeFragment screens.
 */
public class FyberRewardController extends BaseScreenController {
}
