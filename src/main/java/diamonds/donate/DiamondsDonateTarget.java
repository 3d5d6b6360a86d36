/*
 * Empty screen controller subtype that adds nothing to BaseScreenController.
 */
package diamonds.donate;

import app.controller.BaseScreenController;

public final class DiamondsDonateTarget extends BaseScreenController {}
