/*
 * Declares the ten-hour and forty-eight-hour income requests, with a load and a receive for each.
 * The load and receive of one kind share a return type, so the answer to a receive has the same
 * form as the load. Only the ten-hour receive takes an argument, a resource string.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the prenium income screen; each method is one request.
 */
public interface PreniumIncomeAsyncService extends AsyncService {

	@ServiceMethod("4314")
	FortyEightHoursIncomeEntity loadForthyEightHoursIncome();

	@ServiceMethod("4522")
	TenHoursIncomeEntity loadTenHoursIncome();

	@ServiceMethod("4523")
	TenHoursIncomeEntity receiveTenHoursIncome(@Param("resource") String resource);

	@ServiceMethod("4524")
	FortyEightHoursIncomeEntity receiveForthyEightHoursIncome();
}
