/*
 * Adds nothing to BaseScreenController and inherits all of its behaviour.
 */
package app.spy.callback;

import app.controller.BaseScreenController;

public final class SpyAction extends BaseScreenController {
}
