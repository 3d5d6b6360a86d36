/*
 * Forwards a finished daily-quests result to the listener as a request to show
 * DailyQuestsFragment, together with the argument bundle given at construction.
 */
package app.dailyquests;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsArgsRetryCallback extends AbstractAsyncServiceCallback {
    /**
     * Stored once and passed unchanged with every forwarded result.
     */
    public final Bundle arguments;

    public DailyQuestsArgsRetryCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public final <T extends Serializable> void onServiceResult(T result) {
        // A missing listener or a null result ends the call with nothing sent, so the fragment is
        // never reopened without data.
        if (callback != null && result != null) {
            callback.onResult(new NavigationRequest<>(DailyQuestsFragment.class, result,arguments));
        }
    }
}
