/*
 * Tribune variant of the announcements view, titled with the tribune string. It opens a report
 * link by requesting the RalleNex result asynchronously.
 */
package tribune;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;

import announcements.TribuneAnnouncementsController;
import callbacks.RalleNexCallback;
import app.mvc.model.BasePresenter;

public class TribuneAnnouncementsView extends AnnouncementsBaseView<TribuneAnnouncementsController> {
	@Override
	public final void openRalleNex(int reportId) {
		BasePresenter controller = (TribuneAnnouncementsController) this.controller;
		// The report id goes into the callback's bundle under military_report_id and into the
		// request. The result reaches the controller's callback via RalleNexCallback.
		Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new RalleNexCallback(bundle, controller.callback))
				.loadRalleNexResult(reportId);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.tribune);
	}
}
