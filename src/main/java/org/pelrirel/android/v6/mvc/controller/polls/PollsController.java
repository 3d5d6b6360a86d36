/*
 * Sends poll answers and reward claims through a PollsAsyncService, and starts an email
 * confirmation through a ConfirmEmailAsyncService. Each method builds a new service with a
 * callback wrapping controllerCallback and then fires the request. The email reply is cast to
 * ConfirmEmailEntity and wrapped in a ViewAndModel for ConfirmEmailView. Poll replies are not
 * wrapped in a ViewAndModel; they are handed straight to updateListener.onViewResult.
 */
package org.pelrirel.android.v6.mvc.controller.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.misc.ConfirmEmailView;

public final class PollsController extends BaseController {

    public final void confirmEmail() {
        ConfirmEmailAsyncService service = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The cast expects the service to return a ConfirmEmailEntity; any
                            // other type throws ClassCastException here.
                            ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class,
                                    (ConfirmEmailEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.confirmEmail();
    }

    /**
     * type and pollId go to the service along with the free-text answer; the same sendAnswer name
     * takes an Integer array for choice answers.
     */
    public final void sendTextAnswer(int type, int pollId, String answer) {
        PollsAsyncService service = AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {

                            // The reply goes back through updateListener with a null second
                            // argument instead of opening a new view.
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        service.sendAnswer(type, pollId, answer);
    }

    /**
     * values holds the chosen options as boxed Integers, passed unchanged to the overload of
     * sendAnswer that takes an array.
     */
    public final void sendChoiceAnswer(int type, int pollId, Integer[] values) {
        PollsAsyncService service = AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        service.sendAnswer(type, pollId, values);
    }

    public final void claimReward2() {
        PollsAsyncService service = AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.onViewResult(result, null);
                        }
                    }
                });
        service.receiveReward();
    }
}
