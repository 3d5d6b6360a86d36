package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;

/**
 * Server calls for the economy taxes screen; each method is one request.
 */
public interface EconomyTaxesAsyncService extends AsyncService {

	@ServiceMethod("4393")
	EconomyTaxesEntity setTax(@Param("taxesHoldings") EconomyTaxesTabView.TaxesHolding[] taxesHoldings);

	/**
	 * Sets every holding's tax at once by a shortcut code: 1 the minimum, 2 the maximum.
	 */
	@ServiceMethod("4710")
	EconomyTaxesEntity setTax(@Param("shortcut") int shortcut);
}
