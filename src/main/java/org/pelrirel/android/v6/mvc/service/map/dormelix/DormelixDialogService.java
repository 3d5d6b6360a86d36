/*
 * Declares three dormelix requests that share one argument list: a String holdingId plus int map
 * coordinates x and y. They differ only in their @ServiceMethod id and their return type, so the
 * method a caller picks decides whether it gets the my, ally or enemy entity.
 */
package org.pelrirel.android.v6.mvc.service.map.dormelix;

import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the dormelix dialog screen; each method is one request.
 */
public interface DormelixDialogService extends AsyncService {

	/**
	 * x and y are both int and sit side by side, so a call with them swapped still compiles.
	 */
	@ServiceMethod("4194")
	MyDormelixEntity loadMyDormelix(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);

	@ServiceMethod("4195")
	AllyDormelixEntity loadAllyDormelix(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);

	@ServiceMethod("4196")
	EnemyDormelixEntity loadEnemyDormelix(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);
}
