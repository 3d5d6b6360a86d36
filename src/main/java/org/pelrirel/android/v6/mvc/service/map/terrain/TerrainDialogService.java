/*
 * Declares two terrain dialog requests. One loads a cell's TerrainEntity from a String holdingId
 * and int x and y; the other adds a bookmark and replies with a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.terrain;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the terrain dialog screen; each method is one request.
 */
public interface TerrainDialogService extends AsyncService {

	@ServiceMethod("4224")
	TerrainEntity loadTerrainInfo(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);

	/**
	 * The bookmark is given by a name, an int villageId and an int position, not by x and y.
	 */
	@ServiceMethod("4225")
	MessageEntity addBookmark(@Param("name") String name, @Param("villageId") int villageId, @Param("position") int position);
}
