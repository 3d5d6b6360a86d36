/*
 * Declares the governments requests: loading, activating a government by gType, and the generate,
 * set and open steps for additional bonuses. All of them answer with a GovernmentsEntity.
 */
package org.pelrirel.android.v6.mvc.service.governments;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the governments screen; each method is one request.
 */
public interface GovernmentsAsyncService extends AsyncService {

	@ServiceMethod("4151")
	GovernmentsEntity activateGovernment(@Param("gType") int gType);

	/**
	 * Only the generate step takes an argument, param0, while setAdditinalBonusses and
	 * openAdditinalBonusses send none.
	 */
	@ServiceMethod("4152")
	GovernmentsEntity generateAdditinalBonusses(@Param("param0") int param0);

	@ServiceMethod("4153")
	GovernmentsEntity setAdditinalBonusses();

	@ServiceMethod("4154")
	GovernmentsEntity loadGovernments();

	@ServiceMethod("4155")
	GovernmentsEntity openAdditinalBonusses();
}
