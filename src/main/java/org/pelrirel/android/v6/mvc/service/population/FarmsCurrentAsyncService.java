/*
 * Current-farms requests, each answering with FarmsCurrentEntity: a first load, a next step with
 * no argument, and a previous step that sends a string param0.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the farms current screen; each method is one request.
 */
public interface FarmsCurrentAsyncService extends AsyncService {

	@ServiceMethod("4309")
	FarmsCurrentEntity load();

	@ServiceMethod("4506")
	FarmsCurrentEntity loadNext();

	/**
	 * Unlike loadNext, this step sends a string param0, so the two directions differ in their
	 * arguments.
	 */
	@ServiceMethod("4507")
	FarmsCurrentEntity loadPrevious(@Param("param0") String param0);
}
