/*
 * Declares two load requests for the economy screen, and both answer with the same
 * EconomyTaxesEntity type.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the economy screen; each method is one request.
 */
public interface EconomyAsyncService extends AsyncService {

	@ServiceMethod("4142")
	EconomyTaxesEntity loadTaxes();

	/**
	 * Like loadTaxes, this takes no arguments, so only the request code 4668 tells the two apart.
	 */
	@ServiceMethod("4668")
	EconomyTaxesEntity loadHappiness();
}
