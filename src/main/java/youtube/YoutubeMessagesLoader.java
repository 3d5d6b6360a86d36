package youtube;

import app.mvc.model.BasePresenter;

/**
 * This adds nothing to BasePresenter. All of its behaviour is inherited.
 */
public final class YoutubeMessagesLoader extends BasePresenter {
}
