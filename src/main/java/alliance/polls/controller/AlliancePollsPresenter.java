/*
 * Declares a poll presenter type that adds nothing to what QuestsViewController supplies.
 */
package alliance.polls.controller;

import quests.QuestsViewController;

public final class AlliancePollsPresenter extends QuestsViewController {
}
