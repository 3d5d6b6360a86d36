package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.map.MapController;

/**
 * The Controller interface is the base interface for all controllers. Controller is called when some event occurs in
 * the view (request new data or action is performed that needs to trigger logic chain). Once the controller gets the
 * data from the service its responsibility is to call the callbacks of the view and pass the data.
 */
public interface Controller {

	/**
	 * Sets callback implemented by the    controller owner
	 * to the controller.
	 * @param callback	The callback.
     */
	void setCallback(ControllerCallback callback);

	/**
	 * Assigns to a predefined cancel callback(empty ops)  that is used when the real one is passed to be canceled.
	 */
	void setCancelCallback();


	/**
	 * Receives results meant to update an open screen in place, as refreshVillage and
	 * updateRealmViews do.
	 */
	void setUpdateListener(MapController.ViewResultListener updateListener);

	/**
	 * 	init method is intended to be used before the view is actually show. Run various initialisations.
	 * @see BaseController
	 */
	void init(Bundle initData);

    /**
     * Refresh method is intended to be used before the view is actually show. Run various updates on the model.
     * @see BaseController
     */
    void refresh(Bundle refreshData);

	/**
     * Opens the map.
     * 
     * @param x The prefered x coordinate for the map.
     * @param y The prefered y coordinate for the map.
     */
    void openMap(int x, int y);


    /**
     * In BaseController these do nothing unless a tutorial service is set.
     */
    void runCurrentStep();

    void claimReward();

    void activateBeginnerProtection(boolean finishSurvey);


    /**
     * Opens the diamond purchase view once the service returns.
     */
    void buyDiamonds();

    /**
     * Opens the player's profile fragment with the specified tab.
     * @param tab index of the tab, 0 to 3
     */
    void openProfileTab(int tab);

    /**
     * Swaps an existing update listener for a logging no-op so late results are ignored.
     */
    void clearUpdateListener();

    /** Called when the soft keyboard was hidden while the view was showing. */
    void onKeyboardHidden();


    /**
     * The ControllerCallback interface describes the operations that Controller might call on the view.
     */
    interface ControllerCallback {

        <E extends Serializable> void onViewAndModel(ViewAndModel<E> viewAndModel);

        /**
         * Opens new view based on view class name and a param bundle.
         *
         * @param viewClassName The name of the view class.
         * @param bundle The parameters needed to be send to the new view.
         */
        void onOpenView(String viewClassName, Bundle bundle);

        /**
         * Called around each async service request, which reports a failure through
         * onAsyncFailure.
         */
        void onAsyncStart();

        void onAsyncFinish();

        void onAsyncFailure();

        /**
         * The arguments registered for each view (by its class name) before it is opened; the
         * host hands them to the view it opens under that name.
         */
        Map<String, Bundle> VIEW_ARGUMENTS = new HashMap<String, Bundle>();

        /**
         * Registers the arguments the view of the given class name gets when it opens next; a null
         * bundle is registered too, which clears earlier arguments.
         */
        default void setViewArguments(String viewClassName, Bundle args) {
            VIEW_ARGUMENTS.put(viewClassName, args);
        }

        /**
         * Same as setViewArguments.
         */
        default void putViewArguments(String viewClassName, Bundle args) {
            setViewArguments(viewClassName, args);
        }
    }

}
