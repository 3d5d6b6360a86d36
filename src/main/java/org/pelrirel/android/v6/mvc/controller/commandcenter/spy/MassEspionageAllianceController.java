/*
 * Requests an espionage report on an alliance and hands the result to the controller's callback as
 * a view-and-model pair. infiltrate builds an EspionageAsyncService whose callback casts the
 * result to MassEspionageAllianceEntity and pairs it with MassEspionageAllianceView before passing
 * it on.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

public class MassEspionageAllianceController extends AbstractController {

	public void infiltrate(int allianceId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
               EspionageAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                    	// If no callback is set when the answer arrives, the result is dropped.
                    	if (callback != null) {
                            ViewAndModel<MassEspionageAllianceEntity> viewAndModel = new ViewAndModel<>(
                                    MassEspionageAllianceView.class, (MassEspionageAllianceEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        // The service is created with its callback before the request is sent, so the answer
        // already has somewhere to go.
        service.spyAlliance(allianceId, false);
	}

}
