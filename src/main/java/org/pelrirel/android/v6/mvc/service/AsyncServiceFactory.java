/*
 * Builds asynchronous service objects at run time as java.lang.reflect.Proxy instances: each named
 * getter passes its service interface and the caller's callback to createAsyncService, which
 * returns a proxy whose every method call goes to a new AsyncServiceInvocationHandler holding that
 * callback. No instance of the factory can be made, and nothing is cached, so every call yields a
 * fresh proxy and handler. Adding a service means adding an interface that extends AsyncService
 * and, optionally, a getter here that calls createAsyncService with its class.
 */
package org.pelrirel.android.v6.mvc.service;

import java.lang.reflect.Proxy;

import org.pelrirel.android.v6.mvc.service.AsyncService.AsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundColonyService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixDialogService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;

public class AsyncServiceFactory {
	
	/**
	 * Private so the class serves only as a holder of static methods.
	 */
	private AsyncServiceFactory() {}
	
	public static LoginAsyncService getLoginService(AsyncServiceCallback callback) {
		return createAsyncService(LoginAsyncService.class, callback);
	}

	public static TownHallAsyncService getTownHallService(AsyncServiceCallback callback) {
		return createAsyncService(TownHallAsyncService.class, callback);
	}
	
	public static BuildScreenAsyncService getBuildScreenService(AsyncServiceCallback callback) {
		return createAsyncService(BuildScreenAsyncService.class, callback);
	}
	
	public static BarracksHomeScreenAsyncService getHomeScreenService(AsyncServiceCallback callback) {
		return createAsyncService(BarracksHomeScreenAsyncService.class, callback);
	}

	public static BarracksRecruitAsyncService getRecruitService(AsyncServiceCallback callback) {
		return createAsyncService(BarracksRecruitAsyncService.class, callback);
	}
	
	public static BarracksUpgradeAsyncService getUpgradeService(AsyncServiceCallback callback) {
		return createAsyncService(BarracksUpgradeAsyncService.class, callback);
	}

	public static VillageAsyncService getVillageAsyncService(AsyncServiceCallback callback) {
		return createAsyncService(VillageAsyncService.class, callback);
	}
	
	public static ResourcesCurrentProvinceAsyncService getCurrentProvinceResourceService(AsyncServiceCallback callback) {
		return createAsyncService(ResourcesCurrentProvinceAsyncService.class, callback);
	}
	
	public static ResourcesAllProvincesAsyncService getAllProvincesResourceService(AsyncServiceCallback callback) {
		return createAsyncService(ResourcesAllProvincesAsyncService.class, callback);
	}
	
	/**
	 * Returns an InfluenceCastlesAsyncService proxy; the method name differs from the interface
	 * name.
	 */
	public static InfluenceCastlesAsyncService getMapPossesionsService(AsyncServiceCallback callback) {
		return createAsyncService(InfluenceCastlesAsyncService.class, callback);
	}
	
	/**
	 * Returns an AnnexProvinceService proxy; getFoundLoadService below likewise returns a
	 * FoundColonyService.
	 */
	public static AnnexProvinceService getAnnexLoadService(AsyncServiceCallback callback) {
		return createAsyncService(AnnexProvinceService.class, callback);
	}
	
	public static FoundColonyService getFoundLoadService(AsyncServiceCallback callback) {
		return createAsyncService(FoundColonyService.class, callback);
	}
	
	public static TerrainDialogService getTerrainService(AsyncServiceCallback callback) {
		return createAsyncService(TerrainDialogService.class, callback);
	}

	public static DormelixDialogService getDormelixService(AsyncServiceCallback callback) {
		return createAsyncService(DormelixDialogService.class, callback);
	}
	
	public static FoundOptionsService getFoundOptionsService(AsyncServiceCallback callback) {
		return createAsyncService(FoundOptionsService.class, callback);
	}
	
	/**
	 * stubClass must be an interface, since Proxy.newProxyInstance throws IllegalArgumentException
	 * for a class; the unchecked cast holds because the proxy implements exactly that one
	 * interface. The interface has to be visible from the class loader of
	 * AsyncServiceInvocationHandler, or proxy creation fails.
	 */
	@SuppressWarnings("unchecked")
	public static <S extends AsyncService> S createAsyncService(final Class<S> stubClass,
			final AsyncServiceCallback callback) {
		// Each call builds a new handler bound to this callback, so two proxies share a callback
		// only when the caller passes the same one to both.
		S asyncServiceProxy = (S) Proxy.newProxyInstance(AsyncServiceInvocationHandler.class
				.getClassLoader(), new Class[] { stubClass },
				new AsyncServiceInvocationHandler(callback));
		return asyncServiceProxy;
	}
}
