package announcements;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * The player actions both announcement boards share; answers go to the screen, the presenter's
 * update listener.
 */
public abstract class AnnouncementsPresenter extends BasePresenter implements AnnouncementsController {

    @Override
    public final void invite(int userId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, toScreen(null)).invite(userId);
    }

    @Override
    public final void openPlayer(int userId) {
        Bundle extras = new Bundle();
        extras.putInt("userId", userId);
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, toScreen(extras)).openPlayer(userId);
    }

    /** A callback that hands the answer with the extras to the screen. */
    public final AbstractAsyncServiceCallback toScreen(final Bundle extras) {
        return new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (updateListener != null) {
                    updateListener.onResult(extras, result);
                }
            }
        };
    }

    /** A callback that opens the board's screen anew with the answer. */
    public final AbstractAsyncServiceCallback openScreen(final Class screen) {
        return new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    callback.openView(new NavigationRequest(screen, result, null));
                }
            }
        };
    }

    /** The announcements service with the given callback. */
    public static TribuneAnnouncementsService service(AbstractAsyncServiceCallback serviceCallback) {
        return AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class, serviceCallback);
    }
}
