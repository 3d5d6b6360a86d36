/*
 * Ignores the service result it receives and instead starts a new achievements load, whose result
 * goes through a QuestsTabFallbackCallback bound to the fragment's navigationListener.
 */
package app.quests2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;

import app.controller.ScreenNavigator;

public final class QuestsAchievementsCallback extends AbstractAsyncServiceCallback {
    public final QuestsFragment fragment;

    public QuestsAchievementsCallback(QuestsFragment fragment, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A fresh service and callback are created on each result, so every delivery here triggers
        // another loadAchievments request.
        QuestsAsyncService questsAsyncService = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new QuestsTabFallbackCallback(fragment.navigationListener));
        questsAsyncService.loadAchievments();
    }
}
