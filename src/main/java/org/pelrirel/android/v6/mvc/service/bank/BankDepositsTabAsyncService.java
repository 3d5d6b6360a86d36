/*
 * Declares the bank deposit requests: loading the deposit list, making a deposit and drawing one
 * out. Every call, whether it is a load or an action, answers with the same deposits tab entity.
 */
package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the bank deposits tab screen; each method is one request.
 */
public interface BankDepositsTabAsyncService extends AsyncService {

	@ServiceMethod("4040")
	BankDepositsTabEntity loadDeposits();

	/**
	 * The duration is sent as the string durationToken, not as a number.
	 */
	@ServiceMethod("4673")
	BankDepositsTabEntity makeDeposit(@Param("durationToken") String durationToken, @Param("amount") int amount);

	@ServiceMethod("4674")
	BankDepositsTabEntity drawDeposit(@Param("id") int id);
}
