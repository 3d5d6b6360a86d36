package app.controller;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;

/**
 * Actions a screen can ask of its controller. Results come back through the AsyncCallListener set
 * with setNavigationListener. It is a {@link Presenter} under other names: the presenter calls
 * that the views make are answered by the methods below.
 */
public interface ScreenNavigator extends Presenter {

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
     * It is the presenter callback under other names: each call below is handed on to the
     * presenter callback's own form.
     */
    interface AsyncCallListener extends Presenter.PresenterCallback {
        default void onStartCall() {
            leaveCurrentView();
        }

        default void onFinishCall() {
            onFinish();
        }

        default void onStartWithData(Bundle data, String tag) {
            onNavigate(data, tag);
        }

        void onFailure();

        /**
         * The request is handed on as the presenter's request; addToBackStack is its clearStack.
         */
        default <E extends Serializable> void onResult(NavigationRequest<E> request) {
            app.mvc.model.NavigationRequest<E> presenterRequest =
                    new app.mvc.model.NavigationRequest<>(request.bundle, request.entity, request.viewName);
            presenterRequest.clearStack = request.addToBackStack;
            openView(presenterRequest);
        }
    }

    /**
     * A presenter callback that is not a navigation listener yet is wrapped into one.
     */
    @Override
    default void setCallback(Presenter.PresenterCallback callback) {
        setNavigationListener(callback == null || callback instanceof AsyncCallListener
                ? (AsyncCallListener) callback : ServiceCallbackTarget.of(callback));
    }

    @Override
    default void resetCallback() {
        initListener();
    }

    /**
     * The previous holding: onCreateState loads the previous one, as onCreate2 does for a presenter.
     */
    @Override
    default void onCreate2(Bundle outState) {
        onCreateState(outState);
    }

    /**
     * The next holding: onSaveState loads the next one, as onRestoreState does for a presenter.
     */
    @Override
    default void onRestoreState(Bundle state) {
        onSaveState(state);
    }

    @Override
    default void openPositionScreen(int areaId, int villageId) {
        openMapPosition(areaId, villageId);
    }

    @Override
    default void loadBuyDiamonds() {
        onKeyboardHidden();
    }

    @Override
    default void showProfile(int profileId) {
        loadProfile2(profileId);
    }

    @Override
    default void doCurrentTutorialStep() {
        runCurrentStep();
    }

    @Override
    default void doTutorialReward() {
        runReward();
    }
}
