/*
 * Profile and court requests, each bound to its own service id and sending its int argument under
 * the @Param name. Loads and court actions take a personId, while the assassination and heir
 * actions take an emperorId. Both loads answer with ProfileTabEntity; the other actions answer
 * with MessageEntity, RequestResultEntity or PendingEntity.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.profile;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the profile screen; each method is one request.
 */
public interface ProfileAsyncService extends AsyncService {

	/**
	 * Same argument and result type as loadProfile; only the service id differs, so the caller
	 * must pick the right method.
	 */
	@ServiceMethod("4273")
	ProfileTabEntity loadPendingToCourtPersonProfile(@Param("personId") int personId);

	@ServiceMethod("4274")
	ProfileTabEntity loadProfile(@Param("personId") int personId);

	@ServiceMethod("4468")
	MessageEntity assassinateEmperor(@Param("emperorId") int emperorId);

	/**
	 * Unlike the other actions here, this answers with the generic RequestResultEntity rather than
	 * a message entity.
	 */
	@ServiceMethod("4469")
	RequestResultEntity makeHeir(@Param("emperorId") int emperorId);

	@ServiceMethod("4470")
	MessageEntity leaveCourt(@Param("personId") int personId);

	@ServiceMethod("4471")
	MessageEntity cancelMarriage(@Param("personId") int personId);

	/**
	 * The only request in this interface that answers with a PendingEntity.
	 */
	@ServiceMethod("4472")
	PendingEntity addToCourt(@Param("personId") int personId);
}
