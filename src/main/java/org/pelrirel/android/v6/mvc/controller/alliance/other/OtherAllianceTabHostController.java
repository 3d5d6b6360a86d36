package org.pelrirel.android.v6.mvc.controller.alliance.other;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;

/**
 * Tab host of another alliance: tab 0 its members, tab 1 its description (only for alliances that
 * are not allies). Both tabs load the alliance set with setAllianceId.
 */
public class OtherAllianceTabHostController extends TabHostController<OtherAllianceTabHostView> {

	private int allianceId;

	public OtherAllianceTabHostController() {
		super(OtherAllianceTabHostView.class);
	}

	/**
	 * Must be called before a tab is selected; the view passes its "alliance_id" param.
	 */
	public final void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	@Override
	public final void selectTab(int index) {
		switch (index) {
		case 0:
			AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new TabServiceCallback(0))
					.loadMembers(allianceId);
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class, new TabServiceCallback(1))
					.openOtherDalnoTo(allianceId);
			break;
		default:
			break;
		}
	}
}
