package recruitment;

import quests.QuestsViewController;

/**
 * Presenter of the alliance application form: the answer to an application goes back to the form
 * kept in {@link #view}, which shows its messages and closes on success.
 */
public final class AllianceApplicationController extends QuestsViewController {
}
