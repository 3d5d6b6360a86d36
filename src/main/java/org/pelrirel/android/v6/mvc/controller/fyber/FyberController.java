/*
 * Requests data for FyberView and reports events to the FyberAsyncService. Each method reads the
 * app version name from the given Context and sends it along with the active platform id from
 * AdsManager. The methods differ in where the answer goes: to FyberView through the controller
 * callback, to a view result listener, or to no callback at all.
 */
package org.pelrirel.android.v6.mvc.controller.fyber;

import android.content.Context;

import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.util.AppVersionInfo;

public class FyberController extends BaseController {
    // the event type and ad type are fixed here; the parameters are not sent
    public final void loadFyberData(int eventTypeId, int AdType, Context c) {
        String appVersion = AppVersionInfo.getVersionName(c);
        // AsyncServiceCallbackForView ties the result to FyberView through controllerCallback.
        AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(controllerCallback, FyberView.class, null);
        FyberAsyncService fyberService = AsyncServiceFactory.createAsyncService(
        		FyberAsyncService.class, callback);
        fyberService.loadFyberData(5, 1, appVersion, AdsManager.getActivePlatformId());
    }

    /**
     * Being static, this method needs no controller instance and so has no controllerCallback. The
     * factory gets a null callback, so no result handler is registered.
     */
    public static void sendFyberStats(int eventTypeId, int AdType, Context c) {
        String appVersion = AppVersionInfo.getVersionName(c);
        FyberAsyncService fyberService = AsyncServiceFactory.createAsyncService(
        		FyberAsyncService.class, null);
        fyberService.sendFyberStats(eventTypeId, AdType, appVersion, AdsManager.getActivePlatformId());
    }

    /**
     * The listener is wrapped in an UpdateAsyncServiceCallback together with controllerCallback,
     * and that callback is handed to the service.
     */
    public final void sendFyberStatsWithListener(int eventTypeId, int AdType, Context c, MessageActionsController.ViewResultListener listener) {		
    	String appVersion = AppVersionInfo.getVersionName(c);
       	UpdateAsyncServiceCallback callback = new UpdateAsyncServiceCallback(
    		controllerCallback, listener) {
    	};
        FyberAsyncService fyberService = AsyncServiceFactory.createAsyncService(
        		FyberAsyncService.class, callback);
        fyberService.sendFyberStats(eventTypeId, AdType, appVersion, AdsManager.getActivePlatformId());
    }


    /**
     * Sends the stats for screen type 1 with a null listener, so the service is created with a
     * null callback.
     */
    public final void sendFyberStatsDefault(int eventTypeId, int AdType, Context c, int screenTypeId) {
        sendFyberStatsForScreen(eventTypeId, AdType, c, 1, null);
    }

    public final void sendFyberStatsForScreen(int eventTypeId, int AdType, Context c, int screenTypeId, MessageActionsController.ViewResultListener listener) {
    	String appVersion = AppVersionInfo.getVersionName(c);
    	
    	// A null listener gives a null callback rather than a wrapper around null, as in the
    	// static sendFyberStats. Unlike the other stats methods, this overload also sends
    	// screenTypeId.
    	UpdateAsyncServiceCallback callback = listener == null ? null : 
    	    new UpdateAsyncServiceCallback(controllerCallback, listener);
       	FyberAsyncService fyberService = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, callback);
        fyberService.sendFyberStats(eventTypeId, AdType, appVersion, AdsManager.getActivePlatformId(), screenTypeId);
    }


}
