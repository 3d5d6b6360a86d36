/*
 * Forwards the dispatch result to the presenter's update listener with a null bundle, and does
 * nothing else.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsDispatchCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter; 
    
    public QuestsDispatchCallback(ServiceRequestPresenter presenter, 
    		ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
    	// The update listener is dereferenced directly, so it must be set before the result
    	// arrives.
    	serviceRequestPresenter.updateListener.onResult(null, entity);
    }
}
