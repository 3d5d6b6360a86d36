/*
 * Tribune counterpart of AnnouncementsController: the same three operations go through
 * TribuneAnnouncementsService but call its tribune methods, and reload opens TribuneView. Send and
 * page-back results go to the inherited updateListener with a null bundle. Reload results go to
 * the inherited callback as a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.view.tribune.TribuneView;

public class TribuneController extends AbstractController implements
		ITribunesAnnouncementsController {

	@Override
	public void sendText(String message) {
		TribuneAnnouncementsService service = AsyncServiceFactory
				.createAsyncService(TribuneAnnouncementsService.class,
						new AbstractAsyncServiceCallback(callback) {

							// Forwarded to updateListener whether or not callback is set.
							@Override
							public <E extends Serializable> void onServiceResult(E entity) {
								updateListener.updateReceived(entity, null);
							}
						});
		service.sendTribuneText(message);
	}

	@Override
	public void loadPreviousPages(int page) {
		TribuneAnnouncementsService service = AsyncServiceFactory
				.createAsyncService(TribuneAnnouncementsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(E entity) {
								updateListener.updateReceived(entity, null);
							}
						});
		// loadPreviousPages and reload issue the same loadTribune request and differ only in where
		// the result goes.
		service.loadTribune(page);
	}

	@Override
	public void reload(int page) {
		TribuneAnnouncementsService service = AsyncServiceFactory
				.createAsyncService(TribuneAnnouncementsService.class,
						new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    // A null result passes the cast, while a result of another
                                    // type throws ClassCastException before the view model is
                                    // built.
                                    ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(
                                            TribuneView.class,
											(TribuneAnnouncementsEntity) entity);
									callback.onResult(viewAndModel);
                                }
                            }
                        });
		service.loadTribune(page);
	}
}
