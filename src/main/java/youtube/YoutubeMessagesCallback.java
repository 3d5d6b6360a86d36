/*
 * Turns a youtube messages service result into a request to open YoutubeMessagesFragment with that
 * result as its model.
 */
package youtube;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ui.youtube.YoutubeMessagesFragment;

public final class YoutubeMessagesCallback extends AbstractAsyncServiceCallback {

    @SuppressWarnings("unchecked")
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback the result is dropped; otherwise it must be a
        // YoutubeMessagesEntity, and null is passed as the request's third argument.
        if (callback != null) {
            YoutubeMessagesEntity model = (YoutubeMessagesEntity) result;
            NavigationRequest request = new NavigationRequest(YoutubeMessagesFragment.class,
                    model, null);
            callback.openView(request);
        }
    }

    public YoutubeMessagesCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
