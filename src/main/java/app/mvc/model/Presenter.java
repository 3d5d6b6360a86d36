package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;

/**
 * A presenter is a {@link Controller} under other names: the Controller calls that the views make
 * are answered by the presenter's own methods below.
 */
public interface Presenter extends Controller {
    /**
     * Receives async lifecycle events and navigation requests from a presenter.
     */
    interface PresenterCallback {
        void onFinish();

        <E extends Serializable> void openView(NavigationRequest<E> request);

        /**
         * A request starts (DispatcherActivity leaves its current view meanwhile).
         */
        void leaveCurrentView();

        void onNavigate(Bundle arguments, String viewName);

        void onFailure();

        /**
         * Takes the screen registered under viewName (and the screens above it) off the back
         * stack, so that opening it again leaves one instance; listeners that hold no screens
         * have nothing to remove.
         */
        default void removeScreen(Bundle arguments, String viewName) {
        }
    }

    void setCallback(PresenterCallback callback);

    void onCreate2(Bundle outState);

    void setUpdateListener(HoldingsController.HoldingsResultListener listener);

    void doActivateBeginnerProtection(boolean deactivate);

    void loadBuyDiamonds();

    void resetCallback();

    /**
     * BasePresenter passes these two values on as the "x" and "y" of the map position.
     */
    void openPositionScreen(int areaId, int villageId);

    void onRestoreState(Bundle state);

    void showProfile(int profileId);

    void doCurrentTutorialStep();

    void doTutorialReward();

    void resetUpdateListener();

    /**
     * The callback of a controller is taken as it is when it is a presenter callback too (as the
     * activity is), else wrapped into one.
     */
    @Override
    default void setCallback(Controller.ControllerCallback callback) {
        setCallback(callback instanceof PresenterCallback ? (PresenterCallback) callback
                : (PresenterCallback) ServiceCallbackTarget.of(callback));
    }

    @Override
    default void setCancelCallback() {
        resetCallback();
    }

    @Override
    default void setUpdateListener(MapController.ViewResultListener updateListener) {
        HoldingsController.HoldingsResultListener listener = null;
        if (updateListener != null) {
            listener = (arguments, result) -> updateListener.onViewResult(result, arguments);
        }
        setUpdateListener(listener);
    }

    /**
     * The next holding: onRestoreState loads the next one, as init does for a controller.
     */
    @Override
    default void init(Bundle initData) {
        onRestoreState(initData);
    }

    /**
     * The previous holding: onCreate2 loads the previous one, as refresh does for a controller.
     */
    @Override
    default void refresh(Bundle refreshData) {
        onCreate2(refreshData);
    }

    @Override
    default void openMap(int x, int y) {
        openPositionScreen(x, y);
    }

    @Override
    default void runCurrentStep() {
        doCurrentTutorialStep();
    }

    @Override
    default void claimReward() {
        doTutorialReward();
    }

    @Override
    default void activateBeginnerProtection(boolean finishSurvey) {
        doActivateBeginnerProtection(finishSurvey);
    }

    @Override
    default void buyDiamonds() {
        loadBuyDiamonds();
    }

    @Override
    default void openProfileTab(int tab) {
        showProfile(tab);
    }

    @Override
    default void clearUpdateListener() {
        resetUpdateListener();
    }
}
