/*
 * Routes each entry on the premium home screen to its own view. Most methods follow one pattern:
 * create an async service with a callback bound to this controller's callback, start one load
 * call, then cast the reply to the entity the target view expects. That entity goes on as a
 * ViewAndModel together with the caller's bundle, so the view receives both the server data and
 * the arguments it was opened with. Replies are dropped when callback is null at arrival, except
 * in openBuyDiamonds. openBuyDiamondsForFriend is the only method here that issues no request.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixTabsFragment;
import app.map.search.PlayerSearchFragment;

public class PremiumHomeController extends AbstractController {

	/**
	 * bundle is final because the anonymous callback captures it and forwards it to
	 * DiamondsDonationWordCupView when the reply arrives.
	 */
	public void loadDiamondsDonate(final Bundle bundle) {
		DiamondsDonationAsyncService service = AsyncServiceFactory.createAsyncService(
				DiamondsDonationAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							// ClassCastException here if the donation service answers with another
							// type.
							DiamondsDonateEntity model = (DiamondsDonateEntity) result;
							ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel<>(
									DiamondsDonationWordCupView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});

		// Loading begins here, and the view appears only once the service calls onServiceResult.
		service.load();
	}

	/**
	 * The transfer reply stays untyped as Serializable and goes straight to
	 * WelbeRixTabsFragment.
	 */
	public void loadWelbeRix(final Bundle bundle) {
		WelbeRixAsyncService service = AsyncServiceFactory.createAsyncService(
				WelbeRixAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
									WelbeRixTabsFragment.class, result, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGet();
	}

	/**
	 * Shares PremiumAsyncService with loadHolidayProtection and loadPremium. The load method
	 * called on it decides the request, and the callback expects a VacantionModEntity back.
	 */
	public void loadVacantionMod(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							// Casting before building ViewAndModel fixes the generic type to
							// VacantionModEntity, and a reply of another type throws
							// ClassCastException here.
							VacantionModEntity model = (VacantionModEntity) result;
							ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<>(VacantionModView.class,
								model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadVacantion();
	}

	/**
	 * Same flow as HolidayProtectionController.load, but the caller's bundle is also passed on to
	 * HolidayProtectionView.
	 */
	public void loadHolidayProtection(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							HolidayProtectionEntity model = (HolidayProtectionEntity) result;
							ViewAndModel<HolidayProtectionEntity> viewAndModel = new ViewAndModel<>(
									HolidayProtectionView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadHoliday();
	}

	/**
	 * The reply is cast to PremiumActivateExtendEntity and shown in PremiumActivateView, the same
	 * pairing that activateOrExtend in PremiumActivateExtendController uses.
	 */
	public void loadPremium(final Bundle bundle) {
		PremiumAsyncService service = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							PremiumActivateExtendEntity model = (PremiumActivateExtendEntity) result;
							ViewAndModel<PremiumActivateExtendEntity> viewAndModel = new ViewAndModel<>(
									PremiumActivateView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadPremium();
		}

	/**
	 * Fixes the from argument at 1, whereas PremiumActivateExtendController.openBuyDiamonds lets
	 * the caller choose it.
	 */
	public void openBuyDiamonds(final Bundle bundle) {
		PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(
				PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						PremiumBuyDiamondsEntity model = (PremiumBuyDiamondsEntity) result;
						ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<>(
								PremiumBuyDiamondsView.class, model, bundle);
						// callback is not tested for null in this handler, so it must still be set
						// when the offers arrive.
						PremiumHomeController.this.callback.onResult(viewAndModel);
					}
				});
		service.load(1);
	}

	/**
	 * loadTenHoursIncome and loadForthyEightHoursIncome share PreniumIncomeAsyncService and differ
	 * only in the service method they call.
	 */
	public void loadTenHoursIncome(final Bundle bundle) {
		PreniumIncomeAsyncService service = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							TenHoursIncomeEntity model = (TenHoursIncomeEntity) result;
							ViewAndModel<TenHoursIncomeEntity> viewAndModel = new ViewAndModel<>(
									TenHoursIncomeView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadTenHoursIncome();
	}

	/**
	 * The model is still cast to TenHoursIncomeEntity, but it is shown in
	 * TenHoursIncomeView.
	 */
	public void loadForthyEightHoursIncome(final Bundle bundle) {
		PreniumIncomeAsyncService service = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							TenHoursIncomeEntity model = (TenHoursIncomeEntity) result;
							ViewAndModel<TenHoursIncomeEntity> viewAndModel = new ViewAndModel<>(
									TenHoursIncomeView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadForthyEightHoursIncome();
	}

	/**
	 * ResourceCasketsView receives the cast ResourceCasketsEntity plus the caller's bundle, and a
	 * reply of another type fails the cast.
	 */
	public void loadResourceCaskets(final Bundle bundle) {
		ResourceCasketsAsyncService service = AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PremiumHomeController.this.callback != null) {
							ResourceCasketsEntity model = (ResourceCasketsEntity) result;
							ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<>(
									ResourceCasketsView.class, model, bundle);
							PremiumHomeController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadCaskets();
	}

	/**
	 * Opens PlayerSearchView directly, with a null model and no request, and the view receives
	 * the caller's bundle. callback is not checked, so it must be set.
	 */
	public void openBuyDiamondsForFriend(final Bundle bundle) {
		Bundle arguments = new Bundle();
		arguments.putInt("arg_from", 2);
		// The declared model type is MapSearchPlayersAndAlliancesEntity while the model passed is
		// null, so the search view starts without preloaded data.
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayerSearchFragment.class, null, bundle);
		super.callback.onResult(viewAndModel);

	}
}
