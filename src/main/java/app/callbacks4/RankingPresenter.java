/*
 * Adds nothing to BaseScreenController; all its behavior is inherited.
 */
package app.callbacks4;

import app.controller.BaseScreenController;

public final class RankingPresenter extends BaseScreenController {
}
