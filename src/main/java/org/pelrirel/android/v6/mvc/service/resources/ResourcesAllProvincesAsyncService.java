/*
 * Declares the requests for the all-provinces resources view; each returns a
 * ResourcesAllProvincesEntity.
 */
package org.pelrirel.android.v6.mvc.service.resources;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the resources all provinces screen; each method is one request.
 */
public interface ResourcesAllProvincesAsyncService extends AsyncService {

	/**
	 * Takes no arguments.
	 */
	@ServiceMethod("4551")
	ResourcesAllProvincesEntity hireOptimal();

	/**
	 * Sends click and execute as strings; the overload below adds a holdingID and uses a different
	 * id.
	 */
	@ServiceMethod("4552")
	ResourcesAllProvincesEntity hireAll(@Param("click") String click, @Param("execute") String execute);

	@ServiceMethod("4553")
	ResourcesAllProvincesEntity hireAll(@Param("holdingID") int holdingID, @Param("click") String click, @Param("execute") String execute);

	@ServiceMethod("4554")
	ResourcesAllProvincesEntity load();
}
