/*
 * Two server requests, each sending one nested map of string maps under a single parameter name.
 */
package org.pelrirel.android.v6.mvc.service.zendaZo;

import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the zenda zo screen; each method is one request.
 */
public interface ZendaZoAsyncService extends AsyncService {

	/**
	 * Sends the params map as the params parameter; the answer is village data, not this screen's
	 * entity.
	 */
	@ServiceMethod("4351")
	VillageEntity updateViews(@Param("params") Map<String,Map<String,String>> params);

	/**
	 * Loads this screen's entity from the supportedViews map.
	 */
	@ServiceMethod("4352")
	ZendaZoEntity load(@Param("supportedViews") Map<String,Map<String,String>> supportedViews);
}
