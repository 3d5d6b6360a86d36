package build2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;

import app.mvc.model.BasePresenter;

public final class AllConstructionsController extends BasePresenter {

	/**
	 * The result opens AllConstructionsView through this presenter's callback.
	 */
	public final AllConstructionsAsyncService loadAllConstructions() {
		return AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class,
				new AllConstructionsCallback(callback));
	}
}
