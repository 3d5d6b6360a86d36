package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;

/**
 * "Great people" -> "Profile" fragment controller.
 */
public final class MeldeNorProfileController extends AbstractPersonProfileController {
}
