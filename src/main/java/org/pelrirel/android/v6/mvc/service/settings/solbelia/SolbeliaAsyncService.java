/*
 * Declares the requests of this settings view; each one returns a SolbeliaEntity, whether it loads
 * or changes data.
 */
package org.pelrirel.android.v6.mvc.service.settings.solbelia;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the solbelia screen; each method is one request.
 */
public interface SolbeliaAsyncService extends AsyncService {

	/**
	 * Removes by babysatId, while removeMyBabysitter takes a plain id.
	 */
	@ServiceMethod("4337")
	SolbeliaEntity removeBabysatAcc(@Param("babysatId") int babysatId);

	@ServiceMethod("4358")
	SolbeliaEntity removeMyBabysitter(@Param("id") int id);

	/**
	 * Sends the index and the checkRights int.
	 */
	@ServiceMethod("4565")
	SolbeliaEntity changeRights(@Param("index") int index, @Param("checkRights") int checkRights);

	@ServiceMethod("4566")
	SolbeliaEntity loadBabysiters();
}
