/*
 * Declares the bank loan requests: loading loans, taking a loan of a type given as a string, and
 * paying one off by its id. All three calls answer with the same loans tab entity.
 */
package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the bank loans screen; each method is one request.
 */
public interface BankLoansAsyncService extends AsyncService {

	@ServiceMethod("4041")
	BankLoansTabEntity loadLoans();

	@ServiceMethod("4675")
	BankLoansTabEntity takeLoan(@Param("loanType") String loanType);

	@ServiceMethod("4676")
	BankLoansTabEntity loanPayOff(@Param("loanId") int loanId);
}
