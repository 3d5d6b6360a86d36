package app.quests;

import app.controller.BaseScreenController;
import common.DestroyBundleFactory;

/**
 * Holds the listener that QuestsListenerCallback delivers results to.
 */
public class QuestsCallbackHolder extends BaseScreenController {
    public DestroyBundleFactory.AdFragmentHost listener;
}
