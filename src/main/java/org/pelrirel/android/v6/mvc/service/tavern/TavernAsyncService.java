package org.pelrirel.android.v6.mvc.service.tavern;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tavern screen; each method is one request.
 */
public interface TavernAsyncService extends AsyncService {

	@ServiceMethod("4348")
	RequestResultEntity loadBuyTickets();

	@ServiceMethod("4572")
	RequestResultEntity loadTavernHomeMenu();

	@ServiceMethod("4573")
	RequestResultEntity buyTickets(@Param("count") int count, @Param("timerId") int timerId);

	@ServiceMethod("4574")
	RequestResultEntity buyTicketsByImperialItems(@Param("imperialItem") ImperialItem imperialItem, @Param("id") int id);

	@ServiceMethod("4575")
	RequestResultEntity loadCurrentTickets(@Param("i") int i);

	@ServiceMethod("4576")
	RequestResultEntity loadOldTickets(@Param("i") int i);
}
