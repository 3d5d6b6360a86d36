package youtube;

import app.mvc.model.BasePresenter;

import ui.youtube.YoutubeMessagesFragment;

/**
 * Presenter of the youtube messages list. Its behaviour is BasePresenter's; it also holds the
 * fragment that shows the list, which sets itself here once its layout is ready.
 */
public final class YoutubeMessagesLoader extends BasePresenter {
    public YoutubeMessagesFragment listener;
}
