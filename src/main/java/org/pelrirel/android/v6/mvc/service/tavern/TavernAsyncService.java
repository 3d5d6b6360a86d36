/*
 * Declares the tavern requests: the home menu, loading and buying tickets, buying tickets with an
 * imperial item, and loading current or old tickets. Each load returns its own tavern entity,
 * while buying by count returns a general RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.tavern;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tavern screen; each method is one request.
 */
public interface TavernAsyncService extends AsyncService {

	@ServiceMethod("4348")
	TavernLoadBuyTicketsEntity loadBuyTickets();

	@ServiceMethod("4572")
	TavernHomeMenuEntity loadTavernHomeMenu();

	@ServiceMethod("4573")
	RequestResultEntity buyTickets(@Param("count") int count, @Param("timerId") int timerId);

	/**
	 * Takes the item to spend, plus a separate int id.
	 */
	@ServiceMethod("4574")
	TavernBuyTicketsEntity buyTicketsByImperialItems(@Param("imperialItem") ImperialItem imperialItem, @Param("id") int id);

	@ServiceMethod("4575")
	TavernCurrentTicketsEntity loadCurrentTickets(@Param("i") int i);

	@ServiceMethod("4576")
	TavernOldTicketsEntity loadOldTickets(@Param("i") int i);

	@ServiceMethod("4649")
	TavernLoadBuyTicketsEntity loadBuyTickets(@Param("param0") int param0);
}
