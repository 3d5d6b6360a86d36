/*
 * An observer that only passes its target to the base observer constructor and adds no behavior.
 */
package app.startup;

import app.observe.BaseObserver;

import org.pelrirel.android.v6.util.ObservableTarget;

public final class UtilObserver extends BaseObserver {
    public UtilObserver(ObservableTarget target) {
        super(target);
    }
}
