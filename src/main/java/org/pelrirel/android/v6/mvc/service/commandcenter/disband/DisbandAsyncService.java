/*
 * Declares the army disband calls: loading, disbanding a count of one unit type, and stepping to
 * the next or previous entry. load and disband share DisbandArmyEntity, while the step calls
 * answer with a generic RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.disband;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the disband screen; each method is one request.
 */
public interface DisbandAsyncService extends AsyncService {

	@ServiceMethod("4090")
	DisbandArmyEntity load();

	/**
	 * unitType is a String key and count a plain int; no range is checked here.
	 */
	@ServiceMethod("4091")
	DisbandArmyEntity disband(@Param("unitType") String unitType, @Param("count") int count);

	@ServiceMethod("4092")
	RequestResultEntity loadNext();

	@ServiceMethod("4093")
	RequestResultEntity loadPrevious(@Param("param0") String param0);
}
