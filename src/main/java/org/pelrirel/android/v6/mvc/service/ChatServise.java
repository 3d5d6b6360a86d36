/*
 * Declares three chat server calls: ignoring a player given by an int, sending a text message to a
 * chat id, and fetching the ignored users. The methods have no bodies, so each call is described
 * only by its ServiceMethod value, its Param names and its return entity type.
 */
package org.pelrirel.android.v6.mvc.service;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the chat servise screen; each method is one request.
 */
public interface ChatServise extends AsyncService {

	@ServiceMethod("4586")
	PlayerIgnoredEntity ignorePlayer(@Param("p") int p);

	@ServiceMethod("4587")
	RequestResultEntity sendChatMessage(@Param("chatId") int chatId, @Param("message") String message);

	@ServiceMethod("4591")
	IgnoredUsersEntity getIgnoredUsers();
}
