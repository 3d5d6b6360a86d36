package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * A base MVC View interface
 *
 * @param <E> The model that extends Serializable
 * @param <C> The controller that extends IOController
 */
public interface IOView<E extends Serializable, C extends IOController> {

    // Constants
    public static final int REFRESH_SOURCE_BACK = 1;
    public static final int REFRESH_SOURCE_CLOSE = 2;
    /**
     * Bundle key paired with the REFRESH_SOURCE_ codes above.
     */
    public static final String ARG_REFRESH_SOURCE = "arg_refresh_source";

    // Interfaces
    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    /**
     * Separate callbacks for closing by back and closing by the close action.
     */
    public interface OnViewClosedListener {
        void onViewClosedByBack(
                Bundle params);

        void onViewClosedByClose(Bundle arguments);
    }

    /**
     * Pushes a new model into the view.
     */
    public void update(E model);

    /**
     * Set the corresponding controller to this view.
     */
    public void setController(C controller);

    /**
     * Handle errors.
     */
    public void showErrorMessage(int errorMessageId);

    /**
     * Show success messages.
     */
    public void showPositiveMessage(int positiveMessage);

    /**
     * Same as the id variant but takes ready text.
     */
    public void showPositiveMessage(String positiveMessage);

    /**
     * You can override this method and show the warnings in another way. (ex.
     * with TextView and ImageView on top of the screen)
     */
    public void loadVillageMessage(String loadVillageMessage);

    /**
     * Show progress dialog.
     */
    public void showProgressDialog();

    /**
     * Hide progress dialog.
     */
    public void hideProgressDialog();

    /**
     * Refresh the current view according to the given arguments.
     */
    public void refresh(Bundle arguments);

    /**
     * Set the arguments passed to the corresponding view so we can create,load
     * and handle them if necessary.
     */
    public void setParams(Bundle params);

    /**
     * This method is called when a network connection cannot be established. It
     * should return the UI to a state where a user can retry the operation.
     */
    public void onNetworkLost();

    /**
     * This method is called when the View is being reinitiated after a failed
     * network connection.
     */
    public void onNetworkReconnect();

    /**
     * Called when the Back key is pressed.
     */
    public void onBackPressed();

    /**
     * Sets the {@code OnViewCreatedListener}.
     */
    public void setOnViewCreatedListener(
            OnViewCreatedListener onViewCreatedListener);

    /**
     * Sets the {@code OnViewClosedListener}.
     */
    public void setOnViewClosedListener(
            OnViewClosedListener onViewClosedListener);

    /**
     * Enables the root View again after it was disabled.
     */
    public void enableRoot();

    /**
     * Resolves a message id to its text.
     */
    public String getRealString(int messageId);

    public void showLogoutMessage(String errorMessage);

    public String getViewMusic();

    public void showMessagesAndErros();

    /**
     * Receives key codes forwarded from the hosting screen.
     */
    public void onKeyDown(int keyCode);
}
