/*
 * Reports another user's profile description and, on reply, shows OtherProfileTabHostView with the
 * description tab selected, carrying the caller's params forward.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class OtherProfileDescriptionTabController extends AbstractController {

	public void report(int userId, int reason, final Bundle params) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The copy leaves the caller's Bundle unchanged while adding the tab
						// index. Any arg_selected_tab already in params is overwritten with 1.
						Bundle bundle = new Bundle(params);
						bundle.putInt("arg_selected_tab", 1);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
								OtherProfileTabHostView.class, result, bundle);
						OtherProfileDescriptionTabController.this.callback.onResult(viewAndModel);
					}
				});
		// userId and reason are passed to the service unchanged. The reply becomes the view's
		// model whatever its type.
		service.reportDescription(userId, reason);
	}

}
