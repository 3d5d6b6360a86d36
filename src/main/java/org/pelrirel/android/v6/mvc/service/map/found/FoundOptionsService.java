/*
 * Declares the calls for founding on a map cell. Info loaders cover annexation, colonies,
 * commercial points, military points and rally points, and the found calls reply with a
 * MessageEntity. Every call sends the cell as two ints, named targetX and targetY in the colony
 * loader.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the found options screen; each method is one request.
 */
public interface FoundOptionsService extends AsyncService {

	/**
	 * Both dispatcher loaders reply with AnnexScreenDispatcherEntity and send an unnamed boolean
	 * beside the coordinates.
	 */
	@ServiceMethod("4199")
	AnnexScreenDispatcherEntity loadAnnexInformation(@Param("x") int x, @Param("y") int y, @Param("param2") boolean param2);

	@ServiceMethod("4200")
	AnnexScreenDispatcherEntity loadFoundColonyInformation(@Param("targetX") int targetX, @Param("targetY") int targetY, @Param("param2") boolean param2);

	/**
	 * foundMilitaryPoint sends a villageId instead of terrain or modifier values.
	 */
	@ServiceMethod("4201")
	MessageEntity foundMilitaryPoint(@Param("x") int x, @Param("y") int y, @Param("villageId") int villageId);

	/**
	 * foundCommercialPoint and its NoModifier variant differ only by modifierId, and both send the
	 * terrain under the key terrainID.
	 */
	@ServiceMethod("4436")
	MessageEntity foundCommercialPoint(@Param("x") int x, @Param("y") int y, @Param("modifierId") int modifierId, @Param("terrainID") int terrainID, @Param("specialResourceId") int specialResourceId);

	@ServiceMethod("4437")
	MessageEntity foundCommercialPointNoModifier(@Param("x") int x, @Param("y") int y, @Param("terrainID") int terrainID, @Param("specialResourceId") int specialResourceId);

	@ServiceMethod("4438")
	FoundCommersialPointEntity loadFoundCommercialPointInfo(@Param("x") int x, @Param("y") int y);

	@ServiceMethod("4439")
	FoundMilitaryPointEntity loadFoundMilitaryPointInfo(@Param("x") int x, @Param("y") int y);

	/**
	 * The rally-point loader reuses RallyPointEntity, the type that RallyPointsService.load also
	 * returns.
	 */
	@ServiceMethod("4440")
	RallyPointEntity loadFoundRallyPointInfo(@Param("x") int x, @Param("y") int y);
}
