/*
 * Declares the world-map calls: loading map blocks, the image map, switching to a holding's
 * village and the barbarian fast search. Each has its own reply entity type.
 */
package org.pelrirel.android.v6.mvc.service.map;

import java.util.Set;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the global map load screen; each method is one request.
 */
public interface GlobalMapLoadService extends AsyncService {

	/**
	 * blockIds is a Set, so a block id can appear at most once per request, and an empty set is
	 * still a valid argument.
	 */
	@ServiceMethod("4180")
	GlobalMapEntity load(@Param("blockIds") Set<Integer> blockIds);

	@ServiceMethod("4181")
	GlobalMapImagesEntity loadImagesMap();

	/**
	 * switchToVillage replies with a VillageEntity rather than a map entity.
	 */
	@ServiceMethod("4182")
	VillageEntity switchToVillage(@Param("throne") String throne, @Param("holdingId") int holdingId);

	@ServiceMethod("4183")
	BarbarianFastSearchEntity loadFastSearch(@Param("param0") int param0, @Param("param1") String param1);
}
