/*
 * Declares the contract each social-login provider implements: lifecycle hooks, forwarding of
 * activity results, login and logout, friend and profile loading, and message sending. Results
 * come back asynchronously through DataCallback, which reports either a value or an error text.
 * UserCallback adds a cancel outcome for login.
 */
package org.pelrirel.android.v6.authentication;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public interface AuthenticationService {

    void init();

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void login(AbstractView<? extends Serializable, ? extends Controller> view, Bundle extra, UserCallback callback);

    void logout(DataCallback<Object> callback);

    void loadFriends(int friendsCount, int offset, DataCallback<FriendList> callback);

    void getFriendProfile(long friendId, DataCallback<Object> callback);

    void sendMessage(String message, DataCallback<Integer> callback);

    void attachView(AbstractView<? extends Serializable, ? extends Controller> view);

    /**
     * Receives the outcome of a request. Implementations in this package may pass null as
     * errorText.
     */
    interface DataCallback<Data> {
        void onSuccess(Data data);

        void onError(String errorText);
    }

    interface UserCallback extends DataCallback<UserData> {

        void onCancel();
    }
}
