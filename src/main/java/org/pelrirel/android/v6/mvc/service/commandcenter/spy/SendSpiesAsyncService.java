/*
 * Declares the calls for sending spies: loading the send form for a castle, province, NPC,
 * barbarian camp or rally point, stepping to the previous and next target of each kind, and
 * sending. Sends describe where spies come from as lists of holding records, each an id and a spy
 * count. The caller builds these records through the constructors. Three record types are in use:
 * the nested Holding and Holdings, which have the same fields, and the view's
 * SendSpiesCastleView.Holdings. Each send call must get the type its signature names.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

/**
 * Server calls for the send spies screen; each method is one request.
 */
public interface SendSpiesAsyncService extends AsyncService {

	@ServiceMethod("4104")
	EspionageCastleEntity loadSendSpiesCastle(@Param("placeId") int placeId, @Param("x") int x, @Param("y") int y);

	@ServiceMethod("4105")
	SendSpiesProvinceEntity loadSendSpies(@Param("playerId") int playerId);

	/**
	 * Overloads loadSendSpies: one int answers with a province entity and two ints with an NPC
	 * entity, each under its own ServiceMethod value.
	 */
	@ServiceMethod("4106")
	SendSpiesNPCEntity loadSendSpies(@Param("playerId") int playerId, @Param("dormelixId") int dormelixId);

	@ServiceMethod("4107")
	SendSpiesNPCEntity loadPreviousNPC(@Param("param0") String param0);

	@ServiceMethod("4108")
	SendSpiesRallyPointEntity loadPreviousRallyPoint(@Param("param0") String param0);

	@ServiceMethod("4109")
	EspionageCastleEntity loadPreviousCastle(@Param("param0") String param0);

	@ServiceMethod("4110")
	SendSpiesProvinceEntity loadPreviousProvince(@Param("param0") String param0);

	@ServiceMethod("4111")
	SendSpiesNPCEntity loadNextNPC();

	@ServiceMethod("4112")
	SendSpiesRallyPointEntity loadNextRallyPoint();

	@ServiceMethod("4113")
	EspionageCastleEntity loadNextCastle();

	@ServiceMethod("4114")
	SendSpiesProvinceEntity loadNextProvince();

	@ServiceMethod("4115")
	SendSpiesNPCEntity loadSendSpiesNPC(@Param("typeId") int typeId, @Param("param1") int param1, @Param("param2") int param2);

	@ServiceMethod("4116")
	SendSpiesNPCEntity loadSendSpiesBarbarianCamp(@Param("typeId") int typeId);

	@ServiceMethod("4117")
	SendSpiesRallyPointEntity loadSendSpiesRallyPoint(@Param("typeId") int typeId, @Param("param1") int param1, @Param("param2") int param2);

	/**
	 * sendSpiesAllianceRallyPoint and sendSpiesProvince each appear twice. The ArrayList forms
	 * answer with MessageEntity, while the array forms below answer with the full screen entity,
	 * under different ServiceMethod values.
	 */
	@ServiceMethod("4583")
	MessageEntity sendSpiesAllianceRallyPoint(@Param("id") int id, @Param("param1") int param1, @Param("holdings") ArrayList<Holdings> holdings);

	@ServiceMethod("4584")
	MessageEntity sendSpiesProvince(@Param("id") int id, @Param("holdings") ArrayList<Holdings> holdings);

	/**
	 * Takes the Holding type, whereas the rally-point array overload takes Holdings; the two
	 * classes have equal fields but are not interchangeable.
	 */
	@ServiceMethod("4611")
	SendSpiesProvinceEntity sendSpiesProvince(@Param("id") int id, @Param("holdings") Holding[] holdings);

	@ServiceMethod("4612")
	SendSpiesRallyPointEntity sendSpiesAllianceRallyPoint(@Param("id") int id, @Param("param1") int param1, @Param("holdings") Holdings[] holdings);

	@ServiceMethod("4589")
	SendSpiesNPCEntity sendSpiesNPC(@Param("id") int id, @Param("spyCount") int spyCount);

	@ServiceMethod("4590")
	SendSpiesNPCEntity sendSpiesBarbarianCamp(@Param("id") int id, @Param("spyCount") int spyCount);

	/**
	 * One holding of the server data.
	 */
	/**
	 * One holding the spies are sent from (its id) and how many of its spies go.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Set only in the constructor and never changed by any code here, so a Holding keeps the
		 * values it was built with.
		 */
		private int id;
		private int spyCount;

		public Holding(int id, int spyCount) {
			this.id = id;
			this.spyCount = spyCount;
		}

		public int getId() {
			return id;
		}

		public int getSpyCount() {
			return spyCount;
		}
	}

	/**
	 * One holdings of the server data.
	 */
	public static class Holdings implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private int spyCount;

		public Holdings(int id, int spyCount) {
			this.id = id;
			this.spyCount = spyCount;
		}

		public int getId() {
			return id;
		}

		public int getSpyCount() {
			return spyCount;
		}
	}

	/**
	 * Takes the view-layer Holdings type, not either of the nested classes.
	 */
	@ServiceMethod("4648")
	MessageEntity sendSpiesAllianceCastle(@Param("id") int id, @Param("param1") int param1, @Param("holdings") SendSpiesCastleView.Holdings[] holdings);
}
