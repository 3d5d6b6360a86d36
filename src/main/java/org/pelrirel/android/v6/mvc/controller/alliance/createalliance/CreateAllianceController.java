/*
 * Each public method starts one server request and turns its answer into a screen change. The
 * method builds a service through AsyncServiceFactory, passing an anonymous
 * AbstractAsyncServiceCallback that wraps the inherited callback. It then fires the request. When
 * the answer arrives, the handler pairs it with a view class in a ViewAndModel and hands it to
 * callback.onResult. If callback is null at that moment, the answer is dropped. The handler is
 * attached at creation, before the request call, so an answer can never arrive with no handler in
 * place.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.createalliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyWeldaTecView;

public class CreateAllianceController extends AbstractController {

	/**
	 * Loads the alliance member list and routes it to MyWeldaTecView.
	 */
	public void openMembers() {
        // The answer is cast to WeldaTecEntity. A result of any other non-null type throws
        // ClassCastException before callback is reached.
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<WeldaTecEntity> viewAndModel = new
                                    ViewAndModel<>(
                                    MyWeldaTecView.class, (WeldaTecEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.loadMembers();
    }

	/**
	 * Sends name to CreateAllianceAsyncService unchanged, with no null or empty check here, and
	 * shows the reply in CreateAllianceView. A non-null reply that is not a CreateAllianceEntity
	 * fails at the cast.
	 */
	public void createAlliance(String name) {
		CreateAllianceAsyncService service = AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CreateAllianceEntity> viewAndModel = new ViewAndModel<>(CreateAllianceView.class,
									(CreateAllianceEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.createAlliance(name);
	}

	/**
	 * Loads the alliance home data for AllianceHomeView; the same cast rule holds for
	 * AllianceHomeEntity.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<AllianceHomeEntity> viewAndModel = new ViewAndModel<>(AllianceHomeView.class,
									(AllianceHomeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadAlliance();
	}

}
