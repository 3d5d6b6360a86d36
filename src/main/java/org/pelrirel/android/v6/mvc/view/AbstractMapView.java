package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.IOController;

/**
 * A base {@link IOView IOView} class for a map view.
 *
 * @param <E> The model that extends Serializable
 * @param <C> The controller that extends IOController
 */
public abstract class AbstractMapView<E extends Serializable, C extends IOController> extends
        AbstractView<E, C> {

    /**
     * Callbacks for when the mission drawer state changes.
     */
    public interface OnMissionDrawerStateChangeListener {

        public void onMissionDrawerScrollStarted();

        public void onMissionDrawerShown();

        public void onMissionDrawerHidden();
    }

    /**
     * Created in onCreate; adding, removing or notifying before that fails.
     */
    private List<OnMissionDrawerStateChangeListener> missionDrawerStateChangeListeners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missionDrawerStateChangeListeners = new LinkedList<OnMissionDrawerStateChangeListener>();
    }

    /**
     * Adds an OnMissionDrawerStateChangeListener to the view.
     *
     * @param listener The listener to be added.
     */
    public void addOnMissionDrawerStateChangeListener(OnMissionDrawerStateChangeListener listener) {
        // Null is ignored. Duplicates are kept and each copy is notified.
        if (listener != null) {
            missionDrawerStateChangeListeners.add(listener);
        }
    }

    /**
     * Removes an OnMissionDrawerStateChangeListener from the view.
     *
     * @param listener The listener to be removed.
     */
    public void removeOnMissionDrawerStateChangeListener(
            OnMissionDrawerStateChangeListener listener) {
        if (listener != null) {
            // Removes only the first matching entry.
            missionDrawerStateChangeListeners.remove(listener);
        }
    }

    protected void notifyMissionDrawerScrollStarted() {
        // A listener that adds or removes listeners during notification makes the LinkedList
        // iterator throw ConcurrentModificationException.
        for (OnMissionDrawerStateChangeListener listener : missionDrawerStateChangeListeners) {
            listener.onMissionDrawerScrollStarted();
        }
    }

    protected void notifyMissionDrawerShown() {
        for (OnMissionDrawerStateChangeListener listener : missionDrawerStateChangeListeners) {
            listener.onMissionDrawerShown();
        }
    }

    protected void notifyMissionDrawerHidden() {
        for (OnMissionDrawerStateChangeListener listener : missionDrawerStateChangeListeners) {
            listener.onMissionDrawerHidden();
        }
    }
}
