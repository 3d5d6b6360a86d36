package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the torte tix screen; each method is one request.
 */
public interface TorteTixAsyncService extends AsyncService {

	@ServiceMethod("4038")
	TorteTixEntity load();

	@ServiceMethod("4666")
	TorteTixEntity receiveIncome(@Param("warId") int warId, @Param("typeOfIncome") int typeOfIncome);
}
