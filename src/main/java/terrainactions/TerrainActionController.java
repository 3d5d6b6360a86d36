package terrainactions;

import app.controller.BaseScreenController;

/**
 * Controller of the terrain popup of the global map: the popup starts each action with a
 * callback of this package (or of app.map); answers that open a screen go through
 * {@link #navigationListener}, the others to {@link #updateListener} (the map).
 */
public final class TerrainActionController extends BaseScreenController {
}
