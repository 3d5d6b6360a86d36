package app.controller;

import android.os.Bundle;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

/**
 * Actions a screen can ask of its controller. Results come back through the AsyncCallListener set
 * with setNavigationListener.
 */
public interface ScreenNavigator {

    void onCreateState(Bundle argsToReturn);

    void onSaveState(Bundle outState);

    void onKeyboardHidden();

    /**
     * @param x X coordinate
     * @param y Y coordinate
     */
    void openMapPosition(int x, int y);

    void loadProfile2(int type);

    void doActivateBeginnerProtection(boolean isAttackingBack);

    void setUpdateListener(HoldingsController.HoldingsResultListener updateListener);

    void resetUpdateListener();

    void setNavigationListener(AsyncCallListener callback);

    void initListener();

    void runCurrentStep();

    void runReward();

    /**
     * Receives async call lifecycle events and the navigation request built from a service result.
     */
    interface AsyncCallListener {
        void onStartCall();

        void onFinishCall();

        void onStartWithData(Bundle data, String tag);

        void onFailure();

        <E extends Serializable> void onResult(NavigationRequest<E> request);
    }
}
