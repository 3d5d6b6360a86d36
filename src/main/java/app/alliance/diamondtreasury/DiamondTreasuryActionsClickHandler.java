/*
 * Routes clicks on the diamond treasury actions screen to the matching fragment action or to an
 * asynchronous service load. Draw and donate ask for confirmation first when the model's delay is
 * above zero, and otherwise act at once. Views with id 1 or 2 each start a service call, and its
 * reply goes through the callback of the controller the fragment holds for that view.
 */
package app.alliance.diamondtreasury;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.alliance.treasury.DiamondLogCallback;
import app.alliance.treasury.DiamondTotalCallback;
import app.mvc.model.BasePresenter;

public final class DiamondTreasuryActionsClickHandler extends DiamondTreasuryActionsFragment.SafeClickListener {
	public final DiamondTreasuryActionsFragment fragment;

	public DiamondTreasuryActionsClickHandler(DiamondTreasuryActionsFragment fragment) {
		// SafeClickListener is an inner class of the fragment, so its constructor needs the
		// fragment as its enclosing instance.
		fragment.super();
		this.fragment = fragment;
	}

	@Override
	public final void onSafeClick(View view) {
		int id = view.getId();
		if (id == R.id.treasury_draw_diamonds_btn) {
			// A delay of 0 or less skips the confirmation; for example, a delay of 3 goes to
			// confirmDraw.
			if (((AllianceDiamondTreasuryActionsTabEntity) DiamondTreasuryActionsFragment.getDrawModel(fragment)).getDelay() > 0) {
				DiamondTreasuryActionsFragment.confirmDraw(fragment);
			} else {
				DiamondTreasuryActionsFragment.draw2(fragment);
			}
			return;
		}
		if (view.getId() == R.id.treasury_donate_diamonds_btn) {
			if (((AllianceDiamondTreasuryActionsTabEntity) DiamondTreasuryActionsFragment.getDonateModel(fragment)).getDelay() > 0) {
				DiamondTreasuryActionsFragment.confirmDonate(fragment);
			} else {
				DiamondTreasuryActionsFragment.donate2(fragment);
			}
			return;
		} else if (view.getId() == 1) {
			// The reply goes to DiamondTotalCallback, which is built with this controller's
			// presenter callback.
			BasePresenter controller = (AllianceDiamondTreasuryController) DiamondTreasuryActionsFragment.getTotalController(fragment);
			AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
					new DiamondTotalCallback(controller.callback));
			service.loadTotal();
			return;
		} else if (view.getId() == 2) {
			// Same pattern as the id 1 branch, but it uses the log controller and
			// DiamondLogCallback.
			BasePresenter controller = (AllianceDiamondTreasuryController) DiamondTreasuryActionsFragment.getLogController(fragment);
			AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
					new DiamondLogCallback(controller.callback));
			// No return follows, because this is the last branch; any other id does nothing.
			service.loadDiamondsLog(1);
		}
	}
}
