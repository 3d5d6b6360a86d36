/*
 * Declares a final BaseScreenController subclass with no members of its own.
 */
package app.map;

import app.controller.BaseScreenController;

public final class MapRouteCallback extends BaseScreenController {}
