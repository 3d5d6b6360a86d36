package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the bank loans screen; each method is one request.
 */
public interface BankLoansAsyncService extends AsyncService {

	@ServiceMethod("4041")
	RequestResultEntity loadLoans();
}
