/*
 * Loads the data for whichever alliance diplomacy tab is selected and can also return to the
 * alliance home screen. selectTab maps a tab index to one of two services, and each request
 * carries that index to a TabServiceCallback. openAlliance instead sends its answer onward as a
 * ViewAndModel for AllianceHomeView.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

public class AllianceDiplomacyTabHostController extends TabHostController<AllianceDiplomacyTabsView> {

	/**
	 * Public so other controllers can name a tab; AllianceDiplomacySentReceivedController uses
	 * RECEIVED_TAB to reopen the tabs view on the received tab.
	 */
	public static final int RECEIVED_TAB = 1;
	public static final int SENT_TAB = 2;
	private static final int CURRENT_TAB = 0;

	public AllianceDiplomacyTabHostController() {
		super(AllianceDiplomacyTabsView.class);
	}

	@Override
	public void selectTab(int targetIndex) {
		// Index 0 loads current relations, and 1 and 2 both use the received/sent service with a
		// flag. Any other index does nothing, so no request is made and no answer follows.
		switch (targetIndex) {
		case CURRENT_TAB:
			loadCurrentTab();
			break;
		case RECEIVED_TAB:
			loadReceivedSentTab(true);
			break;
		case SENT_TAB:
			loadReceivedSentTab(false);
			break;
		default:
			break;
		}
	}

	private void loadCurrentTab() {
		AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new TabServiceCallback(0));
		service.load();
	}

	private void loadReceivedSentTab(boolean isItReceived) {
		// For example, isItReceived=true gives tab 1 and loadReceivedSend(true), while false gives
		// tab 2 and loadReceivedSend(false).
		int tab = isItReceived ? 1 : 2;
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class, new TabServiceCallback(tab));
		service.loadReceivedSend(isItReceived);
	}

	/**
	 * Wraps controllerCallback rather than callback. A non-null answer that is not an
	 * AllianceHomeEntity fails at the cast before any view is opened.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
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
