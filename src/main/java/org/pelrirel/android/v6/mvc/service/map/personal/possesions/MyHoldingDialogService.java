/*
 * Declares the calls behind the dialog for a player's own holding: loading it or its
 * under-construction state, destroying a field, and loading destroy information for a colony, a
 * commercial point or a military point.
 */
package org.pelrirel.android.v6.mvc.service.map.personal.possesions;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the my holding dialog screen; each method is one request.
 */
public interface MyHoldingDialogService extends AsyncService {

	/**
	 * load and loadUnderConstructionInfo send the same three values: a holding key, a numeric
	 * holding id and a y coordinate, with no x.
	 */
	@ServiceMethod("4202")
	MyHoldingDialogEntity load(@Param("holdingKey") String holdingKey, @Param("holdingId") int holdingId, @Param("coordY") int coordY);

	@ServiceMethod("4203")
	UnderConstructionEntity loadUnderConstructionInfo(@Param("holdingKey") String holdingKey, @Param("holdingId") int holdingId, @Param("coordY") int coordY);

	/**
	 * destroy takes only an int field id and returns a MessageEntity.
	 */
	@ServiceMethod("4204")
	MessageEntity destroy(@Param("fieldId") int fieldId);

	/**
	 * The three destroy-info loaders send the holding id as a String with mapX and mapY, and each
	 * returns its own destroy entity.
	 */
	@ServiceMethod("4205")
	DestroyColonyEntity loadDestroyColonyInfo(@Param("holdingId") String holdingId, @Param("mapX") int mapX, @Param("mapY") int mapY);

	@ServiceMethod("4206")
	DestroyCommersialPointEntity loadDestroyCommersialPointInfo(@Param("holdingId") String holdingId, @Param("mapX") int mapX, @Param("mapY") int mapY);

	@ServiceMethod("4207")
	DestroyMilitaryPointEntity loadDestroyMillitaryPointInfo(@Param("holdingId") String holdingId, @Param("mapX") int mapX, @Param("mapY") int mapY);
}
