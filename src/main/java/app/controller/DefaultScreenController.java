/*
 * Concrete controller that uses BaseScreenController's behavior without changes.
 */
package app.controller;

public final class DefaultScreenController extends BaseScreenController {
}
