/*
 * Update callback for daily quests that passes its listener, holdings host and arguments straight
 * to UpdateAsyncServiceCallback.
 */
package app.dailyquests;

import android.os.Bundle;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;

import app.map.holdings.HoldingsController;

public final class DailyQuestsStartCallback extends UpdateAsyncServiceCallback {

    public DailyQuestsStartCallback(ScreenNavigator.AsyncCallListener listener, HoldingsController.HoldingsResultListener host, Bundle args) {
        super(listener, host, args);
    }

    /**
     * Nothing runs here when a service call starts; the inherited hook is replaced, not extended.
     */
    @Override
    public final void onServiceCallStart() {
    }
}
