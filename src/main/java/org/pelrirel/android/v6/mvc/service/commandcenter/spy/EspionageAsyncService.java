/*
 * Declares the espionage calls for alliances, players, barbarian and nomad camps and NPC targets:
 * loading each target, reading its log, infiltrating, mass espionage and retreating spies. Log
 * loads take an id and a boolean. Mass calls answer with entities specific to alliances or
 * players. spyAlliance and spyPlayer each have two overloads: one by province with an int array of
 * holdings, and one by a single alliance or user id.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the espionage screen; each method is one request.
 */
public interface EspionageAsyncService extends AsyncService {

	@ServiceMethod("4365")
	EspionageAllianceEntity loadEspionageAlliance(@Param("userId") int userId);

	@ServiceMethod("4366")
	EspionageEntity loadEspionagePlayer(@Param("userId") int userId);

	@ServiceMethod("4367")
	EspionageEntity loadEspionageBarbarianCamp(@Param("userId") int userId, @Param("holdingId") int holdingId);

	@ServiceMethod("4368")
	EspionageNPCEntity loadEspionageNPC(@Param("userId") int userId);

	@ServiceMethod("4369")
	InfiltrateSpiesEntity infiltrateSpies(@Param("missionId") int missionId);

	/**
	 * These spyAlliance and spyPlayer forms take a province and a holding id array. Their
	 * overloads further down take one id and the status flag, each under a different ServiceMethod
	 * value.
	 */
	@ServiceMethod("4370")
	MassEspionageAllianceEntity spyAlliance(@Param("provinceId") int provinceId, @Param("holdingIds") int[] holdingIds, @Param("status") boolean status);

	@ServiceMethod("4371")
	MassEspionagePlayerEntity spyPlayer(@Param("provinceId") int provinceId, @Param("holdingIds") int[] holdingIds, @Param("status") boolean status);

	/**
	 * Retreats in bulk by province and holding ids, while retreatSpies below works on a single
	 * mission id; both answer with EspionageEntity.
	 */
	@ServiceMethod("4372")
	EspionageEntity retreatAll(@Param("provinceId") int provinceId, @Param("holdingIds") int[] holdingIds);

	/** Retreats the spies of one mission. */
	@ServiceMethod("4823")
	EspionageEntity retreatSpies(@Param("missionId") int missionId);

	@ServiceMethod("4373")
	EspionageEntity loadEspionageNPCLog(@Param("holdingId") int holdingId, @Param("param1") boolean param1);

	@ServiceMethod("4374")
	EspionageEntity loadEspionageNomadCamp(@Param("targetId") int targetId);

	@ServiceMethod("4580")
	EspionageEntity loadEspionageAllianceLog(@Param("id") int id, @Param("param1") boolean param1);

	@ServiceMethod("4581")
	EspionageEntity loadEspionagePlayerLog(@Param("id") int id, @Param("param1") boolean param1);

	/**
	 * Unlike the other log calls, this one needs the holding id as well as the target id.
	 */
	@ServiceMethod("4582")
	EspionageEntity loadEspionageBarbarianCampLog(@Param("id") int id, @Param("holdingId") int holdingId, @Param("param2") boolean param2);

	@ServiceMethod("4613")
	MassEspionageAllianceEntity spyAlliance(@Param("allianceId") int allianceId, @Param("status") boolean status);

	@ServiceMethod("4614")
	MassEspionagePlayerEntity spyPlayer(@Param("userId") int userId, @Param("status") boolean status);
}
