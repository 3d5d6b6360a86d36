package selvovio;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.RequirementsLoader;

/**
 * Presenter of the tech-tree tabs: BasePresenter plus the requirements request.
 */
public final class CydaRioViewController extends BasePresenter implements RequirementsLoader {

	/**
	 * Asks for the requirements of one tree item at one level; CydaRioCallback hands the answer
	 * to updateListener.onResult.
	 */
	public final void loadRequirements(int id, int level) {
		AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new CydaRioCallback(this, callback))
				.loadRequirements(id, level);
	}
}
