package app.messages.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;

/**
 * Controller of the private message screens (list, conversation, new message). Its requests report
 * to updateListener, the screen that is shown; openConversation opens a conversation screen.
 */
public final class MessagesPrivateController extends BaseScreenController {

    /**
     * Loads the first page of the conversation with the given player and opens it, with "userId"
     * in its arguments.
     */
    public final void openConversation(final int userId) {
        AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(navigationListener) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (navigationListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", userId);
                    navigationListener.onResult(new NavigationRequest(PrivateConversationFragment.class, result, bundle));
                }
            }
        }).openPrivateMessageThread(userId, 1);
    }
}
