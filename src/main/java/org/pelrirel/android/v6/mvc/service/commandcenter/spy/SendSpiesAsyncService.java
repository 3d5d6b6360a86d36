package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the send spies screen; each method is one request.
 */
public interface SendSpiesAsyncService extends AsyncService {

	@ServiceMethod("4104")
	EspionageCastleEntity loadSendSpiesCastle(@Param("placeId") int placeId, @Param("x") int x, @Param("y") int y);

	@ServiceMethod("4105")
	RequestResultEntity loadSendSpies(@Param("playerId") int playerId);

	@ServiceMethod("4106")
	RequestResultEntity loadSendSpies(@Param("playerId") int playerId, @Param("dormelixId") int dormelixId);

	@ServiceMethod("4107")
	RequestResultEntity loadPreviousNPC(@Param("param0") String param0);

	@ServiceMethod("4108")
	RequestResultEntity loadPreviousRallyPoint(@Param("param0") String param0);

	@ServiceMethod("4109")
	RequestResultEntity loadPreviousCastle(@Param("param0") String param0);

	@ServiceMethod("4110")
	RequestResultEntity loadPreviousProvince(@Param("param0") String param0);

	@ServiceMethod("4111")
	RequestResultEntity loadNextNPC();

	@ServiceMethod("4112")
	RequestResultEntity loadNextRallyPoint();

	@ServiceMethod("4113")
	RequestResultEntity loadNextCastle();

	@ServiceMethod("4114")
	RequestResultEntity loadNextProvince();

	@ServiceMethod("4115")
	RequestResultEntity loadSendSpiesNPC(@Param("typeId") int typeId, @Param("param1") int param1, @Param("param2") int param2);

	@ServiceMethod("4116")
	RequestResultEntity loadSendSpiesBarbarianCamp(@Param("typeId") int typeId);

	@ServiceMethod("4117")
	RequestResultEntity loadSendSpiesRallyPoint(@Param("typeId") int typeId, @Param("param1") int param1, @Param("param2") int param2);

	@ServiceMethod("4583")
	RequestResultEntity sendSpiesAllianceRallyPoint(@Param("id") int id, @Param("param1") int param1, @Param("holdings") ArrayList<Holdings> holdings);

	@ServiceMethod("4584")
	RequestResultEntity sendSpiesProvince(@Param("id") int id, @Param("holdings") ArrayList<Holdings> holdings);

	@ServiceMethod("4589")
	RequestResultEntity sendSpiesNPC(@Param("id") int id, @Param("spyCount") int spyCount);

	@ServiceMethod("4590")
	RequestResultEntity sendSpiesBarbarianCamp(@Param("id") int id, @Param("spyCount") int spyCount);

	/**
	 * One holding of the server data.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One holdings of the server data.
	 */
	public static class Holdings implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private int spyCount;

		public int getId() {
			return id;
		}

		public int getSpyCount() {
			return spyCount;
		}
	}
}
