/*
 * Handles the join button of one alliance row. It keeps the row's alliance and the owning
 * JoinAllianceFragment. On click it calls FWeldaTecAsyncService.joinAlliance with the alliance id,
 * using a JoinAllianceCallback built from the fragment's controller, that controller's callback
 * and the fragment's model.
 */
package alliance2;

import android.view.View;

import app.alliance2.AllianceController;
import alliancecontroller.JoinAllianceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.service.FWeldaTecAsyncService;

public final class JoinAllianceClickListener implements View.OnClickListener {

	public final CreateJoinAllianceEntity.Alliance alliance;
	public final JoinAllianceFragment fragment;

	public JoinAllianceClickListener( JoinAllianceFragment fragment, CreateJoinAllianceEntity.Alliance alliance) {
		this.fragment = fragment;
		this.alliance = alliance;
	}

	@Override
	public final void onClick(View view) {
		// The controller and model are read when the click happens, not when the listener is
		// built, so the callback gets the fragment's current state.
		AllianceController controller = (AllianceController) JoinAllianceFragment.getController(fragment);
		FWeldaTecAsyncService asyncService = AsyncServiceFactory.createAsyncService(FWeldaTecAsyncService.class,
				new JoinAllianceCallback(controller, controller.callback, (CreateJoinAllianceEntity) JoinAllianceFragment.getModel(fragment)));
		asyncService.joinAlliance(alliance.getId());
	}

}
