/*
 * Drives private messaging by listing threads, opening a conversation, sending, reporting, marking
 * as read, ignoring and deleting. Each service-backed method creates a MessagesPrivateAsyncService
 * through AsyncServiceFactory with an anonymous callback, then issues one request. Results take
 * one of two routes. The two load methods wrap the result in a ViewAndModel for callback.onResult,
 * which opens a view. The reload and action methods pass the raw result to
 * updateListener.updateReceived instead of naming a view. Both routes are skipped when callback is
 * null at the moment the result arrives. openPlayersSearch makes no request and opens its view at
 * once.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import app.map.search.PlayerSearchFragment;

public class MessagesPrivateController extends AbstractController {
    /**
     * page is passed to loadPrivate unchanged, and the result opens PrivateMessagesFragment.
     */
    public void loadPrivateMessagesList(int page) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    ViewAndModel<MessagesPrivateEntity> viewAndModel = new ViewAndModel<MessagesPrivateEntity>(PrivateMessagesFragment.class, (MessagesPrivateEntity) result);
                    MessagesPrivateController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.loadPrivate(page);
    }

    /**
     * Issues the same request as loadPrivateMessagesList. The difference is that the result goes
     * to updateListener with null params instead of opening a new fragment.
     */
    public void reloadPrivateMessagesList(int page) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService
                (MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    // The guard tests callback, but the result is delivered through
                    // updateListener. Both fields must be set for a reload to reach anyone.
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.loadPrivate(page);
    }

    /**
     * userId is read inside the anonymous class, so it must stay effectively final, and it is
     * never reassigned here.
     */
    public void loadPrivateMessageConversation(int userId, int page) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    Bundle params = new Bundle();
                    // The entity is sent with a Bundle carrying userId, so
                    // PrivateConversationFragment gets the conversation partner's id alongside the
                    // messages.
                    params.putInt("userId", userId);
                    ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<MessagesPrivateConversationEntity>(PrivateConversationFragment.class, (MessagesPrivateConversationEntity) result, params);
                    MessagesPrivateController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.openPrivateMessageThread(userId, page);
    }

    /**
     * Repeats the conversation request but sends no Bundle. The listener receives only the result
     * and null params.
     */
    public void reloadPrivateMessageConversation(int userId, int page) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.openPrivateMessageThread(userId, page);
    }

    /**
     * Sends messageIds to reportMsg. Whatever the service returns is handed to updateListener
     * without checking.
     */
    public void reportMessages(Integer[] messageIds) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.reportMsg(messageIds);
    }

    /**
     * type and userIds are passed to markAsRead unchanged. What type means is left to the service.
     */
    public void markAsRead(int type, Integer[] userIds) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.markAsRead(type, userIds);
    }

    /**
     * Asks the service to ignore the given users. The outcome reaches updateListener with null
     * params.
     */
    public void ignore(Integer[] userIds) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.ignoreMsg(userIds);
    }

    /**
     * Deletes by item ids. It overloads the UserId[] version below, and Java picks between them by
     * the argument's static array type. A bare delete(null) matches both and does not compile.
     */
    public void delete(Integer[] itemsIds) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(
                MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.deleteMsg(itemsIds);
    }

    /**
     * Deletes by MessagesPrivateAsyncService.UserId entries instead of plain item ids. Both
     * versions end in deleteMsg and report through updateListener.
     */
    public void delete(MessagesPrivateAsyncService.UserId[] userIds) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(
                MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    MessagesPrivateController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.deleteMsg(userIds);
    }

    public void sendMessage(int userId, String text) {
        MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesPrivateController.this.callback != null) {
                    // Only this method sends a non-null Bundle, with from_send set to true. That
                    // lets the listener tell a send result apart from reload and action results,
                    // which arrive with null params.
                    Bundle params = new Bundle();
                    params.putBoolean("from_send", true);
                    MessagesPrivateController.this.updateListener.updateReceived(result, params);
                }
            }
        });
        service.sendMessage(userId, text);
    }

    /**
     * No service call is made. PlayerSearchFragment opens at once with a null model and a Bundle
     * holding 7 under arg_from.
     */
    public void openPlayersSearch() {
        Bundle params = new Bundle();
        params.putInt("arg_from", 7);
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(
                PlayerSearchFragment.class, null, params);
        // Unlike the service callbacks, this reads callback directly, with no null check.
        callback.onResult(viewAndModel);
    }
}
