/*
 * Declares the lanne tra requests. Every call carries the tabType of the open tab and answers with
 * a LanneTraEntity.
 */
package org.pelrirel.android.v6.mvc.service.lannetra;

import org.pelrirel.android.v6.mvc.entity.lannetra.LanneTraEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the lanne tra screen; each method is one request.
 */
public interface LanneTraService extends AsyncService {

	@ServiceMethod("4409")
	LanneTraEntity loadLanneTra(@Param("tabType") int tabType);

	@ServiceMethod("4410")
	LanneTraEntity claimActOfRuling(@Param("tabType") int tabType, @Param("id") int id);

	@ServiceMethod("4411")
	LanneTraEntity startActOfRuling(@Param("tabType") int tabType, @Param("id") int id);

	/**
	 * Takes only tabType and no id, unlike the single claim and start calls.
	 */
	@ServiceMethod("4412")
	LanneTraEntity claimAllActOfRuling(@Param("tabType") int tabType);
}
