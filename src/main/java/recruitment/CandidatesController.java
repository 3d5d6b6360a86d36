package recruitment;

import quests.QuestsViewController;

/**
 * Presenter of the alliance candidates screen. The screen starts each request with a callback of
 * this package; answers that update the shown list go back to the screen kept in {@link #view},
 * answers that rebuild the list open the screen again through the callback.
 */
public final class CandidatesController extends QuestsViewController {
}
