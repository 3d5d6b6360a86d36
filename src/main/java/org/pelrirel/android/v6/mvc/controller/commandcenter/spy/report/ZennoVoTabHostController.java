/*
 * Loads one of two spy report tabs for a mission. Index 0 requests the report and index 1 the
 * general report, each through a new ZennoVoAsyncService whose TabServiceCallback carries that tab
 * index. Both requests read missionId and isLastReport from fields, so the setters must be called
 * before selectTab; until then the fields hold 0 and false.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoTabHostView;

public class ZennoVoTabHostController extends
		TabHostController<ZennoVoTabHostView> {

	private static final int SPY_REPORT = 0;
	private static final int GENERAL_SPY_REPORT = 1;
	
	/**
	 * Set through setMissionId and read by both loaders when a tab is selected.
	 */
	private int missionId;
	private boolean isLastReport;

	public ZennoVoTabHostController() {
		super(ZennoVoTabHostView.class);
	}

	@Override
	public void selectTab(int targetIndex) {
		switch (targetIndex) {
		case SPY_REPORT:
			loadZennoVo();
			break;
		case GENERAL_SPY_REPORT:
			loadGeneralZennoVo();
			break;
		default:
			// Any other index sends no request.
			break;
		}
	}

	private void loadGeneralZennoVo() {
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                new TabServiceCallback(GENERAL_SPY_REPORT));
		service.loadGeneralZennoVo(missionId, isLastReport);
	}

	private void loadZennoVo() {
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class, new TabServiceCallback(
						SPY_REPORT));
		service.loadZennoVo(missionId, isLastReport);
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public void setIsLastReport(boolean isLastReport) {
		this.isLastReport = isLastReport;
	}
}
