package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the messages system screen; each method is one request.
 */
public interface MessagesSystemAsyncService extends AsyncService {

	int PAGE_FIRST = 1;

	@ServiceMethod("4284")
	MessagesSystemEntity respondToAllianceInvitation(@Param("messageId") int messageId, @Param("param1") boolean param1);

	@ServiceMethod("4285")
	MessagesSystemEntity respondToBabysitInvitation(@Param("playerId") int playerId, @Param("param1") boolean param1);

	@ServiceMethod("4286")
	MessagesSystemEntity openAllianceInvitation(@Param("id") int id);

	@ServiceMethod("4287")
	MessagesSystemEntity loadUnsuccessfulDynastyEspionage(@Param("id") int id);

	@ServiceMethod("4288")
	MessagesSystemEntity openAutomobilizedArmy(@Param("id") int id);

	@ServiceMethod("4289")
	MessagesSystemEntity breakDynastyPeace(@Param("messageId") int messageId);

	@ServiceMethod("4290")
	MessagesSystemEntity openSystemCategoryMessages(@Param("id") int id, @Param("param1") int param1);

	@ServiceMethod("4291")
	MessagesSystemEntity loadSystemMessages();

	@ServiceMethod("4292")
	MessagesSystemEntity markAsRead(@Param("param0") int param0, @Param("selectedIdsArray") Integer[] selectedIdsArray);
}
