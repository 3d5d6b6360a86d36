/*
 * Premium requests, each on its own service id and nearly all without arguments. Holiday and
 * vacantion calls come in load and activate pairs that share a result type. activateOrExtend is
 * the only call that takes an argument, a keyword string.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the premium screen; each method is one request.
 */
public interface PremiumAsyncService extends AsyncService {

	@ServiceMethod("4311")
	PremiumHomeEntity loadPremiumHomeView();

	@ServiceMethod("4512")
	HolidayProtectionEntity activateHoliday();

	@ServiceMethod("4513")
	HolidayProtectionEntity loadHoliday();

	@ServiceMethod("4514")
	PremiumActivateExtendEntity activateOrExtend(@Param("keyword") String keyword);

	@ServiceMethod("4515")
	VacantionModEntity loadVacantion();

	/**
	 * Answers with the same PremiumActivateExtendEntity as activateOrExtend but sends no keyword.
	 */
	@ServiceMethod("4516")
	PremiumActivateExtendEntity loadPremium();

	@ServiceMethod("4517")
	VacantionModEntity activateVacantion();

	/**
	 * The only call here that answers with VaultEntity.
	 */
	@ServiceMethod("4518")
	VaultEntity loadVault();
}
