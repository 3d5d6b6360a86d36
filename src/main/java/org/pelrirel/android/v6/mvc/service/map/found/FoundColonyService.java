/*
 * Declares four colony-founding requests, each keyed by the map cell's int x and y. Each later
 * call adds ids to that list: terrainID for the bonuses, modifierID and terrainId for the resume,
 * and those plus specialResourcesId for the command. The command replies with a MessageEntity
 * rather than a found entity.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the found colony screen; each method is one request.
 */
public interface FoundColonyService extends AsyncService {

	@ServiceMethod("4432")
	FoundTerrainsEntity loadFoundColonyTerrains(@Param("x") int x, @Param("y") int y);

	@ServiceMethod("4433")
	FoundModifiersEntity loadTerrainsBonuses(@Param("x") int x, @Param("y") int y, @Param("terrainID") int terrainID);

	@ServiceMethod("4434")
	FoundColonyEntity loadFoundColonyResume(@Param("x") int x, @Param("y") int y, @Param("modifierID") int modifierID, @Param("terrainId") int terrainId);

	/**
	 * All five arguments are int, so a call with modifierId and terrainId swapped still compiles.
	 */
	@ServiceMethod("4435")
	MessageEntity foundColonyCommand(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainId") int terrainId, @Param("specialResourcesId") int specialResourcesId);
}
