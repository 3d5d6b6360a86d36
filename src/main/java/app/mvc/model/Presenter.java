package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;

public interface Presenter {
    /**
     * Receives async lifecycle events and navigation requests from a presenter.
     */
    interface PresenterCallback {
        void onFinish();

        <E extends Serializable> void openView(NavigationRequest<E> request);

        void onStart();

        void onNavigate(Bundle arguments, String viewName);

        void onFailure();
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
}
