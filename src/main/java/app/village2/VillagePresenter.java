/*
 * Adds nothing to BaseScreenController. VillageActionCallback and VillageSimpleCallback read its
 * inherited updateListener.
 */
package app.village2;

import app.controller.BaseScreenController;

public final class VillagePresenter extends BaseScreenController {
}
