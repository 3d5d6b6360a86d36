/*
 * Declares a BaseScreenController subclass that adds no fields or methods of its own.
 */
package app.callbacks4;

import app.controller.BaseScreenController;

public final class MapSearchLoader extends BaseScreenController {
}
