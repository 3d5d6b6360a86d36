/*
 * Handles two actions on the quest screen: opening a quest tab and taking a tab's reward. Both run
 * the same way. Each creates a QuestsAsyncService whose callback casts the answer to QuestsEntity
 * and passes it, wrapped with QuestsView, to the inherited callback. Either action therefore
 * redisplays the whole quest view with whatever the service returns.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;

public class QuestsController extends AbstractController {

    public void openTab(final int tab) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The cast assumes the service answers with a QuestsEntity or null; any other type
                // throws ClassCastException here. callback is used without a null check, so it
                // must still be set when the answer arrives.
                ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(QuestsView.class, (QuestsEntity) result);
                QuestsController.this.callback.onResult(viewAndModel);
            }
        });
        service.openTab(tab);
    }

    public void takeReward(final int tab) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(QuestsView.class, (QuestsEntity) result);
                QuestsController.this.callback.onResult(viewAndModel);
            }
        });
        // Same flow as openTab; only the service request differs, and the tab index is passed
        // straight through.
        service.takeReward(tab);
    }

}
