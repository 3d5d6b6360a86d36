/*
 * Base callback for the alliance screen openers. Subclasses fix the screen class and the argument
 * bundle in their constructors, and each answer then opens that screen, with the answer as its
 * model.
 */
package alliancecontrollers;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the given screen with the answer and the given arguments.
 */
public class OpenScreenServiceArgs extends AbstractAsyncServiceCallback {
    public final Class screen;
    /**
     * May be null, as the economy and my-group callbacks pass it; the screen then opens without
     * arguments.
     */
    public final Bundle arguments;

    public OpenScreenServiceArgs(Presenter.PresenterCallback callback, Class screen, Bundle arguments) {
        super(callback);
        this.screen = screen;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No presenter callback means there is nothing to open with, so the answer is dropped.
        if (callback != null) {
            callback.openView(new NavigationRequest(screen, result, arguments));
        }
    }
}
