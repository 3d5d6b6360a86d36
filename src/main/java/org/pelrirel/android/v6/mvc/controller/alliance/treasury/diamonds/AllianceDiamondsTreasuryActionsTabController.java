/*
 * Runs the diamond-treasury actions tab. Each public method gets an async service from
 * AsyncServiceFactory with its own callback and sends one request. When the service replies, the
 * callback pairs the result with the view class that should show it and passes the pair to the
 * inherited callback. donate and draw share getService, so both route to AllianceTreasuryView,
 * while the log and total loads each pick their own view. reloadDiamondLog instead hands the raw
 * result to updateListener without naming a view.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryDiamondLogView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

public class AllianceDiamondsTreasuryActionsTabController extends
																				AbstractController {

	/**
	 * The reply reopens AllianceTreasuryView with the updated data.
	 */
	public void donate(int diamonds, boolean isAnonymous) {
		AllianceDiamondsTreasuryActionsService service = getService();
		service.donate(diamonds, isAnonymous);
	}

	/**
	 * draw uses the same callback as donate, so its reply also goes to AllianceTreasuryView as an
	 * untyped Serializable.
	 */
	public void draw(int amount) {
		AllianceDiamondsTreasuryActionsService service = getService();
		service.draw(amount);
	}

	/**
	 * The page number goes unchanged to loadDiamondsLog; the reply is cast to
	 * AllianceDiamondTreasuryDiamondLogEntity, so a result of any other type throws
	 * ClassCastException inside the callback.
	 */
	public void loadDiamondLog(int page) {
		AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory
				.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback set, the result is dropped.
								if (callback != null) {
									ViewAndModel<AllianceDiamondTreasuryDiamondLogEntity> viewAndModel = new ViewAndModel<AllianceDiamondTreasuryDiamondLogEntity>(
											AllianceDiamondsTreasuryDiamondLogView.class,
											(AllianceDiamondTreasuryDiamondLogEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadDiamondsLog(page);
	}

	/**
	 * Follows the same pattern as loadDiamondLog, but for the treasury total: the reply is cast to
	 * AllianceDiamondTreasuryTotalEntity and paired with AllianceDiamondTreasuryTotalView.
	 */
	public void loadDiamondTotal() {
		AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory
				.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<AllianceDiamondTreasuryTotalEntity> viewAndModel = new ViewAndModel<AllianceDiamondTreasuryTotalEntity>(
											AllianceDiamondTreasuryTotalView.class,
											(AllianceDiamondTreasuryTotalEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadTotal();
	}

	/**
	 * Requests the same log page as loadDiamondLog but builds no ViewAndModel; the result goes to
	 * updateListener with null params, so no view class is chosen here.
	 */
	public void reloadDiamondLog(int page) {
		AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory
				.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.loadDiamondsLog(page);
	}

	/**
	 * Each call builds a new service and a new callback. The result is passed on without a cast,
	 * so whatever type the service returns reaches AllianceTreasuryView.
	 */
	private AllianceDiamondsTreasuryActionsService getService() {
		return AsyncServiceFactory.createAsyncService(
				AllianceDiamondsTreasuryActionsService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AllianceTreasuryView.class,
									result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
