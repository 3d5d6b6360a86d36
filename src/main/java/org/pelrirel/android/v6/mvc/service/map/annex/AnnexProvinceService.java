/*
 * Declares the annexation calls, and every one starts with the x and y of a map cell. The loaders
 * return actions, terrain information, bonuses for a selected terrain and a résumé for a chosen
 * modifier and terrain. The three annex calls reply with a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.annex;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the annex province screen; each method is one request.
 */
public interface AnnexProvinceService extends AsyncService {

	/**
	 * The NPC and Dormelix action loaders take the same coordinates and both reply with
	 * AnnexCityEntity.
	 */
	@ServiceMethod("4190")
	AnnexCityEntity loadAnnexNPCActions(@Param("x") int x, @Param("y") int y);

	@ServiceMethod("4191")
	AnnexCityEntity loadAnnexDormelixActions(@Param("x") int x, @Param("y") int y);

	@ServiceMethod("4420")
	AnnexTerrainsEntity loadTerrainsInformation(@Param("x") int x, @Param("y") int y);

	/**
	 * selectedTerrainId is the terrain whose bonuses come back.
	 */
	@ServiceMethod("4421")
	AnnexModifiersEntity loadTerrainsBonuses(@Param("x") int x, @Param("y") int y, @Param("selectedTerrainId") int selectedTerrainId);

	@ServiceMethod("4422")
	AnnexProvinceEntity loadAnnexResume(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainId") int terrainId);

	/**
	 * annex is the only commit call that also sends uncontrolledPopFromNPC. annexNPC and
	 * annexDormelix send the same first five values without it.
	 */
	@ServiceMethod("4423")
	MessageEntity annex(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainId") int terrainId, @Param("specialResourceId") int specialResourceId, @Param("uncontrolledPopFromNPC") int uncontrolledPopFromNPC);

	@ServiceMethod("4424")
	MessageEntity annexNPC(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainId") int terrainId, @Param("specialResourceId") int specialResourceId);

	@ServiceMethod("4425")
	MessageEntity annexDormelix(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainId") int terrainId, @Param("specialResourceId") int specialResourceId);
}
